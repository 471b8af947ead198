package com.mivorio.dev623844.app711365;

import java.util.Arrays;

/**
 * An array of items based on a plain java array.
 */
public final class ItemArray implements ItemStore {

  /**
   * Allocated on the first in-range set(), even one storing null; null until then.
   */
  private Item[] items;
  private int capacity;
  /**
   * One past the highest index ever given a non-null item, and it never shrinks: set(4, x) on an
   * empty store gives size 5 with slots 0-3 null.
   */
  private int size;

  /**
   * Constructs an ItemArray with a capacity of 10.
   */
  public ItemArray() {
    this(10);
  }

  /**
   * Constructs an ItemArray with the specified capacity.
   * <p/>
   * Note that the array capacity is fixed, and may be
   * different from the number of actually stored items.
   *
   * @param capacity the capacity
   */
  public ItemArray(int capacity) {
    // Capacity is fixed here, and set() ignores indexes at or beyond it.
    this.capacity = capacity;
  }

  @Override
  public final Item get(final int idx) {
    return idx >= 0 && idx < size && items != null ? items[idx] : null;
  }

  @Override
  public final void set(int idx, Item value) {
    // Out-of-range indexes are ignored without error, so no array is allocated for them.
    if (idx < 0 || idx >= capacity) {
      return;
    }

    if (items == null) {
      items = new Item[capacity];
    }

    items[idx] = value;

    // Storing null never lowers size, so cleared slots stay counted.
    if (value != null && idx >= size) {
      size = idx + 1;
    }
  }

  //--------------------------------------------------------------------------------------------//
  // equals / hashCode / toString
  //--------------------------------------------------------------------------------------------//

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * @param obj the reference object with which to compare
   */
  @Override
  public final boolean equals(Object obj) {
    // reference test
    if (obj == this) {
      return true;
    }

    // type, null check
    if (obj == null || !getClass().equals(obj.getClass())) {
      return false;
    }

    // property tests
    final ItemArray arr = (ItemArray) obj;

    // Arrays.equals also compares length and nullness, so different capacities, or an allocated
    // versus unallocated empty store, compare unequal.
    return EqualsUtil.areEqual(size, arr.size) && Arrays.equals(items, arr.items);
  }

  @Override
  public final int hashCode() {
    int result = HashUtil.hash(23, size);
    result = HashUtil.hash(result, items);

    return result;
  }

  /**
   * Returns a string representation of the object.
   */
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder(getClass().getName() + "{");
    // items is non-null whenever size > 0, because size only grows inside set() after allocation.
    for (int i = 0; i < size; ++i) {
      if (i > 0) {
        sb.append(", ");
      }
      if (items[i] == null) {
        sb.append(i + ":null");
      } else {
        sb.append(i + ":" + items[i].toString());
      }
    }

    sb.append("}");
    return sb.toString();
  }
}
