/*
 * A factory whose kind selects what it builds. Kind 0 wraps any model in TaggedDelegate(10,
 * model). Any other kind wraps a ByteBuffer model in a ByteBufferHolder and reports ByteBuffer as
 * its data class.
 */
package app.fetch;

import java.nio.ByteBuffer;

import belvelia.TaggedDelegate;
import app.theme.dispatch.ByteBufferHolder;

public final class ByteBufferFetcherFactory implements FetcherFactory {
    public final int kind;

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                // Kind 0 has no data class, so asking for one fails.
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ByteBuffer.class;
        }
    }

    @Override
    public final ModelFetcher createFetcher(Object model) {
        switch (kind) {
            case 0 :
                return new TaggedDelegate(10, model);
            default:
                // The model must be a ByteBuffer, otherwise the cast throws ClassCastException.
                return new ByteBufferHolder(1, (ByteBuffer) model);
        }
    }

    public ByteBufferFetcherFactory(int i) {
        this.kind = i;
    }
}
