package com.evmerel.theme.utils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evmerel.theme.common.ThemeItem;

/**
 * Glide listener for a list item's preview image. It works for drawable and bitmap loads alike
 * (raw type) and reports the outcome to the holder: loadingComplete with the item's package id,
 * and on failure loadingFailedWithData with the item, or loadingFailed with the url alone when the
 * item is not to be passed on.
 */
@SuppressWarnings("rawtypes")
public class PreviewImageListener<T> implements RequestListener {

    /** Told when the preview image of a list item has loaded or failed. */
    public interface ThumbUpdateListener {
        void loadingComplete(String pkgId);

        void loadingFailed(String url);

        void loadingFailedWithData(String url, ThemeItem item);
    }

    private final ThumbUpdateListener mListener;
    private final T mItem;
    private final boolean mFailWithData;

    public PreviewImageListener(ThumbUpdateListener listener, T item) {
        this(listener, item, true);
    }

    public PreviewImageListener(ThumbUpdateListener listener, T item, boolean failWithData) {
        mListener = listener;
        mItem = item;
        mFailWithData = failWithData;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        if (mListener != null) {
            String url = model == null ? null : String.valueOf(model);
            if (mFailWithData && mItem instanceof ThemeItem) {
                mListener.loadingFailedWithData(url, (ThemeItem) mItem);
            } else {
                mListener.loadingFailed(url);
            }
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (mListener != null) {
            mListener.loadingComplete(mItem instanceof ThemeItem ? ((ThemeItem) mItem).getPackageId() : null);
        }
        return false;
    }
}
