/*
 * Provider contract for app upgrade checks, automatic or manual and optionally silent, plus
 * preference, next-check and Wi-Fi-check helpers.
 */
package com.evmerel.theme.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.ref.SoftReference;

public interface UpgradeService extends IProvider {
    void autoCheckUpgrade(int type);

    boolean checkUpgrade(Context context, boolean manual, boolean silent);

    long getLongSPValue(Context context, String key, long defaultValue);

    void initializeHelper();

    boolean isNeedWifiCheck(long lastTime);

    void setNextCheckNotify(Context context);

    void versionUpgradeCheck(SoftReference<Context> softReference, int type);
}
