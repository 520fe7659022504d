/*
 * A RecyclerView with nothing added in its constructor, plus a scroll-listener base class. That
 * class forwards each onScrolled callback to onSmoothScrolling, passing the list as the view.
 */
package com.example.pc.zst_sdk.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页的商品列表（头部视图叠在商品上面）。
 */
public class MainRecyclerView extends RecyclerView {

    public MainRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 列表的滚动监听：滚动时还会收到 onSmoothScrolling（覆盖 onScrolled 的子类自己决定是否调用 super）。
     */
    public abstract static class OnSmoothScrollListener extends OnScrollListener {

        /** 列表 view 正在滚动。 */
        public abstract void onSmoothScrolling(View view);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dx and dy are dropped, so implementers get only the RecyclerView and must read the
            // scroll position from it.
            onSmoothScrolling(recyclerView);
        }
    }
}
