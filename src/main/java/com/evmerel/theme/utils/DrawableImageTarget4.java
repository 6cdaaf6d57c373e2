package com.evmerel.theme.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.ThemeApp;
import com.bumptech.glide.request.target.c_2;
import drawable.RoundedBitmapDrawable;
import drawable.RoundedDrawable;
import app.transition.ResourceCallback;

public final class DrawableImageTarget4 extends c_2 {

    public final ImageLoadUtils.ImageLoadInfo loadInfo;

    public DrawableImageTarget4(ImageLoadUtils.ImageLoadInfo loadInfo) {
        super();
        this.loadInfo = loadInfo;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Object resource, ResourceCallback transition) {
        onResourceReady((Drawable) resource, transition);
    }

    public void onResourceReady(Drawable drawable, ResourceCallback transition) {
        // No-op when the target image view is null.
        if (loadInfo.imageView != null) {
            // Expects a BitmapDrawable; any other drawable type throws ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Resources resources = ThemeApp.getInstance().getResources();
            RoundedDrawable dr = new RoundedBitmapDrawable(resources, bitmap);
            // Uses the shared default corner radius and application resources, so no activity
            // context is needed.
            dr.setCornerRadius(ImageLoadConfig.defaultRadius);
            loadInfo.imageView.setImageDrawable(dr);
        }
    }
}
