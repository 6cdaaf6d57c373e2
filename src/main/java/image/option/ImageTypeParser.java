package image.option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An interface for parsing different image types from various data sources.
 */
public interface ImageTypeParser {

    /**
     * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} of the given {@link java.io.InputStream}
     * containing image data.
     *
     * @param is An {@link java.io.InputStream} containing data for a supported image format (determined by the
     *           implementing class).
     */
    ImageHeaderParser.ImageType getTypeFromStream(@NonNull InputStream is) throws IOException;

    /**
     * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} of the given {@link java.nio.ByteBuffer}
     * containing image data.
     *
     * @param buffer A {@link java.nio.ByteBuffer} containing data for a supported image format (determined by the
     *               implementing class).
     */
    ImageHeaderParser.ImageType getTypeFromBuffer(@NonNull ByteBuffer buffer) throws IOException;

    /**
     * Returns the orientation for the image in the given {@link java.io.InputStream}.
     *
     * @param is        An {@link java.io.InputStream} containing data for a supported image format.
     * @param byteArrayPool An {@link ArrayPool} to use to read the data.
     */
    @SuppressWarnings("SameReturnValue")
    int getOrientation(@NonNull InputStream is, @NonNull ArrayPool byteArrayPool)
            throws IOException;

}
