/*
 * Finds six required views in a MutiGoodActivity layout and assigns them to the activity's fields,
 * failing with an error that names the field if any id is absent. unbind nulls them again and may
 * run only once.
 */
package com.example.pc.zst_sdk.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MutiGoodActivity_ViewBinding implements Unbinder {
    private MutiGoodActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set, as
     * onCreate does before binding.
     */
    @UiThread
    public MutiGoodActivity_ViewBinding(MutiGoodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MutiGoodActivity_ViewBinding(MutiGoodActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_list_refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleview'", TextView.class);
        target.righttext = Utils.findRequiredViewAsType(source, R.id.ivRight_text, "field 'righttext'", TextView.class);
        target.navigationbar = Utils.findRequiredViewAsType(source, R.id.fake_tabView, "field 'navigationbar'", CommHorizontalNavigationBar.class);
        target.leftlayout = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'leftlayout'", LinearLayout.class);
        target.smoothListView = Utils.findRequiredViewAsType(source, R.id.main_listview, "field 'smoothListView'", RecyclerView.class);
    }

    /**
     * Nulling target first makes a repeated call throw rather than clear the fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        MutiGoodActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.titleview = null;
        target.righttext = null;
        target.navigationbar = null;
        target.leftlayout = null;
        target.smoothListView = null;
    }
}
