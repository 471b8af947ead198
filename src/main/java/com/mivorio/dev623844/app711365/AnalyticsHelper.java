/*
 * Sends analytics events that each carry the app's package name. startSession registers a callback
 * that records the package name and then an app_launch event. logPageView, logBannerAd and
 * endSession act only when a.a() returns true, and isEnabled returns that same check.
 */
package com.mivorio.dev623844.app711365;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper {
    /**
     * Begins the analytics session; its listener sends the launch once the session has started.
     */
    public static void startSession() {
        a.a(new b() {
            @Override
            public final void a() {
                a.a("package_name", "com.mivorio.dev623844.app711365");

                Map<String, String> params = new HashMap<>();
                params.put("package_name", "com.mivorio.dev623844.app711365");
                a.a("app_launch", params);
            }
        });
    }

    public static void logPageView(final String activityType) {
        if (a.a()) {
            final Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev623844.app711365");
            // A null or empty activityType leaves out the activity_type key, so the page_view
            // event carries only package_name.
            if (activityType != null && !activityType.equals("")) {
                params.put("activity_type", activityType);
            }
            a.a("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return a.a();
    }

    public static void endSession() {
        if (a.a()) {
            a.b();
        }
    }

    public static void logBannerAd() {
        if (a.a()) {
            final Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev623844.app711365");
            a.a("banner_ad", params);
        }
    }
}
