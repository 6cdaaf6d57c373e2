/*
 * ARouter provider contract that derives a string value from a URL for GET requests.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SecurityStaticService extends IProvider {
    public String getValueForGetRequest(String url);
}
