/*
 * Declares, as an ARouter IProvider, queries on a local-resources Fragment passed in by the
 * caller. They cover whether it is the cute settings page, its records edit-mode flag, whether
 * themes are folded, and its selected and current download-info lists.
 */
package com.evmerel.theme.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItemDownLoadInfo;

import java.util.ArrayList;

/**
 *  CuteSettings/ResLocal路由上抛接口类
 */
public interface CuteSettingsResLocalService extends IProvider {

    boolean isCuteSettings(Fragment fragment);

    ArrayList<ThemeItemDownLoadInfo> getSelectLists(Fragment fragment);

    boolean isRecordsEditMode(Fragment fragment);

    /**
     * Writes the flag that isRecordsEditMode reads for the same fragment.
     */
    void setRecordsEditMode(Fragment fragment,boolean isRecordsEditMode);

    boolean isFoldThemes(Fragment fragment);

    ArrayList<ThemeItemDownLoadInfo> getCurrentLists(Fragment fragment);
}
