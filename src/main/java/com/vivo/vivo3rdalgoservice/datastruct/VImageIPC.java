/*
 * Describes one image for transfer between processes: its format string, width and height,
 * per-plane row strides and plane sizes, and up to three pixel carriers (a shared memory region, a
 * hardware buffer or a bitmap). The spec constructor either adopts the spec's region or allocates
 * a new one sized from the plane sizes. validate checks the fields before processing, and
 * writeToParcel flattens everything in a fixed order that the reading side must follow.
 */
package com.vivo.vivo3rdalgoservice.datastruct;

import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;

import com.vivo.vivo3rdalgointerface.exception.UnsupportedInputException;

import vdata.ImageBufferSpec;

import logging.AlgoLogger;
import logging.LogTag;

public class VImageIPC implements Parcelable {
    public static final LogTag LOGGER = new LogTag("VImageIPC");

    // image format
    public String format;

    // image content
    public int width;
    public int height;
    public int[] rowStrides;
    public int[] planeSizes = null;

    public SharedMemory sharedMemory = null;
    public HardwareBuffer hardwareBuffer = null;
    public Bitmap bitmap = null;

    public static final Parcelable.Creator<VImageIPC> CREATOR = (Parcelable.Creator) new androidx.activity.result.TypedParcelCreator(29);

    public VImageIPC() {}

    /**
     * The reuse branch needs both memory and plane sizes. With only plane sizes, a fresh region is
     * sized to their sum, so planes of 1000 and 500 bytes give 1500. With neither, no carrier is
     * set here.
     */
    public VImageIPC(ImageBufferSpec spec)
    {
        format = spec.format;
        width = spec.width;
        height = spec.height;
        rowStrides = spec.strides;

        if (spec.memory != null && spec.planeSizes != null) {
            planeSizes = spec.planeSizes;
            sharedMemory = spec.memory;
            return;
        }

        if (spec.planeSizes != null) {
            int bufferSize = 0;
            for (int i = 0; i < spec.planeSizes.length; i++) {
                bufferSize += spec.planeSizes[i];
            }
            try {
                sharedMemory = SharedMemory.create("shmem", bufferSize);
            } catch (ErrnoException e) {
                // Allocation failure is logged, not thrown, so the image has no shared memory and
                // will fail validate unless another carrier is set.
                AlgoLogger.error(LOGGER, "construct shared memory failed");
                if (sharedMemory != null) {
                    sharedMemory.close();
                    sharedMemory = null;
                }
            }
        }
    }

    /**
     * Passes only when width and height are positive, format and a non-empty stride array exist,
     * at least one carrier is non-null and every stride is above zero; otherwise it logs and
     * throws UnsupportedInputException.
     */
    public static void validate(VImageIPC image) throws UnsupportedInputException {
        if (image.width > 0 && image.height > 0 && image.format != null
                && image.rowStrides != null && image.rowStrides.length > 0
                && (image.sharedMemory != null || image.hardwareBuffer != null || image.bitmap != null)) {
            for (int rowStride : image.rowStrides) {
                if (rowStride <= 0) {
                    AlgoLogger.error(LOGGER, "process image failed, invalid image, rowStride <= 0");
                    throw new UnsupportedInputException("image.rowStrides[i] <= 0");
                }
            }
            return;
        }

        AlgoLogger.error(LOGGER, "process image failed, invalid image");
        throw new UnsupportedInputException(
                "image.width <= 0 || image.height <= 0 || image.format == null"
                        + " || image.rowStrides == null || image.rowStrides.length <= 0"
                        + " || (image.planes == null && image.sharedMemory == null"
                        + " && image.hardwareBuffer == null && image.byteBuffers == null"
                        + " && image.planeSizes == null)"
        );
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order of these writes is the wire layout; writeIntArray and writeParcelable both
        // accept null, so unset arrays and carriers are still encoded.
        parcel.writeString(format);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeIntArray(rowStrides);
        parcel.writeIntArray(planeSizes);
        parcel.writeParcelable(sharedMemory, 0);
        parcel.writeParcelable(hardwareBuffer, 0);
        parcel.writeParcelable(bitmap, 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
