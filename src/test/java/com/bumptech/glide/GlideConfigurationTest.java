/*
 * Builds Glide's singleton for the test application, which applies the app's Glide configuration,
 * and checks the decode format it settles on. The test sits in Glide's package so that it can read
 * that format.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In Glide's package, where Glide tells its decode format. */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {
  @Test
  public void appsGlideDecodesArgb8888() {
    // Glide.get initialises the singleton on its first call, so this also runs the app's Glide
    // setup.
    assertEquals(DecodeFormat.PREFER_ARGB_8888, Glide.get(RuntimeEnvironment.getApplication()).getDecodeFormat());
  }
}
