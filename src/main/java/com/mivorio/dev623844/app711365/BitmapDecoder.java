/*
 * Static wrapper around BitmapFactory.decodeStream with no options, so an image decodes at full
 * resolution with nothing sampled down.
 */
package com.mivorio.dev623844.app711365;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {
  private BitmapDecoder() {
  }

  /**
   * The bitmap decoded from stream, or null when the stream holds no image that decodes.
   */
  static Bitmap decode(InputStream stream) {
    return BitmapFactory.decodeStream(stream);
  }
}
