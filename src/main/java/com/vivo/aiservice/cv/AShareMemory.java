/*
 * Wraps a byte array so it can cross a Binder call in a shared-memory region instead of inline in
 * the parcel. writeToParcel forces type to 1, writes a marker and the byte count, then allocates a
 * SharedMemory of size bytes, copies data into it and writes the region. The sender keeps that
 * region mapped through the sharedMemory and buffer fields. release frees whichever resources type
 * points to, and finalize calls it so a dropped object still gives them back.
 */
package com.vivo.aiservice.cv;

import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.SharedMemory;

import androidx.activity.result.TypedParcelCreator;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;

public class AShareMemory implements Parcelable {

    public static final Creator<AShareMemory> CREATOR
            = (android.os.Parcelable.Creator) new TypedParcelCreator(14);

    public int type; // 0: MemoryFile, 1: SharedMemory
    public byte[] data;
    /**
     * Byte count of the region to allocate; 0 makes writeToParcel emit only the two header ints.
     */
    public int size = 0;

    public MemoryFile memoryFile;
    public ParcelFileDescriptor fileDescriptor;

    public SharedMemory sharedMemory;
    public ByteBuffer buffer;

    public AShareMemory() {}

    /**
     * The int argument is ignored; the result matches the no-argument constructor.
     */
    public AShareMemory(int i) {}

    /**
     * Each resource field is set to null after it is freed, so a second call, including the one
     * from finalize, finds nothing and does nothing; a type other than 0 or 1 frees nothing.
     */
    public final void release() {
        if (type == 1) {
            if (sharedMemory != null) {
                SharedMemory.unmap(buffer);
                sharedMemory.close();

                buffer = null;
                sharedMemory = null;
            }
        } else if (type == 0) {
            if (memoryFile != null) {
                memoryFile.close();
                memoryFile = null;
            }
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException ignored) {
                }
                fileDescriptor = null;
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        release();
        super.finalize();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // always shared through SharedMemory
        type = 1;

        if (dest == null) {
            return;
        }
        dest.writeInt(1);
        dest.writeInt(size);
        // An empty payload ends the record here, so a reader sees just the values 1 and 0.
        if (size == 0) {
            return;
        }

        if (type == 1) {
            try {
                sharedMemory = SharedMemory.create("MemoryShare", size);
                buffer = sharedMemory.mapReadWrite();
                // If data is null or longer than size, put throws and the catch swallows it, so
                // the region allocated above is still written without the copied bytes.
                buffer.put(data);
            } catch (Exception ignored) {
            }
            dest.writeParcelable(sharedMemory, flags);
        } else if (type == 0) {
            try {
                memoryFile = new MemoryFile("MemoryShare", size);
                memoryFile.writeBytes(data, 0, 0, size);
                ParcelFileDescriptor descriptor = null;
                try {
                    // MemoryFile.getFileDescriptor is hidden, so it is reached by reflection
                    descriptor = ParcelFileDescriptor.dup(
                            (FileDescriptor) MemoryFile.class.getDeclaredMethod(
                                    "getFileDescriptor"
                            ).invoke(memoryFile));
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException
                        | IOException ignored) {
                }
                fileDescriptor = descriptor;
                if (fileDescriptor == null) {
                    return;
                }
            } catch (IOException ignored) {
            }
            dest.writeFileDescriptor(fileDescriptor.getFileDescriptor());
        }
    }
}
