package promotion.card;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.transition.ResourceCallback;

import com.evmerel.theme.rich.promotioncard.PromCardLayout;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.request.target.i_2;

/**
 * 图片加载完成后显示图片并播放入场动画
 */
public final class ImageReadyTarget extends i_2 {
    public final PromCardLayout promCardLayout;
    public final ImageView imageView;

    public ImageReadyTarget(PromCardLayout promCardLayout, ImageView imageView) {
        this.promCardLayout = promCardLayout;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Object resource, ResourceCallback transition) {
        // Casts to Bitmap, so this target must only receive bitmap resources.
        onResourceReady((Bitmap) resource, transition);
    }

    public void onResourceReady(Bitmap bitmap, ResourceCallback transition) {
        // The image is set before the animation, so the card has its picture when it becomes
        // visible.
        imageView.setImageBitmap(bitmap);//将图片显示到ImageView中
        ThemeLog.d("PromCardLayout", "start show anim.");
        AnimatorSet showAnimatorSet = promCardLayout.showAnimatorSet;
        // 首次创建时添加监听，动画进行中不重复播放
        if (showAnimatorSet == null) {
            promCardLayout.showAnimatorSet = new AnimatorSet();
            promCardLayout.showAnimatorSet.addListener(new ShowViewListener(promCardLayout));
        } else if (showAnimatorSet.isRunning()) {
            return;
        }
        // The card and companion animators start together.
        promCardLayout.showAnimatorSet.play(promCardLayout.showAnimator).with(promCardLayout.showCompanionAnimator);
        promCardLayout.showAnimatorSet.start();
    }
}
