/*
 * Fills ChargeCardActivity's annotated view fields by resource id, wires the back icon to left(),
 * and clears all of it again in unbind. The one-argument constructor searches the activity's decor
 * view, so it can only find views once setContentView has run. Each lookup goes through
 * findRequiredViewAsType, which fails when the id is absent and names the quoted field in its
 * message. Once unbind has run, this binding cannot be reused.
 */
package com.example.pc.zst_sdk.chanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.ContentWithSpaceEditText;

public class ChargeCardActivity_ViewBinding implements Unbinder {
  private ChargeCardActivity target;

  /**
   * Kept so unbind can remove the listener it attached.
   */
  private View ivLeftView;

  @UiThread
  public ChargeCardActivity_ViewBinding(ChargeCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeCardActivity_ViewBinding(final ChargeCardActivity target, View source) {
    this.target = target;

    View view;
    target.chargePhoneMark = Utils.findRequiredViewAsType(source,
        R.id.charge_phone_mark, "field 'chargePhoneMark'", TextView.class);
    target.chargePhone = Utils.findRequiredViewAsType(source,
        R.id.charge_phone, "field 'chargePhone'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source,
        R.id.etCardNum, "field 'etCardNum'", ContentWithSpaceEditText.class);
    target.accountidScan = Utils.findRequiredViewAsType(source,
        R.id.accountid_scan, "field 'accountidScan'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source,
        R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.etCardPwd = Utils.findRequiredViewAsType(source,
        R.id.etCardPwd, "field 'etCardPwd'", EditText.class);
    target.btnCharge = Utils.findRequiredViewAsType(source,
        R.id.btnCharge, "field 'btnCharge'", Button.class);
    target.accountViewNick = Utils.findRequiredViewAsType(source,
        R.id.account_view_nick, "field 'accountViewNick'", TextView.class);
    target.accountViewPhone = Utils.findRequiredViewAsType(source,
        R.id.account_view_phone, "field 'accountViewPhone'", TextView.class);
    target.profilePhoto = Utils.findRequiredViewAsType(source,
        R.id.profile_photo, "field 'profilePhoto'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source,
        R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source,
        R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'left'");
    ivLeftView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps calls left() only
    // once.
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
    ChargeCardActivity target = this.target;
    // The target is nulled below, so a second unbind call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargePhoneMark = null;
    target.chargePhone = null;
    target.etCardNum = null;
    target.accountidScan = null;
    target.tvPhone = null;
    target.etCardPwd = null;
    target.btnCharge = null;
    target.accountViewNick = null;
    target.accountViewPhone = null;
    target.profilePhoto = null;
    target.ivRight = null;
    target.tvTitle = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // class.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
