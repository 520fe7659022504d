/*
 * Overrides only measurement. The height spec is replaced by AT_MOST with a very large size, so
 * the GridView measures itself tall enough for all rows and has nothing left to scroll.
 */
package com.example.pc.zst_sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度撑开到放下所有格子，放在可滚动的列表里使用。
 */
public class FixedGridView extends GridView {

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside MeasureSpec's 30-bit size field, leaving the
        // two mode bits free.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
