package com.example.pc.zst_sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.utils.http.HttpMethod;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.Navote.NavoteCallBack;
import com.example.pc.zst_sdk.utils.http.Navote.NavoteRequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category and goods lists of the affiliate platforms (淘宝客、京东客、拼多多).
 * <p>
 * The platform argument is the index the goods tabs use (MainListFragment, FirstMainListFragment,
 * MutiGoodActivity): 0 淘宝, 1 京东, 2 拼多多. 4 is taken as 拼多多 as well; any other value
 * (5 天猫 included) as 淘宝. The request carries the server's own platform code ("platform": 1
 * 淘宝, 2 京东, 4 拼多多). On success the parser gets the response's "data" field as a string.
 */
public class TbkUrlHandle {

    private static final int TAOBAO = 1;
    private static final int JD = 2;
    private static final int PDD = 4;

    /**
     * 获取类别列表，用于列表类别显示
     *
     * @param id       平台（0 淘宝，1 京东，2 拼多多）
     * @param context
     * @param page     页码
     * @param pageSize 每页条数
     * @param parser   成功时得到类别数组（TbkCategoryBean）
     */
    public static void getTbkCateoryList(int id, Context context, String page, String pageSize, final StringMsgParser parser) {
        int platform = platformOf(id);
        Map<String, Object> params = pageParams(platform, page, pageSize);
        // 京东有自己的类别接口，淘宝与拼多多的类别由淘宝客类别接口按 platform 返回
        String url2 = platform == JD ? HttpMethod.JDKCATEGORYLIST : HttpMethod.TBKCATEGORYLIST;
        requestData(url2, params, parser);
    }

    /**
     * 传入具体的类别id或者关键字，获取商品列表
     *
     * @param cid         类别id，空串表示不限
     * @param id          平台（0 淘宝，1 京东，2 拼多多）
     * @param page        页码
     * @param pageSize    每页条数
     * @param sort        排序，空串为默认排序
     * @param startPrice  最低价
     * @param endPrice    最高价
     * @param startRate   最低佣金比例
     * @param endRate     最高佣金比例
     * @param key         关键字；拼多多传的是类别id（opt_id）
     * @param parser      成功时得到商品数组（TbkShopItemBean）
     */
    public static void getTbkShopItem(String cid, int id, String page, String pageSize, String sort,
                                      String startPrice, String endPrice, String startRate, String endRate,
                                      String key, final StringMsgParser parser) {
        int platform = platformOf(id);
        Map<String, Object> params = pageParams(platform, page, pageSize);
        if (!TextUtils.isEmpty(cid))
            params.put("cid", cid);
        if (!TextUtils.isEmpty(sort))
            params.put("sort", sort);
        if (!TextUtils.isEmpty(startPrice))
            params.put("startPrice", startPrice);
        if (!TextUtils.isEmpty(endPrice))
            params.put("endPrice", endPrice);
        if (!TextUtils.isEmpty(startRate))
            params.put("startRate", startRate);
        if (!TextUtils.isEmpty(endRate))
            params.put("endRate", endRate);
        if (!TextUtils.isEmpty(key))
            params.put(platform == PDD ? "opt_id" : "keyword", key);
        String url2 = platform == JD ? HttpMethod.JDKITEMLIST
                : platform == PDD ? HttpMethod.PDDITEMLIST : HttpMethod.TBKITEMLIST;
        requestData(url2, params, parser);
    }

    private static Map<String, Object> pageParams(int platform, String page, String pageSize) {
        Map<String, Object> params = new HashMap<>();
        String token = ProfileDo.getInstance().getToken();
        if (token != null)
            params.put("token", token);
        params.put("appId", "20190916135400");
        params.put("platform", platform);
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        return params;
    }

    /** GET whose answer's "data" field goes to the parser. */
    private static void requestData(String url2, Map<String, Object> params, final StringMsgParser parser) {
        NavoteRequestUtil.RequestGET(url2, params, new NavoteCallBack() {
            @Override
            public void onSucess(int statusCode, String msg, JSONObject data) throws JSONException
            {
                parser.onSuccess(data.getString("data"));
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

    /** The server's platform code for a tab index. */
    private static int platformOf(int id) {
        switch (id) {
            case 1:
                return JD;
            case 2:
            case 4:
                return PDD;
            default:
                return TAOBAO;
        }
    }
}
