/*
 * A concrete navigation bar whose tabs are single-line, centred TextViews with 14sp text and 12dp
 * side padding; the base class calls newItemView once per channel and handles selection, colour
 * and width.
 */
package com.example.pc.zst_sdk.view.tagBar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 常用的频道栏：文字标签。
 */
public class CommHorizontalNavigationBar extends HorizontalNavigationBar {

    public CommHorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView newItemView(Context context) {
        TextView item = new TextView(context);
        // Converts 12dp to pixels, e.g. 24 px at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, 0, padding, 0);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return item;
    }
}
