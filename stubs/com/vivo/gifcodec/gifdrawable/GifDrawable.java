// Stands in for the vendor GIF codec's com.vivo.gifcodec.gifdrawable.GifDrawable, an animated
// GIF drawable. The platform's ImageDecoder decodes the GIF here; an animated result starts
// playing at once.
package com.vivo.gifcodec.gifdrawable;

import android.content.res.AssetFileDescriptor;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GifDrawable extends DrawableWrapper {
    /** The animation listeners (under the shrunk name its callers use); none are added here. */
    public final java.util.concurrent.ConcurrentLinkedQueue<Object> v = new java.util.concurrent.ConcurrentLinkedQueue<>();

    public GifDrawable(AssetFileDescriptor afd) throws IOException {
        super(decode(afd));
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    private static Drawable decode(AssetFileDescriptor afd) throws IOException {
        if (afd == null) {
            throw new GifIOException(GifError.OPEN_FAILED.getErrorCode());
        }
        byte[] data;
        try (InputStream in = new FileInputStream(afd.getFileDescriptor())) {
            in.skip(afd.getStartOffset());
            long length = afd.getLength();
            data = length >= 0 ? new byte[(int) length] : in.readAllBytes();
            if (length >= 0) {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        throw new GifIOException(GifError.EOF_TOO_SOON.getErrorCode());
                    }
                    read += n;
                }
            }
        } finally {
            afd.close();
        }
        // Only the three signature bytes are checked here, and any ImageDecoder failure is
        // reported as IMAGE_DEFECT, whatever its cause.
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new GifIOException(GifError.NOT_GIF_FILE.getErrorCode());
        }
        try {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
        } catch (IOException e) {
            throw new GifIOException(GifError.IMAGE_DEFECT.getErrorCode());
        }
    }
}
