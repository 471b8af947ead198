/*
 * Stores itself in a static field during onCreate, so code without a Context, such as
 * DeviceCapabilities and WallpaperCompat, can reach the application. The session begins here,
 * before any screen, which is why launch messages come before page views.
 */
package com.mivorio.dev623844.app711365;

import android.app.Application;

/**
 * The app's Application: holds the running instance and begins the app-wide analytics session.
 */
public class MivorioApplication extends Application {
  private static MivorioApplication instance;

  public static MivorioApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    AnalyticsHelper.startSession();
  }
}
