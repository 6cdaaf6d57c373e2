/*
 * Routes ValueAnimator frames to ThemeEditerFooterView's static blur handlers for one captured
 * footer and view. Type 0 drives blurOutUpdate and any other type drives blurInUpdate. The
 * animator itself is passed through on every frame, so the handler reads the current animated
 * value from it.
 */
package com.evmerel.theme.themeEditer.view;

import android.animation.ValueAnimator;
import android.view.View;

public final class ThemeEditerFooterAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ThemeEditerFooterView footerView;
    public final View view;

    public ThemeEditerFooterAnimatorListener(ThemeEditerFooterView themeEditerFooterView, View view, int type) {
        this.type = type;
        this.footerView = themeEditerFooterView;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        View view = this.view;
        ThemeEditerFooterView themeEditerFooterView = this.footerView;
        switch (type) {
            case 0:
                ThemeEditerFooterView.blurOutUpdate(themeEditerFooterView, view, valueAnimator);
                return;
            default:
                ThemeEditerFooterView.blurInUpdate(themeEditerFooterView, view, valueAnimator);
                return;
        }
    }
}
