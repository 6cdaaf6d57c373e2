/*
 * Receives the main set id, stores it in both the fragment and its resListInfo, then starts
 * loading data. A null or empty result stores "-100" in both places instead, so loading starts in
 * every case and both fields get the same value.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;

import com.evmerel.theme.task.GetResMainSetIdTask;

public final class ResMainSetIdCallback implements GetResMainSetIdTask.Callback {
    public final ResListFragmentOnline fragment;
    public ResMainSetIdCallback(ResListFragmentOnline instance) {
        this.fragment = instance;
    }
    @Override
    public final void updateResult(String str) {
        if (!TextUtils.isEmpty(str)) {
            int defaultValue = ResListFragmentOnline.DEFAULT_STATE;
            fragment.resListInfo.setId = str;
            fragment.setId = str;
        } else {
            int defaultValue = ResListFragmentOnline.DEFAULT_STATE;
            fragment.resListInfo.setId = "-100";
            fragment.setId = "-100";
        }
        fragment.startLoadData();
        androidx.profileinstaller.c_2.s(new StringBuilder("Done GetResMainSetIdTask: "), fragment.resListInfo.setId,
                "ResListFragmentOnline");
    }
}
