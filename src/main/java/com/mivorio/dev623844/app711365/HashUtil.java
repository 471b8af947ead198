/*
 * Steps of a running hash with multiplier 37. A caller feeds each result back in as the next seed,
 * one field at a time.
 */
package com.mivorio.dev623844.app711365;

import java.util.Arrays;

final class HashUtil {
  private static final int PRIME = 37;

  private HashUtil() {
  }

  static int hash(int seed, int value) {
    // For example, hash(17, 5) is 37*17+5 = 634. Overflow wraps silently under int arithmetic.
    return PRIME * seed + value;
  }

  /**
   * Hashes an array by its content, so that equal arrays hash alike; null hashes as 0.
   */
  static int hash(int seed, Object value) {
    if (value == null) {
      return hash(seed, 0);
    }
    // Only Object[] is matched here. A primitive array such as int[] falls through to its own
    // hashCode, which depends on identity.
    if (value instanceof Object[]) {
      return hash(seed, Arrays.deepHashCode((Object[]) value));
    }
    return hash(seed, value.hashCode());
  }
}
