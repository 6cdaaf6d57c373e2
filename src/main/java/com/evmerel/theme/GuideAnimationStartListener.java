/*
 * When the animation starts, clears the guide's preview bitmap and starts the frame animation, or
 * does nothing if frameAnimation is null.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

public class GuideAnimationStartListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;

    public GuideAnimationStartListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.activity.frameAnimation != null) {
            ImageView imageView = this.activity.newPreviewImage;
            if (imageView != null) {
                // A null newPreviewImage only skips this clearing; the frame animation still
                // starts.
                imageView.setImageBitmap(null);
            }
            this.activity.frameAnimation.start();
        }
    }
}
