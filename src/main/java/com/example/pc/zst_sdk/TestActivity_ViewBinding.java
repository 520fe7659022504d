/*
 * Connects TestActivity's fields and click handlers to the views of its layout and later
 * disconnects them. The constructor looks up three EditTexts and five buttons under the given root
 * view, keeps each button so unbind can reach it, and wraps each handler in a
 * DebouncingOnClickListener. unbind then clears the target's fields and every listener, and can
 * succeed only once.
 */
package com.example.pc.zst_sdk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view2131231327;

  private View view2131231326;

  private View view2131231325;

  private View view2131231328;

  private View view2131231329;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // With no explicit root, the activity's window decor view is searched, so every id below must
    // exist in the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not an EditText; the quoted
    // text names the field in that error.
    target.tokentext = Utils.findRequiredViewAsType(source, R.id.activity_test, "field 'tokentext'", EditText.class);
    target.activityid = Utils.findRequiredViewAsType(source, R.id.activity_id, "field 'activityid'", EditText.class);
    target.activitykey = Utils.findRequiredViewAsType(source, R.id.activity_key, "field 'activitykey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_id, "method 'setid'");
    view2131231327 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap runs setid once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setid();
      }
    });
    // Both server buttons route to selectservice and pass the clicked view p0, which the handler
    // switches on by id.
    view = Utils.findRequiredView(source, R.id.service_test, "method 'selectservice'");
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectservice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_mormal, "method 'selectservice'");
    view2131231325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectservice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_key, "method 'setkey'");
    view2131231328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setkey();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_token, "method 'settoken'");
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settoken();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, and any later call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tokentext = null;
    target.activityid = null;
    target.activitykey = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep it reachable.
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
    view2131231328.setOnClickListener(null);
    view2131231328 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
  }
}
