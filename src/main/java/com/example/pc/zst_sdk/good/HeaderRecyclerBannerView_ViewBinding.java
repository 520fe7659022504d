/*
 * Connects a HeaderRecyclerBannerView to its inflated banner layout. It finds top_banner_view and
 * network_notification in source and assigns them to the view's fields; a missing id or a wrong
 * view type makes the lookup throw. unbind nulls both fields and drops the target, so unbinding
 * twice throws IllegalStateException.
 */
package com.example.pc.zst_sdk.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.TopBannerView;

public class HeaderRecyclerBannerView_ViewBinding implements Unbinder {
  private HeaderRecyclerBannerView target;

  @UiThread
  public HeaderRecyclerBannerView_ViewBinding(HeaderRecyclerBannerView target, View source) {
    this.target = target;

    target.topBannerView = Utils.findRequiredViewAsType(source, R.id.top_banner_view, "field 'topBannerView'", TopBannerView.class);
    target.network_notification = Utils.findRequiredViewAsType(source, R.id.network_notification, "field 'network_notification'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderRecyclerBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBannerView = null;
    target.network_notification = null;
  }
}
