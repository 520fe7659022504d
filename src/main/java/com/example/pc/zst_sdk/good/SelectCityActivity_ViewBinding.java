/*
 * Binds SelectCityActivity's views from a root view into its fields and wires the click handlers
 * for the divider, the district toggle and the back button. unbind reverses the binding so the
 * views stop referring to the activity.
 */
package com.example.pc.zst_sdk.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.dial.contact.widget.ContactListViewImpl;
import com.example.pc.zst_sdk.view.ClearEditText;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  private View devideClick;
  private View quxiantextClick;
  private View backBtnClick;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.lvContacts, "field 'lvContacts'", ContactListViewImpl.class);
    target.qulist = Utils.findRequiredViewAsType(source, R.id.qu_list, "field 'qulist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qu_list_devide, "field 'devide' and method 'closetab'");
    target.devide = view;
    devideClick = view;
    // Debounced listeners drop a repeat click that arrives before the previous one is re-enabled
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closetab();
      }
    });
    target.mendiantext = Utils.findRequiredViewAsType(source, R.id.img_mendian_txt, "field 'mendiantext'", ClearEditText.class);
    target.loctext = Utils.findRequiredViewAsType(source, R.id.activity_loc, "field 'loctext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_qu_xian, "field 'quxiantext' and method 'selctqu'");
    target.quxiantext = Utils.castView(view, R.id.select_qu_xian, "field 'quxiantext'", TextView.class);
    quxiantextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selctqu();
      }
    });
    // The back button is bound only for its click and is not stored in a field.
    view = Utils.findRequiredView(source, R.id.sertch_back_btn, "method 'backbtn'");
    backBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backbtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContacts = null;
    target.qulist = null;
    target.devide = null;
    target.mendiantext = null;
    target.loctext = null;
    target.quxiantext = null;

    // Listeners are removed so the views no longer keep the activity reachable.
    devideClick.setOnClickListener(null);
    devideClick = null;
    quxiantextClick.setOnClickListener(null);
    quxiantextClick = null;
    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
  }
}
