package image.option;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * An encoder that can write a particular type of data to a file.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface Encoder<T> {

    /**
     * Writes the given data to the given file and returns True if the write completed
     * successfully and should be committed.
     *
     * @param data    The data to write.
     * @param file    The File to write the data to.
     * @param options The set of options to apply when encoding.
     */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options2 options);
}
