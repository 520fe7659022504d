/*
 * Fills MainActivity's main_view_layout field from a source view, which by default is the window's
 * decor view. unbind nulls both that field and the binding's own reference to the activity.
 */
package com.example.pc.zst_sdk.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

/**
 * Assigns MainActivity's main_view_layout; unbind clears it.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main_view_layout = Utils.findRequiredViewAsType(source, R.id.main_view_layout, "field 'main_view_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_view_layout = null;
  }
}
