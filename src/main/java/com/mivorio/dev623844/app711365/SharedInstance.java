/*
 * Holder-class singleton: the private constructor runs once, when InstanceHolder.instance is first
 * read.
 */
package com.mivorio.dev623844.app711365;

public final class SharedInstance {
    private SharedInstance() {}

    static final class InstanceHolder {
        public static final SharedInstance instance = new SharedInstance();
    }
}
