/*
 * Connects ActivityAccountNextActivity's annotated view fields and click methods to views found
 * under a root view. The constructor looks up each required view by id, casts it to the field's
 * type, and gives each clickable view a DebouncingOnClickListener that forwards to the matching
 * method. The five clicked views are kept in fields so unbind can detach their listeners. unbind
 * clears the activity's view fields and those listeners, and may run only once.
 */
package com.example.pc.zst_sdk.activityacount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.VerificationButton;

public class ActivityAccountNextActivity_ViewBinding implements Unbinder {
  private ActivityAccountNextActivity target;

  /**
   * Each of these five fields holds one clicked view. It is set in the constructor and nulled in
   * unbind once its listener is removed.
   */
  private View view2131231022;

  private View view2131230758;

  private View view2131230784;

  private View view2131230820;

  private View view2131231099;

  @UiThread
  public ActivityAccountNextActivity_ViewBinding(ActivityAccountNextActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAccountNextActivity_ViewBinding(final ActivityAccountNextActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.cardno = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'cardno'", EditText.class);
    target.rightimg = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'rightimg'", ImageView.class);
    target.titletext = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titletext'", TextView.class);
    target.cardpwd = Utils.findRequiredViewAsType(source, R.id.card_no_pwd, "field 'cardpwd'", EditText.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.realname_editor, "field 'realname'", EditText.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.activity_account_next_idcard, "field 'idcard'", EditText.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.card_no_phone_num, "field 'phonenum'", EditText.class);
    // The verification button is both a field and a click target, so it is found once, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.get_valicode_btn, "field 'tvVerify' and method 'onVerification'");
    target.tvVerify = Utils.castView(view, R.id.get_valicode_btn, "field 'tvVerify'", VerificationButton.class);
    view2131231022 = view;
    // DebouncingOnClickListener drops further clicks on bound views until it re-enables itself on
    // a later main-thread post, which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerification(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acitity_account_upload_img, "field 'uploadimg' and method 'uploadimg'");
    target.uploadimg = Utils.castView(view, R.id.acitity_account_upload_img, "field 'uploadimg'", ImageView.class);
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadimg();
      }
    });
    target.nexttips = Utils.findRequiredViewAsType(source, R.id.activity_account_next_tip, "field 'nexttips'", TextView.class);
    // The activate button has no field, so only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.activity_activity_accout, "method 'activityaccount'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityaccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_scaner_img, "method 'scannerimg'");
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scannerimg();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'left'");
    view2131231099 = view;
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
    // Copying target before nulling it lets a second call throw IllegalStateException instead of
    // clearing twice.
    ActivityAccountNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardno = null;
    target.rightimg = null;
    target.titletext = null;
    target.cardpwd = null;
    target.realname = null;
    target.idcard = null;
    target.phonenum = null;
    target.tvVerify = null;
    target.uploadimg = null;
    target.nexttips = null;

    // Removing the listeners drops their references back to the activity.
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
  }
}
