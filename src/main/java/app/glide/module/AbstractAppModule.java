/*
 * Base for an application-level module: inherits a no-op component registration, adds a no-op
 * options hook, and reports manifest parsing as enabled unless a subclass overrides it.
 */
package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AbstractAppModule extends AbstractLibraryModule
    implements OptionsModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {}

    /**
     * @return true if parsing the manifest is desired
     */
    public boolean isManifestParsingEnabled() {
        return true;
    }
}
