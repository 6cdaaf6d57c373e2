/*
 * Extracts the source bytes held by a GifDrawable into a byte array resource. It either reuses a
 * backing array that covers the whole buffer or copies from index zero up to the limit.
 */
package app.glide.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.buffer.ByteArrayResource;
import app.glide.core.Options;
import app.util.ByteBufferUtils;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]>{

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        // Working on a read-only view leaves the position and limit of the drawable's own buffer
        // untouched.
        ByteBuffer byteBuffer = gifData.getBuffer().asReadOnlyBuffer();

        byte[] bytes;
        ByteBufferUtils.ByteArraySlice byteArraySlice;
        // Only a writable buffer backed by an array exposes its array directly.
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byteArraySlice = new ByteBufferUtils.ByteArraySlice(
                    byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            byteArraySlice = null;
        }
        // Reuse requires the slice to span the whole array starting at index 0.
        if (byteArraySlice != null && byteArraySlice.index == 0 && byteArraySlice.limit == byteArraySlice.arrayBytes.length) {
            bytes = byteBuffer.array();
        } else {
            ByteBuffer readBuffer = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[readBuffer.limit()];
            // Reading starts at 0 whatever the view's current position; a limit of 4096 gives a
            // 4096-byte copy.
            readBuffer.position(0);
            readBuffer.get(bytes, 0, bytes.length);
        }

        return new ByteArrayResource(bytes);
    }
}
