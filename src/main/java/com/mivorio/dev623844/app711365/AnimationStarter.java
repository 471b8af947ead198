/*
 * Starts an animation later on a view held by a weak reference. run skips the animation when the
 * view was collected, the animation is null, or the view is GONE.
 */
package com.mivorio.dev623844.app711365;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

  private final WeakReference<View> viewRef;
  private final Animation animation;

  public AnimationStarter(View view, Animation animation) {
    viewRef = new WeakReference<View>(view);
    this.animation = animation;
  }

  @Override
  public final void run() {
    final View view = viewRef.get();
    if (view != null && animation != null) {
      if (view.getVisibility() != View.GONE) {
        view.startAnimation(animation);
      }
    }
  }
}
