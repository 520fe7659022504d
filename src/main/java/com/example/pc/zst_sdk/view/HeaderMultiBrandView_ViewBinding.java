/*
 * Assigns HeaderMultiBrandView's nested brand RecyclerView from a source view and nulls it again
 * on unbind. The view with id item_brand_list must exist and be a RecyclerView, or construction
 * throws. A second unbind throws because the target is cleared on the first.
 */
package com.example.pc.zst_sdk.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

public class HeaderMultiBrandView_ViewBinding implements Unbinder {
  private HeaderMultiBrandView target;

  @UiThread
  public HeaderMultiBrandView_ViewBinding(HeaderMultiBrandView target, View source) {
    this.target = target;

    target.brandlist = Utils.findRequiredViewAsType(source, R.id.item_brand_list, "field 'brandlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderMultiBrandView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandlist = null;
  }
}
