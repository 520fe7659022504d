/*
 * Lays out every adapter item in one pass: left to right, starting a new row when the next item
 * does not fit the width between the paddings. It has no scrolling. Auto-measure lets RecyclerView
 * size itself to the laid-out content.
 */
package com.example.pc.zst_sdk.ui.base.flowlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：各项按自身宽度从左到右排列，一行放不下时换行。不滚动，所有项一次排好，
 * 高度随内容撑开（搜索历史、热词标签用）。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All attached views go to scrap first, and each pass rebuilds from position 0, reusing
        // scrapped views where it can.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // Example: with a row from 0 to 300 and items 120 wide, x goes 0, 120, 240. The third
            // item would end at 360, so it wraps to x 0 on the next row. The x > left test keeps
            // an item wider than the row on a row of its own.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h);
            x += w;
            // The row height is that of the row's tallest item, which becomes the y step at the
            // next wrap.
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
