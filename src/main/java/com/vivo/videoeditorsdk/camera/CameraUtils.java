/*
 * Gathers static camera2 helpers for ordering sizes, boxing primitive arrays, logging requests and
 * stream configurations, and building a TotalCaptureResult through non-public platform members.
 * compareSizes orders by area and then by width; SizeComparator and getAscendingOrderSizes use it,
 * and getAvailableFormatSize picks its largest size through them. createTotalCaptureResult gets
 * its metadata from createCameraMetadataNative and its session id from getSessionId, all reached
 * by reflection, and turns any failure into a null return. No state is shared apart from the log
 * tag.
 */
package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.vivo.videoeditorsdk.utils.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class CameraUtils {
    private static final String TAG = "CameraUtils";

    /**
     * Orders sizes ascending through compareSizes; getAscendingOrderSizes sorts with it and
     * reverses the result when descending order is wanted.
     */
    public static class SizeComparator implements Comparator<Size> {
        @Override
        public int compare(Size size, Size size2) {
            return CameraUtils.compareSizes(size.getWidth(), size.getHeight(), size2.getWidth(), size2.getHeight());
        }
    }

    // Compares by area; sizes of equal area are compared by width.
    public static int compareSizes(int width, int height, int otherWidth, int otherHeight) {
        long j = width;
        // j is already a long, so the product is computed in 64 bits and cannot overflow for int
        // dimensions. For example, 1280x720 gives 921600 and 640x480 gives 307200, so comparing
        // them returns 1.
        long area = height * j;
        long j2 = otherWidth;
        long otherArea = otherHeight * j2;
        // Areas replace j and j2 only when they differ; otherwise j and j2 still hold the widths.
        // So 1920x1080 against 1080x1920 (both 2073600) returns 1 because 1920 > 1080, and 0 comes
        // back only for identical sizes.
        if (area != otherArea) {
            j = area;
            j2 = otherArea;
        }
        return j < j2 ? -1 : j > j2 ? 1 : 0;
    }

    public static <T> T[] convertPrimitiveArrayToObjectArray(Object obj, Class<T> cls) {
        // Non-array input makes Array.getLength throw IllegalArgumentException, and empty arrays
        // are rejected here too.
        int length = Array.getLength(obj);
        if (length == 0) {
            throw new IllegalArgumentException("Input array shouldn't be empty");
        }
        T[] result = (T[]) ((Object[]) Array.newInstance((Class<?>) cls, length));
        for (int i = 0; i < length; i++) {
            // Array.get boxes each element and Array.set stores it, so cls must be the matching
            // wrapper, e.g. Integer for int[], or the store throws IllegalArgumentException.
            Array.set(result, i, Array.get(obj, i));
        }
        return result;
    }

    private static Object createCameraMetadataNative(CameraDevice device) throws CameraAccessException {
        Object o = null;
        // Template 2 is CameraDevice.TEMPLATE_STILL_CAPTURE. A CameraAccessException from this
        // call reaches the caller, because only the reflective part below is inside the try.
        CaptureRequest.Builder builder = device.createCaptureRequest(2);
        try {
            // getNativeCopy is a non-public CaptureRequest method reached by reflection. If it
            // cannot be found or invoked, the error is logged and null is returned.
            Method method = Class.forName("android.hardware.camera2.CaptureRequest").getDeclaredMethod("getNativeCopy", new Class[0]);
            method.setAccessible(true);
            o = method.invoke(builder.build(), new Object[0]);
            return o;
        } catch (Exception e) {
            Logger.d(TAG, "createCameraMetadataNative e:" + e);
            e.printStackTrace();
            return o;
        }
    }

    public static TotalCaptureResult createTotalCaptureResult(int sequenceId, CameraDevice cameraDevice, CameraCaptureSession cameraCaptureSession) {
        try {
            // Reflection reaches the non-public constructor taking CameraMetadataNative and int,
            // which then receives the metadata copy and sequenceId.
            Constructor<TotalCaptureResult> declaredConstructor = TotalCaptureResult.class.getDeclaredConstructor(Class.forName("android.hardware.camera2.impl.CameraMetadataNative"), Integer.TYPE);
            declaredConstructor.setAccessible(true);
            Object cameraMetadataNative = createCameraMetadataNative(cameraDevice);
            Logger.d(TAG, "createTotalCaptureResult cameraMetadataNative:" + cameraMetadataNative);
            TotalCaptureResult totalCaptureResult = declaredConstructor.newInstance(cameraMetadataNative, Integer.valueOf(sequenceId));
            // The private mSessionId field is set afterwards from getSessionId, which falls back
            // to 1.
            Field field = TotalCaptureResult.class.getDeclaredField("mSessionId");
            field.setAccessible(true);
            field.set(totalCaptureResult, Integer.valueOf(getSessionId(cameraCaptureSession)));
            return totalCaptureResult;
        } catch (Exception e) {
            Logger.d(TAG, "createTotalCaptureResult e:" + e);
            e.printStackTrace();
            return null;
        }
    }

    public static void dumpCaptureRequestParams(CaptureRequest captureRequest) {
        try {
            for (Field field : CameraRequestKey.class.getDeclaredFields()) {
                try {
                    // Only fields whose type is CaptureRequest.Key pass this check; the
                    // CaptureResult.Key constant is skipped.
                    if (field.getType().isAssignableFrom(CaptureRequest.Key.class)) {
                        field.setAccessible(true);
                        // Static fields are read with a null receiver. Keys absent from the
                        // request yield null and are not logged.
                        Object value = captureRequest.get((CaptureRequest.Key) field.get(null));
                        if (value != null) {
                            String arrayText = "";
                            if (value.getClass().isArray()) {
                                if (value instanceof int[]) {
                                    arrayText = Arrays.toString((int[]) value);
                                } else if (value instanceof byte[]) {
                                    arrayText = Arrays.toString((byte[]) value);
                                } else if (value instanceof float[]) {
                                    arrayText = Arrays.toString((float[]) value);
                                } else if (value instanceof String[]) {
                                    arrayText = Arrays.toString((String[]) value);
                                }
                            }
                            String name = field.getName();
                            if (value.getClass().isArray()) {
                                // Arrays become their Arrays.toString text, so elements are logged
                                // instead of an identity hash.
                                value = arrayText;
                            }
                            Logger.d(TAG, String.format("Key: %-30s Value: %s", name, value));
                        }
                    }
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, "IllegalArgumentException ", e);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error dumping request parameters", e);
        }
    }

    public static List<Size> getAscendingOrderSizes(List<Size> list, boolean ascending) {
        if (list == null) {
            throw new IllegalArgumentException("sizeList shouldn't be null");
        }
        SizeComparator sizeComparator = new SizeComparator();
        // The input is copied first, so the caller's list is never reordered.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        Collections.sort(arrayList, sizeComparator);
        if (!ascending) {
            Collections.reverse(arrayList);
        }
        return arrayList;
    }

    // direction 0 reads input sizes, 1 reads output sizes; returns the largest size found.
    public static Size getAvailableFormatSize(CameraCharacteristics characteristics, int format, int direction, boolean includeOutputSizes, boolean includeHighResolutionSizes) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Logger.d(TAG, "getAvailableSizesForFormatChecked config:" + map);
        // 35 is ImageFormat.YUV_420_888
        for (int validFormat : map.getValidOutputFormatsForInput(35)) {
            Logger.d(TAG, "getAvailableSizesForFormatChecked validFormat:" + validFormat);
        }
        for (int inputFormat : map.getInputFormats()) {
            Logger.d(TAG, "getAvailableSizesForFormatChecked inputFormat:" + inputFormat);
        }
        for (int outputFormat : map.getOutputFormats()) {
            Logger.d(TAG, "getAvailableSizesForFormatChecked outputFormat:" + outputFormat);
        }
        Size[] sizes;
        if (direction != 0) {
            if (direction != 1) {
                throw new IllegalArgumentException("direction must be output or input");
            }
            sizes = null;
            // Either flag can switch its source off. When both are on, output sizes come first and
            // high-resolution sizes are appended; that order does not matter, since the list is
            // sorted afterwards.
            Size[] outputSizes = includeOutputSizes ? map.getOutputSizes(format) : null;
            Size[] highResolutionSizes = includeHighResolutionSizes ? map.getHighResolutionOutputSizes(format) : null;
            if (outputSizes != null && highResolutionSizes != null) {
                sizes = new Size[highResolutionSizes.length + outputSizes.length];
                System.arraycopy(outputSizes, 0, sizes, 0, outputSizes.length);
                System.arraycopy(highResolutionSizes, 0, sizes, outputSizes.length, highResolutionSizes.length);
            } else if (outputSizes != null) {
                sizes = outputSizes;
            } else if (highResolutionSizes != null) {
                sizes = highResolutionSizes;
            }
        } else {
            sizes = map.getInputSizes(format);
            for (Size size : sizes) {
                Logger.d(TAG, "getAvailableSizesForFormatChecked Input:" + size);
            }
        }
        for (Size size : sizes) {
            Logger.d(TAG, "getAvailableSizesForFormatChecked sizes:" + size);
        }
        // Sorting descending and taking index 0 picks the largest area, with width breaking ties.
        // For example, {1280x720, 4000x3000, 1920x1080} yields 4000x3000.
        return getAscendingOrderSizes(Arrays.asList(sizes), false).get(0);
    }

    private static int getSessionId(CameraCaptureSession cameraCaptureSession) {
        try {
            Class<?> cls = Class.forName("android.hardware.camera2.impl.CameraCaptureSessionImpl");
            // The class must match exactly, so a session of any other class, including a subclass,
            // falls through to the default of 1.
            if (cameraCaptureSession.getClass().equals(cls)) {
                Field declaredField = cls.getDeclaredField("mId");
                declaredField.setAccessible(true);
                int intValue = ((Integer) declaredField.get(cameraCaptureSession)).intValue();
                Logger.d(TAG, "setSessionId originalSessionId=" + intValue);
                return intValue;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static Integer[] toObject(int[] array) {
        // Boxes each int through convertPrimitiveArrayToObjectArray, so an empty array throws
        // IllegalArgumentException rather than returning an empty Integer[].
        return (Integer[]) convertPrimitiveArrayToObjectArray(array, Integer.class);
    }
}
