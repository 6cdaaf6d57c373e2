/*
 * A ProgressBar whose indeterminate animation is an AnimatedVectorDrawable loaded from resources
 * by both constructors and kept in a field, so callers can reach it or clear its animation
 * callbacks.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;

public class ThemeProgressBar extends ProgressBar {

    public AnimatedVectorDrawable animatedVectorDrawable;

    public ThemeProgressBar(Context context) {
        super(context);
        init();
    }
    public ThemeProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // The resource must inflate to an AnimatedVectorDrawable, or this cast throws
        // ClassCastException during construction.
        animatedVectorDrawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(getContext(), R.drawable.vigour_progress_anim);
        this.setIndeterminateDrawable(animatedVectorDrawable);
    }
    /**
     * Removes every animation callback registered on the drawable; the field is public and may be
     * set to null, hence the check.
     */
    public void clearAnimationCallback() {
        if (animatedVectorDrawable != null) {
            animatedVectorDrawable.clearAnimationCallbacks();
        }
    }
    public AnimatedVectorDrawable getAnimatedVectorDrawable() {
        return animatedVectorDrawable;
    }
}
