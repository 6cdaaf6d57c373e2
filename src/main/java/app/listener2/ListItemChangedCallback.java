/*
 * Receives single-item change notifications and posts a ListItemUpdateRunnable to the fragment's
 * root view, so the adapter update runs on the UI thread; isDownload decides which adapter update
 * that task makes.
 */
package app.listener2;

import android.view.View;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

/**
 * 列表项变化回调
 * <p>
 * 当单个列表项发生变化时的回调
 * 通知列表更新指定项的状态（下载状态或普通信息）
 */
public final class ListItemChangedCallback implements ResChangedEventMessage.ListChangedCallback {
    public final ThemeListFragmentBase fragment;
    public final boolean isDownload;

    public ListItemChangedCallback(ThemeListFragmentBase fragment,
                                              boolean isDownload) {
        this.fragment = fragment;
        this.isDownload = isDownload;
    }

    @Override
    public void onItemChanged(ComponentVo item) {
        // Without a root view the change is dropped, not queued for later.
        if (fragment.rootView != null) {
            // 在 UI 线程更新单项数据
            fragment.rootView.post(new ListItemUpdateRunnable(
                    fragment, isDownload, item));
        }
    }

}
