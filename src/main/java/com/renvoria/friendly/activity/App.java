/*
 * Application subclass that sets up shared services at startup: preferences, the greenDAO database
 * manager and the REST client. The logger and the QR library are set up on a separate thread.
 * Startup progress is sent as sticky AppLoadingFinish events: 2 when the background setup
 * finishes, 1 after 500 ms on the main thread, and also 3 if the background setup had already
 * finished by then. A weak reference to the current activity lets an XMPP login-conflict event
 * shut down the chat managers, mark the user as logged out and show a confirmation dialog. The
 * class also keeps a set of activities that can be finished together, and creates Analytics
 * trackers only when first needed.
 */
package com.renvoria.friendly.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import chat.xmpp.base.tools.AppContext;
import chat.xmpp.bean.XmppEvents;
import chat.xmpp.greendao.GreenDBManager;
import chat.xmpp.manager.ChatRoomManager;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.events.AppLoadingFinish;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.LocaleUtils;
import com.renvoria.friendly.utils.LogUtils;
import com.renvoria.friendly.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.orhanobut.logger.LogLevel;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class App extends AppContext {

    /**
     * Set to this in onCreate; getInstance and getAppContext return null before onCreate has run.
     */
    public static Context mContext;
    /**
     * Created the first time getJson is called and shared after that.
     */
    public static Gson gson;
    /**
     * Activities registered through addActivity; finishActivity closes every non-null one.
     */
    Set<Activity> set = new HashSet<>();
    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-00000000-0";

    private Tracker mTracker;

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     * <p>
     * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
     * storing them all in Application object helps ensure that they are created only once per
     * application instance.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    /**
     * Cache of one tracker per TrackerName, filled by getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        LogUtils.d("app on create!");
        preferencesManager = PreferencesManager.getInstance(this);
        GreenDBManager.getInstance();

        // The Handler is created on the main thread, so this runnable runs there after 500 ms.
        // Event 3 is posted only if the background thread has already set isLoading2Ok; otherwise
        // only events 1 and 2 are sent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().postSticky(new AppLoadingFinish(1));
                if (isLoading2Ok) {
                    EventBus.getDefault().postSticky(new AppLoadingFinish(3));
                }
            }
        }, 500);
        initThirdService();
        RestClient.getSingleton().init(getApplicationContext());
        Utils.log("date " + Utils.getTimeByZone(new Date(System.currentTimeMillis())));

    }

    public static App getInstance() {
        return (App) mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context is wrapped with the locale before any resources are loaded.
        super.attachBaseContext(LocaleUtils.attachBaseContext1(base));
    }

    private boolean isLoading2Ok = false;

    public void initThirdService() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化Logger组建
                com.orhanobut.logger.Logger.init("friendly")
                        .methodCount(3)
                        .hideThreadInfo()
                        .logLevel(LogLevel.NONE);
                // Priority 10 is Android's background level, so this setup work does not compete
                // with the UI thread.
                android.os.Process.setThreadPriority(10);
                ZXingLibrary.initDisplayOpinion(App.this);
                // The flag is set before event 2 is posted, so the delayed runnable can see that
                // the setup has finished.
                isLoading2Ok = true;
                EventBus.getDefault().postSticky(new AppLoadingFinish(2));
            }
        }).start();


    }

    public static Context getAppContext() {
        return mContext;
    }

    public PreferencesManager preferencesManager;
    public static Gson getJson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
    private WeakReference<Activity> activityWeakReference;

    public void setCurrentActivity(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Subscribe
    public void onEventBusReceiver(XmppEvents event) {
        // This is logged for every XmppEvents, but only the "xmpp.connectconflict" action leads to
        // any other action.
        com.orhanobut.logger.Logger.d("event ACTION_XMPP_CONNECT_CONFLICT");
        switch (event.getAction()) {//处理异地登录
            case "xmpp.connectconflict":
                openReloginConflictDialog(getAppContext(), R.string.connect_conflict);
                break;
            default:
                break;
        }
    }



    /**
     * The dialog is built on the remembered activity, because it needs an activity window. The
     * context parameter is used only by exitLogin. If that activity has been garbage-collected,
     * nothing is shut down.
     */
    public void openReloginConflictDialog(final Context context, int resId ) {
        if (activityWeakReference.get() == null) return;
        MessageManager.destroy();

        FriendManager.destroy();


        ChatRoomManager.destroy();

        // The user is marked as logged out before the disconnect event is sent, and before the
        // user confirms the dialog.
        setUserLogout();
        final XmppEvents event = new XmppEvents();
        event.setAction("xmpp.disconnect");
        EventBus.getDefault().post(event);
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(activityWeakReference.get(), getString(R.string.prompt_title),
                getString(resId), null, R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom, getString(R.string.prompt_confirm), null, false);
        dialogBuilder.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // Confirming the dialog is the only thing that calls exitLogin. If the dialog is
                // dismissed some other way, it is never called.
                PreferencesManager.getInstance(context).exitLogin(context);
            }
        });
        dialogBuilder.show();
    }

    public void setUserLogout() {
        // Passes a Properties object holding user.login=0, built with an instance initializer, to
        // setProperties.
        setProperties(new Properties() {
            {
                setProperty("user.login", "0");
            }
        });
    }

    public void removeActivity(Activity a) {
        set.remove(a);
    }

    public void addActivity(Activity a) {
        set.add(a);
    }

    public void finishActivity() {

        try {
            // Blocks the calling thread for two seconds before any activity is finished.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        for (Activity a : set) {
            if (a != null) {
                com.orhanobut.logger.Logger.e("关闭" + a);
                a.finish();
            }
        }
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // Synchronized so that two callers at the same time still get a single tracker, configured
        // from the global_tracker XML resource.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public void sendTracker(String description) {
        // Reports the description as a non-fatal exception hit on the APP_TRACKER tracker.
        getTracker(TrackerName.APP_TRACKER).send(new HitBuilders.ExceptionBuilder()
                .setDescription(description)
                .setFatal(false)
                .build());
    }

    /**
     * Creates one tracker per TrackerName the first time it is asked for. All of them use the same
     * PROPERTY_ID, so they differ only in which map entry they occupy.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(PROPERTY_ID);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    public void init() {}
}
