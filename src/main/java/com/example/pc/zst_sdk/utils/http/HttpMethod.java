/*
 * Holds the relative endpoint paths the SDK calls. NavoteRequestUtil appends each one to the
 * server URL, which it ends with "/", and none of these paths begins with a slash. Most sit under
 * "sdt/", while GET_TQ and COUNTFEE use other roots on the same server.
 */
package com.example.pc.zst_sdk.utils.http;

public class HttpMethod {

    public static final String LOGON = "sdt/login";
    public static final String LOGINOUT = "sdt/logout";
    public static final String FINDPWD = "sdt/forgetpwd";
    public static final String MOTIFYPWD = "sdt/modifypwd";
    public static final String REGISTER = "sdt/register";
    /**
     * Fetched with GET by TeleconferenceHttp.getConferenceState, which sends numbers, token and
     * appId.
     */
    public static final String CONFERSTATE = "sdt/extension/state"; // 获取会议成员状态
    /**
     * Posted by TeleconferenceHttp.startDialBack with number, token and appId; the caller gets the
     * raw reply body.
     */
    public static final String STARTDIALBACK = "sdt/singlecall/callback"; // 开始回拨
    /**
     * Posted by TeleconferenceHttp.stopDialBack with the same three fields as STARTDIALBACK.
     */
    public static final String STOPDIALBACK = "sdt/singlecall/end"; // 结束回拨
    public static final String GET_USER_INFO = "sdt/user/info";//获取用户信息
    public static final String MAIN_ICON = "sdt/app/imgs";// 获取菜单图标
    public static final String GET_TQ = "tq/getTq"; // 获取天气
    public static final String APPVERSION = "sdt/app/version"; // APP升级版本
    /**
     * Holds the same path as NUMBERPERFIX, so either name reaches the one endpoint.
     */
    public static final String GET_NUMBER_CONFIG = "sdt/singlecall/number/prefix"; // 获取成员号码及前缀
    public static final String VOCCHARGE = "sdt/user/exchange/shopping/vouchers"; // 获取用户的消费券信息
    /**
     * One of the versioned paths ("v2"), like GOODS_SEARTCH below; a new server version needs its
     * own constant.
     */
    public static final String SMS = "sdt/v2/smsSecurityCode"; // 获取验证码
    public static final String RECHARGECARD = "sdt/recharge/card"; // 充值卡密充值
    public static final String SIGN_IN = "sdt/signin"; // 用户签到
    public static final String ACTIVITY_ACCOUNT = "sdt/active/user"; // 获取当前是否处于注册优惠
    public static final String INTEGER_GOOD_LIST = "sdt/goods/index"; // 获取积分商城商品列表
    public static final String COMMENT_SPOT_LIST = "sdt/tourism/senic/lists";//获取景点评论列表
    /**
     * Upload endpoint path; the file-sending methods in NavoteRequestUtil take any path string, so
     * this constant is simply passed in as path.
     */
    public static final String EDITUSERICO = "sdt/user/ico/upload/file";//更新用户头像
    public static final String AREA_LIST = "sdt/find/area/list"; //获取地区列表
    public static final String NUMBERPERFIX = "sdt/singlecall/number/prefix"; //获取补位号
    public static final String HUABEI_DIS = "sdt/deduct/charages";
    public static final String AREA_BLOCK = "sdt/zst/muilpart/modules"; // 获取首页区域图片
    public static final String MUTI_BANNERS = "sdt/goods/allianceplat/type/banners"; // 获取多选分类首页大广告
    public static final String GOOD_RECOMENT = "sdt/find/union/platform/recomend/goods"; // 联盟平台-推荐商品
    public static final String MUTI_TYPE = "sdt/goods/allianceplat/type"; // 获取多选类型
    public static final String GOOD_DETAIL = "sdt/get/union/platform/good/detail"; // 联盟平台-商品详情
    public static final String MODULES = "sdt/index/modules"; // 获取首页模块
    public static final String ADVERT = "sdt/advert"; // 获取广告
    public static final String TAO_DETAIL = "sdt/taobao/detail"; // 获取淘宝商品详情
    public static final String TAOTEJIA_TAOBAO = "sdt/tbk/find/dgMaterial"; //联盟平台-淘宝商品列表
    public static final String HOTSERTCH = "sdt/goods/hotSearch/getWords"; //联盟平台-热搜词
    public static final String GOODS_SEARTCH = "sdt/goods/index/search/v2"; //联盟平台-搜索
    public static final String TBKCATEGORYLIST = "sdt/tbk/category/list"; // 获取淘宝客类别列表,用于列表类别显示
    public static final String TBKITEMLIST = "sdt/tbk/item/list"; // 传入具体的类别id或者关键字，获取商品列表
    public static final String JDKCATEGORYLIST = "sdt/jdk/find/category"; // 获取京东客类别列表,用于列表类别显示
    public static final String JDKITEMLIST = "sdt/jdk/find/goodslist"; // 传入具体的类别id或者关键字，获取商品列表
    public static final String PDDITEMLIST = "sdt/pdd/ddf/find/findDdkGoodsList"; // 拼多多商品列表
    public static final String PDDITMDETIAL = "sdt/pdd/ddf/find/findDdkGoodsOptGet"; // 拼多多商品详情
    /**
     * Lives under "voip/" rather than "sdt/", but it still resolves against the same server URL as
     * the others.
     */
    public static final String COUNTFEE = "voip/callback/countfee"; //获取电话费用
}
