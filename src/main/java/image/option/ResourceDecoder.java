package image.option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of the data that the resource will be decoded from
 * @param <Z> The type of the Resource that will be returned.
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns true if this decoder is capable of and should attempt to decode the given source.
     *
     * @param source  The data that will be decoded.
     * @param options The options to use when decoding the data.
     */
    boolean handles(@NonNull T source, @NonNull Options2 options) throws IOException;

    /**
     * Returns a decoded resource for the given source.
     *
     * @param source  The data that will be decoded.
     * @param width   The desired width of the data.
     * @param height  The desired height of the output data.
     * @param options The options to use when decoding the data.
     */
    Resource decode(@NonNull T source, int width, int height, @NonNull Options2 options) throws IOException;
}
