/*
 * Connects BillFragment's three view fields to views found by id in the given root view, and can
 * clear them again. The constructor throws when a required id is missing or has the wrong type.
 * unbind nulls the fields and drops the target, so a second call throws IllegalStateException.
 */
package com.example.pc.zst_sdk.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  @UiThread
  public BillFragment_ViewBinding(BillFragment target, View source) {
    this.target = target;

    target.webviewfragmet = Utils.findRequiredViewAsType(source, R.id.webviewfragmet, "field 'webviewfragmet'", WebView.class);
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.title_back_rtn, "field 'backbtn'", LinearLayout.class);
    // zhuangtailan only has to exist; any View type is accepted.
    target.zhuangtailan = Utils.findRequiredView(source, R.id.zhuangtailan, "field 'zhuangtailan'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewfragmet = null;
    target.backbtn = null;
    target.zhuangtailan = null;
  }
}
