/*
 * Callback for GetResMainSetIdTask. It stores the returned set id on both the fragment and its
 * list info, using "-100" when the id is null or empty. It then starts the fragment's data load
 * and logs the final id, so loading always begins with a set id in place.
 */
package com.evmerel.theme;

import com.evmerel.theme.reslist.ResListFragmentOnline;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.task.GetResMainSetIdTask;

public class MainSetIdCallback implements GetResMainSetIdTask.Callback {
    public final ResListFragmentOnline online;
    public MainSetIdCallback(ResListFragmentOnline online) {
        this.online = online;
    }
    @Override
    public void updateResult(String setId) {

        if (!TextUtils.isEmpty(setId)) {
            online.resListInfo.setId = setId;
            online.setId = setId;
        } else {
            setId = "-100";
            online.setId = setId;
            online.resListInfo.setId = setId;
        }

        online.startLoadData();
        ExposeLogUtils.appendDebug(new StringBuilder().append("Done GetResMainSetIdTask: "), online.resListInfo.setId, "ResListFragmentOnline");
    }

}
