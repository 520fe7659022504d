/*
 * Attaches debounced click listeners to HeaderFastView's four entries and detaches them on unbind.
 * The constructor finds each required view, keeps it in a field and sets a listener that calls the
 * matching handler on the captured target. unbind nulls the target first, then clears each
 * listener and field in the same order. A second unbind therefore throws instead of failing on the
 * nulled fields.
 */
package com.example.pc.zst_sdk.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;

public class HeaderFastView_ViewBinding implements Unbinder {
  private HeaderFastView target;

  /**
   * Holds the food_to_eat view so unbind can remove its listener; the other three fields below do
   * the same for hotial, discount_travel and free_tranvel.
   */
  private View view2131231009;

  private View view2131231054;

  private View view2131230962;

  private View view2131231020;

  @UiThread
  public HeaderFastView_ViewBinding(final HeaderFastView target, View source) {
    this.target = target;

    View view;
    // The quoted method name only appears in the exception thrown when this id is missing from the
    // source view.
    view = Utils.findRequiredView(source, R.id.food_to_eat, "method 'foodtoeat'");
    view2131231009 = view;
    // Debouncing drops taps that arrive before the previous one's re-enable post has run, so one
    // quick double tap opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foodtoeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.hotial, "method 'hotial'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotial();
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_travel, "method 'discounttanvel'");
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discounttanvel();
      }
    });
    view = Utils.findRequiredView(source, R.id.free_tranvel, "method 'freetanvel'");
    view2131231020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freetanvel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Fails fast on a repeated unbind, before any of the view fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the reference it holds to the target.
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131231020.setOnClickListener(null);
    view2131231020 = null;
  }
}
