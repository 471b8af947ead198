/*
 * Tells Glide, through its module hook, to prefer ARGB_8888 decoding, which is full 32-bit colour,
 * over lower-memory formats; no extra components are registered.
 */
package com.mivorio.dev623844.app711365;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
  @Override
  public final void applyOptions(Context context, GlideBuilder builder) {
  	builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public final void registerComponents(Context context, Glide glide) {
  }
}
