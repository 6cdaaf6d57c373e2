/*
 * Account and device values for the page. NsrWebViewClient forwards each matching override to the
 * instance stored in NsrConfigHolder.configuration.accountProvider.
 */
package com.vivo.nsr.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供用户的登录账户信息以及当前环境信息
 */
public interface NsrAccountProvider {
     /**
      * 向H5透传cookie
      */
     Map<String, String> getExtraCookies();
     boolean isLogin();
     String getToken();
     String getUserName();
     String getOpenId();
     String getAaid();
     String getVaid();
     String getOaid();
     String getImei();
     String getUfsid();

     String getValueForCookies(HashMap<String, Object> extra);
}
