/*
 * Wraps a stream and splices a fixed header plus one orientation byte into it after the stream's
 * first two bytes. bytesRead counts positions in the output, not in the source. Positions 0 and 1
 * come from the source, 2 to 30 from exifHeader, and 31 is the orientation byte. From 32 on, the
 * source resumes right after its second byte. Both read methods and skip advance that counter, and
 * the counter cannot be rewound, so mark and reset are refused.
 */
package app.fetch;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.format.TextHelper;

public final class OrientationInputStream extends FilterInputStream {
    public static final byte[] exifHeader = new byte[]{(byte) -1, (byte) -31, (byte) 0, (byte) 28, (byte) 69, (byte) 120, (byte) 105, (byte) 102, (byte) 0, (byte) 0, (byte) 77, (byte) 77, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 8, (byte) 0, (byte) 1, (byte) 1, (byte) 18, (byte) 0, (byte) 2, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0};
    /**
     * Two leading source bytes plus the 29 header bytes give 31, which is the output position of
     * the orientation byte.
     */
    public static final int exifHeaderSize = (exifHeader.length + 2);
    public int bytesRead;
    public final byte orientationByte;

    @Override
    public final long skip(long j) throws IOException {
        long skip = super.skip(j);
        if (skip > 0) {
            this.bytesRead = (int) (((long) this.bytesRead) + skip);
        }
        return skip;
    }

    @Override
    public final int read() throws IOException {
        int read;
        if (this.bytesRead < 2 || this.bytesRead > exifHeaderSize) {
            read = super.read();
        } else if (this.bytesRead == exifHeaderSize) {
            read = this.orientationByte;
        } else {
            // Header bytes are served without touching the source, and & 255 turns a byte such as
            // -1 into 255 so it is not taken for end of stream.
            read = exifHeader[this.bytesRead - 2] & 255;
        }
        if (read != -1) {
            this.bytesRead++;
        }
        return read;
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final void mark(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    public OrientationInputStream(InputStream in, int i) {
        super(in);
        // Only -1 through 8 are accepted; any other value throws before the stream is used.
        if (i < -1 || i > 8) {
            throw new IllegalArgumentException(TextHelper.concatInt("Cannot add invalid orientation: ", i));
        }
        this.orientationByte = (byte) i;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int read;
        if (this.bytesRead > exifHeaderSize) {
            read = super.read(bArr, i, i2);
        } else if (this.bytesRead == exifHeaderSize) {
            bArr[i] = this.orientationByte;
            read = 1;
        } else if (this.bytesRead < 2) {
            // It reads no more than the bytes left before position 2, so the header starts exactly
            // at position 2.
            read = super.read(bArr, i, 2 - this.bytesRead);
        } else {
            // The copy stops at the end of the header. For example, at position 2 with a 100-byte
            // request, 29 bytes are copied and the next call delivers the orientation byte.
            read = Math.min(exifHeaderSize - this.bytesRead, i2);
            System.arraycopy(exifHeader, this.bytesRead - 2, bArr, i, read);
        }
        if (read > 0) {
            this.bytesRead += read;
        }
        return read;
    }
}
