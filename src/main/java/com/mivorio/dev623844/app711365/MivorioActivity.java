/*
 * Base of every screen. onCreate sets the theme overlay and window colour before the content, then
 * shows or hides the action bar and picks an Up target from the subclass's parent class names. The
 * menu adds the store entry, and Up restarts the parent. Lifecycle callbacks log page views, pass
 * pause and stop on to AdHelper's interstitial, and end the analytics session when the last screen
 * finishes.
 */
package com.mivorio.dev623844.app711365;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The app's screens: theme, content view, action bar with Up to the parent screen, the store page
 * entry of the options menu, page views and the ads' lifecycle.
 */
public abstract class MivorioActivity extends AppCompatActivity {

  /**
   * Tells whether the app's navigation style is the given one.
   */
  public static class NavigationHelper {
    /**
     * style must be non-null, because equals is called on it; it is compared against the
     * navigation_style string resource.
     */
    public boolean matchesStyle(Activity activity, String style) {
      return style.equals(activity.getString(R.string.navigation_style));
    }
  }

  /**
   * The screen that Up starts, or null when this screen shows no Up.
   */
  private Class<?> parentClass;

  protected abstract String getActivityTitleForAnalytics();

  protected abstract String getActivityTypeForAnalytics();

  protected abstract boolean getHandleCustomWindowColor();

  public abstract String[] getParentClassNamesArray();

  protected abstract boolean isDetailActivity();

  protected abstract boolean isParentReachable();

  protected abstract boolean isToolbarEnabled();

  protected abstract void setContentView();

  /**
   * The theme overlay of a detail screen. The app has no background image.
   */
  protected int getDetailOverridesResId() {
    return R.style.DetailOverrides_UnpinnedNoImage;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The overlay is applied before super.onCreate and before the content view, so the window and
    // the inflated views see its attributes.
    if (isDetailActivity()) {
      getTheme().applyStyle(getDetailOverridesResId(), true);
    }
    super.onCreate(savedInstanceState);
    if (getHandleCustomWindowColor()) {
      // Because the overlay is already in place, the colour comes from the final theme; a
      // non-colour background gives a transparent window.
      getWindow().setBackgroundDrawable(new ColorDrawable(ThemeResolver.getWindowColor(this)));
    }
    setContentView();

    // Read after setContentView(). When it is null, no Up is set up and parentClass stays null.
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      if (isToolbarEnabled()) {
        actionBar.show();
      } else {
        actionBar.hide();
      }
      if (isParentReachable()) {
        // The first name that loads and is not this screen's own class wins, and names that fail
        // to load are skipped. For example, on X.Self the array {X.Self, X.Index} gives X.Index.
        for (String name : getParentClassNamesArray()) {
          try {
            final Class<?> clazz = Class.forName(name);
            if (clazz != getClass()) {
              parentClass = clazz;
              break;
            }
          } catch (ClassNotFoundException ex) {
            // not a screen of this app
          }
        }
      }
      // Up appears only when a parent was found, so an unreachable parent, or an empty or all-self
      // list, shows no Up arrow.
      actionBar.setDisplayHomeAsUpEnabled(parentClass != null);
    }
  }

  protected void setToolbarTitle(int resId) {
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(resId);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(Menu.NONE, R.id.open_market, Menu.NONE, R.string.Market180464_title);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home && parentClass != null) {
      // CLEAR_TOP brings back an existing parent instance and drops the screens above it, and
      // finish() removes this screen even when the parent is new.
      startActivity(new Intent(this, parentClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      finish();
      return true;
    }
    if (item.getItemId() == R.id.open_market) {
      new Market180464().runIntent(this);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Logged on every start, so coming back to a screen counts as another page view.
    AnalyticsHelper.logPageView(getActivityTypeForAnalytics());
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Forwarded after super. With the ON_PAUSE timing, this is the call that runs the pending
    // action when the index is paused by the ad's screen.
    AdHelper.onActivityPaused();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Forwarded so that the stop-based timing can run its pending action.
    AdHelper.onActivityStopped();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The app's last screen finishing for good ends the analytics session.
    if (isFinishing() && isTaskRoot()) {
      AnalyticsHelper.endSession();
    }
  }
}
