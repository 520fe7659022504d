/*
 * Wraps the conference-state and call-back endpoints. Each method that sends a request puts the
 * numbers, the token saved in preferences (empty if none) and ProfileDo's AppId into a map and
 * hands it to NavoteRequestUtil. Results go to the given parser, and every failure is also
 * broadcast as an Event.ErrorEvent on EventBus.
 */
package com.example.pc.zst_sdk.utils.http;

import android.content.Context;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.http.Navote.NavoteCallBack;
import com.example.pc.zst_sdk.utils.http.Navote.NavoteRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TeleconferenceHttp {
    /**
     * 获取会议成员的状态
     * @param context
     * @param numbers 电话号码，多个通过逗号连接
     * @param response
     */
    public static void getConferenceState(Context context, String  numbers, StringMsgParser response){
        Map<String ,Object> params=new HashMap<>();
        params.put("numbers",numbers);
        params.put("token", CsipSharedPreferences.getString("token",""));
        params.put("appId", ProfileDo.getInstance().AppId);
        NavoteRequestUtil.RequestGET(HttpMethod.CONFERSTATE, params, new NavoteCallBack() {
            @Override
            public void onSucess(int state, String msg, String data) throws JSONException {

            }

            @Override
            public void onSucess(int state, String msg, JSONObject data) throws JSONException {
                // Only the JSONObject overload does work: the reply's "data" field goes on as a
                // string. If "data" is missing, getString throws, NavoteRequestUtil turns that
                // into onFailed(-4), and an ErrorEvent with -4 is posted instead.
                response.onSuccess(data.getString("data"));
            }

            @Override
            public void onFailed(int code, String msg, String data) {
                // Failures are only broadcast; response gets no failure call.
                EventBus.getDefault().post(new Event.ErrorEvent(code, msg, data));
            }
        });
    }

    /**
     * 结束会议
     * @param context
     * @param numbers
     * @param response
     */
    public static void endConference(Context context, String  numbers,String voibId,  StringMsgParser response){

    }

    /**
     * 开始会议回拨
     * @param context
     * @param numbers 电话号码 多个使用逗号连接
     * @param response
     */
    public static void startDialBack(Context context, String  numbers,  StringMsgorIdParser response){
        Map<String ,Object> params=new HashMap<>();
        // The server key is "number", singular, even though the value may hold several
        // comma-joined numbers.
        params.put("number",numbers);
        params.put("token", CsipSharedPreferences.getString("token",""));
        params.put("appId", ProfileDo.getInstance().AppId);
        NavoteRequestUtil.RequestPost(HttpMethod.STARTDIALBACK, params, new NavoteCallBack() {
            @Override
            public void onSucess(int state, String msg, String data) throws JSONException {
                // Gets the whole raw reply body, not just its data field, so the parser must pull
                // out what it needs.
                response.onSuccess(data);
            }

            @Override
            public void onSucess(int state, String msg, JSONObject data) throws JSONException {

            }

            @Override
            public void onFailed(int code, String msg, String data) {
                // Unlike getConferenceState and stopDialBack, this method tells the parser about
                // the failure as well as posting to EventBus.
                response.onFailed(code,msg);
                EventBus.getDefault().post(new Event.ErrorEvent(code, msg, data));
            }
        });
    }

    /**
     * 结束回拨
     * @param context
     * @param numbers 电话号码 多个使用逗号连接
     * @param response
     */
    public static void stopDialBack(Context context, String  numbers,  StringMsgParser response){
        Map<String ,Object> params=new HashMap<>();
        params.put("number",numbers);
        params.put("token", CsipSharedPreferences.getString("token",""));
        params.put("appId", ProfileDo.getInstance().AppId);
        NavoteRequestUtil.RequestPost(HttpMethod.STOPDIALBACK, params, new NavoteCallBack() {
            @Override
            public void onSucess(int state, String msg, String data) throws JSONException {
                // Also receives the raw reply body rather than the data field.
                response.onSuccess(data);
            }

            @Override
            public void onSucess(int state, String msg, JSONObject data) throws JSONException {

            }

            @Override
            public void onFailed(int code, String msg, String data) {
                // response hears nothing on failure; only the EventBus event reports it.
                EventBus.getDefault().post(new Event.ErrorEvent(code, msg, data));
            }
        });
    }
}
