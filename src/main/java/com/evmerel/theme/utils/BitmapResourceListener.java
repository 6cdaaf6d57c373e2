/*
 * Glide request listener built on UrlModel, with the string handed to the superclass; it observes
 * loads without acting on them.
 */
package com.evmerel.theme.utils;

import android.graphics.Bitmap;

import app.model.UrlModel;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class BitmapResourceListener extends UrlModel {
    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // Returning false from both callbacks leaves Glide to carry out its usual failure and
        // resource handling on the target.
        return false;
    }

    public final boolean onResourceReady(Bitmap bitmap, Object obj, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object obj, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        // The untyped callback casts the resource to Bitmap and delegates, so a resource of
        // another type throws ClassCastException here.
        return onResourceReady((Bitmap) resource, obj, target, dataSource, isFirstResource);
    }

    public BitmapResourceListener(String str) {
        super(str);
    }
}
