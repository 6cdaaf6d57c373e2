/*
 * Glide target that puts the loaded bitmap into imageView and then plays the card's show
 * animation, stored on PromCardLayout so it is shared across loads. The set is created once, with
 * a ShowViewListener attached so the card turns visible when it starts.
 */
package promotion.card;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载完成后显示图片并播放入场动画
 */
public final class ImageReadyTarget extends SimpleTarget<Bitmap> {
    public final PromCardLayout promCardLayout;
    public final ImageView imageView;

    public ImageReadyTarget(PromCardLayout promCardLayout, ImageView imageView) {
        this.promCardLayout = promCardLayout;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(bitmap);//将图片显示到ImageView中
        ThemeLog.d("PromCardLayout", "start show anim.");
        // Local copy holds the value before creation; after the set is created, the code below
        // uses the field.
        AnimatorSet showAnimatorSet = promCardLayout.showAnimatorSet;
        // 首次创建时添加监听，动画进行中不重复播放
        if (showAnimatorSet == null) {
            promCardLayout.showAnimatorSet = new AnimatorSet();
            promCardLayout.showAnimatorSet.addListener(new ShowViewListener(promCardLayout));
        } else if (showAnimatorSet.isRunning()) {
            return;
        }
        // The alpha and translation animators start together.
        promCardLayout.showAnimatorSet.play(promCardLayout.showAlphaAnimator).with(promCardLayout.showTranslationAnimator);
        promCardLayout.showAnimatorSet.start();
    }
}
