/*
 * Registered with ARouter, it lets other modules read and change the list state of a
 * CuteSettingsResListFragment without depending on its class. Each method first checks the
 * fragment's type; any other fragment, or null, gets false or null, and edit mode changes for it
 * are dropped. The fragment owns the fold flag, the current and selected lists and the edit mode,
 * and this class stores nothing.
 */
package com.evmerel.theme;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItemDownLoadInfo;
import com.evmerel.theme.fragment.CuteSettingsResListFragment;
import com.evmerel.theme.service.CuteSettingsResLocalService;

import java.util.ArrayList;

@Route(path = "/BizCuteUI/CuteSettingsResLocalService")
public class CuteSettingsResLocalImpl implements CuteSettingsResLocalService {
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isFoldThemes(Fragment fragment) {
        if (fragment != null && fragment instanceof CuteSettingsResListFragment) {
            // Reads the field directly, so it reflects the value at the moment of the call with no
            // getter logic in between.
            return ((CuteSettingsResListFragment) fragment).isFoldTheme;
        }
        return false;
    }

    @Override
    public ArrayList<ThemeItemDownLoadInfo> getCurrentLists(Fragment fragment) {
        if (fragment != null && fragment instanceof CuteSettingsResListFragment) {
            // Other fragments get null rather than an empty list, so callers must check before
            // iterating; getSelectLists behaves the same way.
            return ((CuteSettingsResListFragment) fragment).getCurrentList();
        }
        return null;
    }

    @Override
    public boolean isCuteSettings(Fragment fragment) {
        return (fragment != null && fragment instanceof CuteSettingsResListFragment);
    }

    @Override
    public ArrayList<ThemeItemDownLoadInfo> getSelectLists(Fragment fragment) {
        if (fragment != null && fragment instanceof CuteSettingsResListFragment) {
            return ((CuteSettingsResListFragment) fragment).getSelectList();
        }
        return null;
    }

    @Override
    public boolean isRecordsEditMode(Fragment fragment) {
        if (fragment != null && fragment instanceof CuteSettingsResListFragment) {
            return ((CuteSettingsResListFragment) fragment).getRecordsEditMode();
        }
        return false;
    }

    @Override
    public void setRecordsEditMode(Fragment fragment, boolean isInRecordsEdit) {
        // Forwards the flag together with a fixed second argument of "1".
        if (fragment != null && fragment instanceof CuteSettingsResListFragment) {
            ((CuteSettingsResListFragment) fragment).setEditMode(isInRecordsEdit, "1");
        }
    }

}
