package com.example.pc.zst_sdk.dial.contact.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a ContactListAdapter. Its fast-scroll thumb is off while it shows search results.
 */
public class ContactListViewImpl extends ListView {
    private boolean fastScroll;
    private boolean inSearchMode;

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScroll = enabled;
        super.setFastScrollEnabled(enabled && !inSearchMode);
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        setFastScrollEnabled(fastScroll);
    }
}
