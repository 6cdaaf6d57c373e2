/*
 * Contract for adjusting a GlideBuilder's configuration, with access to the context.
 */
package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface OptionsModule {
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);
}
