/*
 * Each answer comes from resolving an intent against the package manager of MivorioApplication's
 * instance, so MivorioApplication must have been created first. openFallback is the only method
 * that starts anything, and it does so without resolving first.
 */
package com.mivorio.dev623844.app711365;

import android.app.Activity;
import android.content.Intent;

/**
 * How the device sets a wallpaper: through an app that takes ACTION_ATTACH_DATA, or through the
 * system's wallpaper picker as the fallback.
 */
final class WallpaperCompat {
  private WallpaperCompat() {
  }

  static boolean prefersChooser() {
    return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
  }

  static boolean hasFallback() {
    return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  static void openFallback(Activity activity) {
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  private static boolean isHandled(Intent intent) {
    return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
  }
}
