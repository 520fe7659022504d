/*
 * ButterKnife binding for HeaderTabView. The constructor finds fake_tabView in the source view,
 * casts it to CommHorizontalNavigationBar and stores it in target.fakeTabView. unbind clears that
 * field and the target reference.
 */
package com.example.pc.zst_sdk.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.tagBar.CommHorizontalNavigationBar;

/**
 * Binds the tab header's category bar; a missing fake_tabView throws.
 */
public class HeaderTabView_ViewBinding implements Unbinder {
  private HeaderTabView target;

  @UiThread
  public HeaderTabView_ViewBinding(HeaderTabView target, View source) {
    this.target = target;

    target.fakeTabView = Utils.findRequiredViewAsType(source, R.id.fake_tabView, "field 'fakeTabView'", CommHorizontalNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderTabView target = this.target;
    // The first unbind sets the target reference to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeTabView = null;
  }
}
