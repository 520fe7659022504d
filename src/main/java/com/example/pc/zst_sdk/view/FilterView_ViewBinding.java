/*
 * Wires a FilterView's widget fields to child views found under a source view, and clears them
 * again on unbind. The constructor looks up each required id, checks its class through Butter
 * Knife's Utils, and stores the result in the target's package-visible fields. unbind nulls the
 * same fields and the stored target, so a second unbind throws. Construction must come before
 * unbind, and unbind may run at most once per binding.
 */
package com.example.pc.zst_sdk.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

public class FilterView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means unbind has already run.
   */
  private FilterView target;

  @UiThread
  public FilterView_ViewBinding(FilterView target) {
    // Uses the FilterView itself as the root to search, so it must already contain every child id
    // looked up below.
    this(target, target);
  }

  @UiThread
  public FilterView_ViewBinding(FilterView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class; the quoted field
    // name is used only in that error message. A throw partway leaves the earlier fields already
    // assigned.
    target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvCategoryTitle'", TextView.class);
    target.ivCategoryArrow = Utils.findRequiredViewAsType(source, R.id.iv_category_arrow, "field 'ivCategoryArrow'", ImageView.class);
    target.tvSortTitle = Utils.findRequiredViewAsType(source, R.id.tv_sort_title, "field 'tvSortTitle'", TextView.class);
    target.switcharrow = Utils.findRequiredViewAsType(source, R.id.ll_switch_view_arrow, "field 'switcharrow'", ImageView.class);
    target.ivSortArrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'ivSortArrow'", ImageView.class);
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.ivFilterArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'", ImageView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'lvRight'", ListView.class);
    target.llHeadLayout = Utils.findRequiredViewAsType(source, R.id.ll_head_layout, "field 'llHeadLayout'", LinearLayout.class);
    target.llContentListView = Utils.findRequiredViewAsType(source, R.id.ll_content_list_view, "field 'llContentListView'", LinearLayout.class);
    // Taken as a plain View, so only the view's presence is checked, not its class.
    target.viewMaskBg = Utils.findRequiredView(source, R.id.view_mask_bg, "field 'viewMaskBg'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.lv_left_grid_view, "field 'gridView'", FixedGridView.class);
    target.switchview = Utils.findRequiredViewAsType(source, R.id.ll_switch_view, "field 'switchview'", LinearLayout.class);
    target.switchtext = Utils.findRequiredViewAsType(source, R.id.ll_switch_view_title, "field 'switchtext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterView target = this.target;
    // Copying into a local before nulling the field marks this binding as cleared while the field
    // resets below still run on the old target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the FilterView lives on; code
    // that reads these fields after unbind gets null.
    target.tvCategoryTitle = null;
    target.ivCategoryArrow = null;
    target.tvSortTitle = null;
    target.switcharrow = null;
    target.ivSortArrow = null;
    target.tvFilterTitle = null;
    target.ivFilterArrow = null;
    target.llCategory = null;
    target.llSort = null;
    target.llFilter = null;
    target.lvLeft = null;
    target.lvRight = null;
    target.llHeadLayout = null;
    target.llContentListView = null;
    target.viewMaskBg = null;
    target.gridView = null;
    target.switchview = null;
    target.switchtext = null;
  }
}
