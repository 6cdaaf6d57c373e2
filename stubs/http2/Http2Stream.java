package http2;

// Stands in for the HTTP/2 stream of the network SDK's connection layer, which the build lacks.
public final class Http2Stream {
    /** Bytes read on the stream and not acknowledged to the peer yet. */
    public long unacknowledgedBytesRead;
    /** Bytes the stream may still write before the peer's window is full. */
    public long bytesLeftInWriteWindow;
}
