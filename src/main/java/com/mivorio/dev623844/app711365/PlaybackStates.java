/*
 * Groups the four playback states in a package-private nested enum.
 */
package com.mivorio.dev623844.app711365;

public final class PlaybackStates {
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
