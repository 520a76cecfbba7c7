// Stand-in for Google Analytics v4 (play-services-analytics, not served in a usable form): records
// nothing outside the app.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/** Hands out trackers; hits stay in the tracker (see Tracker). */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(context);
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** Reads the tracking id (string ga_trackingId) from a tracker configuration XML. */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        XmlResourceParser parser = mContext.getResources().getXml(configResId);
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT && trackingId == null) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            // A broken configuration gives a tracker without an id.
        } finally {
            parser.close();
        }
        return new Tracker(trackingId);
    }
}
