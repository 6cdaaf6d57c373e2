/*
 * Load callback that hands the list captured at construction to the preview activity's
 * onDataLoadSucceed when the load reports true; a false result or a failure does nothing.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.utils.NetworkUtils;

// 实现 LoadCallback，数据加载成功后回调初始化
public final class PreviewLoadCallback implements NetworkUtils.LoadCallback<Boolean> {
    public final ImmersionResPreviewActivity activity;
    public final DoubleArrayList list; // 加载返回的列表
    public PreviewLoadCallback(ImmersionResPreviewActivity activity, DoubleArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onLoadSuccess(Boolean obj) {
        if (obj) {
            activity.onDataLoadSucceed(list);
        }
    }

    @Override
    public void onLoadFail() {
    }
}
