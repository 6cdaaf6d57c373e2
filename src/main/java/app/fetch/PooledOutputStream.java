/*
 * Buffers writes to a FileOutputStream in a 65536-byte array borrowed from a Glide ArrayPool. The
 * file is written only when the buffer fills, on flush, or on close. close flushes, closes the
 * file, and then returns the array to the pool.
 */
package app.fetch;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledOutputStream extends OutputStream {
    public byte[] buffer;
    public final ArrayPool bufferPool;
    public int count;
    public final OutputStream out;

    @Override
    public final void write(int i) throws IOException {
        byte[] bArr = this.buffer;
        int i2 = this.count;
        this.count = i2 + 1;
        bArr[i2] = (byte) i;
        // Emptying the buffer as soon as it is full keeps count below the buffer length between
        // calls.
        if (this.count == bArr.length && this.count > 0) {
            this.out.write(bArr, 0, this.count);
            this.count = 0;
        }
    }

    public PooledOutputStream(FileOutputStream outputStream, ArrayPool pool) {
        this.out = outputStream;
        this.bufferPool = pool;
        this.buffer = pool.get(65536, byte[].class);
    }

    @Override
    public final void write(byte[] bArr) throws IOException {
        write(bArr, 0, bArr.length);
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        int i3 = 0;
        while (true) {
            int i4 = i2 - i3;
            int i5 = i + i3;
            // When the buffer is empty and the rest is at least a buffer long, the rest is written
            // straight through. For example, with count 10 and a 100000-byte write, 65526 bytes
            // fill the buffer and flush it, and then the last 34474 bytes are copied in.
            if (this.count == 0 && i4 >= this.buffer.length) {
                this.out.write(bArr, i5, i4);
                return;
            }
            int min = Math.min(i4, this.buffer.length - this.count);
            System.arraycopy(bArr, i5, this.buffer, this.count, min);
            this.count += min;
            i3 += min;
            if (this.count == this.buffer.length && this.count > 0) {
                this.out.write(this.buffer, 0, this.count);
                this.count = 0;
            }
            // A zero-length write copies nothing and returns here on the first pass.
            if (i3 >= i2) {
                return;
            }
        }
    }

    @Override
    public final void close() throws IOException {
        try {
            flush();
        } finally {
            // The file is closed even when flushing throws.
            this.out.close();
        }
        // Setting the buffer to null stops a second close from putting the same array into the
        // pool twice.
        if (this.buffer != null) {
            this.bufferPool.put(this.buffer);
            this.buffer = null;
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        this.out.flush();
    }
}
