/*
 * Binds MainListFragment's view fields to views found by id under a given root, and clears them
 * again. The constructor assigns each field directly, so those fields cannot be private.
 * ButterKnife's findRequired helpers throw an IllegalStateException naming the field when an id is
 * absent from the layout or the view has another type. unbind nulls every field and works once:
 * the target reference is the marker, and a second call throws.
 */
package com.example.pc.zst_sdk.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MainListFragment target;

  @UiThread
  public MainListFragment_ViewBinding(MainListFragment target, View source) {
    this.target = target;

    target.sethint = Utils.findRequiredViewAsType(source, R.id.iv_search_hnt, "field 'sethint'", TextView.class);
    target.backlayaout = Utils.findRequiredViewAsType(source, R.id.sertch_back_btn, "field 'backlayaout'", ImageView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_list_refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.main_listview, "field 'smoothListView'", RecyclerView.class);
    target.realTabView = Utils.findRequiredViewAsType(source, R.id.real_tabView, "field 'realTabView'", CommHorizontalNavigationBar.class);
    // main_bar, expend_bar and zhuangtailan are bound as plain View, so no cast is checked.
    target.main_bar = Utils.findRequiredView(source, R.id.main_bar, "field 'main_bar'");
    target.expend_bar = Utils.findRequiredView(source, R.id.expend_bar, "field 'expend_bar'");
    target.search_view_expand = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view_expand'", RelativeLayout.class);
    target.img_mendian_txt = Utils.findRequiredViewAsType(source, R.id.img_mendian_txt, "field 'img_mendian_txt'", TextView.class);
    target.othertext = Utils.findRequiredViewAsType(source, R.id.img_mendian_other_txt, "field 'othertext'", TextView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    target.title_search = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'title_search'", TextView.class);
    target.sertchtext = Utils.findRequiredViewAsType(source, R.id.toolbar_sertchbar, "field 'sertchtext'", TextView.class);
    target.zhuangtailan = Utils.findRequiredView(source, R.id.zhuangtailan, "field 'zhuangtailan'");
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fabButton'", ImageButton.class);
    target.goodtypebar = Utils.findRequiredViewAsType(source, R.id.shop_tabView, "field 'goodtypebar'", CommHorizontalNavigationBar.class);
    target.sertchcannel = Utils.findRequiredViewAsType(source, R.id.search_canel, "field 'sertchcannel'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, which the annotation enforces.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails at the check above
    // instead of nulling the fields again.
    this.target = null;

    target.sethint = null;
    target.backlayaout = null;
    target.refreshlayout = null;
    target.smoothListView = null;
    target.realTabView = null;
    target.main_bar = null;
    target.expend_bar = null;
    target.search_view_expand = null;
    target.img_mendian_txt = null;
    target.othertext = null;
    target.iv_scan = null;
    target.title_search = null;
    target.sertchtext = null;
    target.zhuangtailan = null;
    target.ivSearch = null;
    target.fabButton = null;
    target.goodtypebar = null;
    target.sertchcannel = null;
  }
}
