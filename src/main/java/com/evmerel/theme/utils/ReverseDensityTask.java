/*
 * Applies DensityUtil.reverDensityScale to a fixed set of nine views when run, so the whole change
 * can be posted to a view or handler and performed later in one step.
 */
package com.evmerel.theme.utils;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ReverseDensityTask implements Runnable {

    public final ImageView thumbView;

    public final ImageView secondImage;

    public final RelativeLayout layout;

    public final ImageView thirdImage;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final ImageView fourthImage;

    /**
     * Arguments map in order: first image to thumbView, second to secondImage, then the layout,
     * third image to thirdImage, the four texts to firstText through fourthText, and the last
     * image to fourthImage.
     */
    public ReverseDensityTask(ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout, ImageView imageView3, TextView textView, TextView textView2, TextView textView3, TextView textView4, ImageView imageView4) {
        this.thumbView = imageView;
        this.secondImage = imageView2;
        this.layout = relativeLayout;
        this.thirdImage = imageView3;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
        this.fourthImage = imageView4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each view is passed exactly once, in constructor order, and nothing is checked for null
        // here.
        DensityUtil.reverDensityScale(this.thumbView);
        DensityUtil.reverDensityScale(this.secondImage);
        DensityUtil.reverDensityScale(this.layout);
        DensityUtil.reverDensityScale(this.thirdImage);
        DensityUtil.reverDensityScale(this.firstText);
        DensityUtil.reverDensityScale(this.secondText);
        DensityUtil.reverDensityScale(this.thirdText);
        DensityUtil.reverDensityScale(this.fourthText);
        DensityUtil.reverDensityScale(this.fourthImage);
    }
}
