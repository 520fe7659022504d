/*
 * Wires ActivityAccountActivity's title views and its two click handlers to the layout, and
 * unhooks them in unbind. The constructor finds the ImageView and TextView fields, keeps the left
 * icon and the activate button in fields, and gives each a debouncing click listener. unbind nulls
 * the fields, removes both listeners, and throws if it runs a second time.
 */
package com.example.pc.zst_sdk.activityacount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

public class ActivityAccountActivity_ViewBinding implements Unbinder {
  private ActivityAccountActivity target;

  private View view2131231099;

  private View view2131230777;

  @UiThread
  public ActivityAccountActivity_ViewBinding(ActivityAccountActivity target) {
    // The activity's window decor view serves as the root, so ivLeft, ivRight, tvTitle and the
    // activate button must all be in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAccountActivity_ViewBinding(final ActivityAccountActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails if ivRight is missing or not an ImageView; the quoted text names the field in
    // that error.
    target.rightimg = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'rightimg'", ImageView.class);
    target.titletext = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titletext'", TextView.class);
    // The view is kept so unbind can later remove the listener set on it.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'left'");
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_account_activity_btn, "method 'activitybtn'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activitybtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAccountActivity target = this.target;
    // target serves as the bound flag; once cleared, a repeat unbind throws instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightimg = null;
    target.titletext = null;

    // Setting the listeners to null releases the captured activity, so the views stop keeping it
    // reachable.
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}
