package com.evmerel.theme.service;

import androidx.fragment.app.b0_2;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItemDownLoadInfo;

import java.util.ArrayList;

/**
 *  CuteSettings/ResLocal路由上抛接口类
 */
public interface CuteSettingsResLocalService extends IProvider {

    /**
     * Every method takes the fragment it queries or changes as its first argument.
     */
    boolean isCuteSettings(b0_2 fragment);

    ArrayList<ThemeItemDownLoadInfo> getSelectLists(b0_2 fragment);

    boolean isRecordsEditMode(b0_2 fragment);

    /**
     * Setter for the flag read by isRecordsEditMode.
     */
    void setRecordsEditMode(b0_2 fragment,boolean isRecordsEditMode);

    boolean isFoldThemes(b0_2 fragment);

    ArrayList<ThemeItemDownLoadInfo> getCurrentLists(b0_2 fragment);
}
