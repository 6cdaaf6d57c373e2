/*
 * Glide RequestManager subclass whose builders are typed as GlideRequestBuilder and whose request
 * options, when set through a(), always pass through EffectAnimatorListener. a() wraps any plain
 * RequestOptions in a new EffectAnimatorListener before passing it up. as() builds
 * GlideRequestBuilder instances from the inherited r and s fields and this manager, which lets the
 * covariant overrides below cast the results from super.
 */
package com.evmerel.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import app.lifecycle.LifecycleListenerRegistry;
import manager.RequestManagerTreeNode;

public final class ThemeGlideRequestManager extends RequestManager {
    public ThemeGlideRequestManager(Glide glide, LifecycleListenerRegistry lifecycleListenerRegistry, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycleListenerRegistry, treeNode, context);
    }

    @Override
    public final void a(RequestOptions requestOptions) {
        if (requestOptions instanceof EffectAnimatorListener) {
            super.a(requestOptions);
        } else {
            super.a(new EffectAnimatorListener().apply(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder as(Class<ResourceType> cls) {
        return new GlideRequestBuilder(this.r, this, cls, this.s);
    }

    @Override
    public GlideRequestBuilder asBitmap() {
        // The cast holds because Glide's base method builds through as(), which this class
        // overrides to return GlideRequestBuilder.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        // Calls as() directly; Glide's load overloads go through asDrawable, so they also yield
        // GlideRequestBuilder.
        return (GlideRequestBuilder) this.as(Drawable.class);
    }

    @Override
    public GlideRequestBuilder asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    @Override
    public GlideRequestBuilder downloadOnly() {
        return (GlideRequestBuilder) super.downloadOnly();
    }

    @Override
    public synchronized ThemeGlideRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        super.setDefaultRequestOptions(requestOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    public GlideRequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public GlideRequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public GlideRequestBuilder load(byte[] bArr) {
        return (GlideRequestBuilder) super.load(bArr);
    }
}
