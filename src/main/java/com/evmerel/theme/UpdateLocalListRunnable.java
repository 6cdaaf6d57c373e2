/*
 * Deferred task that logs the fragment's loaded local list and then refreshes the list with it. It
 * reads loadInfo.localList when it runs, not when it is created, so it uses the latest list.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeLog;

public final class UpdateLocalListRunnable implements Runnable {
    public final ResListFragmentLocal fragment;

    public UpdateLocalListRunnable(ResListFragmentLocal resListFragmentLocal) {
        this.fragment = resListFragmentLocal;
    }

    @Override
    public final void run() {
        ResListFragmentLocal resListFragmentLocal = this.fragment;
        ThemeLog.i("ResListFragmentLocal", "waixiao||updateList||3||" + resListFragmentLocal.loadInfo.localList);
        resListFragmentLocal.updateList(resListFragmentLocal.loadInfo.localList);
    }
}
