/*
 * Checks ItemArray's storage, equality, hashing and capacity rules through its public behaviour
 * only.
 */
package com.mivorio.dev623844.app711365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ItemArrayTest {
  /**
   * Anonymous implementations, so the two items are distinct and are equal only to themselves.
   */
  private final Item first = new Item() {
  };
  private final Item second = new Item() {
  };

  @Test
  public void storesItemsAndArraysWithTheSameItemsAreEqualWithEqualHashes() {
    final ItemArray one = new ItemArray();
    final ItemArray other = new ItemArray();
    // Both arrays get the same writes, so any difference between them comes from ItemArray itself.
    for (ItemArray items : new ItemArray[] {one, other}) {
      items.set(0, first);
      items.set(3, second);
    }
    assertSame(first, one.get(0));
    // An index that was never set reads as null.
    assertNull(one.get(1));
    assertSame(second, one.get(3));
    assertEquals(one, other);
    assertEquals(one.hashCode(), other.hashCode());
  }

  @Test
  public void rangeSizeAndCapacityRules() {
    final ItemArray items = new ItemArray(4);
    // Writes outside 0 to capacity-1 are ignored, so the array still equals a fresh one of
    // capacity 4.
    items.set(-1, first);
    items.set(4, first);
    assertEquals(new ItemArray(4), items);

    items.set(2, first);
    items.set(2, null);
    // Setting index 2 and then clearing it leaves three slots listed, so the size does not shrink
    // when an item is cleared.
    assertEquals(ItemArray.class.getName() + "{0:null, 1:null, 2:null}", items.toString());

    final ItemArray wider = new ItemArray(5);
    wider.set(2, first);
    wider.set(2, null);
    // Capacity takes part in equality: the same contents with capacities 4 and 5 are not equal.
    assertNotEquals(items, wider);
  }
}
