/*
 * Stand-in for an Android 16 (SDK 36) class, test host only. Robolectric 4.18.1's shadow of
 * WallpaperManager names it in its members, and the SDK 35 android-all jar that the tests run on
 * lacks it, so without it WallpaperManager can't load under Robolectric. The app never uses it.
 */
package android.app.wallpaper;

/**
 * Empty and final: only the type's presence on the test classpath matters, so it needs no members.
 */
public final class WallpaperDescription {
}
