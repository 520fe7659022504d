/*
 * Shows a bill page in a WebView and lets that page call back into the app. onViewCreated runs
 * initView, which through WebViewFragment.initView configures the WebView returned by setWebView
 * and then sizes the status-bar spacer. It then runs initData, which reads the page address from
 * the shared preference "FREE_TRAVEL", registers this fragment under many JavaScript names and
 * loads the page. Page-called methods run on a WebView background thread, so HandleSDTBackIsShow,
 * getAndroidGPS and getAndroidParameter post a Runnable to the WebView before touching views or
 * scripts. UpdateWebView pushes a refresh into the page the same way.
 */
package com.example.pc.zst_sdk.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.LocBean;
import com.example.pc.zst_sdk.bean.TokenForJSBean;
import com.example.pc.zst_sdk.good.MainActivity;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.gd.location.ShowLocationActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 *  账单
 */
public class BillFragment extends WebViewFragment {
    /**
     * Title-bar back button; the page shows or hides it through HandleSDTBackIsShow, and a click
     * runs doBack.
     */
    @BindView(R.id.title_back_rtn)
    LinearLayout backbtn;

    public static final int SELECT_STORE_CODE = 0x19;


    /**
     * WebView from the layout; setWebView hands it to the parent, so it must already be bound when
     * initView runs.
     */
    @BindView(R.id.webviewfragmet)
    WebView webviewfragmet;

    /**
     * Spacer view whose height initView sets to the status bar height.
     */
    @BindView(R.id.zhuangtailan)
    View zhuangtailan;

    Unbinder unbinder;


    /**
     * Called from the page with a JSON location; parses it into LocBean and opens
     * ShowLocationActivity with the title "去这里", latitude and longitude as doubles, and coord 1.
     */
    @JavascriptInterface
    public void handlerParams(String json) {
        LocBean bean = DataFactory.getInstanceByJson(LocBean.class, json);

        Intent intent = new Intent(getActivity(), ShowLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "去这里");
        bundle.putDouble("latitude", (Double.valueOf(bean.getLat())));
        bundle.putDouble("longitude", (Double.valueOf(bean.getLongX())));
        bundle.putInt("coord", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * initView must run before initData because initData calls methods on webView, which initView
     * assigns; in the other order webView would still be null.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView();
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView() {
        // The parent call must come first, since it assigns and configures webView.
        super.initView();
        // Keeps the spacer's other layout params and replaces only its height with
        // MainActivity.status_bar_height; setLayoutParams makes the change take effect.
        ViewGroup.LayoutParams layoutParams = zhuangtailan.getLayoutParams();
        layoutParams.height = MainActivity.status_bar_height;
        zhuangtailan.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        super.initData();
        // If the key was never saved, the given default is loaded instead.
        webUrl = CsipSharedPreferences.getString("FREE_TRAVEL", "");
        // 注册网页可调用的 JS 接口
        webView.addJavascriptInterface(this, "SDTBackIsShow");
        // Every name binds this same object, so the page reaches all @JavascriptInterface methods
        // of this class through any of them; for example, ZSTShut.getAndroidGPS() and
        // callAppGps.getAndroidGPS() behave the same.
        webView.addJavascriptInterface(this, "reqCancelCode");
        webView.addJavascriptInterface(this, "ZSTRequestPage");
        webView.addJavascriptInterface(this, "handleQrParams");
        webView.addJavascriptInterface(this, "handleGoods");
        webView.addJavascriptInterface(this, "refreshAppBanner");
        webView.addJavascriptInterface(this, "reqSaveImage");
        webView.addJavascriptInterface(this, "postGoodsUrl");
        webView.addJavascriptInterface(this, "callAppGps");
        webView.addJavascriptInterface(this, "reqAuditStatus");
        webView.addJavascriptInterface(this, "postImgUrl");
        webView.addJavascriptInterface(this, "ZSTRequestShUserId");
        webView.addJavascriptInterface(this, "ZSTRequestShareUserId");
        webView.addJavascriptInterface(this, "callZSTOnlineShop");
        webView.addJavascriptInterface(this, "ZSTRequestpostUrl");
        webView.addJavascriptInterface(this, "ZSTShut");
        webView.addJavascriptInterface(this, "ZSTCallApp");
        webView.addJavascriptInterface(this, "noReportBtn");
        webView.addJavascriptInterface(this, "ZSTVipCenter");
        webView.addJavascriptInterface(this, "ZSTOpenTaobaoGoodsDetails");
        webView.addJavascriptInterface(this, "ZSTRequestParameter");
        webView.addJavascriptInterface(this, "ZSTRequestRechargeableCoin");
        webView.addJavascriptInterface(this, "ZSTRequestNoReady");
        webView.addJavascriptInterface(this, "ZSTRequestGoLogin");
        webView.addJavascriptInterface(this, "ZSTRequestSaveAlbum");
        webView.addJavascriptInterface(this, "ZSTRequestMailListShare");
        webView.addJavascriptInterface(this, "ZSTRequestTaoBaoDetail");
        webView.addJavascriptInterface(this, "ZSTRequestGoJDK");
        webView.addJavascriptInterface(this, "ZSTRequestPositionId");
        webView.addJavascriptInterface(this, "ZSTRequestAlertMsg");
        webView.addJavascriptInterface(this, "ZSTPostOrder");
        webView.addJavascriptInterface(this, "ZSTRequestpostImg");
        webView.addJavascriptInterface(this, "ZSTRequestUserId");
        webView.addJavascriptInterface(this, "ZSTOpenAddressList");
        webView.addJavascriptInterface(this, "ZSTPostQQ");
        webView.addJavascriptInterface(this, "ZSTPostQun");
        webView.addJavascriptInterface(this, "ZSTRequestpostStr");
        webView.addJavascriptInterface(this, "ZSTPostLink");
        webView.addJavascriptInterface(this, "androidJs");
        webView.addJavascriptInterface(this, "ZSTPostRechargeOrder");
        webView.addJavascriptInterface(this, "ZSTPostNoShare");
        webView.addJavascriptInterface(this, "ZSTRequestMember");
        webView.addJavascriptInterface(this, "ZSTRequestGPS");
        webView.addJavascriptInterface(this, "ZSTGoodsDetail");
        webView.addJavascriptInterface(this, "ZSTRequestPersonData");
        webView.addJavascriptInterface(this, "ZSTRequestShare");
        webView.addJavascriptInterface(this, "ZSTRequestAdmission");
        webView.addJavascriptInterface(this, "ZSTEntryBusiness");
        webView.addJavascriptInterface(this, "ZSTNoShare");
        webView.addJavascriptInterface(this, "callAppMethods");
        webView.addJavascriptInterface(this, "respGetStorage");
        webView.addJavascriptInterface(this, "ZSTNoRefresh");
        webView.addJavascriptInterface(this, "ZSTRequestGoPDD");
        webView.addJavascriptInterface(this, "ZSTRequestGoOrderList");
        webView.addJavascriptInterface(this, "ZSTRequestGoAPPIndex");
        webView.addJavascriptInterface(this, "ZSTPostColor");
        webView.addJavascriptInterface(this, "ZSTGetExtension");
        webView.addJavascriptInterface(this, "ZSTOnlyBuyCard");
        webView.addJavascriptInterface(this, "ZSTRecommendedBusiness");
        webView.addJavascriptInterface(this, "ZSTShareInterface");
        webView.addJavascriptInterface(this, "ZSTShareBack");
        webView.addJavascriptInterface(this, "ZSTProShow");
        webView.addJavascriptInterface(this, "ZSTRequestCity");
        webView.addJavascriptInterface(this, "ZSTPostDeluxeOrder");
        webView.addJavascriptInterface(this, "ZSTNavigation");
        webView.addJavascriptInterface(this, "ZSTSweepCodePay");
        webView.addJavascriptInterface(this, "ZSTProShowReport");
        webView.addJavascriptInterface(this, "ZSTProShowRules");
        webView.addJavascriptInterface(this, "reqSignin");
        webView.addJavascriptInterface(this, "reqSetStorage");
        webView.addJavascriptInterface(this, "postPayOrder");
        webView.addJavascriptInterface(this, "refreshProShow");
        webView.addJavascriptInterface(this, "postPayOrder");
        webView.addJavascriptInterface(this, "openWeb");
        webView.addJavascriptInterface(this, "ZSTShut");

        // Interfaces are registered before loading because objects added with
        // addJavascriptInterface appear only in pages loaded afterwards.
        webView.loadUrl(webUrl);

        // A click walks back through the WebView history, not the fragment back stack.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarColorTransformEnable(true)
                .init();
    }


    /**
     * Returns the bound view that WebViewFragment.initView configures.
     */
    @Override
    protected WebView setWebView() {
        return webviewfragmet;
    }

    /**
     * The layout must contain the ids webviewfragmet, title_back_rtn and zhuangtailan, which the
     * view binding requires.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    //网页控制返回按钮是否显示，"1" 为显示
    @JavascriptInterface
    public void HandleSDTBackIsShow(final String state) {
        // Posted because page calls arrive off the UI thread, and view visibility must change on
        // it.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Only exactly "1" shows the button; any other value, such as "0" or "true", hides
                // it and frees its space (GONE).
                if (state.equals("1")) {
                    backbtn.setVisibility(View.VISIBLE);
                } else {
                    backbtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 无效token
     */
    @JavascriptInterface
    public void postAndroidInvalid() {//登录过期
        // Expiry is reported as a tokenAbateEvent on the default EventBus; what happens next is
        // left to subscribers of that event.
        EventBus.getDefault().post(new Event.tokenAbateEvent("登录过期，请重新登录！"));
    }


    /**
     * 更新网页
     */
    public void UpdateWebView() {
        // webView stays null until initView runs, and the refresh is skipped in that case.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's global ZSTObtainBill function by loading a javascript: URL.
                    webView.loadUrl("javascript:ZSTObtainBill()");
                }
            });
        }
    }

    @JavascriptInterface
    public void getAndroidGPS() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Sends the cached CsipApp coordinates as one text argument; with latitude
                    // 30.5 and longitude 120.1 the script becomes ZSTGetGPS('{30.5,120.1}').
                    webView.loadUrl("javascript:ZSTGetGPS('{" + CsipApp.latitude + "," + CsipApp.longitude + "}')");
                }
            }
        });
    }


    @JavascriptInterface
    public void getAndroidParameter() {
        TokenForJSBean bean = new TokenForJSBean();
        Gson gson = new Gson();

        // When the hosting activity was started with the extra "agent" set to true, the bean also
        // carries the saved bind_agent_id.
        if (getActivity().getIntent().getBooleanExtra("agent", false)) {
            bean.setToken(ProfileDo.getInstance().getToken());
            bean.setBindAgentId(CsipSharedPreferences.getString("bind_agent_id", ""));
        } else {
            bean.setToken(ProfileDo.getInstance().getToken());
        }

        final String msg = gson.toJson(bean);
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Only when a token exists, the raw token is read again and sent to both a global
                // ZSTObtainParameter and mobile.ZSTObtainParameter, so the page may define either
                // one.
                if (ProfileDo.getInstance().getToken() != null) {
                    if (msg != null) {
                        if (webView != null) {
                            webView.loadUrl("javascript:ZSTObtainParameter('" + ProfileDo.getInstance().getToken() + "')");
                            webView.loadUrl("javascript:mobile.ZSTObtainParameter('" + ProfileDo.getInstance().getToken() + "')");
                        }
                        LogUtils.d("js网页传递token=============");
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Steps back in the page history when there is an entry to go back to; on the first page, or
     * before webView exists, it does nothing.
     */
    public void doBack() {
        if (webView == null)
            return;
        if (webView.canGoBack())
            webView.goBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
