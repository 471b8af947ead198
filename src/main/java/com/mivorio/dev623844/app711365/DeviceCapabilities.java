/*
 * Static queries about the device and about the store that installed the app, most of them made
 * through MivorioApplication's instance. alternateMarketUrlStart maps the installer package to a
 * URL prefix from ALTERNATE_MARKETS. getAlternateMarketUrl appends the package that
 * extractPackageName pulls from a link's id parameter. openMarketLink then views a store URI, or a
 * web URL when nothing resolves it.
 */
package com.mivorio.dev623844.app711365;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * What the device offers: wallpaper, and the store that the app's page opens in.
 */
final class DeviceCapabilities {
  /**
   * Installers of alternate stores, each with the start of its URL for an app's page.
   */
  private static final String[][] ALTERNATE_MARKETS = {
      {"com.sec.android.app.samsungapps", "samsungapps://ProductDetail/"},
      {"com.huawei.appmarket", "appmarket://details?id="},
  };

  private DeviceCapabilities() {
  }

  /**
   * True when the device has no wallpaper or doesn't let the app set it.
   */
  static boolean isWallpaperDisabled() {
    // Needs MivorioApplication.onCreate to have run, since getInstance returns null before that.
    final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
    // Each check is gated on the API level that added its method, so on releases before M neither
    // applies and the result is false.
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
  }

  static boolean isAmazonDevice() {
    // Calling equalsIgnoreCase on the literal means a null MANUFACTURER gives false rather than
    // throwing.
    return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
  }

  /**
   * The package that the link's id= parameter names, or "" when it names none.
   */
  static String extractPackageName(String link) {
    // For example, a link whose query has id=x.y gives x.y, while a link with only q=photos has no
    // id and falls to the empty result.
    final String id = Uri.parse(link).getQueryParameter("id");
    return id == null ? "" : id;
  }

  /**
   * Views marketUri, or webUrl when no activity takes marketUri.
   */
  static void openMarketLink(Context context, String marketUri, String webUrl) {
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // Only marketUri is resolved. webUrl replaces it without a check of its own and goes to
    // startActivity as it is.
    if (intent.resolveActivity(context.getPackageManager()) == null) {
      intent.setData(Uri.parse(webUrl));
    }
    context.startActivity(intent);
  }

  /**
   * True when an alternate store installed the app.
   */
  static boolean isAlternateMarket() {
    return alternateMarketUrlStart(MivorioApplication.getInstance()) != null;
  }

  /**
   * The page of the link's package in the store that installed the app, or "" when the link names
   * no package or that store is no alternate one.
   */
  static String getAlternateMarketUrl(Context context, String link) {
    final String packageName = extractPackageName(link);
    final String urlStart = alternateMarketUrlStart(context);
    return packageName.length() == 0 || urlStart == null ? "" : urlStart + packageName;
  }

  private static String alternateMarketUrlStart(Context context) {
    // The installer can be null, and market[0].equals(null) is false, so an app with no recorded
    // installer gets null.
    final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
    for (String[] market : ALTERNATE_MARKETS) {
      if (market[0].equals(installer)) {
        return market[1];
      }
    }
    return null;
  }
}
