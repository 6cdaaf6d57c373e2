/*
 * Wraps a stream so each non-empty write becomes one HTTP/1.1 chunk, and writeEndChunk closes the
 * body. Single-byte and whole-array writes both route through the ranged write.
 */
package com.vivo.mediacache.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes data using HTTP chunked transfer encoding. */
public final class ChunkedOutputStream extends FilterOutputStream {
    @Override
    public final void write(int i) throws IOException {
        write(new byte[]{(byte) i}, 0, 1);
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        write(bArr, 0, bArr.length);
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        // Zero-length writes are dropped, since a chunk of size 0 would mark the end of the body.
        if (i2 != 0) {
            // Size in lowercase hex, then CRLF; 4096 bytes gives "1000" as the size line.
            this.out.write(String.format("%x\r\n", new Object[]{Integer.valueOf(i2)}).getBytes());
            this.out.write(bArr, i, i2);
            this.out.write("\r\n".getBytes());
        }
    }

    public ChunkedOutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    public final void writeEndChunk() throws IOException {
        // Final zero chunk plus empty trailer; call once after all data, with no writes after it.
        this.out.write("0\r\n\r\n".getBytes());
    }
}
