package com.vivo.googlepay.sdk.open;

/**
 * 支付常量类
 */
public interface PayConstants {
    /**
     * 外部传入支付信息Key
     */
    String KEY_APP_ID = "appId";
    /**
     * Each key names an entry of the map built by PayInfo.toMapParams, which pay sends to the
     * checkout screen. KEY_APP_ID above belongs to the same set. Renaming a key changes what the
     * checkout screen receives.
     */
    String KEY_SKU = "sku";
    String KEY_PAY_TYPE = "payType";
    String KEY_ACCOUNT_OPEN_ID = "openid";
    String KEY_ACCOUNT_TOKEN = "userToken";
    String KEY_POST_TEXT = "postLoadingTxt";
    String KEY_SIGN_TYPE = "signType";
    /**
     * Sign and signType travel as given; nothing in these files computes or checks them.
     */
    String KEY_SIGN = "sign";
    String KEY_VERSION = "version";
    String KEY_METHOD = "method";
    String KEY_TIMESTAMP = "timestamp";
    String KEY_BIZ_CONTENT = "bizContent";

    /**
     * 查询支付返回
     */
    String QUERY_ACCOUNTS_SUCCESS = "0";

    /**
     * 支付状态
     *
     * 代表支付成功，获取到订单信息token
     */
    int PAY_SUCCESS = 100;

    /**
     * 代表用户中途取消支付操作
     */
    int PAY_CANCEL = 101;

    /**
     * 代表支付失败
     */
    int PAY_FAILED = 102;
    /**
     * 代表支付中
     */
    int PAY_PENDING = 104;

    /**
     * 代表用户余额不足
     */
    int PAY_INSUFFICIENT = 105;


    //调用Google InApp商品类型时的结果返回
    /**
     * Represents a failure to check if the requested feature is supported.
     */
    int FEATURE_NOT_SUPPORTED = -2; // 不支持相关业务功能
    /**
     * Represents a failure due to a service timeout.
     */
    int SERVICE_TIMEOUT = -3; //  服务掉线，重新连接谷歌play工具中服务
    /**
     * Represents a failure due to the Google Play Store being unavailable on the device.
     */
    int SERVICE_UNAVAILABLE = 2;  // google play不可用
    /**
     * Represents a failure due to unavailable billing APIs on the device for InApp, OR an error
     * occurred.
     */
    //返回失败的原因开发者暂时无法处理，应该联系GooglePlay找问题，或者支持其他支付业务
    int BILLING_UNAVAILABLE = 3;
    /**
     * Represents a failure due to the item being unavailable.
     */
    int ITEM_UNAVAILABLE = 4;
    /**
     * Represents a failure due to the action being invalid. A response code of DEVELOPER_ERROR
     * will be sent if the following APIs in the
     * {@link BillingClient}
     * are not yet set up in the Play Console.
     * <li>In-app Billing API v3 (in-app)
     * <li>Subscriptions
     * <li>Subscriptions Upgrade/downgrade
     * <li>In-app Items Available (getSkuDetails)
     */
    //传递无效参数造成的失败
    int DEVELOPER_ERROR = 5;
    /**
     * Represents a failure that is an internal error and GooglePlay Store is unable to process the
     * request further (for example due to a server error).
     */
    // 未知或未识别到的Android系统错误。
    int ERROR = 6;
    /**
     * Represents a failure that item is already owned by user. For example, see {@link
     * BillingClient.FeatureType#IN_APP_ITEMS_ON_VR} and {@link
     * BillingClient.FeatureType#SUBSCRIPTIONS_ON_VR}.
     */
    int ITEM_ALREADY_OWNED = 7; // 由于用户已经拥有所需的内容/服务，因此无法满足服务/订阅商品的购买请求
    /**
     * Represents a failure that requested purchase is not owned by user.
     */
    int ITEM_NOT_OWNED = 8; // 在想要去做一些让用户拥有物品的事情的时候尝试消耗该项物品并失败


    /**
     * 支付类型
     */
    String PAY_TYPE_RECHARGE = "SDK_GOOGLE_PAY";
    /**
     * These are values for KEY_PAY_TYPE, and PAY_TYPE_RECHARGE above belongs to the same set.
     * PayInfo copies the chosen string into the map unchanged, so exact spelling matters.
     */
    String PAY_TYPE_SERVER_PAY = "BIZ_ACCOUNT_SERVER_PAY";
    String PAY_TYPE_BIZ_PAY = "BIZ_ACCOUNT_PAY";
    String PAY_TYPE_BIZ_FRONT_PAY = "BIZ_ACCOUNT_FRONT_PAY";
    String PAY_TYPE_VCOIN_EXCHANGE = "V_COIN_PAY";
}
