/*
 * Adds a header holding a horizontal tab bar to a BaseQuickAdapter-backed RecyclerView and relays
 * tab selections. getView inflates and binds the bar, then fills it with ModelUtil's tab
 * categories and selects the first tab. Tab selections are forwarded to an optional
 * onItemTagListener by position. setCurrentItemTab and setData do nothing before getView, but
 * setTabView needs the bar to exist.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.utils.ModelUtil;
import com.example.pc.zst_sdk.view.tagBar.Channel;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.example.pc.zst_sdk.view.tagBar.HorizontalNavigationBar;

import java.util.ArrayList;

public class HeaderTabView extends AbsHeaderView<Object, RecyclerView> {
    //假的tab
    @BindView(R.id.fake_tabView)
    CommHorizontalNavigationBar fakeTabView;

    /**
     * The same Activity passed to the constructor, kept as a Context.
     */
    Context mContext;

    /**
     * May be null; it is read on each selection, so it can be set at any time.
     */
    onItemTagListener mListener;

    public HeaderTabView(Activity mActivity) {
        super(mActivity);
        mContext = mActivity;
    }

    @Override
    protected void getView(Object model, RecyclerView parent) {
        View view = mInflate.inflate(R.layout.header_tab_layout, parent, false);
        ButterKnife.bind(this, view);
        doWithView();
        ((BaseQuickAdapter) parent.getAdapter()).addHeaderView(view);
    }

    private void doWithView() {
        fakeTabView.setChannelSplit(true);
        // Items are set before the listener is attached and before the first tab is selected.
        setData(ModelUtil.getTabCategoryItem(null));
        fakeTabView.addOnHorizontalNavigationSelectListener(new HorizontalNavigationBar.OnHorizontalNavigationSelectListener() {
            @Override
            public void select(int position) {
                // Selections made while no listener is set are not reported later.
                if (mListener != null) {
                    mListener.onItemTag(position);
                }
            }
        });
        // Starts on the first tab once the items and the listener are in place.
        fakeTabView.setCurrentChannelItem(0);
    }


    public void setCurrentItemTab(int position) {
        // fakeTabView is only assigned by ButterKnife.bind in getView, so calls made before that
        // are ignored.
        if (null != fakeTabView) {
            fakeTabView.setCurrentChannelItem(position);
        }
    }

    public void setTabView(int viewstate) {
        // Takes a View visibility constant such as View.GONE, and requires getView to have run:
        // unlike setCurrentItemTab and setData, there is no null check here.
        fakeTabView.setVisibility(viewstate);
    }


    public void setOnItemTagListener(onItemTagListener listener) {
        this.mListener = listener;

    }


    public void setData(ArrayList<Channel> channelArrayList) {
        if (null != fakeTabView) {
            fakeTabView.setItems(channelArrayList);
        }
    }


    public interface onItemTagListener {
        void onItemTag(int position);
    }
}
