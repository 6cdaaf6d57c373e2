package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evmerel.theme.ThemeGlideModelConfig;

/**
 * The class Glide's annotation processor generates for the app's module: Glide looks it up by this
 * name at its first use and hands its builder and registry to ThemeGlideModelConfig.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final ThemeGlideModelConfig appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new ThemeGlideModelConfig();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }
}
