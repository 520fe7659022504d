/*
 * Abstract base that configures a WebView for web-page fragments. In initView a subclass supplies
 * the view through setWebView, and then settings, a WebViewClient and a WebChromeClient are
 * installed. initData is empty, so loading a page is left to subclasses, which keep the address in
 * webUrl. The client hands tel: numbers to DialogFactory.getFeedBack, sends mailto: links to a
 * mail app, consumes URLs containing "theodolite=" and cancels loads on SSL errors.
 */
package com.example.pc.zst_sdk.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.pc.zst_sdk.view.DialogFactory;

public abstract class WebViewFragment extends BaseLazyFragment {

    public static final String WEBURL = "web_url";

    protected View mRootView;
    protected String webUrl;

    /**
     * Null until initView runs, so subclasses must not use it before then.
     */
    protected WebView webView;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView() {
        // setWebView must return a non-null view that is already bound.
        webView = setWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkImage(false);
        // JavaScript is on, while pages from file URLs are denied access to other files and
        // origins; DOM storage, databases, geolocation and form saving are off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBlockNetworkImage(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);

        // Every load goes to the network and ignores cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The suffix is appended with no separator, so "... Safari/537.36" becomes "...
        // Safari/537.36sdt-android-broswer".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "sdt-android-broswer");

        // 适应各种分辨率
        int density = getResources().getDisplayMetrics().densityDpi;
        // FAR is the fallback: LOW maps to CLOSE, MEDIUM to MEDIUM and HIGH to FAR, and any other
        // density, such as 320 dpi, also keeps FAR.
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }

        webSettings.setDefaultZoom(zoomDensity);

        // Mixed-content mode exists only from Lollipop on; older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时停止加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view , String url){
                // Dashes are stripped before the number is passed on, so "tel:010-1234-5678" gives
                // "01012345678"; returning true stops the WebView from loading the link.
                if (url.startsWith("tel:")) {
                    String tel = url.replaceAll("tel:", "");
                    tel = tel.replaceAll("-", "");
                    DialogFactory.getFeedBack(getActivity(),tel);
                    return true;
                }
                // Any URL containing "theodolite=" is consumed with no navigation.
                if (url.contains("theodolite=")) {
                    return true;
                }
                if (url.startsWith("mailto:")) {
                    // Opens a mail app through ACTION_SENDTO with the mailto: address and an empty
                    // subject and body.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");//主题
                    intent.putExtra(Intent.EXTRA_TEXT, "");//内容
                    startActivity(intent);
                    return true;
                }
                // Other URLs fall through to the default, which lets the WebView load them itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    protected abstract WebView setWebView();

    @Override
    protected void initData() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
