/*
 * Builds one vertical icon-and-title cell per tab entity, each weighted equally across the row. It
 * switches fragments in a container by hiding the current one and then showing or adding the next.
 * When there are more tabs than fragments, the middle index (size / 2) is a button with no page,
 * and fragmentAt shifts later indices down by one. setTabData must run before setCurrentTab,
 * because it supplies the tabs, fragments and FragmentManager. No tab is selected until
 * setCurrentTab first succeeds.
 */
package com.example.pc.zst_sdk.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 底部切换栏：每个 tab 一个图标和标题。tab 比页面多时，中间的 tab 是没有页面的按钮（如电话），
 * 其余 tab 依次对应页面。点击只通知监听器，由它调用 setCurrentTab 切换；没有监听器时直接切换。
 */
public class CommTabLayout extends LinearLayout {
    private final ArrayList<ImageView> icons = new ArrayList<>();
    private final ArrayList<TextView> titles = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabs;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Index of the page-less tab, or -1 when no tab is set aside as a button.
     */
    private int buttonTab = -1;
    /**
     * Stays -1 until the first successful setCurrentTab. fragmentAt(-1) returns null, so the first
     * switch hides nothing.
     */
    private int currentTab = -1;
    private OnTabSelectListener listener;

    public CommTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs, FragmentActivity activity, int containerId, ArrayList<Fragment> fragments) {
        this.tabs = tabs;
        this.fragments = fragments;
        this.containerId = containerId;
        fragmentManager = activity.getSupportFragmentManager();
        // Example: 5 tabs and 4 fragments give buttonTab 2, while equal counts give -1.
        buttonTab = tabs.size() > fragments.size() ? tabs.size() / 2 : -1;
        // Clears the old cells and view lists, so a second setTabData call rebuilds the row
        // instead of appending to it.
        removeAllViews();
        icons.clear();
        titles.clear();
        // 24dp converted to pixels with the screen density.
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(11);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Copied into a final local so each click handler captures its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a click selects the tab directly. With a listener, the
                    // listener must call setCurrentTab itself, and a click on the current tab goes
                    // to onTabReselect. The button tab is never current, so its clicks always
                    // reach onTabSelect.
                    if (listener == null) {
                        setCurrentTab(position);
                    } else if (position == currentTab) {
                        listener.onTabReselect(position);
                    } else {
                        listener.onTabSelect(position);
                    }
                }
            });
            // Zero width with weight 1 gives every cell an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            icons.add(icon);
            titles.add(title);
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 选中 tab 并显示它的页面（第一次显示时才加入），隐藏原来的页面；没有页面的 tab 不切换
     */
    public void setCurrentTab(int position) {
        Fragment next = fragmentAt(position);
        // Returns early for the button tab, for out-of-range indices and for the tab already
        // selected, leaving the selection as it is.
        if (next == null || position == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment shown = fragmentAt(currentTab);
        if (shown != null) {
            transaction.hide(shown);
        }
        // A fragment is added once and afterwards only hidden and shown, so it keeps its view
        // between switches.
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(containerId, next);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, where commit would throw.
        transaction.commitAllowingStateLoss();
        currentTab = position;
        updateTabs();
    }

    public ImageView getTabImgView(int position) {
        // Indexed by tab position, including the button tab.
        return icons.get(position);
    }

    private Fragment fragmentAt(int position) {
        if (position < 0 || position >= tabs.size() || position == buttonTab) {
            return null;
        }
        // Maps a tab position to a fragment index. With buttonTab 2, tabs 0 and 1 use fragments 0
        // and 1, and tabs 3 and 4 use fragments 2 and 3.
        return fragments.get(buttonTab >= 0 && position > buttonTab ? position - 1 : position);
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentTab;
            icons.get(i).setImageResource(selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon());
            // Recolours every cell on each call. Only currentTab gets the selected icon and
            // colour.
            titles.get(i).setTextColor(getResources().getColor(selected ? R.color.title_blue_bg : R.color.account_text_gray));
        }
    }
}
