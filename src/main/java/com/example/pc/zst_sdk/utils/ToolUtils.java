package com.example.pc.zst_sdk.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Assorted helpers: request signing text and money display.
 */
public class ToolUtils {

    /**
     * Joins the params as "k1=v1&k2=v2", keys in ascending String order. A null or empty value, or
     * an empty key, is left out. Values are taken with String.valueOf and URL-encoded as UTF-8 when
     * urlEncode is set; keys are lower-cased (before sorting) when keyToLower is set. A null or
     * empty map gives "".
     */
    public static String formatUrlMap2(Map<String, Object> params, boolean urlEncode, boolean keyToLower) {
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
}
