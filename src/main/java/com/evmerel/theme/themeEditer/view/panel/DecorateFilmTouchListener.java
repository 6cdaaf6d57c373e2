/*
 * Touch listener that forwards each event to one of two static DecorateFilmView handlers. Action 0
 * goes to onApplyBgTouch, and any other value goes to onApplyFullTouch. The handler's boolean is
 * returned unchanged as the consumed flag.
 */
package com.evmerel.theme.themeEditer.view.panel;

import android.view.MotionEvent;
import android.view.View;

public final class DecorateFilmTouchListener implements View.OnTouchListener {
    public final int action;
    public final DecorateFilmView target;

    public DecorateFilmTouchListener(DecorateFilmView decorateFilmView, int action) {
        this.action = action;
        this.target = decorateFilmView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = this.action;
        DecorateFilmView decorateFilmView = this.target;
        switch (action) {
            case 0:
                return DecorateFilmView.onApplyBgTouch(decorateFilmView, view, motionEvent);
            default:
                return DecorateFilmView.onApplyFullTouch(decorateFilmView, view, motionEvent);
        }
    }
}
