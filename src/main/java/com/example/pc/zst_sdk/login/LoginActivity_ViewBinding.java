/*
 * Binds LoginActivity's view fields and click callbacks to views found in a root view, and undoes
 * all of it in unbind. The constructor looks up each required view by id and casts it to the
 * field's type. Five clickable views get listeners that call back into the activity, and their
 * references are kept so unbind can detach them. unbind clears the activity's fields and the
 * listeners. It can run only once per binding, because the cleared target marks the binding as
 * finished.
 */
package com.example.pc.zst_sdk.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.ClearEditText;

/**
 * One instance serves one activity; the target field is the only link to the activity and is
 * nulled on unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These hold the views that received click listeners. The login title and xieyi views have no
   * activity field, so these references are the only way unbind can reach them.
   */
  private View newAgreementClickView;

  private View serviceListClickView;

  private View privacyClickView;

  private View loginTitleClickView;

  private View loginXieyiClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the member in that error.
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
    target.reginsterBtn = Utils.findRequiredViewAsType(source, R.id.reginster_btn, "field 'reginsterBtn'", TextView.class);
    target.useridInput = Utils.findRequiredViewAsType(source, R.id.userid_input, "field 'useridInput'", ClearEditText.class);
    target.pwdInput = Utils.findRequiredViewAsType(source, R.id.pwd_input, "field 'pwdInput'", ClearEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    target.pwdState = Utils.findRequiredViewAsType(source, R.id.pwd_state, "field 'pwdState'", ImageView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.activity_login_new_agreement, "field 'newagreement' and method 'newagreement'");
    target.newagreement = Utils.castView(view, R.id.activity_login_new_agreement, "field 'newagreement'", TextView.class);
    newAgreementClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // newagreement once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newagreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_list, "field 'servicelist' and method 'xieyi'");
    target.servicelist = Utils.castView(view, R.id.service_list, "field 'servicelist'", TextView.class);
    serviceListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // service_list and my_yinsizhengce both call xieyi with the clicked view, so xieyi must
        // tell them apart by that view.
        target.xieyi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_yinsizhengce, "field 'myyinsizhengce' and method 'xieyi'");
    target.myyinsizhengce = Utils.castView(view, R.id.my_yinsizhengce, "field 'myyinsizhengce'", TextView.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_title, "method 'titile'");
    loginTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titile();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_xieyi, "method 'loginxieyi'");
    loginXieyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginxieyi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled next, so a second unbind always hits this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBack = null;
    target.reginsterBtn = null;
    target.useridInput = null;
    target.pwdInput = null;
    target.btnLogin = null;
    target.forgetPwd = null;
    target.pwdState = null;
    target.newagreement = null;
    target.servicelist = null;
    target.myyinsizhengce = null;

    // Listeners are removed before their references are dropped, so a later click cannot call into
    // a torn-down activity.
    newAgreementClickView.setOnClickListener(null);
    newAgreementClickView = null;
    serviceListClickView.setOnClickListener(null);
    serviceListClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    loginTitleClickView.setOnClickListener(null);
    loginTitleClickView = null;
    loginXieyiClickView.setOnClickListener(null);
    loginXieyiClickView = null;
  }
}
