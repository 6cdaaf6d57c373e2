/*
 * Ends a blink by handing the clicked row's data to the adapter's item listener, which is read at
 * that moment rather than at click time.
 */
package com.evmerel.theme.mine.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class BlinkEndListener extends AnimatorListenerAdapter {

    public final BlinkClickListener blinkClickListener;

    public BlinkEndListener(BlinkClickListener blinkClickListener) {
        this.blinkClickListener = blinkClickListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        LocalServeAdapter.OnItemClickListener onItemClickListener
                = blinkClickListener.adapter.itemClickListener;
        // With no listener set, the finished blink does nothing more.
        if (null != onItemClickListener) {
            onItemClickListener.itemOnClick(blinkClickListener.data);
        }
    }

}
