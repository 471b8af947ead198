package com.mivorio.dev623844.app711365;

/**
 * Generic item store.
 */
public interface ItemStore {

  /**
   * Returns the item at the specified position in this array/dictionary.
   *
   * @param idx index of the item to return
   * @return the item at the specified position in this array/dictionary
   */
  Item get(int idx);

  /**
   * Replaces the item at the specified position in this array/dictionary with
   * the specified item.
   *
   * @param idx   index of the item to replace
   * @param value item to be stored at he specified position
   */
  void set(int idx, Item value);
}
