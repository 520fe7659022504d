package com.example.pc.zst_sdk.utils;

import com.example.pc.zst_sdk.bean.CityListBean;
import com.example.pc.zst_sdk.bean.CommendSpotBean;
import com.example.pc.zst_sdk.bean.TbkCategoryBean;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;

import java.util.ArrayList;

/**
 * The EventBus events of the app, one nested class each. Values that subscribers read have a
 * getter; values that no subscriber reads yet are public final fields.
 */
public class Event {

    /** The TLS handshake with the server failed (Novate code 1005): log in again. */
    public static class ToReLogin {
    }

    /** The server answered state 10000: the token is no longer valid. */
    public static class tokenAbateEvent {
        public final String msg;

        public tokenAbateEvent(String msg) {
            this.msg = msg;
        }
    }

    /** A failed request, forwarded to the SDK user by ZSTSDK's ErrorCallBack. */
    public static class ErrorEvent {
        public final int code;
        public final String msg;
        public final String data;

        public ErrorEvent(int code, String msg, String data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** The categories of a platform arrived (null when the server sent none). */
    public static class getTabCategoryDataEvent {
        private final ArrayList<TbkCategoryBean> list;

        public getTabCategoryDataEvent(ArrayList<TbkCategoryBean> list) {
            this.list = list;
        }

        public ArrayList<TbkCategoryBean> getList() {
            return list;
        }
    }

    /** A page of goods arrived. */
    public static class refreshGoodsListEvent {
        private final ArrayList<TbkShopItemBean> result;

        public refreshGoodsListEvent(ArrayList<TbkShopItemBean> result) {
            this.result = result;
        }

        public ArrayList<TbkShopItemBean> getResult() {
            return result;
        }
    }

    /** A page of scenic spots arrived. */
    public static class refreshSpotListEvent {
        private final CommendSpotBean result;

        public refreshSpotListEvent(CommendSpotBean result) {
            this.result = result;
        }

        public CommendSpotBean getResult() {
            return result;
        }
    }

    /** A platform tab was chosen on the home lists: 0 淘宝, 1 京东, 2 拼多多. */
    public static class refreshUIForHeadtitle {
        private final int platform;

        public refreshUIForHeadtitle(int platform) {
            this.platform = platform;
        }

        public int getPlatform() {
            return platform;
        }
    }

    /** A platform was chosen on the search screens: 1 淘宝, 2 京东, 3 积分, 4 拼多多, 5 天猫. */
    public static class switchTaoorJing {
        private final int platform;

        public switchTaoorJing(int platform) {
            this.platform = platform;
        }

        public int getPlatform() {
            return platform;
        }
    }

    /** The search answered which kind of result it gave ("search_type"). */
    public static class SeartchType {
        private final String search_type;

        public SeartchType(String search_type) {
            this.search_type = search_type;
        }

        public String getSearch_type() {
            return search_type;
        }
    }

    /** After a login or a new avatar: reload what depends on the user. Every poster passes false. */
    public static class loginReloadEvent {
        public final boolean flag;

        public loginReloadEvent(boolean flag) {
            this.flag = flag;
        }
    }

    /** The user's balance or profile changed: refresh the "my" page. */
    public static class refreshMy {
    }

    /** The adverts were loaded again. */
    public static class userInfoEvent {
    }

    /** Scroll the home list to the top and reload it. */
    public static class mainReashEvent {
    }

    /** Close the goods detail screen. */
    public static class CLOSE_DETAIL {
    }

    /** The stored location (CsipApp city, district, ...) changed. */
    public static class UpDataLoc {
    }

    /** A district was picked in the city choice. */
    public static class UpDataQu {
        private final CityListBean.DataBean item;

        public UpDataQu(CityListBean.DataBean item) {
            this.item = item;
        }

        public CityListBean.DataBean getItem() {
            return item;
        }
    }

    /** An area was picked in the city list; issertch tells whether the list came from a search. */
    public static class UpDataShi {
        private final CityListBean.DataBean item;
        public final boolean issertch;

        public UpDataShi(CityListBean.DataBean item, boolean issertch) {
            this.item = item;
            this.issertch = issertch;
        }

        public CityListBean.DataBean getItem() {
            return item;
        }
    }

    /** A code was scanned. */
    public static class ScannerSuccess {
        private final String code;

        public ScannerSuccess(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** Open a link in the Taobao app. */
    public static class OpenTaoBao {
        private final String url;

        public OpenTaoBao(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** Open a link in the JD app. */
    public static class OpenJD {
        private final String url;

        public OpenJD(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** Open a link in the Pinduoduo app. */
    public static class OpenPDD {
        private final String url;

        public OpenPDD(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** Show a JD item (by sku) on the JD detail page. */
    public static class JumpToJD {
        private final String url;
        private final String skuid;

        public JumpToJD(String url, String skuid) {
            this.url = url;
            this.skuid = skuid;
        }

        public String getUrl() {
            return url;
        }

        public String getSkuid() {
            return skuid;
        }
    }

    /** The upgrade check found a newer version. */
    public static class HasNewVersion {
    }

    /** Download progress of the new version, in percent. */
    public static class UpDataDownLoadProgress {
        public final int progress;

        public UpDataDownLoadProgress(int progress) {
            this.progress = progress;
        }
    }

    /** The advert was closed. */
    public static class CloseADvice {
    }

    /** The business view finished building. */
    public static class buinessViewFinishEvent {
    }

    /** The coupon view finished building. */
    public static class conpousViewFinishEvent {
    }

    /** The icon was deleted. */
    public static class deleteIconEvent {
    }
}
