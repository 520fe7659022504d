/*
 * Receives NavoteRequestUtil results: on state 1 both onSucess overloads run, raw string first;
 * otherwise onFailed gets the code.
 */
package com.example.pc.zst_sdk.utils.http.Navote;

import org.json.JSONException;
import org.json.JSONObject;

public interface NavoteCallBack {
    void onSucess(int state, String msg, String data) throws JSONException;
    void onSucess(int state, String msg, JSONObject data) throws JSONException;
    void onFailed(int code, String msg, String data);
}
