/*
 * When an animated empty-state image in the resource list finishes, replaces it with a static
 * background chosen by the drawable id kept in the view's tag.
 */
package com.evmerel.theme.fragment;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmerel.theme.cuteui.R;

public final class CuteResListAnimationCallback extends Animatable2.AnimationCallback {
    public final CuteResListFragment fragment;
    public final ImageView imageView;

    public CuteResListAnimationCallback(CuteResListFragment cuteResListFragment, ImageView imageView) {
        this.fragment = cuteResListFragment;
        this.imageView = imageView;
    }

    @Override // android.graphics.drawable.Animatable2.AnimationCallback
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        ImageView imageView = this.imageView;
        // The tag holds the resource id of the animated drawable that was playing; with no tag the
        // view is left as it is.
        Object tag = imageView.getTag();
        if (tag != null) {
            int iIntValue = ((Integer) tag).intValue();
            // Setting image resource 0 removes the finished animation, so only the background set
            // below remains; an id matching neither case gets no new background here.
            imageView.setImageResource(0);
            CuteResListFragment cuteResListFragment = this.fragment;
            // swap the finished animated drawable for its static counterpart
            if (iIntValue == cuteResListFragment.mEmptyResource) {
                imageView.setBackgroundResource(R.drawable.empty_pic_no_mixture_svg_from_settings_os_6_0);
            } else if (iIntValue == R.drawable.empty_pic_no_collection_svg) {
                imageView.setBackgroundResource(R.drawable.empty_pic_no_collection_static);
            }
        }
    }
}
