package com.vivo.ad.overseas.vivohttp;

public interface VIVOHttpErrorCode {

    /**
     * ERROR_CODE_DEFAULT = -1
     * ERROR_CODE_ADX_PARSING_FAIL = 7
     * --------------------------------------------
     * ERROR_CODE_SERVER_RESPONSE_FAIL = 8xxx （xxx：服务端返回状态码的绝对值）
     * ERROR_CODE_SERVER_TIMEOUT = 9
     * ERROR_CODE_SECURITY_ERROR = 10
     * ERROR_CODE_IO_EXCEPTION_ERROR = 11
     */

    //默认
    int ERROR_CODE_NO_ERROR = 0;
    int ERROR_CODE_DEFAULT = -1;

    //广告解析错误，这个需要上层应用处理 7
    int ERROR_CODE_ADX_PARSING_FAIL = 7;

    //服务器返回值异常,8xxx， （xxx状态码的绝对值） 8
    int ERROR_CODE_SERVER_RESPONSE_FAIL = 8;

    //服务器超时 9
    int ERROR_CODE_SERVER_TIMEOUT = 9;

    //安全异常，获取YI 密钥失败 10
    int ERROR_CODE_SECURITY_ERROR = 10;

    //IO异常 11
    int ERROR_CODE_IO_EXCEPTION_ERROR = 11;
}
