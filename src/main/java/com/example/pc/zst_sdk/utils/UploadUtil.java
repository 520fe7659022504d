/*
 * Uploads one image file, together with the user's token and a folder path, through
 * NavoteRequestUtil. It reports either the returned URL or the failure message to the caller's
 * callback. The folder is stored in the singleton, so setPath must come before uploadimg and it
 * affects every later upload from any caller.
 */
package com.example.pc.zst_sdk.utils;

import android.content.Context;

import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.utils.http.Navote.NavoteCallBack;
import com.example.pc.zst_sdk.utils.http.Navote.NavoteRequestUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传：把图片存进服务器的文件库（upload/file，放在 setPath 设的文件夹下），回调图片的 URL
 */
public class UploadUtil {
    private static UploadUtil instance;
    /**
     * Stays empty until setPath is called, and is sent unchanged with each upload.
     */
    private String path = "";

    public interface uploadcallback {
        void onsuccess(String urlpath);

        void failer(String message);
    }

    /**
     * Synchronized so that two concurrent first calls still create only one instance.
     */
    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    /** 之后上传的图片所在的文件夹 */
    public void setPath(String path) {
        this.path = path;
    }

    public void uploadimg(Context context, String name, String filePath, final uploadcallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", path);
        params.put("name", name);
        params.put("token", ProfileDo.getInstance().getToken());
        params.put("appId", "20190916135400");
        NavoteRequestUtil.RequestImageWithParam("upload/file", params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {
                // Only this JSON-object success path reaches the callback. If the response has no
                // "url", getString throws JSONException.
                callback.onsuccess(data.getString("url"));
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) {
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                callback.failer(msg);
            }
        }, new File(filePath));
    }
}
