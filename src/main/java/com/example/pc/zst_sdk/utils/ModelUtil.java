/*
 * Builds fixed menu and placeholder data for the SDK's screens: channel grids that pair a label, a
 * numeric item code and an icon resource, category tabs, a banner URL list, a notice list, an
 * empty-goods marker and a title. Category tabs come two ways: getTabCategoryData fetches the list
 * over the network and posts the parsed beans on the default EventBus, and a subscriber can turn
 * them into Channel tabs with getTabCategoryItem. getCategoryTab gives the single default tab for
 * use before any data is loaded. Every method is static and builds a new list on each call.
 */
package com.example.pc.zst_sdk.utils;

import android.content.Context;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.ChannelEntity;
import com.example.pc.zst_sdk.bean.DynamicBean;
import com.example.pc.zst_sdk.bean.TbkCategoryBean;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.view.tagBar.Channel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ModelUtil {

    /**
     * Item codes stored as the third ChannelEntity argument. A code is not tied to one label:
     * ITEM_TAOBAO (17) appears under three different labels across the lists below, so a handler
     * that switches on the code sees the same value for each of them.
     */
    public static final int ITEM_REGEDIT = -1;
    public static final int ITEM_CALL = 1;
    public static final int ITEM_QR = 2;
    public static final int ITEM_COUPONS = 3;
    public static final int ITEM_RECHARGE = 4;
    public static final int ITEM_BUINESS = 6;
    public static final int ITEM_STORE = 7;
    public static final int ITEM_SUPER = 8;
    public static final int ITEM_FLY_PIG = 9;
    public static final int ITEM_TBUY = 10;
    public static final int ITEM_ATB = 11;
    public static final int ITEM_JHS = 12;
    public static final int ITEM_SPEAD = 13;
    public static final int ITEM_SIGN = 14;
    public static final int ITEM_PINDUODUO = 15;//拼多多；
    public static final int ITEM_HUABEIGOU = 16;//花呗购；
    public static final int ITEM_TAOBAO = 17;//淘宝；
    public static final int ITEM_TIANMAO = 18;//天猫；
    public static final int ITEM_JINGDONG = 19;//京东；
    public static final int ITEM_PAY = 20;//代付款；
    public static final int ITEM_GOOD_SHOW = 21;//逛好货；
    public static final int ITEM_PAY_HUABEI = 22;//代付花呗；
    public static final int ITEM_SERVICE_CENTER = 23;//服务中心；
    public static final int ITEM_VIP = 24;//会员中心；
    public static final int ITEM_ONLINE = 25;//线上商城；
    public static final int ITEM_OFFLINE = 26;//线下门店；
    public static final int ITEM_ACTIVTY = 27;//门店活动；
    public static final int ITEM_INFO = 28;//商家信息；
    public static final int ITEM_SERVICE = 29;//门店客服；

    /**
     * The order of the adds is the order of the returned list. Every entry here has an empty
     * second argument and the same default icon.
     */
    public static List<ChannelEntity> getShopChannelData() {
        List<ChannelEntity> channelDatas = new ArrayList<>();
        channelDatas.add(new ChannelEntity("线上商城", "", ITEM_BUINESS, R.mipmap.default_icon));
        channelDatas.add(new ChannelEntity("线下门店", "", ITEM_QR, R.mipmap.default_icon));
        channelDatas.add(new ChannelEntity("商家活动", "", ITEM_COUPONS, R.mipmap.default_icon));
        channelDatas.add(new ChannelEntity("商家信息", "", ITEM_INFO, R.mipmap.default_icon));
        channelDatas.add(new ChannelEntity("商家客服", "", ITEM_SERVICE, R.mipmap.default_icon));
        return channelDatas;
    }

    public static List<ChannelEntity> getFirst2ChannelData() {
        List<ChannelEntity> channelDatas = new ArrayList<>();
        channelDatas.add(new ChannelEntity("话币充值", "", ITEM_TAOBAO, R.mipmap.huabi_pay));
        channelDatas.add(new ChannelEntity("保险服务", "", ITEM_TIANMAO, R.mipmap.safe_service));
        channelDatas.add(new ChannelEntity("旅游", "", ITEM_JINGDONG, R.mipmap.tranving));
        channelDatas.add(new ChannelEntity("签到", "", ITEM_PINDUODUO, R.mipmap.check_in));
        return channelDatas;
    }

    public static List<ChannelEntity> getFirstChannelData() {
        List<ChannelEntity> channelDatas = new ArrayList<>();
        channelDatas.add(new ChannelEntity("自驾攻略", "", ITEM_TAOBAO, R.mipmap.self_driving));
        channelDatas.add(new ChannelEntity("随便游", "", ITEM_TIANMAO, R.mipmap.random_driving));
        channelDatas.add(new ChannelEntity("向导", "", ITEM_JINGDONG, R.mipmap.guide));
        channelDatas.add(new ChannelEntity("会员注册", "", ITEM_REGEDIT, R.mipmap.vip_rejest));
        return channelDatas;
    }

    public static List<ChannelEntity> getChannelData() {
        List<ChannelEntity> channelDatas = new ArrayList<>();
        channelDatas.add(new ChannelEntity("淘宝", "", ITEM_TAOBAO, R.mipmap.icon_taobao));
        channelDatas.add(new ChannelEntity("天猫", "", ITEM_TIANMAO, R.mipmap.icon_tmall));
        channelDatas.add(new ChannelEntity("京东", "", ITEM_JINGDONG, R.mipmap.icon_jingdong));
        channelDatas.add(new ChannelEntity("拼多多", "", ITEM_PINDUODUO, R.mipmap.icon_pinduoduo));
        return channelDatas;
    }

    /**
     * A null input yields one tab with an empty id and the "综合" label, the same as getCategoryTab.
     * A non-null input is copied, then each bean becomes one Channel in input order, so an empty
     * list gives no tabs.
     */
    public static ArrayList<Channel> getTabCategoryItem(List<TbkCategoryBean> data) {

        List<TbkCategoryBean> categoryBeans = new ArrayList<>();
        if (data != null) {
            for (TbkCategoryBean cBean : data) {
                categoryBeans.add(cBean);
            }

            ArrayList<Channel> cannelDatas = new ArrayList<>();
            if (categoryBeans != null) {
                for (int i = 0; i < categoryBeans.size(); i++) {
                    // prefer opt_id, fall back to id when it is missing
                    cannelDatas.add(new Channel(categoryBeans.get(i).getOpt_id()
                            == null || categoryBeans.get(i).getOpt_id().isEmpty() ?
                            categoryBeans.get(i).getId() : categoryBeans.get(i).getOpt_id(),
                            categoryBeans.get(i).getName()));
                }
            }
            return cannelDatas;
        } else {
            ArrayList<Channel> cannelDatas = new ArrayList<>();
            cannelDatas.add(new Channel("", "综合"));

            return cannelDatas;
        }
    }

    /**
     * Returns at once. The result arrives later through the parser callback, so callers must
     * subscribe to getTabCategoryDataEvent to receive it.
     */
    public static void getTabCategoryData(Context context, int id) {
        TbkUrlHandle.getTbkCateoryList(id, context, "1", "1000", new StringMsgParser() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // The response is parsed into a list and posted on the default EventBus. A
                // JSONException from parsing is not caught here and propagates to whatever invoked
                // onSuccess.
                ArrayList<TbkCategoryBean> tbkCategoryBean = DataFactory.jsonToArrayList(data, TbkCategoryBean.class);
                EventBus.getDefault().post(new Event.getTabCategoryDataEvent(tbkCategoryBean));
            }

            // Failures are ignored, so no event is posted and subscribers keep the tabs they
            // already show.
            @Override
            public void onFailed(String data) {
            }
        });
    }

    /**
     * Returns the same default tab as the null branch of getTabCategoryItem.
     */
    public static ArrayList<Channel> getCategoryTab() {
        ArrayList<Channel> cannelDatas = new ArrayList<>();
        cannelDatas.add(new Channel("", "综合"));
        return cannelDatas;
    }

    /**
     * Returns a one-element list holding a fixed remote image URL.
     */
    public static List<String> getBannerData() {
        List<String> bannerData = new ArrayList<>();
        bannerData.add("http://img2.imgtn.bdimg.com/it/u=2850936076,2080165544&fm=206&gp=0.jpg");

        return bannerData;
    }

    /**
     * Returns a single placeholder notice with an empty second field.
     */
    public static List<DynamicBean> getNoticeData() {
        List<DynamicBean> dynameicData = new ArrayList<>();
        dynameicData.add(new DynamicBean("当前无公告", ""));
        return dynameicData;
    }

    /**
     * Returns a one-element list whose only bean has noData set to true and carries the caller's
     * height. No other fields are set on it.
     */
    public static List<TbkShopItemBean> getNoDataGoods(int height) {
        List<TbkShopItemBean> nodata = new ArrayList<>();
        TbkShopItemBean shopItemBean = new TbkShopItemBean();
        shopItemBean.setNoData(true);
        shopItemBean.setHeight(height);
        nodata.add(shopItemBean);
        return nodata;
    }

    /**
     * Returns a fixed title and does not depend on any state.
     */
    public static String getTitleData() {
        return "附近商家";
    }
}
