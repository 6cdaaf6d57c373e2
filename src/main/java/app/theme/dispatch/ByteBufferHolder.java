/*
 * Wraps a ByteBuffer as a ModelFetcher: fetch rewinds the position to zero and returns the same
 * buffer every time, and cleanup releases nothing.
 */
package app.theme.dispatch;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.fetch.ModelFetcher;

public final class ByteBufferHolder implements ModelFetcher {

    public final ByteBuffer buffer;

    public ByteBufferHolder(int i, ByteBuffer result) {
        // Any i other than 1 forces big-endian order.
        if (i != 1) {
            buffer = result;
            result.order(ByteOrder.BIG_ENDIAN);
        } else {
            buffer = result;
        }
    }

    @Override
    public void cleanup() {
        // no op
    }

    @Override
    public Object fetch() {
        ((Buffer) buffer).position(0);
        return buffer;
    }
}
