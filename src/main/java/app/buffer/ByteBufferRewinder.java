/*
 * Lets Glide reread a ByteBuffer from the start. The factory wraps each incoming buffer, and each
 * rewindAndGet moves that buffer's position back to 0 and returns the same buffer.
 */
package app.buffer;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    @Override // DataRewinder
    public void cleanup() {
    }

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    /**
     * Only the position is reset; the limit stays as it was. Calling position through Buffer binds
     * to Buffer.position(int), which every Java runtime has.
     */
    @Override // DataRewinder
    @NonNull
    public Object rewindAndGet() throws IOException {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }

    public static class Factory implements DataRewinder.Factory {
        @Override // DataRewinder.Factory
        @NonNull
        public DataRewinder build(Object obj) {
            // Input that is not a ByteBuffer throws ClassCastException here.
            ByteBuffer byteBuffer = (ByteBuffer) obj;
            return new ByteBufferRewinder(byteBuffer);
        }

        @Override // DataRewinder.Factory
        @NonNull
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
