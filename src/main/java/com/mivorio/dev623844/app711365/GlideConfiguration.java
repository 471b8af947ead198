package com.mivorio.dev623844.app711365;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {
  @Override
  public final void a(GlideBuilder builder) {
  	// Decodes at four bytes per pixel; a 1000x1000 image takes about 4 MB.
  	builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
