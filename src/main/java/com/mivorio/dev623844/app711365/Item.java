package com.mivorio.dev623844.app711365;

/**
 * An item that an ItemStore holds.
 */
public interface Item {
}
