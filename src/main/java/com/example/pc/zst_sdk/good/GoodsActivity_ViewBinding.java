/*
 * Binds a GoodsActivity to the views of its search and results layout and later releases them. The
 * constructor finds each required view by id, casts it to the expected class and stores it in the
 * activity. It wires two tab views to one clicktab handler that receives the tapped view, and a
 * back button to backtn. unbind, which may run only once, nulls those fields and removes the three
 * listeners recorded here.
 */
package com.example.pc.zst_sdk.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.WrapRecyclerView;
import com.example.pc.zst_sdk.view.ClearEditText;
import com.example.pc.zst_sdk.view.FilterView;
import com.example.pc.zst_sdk.view.SwitchView;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  /**
   * Both tab views share clicktab, so each is stored separately to let unbind detach its own
   * listener.
   */
  private View taobaoTabClickView;

  private View jingdongTabClickView;

  /**
   * The back button is bound only to a method and has no activity field, so this is its only
   * reference.
   */
  private View sertchBackClickView;

  /**
   * Looks up views in the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or a view whose class differs from the one given, throws with the
   * field name in its message. Binding stops there.
   */
  @UiThread
  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    View view;
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_list_refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.searchhint = Utils.findRequiredViewAsType(source, R.id.iv_search_hnt, "field 'searchhint'", TextView.class);
    target.searchCanel = Utils.findRequiredViewAsType(source, R.id.search_canel, "field 'searchCanel'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // img_mendian_txt is cast to ClearEditText here, so the layout must use that class, or a
    // subclass, for this id.
    target.imgMendianTxt = Utils.findRequiredViewAsType(source, R.id.img_mendian_txt, "field 'imgMendianTxt'", ClearEditText.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.clearItem = Utils.findRequiredViewAsType(source, R.id.clear_item, "field 'clearItem'", TextView.class);
    // Both history and hot-search lists must be WrapRecyclerView, not a plain RecyclerView like
    // resultView below, or the cast fails.
    target.historyView = Utils.findRequiredViewAsType(source, R.id.history_view, "field 'historyView'", WrapRecyclerView.class);
    target.hotsertchview = Utils.findRequiredViewAsType(source, R.id.hot_sertch_view, "field 'hotsertchview'", WrapRecyclerView.class);
    target.clearAllHistory = Utils.findRequiredViewAsType(source, R.id.clear_all_history, "field 'clearAllHistory'", TextView.class);
    target.keyView = Utils.findRequiredViewAsType(source, R.id.key_view, "field 'keyView'", LinearLayout.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'resultView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_goods_taobao_tab, "field 'taobaotab' and method 'clicktab'");
    target.taobaotab = Utils.castView(view, R.id.activity_goods_taobao_tab, "field 'taobaotab'", TextView.class);
    taobaoTabClickView = view;
    // The clicked view is passed on as p0, which is how the single clicktab handler can tell which
    // of the two tabs was tapped. Debouncing collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicktab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_goods_jingdong_tab, "field 'jingdongtab' and method 'clicktab'");
    target.jingdongtab = Utils.castView(view, R.id.activity_goods_jingdong_tab, "field 'jingdongtab'", TextView.class);
    jingdongTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicktab(p0);
      }
    });
    // The two divider views are kept as plain View with no cast, so their layout class may change
    // freely.
    target.jingdongdivide = Utils.findRequiredView(source, R.id.activity_goods_jingdong_tab_divide, "field 'jingdongdivide'");
    target.taobaodivide = Utils.findRequiredView(source, R.id.activity_goods_taobao_tab_divide, "field 'taobaodivide'");
    target.filterView = Utils.findRequiredViewAsType(source, R.id.activity_goods_filter, "field 'filterView'", FilterView.class);
    target.goodstab = Utils.findRequiredViewAsType(source, R.id.activity_goods_tab, "field 'goodstab'", LinearLayout.class);
    target.quanswtich = Utils.findRequiredViewAsType(source, R.id.activity_goods_show_quan_switch, "field 'quanswtich'", SwitchView.class);
    target.showquanlayout = Utils.findRequiredViewAsType(source, R.id.activity_goods_show_quan, "field 'showquanlayout'", RelativeLayout.class);
    target.hotview = Utils.findRequiredViewAsType(source, R.id.hot_view, "field 'hotview'", LinearLayout.class);
    target.typeselectbar = Utils.findRequiredViewAsType(source, R.id.real_tabView, "field 'typeselectbar'", CommHorizontalNavigationBar.class);
    // The description mentions only the method, because this view fills no activity field.
    view = Utils.findRequiredView(source, R.id.sertch_back_btn, "method 'backtn'");
    sertchBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second call throw rather than null the fields twice.
    GoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once bindings are released.
    target.refreshlayout = null;
    target.searchhint = null;
    target.searchCanel = null;
    target.ivSearch = null;
    target.imgMendianTxt = null;
    target.searchView = null;
    target.titleLayout = null;
    target.clearItem = null;
    target.historyView = null;
    target.hotsertchview = null;
    target.clearAllHistory = null;
    target.keyView = null;
    target.resultView = null;
    target.noDataView = null;
    target.taobaotab = null;
    target.jingdongtab = null;
    target.jingdongdivide = null;
    target.taobaodivide = null;
    target.filterView = null;
    target.goodstab = null;
    target.quanswtich = null;
    target.showquanlayout = null;
    target.hotview = null;
    target.typeselectbar = null;

    // Each listener captures target; removing it stops these views from holding the activity after
    // unbind.
    taobaoTabClickView.setOnClickListener(null);
    taobaoTabClickView = null;
    jingdongTabClickView.setOnClickListener(null);
    jingdongTabClickView = null;
    sertchBackClickView.setOnClickListener(null);
    sertchBackClickView = null;
  }
}
