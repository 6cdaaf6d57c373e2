/*
 * Declares the routed provider contract for official and classical theme resources. It covers
 * looking up ResItem and ThemeItem values, restoring the system style, and passing generic key and
 * param calls through.
 */
package com.evmerel.theme.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.model.ResItem;

/**
 * novoland服务 服务service 类似manager
 */
public interface NovolandService extends IProvider {

    /**
     * This void variant hands its result to the IxtaVoClientCallback. callCommonMethod2 instead
     * takes two key and param pairs and returns a String directly.
     */
    void callCommonMethod(String key, String param, IxtaVoClientCallback callback);

    String callCommonMethod2(String key, String param, String key2, String param2);

    void clearNovolandEldeTiaStatus(Context context);

    ResItem getClassicalThemeItem();

    ResItem getClassicalThemeItem(String param);

    /**
     * 通过themeRes 获取跟defaultThemeItem 相同的 实例， 可用于比对
     */
    ThemeItem getDefaultThemeItemFromThemeRes(Context context);

    ResItem getEditThemeResItem(String param);

    ResItem getEditThemeResItem(String param, ThemeItem item);

    /**
     * Returns nothing, so the image path comes back only through the callback.
     */
    void getImagePath(int resType, String filePath, String resId, IxtaVoClientCallback callback);

    String getOfficialThemeThumb(ThemeItem item);

    ThemeItem getResInfoByResId(Context context, String param);

    /**
     * Pairs with restoreSystemStyle below, which also reports its outcome as a boolean.
     */
    boolean isCanRestoreStyle();

    boolean restoreSystemStyle();

    void syncOfficialResWithLocalState(ResItem item);

    void unZipOnlineOfficalAOD(ResItem item);
}
