/*
 * Turns a Resource into one fitted to the output dimensions, and as a CacheKey it also identifies
 * itself for caching.
 */
package app.glide.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends CacheKey {

    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
