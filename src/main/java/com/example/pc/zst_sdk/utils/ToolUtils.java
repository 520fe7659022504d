package com.example.pc.zst_sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Assorted helpers: request signing text, money display, web pages, files and the app market.
 */
public class ToolUtils {

    /**
     * Joins the params as "k1=v1&k2=v2", keys in ascending String order. A null or empty value, or
     * an empty key, is left out. Values are taken with String.valueOf and URL-encoded as UTF-8 when
     * urlEncode is set; keys are lower-cased (before sorting) when keyToLower is set. A null or
     * empty map gives "".
     */
    public static String formatUrlMap(Map<String, Object> params, boolean urlEncode, boolean keyToLower) {
        if (params == null) {
            return "";
        }
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if (key == null || key.isEmpty() || val.isEmpty()) {
                continue;
            }
            if (urlEncode) {
                try {
                    val = URLEncoder.encode(val, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            sorted.put(keyToLower ? key.toLowerCase(Locale.ROOT) : key, val);
        }
        StringBuilder buff = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (buff.length() > 0) {
                buff.append('&');
            }
            buff.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return buff.toString();
    }

    /**
     * A price for display: rounded half-up to at most two decimals, without trailing zeros, so
     * "19.9" stays "19.9", "20.00" gives "20" and "12.345" gives "12.35". Text that is not a number
     * comes back unchanged (null as "").
     */
    public static String MoneyFormat(String money) {
        if (money == null) {
            return "";
        }
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }

    /** The Intent that shows url in WebViewActivity, under the page's own title. */
    public static Intent getOpenWebview(Context context, String url) {
        return getOpenWebview(context, url, null);
    }

    /** The Intent that shows url in WebViewActivity under the given title. */
    public static Intent getOpenWebview(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Shows url in WebViewActivity; flags are added to the Intent (0 for none). */
    public static void toOpenForWebView(Context context, String url, int flags) {
        context.startActivity(getOpenWebview(context, url).addFlags(flags));
    }

    /** Shows one of the app's own pages, which learn the user from the token added to the url. */
    public static void toOpenForWebViewInward(Context context, String url, String title, int flags) {
        String page = Uri.parse(url).buildUpon().appendQueryParameter("token", ProfileDo.getInstance().getToken())
                .appendQueryParameter("appId", ProfileDo.getInstance().AppId).build().toString();
        context.startActivity(getOpenWebview(context, page, title).addFlags(flags));
    }

    /** Makes the links in the view's text open in WebViewActivity, under the link's text. */
    public static void textHtmlClick(Context context, TextView view) {
        SpannableString text = new SpannableString(view.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            String title = text.subSequence(start, end).toString();
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    context.startActivity(getOpenWebview(context, span.getURL(), title));
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The file behind a Uri: a file Uri's own file, otherwise a copy of the content in the cache
     * folder; null when it can't be read.
     */
    public static File getFileByUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The Intent that shows the app pkg in the market app marketPkg. */
    public static Intent jumpToMarket(String pkg, String marketPkg) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).setPackage(marketPkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
