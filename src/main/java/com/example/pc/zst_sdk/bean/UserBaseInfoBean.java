/*
 * Gson target for the login reply's data object: the session token and three nested groups for the
 * user, the system settings and the user's shop. Every field is private and has only a getter, so
 * values come from reflective parsing and stay fixed afterwards. Any group whose key is absent is
 * null and so is any missing string, while a missing number defaults to zero. Each group is read
 * independently, so one missing group does not stop the others from filling.
 */
package com.example.pc.zst_sdk.bean;

/**
 * The "data" of the login reply, built by Gson; the fields are named as its keys. UrlHandle.Login
 * keeps the token, and onSaveBaseInfo stores the user, the system settings and the user's shop.
 */
public class UserBaseInfoBean {

    private String token;
    /**
     * Null when the reply has no userinfo key, so check before reading nested fields; the same
     * holds for sysprop and usershop.
     */
    private UserinfoBean userinfo;
    private SyspropBean sysprop;
    private UsershopBean usershop;

    public String getToken() {
        return token;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public SyspropBean getSysprop() {
        return sysprop;
    }

    public UsershopBean getUsershop() {
        return usershop;
    }

    /** The signed-in user. */
    public static class UserinfoBean {
        /** Activity state of the account; 0 means not activated. */
        private int state;
        /**
         * Money values here arrive as strings and keep the server's formatting, e.g. "12.50", so
         * parse them before any arithmetic.
         */
        private String totalmoney;
        private String totalreward;
        /**
         * Kept as the server's text; no date or number parsing happens in this class.
         */
        private String packageexpiry;
        private String packagemoney;
        private String ico;
        private String imAccount;
        private String nick;
        private String username;
        private String cityName;
        private String gender;
        /**
         * The user id is a string, matching the String userId that search-history keywords are
         * stored under; compare it with equals, not ==.
         */
        private String id;
        /**
         * Unlike totalreward, reward is parsed as a number; a missing key leaves 0.0.
         */
        private float reward;
        private String phone;

        public int getState() {
            return state;
        }

        public String getTotalmoney() {
            return totalmoney;
        }

        public String getTotalreward() {
            return totalreward;
        }

        public String getPackageexpiry() {
            return packageexpiry;
        }

        public String getPackagemoney() {
            return packagemoney;
        }

        public String getIco() {
            return ico;
        }

        public String getImAccount() {
            return imAccount;
        }

        public String getNick() {
            return nick;
        }

        public String getUsername() {
            return username;
        }

        public String getCityName() {
            return cityName;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public float getReward() {
            return reward;
        }

        public String getPhone() {
            return phone;
        }
    }

    /** The system settings: links, service numbers and rates. */
    public static class SyspropBean {
        /**
         * The only number among the settings; when absent it reads 0, so guard against zero before
         * dividing by it.
         */
        private int callFeeExchangeShoppingVouchersRate;
        private String shopMallInput;
        /**
         * Every other setting is a plain string; a missing key yields null, not empty text.
         */
        private String serviceTel;
        /**
         * Version text such as "1.9" or "1.10" must be compared part by part as numbers, because
         * string order puts "1.10" before "1.9".
         */
        private String appVersion;
        private String shareLink;
        private String shareLogo;
        private String directCallServer;
        private String imServiceNum;
        private String thirdPartyShopUrl;
        private String integralShopmall;
        private String zstwapsite;
        private String peripheryUrl;
        private String peripheryShareLogo;
        private String selfDrivingStrategyUrl;
        private String noAppointmentSenicListUrl;
        private String tourGuideUrl;
        private String freeSenicListUrl;
        private String preferentialScenicPortUrl;
        private String deliciousGoodsUrl;
        private String hotelUrl;
        private String nineYuanNineGoodsUrl;
        private String twentyYuanGoodsUrl;
        private String callfeelogOfTotalmoneyUrl;
        private String callfeelogOfShoppingvouchersUrl;
        private String callTeachUrl;
        private String shoppingVouchersGetCommissionTeachUrl;

        public int getCallFeeExchangeShoppingVouchersRate() {
            return callFeeExchangeShoppingVouchersRate;
        }

        public String getShopMallInput() {
            return shopMallInput;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getShareLogo() {
            return shareLogo;
        }

        public String getDirectCallServer() {
            return directCallServer;
        }

        public String getImServiceNum() {
            return imServiceNum;
        }

        public String getThirdPartyShopUrl() {
            return thirdPartyShopUrl;
        }

        public String getIntegralShopmall() {
            return integralShopmall;
        }

        public String getZstwapsite() {
            return zstwapsite;
        }

        public String getPeripheryUrl() {
            return peripheryUrl;
        }

        public String getPeripheryShareLogo() {
            return peripheryShareLogo;
        }

        public String getSelfDrivingStrategyUrl() {
            return selfDrivingStrategyUrl;
        }

        public String getNoAppointmentSenicListUrl() {
            return noAppointmentSenicListUrl;
        }

        public String getTourGuideUrl() {
            return tourGuideUrl;
        }

        public String getFreeSenicListUrl() {
            return freeSenicListUrl;
        }

        public String getPreferentialScenicPortUrl() {
            return preferentialScenicPortUrl;
        }

        public String getDeliciousGoodsUrl() {
            return deliciousGoodsUrl;
        }

        public String getHotelUrl() {
            return hotelUrl;
        }

        public String getNineYuanNineGoodsUrl() {
            return nineYuanNineGoodsUrl;
        }

        public String getTwentyYuanGoodsUrl() {
            return twentyYuanGoodsUrl;
        }

        public String getCallfeelogOfTotalmoneyUrl() {
            return callfeelogOfTotalmoneyUrl;
        }

        public String getCallfeelogOfShoppingvouchersUrl() {
            return callfeelogOfShoppingvouchersUrl;
        }

        public String getCallTeachUrl() {
            return callTeachUrl;
        }

        public String getShoppingVouchersGetCommissionTeachUrl() {
            return shoppingVouchersGetCommissionTeachUrl;
        }
    }

    /** The shop the user belongs to. */
    public static class UsershopBean {
        private String imServiceNum;
        private String shopLogo;
        private String shopName;
        private String remark;
        private String shopType;
        /**
         * The shop id is a string as well, so compare it with equals.
         */
        private String shopId;
        /**
         * Coordinates arrive as strings and stay unparsed; Double.parseDouble converts them and
         * throws on null or non-numeric text.
         */
        private String longitude;
        private String latitude;

        public String getImServiceNum() {
            return imServiceNum;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getRemark() {
            return remark;
        }

        public String getShopType() {
            return shopType;
        }

        public String getShopId() {
            return shopId;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
