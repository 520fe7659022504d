/*
 * A RecyclerView with nested scrolling turned off, so that inside a scrolling parent the parent
 * handles the scrolling.
 */
package com.example.pc.zst_sdk.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 随内容撑开的 RecyclerView：放在页面里时高度由它的 LayoutManager 量出的内容决定。
 */
public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
