/*
 * Binds a GoodDetailActivity to the views of its layout and later releases them. The constructor
 * finds each required view by id, casts it and assigns it to the activity's fields. It then hooks
 * four click targets: two views that both call buynow, one that calls seetetail, and a back view
 * that calls back. The click views are kept in fields of the binding so that unbind, which may run
 * only once, can strip their listeners after nulling the activity's view fields.
 */
package com.example.pc.zst_sdk.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.TopBannerView;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  /**
   * Two separate buy views share one handler, so each needs its own field to have its listener
   * removed later.
   */
  private View buyNowClickView;

  private View buyNowClickView2;

  private View seeDetailClickView;

  /**
   * The back view has no field in the activity, so this reference is the only handle unbind has on
   * it.
   */
  private View backClickView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A lookup throws, with a message naming the field, if its id is missing from source or the view
   * is of an unexpected class. The exception ends binding there and leaves the later fields
   * unassigned.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    View view;
    target.backprice = Utils.findRequiredViewAsType(source, R.id.back_price, "field 'backprice'", TextView.class);
    // The ids to_buy_now and buy_now_2 both route to the same buynow handler, so a tap on either
    // one triggers the same action.
    view = Utils.findRequiredView(source, R.id.to_buy_now, "field 'buynow' and method 'buynow'");
    target.buynow = Utils.castView(view, R.id.to_buy_now, "field 'buynow'", TextView.class);
    buyNowClickView = view;
    // The listener captures target, so unbind must remove it. Debouncing collapses rapid repeated
    // taps into one buynow call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buynow();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_now_2, "field 'buynow2' and method 'buynow'");
    target.buynow2 = Utils.castView(view, R.id.buy_now_2, "field 'buynow2'", RelativeLayout.class);
    buyNowClickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buynow();
      }
    });
    target.couponimg = Utils.findRequiredViewAsType(source, R.id.coupon_img, "field 'couponimg'", ImageView.class);
    target.detailimglist = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_img, "field 'detailimglist'", TopBannerView.class);
    target.titletext = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_titile, "field 'titletext'", TextView.class);
    target.finalprice = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_price, "field 'finalprice'", TextView.class);
    target.taobaoprice = Utils.findRequiredViewAsType(source, R.id.taobao_price, "field 'taobaoprice'", TextView.class);
    target.sailernum = Utils.findRequiredViewAsType(source, R.id.sailer_num, "field 'sailernum'", TextView.class);
    target.couponprice = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_counpon, "field 'couponprice'", TextView.class);
    target.outdata = Utils.findRequiredViewAsType(source, R.id.coupon_out_data, "field 'outdata'", TextView.class);
    target.niceselect = Utils.findRequiredViewAsType(source, R.id.activity_nice_select, "field 'niceselect'", RecyclerView.class);
    // totalnum and lastnum are kept as plain View with no cast, so any view class under these ids
    // is accepted.
    target.totalnum = Utils.findRequiredView(source, R.id.coupon_total_num, "field 'totalnum'");
    target.lastnum = Utils.findRequiredView(source, R.id.coupon_last_num, "field 'lastnum'");
    target.detaillayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detaillayout'", RelativeLayout.class);
    target.lastnumtext = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_counpon_num, "field 'lastnumtext'", TextView.class);
    target.couplayout = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_counpon_layout, "field 'couplayout'", RelativeLayout.class);
    target.sharelayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'sharelayout'", RelativeLayout.class);
    target.couponprice2 = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponprice2'", TextView.class);
    target.tofavorite = Utils.findRequiredViewAsType(source, R.id.to_favorite, "field 'tofavorite'", TextView.class);
    // The description spells the handler as seetetail, matching the method this listener calls.
    view = Utils.findRequiredView(source, R.id.activity_good_detail_clickto_see_detail, "field 'seedetail' and method 'seetetail'");
    target.seedetail = Utils.castView(view, R.id.activity_good_detail_clickto_see_detail, "field 'seedetail'", TextView.class);
    seeDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seetetail();
      }
    });
    target.detailpage = Utils.findRequiredViewAsType(source, R.id.detail_page, "field 'detailpage'", WebView.class);
    target.typeimg = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_type_img, "field 'typeimg'", ImageView.class);
    target.updatalayout = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_updata, "field 'updatalayout'", RelativeLayout.class);
    target.goodsinfopreincome = Utils.findRequiredViewAsType(source, R.id.item_goods_info_pre_income, "field 'goodsinfopreincome'", TextView.class);
    target.sharereward = Utils.findRequiredViewAsType(source, R.id.share_reward, "field 'sharereward'", TextView.class);
    target.updataincome = Utils.findRequiredViewAsType(source, R.id.activity_good_detail_updata_income, "field 'updataincome'", TextView.class);
    // Bound only to a method: this view is never stored in the activity and is kept here just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.activity_good_detail_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a second unbind throw instead of running again on an
    // activity already released.
    GoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity be kept without holding on to its old view
    // hierarchy.
    target.backprice = null;
    target.buynow = null;
    target.buynow2 = null;
    target.couponimg = null;
    target.detailimglist = null;
    target.titletext = null;
    target.finalprice = null;
    target.taobaoprice = null;
    target.sailernum = null;
    target.couponprice = null;
    target.outdata = null;
    target.niceselect = null;
    target.totalnum = null;
    target.lastnum = null;
    target.detaillayout = null;
    target.lastnumtext = null;
    target.couplayout = null;
    target.sharelayout = null;
    target.couponprice2 = null;
    target.tofavorite = null;
    target.seedetail = null;
    target.detailpage = null;
    target.typeimg = null;
    target.updatalayout = null;
    target.goodsinfopreincome = null;
    target.sharereward = null;
    target.updataincome = null;

    // Each listener holds the activity through its captured target, so removing all four stops the
    // views from referencing it.
    buyNowClickView.setOnClickListener(null);
    buyNowClickView = null;
    buyNowClickView2.setOnClickListener(null);
    buyNowClickView2 = null;
    seeDetailClickView.setOnClickListener(null);
    seeDetailClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
