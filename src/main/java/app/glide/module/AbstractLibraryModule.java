/*
 * Supplies an empty registerComponents so subclasses override only the hooks they need; the
 * app-level base builds on it.
 */
package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

public abstract class AbstractLibraryModule implements ComponentsModule {
    @Override
    public void registerComponents(
        @NonNull Context context,
        @NonNull com.bumptech.glide.Glide glide,
        @NonNull Registry registry) {}
}
