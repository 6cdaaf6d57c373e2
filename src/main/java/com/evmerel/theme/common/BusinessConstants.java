/*
 * Gathers the app's shared constants: integer codes for behaviors, update checks, status results,
 * coupons, gift states, button tags and data items, plus string keys, package and activity names,
 * action strings and separators. It has no methods; other code compares values against these
 * members or looks things up by them. Integer codes are unique only within their own group,
 * because many groups reuse 1, 2, 3, 4 or 101, so compare a value only against constants of the
 * same group. Most members are final, but several are plain static fields.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.bean.OptimalVipPriceBean;

public class BusinessConstants {
    public static final int USER_BEHAVIOR_TYPE_COLLECT = 1;
    public static final int USER_BEHAVIOR_TYPE_TRY_USE = 2;
    public static final int USER_BEHAVIOR_TYPE_BROWSE = 3;

    /**
     * Sources of an update check, numbered 0 to 5 with no gaps; the user case is 0, so an int
     * field that was never set compares equal to CHECK_UPDATE_USER.
     */
    public static final int CHECK_UPDATE_USER = 0;
    public static final int CHECK_UPDATE_NOTIFICATION = 1;
    public static final int CHECK_UPDATE_LAUNCH = 2;
    public static final int CHECK_UPDATE_BACK = 3;
    public static final int CHECK_UPDATE_MAIN = 4;
    public static final int CHECK_UPDATE_LAUNCH_SPLASH = 5;

    /**
     * Update modes are not contiguous (2, 3, 5), so a check for values between the smallest and
     * largest would also accept 4, which no constant here names.
     */
    public static final int VERSION_UPDATE_FORCE = 3;           //强制更新
    public static final int VERSION_UPDATE_WIFINOTIFY = 2;      //连接wifi时后台下载 安装包，并通知
    public static final int VERSION_UPDATE_USER = 5;            //进入页面查询更新（properties）


    /**
     * Int codes 400 to 403 are all taken in this class, with 402 being UNKOWN_EXCEPTION further
     * down; the USER_VIP_EXPIRES_401 style strings hold the same numbers as text, so an int code
     * must first be converted, 401 to "401", before it can match them.
     */
    public static final int CURRENT_APP_VERSION_NEED_UPDATE = 403;
    public static final int AUTHORIZE_REQUEST_HIJACKING = 3;    //免密支付相关策略，授权请求劫持
    public static final int VIP_USE_AUTHORIZE_OTHER_EXCEPTION = 4;		// 一次权益账号异常
    public static final int ACTIVITY_EXPIRED = 1;
    public static final int TRYOUT_TIME_EXPIRED = 2;
    public static final int VIP_EXPIRE = 401;
    public static final int VIP_UN_LOGIN = 400;
    public static final int BENEFIT_TYPE_FREE_TRY_CARD = 1;   //免费试用卡
    public static final String APP_PACKAGE_NAME = "com.evmerel.theme";
    /**
     * Holds the same string as the non-final ACCOUNT_PKG further down, so a change to one must be
     * made to both.
     */
    public static final String ACCOUNT_PACKAGE_NAME = "com.evmerel.account";
    /**
     * Three package names and an activity name for one input method, followed by a long version
     * threshold and two double skin standards; 3.5 and 3.0 are exact in binary, but a computed
     * double compared to them may not be.
     */
    public static final String JOVI_IME_PACKAGE_NAME_BASE = "com.vivo.ai.ime";
    public static final String JOVI_IME_PACKAGE_NAME_PAD = "com.vivo.ai.ime.pad";
    public static final String JOVI_IME_PACKAGE_NAME_PRO = "com.vivo.ai.ime.nex";
    public static final String JOVI_IME_AUTHORIZED_PACKAGE_NAME = "com.vivo.ai.ime.skin.skincreate.SkinCreatePermissionActivity";
    public static final long JOVI_IME_NEW_SKIN_PKG_VERSION = 10700;
    public static final double JOVI_IME_NEW_SKIN_STANDARD = 3.5;
    public static final double JOVI_IME_OLD_SKIN_STANDARD = 3.0;

    /**
     * String keys for account fields, matched exactly and case-sensitively by whatever reads them.
     */
    public static final String TOKEN = "vivotoken";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_VIVOID = "vivoid";
    public static final String KEY_USERNAME = "username";
    public static final String USER_VIP_EXPIRES_401 = "401";
    public static final String USER_VIP_EXPIRES_402 = "402";
    public static final String USERS_ARE_SQUEEZED_OUT_400 = "400";
    public static final String ALREADY_ACTIVATED_LOGGED_IN_200 = "200";
    public static final String DEEPLINK_URL_ACCOUNT_MANAGE_AND_SECURITY_SETTING = "bbkaccount://account.evmerel.com/accountSecurityCenter";
    public static final String ACTIVITY_NAME_ACCOUNT_MANAGE_AND_SECURITY_SETTING = "com.evmerel.account.activity.AccountInfoActivity";
    public static final int ACCOUNT_DEPP_LINK_MIN_VERSION = 5650;

    public static final String RIGHT= "right";
    public static final String PACKAGE_ID= "packageId";
    public static final String CONTAINER_WIDGET_ID= "containerWidgetId";
    public static final String USE_STAT= "useStat";
    public static final String KEY_SK = "sk";
    public static final int HAS_BACK_FROM_LOGIN_PAGE = 1;
    public static final String WIDEGT_USE_STAT_SPLIT= "_sp_"; // 使用小部件视频广告时，资源路径统计字段的连接字符
    public static final String WIDEGT_DATA_ABNORMAL= "abnormal"; // 小部件数据异常码
    public static final String KEY_WIDGET_SETTING_PROVIDER = "widget";

    public static final String KEY_MEMBER_ORDER_INFO_SHOW_TIME = "user_order_cancel_info_show_time";
    public static final String KEY_MEMBER_ORDER_INFO = "user_order_cancel_info";

    public static final String POINT_SIGN_IN_STATUS = "pointsigninstatus"; // 签到入口状态
    public static final String POINT_HAS_SIGNED_FLAG = "signstatusflag"; // 签到入口状态
    public static final String POINT_SIGN_ICON_ANIM_HAS_SHOW_FLAG = "hasappeared"; // 签到入口状态
    public static final String POINT_SYSTIME = "systime"; // 签到时间

    public static final String WIDGET_NAME = "widgetName";
    public static final String WIDGET_EXTRA = "widgetExtra";
    public static final String WIDGET_TYPE = "widgetType";

    public static final String IS_FROM_NOTIFY = "is_from_notify";

    /**
     * Guide locations: list is 2 and preview is 1, declared in reverse order.
     */
    public static final int LIST_COLLECT_GUIDE = 2; // 精排列表页下载后收藏箭头
    public static final int PREVIEW_COLLECT_GUIDE = 1; // 预览页下载后收藏箭头
    public static final int SEARCH_ALL_TYPE = -1; // 全部tab对应的范围号
    public static final int JUMP_TO_PREVIEW_CODE = 100;
    public static final String BAIDU_INPUT_PACKAGE_NAME = "com.baidu.input_vivo";
    public static final String BAIDU_INPUT_SUPPORT_META = "support.thememain";
    public static final String BAIDU_INPUT_AUTHORIZED_PACKAGE_NAME = "com.baidu.input.imebusiness.scheme.ImeSchemeActivity";
    public static final String BAIDU_INPUT_AIDL_SERVICE_ADDRESS = "com.baidu.shop.DownloadService";
    public static final String BAIDU_DEFAULT_RES_TOKEN = "default";
    public static final String BAIDU_INPUT_PRIVACY_DIALOG_ACTIVITY_PATH = "com.baidu.input.layout.share.CtaActivity";
    public static final String SP_NOTIFY_SHOW_UPGRADE_TIME = "notify_show_upgrade_time";

    // 收藏折扣引导相关的存储键
    public static String COLLECT_DISCOUNT_NEXT_SHOW_TIME = "collect_discount_next_show_time";
    /**
     * These keys and the int codes through SPANCOUNT_TYPE2, like the VCARD codes, PROXY_SPLIT and
     * ACCOUNT_PKG below, are not final and so are not compile-time constants: they cannot be
     * switch case labels, and an assignment anywhere changes the value every reader sees.
     */
    public static String COLLECT_DISCOUNT_LAST_SHOW_TIME = "collect_discount_last_show_time";

    public static String COLLECT_DISCOUNT_ALARM_TIME = "collect_discount_alarm_time";
    public static String COLLECT_DISCOUNT_LAST_CHECK_TIME = "collect_discount_last_check_time";
    public static int GET_DISCOUNT_INFO = 1; // 请求收藏折扣接口
    public static int CHECK_NOTIFY_INFO = 2; // 查看通知弹框信息
    public static int CHECK_CLICK_INFO = 3; // 点击入口查看弹框信息

    public static int PAY_CPD_TYPE = 1;
    public static int FREE_CPD_TYPE = 2;
    public static int H5_CPD_CENTER_TYPE = 3;

    public static int SPANCOUNT_TYPE1 = 5;
    public static int SPANCOUNT_TYPE2 = 4;

    // 会员取消订单接口返回值常量
    public static final String INFO_IS_MONSUB = "isMonSub";
    /**
     * Exact, case-sensitive key strings, so isMonSub and userStatus must keep their mixed case.
     */
    public static final String INFO_PRICE = "price";
    public static final String INFO_USER_STATUS = "userStatus";

    public static int VCARD_CLICK_ENTRANCE = 1; // 点击入口
    public static int VCARD_CLICK_PROMOTION = 2; // 点击推广

    //折扣类型为优惠券时的券类型
    public static final int PROMCARD_PROMOTION = 1; // 推广卡
    public static final int PROMCARD_TICKET = 2; // 促销券
    public static final int PROMCARD_BENFIT = 3; // 权益券

    /**
     * Shares the value 4 with TYPE_COUPON below, so the two groups cannot be told apart by value
     * alone.
     */
    public static final int COUPON_BENFIT = 4; // 优惠折扣权益

    public static final String SOURCE = "source";
    public static final String PATH = "path";
    public static final String RES_ID = "resId";

    public static final int TYPE_COUPON = 4; // 优惠折扣券
    public static final int TYPE_COUPON_MEMEBER = 5; // 优惠折扣券和会员一起展示
    public static final int TYPE_UN_PAY_MEMEBER = 6; // 优惠折扣券和非会员一起展示

    public static final String COVER_BOARD_TARGET = "CoverBoardCompView";
    public static final String BROWSING_TIME = "browsing_time";
    public static final String KEY_CODE = "sceneCode";

    // 铃声相关常量
    public static final String RINGTONE_SIM1_INFO = "ringtone_sim1_info";
    public static final String RINGTONE_SIM2_INFO = "ringtone_sim2_info";
    /**
     * An Android system property key; the ro. prefix marks a read-only property.
     */
    public static final String PROP_SOUND_RING = "ro.config.ringtone";
    /**
     * Ends in a slash, so a file name is appended directly.
     */
    public static final String RING_PATH = "/system/media/audio/ringtones/";
    public static final String RINGTONE_TYPE = "type";
    /**
     * A ringtone type compared as the text "2", not the int 2.
     */
    public static final String DIY_RINGTONE = "2";

    public static final int DESKTOP_CORNER_AUTHOR = 5;

    public static final int BASE_ITEM_TYPE_HANDWRITING = 101;
    public static final int BASE_ITEM_TYPE_FONT = 102;

    /**
     * Button tags run 1000 to 1005 with no gaps, one per button state.
     */
    public static final int CPD_PROGRESS_BTN_TAG_INSTALL = 1000;
    public static final int CPD_PROGRESS_BTN_TAG_DOWNLOADING = 1001;
    public static final int CPD_PROGRESS_BTN_TAG_PAUSE = 1002;
    public static final int CPD_PROGRESS_BTN_TAG_OPEN = 1003;
    public static final int CPD_PROGRESS_BTN_TAG_SEE = 1004;
    public static final int CPD_PROGRESS_BTN_TAG_RETRY = 1005;
    /**
     * Gift result codes: success is 1 and the failures are 2 and 3, with 3 declared before 2.
     */
    public static final int GIT_SUCCESS = 1;

    public static final int GIT_FAILED_OCCUR_EXCEPTION = 3;
    public static final int GIT_FAILED_HAVE_ACCEPTED = 2;
    public static final int UNKOWN_EXCEPTION = 402;  //弹出toast未知异常的code

    public static final int USER_GIFT_STATE_SELECTED = 1;
    public static final int USER_GIFT_STATE_UNSELECTED = 2;
    public static final int USER_GIFT_STATE_GIT_GIFTS = 3;
    public static final int USER_GIFT_STATE_DIEABLE_SELECTED = 4;

    /**
     * Data item codes run 101 to 113 with no gaps; 101 and 102 also belong to
     * BASE_ITEM_TYPE_HANDWRITING and BASE_ITEM_TYPE_FONT, so check the group before comparing.
     */
    public static final int PI_CONNECTION_LIST = 101; // 当前已连接Wi-Fi列表信息
    public static final int PI_PHONE_NUMBER = 102; // 手机号
    public static final int PI_DEVICE_OAID = 103; //获取设备的OAID
    public static final int PI_DEVELOP_DEVICE_VAID = 104; //获取设备的VAID
    public static final int PI_APP_DEVICE_AAID = 105; //获取设备的AAID
    public static final int PI_USER_DEVICE_IP = 106; //用户设备IP
    public static final int PI_PHONE_IMSI = 107; //国际移动用户识别码
    public static final int PI_PHONE_ICCID = 108; //集成电路卡识别码
    public static final int PI_DEVICE_IMEI = 109; //国际移动设备识别码
    public static final int PI_DEVICE_EMMCID = 110; //设备emmcid
    public static final int PI_DEVICE_UFSID = 111; //设备ufsid
    public static final int PI_OPEN_ID = 112; // 应用组OpenID
    public static final int PI_APP_INSTALL_INFO = 113; // AppStore安装列表

    public static final int BUTTON_TYPE_CLOSE = 1;
    public static final int BUTTON_TYPE_OPEN = 2;
    public static final int BUTTON_TYPE_RENEW = 3;

    /**
     * An all-zero time in two-digit hours:minutes:seconds form; a formatted countdown string must
     * use the same padding to equal it.
     */
    public static final String COUNT_DOWN_TIME_END = "00:00:00";

    /**
     * Non-final separator; as a String.split regex it matches literally, because _ and @ are not
     * regex metacharacters.
     */
    public static String PROXY_SPLIT = "_@@_";

    /**
     * One backspace character (U+0008) produced by the Java escape, not the regex word-boundary
     * token; passed to String.split, it matches that character literally.
     */
    public static final String DATA_SPLIT = "\b";

    public static String ACCOUNT_PKG = "com.evmerel.account";
    // 账号特殊处理的的权益标识
    public static final String BUYTYPE_VIP_VALUE = "vip";// 普通会员(cdp)
    /**
     * Case-sensitive text values; BUYTYPE_DEFAULT_VALUE is the word default, which is distinct
     * from null or an empty string.
     */
    public static final String BUYTYPE_TRY_VALUE = "try";// 普通体验(cdp)
    public static final String BUYTYPE_FREE_VALUE = "free";// 主题全站免费使用
    public static final String BUYTYPE_OWN_VALUE = "own";
    public static final String BUYTYPE_BENEFIT_TYR_VALUE = "privilegeTry"; // 权益试用
    public static final String BUYTYPE_DEFAULT_VALUE = "default";

    /**
     * Page types are 1 and 2, with -1 for the recommend page, the same -1 as SEARCH_ALL_TYPE.
     */
    public static final int PAGE_TYPE_MSG_BOX = 1;
    public static final int PAGE_TYPE_CLASS = 2;
    public static final int PAGE_TYPE_RECOMMEND = -1;

    public static final String ACTION_TRYUSERES_BOUGHT = "com.evmerel.theme.ACTION_TRYUSERES_BOUGHT";
    public static final String ACTION_VIP_USE_WIDGET_END = "com.evmerel.theme.ACTION_VIP_USE_WIDGET_END";//通知主题一次权益小部件使用完

    public static final String WIDGET_BACKGROUND_ALPHA = "widget_background_alpha";

    public static final String WIDGET_EDIT_INFO = "widget_edit_info";

    /**
     * Created once when the class loads and never replaced, since the reference is final; any
     * change to the bean's own state is seen by every reader.
     */
    public static final OptimalVipPriceBean sOptimalVipPriceBean = new OptimalVipPriceBean();
}
