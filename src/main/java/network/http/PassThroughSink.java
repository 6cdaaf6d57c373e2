package network.http;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Wraps a sink and forwards every write unchanged to it through ForwardingSink, adding no
 * buffering or counting.
 */
public final class PassThroughSink extends ForwardingSink {
    @Override
    public final void write(Buffer buffer, long byteCount) throws IOException {
        super.write(buffer, byteCount);
    }

    public PassThroughSink(Sink sink) {
        super(sink);
    }
}
