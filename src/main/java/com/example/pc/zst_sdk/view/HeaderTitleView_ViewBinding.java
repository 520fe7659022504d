/*
 * Connects a HeaderTitleView to its inflated title layout. It finds the title layout and the three
 * tab views in source, stores the tabs both in the target's fields and in this binder, and routes
 * each tab's clicks to the target's viewclick. The binder keeps its own references so that unbind
 * can remove the click listeners after the target's fields are cleared. Lookups throw if an id is
 * missing or has the wrong type.
 */
package com.example.pc.zst_sdk.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

public class HeaderTitleView_ViewBinding implements Unbinder {
  private HeaderTitleView target;

  private View taobaoTabView;

  private View jingdongTabView;

  private View pinduoduoTabView;

  @UiThread
  public HeaderTitleView_ViewBinding(final HeaderTitleView target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    View view;
    // The description string names both the field and the method, so a missing-view error says
    // what needed that view.
    view = Utils.findRequiredView(source, R.id.brand_taobao_tab, "field 'taobaotab' and method 'viewclick'");
    target.taobaotab = Utils.castView(view, R.id.brand_taobao_tab, "field 'taobaotab'", TextView.class);
    taobaoTabView = view;
    // After one click, DebouncingOnClickListener drops further clicks until a task it posts to the
    // main thread re-enables them, and that flag is shared by every such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_jingdong_tab, "field 'jingdongtab' and method 'viewclick'");
    target.jingdongtab = Utils.castView(view, R.id.brand_jingdong_tab, "field 'jingdongtab'", TextView.class);
    jingdongTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_pinduoduo_tab, "field 'pinduoduotab' and method 'viewclick'");
    target.pinduoduotab = Utils.castView(view, R.id.brand_pinduoduo_tab, "field 'pinduoduotab'", TextView.class);
    pinduoduoTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.taobaotab = null;
    target.jingdongtab = null;
    target.pinduoduotab = null;

    // Listeners are removed so the tab views no longer hold the anonymous listeners, which
    // reference the target.
    taobaoTabView.setOnClickListener(null);
    taobaoTabView = null;
    jingdongTabView.setOnClickListener(null);
    jingdongTabView = null;
    pinduoduoTabView.setOnClickListener(null);
    pinduoduoTabView = null;
  }
}
