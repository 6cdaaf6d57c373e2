/*
 * Packs a byte array into an anonymous shared-memory region so a parcel carries a handle to the
 * bytes rather than the bytes themselves. writeToParcel always switches type to 1, writes the
 * marker 1 and size, and for a non-empty payload creates a SharedMemory, maps it read-write,
 * copies data in and writes the SharedMemory parcelable. The object keeps that mapping in
 * sharedMemory and buffer until release unmaps and closes it; finalize runs release as a last
 * resort.
 */
package com.vivo.aiservice.cv.cus.aidl;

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
            = (android.os.Parcelable.Creator) new TypedParcelCreator(17);

    public int type; // 0: MemoryFile, 1: SharedMemory
    public byte[] data;
    /**
     * Length in bytes of the region created on write; with 0 nothing follows the two header ints.
     */
    public int size = 0;

    public MemoryFile memoryFile;
    public ParcelFileDescriptor fileDescriptor;

    public SharedMemory sharedMemory;
    public ByteBuffer buffer;

    /**
     * Only the resources that match type are freed, and each field is nulled after closing, which
     * makes repeated calls harmless; a failing ParcelFileDescriptor close is ignored.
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
        // With no bytes to share, the record stops after the values 1 and 0.
        if (size == 0) {
            return;
        }

        if (type == 1) {
            try {
                sharedMemory = SharedMemory.create("MemoryShare", size);
                buffer = sharedMemory.mapReadWrite();
                // A null or too-long data array makes put throw; the exception is dropped and the
                // SharedMemory is still written without the copied bytes.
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
