package com.example.pc.zst_sdk.dial.contact.widget;

/**
 * One row of a contact or city list.
 */
public interface ContactItemInterface {

    /**
     * The key the list is sorted by and grouped under for the fast-scroll sections; its first
     * character names the item's section (e.g. "B" for 北京).
     */
    String getItemForIndex();

    /** The text shown for the item in the list. */
    String getDisplayInfo();
}
