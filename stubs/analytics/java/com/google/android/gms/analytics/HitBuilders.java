// Stand-in for Google Analytics v4 (play-services-analytics, not served in a usable form): records
// nothing outside the app.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builds hit parameter maps with the Measurement Protocol keys. */
public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class ExceptionBuilder {
        private final Map<String, String> mHit = new HashMap<>();

        public ExceptionBuilder() {
            mHit.put("&t", "exception");
        }

        public ExceptionBuilder setDescription(String description) {
            mHit.put("&exd", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            mHit.put("&exf", fatal ? "1" : "0");
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }
}
