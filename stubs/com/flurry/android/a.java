/*
 * Stand-in for the analytics agent, which the app names in its shrunk form com.flurry.android.a.
 * The agent that Maven Central serves (com.flurry.android:analytics) has no member that ends a
 * session without a Context, and starts no session without the maker's API key. This one keeps one
 * session and writes each property and event that the app sends to android.util.Log under the tag
 * "Analytics"; nothing goes over the network.
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class a {
    private static final String TAG = "Analytics";
    private static boolean sessionRunning;

    private a() {
    }

    /** Begins a session and tells the listener that it has started. */
    public static void a(b listener) {
        sessionRunning = true;
        listener.a();
    }

    /** Whether a session runs. */
    public static boolean a() {
        return sessionRunning;
    }

    /** Sets a property of the session. */
    public static void a(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    /** Ends the session. */
    public static void b() {
        sessionRunning = false;
    }
}
