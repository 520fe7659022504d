/*
 * A horizontally scrolling row of tab TextViews, which the subclass builds through newItemView
 * each time setItems runs. Selection is one index, current, where -1 means none. Tab clicks and
 * setCurrentChannelItem both go through the same path: repaint, scroll the tab toward the centre,
 * notify listeners. Reselecting the current index or passing an out-of-range one does nothing.
 * paint derives every tab's weight and colour from current, color and isearn, so each setter that
 * changes these repaints. When size is positive, onMeasure gives each tab an equal share of the
 * width.
 */
package com.example.pc.zst_sdk.view.tagBar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滑动的频道栏：一行频道标签，选中的标签用选中色加粗显示。点击标签或 setCurrentChannelItem
 * 选中一项，选中项改变时通知各监听器（同一项再次选中不通知）。子类决定标签的样式。
 */
public abstract class HorizontalNavigationBar extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<OnHorizontalNavigationSelectListener> listeners = new ArrayList<>();
    /**
     * Index into row of the selected tab; -1 means none, and setItems resets it to -1 when the new
     * list no longer reaches it.
     */
    private int current = -1;
    /** 一屏宽度内放几个标签；0 时标签按文字宽度排开。 */
    private double size;
    /** 彩色底上的样式：未选中的标签也用选中色（半透明）。 */
    private boolean isearn;
    private int color = 0xFF2B8CF0;

    public interface OnHorizontalNavigationSelectListener {
        void select(int position);
    }

    public HorizontalNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the row stretch to the bar's width when the tabs together are narrower than the
        // bar.
        setFillViewport(true);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 新建一个频道标签。 */
    protected abstract TextView newItemView(Context context);

    public void setItems(ArrayList<Channel> items) {
        row.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = newItemView(getContext());
            item.setText(items.get(i).getChannelName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentChannelItem(position);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A still-valid index survives a reload, so the same position stays highlighted; listeners
        // are not told about it.
        if (current >= items.size()) {
            current = -1;
        }
        paint();
    }

    public void setCurrentChannelItem(int position) {
        if (position < 0 || position >= row.getChildCount() || position == current) {
            return;
        }
        current = position;
        paint();
        final View item = row.getChildAt(position);
        // Posted so the scroll uses laid-out positions: a 100 px tab at left 500 in a 300 px bar
        // scrolls to 500 - (300-100)/2 = 400, which centres it.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
            }
        });
        // Loops over a copy, so a listener that registers another listener inside select does not
        // break the iteration.
        for (OnHorizontalNavigationSelectListener listener : new ArrayList<>(listeners)) {
            listener.select(position);
        }
    }

    public void addOnHorizontalNavigationSelectListener(OnHorizontalNavigationSelectListener listener) {
        listeners.add(listener);
    }

    /** 标签之间是否画分隔线。 */
    public void setChannelSplit(boolean split) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(0x33000000);
        line.setSize(Math.max(1, (int) getResources().getDisplayMetrics().density), 1);
        row.setDividerDrawable(line);
        row.setDividerPadding((int) (12 * getResources().getDisplayMetrics().density));
        row.setShowDividers(split ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
    }

    public void setSize(double size) {
        this.size = size;
        requestLayout();
    }

    public void setIsearn(boolean isearn) {
        this.isearn = isearn;
        paint();
    }

    public void setColor(int color) {
        this.color = color;
        paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size > 0) {
            // The width is divided by size and truncated: 1080 px with size 4.5 gives 240 px per
            // tab.
            int each = (int) (MeasureSpec.getSize(widthMeasureSpec) / size);
            for (int i = 0; i < row.getChildCount(); i++) {
                row.getChildAt(i).getLayoutParams().width = each;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void paint() {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView item = (TextView) row.getChildAt(i);
            boolean chosen = i == current;
            item.setSelected(chosen);
            item.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
            // In isearn mode an unselected tab keeps the RGB of color with alpha 0x99 (about 60%
            // opaque); otherwise it uses a fixed grey.
            item.setTextColor(chosen ? color : isearn ? (color & 0x00FFFFFF) | 0x99000000 : 0xFF666666);
        }
    }
}
