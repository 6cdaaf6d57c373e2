package com.evmerel.theme.service;

import android.content.Context;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter IProvider for the make-font module's utilities.
 */
public interface BizMakeFontMakeFontUtilsService extends IProvider {
    boolean enable();

    int getNotificationId(String str);

    void gotoAiFontActivity(Context context, int i);

    boolean unnecessaryVip();
}
