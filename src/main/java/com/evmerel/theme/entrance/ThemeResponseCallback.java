/*
 * Remote client callback for the official theme request. It logs the time elapsed since the
 * request started and ignores empty responses. Any other response is cached as a raw string in
 * shared preferences and then passed to the presenter, together with the screen infos captured
 * when the request was made.
 */
package com.evmerel.theme.entrance;

import android.text.TextUtils;

import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class ThemeResponseCallback extends ClientCallbackStub {
    public final WallpaperEntrancePresenter presenter;
    public final long startTime;
    public final EntranceViewInfo info;
    public final boolean isInnerScreen;
    public final EntranceViewInfo secondInfo;

    public ThemeResponseCallback(WallpaperEntrancePresenter presenter, long startTime,
                          EntranceViewInfo info, boolean isInnerScreen,
                          EntranceViewInfo secondInfo) {
        this.presenter = presenter;
        this.startTime = startTime;
        this.info = info;
        this.isInnerScreen = isInnerScreen;
        this.secondInfo = secondInfo;
    }

    @Override
    public void onResponse(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder("dealOfficialTheme onResponse cost time:");
        ThemeLog.i("WallpaperEntrancePresenter",
                androidx.compose.material.ripple.n_2.g(currentTimeMillis, startTime, builder));
        // A null or empty response returns early and leaves any earlier cached value in place.
        if (TextUtils.isEmpty(str)) {
            ThemeLog.i("WallpaperEntrancePresenter", "dealOfficialTheme--response is null");
            return;
        }
        // The write comes first, so the stored copy is updated even if applying the theme fails.
        SharedPrefUtils.putStringSPValue("visualization_theme_catch_key", str);
        presenter.applyCachedOfficialTheme(str, info, isInnerScreen, secondInfo);
    }
}
