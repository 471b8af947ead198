/*
 * A ViewPager that only adds a package-visible slot for the current page's state. Its one
 * constructor is the one that XML inflation uses.
 */
package com.mivorio.dev623844.app711365;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of photo_main.
 */
public class PhotoViewPager extends ViewPager {
  /**
   * State of the page shown; a newly selected page starts without one.
   */
  Object activePageState;

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
