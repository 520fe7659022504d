/*
 * Attaches WebViewActivity's three views and its back and refresh handlers to the layout, and
 * detaches them again in unbind.
 */
package com.example.pc.zst_sdk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View view2131230839;

  private View view2131231277;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window decor view as root, so the ids are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each field must exist with the stated type (ImageView, RelativeLayout, TextView), otherwise
    // the lookup fails and names the field.
    target.rightquest = Utils.findRequiredViewAsType(source, R.id.ivRight_quest, "field 'rightquest'", ImageView.class);
    target.errorlayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorlayout'", RelativeLayout.class);
    target.righttext = Utils.findRequiredViewAsType(source, R.id.ivRight_text, "field 'righttext'", TextView.class);
    // The button views are kept in fields so unbind can clear their listeners; clicks pass through
    // a debouncing listener that drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.back_btn_btn, "method 'backbtn'");
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backbtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_btn_btn, "method 'refresh'");
    view2131231277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind is refused: the first call set target to null, so this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightquest = null;
    target.errorlayout = null;
    target.righttext = null;

    // Clearing the listeners releases the anonymous classes, each of which captured the activity
    // as target.
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
  }
}
