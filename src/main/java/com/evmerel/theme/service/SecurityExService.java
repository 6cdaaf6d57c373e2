/*
 * Provider contract for decoding strings, building key-based URLs and signing a map, optionally
 * with an explicit key.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface SecurityExService extends IProvider {
    String decodeString(String encoded);

    String getSeckeyUrl(String url);

    String getVivoSignUseSekey(Map<String, String> map);

    String getVivoSignUseSekey(Map<String, String> map, String key);
}
