/*
 * Binds VipInfoActivity to its layout. The constructor finds seven views in the source view,
 * stores them in the activity's fields, and makes the ivLeft button call target.left(). unbind
 * clears those fields and the listener, and can run only once per binding.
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

/**
 * Wires the views of VipInfoActivity and its back button. findRequired* throws if an id is absent,
 * so every bound id must exist in activity_vip_info.
 */
public class VipInfoActivity_ViewBinding implements Unbinder {
  private VipInfoActivity target;

  /**
   * Keeps the ivLeft view so unbind can detach the click listener that refers to target.
   */
  private View view2131231099;

  @UiThread
  public VipInfoActivity_ViewBinding(VipInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipInfoActivity_ViewBinding(final VipInfoActivity target, View source) {
    this.target = target;

    View view;
    target.rightimg = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'rightimg'", ImageView.class);
    target.titletext = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titletext'", TextView.class);
    target.nexttips = Utils.findRequiredViewAsType(source, R.id.activity_account_next_tip, "field 'nexttips'", TextView.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realname'", TextView.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phonenum'", TextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard_num, "field 'idcard'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.acitity_account_upload_img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'left'");
    view2131231099 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls left() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so later unbind calls hit the check above.
    this.target = null;

    target.rightimg = null;
    target.titletext = null;
    target.nexttips = null;
    target.realname = null;
    target.phonenum = null;
    target.idcard = null;
    target.img = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
  }
}
