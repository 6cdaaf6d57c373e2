/*
 * Declares, as an ARouter IProvider, a single query for the number of flip styles.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FlipStylePubService extends IProvider {

     int getFlipStyleCount();
}
