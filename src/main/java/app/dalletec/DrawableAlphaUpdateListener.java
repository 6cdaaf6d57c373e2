/*
 * Applies an animator's float "alpha" value, 0.0 to 1.0, to a Drawable on each frame as a rounded
 * 0–255 alpha.
 */
package app.dalletec;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

public class DrawableAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Drawable drawable; // 目标Drawable

    // 构造方法：传入目标Drawable
    public DrawableAlphaUpdateListener(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 1. 从动画中获取预设的透明度值（通过属性名提取）
        float animatedAlpha = (float) animation.getAnimatedValue("alpha");

        // 0.5 gives 128 after rounding; a value above 1.0, such as 1.01 giving 258, is capped to
        // 255.
        int intAlpha = (int) (animatedAlpha * 255 + 0.5); // 四舍五入转换为整数
        intAlpha = Math.min(intAlpha, 255); // 限制上限为255

        // 3. 设置给Drawable
        drawable.setAlpha(intAlpha);
    }
}
