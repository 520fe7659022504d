/*
 * Gives every item the same inset on all four sides. With space 10, adjacent items are 20 px apart
 * and items on the edge are 10 px from the border.
 */
package com.example.pc.zst_sdk.ui.base.flowlayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每一项四周留出相同的间距（px）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
