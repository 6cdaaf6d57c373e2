/*
 * Turns system bar insets into view padding and also serves as an Rx source. Left and right insets
 * always apply, and top and bottom apply only when their flags are set. subscribe passes both
 * flags and the emitter to SettingEntranceUtil.doEmitPlaceHolder.
 */
package com.evmerel.theme.entrance.util;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class WindowInsetsPaddingListener implements ObservableOnSubscribe, OnApplyWindowInsetsListener {
    public final boolean applyTop;
    public final boolean applyBottom;

    public WindowInsetsPaddingListener(boolean applyTop, boolean applyBottom) {
        this.applyTop = applyTop;
        this.applyBottom = applyBottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int left = systemBars.left;
        int top = this.applyTop ? systemBars.top : 0;
        int bottom = this.applyBottom ? systemBars.bottom : 0;
        // Replaces any existing padding. Example: bars with top 80 and bottom 120, applyTop true
        // and applyBottom false give padding (left, 80, right, 0); the insets are returned
        // unconsumed.
        view.setPadding(left, top, systemBars.right, bottom);
        return insets;
    }

    @Override
    public void subscribe(ObservableEmitter bunContext) {
        SettingEntranceUtil.doEmitPlaceHolder(this.applyTop, this.applyBottom, bunContext);
    }
}
