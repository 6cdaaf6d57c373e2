package http2;

import java.util.LinkedHashMap;
import java.util.Map;

// Stands in for the HTTP/2 session of the network SDK's connection layer, which the build lacks.
public final class Http2Connection {
    /** The open streams by id; read under this connection's lock. */
    public final Map<Integer, Http2Stream> streams = new LinkedHashMap<>();
    /** Bytes read on the session and not acknowledged to the peer yet. */
    public long unacknowledgedBytesRead;
    /** Bytes the session may still write before the peer's window is full. */
    public long bytesLeftInWriteWindow;
}
