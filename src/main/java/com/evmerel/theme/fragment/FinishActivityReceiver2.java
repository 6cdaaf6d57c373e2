/*
 * Finishes the fragment's host activity on any broadcast it receives. The fragment must still be
 * attached, because getActivity() is dereferenced with no null check.
 */
package com.evmerel.theme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FinishActivityReceiver2 extends BroadcastReceiver {
    public final CuteEditWallpaperListFragment fragment;

    public FinishActivityReceiver2(CuteEditWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.getActivity().finish();
    }
}
