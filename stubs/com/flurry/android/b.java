/*
 * Stand-in for the analytics agent's session listener (com.flurry.android.b, shrunk name), beside
 * the agent's stand-in a: the agent calls a() when a session starts.
 */
package com.flurry.android;

public interface b {
    void a();
}
