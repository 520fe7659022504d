/*
 * Attaches debounced click listeners to HeaderCheapView's two entries and removes them on unbind.
 * Each view is kept in a field so unbind can detach its listener. The listeners call back into the
 * target captured at construction.
 */
package com.example.pc.zst_sdk.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

public class HeaderCheapView_ViewBinding implements Unbinder {
  private HeaderCheapView target;

  /**
   * Holds the jiukuaijiu view so unbind can remove its listener.
   */
  private View view2131231126;

  /**
   * Holds the two_fengding view, for the same reason.
   */
  private View view2131231451;

  @UiThread
  public HeaderCheapView_ViewBinding(final HeaderCheapView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.jiukuaijiu, "method 'jiukuaijiu'");
    view2131231126 = view;
    // DebouncingOnClickListener ignores further taps until its re-enable post has run on the main
    // thread, so a quick double tap calls jiukuaijiu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiukuaijiu();
      }
    });
    view = Utils.findRequiredView(source, R.id.two_fengding, "method 'two_fengding'");
    view2131231451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.two_fengding();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checked first, so a second unbind fails before it touches the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners hold the final target, so detaching them drops the views' path back
    // to the HeaderCheapView.
    view2131231126.setOnClickListener(null);
    view2131231126 = null;
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
  }
}
