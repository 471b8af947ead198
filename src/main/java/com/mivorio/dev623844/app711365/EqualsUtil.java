/*
 * One int equality helper: a plain == comparison with no boxing.
 */
package com.mivorio.dev623844.app711365;

final class EqualsUtil {
  private EqualsUtil() {
  }

  static boolean areEqual(int a, int b) {
    return a == b;
  }
}
