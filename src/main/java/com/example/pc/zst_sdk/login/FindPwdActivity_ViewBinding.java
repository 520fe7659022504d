/*
 * Binds the views of FindPwdActivity by hand in the ButterKnife style. The constructor looks up
 * each id under a root view and stores it in the activity's package-visible field, and unbind
 * later sets every one of those fields back to null. A binder can be cleared only once; a second
 * unbind throws.
 */
package com.example.pc.zst_sdk.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.ClearEditText;
import com.example.pc.zst_sdk.view.VerificationButton;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binder as cleared.
   */
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error. The ivBack field comes from id ivLeft.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivBack'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
    target.useridInput = Utils.findRequiredViewAsType(source, R.id.userid_input, "field 'useridInput'", ClearEditText.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tvVerify, "field 'tvVerify'", VerificationButton.class);
    target.verrifyInput = Utils.findRequiredViewAsType(source, R.id.verrify_input, "field 'verrifyInput'", ClearEditText.class);
    target.voiceSmsNotice = Utils.findRequiredViewAsType(source, R.id.voice_sms_notice, "field 'voiceSmsNotice'", TextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.etconfirmPass = Utils.findRequiredViewAsType(source, R.id.etconfirmPass, "field 'etconfirmPass'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // Calling unbind a second time lands here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated call fails at once.
    this.target = null;

    // These fields are the same eleven assigned in the constructor.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.flHead = null;
    target.useridInput = null;
    target.tvVerify = null;
    target.verrifyInput = null;
    target.voiceSmsNotice = null;
    target.etNewPwd = null;
    target.etconfirmPass = null;
    target.btnConfirm = null;
  }
}
