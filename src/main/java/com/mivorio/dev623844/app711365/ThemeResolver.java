/*
 * Resolves android:windowBackground through the context's theme and returns it only when it ends
 * up as a colour.
 */
package com.mivorio.dev623844.app711365;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

final class ThemeResolver {
  private ThemeResolver() {
  }

  /**
   * The window background colour of the context's theme, or transparent when that background is
   * no plain colour.
   */
  static int getWindowColor(Context context) {
    final TypedValue value = new TypedValue();
    // resolveRefs set to true follows @color references to the final value. The type range then
    // accepts only colour ints, so a drawable reference or a missing attribute falls through to
    // transparent.
    if (context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true)
        && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      return value.data;
    }
    return Color.TRANSPARENT;
  }
}
