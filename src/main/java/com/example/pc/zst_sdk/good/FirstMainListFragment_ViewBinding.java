/*
 * Connects a FirstMainListFragment to the views of a layout root it is given, and later releases
 * them. The constructor finds each required view in that root by id, casts it to the expected
 * class and stores it in a field of the fragment. It also wires the location view's click to the
 * fragment's selectchengshi handler. unbind reverses all of this: it clears every view field and
 * removes the click listener, and it may run only once for each binding, after the constructor.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.flyco.tablayout.widget.MsgView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment and the one view whose listener it set, because unbind needs both after the
 * constructor's local variables are gone.
 */
public class FirstMainListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null here means the bindings were
   * already released.
   */
  private FirstMainListFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same view is also stored in the
   * fragment's locimg field.
   */
  private View locClickView;

  /**
   * There is no single-argument form here, so the caller must pass the layout root to search as
   * source. A lookup throws, with a message naming the field, if its id is missing from source or
   * the view is not of the given class. Any exception stops binding at that point, so later fields
   * stay unassigned.
   */
  @UiThread
  public FirstMainListFragment_ViewBinding(final FirstMainListFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click source, so one lookup serves both
    // uses.
    View view;
    target.sertchmain = Utils.findRequiredViewAsType(source, R.id.fragment_first_main_sertch, "field 'sertchmain'", RelativeLayout.class);
    target.backlayaout = Utils.findRequiredViewAsType(source, R.id.toolbar_expand_back, "field 'backlayaout'", RelativeLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_list_refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.main_listview, "field 'smoothListView'", RecyclerView.class);
    target.realTabView = Utils.findRequiredViewAsType(source, R.id.real_tabView, "field 'realTabView'", CommHorizontalNavigationBar.class);
    target.main_bar = Utils.findRequiredView(source, R.id.main_bar, "field 'main_bar'");
    target.expend_bar = Utils.findRequiredView(source, R.id.expend_bar, "field 'expend_bar'");
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", RelativeLayout.class);
    target.search_view_expand = Utils.findRequiredViewAsType(source, R.id.search_view_expand, "field 'search_view_expand'", RelativeLayout.class);
    target.img_mendian_txt = Utils.findRequiredViewAsType(source, R.id.img_mendian_txt, "field 'img_mendian_txt'", TextView.class);
    target.othertext = Utils.findRequiredViewAsType(source, R.id.img_mendian_other_txt, "field 'othertext'", TextView.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    target.title_search = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'title_search'", TextView.class);
    target.main_scan = Utils.findRequiredViewAsType(source, R.id.main_scan, "field 'main_scan'", ImageView.class);
    target.systemMsgText = Utils.findRequiredViewAsType(source, R.id.system_msg_text, "field 'systemMsgText'", MsgView.class);
    target.vExpandMask = Utils.findRequiredView(source, R.id.v_expand_mask, "field 'vExpandMask'");
    target.sertchtext = Utils.findRequiredViewAsType(source, R.id.toolbar_sertchbar, "field 'sertchtext'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.systemMsgBg = Utils.findRequiredViewAsType(source, R.id.system_msg_bg, "field 'systemMsgBg'", ImageView.class);
    target.systemMsgView = Utils.findRequiredViewAsType(source, R.id.system_msg_view, "field 'systemMsgView'", RelativeLayout.class);
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fabButton'", ImageButton.class);
    target.goodtypebar = Utils.findRequiredViewAsType(source, R.id.shop_tabView, "field 'goodtypebar'", CommHorizontalNavigationBar.class);
    // The description names both the field and the handler, so a failed lookup points at both
    // users of this id.
    view = Utils.findRequiredView(source, R.id.toolbar_loc, "field 'locimg' and method 'selectchengshi'");
    // Casts the view already found instead of looking it up again, so the field and the listener
    // refer to the same object.
    target.locimg = Utils.castView(view, R.id.toolbar_loc, "field 'locimg'", TextView.class);
    locClickView = view;
    // The listener captures target, which is why unbind must remove it. The debouncing base class
    // collapses rapid repeated taps, so selectchengshi runs once per burst rather than once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectchengshi();
      }
    });
    target.wendutext = Utils.findRequiredViewAsType(source, R.id.wendu_text, "field 'wendutext'", TextView.class);
    target.tianqiicon = Utils.findRequiredViewAsType(source, R.id.tianqi_icon, "field 'tianqiicon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and then clears this.target before touching any field, so a second call finds null and
    // throws instead of silently running twice.
    FirstMainListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment live on without holding the views it was bound to.
    target.sertchmain = null;
    target.backlayaout = null;
    target.refreshlayout = null;
    target.smoothListView = null;
    target.realTabView = null;
    target.main_bar = null;
    target.expend_bar = null;
    target.search_view = null;
    target.search_view_expand = null;
    target.img_mendian_txt = null;
    target.othertext = null;
    target.iv_scan = null;
    target.title_search = null;
    target.main_scan = null;
    target.systemMsgText = null;
    target.vExpandMask = null;
    target.sertchtext = null;
    target.ivSearch = null;
    target.systemMsgBg = null;
    target.systemMsgView = null;
    target.fabButton = null;
    target.goodtypebar = null;
    target.locimg = null;
    target.wendutext = null;
    target.tianqiicon = null;

    // Detaching the listener breaks the path from the view back to the fragment through the
    // captured target.
    locClickView.setOnClickListener(null);
    locClickView = null;
  }
}
