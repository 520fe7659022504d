/*
 * Sends the SDK's requests to the backend and hands each reply to a caller-supplied parser as a
 * string. Each public request method builds a parameter map, usually with the fixed appId and a
 * session token, and picks a relative endpoint path. It then passes both to NavoteRequestUtil's
 * GET, POST or image upload call, together with an anonymous NavoteCallBack that turns the reply
 * into a String for StringMsgParser or StringMsgorIdParser. Login and getAdvert also write the
 * reply into CsipSharedPreferences and the ProfileDo singleton, through onSaveBaseInfo and
 * onSaveBuinessInfo. Later calls read those values back, such as the 'token' and 'user_guid'
 * preferences. On failure, most methods call the parser's onFailed and also show a toast or post
 * an EventBus event.
 */
package com.example.pc.zst_sdk.utils.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.bean.ADInfo;
import com.example.pc.zst_sdk.bean.UserBaseInfoBean;
import com.example.pc.zst_sdk.utils.AppUtils;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.DateUtil;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.MD5;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.http.Navote.NavoteCallBack;
import com.example.pc.zst_sdk.utils.http.Navote.NavoteRequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中心化接口
 */

public class UrlHandle {


    /**
     * 获取电话号码段配置
     *
     * @param context
     * @param parser
     */
    public static void getNumberPrefix(Context context,String prefixidentity, final StringMsgorIdParser parser) {
        // The token is taken from the in-memory ProfileDo profile, not from the 'token'
        // preference. The prefixidentity argument is forwarded unchanged.
        Map<String,Object> params=new HashMap<>();
        params.put("token", ProfileDo.getInstance().getToken());
        params.put("prefixidentity",prefixidentity);
        params.put("appId", "20190916135400");
        String url2="sdt/singlecall/number/prefix";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                // Only the String-data overload of onSucess passes anything on, so the reply's
                // data text reaches the caller unparsed.
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // The two-argument onFailed of StringMsgorIdParser also receives the status code,
                // so the caller can tell failure kinds apart. The message is shown as a toast as
                // well.
                parser.onFailed(statusCode,msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 获取中心化Apk的版本号接口
     *
     * @param context
     * @param platFlag
     * @param parser
     */
    public static void GetApkVersion(Context context, int platFlag, final StringMsgParser parser) {
        // platFlag is sent under the key 'type'. No token is attached to this request.
        Map<String,Object> params=new HashMap<>();
        params.put("type", platFlag);
        params.put("appId", "20190916135400");
        String url2 = "sdt/app/version";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                // This reply is read through the JSONObject overload. The 'data' field is taken
                // out with getString, which throws JSONException when the key is missing.
                parser.onSuccess(data.getString("data"));
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // Failure reaches the parser with the message only, and no toast is shown.
                parser.onFailed(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }

    /**
     * 获取地址列表
     *
     * @param fullShortName
     * @param lastIdentity
     * @param parser
     */
    public static void getAreaList(String fullShortName, int lastIdentity, final StringMsgParser parser) {
        Map<String,Object> params=new HashMap<>();
        // The token comes from ProfileDo, as in getNumberPrefix.
        params.put("token", ProfileDo.getInstance().getToken());
        params.put("appId", "20190916135400");
        // fullShortName must not be null, because trim() is called on it. It is sent only when it
        // holds some non-whitespace text.
        if (!fullShortName.trim().isEmpty()) {
            params.put("fullShortName", fullShortName);
        }
        // lastIdentity 0 means no parent code is sent. Any other value is sent as 'code' to ask
        // for the next level down. For example, 0 sends no code, while 12 sends code=12.
        if (lastIdentity != 0) {
            params.put("code", lastIdentity);
        }//获取下一级
        String url2 = "sdt/find/area/list";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 天气
     * @param parser
     */
    public static void tianQi( final StringMsgParser parser) {
        Map<String,Object> map=new HashMap<>();

        // The city is read from the static CsipApp.city field at call time, so it must be set
        // first. This request carries neither a token nor an appId.
        map.put("cityName", CsipApp.city);
        String url2 = "tq/getTq";

        NavoteRequestUtil.RequestGET(url2,map, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 激活体验账号
     *
     * @param cardNum
     * @param cardPwd
     * @param parser
     */
    public static void activityAccount(String cardNum, String cardPwd, String phone, String realName, String idCard, String driverLicense, final StringMsgParser parser) {
        // The card, phone and identity fields are forwarded exactly as given, under the server's
        // own key names, and sent by POST.
        Map<String,Object> params=new HashMap<>();
        params.put("token", ProfileDo.getInstance().getToken());
        params.put("appId", "20190916135400");
        params.put("cardnum", cardNum);
        params.put("cardpwd", cardPwd);
        params.put("phone", phone);
        params.put("realName", realName);
        params.put("idCard", idCard);
        params.put("driverLicense", driverLicense);
        String url2 = "sdt/active/user";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
                    
            {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 用户头像上传文件
     *
     * @param file
     * @param parser
     */
    public static void EditUserAvatar(File file, final StringMsgParser parser) {
        // There is no parameter map here. RequestImage receives only the path and the file, so
        // this method adds no appId or token itself.
        String url2 = "sdt/user/ico/upload/file";
        NavoteRequestUtil.RequestImage(url2, file, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                // The new icon address is read from the 'icoUrl' key of the JSON reply and is the
                // only value passed to the caller.
                parser.onSuccess(data.getString("icoUrl"));
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }

    /**
     * 退出登录
     *
     * @param context
     * @param parser
     */
    public static void LoginOut(Context context, final StringMsgParser parser) {
        Map<String, Object> params = new HashMap<>();

        // The token comes from ProfileDo rather than from the 'token' preference.
        params.put("token", ProfileDo.getInstance().getToken());
        params.put("appId", "20190916135400");
        String url2 = "sdt/logout";

        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                // The server's message msg, not the data, is handed to the caller as the success
                // value.
                parser.onSuccess(msg);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }


    /**
     * 修改密码
     *
     * @param context
     * @param oldPwd
     * @param newPwd
     * @param parser
     */
    public static void MotifyPass(Context context, String oldPwd, String newPwd, final StringMsgParser parser) {
        Map<String, Object> params = new HashMap<>();
        // Both passwords are hashed twice with MD5 before sending, the same double hash that
        // Login, Register and FindPass apply.
        params.put("oldpwd", MD5.Md5(MD5.Md5(oldPwd)));
        params.put("newpwd", MD5.Md5(MD5.Md5(newPwd)));
        // The token is read from the 'token' preference that Login writes, not from ProfileDo.
        params.put("token", CsipSharedPreferences.getString("token", ""));
        params.put("appId", "20190916135400");
        String url2 = "sdt/modifypwd";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                parser.onSuccess(msg);

            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // Failure reaches the parser only, and no toast is shown here.
                parser.onFailed(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) {

            }
        });
    }

    /**
     * 充值卡充值
     *
     * @param cardNum
     * @param cardPwd
     * @param parser
     */
    public static void RechargeCard(Context context, String cardNum, String cardPwd, final StringMsgParser parser) {
        Map<String,Object> params=new HashMap<>();
        params.put("cardnum", cardNum);
        params.put("cardpwd", cardPwd);
        // The token comes from the 'token' preference.
        params.put("token", CsipSharedPreferences.getString("token", ""));
        params.put("appId", "20190916135400");
        String url2 = "sdt/recharge/card";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 获取主页图标接口
     *
     * @param parser
     */
    public static void getMainIcon2(String number, final StringMsgParser parser) {
        Map<String, Object> params = new HashMap<>();
        // number is sent unchanged as imgTypes.
        params.put("appId", "20190916135400");
        params.put("imgTypes", number);
        String url2 = "sdt/app/imgs";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * Copies the login reply into CsipSharedPreferences under fixed keys, and also copies the two
     * balances into the ProfileDo singleton. Each getter chain is dereferenced without null
     * checks, so the bean must contain userinfo, sysprop and usershop objects.
     */
    private static void onSaveBaseInfo(UserBaseInfoBean baseInfo) {
        CsipSharedPreferences.putInt("activity-state", baseInfo.getUserinfo().getState());
        CsipSharedPreferences.putInt("callFeeExchangeShoppingVouchersRate ", baseInfo.getSysprop().getCallFeeExchangeShoppingVouchersRate());
        CsipSharedPreferences.putString("custom_business_im", baseInfo.getUsershop().getImServiceNum());
        CsipSharedPreferences.putString("custom_business_logo", baseInfo.getUsershop().getShopLogo());
        CsipSharedPreferences.putString("custom_business_name", baseInfo.getUsershop().getShopName());
        CsipSharedPreferences.putString("custom_business_remark", baseInfo.getUsershop().getRemark());
        CsipSharedPreferences.putString("custom_business_type", baseInfo.getUsershop().getShopType());
        CsipSharedPreferences.putString("custom_business_id", baseInfo.getUsershop().getShopId());
        CsipSharedPreferences.putString("custom_buiness_longitude", baseInfo.getUsershop().getLongitude());
        CsipSharedPreferences.putString("custon_buiness_latitude", baseInfo.getUsershop().getLatitude());
        CsipSharedPreferences.putString("remain_money", baseInfo.getUserinfo().getTotalmoney());
        // The balance is mirrored into ProfileDo so that in-memory readers see the new value
        // without reading preferences again.
        ProfileDo.getInstance().remain_money = baseInfo.getUserinfo().getTotalmoney();

        CsipSharedPreferences.putString("reward_money", baseInfo.getUserinfo().getTotalreward());
        // The reward total is mirrored the same way as the balance above.
        ProfileDo.getInstance().reward_money = baseInfo.getUserinfo().getTotalreward();
        CsipSharedPreferences.putString("package_expiry", baseInfo.getUserinfo().getPackageexpiry());
        CsipSharedPreferences.putString("package_money", baseInfo.getUserinfo().getPackagemoney());
        CsipSharedPreferences.putString("avatar_url", baseInfo.getUserinfo().getIco());
        CsipSharedPreferences.putString("im_accountid", baseInfo.getUserinfo().getImAccount());
        CsipSharedPreferences.putString("user_nick", baseInfo.getUserinfo().getNick());
        CsipSharedPreferences.putString("user_id", baseInfo.getUserinfo().getUsername());
        CsipSharedPreferences.putString("user_area", baseInfo.getUserinfo().getCityName());
        CsipSharedPreferences.putString("user_gender", baseInfo.getUserinfo().getGender());

        // user_guid holds the user id, which getGoodDetail later sends as userId.
        CsipSharedPreferences.putString("user_guid", baseInfo.getUserinfo().getId());

        // This value is stored as a float, unlike the string fields around it.
        CsipSharedPreferences.putFloat("personal_info", baseInfo.getUserinfo().getReward());

        // This write replaces any 'phone' value that Login stored just before this method was
        // called.
        CsipSharedPreferences.putString("phone", baseInfo.getUserinfo().getPhone());


        // shopUrl must be non-null, because indexOf is called on it.
        String shopUrl = baseInfo.getSysprop().getShopMallInput();
        int http = shopUrl.indexOf("http://");

        int https = shopUrl.indexOf("https://");
        if (http == -1 && https == -1) {
            shopUrl = "http://" + shopUrl;
        }

        String ktg_Url = "";
        int shopUrl_s = shopUrl.indexOf("?");
        if (shopUrl_s > 0) {
            ktg_Url = shopUrl.substring(0, shopUrl_s);
            CsipSharedPreferences.putString("shop_url", shopUrl);
            CsipSharedPreferences.putString("ktg_url", ktg_Url);
        } else {
            CsipSharedPreferences.putString("shop_url", "");
            CsipSharedPreferences.putString("ktg_url", shopUrl);
        }

        // Service, sharing, call-server and IM settings from sysprop are stored under their own
        // keys.
        CsipSharedPreferences.putString("custom_service", baseInfo.getSysprop().getServiceTel());
        CsipSharedPreferences.putString("appVersion", baseInfo.getSysprop().getAppVersion());
        CsipSharedPreferences.putString("shareLink", baseInfo.getSysprop().getShareLink());
        CsipSharedPreferences.putString("shareimage", baseInfo.getSysprop().getShareLogo());
        CsipSharedPreferences.putString("voip_url", baseInfo.getSysprop().getDirectCallServer());
        CsipSharedPreferences.putString("custom_zst_im", baseInfo.getSysprop().getImServiceNum());
        CsipSharedPreferences.putString("third_shop_url", baseInfo.getSysprop().getThirdPartyShopUrl());
        CsipSharedPreferences.putString("jfshop_url", baseInfo.getSysprop().getIntegralShopmall());
        CsipSharedPreferences.putString("wapslit", baseInfo.getSysprop().getZstwapsite());

        CsipSharedPreferences.putString("peripheryUrl", baseInfo.getSysprop().getPeripheryUrl());
        CsipSharedPreferences.putString("nearby_logo", baseInfo.getSysprop().getPeripheryShareLogo());


        // Travel, food, goods and call-fee page links are each stored under a fixed key. These
        // keys must match exactly where they are read back.
        CsipSharedPreferences.putString("SELF_DRIVING", baseInfo.getSysprop().getSelfDrivingStrategyUrl());
        CsipSharedPreferences.putString("NO_AIM_TO_TRALVEL", baseInfo.getSysprop().getNoAppointmentSenicListUrl());
        CsipSharedPreferences.putString("TOUR_GUIDE", baseInfo.getSysprop().getTourGuideUrl());
        CsipSharedPreferences.putString("FREE_TRAVEL", baseInfo.getSysprop().getFreeSenicListUrl());
        CsipSharedPreferences.putString("DISCOUNT_TRAVEL", baseInfo.getSysprop().getPreferentialScenicPortUrl());
        CsipSharedPreferences.putString("FOOD", baseInfo.getSysprop().getDeliciousGoodsUrl());
        CsipSharedPreferences.putString("hotelUrl ", baseInfo.getSysprop().getHotelUrl());
        CsipSharedPreferences.putString("JIUKUAIJIU ", baseInfo.getSysprop().getNineYuanNineGoodsUrl());
        CsipSharedPreferences.putString("TWOFENGDING ", baseInfo.getSysprop().getTwentyYuanGoodsUrl());

        CsipSharedPreferences.putString("CALLFEE_TOTAL_MONEY ", baseInfo.getSysprop().getCallfeelogOfTotalmoneyUrl());
        CsipSharedPreferences.putString("CALLFEE_TOTAL_QUAN ", baseInfo.getSysprop().getCallfeelogOfShoppingvouchersUrl());
        CsipSharedPreferences.putString("CALLFEE_TOTAL_MONEY_TIP ", baseInfo.getSysprop().getCallTeachUrl());
        CsipSharedPreferences.putString("CALLFEE_TOTAL_QUAN_TIP ",baseInfo.getSysprop().getShoppingVouchersGetCommissionTeachUrl());

    }

    /**
     * 登录
     *
     * @param parser
     */
    public static void Login(final Context mContext, final String user, String password, String token, final StringMsgorIdParser parser)
    {
        // The device model from Build.MODEL and the app's version name are read here, ready to be
        // sent with every login attempt.
        String clientid = CsipSharedPreferences.getString("clientid", "");
        String device = Build.MODEL;
        String version = AppUtils.getAppVersionName(mContext);
        Map<String, Object> params = new HashMap<>();
        // A non-empty token selects token login and skips the phone and password. Otherwise the
        // phone and the double MD5 hash of the password are sent.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        } else {
            params.put("phone", user);
            params.put("password", MD5.Md5(MD5.Md5(password)));
        }
        params.put("appId", "20190916135400");
        params.put("device", device);
        params.put("version", version);
        String url2 = "sdt/login";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                LogUtils.d("登录返回==========" + data);
                // Only statusCode 1 counts as success inside this callback. Any other code is
                // reported as failure, even though the success overload was called.
                if (statusCode == 1) {
                    // The data text is mapped onto UserBaseInfoBean. Its token is saved first, so
                    // methods that read the 'token' preference use the new session.
                    UserBaseInfoBean baseInfo = DataFactory.getInstanceByJson(UserBaseInfoBean.class, data);
                    CsipSharedPreferences.putString("token", baseInfo.getToken());
                    // The phone is saved from user only when one was given. onSaveBaseInfo then
                    // writes the server's phone value to the same key anyway.
                    if (!TextUtils.isEmpty(user)) {
                        CsipSharedPreferences.putString("phone", user);
                    }
                    // All profile fields are saved before the caller is notified, so code run from
                    // the callback can read them.
                    onSaveBaseInfo(baseInfo);
                    // The caller receives the literal text 'ok', not the profile. Profile values
                    // have to be read from preferences or ProfileDo afterwards.
                    parser.onSuccess("ok");
                }else{
                    parser.onFailed(statusCode,msg);
                    // This toast uses the given context directly instead of ToastHelper.
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // A transport-level failure reaches the parser with its status code, and no toast
                // is shown.
                parser.onFailed(statusCode, msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 在线抵扣兑换域名额
     *
     * @param jfNum
     * @param changeNum
     * @param parser
     */
    public static void postVocharge(String jfNum, String changeNum, final StringMsgParser parser) {
        Map<String,Object> params=new HashMap<>();
        // The token comes from the 'token' preference.
        params.put("token", CsipSharedPreferences.getString("token", ""));
        params.put("appId", "20190916135400");
        // jfNum is sent as exchangeTotalMoney and changeNum as exchangeShoppingVouchers, both as
        // the strings given.
        params.put("exchangeTotalMoney", jfNum);
        params.put("exchangeShoppingVouchers", changeNum);
        String url2 = "sdt/user/exchange/shopping/vouchers";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                // A statusCode other than 1 is treated as failure. In that case the data text, not
                // msg, is what the parser and the toast receive.
                if (statusCode==1)
                {
                    parser.onSuccess(data);
                }
                else
                {
                    parser.onFailed(data);
                    ToastHelper.showToast(data);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // Failure from the request layer itself reaches the parser without a toast.
                parser.onFailed(msg);

            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 景区列表
     *
     * @param parser
     */

    public static void getSpotList(Context context, String search, int pageIndex, final StringMsgParser parser) {
        Map<String,Object> params=new HashMap<>();
        params.put("token", CsipSharedPreferences.getString("token", ""));
        // The location is read from the static CsipApp longitude and latitude fields at call time.
        params.put("longitude", CsipApp.longitude);
        params.put("latitude", CsipApp.latitude);
        params.put("appId", "20190916135400");
        params.put("page", pageIndex);
        // search_name is added only for a non-null, non-empty search string. pageIndex is sent as
        // 'page', and isApp is always 1.
        if (search!=null&&!search.isEmpty())
        {
            params.put("search_name", search);
        }
        params.put("isApp", 1);
        String url2 = "sdt/tourism/senic/lists";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                // Same rule as postVocharge: only status 1 succeeds, and otherwise the data text
                // is passed on and shown as a toast.
                if (statusCode == 1) {
                    parser.onSuccess(data);
                } else {
                    parser.onFailed(data);
                    ToastHelper.showToast(data);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }


    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param datecode
     * @param parser
     */
    public static void Register(Context context, String phone, String password, String datecode, final StringMsgParser parser) {
        // The password gets the same double MD5 hash as in Login. The SMS code is sent as
        // smsSecurityCode.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", MD5.Md5(MD5.Md5(password)));
        params.put("smsSecurityCode", datecode);
        params.put("registerType", "8");
        params.put("appId", "20190916135400");
        String url2 = "sdt/register";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                // Only status 1 counts as success, and otherwise the data text goes to the parser
                // and the toast.
                if (statusCode == 1) {
                    parser.onSuccess(data);
                } else {
                    parser.onFailed(data);
                    ToastHelper.showToast(data);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);

            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 忘记密码
     *
     * @param context
     * @param phone
     * @param newpwd
     * @param datecode
     * @param parser
     */
    public static void FindPass(Context context, String phone, String newpwd, String datecode,  final StringMsgorIdParser parser) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The new password uses the same double MD5 hash as Login, so the saved value matches what
        // Login later sends.
        params.put("newPassword", MD5.Md5(MD5.Md5(newpwd)));
        params.put("smsSecurityCode", datecode);
        params.put("appId", "20190916135400");
        String url2 = "sdt/forgetpwd";



        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

                // On a status other than 1, the two-argument onFailed receives the status code
                // together with the data text.
                if (statusCode == 1) {
                    parser.onSuccess(data);
                } else {
                    parser.onFailed(statusCode, data);
                    ToastHelper.showToast(data);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // A request-layer failure passes its status code and message, and no toast is
                // shown.
                parser.onFailed(statusCode, msg);

            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param phone
     * @param smsSencurityCode
     * @param smsType          1=注册，2=登录，3=忘记密码，4=修改手机号码
     * @param parser
     */
    public static void GetCode(Context context, String phone, int smsSencurityCode, int smsType, final StringMsgParser parser) {
        // The current time in seconds is formatted with the pattern yyyyMMdd. The sign is the MD5
        // of ProfileDo.KEY, that day string and the phone, joined in that order, so it changes
        // with both the day and the number.
        String utcTime = DateUtil.getTimeString(System.currentTimeMillis() / 1000, "yyyyMMdd");
        String sign = MD5.Md5(ProfileDo.KEY + utcTime + phone);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Both codes are sent as decimal strings, with smsSencurityCode under the key 'type'.
        params.put("type", String.valueOf(smsSencurityCode));
        params.put("smsType", String.valueOf(smsType));
        params.put("appId", "20190916135400");
        String url2 = "sdt/v2/smsSecurityCode";
        // This is the only request here that passes an extra argument to RequestPost: the sign
        // computed above.
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                // Only status 1 succeeds, and otherwise the data text goes to the parser and a
                // toast.
                if (statusCode == 1) {
                    parser.onSuccess(data);
                } else {
                    parser.onFailed(data);
                    ToastHelper.showToast(data);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);

            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        }, sign);
    }

    /**
     * 获取直呼号码配置
     */
    public static void getNumberConfig(final StringMsgParser parser) {
        // This posts to the same path that getNumberPrefix reads with GET, but sends only appId,
        // with no token or prefixidentity.
        Map<String,Object> params=new HashMap<>();
        params.put("appId", "20190916135400");
        String url2 = "sdt/singlecall/number/prefix";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                // Instead of a toast, the failure is also broadcast on the default EventBus as
                // Event.ErrorEvent, carrying the status, message and data.
                EventBus.getDefault().post(new Event.ErrorEvent(statusCode, msg, data));
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 创建花呗订单
     */
    public static void huabeiPay(final String feeNum, final StringMsgParser parser) {
        Map<String,Object> params=new HashMap<>();
        params.put("appId", "20190916135400");
        // The token comes from preferences, and feeNum is forwarded as given.
        params.put("token", CsipSharedPreferences.getString("token", ""));
        params.put("feeNum", feeNum);
        String url2 = "sdt/deduct/charages";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                // As in getNumberConfig, the failure is posted as Event.ErrorEvent on the default
                // EventBus.
                EventBus.getDefault().post(new Event.ErrorEvent(statusCode, msg, data));
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 平台入口
     * @param parser
     * @param url
     */
    public static void MultiGood(String url, final StringMsgParser parser)
    {
        // Turns a full relative URL into a GET request. The part before '?' becomes the path, and
        // each name=value pair after it becomes a parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("token", CsipSharedPreferences.getString("token", ""));
        // url must contain '?' followed by a query, and each '&'-separated pair must contain '=',
        // or split indexing throws. A value is the raw text between the first and second '=' of
        // its pair.
        String query = url.split("\\?")[1];//获取？后面的字段
        String[] pairs = query.split("&");//获得参数
        String searchPlatform = "";
        for (String pair : pairs) {
            String name = pair.split("=")[0];//参数名称

            // A query pair named token replaces the preference token put before the loop. appId is
            // put after the loop, so the fixed appId always wins.
            map.put(name, pair.split("=")[1]);
            if (name.equals("searchPlatform"))//注意在所有的url中平台字段必须为searchPlatform
            {
                searchPlatform = pair.split("=")[1];
            }
        }
        map.put("appId", "20190916135400");
        // The platform is copied into a final local so the anonymous callback can read it.
        final String finalSearchPlatform = searchPlatform;
        String url2 = url.split("\\?")[0];
        NavoteRequestUtil.RequestGET(url2, map, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {
                // Replies for searchPlatform '4' nest the list under
                // data.goods_search_response.goods_list, while other platforms return data
                // directly. For example, 'sdt/goods/x?searchPlatform=4&page=2' requests path
                // 'sdt/goods/x' with searchPlatform=4 and page=2, then unwraps the nested list.
                if (finalSearchPlatform.equals("4")) {
                    String asString = data.getJSONObject("data").getJSONObject("goods_search_response").getString("goods_list");
                    parser.onSuccess(asString);
                } else {
                    String asString = data.getString("data");

                    parser.onSuccess(asString);
                }

            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });

    }

    /**
     * 获取用户信息
     *
     * @param parser
     */
    public static void getUserInfo(final StringMsgParser parser) {
        Map<String,Object> params=new HashMap<>();
        params.put("appId", "20190916135400");
        // The token comes from ProfileDo.
        params.put("token", ProfileDo.getInstance().getToken());
        String url2 = "sdt/user/info";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {


                parser.onSuccess(data);

            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 获取首页动态模块列表
     *
     * @param appFlag
     * @param parser
     */
    public static void getMainModules(Context context, int appFlag, String ids, final StringMsgParser parser) {
        Map<String, Object> params = new HashMap<>();


        params.put("appFlag", "7");
        params.put("appId", "20190916135400");
        String url2 = "sdt/index/modules";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                // imgDomain is saved to 'modules_domain' before the data is passed on, so code run
                // from the callback can already read it. getBlock writes the same key.
                CsipSharedPreferences.putString("modules_domain", data.getString("imgDomain"));
                parser.onSuccess(data.getString("data"));

            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }

    /**
     * Serializes the list with Gson and stores the JSON text under the given key, replacing any
     * earlier value.
     */
    public static void onSaveAdInfos(String key, List<ADInfo> AdInfos) {
        String json = new Gson().toJson(AdInfos);
        LogUtils.d("广告存储 " + key + "==========" + json);
        CsipSharedPreferences.putString(key, json);
    }

    /**
     * 保存商家的广告
     *
     * @param baseInfo
     */
    public static void onSaveBuinessInfo(JSONObject baseInfo) {
        // The in-memory ad map is cleared first. If parsing fails or the banner list is empty,
        // ProfileDo ends up with no 'indexBanner' entry, while the preference copy keeps its older
        // value.
        ProfileDo.getInstance().adInfos.clear();
        try {
            String json = baseInfo.getString("indexBanner");
            Gson gson = new Gson();
            // The TypeToken keeps the List<ADInfo> element type, which a plain class literal would
            // lose to erasure.
            List<ADInfo> banners = gson.fromJson(json, new TypeToken<List<ADInfo>>() {
            }.getType());
            // Only a non-empty list is stored, both in ProfileDo and through onSaveAdInfos.
            if (banners != null && banners.size() > 0) {
                ProfileDo.getInstance().adInfos.put("indexBanner", banners);
                onSaveAdInfos("indexBanner", banners);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到
     */
    public static void getSignIn(final StringMsgParser parser) {
        Map<String,Object> map=new HashMap<>();
        // The token comes from ProfileDo.
        map.put("token",ProfileDo.getInstance().getToken());
        map.put("appId","20190916135400");
        String url2 = "sdt/signin";
        NavoteRequestUtil.RequestPost(url2, map, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // Failure passes the data text rather than msg to the parser, and no toast is
                // shown.
                parser.onFailed(data);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     获取商家的广告
     */
    public static void getAdvert(Context context, String token, final StringMsgParser parser) {
        Map<String, Object> params = new HashMap<>();
        // The token is read from ProfileDo rather than taken from the token argument.
        params.put("token", ProfileDo.getInstance().getToken());
        params.put("appId", "20190916135400");
        String url2 = "sdt/advert";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                // The ad cache is refreshed before Event.userInfoEvent is posted, so subscribers
                // see the new banners. The caller then receives the server message.
                onSaveBuinessInfo(data);
                EventBus.getDefault().post(new Event.userInfoEvent());
                parser.onSuccess(msg);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }

    /**
     * 获取主页图标
     *
     * @param parser
     */
    public static void getMainIcon(final StringMsgParser parser) {
        Map<String, Object> map = new HashMap<>();
        // The image types are fixed to '2,4', which is what separates this method from
        // getMainIcon2, where the caller chooses them.
        map.put("imgTypes", "2,4");
        map.put("appId", "20190916135400");
        String url2 = "sdt/app/imgs";
        NavoteRequestUtil.RequestGET(url2, map, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 获取热门搜索关键字
     *
     * @param context
     * @param parser
     */
    public static void getHotSertch(Context context, final StringMsgParser parser) {
        Map<String,Object> params=new HashMap<>();
        params.put("token", ProfileDo.getInstance().getToken());
        params.put("appId", "20190916135400");
        String url2 = "sdt/goods/hotSearch/getWords";
        // This is a POST, and the word list is read from the reply's 'data' field through the
        // JSONObject overload.
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                parser.onSuccess(data.getString("data"));
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }

    /**
     * 综合搜索
     *
     * @param type
     * @param pageIndex
     * @param key
     * @param parser
     */

    public static void goodSertch(final String platFlag,
                                  String type, int pageIndex, int pageSize, boolean vocherCheck, String key, final StringMsgParser parser, String... shopId)
    {
        String url2 = "sdt/goods/index/search/v2";
        Map<String, Object> params = new HashMap<>();
        // The token comes from the 'token' preference.
        params.put("token", CsipSharedPreferences.getString("token", ""));
        // platFlag '5' is sent as searchPlatform 1 with isTmall=1. Any other value is passed
        // through unchanged, e.g. '2' stays '2'.
        if (platFlag.equals("5")) {
            params.put("searchPlatform", "1");
            params.put("isTmall", "1");
        } else {
            params.put("searchPlatform", platFlag);
        }

        params.put("appId", "20190916135400");
        // When type is non-empty it must have the form 'sort_sortby'. For example, 'price_desc'
        // gives sort=price and sortby=desc, while a value without '_' throws
        // ArrayIndexOutOfBoundsException. An empty type sends neither key.
        if (!type.isEmpty()) {
            params.put("sort", type.split("_")[0]);
            params.put("sortby", type.split("_")[1]);
        }
        params.put("pageNum", pageIndex);
        params.put("pageSize", pageSize);
        // The coupon flag is sent as 1 or 0, and key is sent as keyword only when it is non-empty.
        params.put("isHasCoupon", vocherCheck ? 1 : 0);
        if (!key.isEmpty()) {
            params.put("keyword", key);
        }
        // Only the first shopId is used. When it is absent or empty, isShowInCallfeeArea=1 is sent
        // instead, so the two keys never appear together.
        if (shopId.length > 0&&!shopId[0].isEmpty()) {
            params.put("shopId", shopId[0]);
        } else {
            params.put("isShowInCallfeeArea", "1");
        }
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                // The check is on the caller's platFlag, so '4' reads the nested goods_list. For
                // other platforms, a search_type in the reply is posted as Event.SeartchType
                // before the data reaches the parser.
                if (platFlag.equals("4")) {
                    String asString = data.getJSONObject("data").getJSONObject("goods_search_response").getString("goods_list");
                    parser.onSuccess(asString);
                } else {
                    String asString = data.getString("data");
                    if (data.has("search_type")) {
                        String searchType = data.getString("search_type");
                        EventBus.getDefault().post(new Event.SeartchType(searchType));
                    }
                    parser.onSuccess(asString);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // Failure reaches the parser only, without a toast.
                parser.onFailed(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }

    /**
     * 获取商品列表（积分商城）
     *
     * @param vocherCheck
     * @param pageindex
     * @param pageSize
     * @param parser
     */
    public static void getIntegerGoodList2(final int vocherCheck,
                                           int pageindex, int pageSize, String cid, int brandid, int sort, String sortby,
                                           String name, final StringMsgParser parser) {
        Map<String, Object> map = new HashMap<>();
        String token = CsipSharedPreferences.getString("token", "");
        // The token is added whenever it is non-null, which includes the empty default.
        if (token != null)
            map.put("token", token);
        // vocherCheck is sent as isShowInCallfeeArea.
        map.put("isShowInCallfeeArea", vocherCheck);
        map.put("pageNum", pageindex);
        map.put("pageSize", pageSize);
        // An empty cid, brandid -1 and an empty name each leave out their filter. sort and sortby
        // are always sent.
        if (!cid.isEmpty())
            map.put("typeIdPath", cid);
        if (brandid != -1)
            map.put("brandId", brandid);
        map.put("sort", sort);
        map.put("sortby", sortby);
        if (!name.isEmpty())
            map.put("keyword", name);
        map.put("appId", "20190916135400");
        String url2 = "sdt/goods/index";
        NavoteRequestUtil.RequestGET(url2, map, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                parser.onSuccess(data.getString("data"));
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }

    /**
     * 获取平台的banner
     *
     * @param platFlag
     * @param id
     * @param parser
     */
    public static void GetMutiBanner(int platFlag, String id, final StringMsgorIdParser parser) {
        Map<String, Object> params = new HashMap<>();
        // platFlag goes out as platform and id as typeId. Failures report the status code and
        // message without a toast.
        params.put("platform", platFlag);
        params.put("typeId", id);
        params.put("appId", "20190916135400");
        String url2 = "sdt/goods/allianceplat/type/banners";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(statusCode, msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 获取模块数据
     *
     * @param moduleTypeId
     * @param parser
     */
    public static void getBlock(final int moduleTypeId, final StringMsgParser parser, String... typeId) {

        Map<String, Object> params = new HashMap<>();
        // moduleTypeId is sent as platform, and only the first typeId is used, if one is given.
        params.put("platform", moduleTypeId);
        if (typeId.length > 0) {
            params.put("typeId", typeId[0]);
        }
        params.put("appId", "20190916135400");
        String newToken = CsipSharedPreferences.getString("token", "");
        // The token is sent when non-null, which includes the empty default.
        if (newToken != null) {
            params.put("token", newToken);
        }
        String url2 = "sdt/zst/muilpart/modules";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                // imgDomain is handled the same way as in getMainModules: saved before the data is
                // passed on.
                CsipSharedPreferences.putString("modules_domain", data.getString("imgDomain"));
                parser.onSuccess(data.getString("data"));

            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }


    /**
     * 获取多平台的一级类目
     *
     * @param moduleTypeId
     * @param parser
     */
    public static void GetMutiType(int moduleTypeId, final StringMsgorIdParser parser) {
        Map<String, Object> params = new HashMap<>();
        // Platforms 5 and 6 are both requested as platform 1, so 6 becomes 1 while 3 stays 3, and
        // 5 and 6 receive platform 1's category list.
        params.put("platform", moduleTypeId == 6 || moduleTypeId == 5 ? 1 : moduleTypeId);
        params.put("appId", "20190916135400");


        String url2 = "sdt/goods/allianceplat/type";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                // Failure passes the status code and message without a toast.
                parser.onFailed(statusCode, msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }

    /**
     * 获取平台猜你喜欢的商品
     *
     * @param platform
     * @param cid
     * @param cname
     * @param parser
     */
    public static void getRecommendGood(final int platform, String cid, String cname, final StringMsgParser parser) {
        Map<String, Object> params = new HashMap<>();
        // Only platform 2 adds cname and only platform 4 adds cid. Platforms 1, 3 and 5, and any
        // other value, send just type and appId.
        switch (platform) {
            case 1:

                break;
            case 2:
                params.put("cname", cname);
                break;
            case 3:

                break;
            case 4:
                params.put("cid", cid);
                break;
            case 5:

                break;
        }
        params.put("type", platform);
        params.put("appId", "20190916135400");
        String url2 = "sdt/find/union/platform/recomend/goods";
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                String asString;
                // Platform 4 nests the list under referenceItems.goods_search_response.goods_list,
                // while the other platforms return referenceItems whole.
                if (platform == 4) {
                    asString = data.getJSONObject("referenceItems").getJSONObject("goods_search_response").getString("goods_list");
                    parser.onSuccess(asString);
                } else {
                    asString = data.getString("referenceItems");

                    parser.onSuccess(asString);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {

            }
        });
    }


    /**
     * 淘宝详情
     *
     * @param goodsId
     * @param parser
     */
    public static void taoBaoDetail(String goodsId, final StringMsgParser parser) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", "20190916135400");
        // goodsId is appended to the path as-is instead of being sent as a parameter, and the
        // request is posted.
        String url2 = "sdt/taobao/detail/" + goodsId;
        NavoteRequestUtil.RequestPost(url2, map, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);

            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }


    /**
     * 根据平台id获取商品详情
     *
     * @param positionId
     * @param couponUrl
     * @param commission
     * @param goodsId
     * @param type
     * @param parser
     * @param linkId
     */
    public static void getGoodDetail(String positionId, String couponUrl, String commission
            , String goodsId, int type, final StringMsgParser parser, String... linkId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("type", type);
        // Type 5 sends commission as commission_rate and type 1 sends it as commission. Other
        // types send neither.
        if (type == 5) {
            map.put("commission_rate", commission);
        } else if (type == 1) {
            map.put("commission", commission);
        }
        // userId is the user_guid that onSaveBaseInfo saves at login, and it is empty before then.
        map.put("userId", CsipSharedPreferences.getString("user_guid", ""));
        //有活动id时附带优惠券链接
        if (linkId != null && linkId.length > 0 && linkId[0] != null) {
            // activityId and couponUrl are added together, only when the first linkId is non-null.
            // Otherwise couponUrl is not sent.
            map.put("activityId", linkId[0]);
            map.put("couponUrl", couponUrl);
        }
        map.put("appId", "20190916135400");
        // positionId is always sent, even when null.
        map.put("positionId",positionId);//广告位id
        String url2 = "sdt/get/union/platform/good/detail";
        NavoteRequestUtil.RequestGET(url2, map, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                parser.onSuccess(data);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);

            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });

    }

    /**
     * Posts the callee and the start and end times as decimal strings, with the ProfileDo token
     * and no appId.
     */
    public static void getCountfee(Context context, long starttimes, long endtimes, String phoneNumber, final StringMsgParser parser) {
        Map<String,Object> params=new HashMap<>();
        params.put("callee", phoneNumber);
        params.put("startTime", String.valueOf(starttimes));
        params.put("endTime", String.valueOf(endtimes));
        params.put("token", ProfileDo.getInstance().getToken());
        String url2 = "voip/callback/countfee";
        NavoteRequestUtil.RequestPost(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, String data) throws JSONException
            {
                // The server's message msg, not the data, is handed over as the success value.
                parser.onSuccess(msg);
            }

            @Override
            public void onFailed(int statusCode, String msg, String data) {
                parser.onFailed(msg);
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException {

            }
        });
    }
}
