/*
 * A transformation that leaves images unchanged: transform hands back the same resource whatever
 * size is asked for, and nothing is added to the disk cache key. The one shared instance,
 * identity, is typed with a wildcard so it can serve any type.
 */
package app.glide.transform;

import android.content.Context;

import androidx.annotation.NonNull;

import app.glide.core.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
  public static final Transformation<?> identity = new IdentityTransformation<>();

  @Override // app.glide.core.Transformation
  @NonNull
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth,
                               int outHeight) {
    return resource;
  }

  @Override // app.glide.core.Transformation
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
  }
}
