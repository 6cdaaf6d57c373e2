/*
 * An ARouter provider for official themes. It looks them up by package name as a ResItem, gives
 * the default icon style for a package, the local official theme for a Context and the icon style
 * in use, and returns raw lists of edited themes and queried ResItems.
 */
package com.evmerel.individualize.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.util.ArrayList;

public interface OfficialThemeService extends IProvider {

    /**
     * 获取官方主题
     * @param packageName
     * @return
     */
    ResItem getOfficialTheme(String packageName);

    /**
     * 获取本地官方主题中设置的默认图标样式
     * @param packageName
     * @return
     */
    ThemeItem getOfficialIconStyle(String packageName);

    /**
     * 获取本地官方主题
     * @param context
     * @return
     */
    ThemeItem getLocalOfficialTheme(Context context);

    /**
     * 获取当前使用图标样式
     * @return
     */
    ThemeItem getCurrentUsedIconStyle();

    /**
     * 获取本地编辑主题
     * @param isOnlyEdit
     * @return
     */
    ArrayList getLocalGalleBex(boolean isOnlyEdit);

    ArrayList queryResItems();

    ArrayList queryRasterAndDeclarationResItems();

}
