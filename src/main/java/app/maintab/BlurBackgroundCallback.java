/*
 * Receives the outcome of a blur attempt on the main tab fragment's app bar. On success the bar
 * becomes transparent so the blur shows through. On failure it falls back to the drawable captured
 * at construction.
 */
package app.maintab;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.maintab.view.MainTabFragment;

import app.blur.BlurSuccessListener;

public final class BlurBackgroundCallback implements BlurSuccessListener {
    public final MainTabFragment fragment;
    public final Drawable background;

    public BlurBackgroundCallback(MainTabFragment mainTabFragment, Drawable drawable) {
        this.fragment = mainTabFragment;
        this.background = drawable;
    }

    @Override
    public void isBlurSuccess(boolean z) {
        if (!z) {
            this.fragment.appBarLayout.setBackground(this.background);
        } else {
            this.fragment.appBarLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
