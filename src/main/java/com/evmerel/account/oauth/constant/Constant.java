/*
 * Gathers the endpoint addresses, request and response parameter names, authorization types,
 * status codes and scope names used by the account sign-in code, grouped into nested classes where
 * the values belong together.
 */
package com.evmerel.account.oauth.constant;

public class Constant {

    /**
     * 开放授权host
     */
    public static final String OAUTH_HOST = "https://passport.example/oauth/2.0/authorize";

    /**
     * 用户信息接口地址
     */
    public static final String USERINFO_HOST = "https://passport.example/oauth/2.0/resourceOfUncheck";

    /**
     * 查询授权状态
     */
    public static final String OAUTH_STATUS_URL = "https://passport.example/oauth/2.0/authorized";

    /**
     * Charset name for encoding and decoding request parameters.
     */
    public static final String UTF8 = "UTF-8";
    /**
     * openid
     */
    public static final String KEY_OPENID = "vvc_openid";

    /**
     * token
     */
    public static final String KEY_VIVOTOKEN = "vvc_r";

    /**
     * AppId
     */
    public static final String KEY_APPID = "client_id";

    /**
     * locale
     */
    public static final String KEY_LOCALE = "locale";

    /**
     * 回调函数
     */
    public static final String KEY_REDIRECT_URI = "redirect_uri";

    /**
     * 授权类型
     */
    public static final String KEY_RESPONE_TYPE = "response_type";

    /**
     * 开放平台添加的所有scoop
     */
    public static final String KEY_SCOPE = "scope";

    /**
     * state用于保持请求和回调的状态，在回调的时候，会在Query
     * Parameter中回传该参数。开发者可以用这个参数验证请求有效性
     */
    public static final String KEY_STATE = "state";

    public static final String KEY_URL = "url";

    /**
     * 手机型号
     */
    public static final String KEY_MODEL = "model";

    /**
     * 手机系统类型，
     */
    public static final String KEY_PLATFORM = "platform";

    public static final String KEY_IMEI = "imei";

    /**
     * 判断静默授权
     */
    public static final String KEY_SILENT_AUTH = "slient_authorized";

    /**
     * In OAuth 2.0 access_token and expires_in are the standard response fields of the implicit
     * flow; expires_in is the token lifetime in seconds.
     */
    public static final String KEY_ACCESSTOKEN = "access_token";

    /**
     * 授权成功后授权码
     */
    public static final String KEY_CODE = "code";

    public static final String KEY_EXPIRIN = "expires_in";

    /**
     * 判断登录数据来源
     */
    public static final String KEY_FROM = "auth_from";

    /**
     * 错误字段
     */
    public static final String KEY_ERROR = "error";

    /**
     * 第三方授权最小版本支持
     */
    public static final int MIN_VERSON_SUPPORT_AIDL = 24;
    /**
     * 授权方式 
     * 其中 @token 隐式授权 @code 授权码方式授权
     * 
     */
    public static class OauthType {
        /**
         * Values for the response_type parameter, the same names OAuth 2.0 uses for the implicit
         * and authorization-code flows.
         */
        public static final String TYPE_ACCESSTOKEN = "token";
        public static final String TYPE_CODE = "code";
    }
    
    /**
     * 状态码
     * 其中 @STATUS_SUCCESS 表示请求成功
     */
    public static class STATUS{
        /**
         * Unlike the other constants these are not final, so any code can reassign them at
         * runtime.
         */
        public static int STATUS_SUCCESS = 200;
        public static int STATUS_USER_ABORT = 12;
        public static int STATUS_NET_ERROR = 13;
        public static int STATUS_OTHER_ERROR = 14;
    }
    
    public static class Scope{
        /**
         * Value for the scope request parameter.
         */
        public static final String BASE_USERINFO = "base_userinfo";
    }

}
