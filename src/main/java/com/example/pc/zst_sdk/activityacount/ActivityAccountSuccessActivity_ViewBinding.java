/*
 * Connects ActivityAccountSuccessActivity's four display fields to views under a root view. It
 * routes debounced clicks on the back icon and the enter button to left and activityenternow.
 * unbind may run only once; it nulls the fields and removes both listeners.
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

public class ActivityAccountSuccessActivity_ViewBinding implements Unbinder {
  private ActivityAccountSuccessActivity target;

  /**
   * These two fields keep the clicked views so unbind can detach their listeners.
   */
  private View view2131231099;

  private View view2131230784;

  @UiThread
  public ActivityAccountSuccessActivity_ViewBinding(ActivityAccountSuccessActivity target) {
    // Defaults the root to the window's decor view, searching the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAccountSuccessActivity_ViewBinding(final ActivityAccountSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type, naming the field in the
    // error.
    target.rightimg = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'rightimg'", ImageView.class);
    target.titletext = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titletext'", TextView.class);
    target.huabi = Utils.findRequiredViewAsType(source, R.id.account_huabi, "field 'huabi'", TextView.class);
    target.lvyoubi = Utils.findRequiredViewAsType(source, R.id.account_lvyou_bi, "field 'lvyoubi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'left'");
    view2131231099 = view;
    // The debouncing listener drops clicks until it re-enables itself, so a quick double tap on
    // back runs left only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_activity_accout, "method 'activityenternow'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityenternow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind call throw instead of clearing again.
    ActivityAccountSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightimg = null;
    target.titletext = null;
    target.huabi = null;
    target.lvyoubi = null;

    // Removing both listeners releases their references to the activity.
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
