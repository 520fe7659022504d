/*
 * Keeps the SDK's server choice and the signed-in user's data. Server roots come from the
 * "zst.server" system property if it is set. Otherwise the static istest flag picks the test or
 * production host. Token, phone, nickname and user id are read from and written to
 * CsipSharedPreferences, so they survive restarts. The public fields (AppId, balances, ad and user
 * maps) live only in this in-memory instance.
 */
package com.example.pc.zst_sdk;

import com.example.pc.zst_sdk.bean.ADInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's settings and the signed-in user's profile. Token, phone, nickname and user id live in
 * CsipSharedPreferences under the keys that UrlHandle's login writes.
 */
public class ProfileDo {
    private static ProfileDo instance;

    /** 正式服与测试服 */
    private static final String SERVER = "https://zst.app.example";
    private static final String SERVER_TEST = "https://zst-test.app.example";
    /** The Java system property that points both roots at another server, e.g. http://127.0.0.1:8080 */
    public static final String SERVER_PROPERTY = "zst.server";

    public static String KEY = "";
    public static boolean DEBUG = true;
    /** 是否测试服，TestActivity 的两个按钮设置 */
    public static boolean istest = false;

    public String AppId = "";
    public String remain_money = "";
    public String reward_money = "";
    public Map<String, List<ADInfo>> adInfos = new HashMap<>();
    public Map<String, Object> userInfoMap = new HashMap<>();
    public Map<String, Object> zstUserMap = new HashMap<>();

    /**
     * Created on first request and kept for the life of the process.
     */
    public static ProfileDo getInstance() {
        if (instance == null)
            instance = new ProfileDo();
        return instance;
    }

    /** 接口服务器 */
    public String getServer_URL() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty())
            return server;
        return istest ? SERVER_TEST : SERVER;
    }

    /** H5 页面服务器 */
    public String getServer_URL2() {
        // Delegates to getServer_URL, so the property and istest move the H5 root together with
        // the API root.
        return getServer_URL();
    }

    public String getUserAgent() {
        return " ZSTSDK";
    }

    public String getToken() {
        // Returns "" when no token has been stored.
        return CsipSharedPreferences.getString("token", "");
    }

    public void clearToken() {
        // Stores "" rather than removing the key, so getToken returns "" in both cases.
        CsipSharedPreferences.putString("token", "");
    }

    public String getPhone() {
        return CsipSharedPreferences.getString("phone", "");
    }

    public void setPhone(String phone) {
        CsipSharedPreferences.putString("phone", phone);
    }

    public String getNickname() {
        return CsipSharedPreferences.getString("user_nick", "");
    }

    public void setNickname(String nickname) {
        CsipSharedPreferences.putString("user_nick", nickname);
    }

    public String getUserId() {
        return CsipSharedPreferences.getString("user_id", "");
    }
}
