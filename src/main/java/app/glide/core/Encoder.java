/*
 * Declares writing a value of type T to a file under given options, returning a boolean result.
 */
package app.glide.core;

import androidx.annotation.NonNull;

import java.io.File;

public interface Encoder<T> {

    public boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
