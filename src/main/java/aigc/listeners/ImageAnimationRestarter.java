/*
 * Makes an AnimatedVectorDrawable loop by starting the stored drawable again each time its
 * animation ends. The activity passed to the constructor is not kept.
 */
package aigc.listeners;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.aigc.AIImageGeneratedActivity;

public class ImageAnimationRestarter extends Animatable2.AnimationCallback {
    private final AnimatedVectorDrawable drawable;

    public ImageAnimationRestarter(AIImageGeneratedActivity activity, AnimatedVectorDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Restarts the drawable given to the constructor, not the parameter, so the loop always
     * replays that one drawable.
     */
    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        // 开始循环播放
        this.drawable.start();
    }
}
