/*
 * Binds SpotActivity's search, history, result, tab and switch views from a root view into the
 * activity's fields. It also attaches debounced click listeners to the two tab views and the back
 * button. Both tabs call the same clicktab method with the clicked view, so the activity tells
 * them apart by that argument. unbind nulls every bound field and detaches the three listeners.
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
import com.example.pc.zst_sdk.view.SwitchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpotActivity_ViewBinding implements Unbinder {
  private SpotActivity target;

  private View taobaoTabClick;
  private View jingdongTabClick;
  private View backBtnClick;

  @UiThread
  public SpotActivity_ViewBinding(SpotActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must have set its content
    // view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpotActivity_ViewBinding(final SpotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view's class does not match, so the layout must contain every one of these ids.
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.fragment_main_list_refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.searchhint = Utils.findRequiredViewAsType(source, R.id.iv_search_hnt, "field 'searchhint'", TextView.class);
    target.searchCanel = Utils.findRequiredViewAsType(source, R.id.search_canel, "field 'searchCanel'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.imgMendianTxt = Utils.findRequiredViewAsType(source, R.id.img_mendian_txt, "field 'imgMendianTxt'", ClearEditText.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.clearItem = Utils.findRequiredViewAsType(source, R.id.clear_item, "field 'clearItem'", TextView.class);
    target.historyView = Utils.findRequiredViewAsType(source, R.id.history_view, "field 'historyView'", WrapRecyclerView.class);
    target.hotsertchview = Utils.findRequiredViewAsType(source, R.id.hot_sertch_view, "field 'hotsertchview'", WrapRecyclerView.class);
    target.clearAllHistory = Utils.findRequiredViewAsType(source, R.id.clear_all_history, "field 'clearAllHistory'", TextView.class);
    target.keyView = Utils.findRequiredViewAsType(source, R.id.key_view, "field 'keyView'", LinearLayout.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'resultView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
    // The first tab is looked up as a plain View and then cast, because the same view is also kept
    // to receive and later detach its click listener.
    view = Utils.findRequiredView(source, R.id.activity_goods_taobao_tab, "field 'taobaotab' and method 'clicktab'");
    target.taobaotab = Utils.castView(view, R.id.activity_goods_taobao_tab, "field 'taobaotab'", TextView.class);
    taobaoTabClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so that the one handler shared by both tabs can tell
        // which tab was tapped.
        target.clicktab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_goods_jingdong_tab, "field 'jingdongtab' and method 'clicktab'");
    target.jingdongtab = Utils.castView(view, R.id.activity_goods_jingdong_tab, "field 'jingdongtab'", TextView.class);
    jingdongTabClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicktab(p0);
      }
    });
    // The two tab dividers are bound as plain Views, with no type check, since only generic View
    // methods are needed on them.
    target.jingdongdivide = Utils.findRequiredView(source, R.id.activity_goods_jingdong_tab_divide, "field 'jingdongdivide'");
    target.taobaodivide = Utils.findRequiredView(source, R.id.activity_goods_taobao_tab_divide, "field 'taobaodivide'");
    target.goodstab = Utils.findRequiredViewAsType(source, R.id.activity_goods_tab, "field 'goodstab'", LinearLayout.class);
    target.quanswtich = Utils.findRequiredViewAsType(source, R.id.activity_goods_show_quan_switch, "field 'quanswtich'", SwitchView.class);
    target.showquanlayout = Utils.findRequiredViewAsType(source, R.id.activity_goods_show_quan, "field 'showquanlayout'", RelativeLayout.class);
    target.hotview = Utils.findRequiredViewAsType(source, R.id.hot_view, "field 'hotview'", LinearLayout.class);
    // The back button has no field of its own; it is kept only in backBtnClick so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.sertch_back_btn, "method 'backtn'");
    backBtnClick = view;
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
    SpotActivity target = this.target;
    // unbind may run only once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity drops its references to the view tree.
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
    target.goodstab = null;
    target.quanswtich = null;
    target.showquanlayout = null;
    target.hotview = null;

    // Removing the listeners breaks the path from these views back to the activity through the
    // anonymous listeners that capture target.
    taobaoTabClick.setOnClickListener(null);
    taobaoTabClick = null;
    jingdongTabClick.setOnClickListener(null);
    jingdongTabClick = null;
    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
  }
}
