/*
 * Drives Market180464 through the options menu and with substituted links, checking which URI is
 * viewed. Store apps are registered with the shadow package manager, and the manufacturer is
 * switched to Amazon, to exercise each branch.
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
  private static final String PACKAGE = "com.mivorio.dev623844.app711365";
  private final Application app = RuntimeEnvironment.getApplication();

  /** Opens the store page for link in place of the app's own store link; returns what started. */
  private Intent open(final String link) {
    final Resources own = app.getResources();
    final Resources withLink = new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
      @Override
      public String getString(int id) {
        return id == R.string.Market180464_sublink ? link : super.getString(id);
      }
    };
    new Market180464().runIntent(new ContextWrapper(app) {
      @Override
      public Context getApplicationContext() {
        return this;
      }

      @Override
      public Resources getResources() {
        return withLink;
      }
    });
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void menuEntryOpensTheStoreAppOrElseItsWebPage() {
    final Gallery116215 index = Robolectric.setupActivity(Gallery116215.class);
    shadowOf(index).clickMenuItem(R.id.open_market);
    Intent started = shadowOf(index).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // With no store app resolvable, the menu entry falls back to the Play web page for the app's
    // own package.
    assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE, started.getDataString());

    final ResolveInfo store = new ResolveInfo();
    store.activityInfo = new ActivityInfo();
    store.activityInfo.packageName = "store";
    store.activityInfo.name = "store.Details";
    // The same fake store resolves both the market and the amzn URI, so the branch is chosen by
    // manufacturer and not by which URI resolves.
    for (String page : new String[] {"market://details?id=", "amzn://apps/"}) {
      shadowOf(app.getPackageManager()).addResolveInfoForIntent(
          new Intent(Intent.ACTION_VIEW, Uri.parse(page + PACKAGE)), store);
    }
    shadowOf(index).clickMenuItem(R.id.open_market);
    started = shadowOf(index).getNextStartedActivity();
    // Once a market URI resolves, it is used instead of the web page.
    assertEquals("market://details?id=" + PACKAGE, started.getDataString());

    ShadowBuild.setManufacturer("Amazon");
    shadowOf(index).clickMenuItem(R.id.open_market);
    // On an Amazon device the amzn URI is chosen instead.
    assertEquals("amzn://apps/" + PACKAGE, shadowOf(index).getNextStartedActivity().getDataString());
  }

  @Test
  public void webPageOfEachKindOfLink() {
    // Each kind of link maps to its own web page: developer and search links go to http addresses,
    // while dev links go to https.
    assertEquals("http://play.google.com/store/apps/developer?id=Mivorio", open("developer?id=Mivorio").getDataString());
    assertEquals("https://play.google.com/store/apps/dev?id=42", open("dev?id=42").getDataString());
    assertEquals("http://play.google.com/store/search?q=photos", open("search?q=photos").getDataString());
  }

  @Test
  public void amazonNeedsAPackageInTheLink() {
    ShadowBuild.setManufacturer("Amazon");
    // On Amazon, a link naming a package goes to Amazon's web page for that package.
    assertEquals("http://www.amazon.com/gp/mas/dl/x.y", open("details?id=x.y").getDataString());
    // A link without a package starts nothing and shows a toast instead.
    assertNull(open("search?q=photos"));
    assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
  }
}
