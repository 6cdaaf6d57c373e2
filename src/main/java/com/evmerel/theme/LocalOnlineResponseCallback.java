/*
 * Network response handler for the local list fragment. It reaches the fragment through the
 * inherited reference and does nothing once that reference is empty. The JSON is parsed into a
 * recommendation list, and only when both the object and its data are present does it replace the
 * fragment's recommendList contents. Whether parsing succeeded or not, a refresh runnable is
 * posted to the fragment's root view, so the list redraws after a failed response too.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.ixtavo.model.SettingRecommendListVo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.WeakRefHolder;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class LocalOnlineResponseCallback extends WeakRefHolder {
    public LocalOnlineResponseCallback(ResListFragmentLocal fragment) {
        super(fragment);
    }

    @Override
    public void onResponse(String response) {
        Reference reference = this.ref;
        if (reference != null) {
            ResListFragmentLocal fragment = (ResListFragmentLocal) reference.get();
            if (fragment != null) {
                ThemeLog.d("ResListFragmentLocal", "online response = " + response);
                SettingRecommendListVo recommendListVo = GsonUtil.json2Bean(response, SettingRecommendListVo.class);
                if (recommendListVo == null) {
                    ThemeLog.e("ResListFragmentLocal", "failed, recommendListVo == null");
                } else if (recommendListVo.getData() == null) {
                    ThemeLog.e("ResListFragmentLocal", "failed, data == null");
                } else {
                    ThemeLog.d("ResListFragmentLocal", "success, size: " + recommendListVo.getData().size());
                    ArrayList recommendList = fragment.recommendList;
                    // Clearing and refilling keeps the list object the fragment already holds
                    // instead of swapping in a new one.
                    recommendList.clear();
                    recommendList.addAll(recommendListVo.getData());
                }
                // Posting to the view runs the refresh on the UI thread; with no root view the
                // refresh is skipped.
                View view = fragment.rootView;
                if (view != null) {
                    view.post(new ResListLocalRefreshRunnable(fragment));
                }
            }
        }
    }
}
