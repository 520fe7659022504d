/*
 * Shows the details of one product from one of several shopping platforms, picked by the integer
 * type, and hands the purchase off to that platform's app. onCreate binds the views. initView then
 * works out type and the optional list item from the launching intent and sets up the WebView and
 * the recommendation grid, and initData sends the detail request. Its onSuccess parses the
 * response into taobaoitem, jditem or pdditem, fills the banner, prices, favorite state and coupon
 * card, and only then calls getRecommend. The detail panel, getRecommend and buynow all read those
 * parsed beans and the possibly rewritten type, so they depend on the detail response having
 * arrived. Buying either opens the target app at once or first spends vouchers through
 * UrlHandle.huabeiPay, chosen by the buy button's label.
 */
package com.example.pc.zst_sdk.good;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.bean.ADInfo;
import com.example.pc.zst_sdk.bean.JDGoodDetailBean;
import com.example.pc.zst_sdk.bean.JDImgDetailBean;
import com.example.pc.zst_sdk.bean.PDDGoodDetailBean;
import com.example.pc.zst_sdk.bean.PddOpenBean;
import com.example.pc.zst_sdk.bean.TaoBaoGoodDetailBean;
import com.example.pc.zst_sdk.bean.TaobaoImgDetailBean;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.AndroidWorkaround;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.DateUtil;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToastUtil;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.utils.UtilsStyle;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.DialogFactory;
import com.example.pc.zst_sdk.view.TopBannerView;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 商品详情页
 */

public class GoodDetailActivity extends BaseActivity {

    /**
     * Toggles the detail WebView; seetetail swaps its text between the open and closed labels, and
     * the type 4 response hides it entirely.
     */
    @BindView(R.id.activity_good_detail_clickto_see_detail)
    TextView seedetail;
    /**
     * Holds the image-and-text detail page; initView enables JavaScript on it, which the script
     * injected by imgReset needs.
     */
    @BindView(R.id.detail_page)
    WebView detailpage;
    /**
     * Image banner; it is given the list of ADInfo entries only after the detail response has been
     * parsed.
     */
    @BindView(R.id.activity_good_detail_img)
    TopBannerView detailimglist;
    @BindView(R.id.activity_good_detail_titile)
    TextView titletext;
    @BindView(R.id.activity_good_detail_price)
    TextView finalprice;
    /**
     * Shows the list price for every platform despite its name; each branch in onSuccess writes
     * its own prefix before the value.
     */
    @BindView(R.id.taobao_price)
    TextView taobaoprice;
    @BindView(R.id.sailer_num)
    TextView sailernum;
    /**
     * Platform icon, set from type in initView and set again for types 1 and 5 once user_type in
     * the response is known.
     */
    @BindView(R.id.activity_good_detail_type_img)
    ImageView typeimg;
    @BindView(R.id.share_reward)
    TextView sharereward;
    @BindView(R.id.coupon_img)
    ImageView couponimg;
    @BindView(R.id.activity_good_detail_counpon)
    TextView couponprice;
    @BindView(R.id.coupon_price)
    TextView couponprice2;
    @BindView(R.id.coupon_out_data)
    TextView outdata;
    @BindView(R.id.activity_good_detail_counpon_num)
    TextView lastnumtext;
    /**
     * Filled part of the coupon stock bar; onSuccess sets its width as remain/total of totalnum's
     * measured width.
     */
    @BindView(R.id.coupon_last_num)
    View lastnum;
    /**
     * Full track of the stock bar; its getWidth() is the 100% reference, and it reads 0 before the
     * first layout pass, which would make the filled part 0 wide as well.
     */
    @BindView(R.id.coupon_total_num)
    View totalnum;
    @BindView(R.id.activity_good_detail_updata)
    RelativeLayout updatalayout;
    @BindView(R.id.activity_good_detail_updata_income)
    TextView updataincome;
    /**
     * Besides being clickable, its text is read by buynow(): the 立即购买 label, written only when the
     * coupon amount or discount is zero, makes a purchase skip the voucher dialog.
     */
    @BindView(R.id.to_buy_now)
    TextView buynow;
    /**
     * Second buy control bound to the same buynow() handler, so a purchase can still start when
     * onSuccess hides buynow.
     */
    @BindView(R.id.buy_now_2)
    RelativeLayout buynow2;
    /**
     * Its text and left compound drawable show getCollectionState from the response; the drawable
     * swap copies the old drawable's bounds, so the layout must give it a left drawable.
     */
    @BindView(R.id.to_favorite)
    TextView tofavorite;
    @BindView(R.id.detail_layout)
    RelativeLayout detaillayout;
    @BindView(R.id.activity_nice_select)
    RecyclerView niceselect;
    @BindView(R.id.item_goods_info_pre_income)
    TextView goodsinfopreincome;
    @BindView(R.id.back_price)
    TextView backprice;
    @BindView(R.id.share_layout)
    RelativeLayout sharelayout;
    /**
     * Coupon card; its background is picked per platform and replaced by coupon_empty when no
     * usable coupon is found, and it is made visible only in onSuccess.
     */
    @BindView(R.id.activity_good_detail_counpon_layout)
    RelativeLayout couplayout;

    /**
     * Parsed type 4 response; getRecommend and buynow read it without null checks.
     */
    private PDDGoodDetailBean pdditem;
    /**
     * Parsed response for types 1 and 5; buynow and ToTaobaoAndroidPage dereference it, so both
     * need the detail request to have succeeded.
     */
    private TaoBaoGoodDetailBean taobaoitem;
    /**
     * Optional item passed in the intent as "item"; when present it supplies the id, coupon data
     * and commission text, otherwise goodid, activityId and type come from separate extras.
     */
    private TbkShopItemBean goodlistitem;
    private TaobaoImgDetailBean taobaoimgbean;
    private JDImgDetailBean detailbean;
    /**
     * Product id from the "goodid" extra, used only when no list item was passed.
     */
    private String goodid;
    /**
     * Chosen in initView and rewritten to 1 for types 1 and 5 in onSuccess, so later code sees 1
     * for both; most branching in the class keys off this value.
     */
    private int type = 0;//1淘宝 2京东 4拼多多 5天猫
    /**
     * Sent as the last argument of the detail request, but only for type 1 without a list item.
     */
    private String activityId = "";
    private HeaderGoodViewAdapter adapter;
    /**
     * Banner entries collected by onSuccess, one per thumbnail or a single fallback picture, then
     * passed to detailimglist.
     */
    private List<ADInfo> list = new ArrayList<>();
    /**
     * True while the detail panel is open; seetetail flips it on each click.
     */
    private boolean hasdetail = false;
    /**
     * Checked before loading the panel; it stays false in this class, so every opening of the
     * panel loads the URL again.
     */
    private boolean isloadding = false;
    /**
     * Parsed type 2 response; the detail panel reads getJdImgTextUrl from it and buynow passes its
     * coupon list to openjd.
     */
    private JDGoodDetailBean jditem;
    /**
     * Default attach parameter passed unchanged to each Kepler open call in openjd.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    private Map<String, String> exParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilsStyle.fullScreen(this);
        UtilsStyle.setStatusBarMode(this, true);
        setContentView(R.layout.activity_good_detail);
        // The navigation-bar workaround is attached to detail_layout only on devices that report a
        // navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(R.id.detail_layout));
        // Binding must precede initView, which touches the bound views immediately.
        ButterKnife.bind(this);
        // initView must run first: initData reads type and goodlistitem, which initView fills in.
        initView();
        initData();
    }

    /**
     * Both branches call finish(), so back always closes the screen whatever the stored token.
     */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(CsipSharedPreferences.getString("token", ""))) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Closes the screen when a CLOSE_DETAIL event arrives; BACKGROUND mode means finish() may be
     * called from a thread other than the main one.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserEvent(Event.CLOSE_DETAIL close) {
        finish();
    }

    /**
     * Opens the product in the installed app through a custom-scheme link carrying the goods id,
     * or shows an install prompt when the package is absent.
     */
    public void openpdd(PddOpenBean bean) {
        // The package check alone decides between launching the deep link and showing the dialog;
        // the negative button's callback is empty.
        if (UtilsStyle.checkPackage(this, "com.xunmeng.pinduoduo")) {
            String pddUrl = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + bean.getGoodsId() + "&pid=YOUR_PDD_PID";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pddUrl));
            startActivity(intent);

        } else {
            new MaterialDialog.Builder(this)
                    .title("安装提醒")
                    .theme(Theme.LIGHT)
                    .titleGravity(GravityEnum.CENTER)
                    .content("亲，您还未安装拼多多客户端")
                    .positiveText("安装拼多多客户端")
                    .negativeText("稍后再说")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            try {
                                // Tries an app-market intent built by ToolUtils for the package;
                                // any exception, such as no matching market, falls through to
                                // opening a download web page instead.
                                startActivity(ToolUtils.jumpToMarket("com.xunmeng.pinduoduo", "com.tencent.android.qqdownloader"));
                            } catch (Exception ex) {
                                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.xunmeng.pinduoduo");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    private static double deciMal(double dividend, double divisor) {
        BigDecimal bigDecimal1 = new BigDecimal(dividend / divisor);
        return bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Created during field initialisation on the main thread that builds the activity, so openjd
     * uses it to run SDK status callbacks on that thread.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView() {
        // A serializable "item" extra means the screen was opened from a product list; otherwise
        // the id and type arrive as separate extras.
        goodlistitem = (TbkShopItemBean) getIntent().getSerializableExtra("item");
        if (goodlistitem == null) {
            goodid = getIntent().getStringExtra("goodid");
            activityId = getIntent().getStringExtra("activityId");
            // Defaults to 0 when the extra is missing; 0 matches no case below, so no platform art
            // is set, and initData then reads the PDDID key.
            type = getIntent().getIntExtra("type", 0);
            // Only 1, 2, 4 and 5 change the coupon background and icon; 5 uses the tianmao art.
            switch (type) {
                case 1:
                    couplayout.setBackgroundResource(R.mipmap.taobao_quan);
                    typeimg.setImageResource(R.mipmap.goods_taobao);
                    break;
                case 2:
                    couplayout.setBackgroundResource(R.mipmap.jingdong_quan);
                    typeimg.setImageResource(R.mipmap.jingdong_icon);
                    break;
                case 4:
                    couplayout.setBackgroundResource(R.mipmap.pinduoduo_quan);
                    typeimg.setImageResource(R.mipmap.pinduoduo_icon);
                    break;
                case 5:
                    couplayout.setBackgroundResource(R.mipmap.tianmao_quan);
                    typeimg.setImageResource(R.mipmap.goods_tianmao);
                    break;
            }
        } else {
            // Type comes from the item's fields: the pinduoduo flag wins, then a null platform
            // means type 2, and anything else is treated as 1, so 5 is never chosen here.
            if (goodlistitem.isIspinduoduo()) {
                type = 4;
                couplayout.setBackgroundResource(R.mipmap.pinduoduo_quan);
                typeimg.setImageResource(R.mipmap.pinduoduo_icon);
            } else if (goodlistitem.getPlatform() == null) {
                couplayout.setBackgroundResource(R.mipmap.jingdong_quan);
                type = 2;
                typeimg.setImageResource(R.mipmap.jingdong_icon);
            } else {
                couplayout.setBackgroundResource(R.mipmap.taobao_quan);
                type = 1;
                typeimg.setImageResource(R.mipmap.goods_taobao);
            }
        }
        // JavaScript is required by the imgReset script run after each page load.
        detailpage.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fit a desktop-width page to the screen width.
        detailpage.getSettings().setUseWideViewPort(true);
        detailpage.getSettings().setLoadWithOverviewMode(true);
        detailpage.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including pages reached through links, so images
                // are resized on each.
                imgReset();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView; returning true stops the system from
                // handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            //证书问题
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page stays blank rather than
                // being shown.
                handler.cancel();
            }
        });
        // Two-column grid; nested scrolling is off so the grid does not consume scroll gestures
        // itself.
        niceselect.setLayoutManager(new GridLayoutManager(this, 2));
        niceselect.setNestedScrollingEnabled(false);
        // Starts empty; getRecommend adds items once the detail response has been handled.
        adapter = new HeaderGoodViewAdapter(R.layout.item_goods_info, new ArrayList<TbkShopItemBean>());
        niceselect.setAdapter(adapter);
    }

    /**
     * Injects a script that caps each img at the page width and lets its height follow; the images
     * must exist in the page, which is why onPageFinished calls it.
     */
    private void imgReset() {
        detailpage.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                " }" +
                "})()");
    }

    /**
     * Shows or hides the detail panel; the content comes from whichever response bean matches
     * type.
     */
    @OnClick(R.id.activity_good_detail_clickto_see_detail)
    public void seetetail() {
        // Opening shows the WebView and sets the close label; closing only hides it, so an already
        // loaded page is kept until the next opening reloads it.
        if (!hasdetail) {
            seedetail.setText("收起图文详情");
            detailpage.setVisibility(View.VISIBLE);
            hasdetail = true;
            if (!isloadding) {
                switch (type) {
                    case 1:
                    case 5:
                        // Loads only once the matching response has arrived: taobaoimgbean for
                        // types 1 and 5, jditem for type 2. Until then, or after a failed
                        // request, the panel stays empty. Type 4 hides this toggle in onSuccess,
                        // and other types load nothing.
                        if (taobaoimgbean != null)
                            detailpage.loadUrl(taobaoimgbean.getData());
                        break;
                    case 2:
                        if (jditem != null)
                            detailpage.loadUrl(jditem.getJdImgTextUrl());
                        break;
                }
            }

        } else {
            hasdetail = false;
            seedetail.setText("查看图文详情");
            detailpage.setVisibility(View.GONE);
        }

    }

    private String getHtmlData(String bodyHTML) {

        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Sends the detail request and fills the screen in its callback; for types 1 and 5 the image
     * detail is requested in parallel, so the two responses may arrive in either order.
     */
    @Override
    protected void initData() {

        // The PID key is chosen by type: 1 or 5 read TAOPID, 2 reads JDPID, anything else PDDID.
        // Coupon URL and commission come from the list item or are empty, and the id is the item's
        // num_iid or goodid.
        UrlHandle.getGoodDetail(CsipSharedPreferences.getString(type == 1 || type == 5 ? "TAOPID" : type == 2 ? "JDPID" : "PDDID", ""), goodlistitem == null || goodlistitem.getCoupon_url() == null ? "" : goodlistitem.getCoupon_url(), goodlistitem == null ? "" : goodlistitem.getCommission(), goodlistitem == null ? goodid : goodlistitem.getNum_iid(), type, new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.d("sss", "onSuccess: " + result);
                // The coupon card stays as laid out until a response succeeds.
                couplayout.setVisibility(View.VISIBLE);
                // Switches on the type known when the request was sent; the 1/5 branch may rewrite
                // it to 1 before getRecommend runs.
                switch (type) {
                    case 1:
                    case 5:
                        taobaoitem = DataFactory.getInstanceByJson(TaoBaoGoodDetailBean.class, result);
                        // user_type 1 swaps to the tianmao art; both branches set type to 1, so
                        // type 5 is merged into 1 from here on, which buynow and getRecommend rely
                        // on.
                        if (taobaoitem.getData().getUser_type() == 1) {
                            type = 1;
                            couplayout.setBackgroundResource(R.mipmap.tianmao_quan);
                            typeimg.setImageResource(R.mipmap.goods_tianmao);
                        } else {
                            type = 1;
                            couplayout.setBackgroundResource(R.mipmap.taobao_quan);
                            typeimg.setImageResource(R.mipmap.goods_taobao);
                        }
                        // Collection state 0 shows the add label and empty icon; any other value
                        // shows the filled icon and remove label.
                        if (taobaoitem.getCollectionState() == 0) {
                            tofavorite.setText("加入收藏");
                            Drawable[] drawables = tofavorite.getCompoundDrawables();
                            Drawable newDrawble = getResources().getDrawable(R.mipmap.good_favorite_not);
                            // setCompoundDrawables draws nothing without bounds, so the old left
                            // drawable's bounds are reused; drawables[0] is null if the layout
                            // gave no left drawable.
                            newDrawble.setBounds(drawables[0].getBounds());
                            tofavorite.setCompoundDrawables(newDrawble, null, null, null);
                        } else {
                            Drawable[] drawables = tofavorite.getCompoundDrawables();
                            Drawable newDrawble = getResources().getDrawable(R.mipmap.good_favorite);
                            newDrawble.setBounds(drawables[0].getBounds());
                            tofavorite.setCompoundDrawables(newDrawble, null, null, null);
                            tofavorite.setText("取消收藏");
                        }
                        // Each thumbnail becomes one banner entry with the same URL as image and
                        // target; with no thumbnail list, pic_url is used as the single entry.
                        if (taobaoitem.getData().getThumb() != null) {
                            List<String> thumb = taobaoitem.getData().getThumb();
                            for (int n = 0; n < thumb.size(); n++) {
                                ADInfo infoa = new ADInfo();
                                infoa.setImghref(thumb.get(n));
                                infoa.setTargethref(thumb.get(n));
                                list.add(infoa);
                            }
                        } else {
                            ADInfo infoa = new ADInfo();
                            infoa.setImghref(taobaoitem.getData().getPic_url());
                            infoa.setTargethref(taobaoitem.getData().getPic_url());
                            list.add(infoa);
                        }
                        // Overwritten below with 立即购买 when the coupon amount is zero.
                        couponprice2.setText("领券￥" + taobaoitem.getCouponData().getCoupon_amount());
                        titletext.setText("    " + taobaoitem.getData().getTitle());
                        DecimalFormat format = new DecimalFormat(".00");
                        // Final price is coupon_price minus coupon_amount, both parsed from
                        // strings; for example 19.9 and 5 give 14.9, shown as ￥14.90. The ".00"
                        // pattern has no integer digit, so 0.5 would print as .50.
                        finalprice.setText("￥" + format.format((Float.parseFloat(taobaoitem.getData().getCoupon_price()) - Float.parseFloat(taobaoitem.getCouponData().getCoupon_amount()))));
                        taobaoprice.setText("淘宝价" + taobaoitem.getData().getCoupon_price());
                        sailernum.setText("销量" + taobaoitem.getData().getVolume());
                        // A zero amount switches the card to buy-now mode: labels change, buynow
                        // and the coupon details are hidden, and the empty-coupon background is
                        // used.
                        if (Float.parseFloat(taobaoitem.getCouponData().getCoupon_amount()) == 0) {
                            couponprice2.setText("立即购买");
                            couponimg.setImageResource(R.mipmap.buy_good);
                            buynow.setText("立即购买");
                            couponprice.setText("券已失效");
                            couponprice.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            couplayout.setBackgroundResource(R.mipmap.coupon_empty);
                            couponprice.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            outdata.setVisibility(View.GONE);
                            totalnum.setVisibility(View.GONE);
                            lastnum.setVisibility(View.GONE);
                        } else {
                            couponprice.setText(taobaoitem.getCouponData().getCoupon_amount() + "元优惠券");
                        }
                        couponimg.setImageResource(R.mipmap.coupon_img);
                        // Start and end times are shown as received, unlike types 2 and 4, which
                        // go through DateUtil with the yyyy.MM.dd pattern.
                        outdata.setText("有效期:" + taobaoitem.getCouponData().getCoupon_start_time() + "~" + taobaoitem.getCouponData().getCoupon_end_time());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lastnum.getLayoutParams();
                        // Both counts must be positive for the bar to show; zero or negative stock
                        // hides the coupon details the same way a zero amount does.
                        int taobaoRemain = taobaoitem.getCouponData().getCoupon_remain_count();//剩余量
                        int taobaoTotal = taobaoitem.getCouponData().getCoupon_total_count();//全部
                        if (taobaoRemain > 0 && taobaoTotal > 0) {
                            int w = totalnum.getWidth();
                            if (taobaoTotal > 0) {
                                // Integer division: taobaoRemain / taobaoTotal exceeds 1 only when remain is at
                                // least twice the total, and then the bar keeps the full width.
                                // Otherwise the width scales. Example: 25 left of 100 on a 300px
                                // track gives 75px.
                                if (taobaoRemain / taobaoTotal > 1)
                                    w = w;
                                else w = taobaoRemain * w / taobaoTotal;
                            }
                            // Assigning the params with the computed width makes the bar lay out
                            // again at its new size.
                            layoutParams.width = w;
                            lastnum.setLayoutParams(layoutParams);
                            lastnumtext.setText("余" + taobaoRemain + "/总" + taobaoTotal);
                        } else {
                            couplayout.setBackgroundResource(R.mipmap.coupon_empty);
                            couponprice.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            outdata.setVisibility(View.GONE);
                            totalnum.setVisibility(View.GONE);
                            lastnum.setVisibility(View.GONE);
                        }
                        // Commission text is taken from the list item, not from the response, so
                        // without an item these labels keep their layout text.
                        if (goodlistitem != null && goodlistitem.getCommissionfinal() != null) {
                            // Keeps the part after the first ￥; for "预估赚￥3.20" that is 3.20. A
                            // string with no ￥, or with ￥ only at its end, has no element 1, and
                            // the index throws.
                            String com = goodlistitem.getCommissionfinal().split("￥")[1];
                            sharereward.setText("￥" + com);
                            goodsinfopreincome.setText("预估赚￥" + com);
                            backprice.setText("自买返￥" + com);
                        }
                        break;
                    case 2:
                        // This branch takes a single picture, prices from the wlPrice fields,
                        // dates through DateUtil and stock from the first couponData entry.
                        jditem = DataFactory.getInstanceByJson(JDGoodDetailBean.class, result);
                        if (jditem.getCollectionState() == 0) {
                            tofavorite.setText("加入收藏");
                            Drawable[] drawables = tofavorite.getCompoundDrawables();
                            Drawable newDrawble = getResources().getDrawable(R.mipmap.good_favorite_not);
                            newDrawble.setBounds(drawables[0].getBounds());
                            tofavorite.setCompoundDrawables(newDrawble, null, null, null);
                        } else {
                            Drawable[] drawables = tofavorite.getCompoundDrawables();
                            Drawable newDrawble = getResources().getDrawable(R.mipmap.good_favorite);
                            newDrawble.setBounds(drawables[0].getBounds());
                            tofavorite.setCompoundDrawables(newDrawble, null, null, null);
                            tofavorite.setText("取消收藏");
                        }
                        // Only one banner entry is added, and none if picUrl is null.
                        if (jditem.getData().getPicUrl() != null) {
                            ADInfo infoa = new ADInfo();
                            infoa.setImghref(jditem.getData().getPicUrl());
                            infoa.setTargethref(jditem.getData().getPicUrl());
                            list.add(infoa);
                        }
                        titletext.setText("    " + jditem.getData().getSkuName());
                        DecimalFormat f = new DecimalFormat(".00");
                        // Final price is wlPrice_after as given, formatted with two decimals;
                        // wlPrice is shown as the list price.
                        finalprice.setText("￥" + f.format(Float.parseFloat(jditem.getData().getWlPrice_after())));
                        taobaoprice.setText("京东价" + jditem.getData().getWlPrice());
                        couponprice2.setText("领券省￥" + jditem.getData().getDiscount());
                        sailernum.setVisibility(View.GONE);
                        // A zero discount switches to buy-now mode the same way as the
                        // coupon_amount check for types 1 and 5.
                        if (Float.parseFloat(jditem.getData().getDiscount()) == 0) {
                            couponimg.setImageResource(R.mipmap.buy_good);
                            couponprice2.setText("立即购买");
                            buynow.setText("立即购买");
                            couponprice.setText("券已失效");
                            couplayout.setBackgroundResource(R.mipmap.coupon_empty);
                            couponprice.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            outdata.setVisibility(View.GONE);
                            totalnum.setVisibility(View.GONE);
                            lastnum.setVisibility(View.GONE);
                        } else {
                            couponprice.setText(jditem.getData().getDiscount() + "元优惠券");
                        }
                        couponimg.setImageResource(R.mipmap.coupon_img);
                        outdata.setText("有效期:" + DateUtil.getTimeString(jditem.getData().getBeginTime(), "yyyy.MM.dd") + "~" + DateUtil.getTimeString(jditem.getData().getEndTime(), "yyyy.MM.dd"));
                        // getCouponList is the coupon link string later handed to openjd; an empty
                        // link or null couponData also hides the coupon details.
                        if (jditem.getData().getCouponList().isEmpty() || jditem.getCouponData() == null) {
                            couplayout.setBackgroundResource(R.mipmap.coupon_empty);
                            couponprice.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            outdata.setVisibility(View.GONE);
                            totalnum.setVisibility(View.GONE);
                            lastnum.setVisibility(View.GONE);
                        } else {
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) lastnum.getLayoutParams();
                            // Only the first couponData entry sizes the bar. Unlike the other
                            // branches, non-positive counts leave the bar as it is instead of
                            // hiding it.
                            int jdRemain = jditem.getCouponData().get(0).getRemainNum();//剩余量
                            int jdTotal = jditem.getCouponData().get(0).getNum();//全部
                            if (jdRemain > 0 && jdTotal > 0) {
                                int w1 = totalnum.getWidth();
                                if (jdTotal > 0) {
                                    // Same scaling as the type 1 bar: 30 left of 60 on a 240px
                                    // track gives 120px.
                                    if (jdRemain / jdTotal > 1)
                                        w1 = w1;
                                    else w1 = jdRemain * w1 / jdTotal;
                                }
                                layoutParams2.width = w1;
                                lastnum.setLayoutParams(layoutParams2);
                                lastnumtext.setText("余" + jdRemain + "/总" + jdTotal);
                            }
                        }
                        if (goodlistitem != null && goodlistitem.getCommissionfinal() != null) {
                            String com = goodlistitem.getCommissionfinal().split("￥")[1];
                            sharereward.setText("￥" + com);
                            goodsinfopreincome.setText("预估赚￥" + com);
                            backprice.setText("自买返￥" + com);
                        }
                        break;
                    case 4:
                        // This branch takes gallery or thumbnail images, prices and discount
                        // divided by 100, and stock from the coupon remain and total quantities.
                        pdditem = DataFactory.getInstanceByJson(PDDGoodDetailBean.class, result);
                        // This type has no detail page to show, so the toggle is hidden.
                        seedetail.setVisibility(View.GONE);
                        if (pdditem.getCollectionState() == 0) {
                            tofavorite.setText("加入收藏");
                            Drawable[] drawables = tofavorite.getCompoundDrawables();
                            Drawable newDrawble = getResources().getDrawable(R.mipmap.good_favorite_not);
                            newDrawble.setBounds(drawables[0].getBounds());
                            tofavorite.setCompoundDrawables(newDrawble, null, null, null);
                        } else {
                            Drawable[] drawables = tofavorite.getCompoundDrawables();
                            Drawable newDrawble = getResources().getDrawable(R.mipmap.good_favorite);
                            newDrawble.setBounds(drawables[0].getBounds());
                            tofavorite.setCompoundDrawables(newDrawble, null, null, null);
                            tofavorite.setText("取消收藏");
                        }
                        // Uses the gallery when it has entries, else the single thumbnail.
                        if (pdditem.getData().getGoods_gallery_urls() != null && pdditem.getData().getGoods_gallery_urls().size() > 0) {
                            List<String> thumb = pdditem.getData().getGoods_gallery_urls();
                            for (int n = 0; n < thumb.size(); n++) {
                                ADInfo infoa = new ADInfo();
                                infoa.setImghref(thumb.get(n));
                                infoa.setTargethref(thumb.get(n));
                                list.add(infoa);
                            }
                        } else {
                            ADInfo infoa = new ADInfo();
                            infoa.setImghref(pdditem.getData().getGoods_thumbnail_url());
                            infoa.setTargethref(pdditem.getData().getGoods_thumbnail_url());
                            list.add(infoa);
                        }
                        titletext.setText("    " + pdditem.getData().getGoods_name());
                        DecimalFormat pdformat = new DecimalFormat(".00");
                        // Prices are divided by 100 before use; for example a min_group_price of
                        // 2990 and a coupon_discount of 500 give 29.9 − 5.0 = 24.9, shown as
                        // ￥24.90.
                        finalprice.setText("￥" + pdformat.format(pdditem.getData().getMin_group_price() / 100.0f - pdditem.getData().getCoupon_discount() / 100.0f));
                        taobaoprice.setText("拼团价" + pdditem.getData().getMin_group_price() / 100.0f);
                        sailernum.setText("销量" + pdditem.getData().getSold_quantity());
                        // Float concatenation prints the raw float, so a discount of 500 shows as
                        // 5.0, without the two-decimal format.
                        couponprice2.setText("领券省￥" + pdditem.getData().getCoupon_discount() / 100.0f);
                        if (pdditem.getData().getCoupon_discount() == 0) {
                            couponimg.setImageResource(R.mipmap.buy_good);
                            couponprice2.setText("立即购买");
                            buynow.setText("立即购买");
                            couponprice.setText("券已失效");
                            couplayout.setBackgroundResource(R.mipmap.coupon_empty);
                            couponprice.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            outdata.setVisibility(View.GONE);
                            totalnum.setVisibility(View.GONE);
                            lastnum.setVisibility(View.GONE);
                        } else {
                            couponprice.setText(pdditem.getData().getCoupon_discount() / 100.0f + "元优惠券");
                        }
                        couponimg.setImageResource(R.mipmap.coupon_img);
                        outdata.setText("有效期:" + DateUtil.getTimeString(pdditem.getData().getCoupon_start_time(), "yyyy.MM.dd") + "~" + DateUtil.getTimeString(pdditem.getData().getCoupon_end_time(), "yyyy.MM.dd"));
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) lastnum.getLayoutParams();
                        int pddRemain = pdditem.getData().getCoupon_remain_quantity();//剩余量
                        int pddTotal = pdditem.getData().getCoupon_total_quantity();//全部
                        if (pddRemain > 0 && pddTotal > 0) {
                            int w2 = totalnum.getWidth();
                            if (pddTotal > 0) {
                                // Same scaling again: 10 left of 40 on a 200px track gives 50px.
                                if (pddRemain / pddTotal > 1)
                                    w2 = w2;
                                else w2 = pddRemain * w2 / pddTotal;
                            }
                            layoutParams1.width = w2;
                            lastnum.setLayoutParams(layoutParams1);
                            lastnumtext.setText("余" + pddRemain + "/总" + pddTotal);
                        } else {
                            couplayout.setBackgroundResource(R.mipmap.coupon_empty);
                            couponprice.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            buynow.setVisibility(View.GONE);
                            outdata.setVisibility(View.GONE);
                            totalnum.setVisibility(View.GONE);
                            lastnum.setVisibility(View.GONE);
                        }
                        if (goodlistitem != null && goodlistitem.getCommissionfinal() != null) {
                            String com = goodlistitem.getCommissionfinal().split("￥")[1];
                            sharereward.setText("￥" + com);
                            goodsinfopreincome.setText("预估赚￥" + com);
                            backprice.setText("自买返￥" + com);
                        }
                        break;
                }
                // Runs after the switch so that pdditem or jditem is already set when getRecommend
                // reads it.
                getRecommend();
                // The banner is built once, after the branch has filled list; list is not cleared
                // first, so its entries accumulate.
                detailimglist.init(GoodDetailActivity.this, list, true);
                detailimglist.setDelayTime(4000);
            }

            @Override
            public void onFailed(String msg) {
                // Finishes only for messages containing that code; any other failure leaves the
                // screen open with the coupon card unchanged and nothing else filled.
                if (msg.contains("914006"))
                    finish();
            }
        }, type == 1 ? (goodlistitem == null ? activityId : goodlistitem.getCoupon_id()) : null);
        // This check runs before the response arrives, so it sees the type from the intent. Types
        // 1 and 5 both read the Taobao image detail in the panel.
        if (type == 1 || type == 5) {
            getImgDetail();
        }
        // Long-press copies the title, including the leading spaces added in onSuccess, to the
        // clipboard; returning true consumes the press.
        titletext.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", titletext.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(GoodDetailActivity.this, "复制成功！");
                return true;
            }
        });
    }

    /**
     * The result fills taobaoimgbean, which the detail panel reads. After a failure (shown as a
     * toast by UrlHandle) the bean stays null and the panel opens empty.
     */
    private void getImgDetail() {
        // Uses the same id as the detail request: the item's num_iid or goodid.
        UrlHandle.taoBaoDetail(goodlistitem == null ? goodid : goodlistitem.getNum_iid(), new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.d("sss", "onSuccess: " + result);
                taobaoimgbean = DataFactory.getInstanceByJson(TaobaoImgDetailBean.class, result);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }


    /**
     * Fetches similar products and appends them to the grid. It must run after the detail
     * response: type 4 reads pdditem's category id, type 2 reads jditem's cname, and other types
     * send empty strings for both.
     */
    private void getRecommend() {
        UrlHandle.getRecommendGood(type, type == 4 ? "" + pdditem.getData().getCategory_id() : "", type == 2 ? jditem.getData().getCname() : "", new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                LogUtils.d("特惠商品=" + result);
                // The returned JSON array is converted to items and appended, so any items already
                // in the adapter are kept.
                List<TbkShopItemBean> list = DataFactory.jsonToArrayList(result, TbkShopItemBean.class);
                adapter.addData(list);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }


    /**
     * Both branches call finish(), matching onBackPressed.
     */
    @OnClick(R.id.activity_good_detail_backto_special)
    public void back() {
        if (TextUtils.isEmpty(CsipSharedPreferences.getString("token", ""))) {
            finish();
        } else {
            finish();
        }
    }

    private String addShareUrl(String url) {
        if (url == null) return null;
        return url.indexOf("?") == -1 ? url + "?apptype=1" : url + "&apptype=1";
    }

    /**
     * Starts the purchase from either buy control. Without a stored token it just closes the
     * screen; otherwise it needs the matching response bean to be set.
     */
    @OnClick({R.id.to_buy_now, R.id.buy_now_2})
    public void buynow() {
        if (TextUtils.isEmpty(CsipSharedPreferences.getString("token", ""))) {
            finish();
        } else {
            // Voucher cost per type: coupon_amount for 1, the discount for 2, coupon_discount/100
            // for 4 (500 gives "5.0"); any other type keeps "0".
            String feestr = "0";
            switch (type) {
                case 1:
                    feestr = taobaoitem.getCouponData().getCoupon_amount();
                    break;
                case 2:
                    feestr = jditem.getData().getDiscount();
                    break;
                case 4:
                    feestr = (pdditem.getData().getCoupon_discount() / 100.0f) + "";
                    break;
            }
            // A separate copy is needed because feestr is reassigned, and the anonymous listeners
            // below may only capture effectively final locals.
            String finalFeenum = feestr;
            // The buy-now label means there is no coupon to claim, so the app opens at once; any
            // other label first asks to spend finalFeenum vouchers. A type with no case, such as 5
            // before the response rewrites it, does nothing.
            if (buynow.getText().toString().equals("立即购买")) {
                switch (type) {
                    case 1:
                        ToTaobaoAndroidPage();
                        break;
                    case 2:
                        openjd(jditem.getData().getCouponList());
                        break;
                    case 4:
                        PddOpenBean bean = new PddOpenBean();
                        bean.setGoodsId(pdditem.getData().getGoods_id() + "");
                        bean.setPid("YOUR_PDD_MEMBER_ID_" + CsipSharedPreferences.getString("PDDID", ""));
                        bean.setUrl("");
                        openpdd(bean);
                        break;
                }
            } else
                DialogFactory.getConfirmDialog2(this, "提示", "确认消耗" + finalFeenum + "购物券领取优惠券？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The voucher charge is made first, and the platform app opens only when
                        // it succeeds; a failure shows the message as a toast and opens nothing.
                        UrlHandle.huabeiPay(finalFeenum, new StringMsgParser() {
                            @Override
                            public void onSuccess(String result) throws JSONException {
                                switch (type) {
                                    case 1:
                                        ToTaobaoAndroidPage();
                                        break;
                                    case 2:
                                        openjd(jditem.getData().getCouponList());
                                        break;
                                    case 4:
                                        PddOpenBean bean = new PddOpenBean();
                                        bean.setGoodsId(pdditem.getData().getGoods_id() + "");
                                        bean.setPid("YOUR_PDD_MEMBER_ID_" + CsipSharedPreferences.getString("PDDID", ""));
                                        bean.setUrl("");
                                        openpdd(bean);
                                        break;
                                }
                                // refreshMy is posted on the default EventBus only after a
                                // successful charge, once the target app has been launched.
                                EventBus.getDefault().post(new Event.refreshMy());
                            }

                            @Override
                            public void onFailed(String msg) {
                                ToastHelper.showToast(msg);
                            }
                        });
                    }
                }).show();
        }
    }


    /**
     * Hands the coupon link to the Kepler web-view service, which opens it in the installed app or
     * reports a status through the callback.
     */
    private void openjd(String url) {
        //当唤京东APP时的回调函数
        OpenAppAction mOpenAppAction = new OpenAppAction() {
            @Override
            public void onStatus(int status, final String data) {
                // The SDK callback is moved onto the main thread through handle before any dialog
                // is built.
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (status) {
                            case 1:
                                break;
                            case 2:
                                break;
                            // Only status 3 is acted on, with the same install prompt and market
                            // fallback as openpdd; every other status is ignored.
                            case 3: //=3,未安装京东app
                                new MaterialDialog.Builder(GoodDetailActivity.this)
                                        .title("安装提醒")
                                        .theme(Theme.LIGHT)
                                        .titleGravity(GravityEnum.CENTER)
                                        .content("亲，您还未安装京东客户端")
                                        .positiveText("安装京东客户端")
                                        .negativeText("稍后再说")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                try {
                                                    startActivity(ToolUtils.jumpToMarket("com.jingdong.app.mall", "com.tencent.android.qqdownloader"));
                                                } catch (Exception ex) {
                                                    Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.jingdong.app.mall");
                                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(it);
                                                }
                                            }
                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                            }
                                        })
                                        .build()
                                        .show();
                                break;
                            case 4:
                                break;
                            case 0:
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        // The same default attach parameter object is reused for every call.
        KeplerApiManager.getWebViewService().
                openAppWebViewPage(GoodDetailActivity.this, url, mKeplerAttachParameter, mOpenAppAction);
    }

    /**
     * Opens coupon_click_url from taobaoitem inside the installed app, or offers to install it; it
     * requires the detail response to have been parsed.
     */
    public void ToTaobaoAndroidPage() {
        if (UtilsStyle.checkPackage(this, "com.taobao.taobao")) {
            String couponurl = taobaoitem.getData().getCoupon_click_url();
            Log.d("sssssss", "ToTaobaoAndroidPage: " + couponurl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Targets the app's browser activity by explicit class name; if the installed app
            // lacks that class, startActivity throws ActivityNotFoundException.
            intent.setClassName("com.taobao.taobao",
                    "com.taobao.browser.BrowserActivity");
            intent.setData(Uri.parse(couponurl));
            // NEW_TASK starts the target in its own task rather than on top of this screen's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Same install prompt as openpdd: a market intent first, the web download page on any
            // exception.
            new MaterialDialog.Builder(this)
                    .title("安装提醒")
                    .theme(Theme.LIGHT)
                    .titleGravity(GravityEnum.CENTER)
                    .content("亲，您还未安装淘宝客户端")
                    .positiveText("安装淘宝客户端")
                    .negativeText("稍后再说")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            try {
                                startActivity(ToolUtils.jumpToMarket("com.taobao.taobao", "com.tencent.android.qqdownloader"));
                            } catch (Exception ex) {
                                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.taobao.taobao");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .build()
                    .show();
        }
    }
}
