/*
 * Handles a row click by dimming and restoring the holder's icon, then passing the row's data to
 * the adapter's item listener through BlinkEndListener; the adapter, holder and data are fixed
 * when the listener is built.
 */
package com.evmerel.theme.mine.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.common.MyServeData;

public class BlinkClickListener implements View.OnClickListener {

    public final LocalServeAdapter adapter;
    public final LocalServeAdapter.CouponRightsHolder holder;
    public final MyServeData data;

    public BlinkClickListener(LocalServeAdapter adapter, LocalServeAdapter.CouponRightsHolder h, MyServeData data) {
        this.adapter = adapter;
        this.holder = h;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Fades the icon out and back in; the click is reported when the animation ends.
        ImageView icon = holder.icon;
        BlinkEndListener endListener = new BlinkEndListener(this);
        // The icon drops from full to 0.3 alpha over 200 ms and returns over 250 ms, so one blink
        // lasts 450 ms.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(icon, "alpha", 1.0f, 0.3f).setDuration(200L);
        fadeOut.setInterpolator(adapter.interpolator);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(icon, "alpha", 0.3f, 1.0f).setDuration(250L);
        fadeIn.setInterpolator(adapter.interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        // The listener is attached to the set, not to each animator, so the report fires once
        // after both halves end.
        animatorSet.addListener(endListener);
        animatorSet.play(fadeOut).before(fadeIn);
        animatorSet.start();
    }

}
