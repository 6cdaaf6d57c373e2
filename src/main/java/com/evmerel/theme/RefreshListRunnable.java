/*
 * Runnable that refreshes PadOfficialRecmendFragment's list with loadInfo.onlineList, which is
 * read when the runnable runs, not when it is created.
 */
package com.evmerel.theme;

import androidx.annotation.NonNull;

public class RefreshListRunnable implements Runnable {
    public final PadOfficialRecmendFragment fragment;

    public RefreshListRunnable(@NonNull PadOfficialRecmendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.updateList(this.fragment.loadInfo.onlineList);
    }
}
