/*
 * Shows the page named by the "url" extra in a WebView with JavaScript and DOM storage on. The
 * header shows the "title" extra. Only when that extra is empty does a WebChromeClient copy the
 * page's own title into the header. A main-frame load error reveals the error layout, and its
 * refresh button hides it again and reloads. Back presses go through backbtn, which walks the
 * WebView history before closing the screen.
 */
package com.example.pc.zst_sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.pc.zst_sdk.ui.base.BaseActivity;

/**
 * 网页：显示 extra "url" 的页面，标题取 extra "title"，没有时取页面自己的标题；加载失败时显示可刷新的错误页
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.ivRight_quest)
    ImageView rightquest;
    @BindView(R.id.error_layout)
    RelativeLayout errorlayout;
    @BindView(R.id.ivRight_text)
    TextView righttext;
    private WebView webView;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must follow setContentView, because the bound ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        title = findViewById(R.id.web_title);
        webView = findViewById(R.id.web_view);
        String name = getIntent().getStringExtra("title");
        title.setText(name);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other subresources are ignored. Only the page
                // itself switches to the error layout.
                if (request.isForMainFrame()) {
                    errorlayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Without this client, page titles never reach the header, so a passed-in title is never
        // overwritten.
        if (TextUtils.isEmpty(name)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String text) {
                    title.setText(text);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.back_btn_btn)
    public void backbtn() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.refresh_btn_btn)
    public void refresh() {
        // The error layout is hidden before reloading, and onReceivedError shows it again if the
        // reload fails too.
        errorlayout.setVisibility(View.GONE);
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        backbtn();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it stops loading and scripts while
        // the activity is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
