/*
 * Glide target that shows a loaded bitmap with rounded corners in the image view held by
 * ImageLoadInfo, then hides that info's placeholder view if there is one.
 */
package com.evmerel.theme.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;


public final class RoundedBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final ImageLoadUtils.ImageLoadInfo info;

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        // Glide calls the Object overload, which casts to Bitmap, so the request must decode to a
        // Bitmap or the cast fails.
        onResourceReady((Bitmap) resource, transition);
    }

    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition transition) {
        ImageLoadUtils.ImageLoadInfo imageLoadInfo = info;
        Resources resources = imageLoadInfo.imageView.getResources();
        androidx.core.graphics.drawable.RoundedBitmapDrawable drawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(resources, resource);
        // The radius is 10 dp converted to pixels, so the corners look the same across screen
        // densities.
        drawable.setCornerRadius(DensityUtil.dp2px(10.0f));
        imageLoadInfo.imageView.setImageDrawable(drawable);

        ImageView siteMap = imageLoadInfo.imageViewSiteMap;
        // A null placeholder is allowed; only an existing one is set to GONE, which frees its
        // layout space.
        if (siteMap != null) {
            siteMap.setVisibility(View.GONE);
        }
    }

    public RoundedBitmapTarget(ImageLoadUtils.ImageLoadInfo imageLoadInfo) {
        super();
        info = imageLoadInfo;
    }
}
