/*
 * A Runnable that calls showLocalAndDownloadBubble on the local page fragment, so that bubble
 * update can be posted or delayed.
 */
package com.evmerel.theme.fragment;

/**
 * 本地页面Fragment的本地和下载气泡更新任务类
 */
public final class LocalUpdateTask implements Runnable {
    public final LocalFragment fragment;

    public LocalUpdateTask(LocalFragment local) {
        fragment = local;
    }

    @Override
    public void run() {
        fragment.showLocalAndDownloadBubble();
    }
}
