/*
 * A callback that pairs an ImageView with the path it was asked to show. The view's tag is the
 * token shared with the caller: a match means no newer path, and no direct set, has happened since
 * the request.
 */
package com.mivorio.dev623844.app711365;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded photo into its view, unless the view has been given another path since.
 */
final class ThumbnailLoader implements ImageLoader.LoadCallback {
  private final ImageView view;
  private final String assetPath;

  ThumbnailLoader(ImageView view, String assetPath) {
    this.view = view;
    this.assetPath = assetPath;
  }

  @Override
  public void onLoaded(BitmapDrawable drawable) {
    if (assetPath.equals(view.getTag())) {
      view.setImageDrawable(drawable);
      // Clearing the tag means a second delivery for the same path is ignored.
      view.setTag(null);
    }
  }
}
