/*
 * Gives every cell the same inset on all four sides, so neighbouring cells sit two insets apart
 * and the grid's outer edge gets one inset.
 */
package com.mivorio.dev623844.app711365;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An even gap of 2 dp between the cells of the grid.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  private final int halfGap;

  GridSpacingDecoration(Context context) {
    // density is pixels per dp, so at xhdpi (2.0) halfGap is 2 px and the gap between cells is 4
    // px, which is 2 dp.
    halfGap = Math.round(context.getResources().getDisplayMetrics().density);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(halfGap, halfGap, halfGap, halfGap);
  }
}
