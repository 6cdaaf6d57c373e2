/*
 * Receives blur outcomes; onBlurResult and onDividerAlpha are required, while onBlurAlpha and
 * onBlurBackground default to doing nothing.
 */
package app.blur;

import android.graphics.drawable.Drawable;

public interface BlurViewCallback {
    void onBlurResult(boolean result);

    void onDividerAlpha(float alpha);

    default void onBlurAlpha(float blurAlpha) {
        // 空实现，子类可以选择性重写
    }

    default void onBlurBackground(Drawable background) {
        // 空实现，子类可以选择性重写
    }
}
