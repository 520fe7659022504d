/*
 * Assigns HeaderChannelView's grid field from a source view and clears it again on unbind. The
 * view must contain a FixedGridView with id gv_channel, or construction throws. A second unbind
 * also throws, because the target is nulled on the first.
 */
package com.example.pc.zst_sdk.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

public class HeaderChannelView_ViewBinding implements Unbinder {
  private HeaderChannelView target;

  @UiThread
  public HeaderChannelView_ViewBinding(HeaderChannelView target, View source) {
    this.target = target;

    target.gvChannel = Utils.findRequiredViewAsType(source, R.id.gv_channel, "field 'gvChannel'", FixedGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderChannelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvChannel = null;
  }
}
