// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.base.VE: the SDK's shared
// definitions and helpers. Bit flags are given by bit index (flagOn, flagIsOn, ...) or by mask
// (flagEnable, flagIsEnable, ...). Param ids and formats follow the layouts that VEUtils decodes:
// a param id holds element (bits 31-24), domain (23-21), direction (20, 1 = in), index (19-16)
// and base param (15-0); a format holds the media category (bits 31-26) and data form (23-17),
// with the codec in bits 15-8 and the type in bits 7-0.
package com.vivo.videoeditorsdk.base;

import android.util.Log;

import com.vivo.videoeditorsdk.camera.Camera;

import java.util.concurrent.atomic.AtomicInteger;

public final class VE {
    private static final String TAG = "VE";

    private VE() {
    }

    /** How long a synchronous message waits for its handlers, in milliseconds. */
    public static final int TIMEOUT_TIME = 3000;

    public static final int ERROR_CODE_CODEC_INIT_FAIL = 23;
    public static final int ERROR_CODE_HW_NOT_ENOUGH_MEMORY = 1086;
    public static final int ERROR_CODE_VCODEC_UNSUPPORT = 52;

    /** The render recorder's matrix slot of the video process transform. */
    public static final int VIDEO_PROCESS_TRANSFORM = 1;

    /** Element status names for logs, by status number. */
    public static final String[] STATUS_NAME = {
            "STATUS_0", "STATUS_1", "STATUS_2", "STATUS_3", "STATUS_4",
            "STATUS_5", "STATUS_6", "STATUS_7", "STATUS_8", "STATUS_9", "STATUS_10"};

    /**
     * Serialized size of each data item type (0 for variable length): 1 byte, 2 short, 3 int,
     * 4 boolean, 5 long, 6 float, 7 double, 8 String, 9 byte[], 10 Rect, 11 Point, 12 custom,
     * 13 int[].
     */
    public static final int[] PARAM_SIZE_ARRAY = {0, 1, 2, 4, 1, 8, 4, 8, 0, 0, 16, 8, 0, 0};

    /** The value of an unset data item of each type. */
    public static final Object[] PARAM_DEFAULT_VALUE_ARRAY = {
            null, (byte) 0, (short) 0, 0, false, 0L, 0f, 0d, null, null, null, null, null, null};

    public enum VideoFactoryState {
        PAUSE, PLAYING, SEEK, REFRESH, EXPROT
    }

    public enum TextureRenderType {
        NONE, SDR_OES_TO_2D, SDR_OES_TO_2D_BEAUTY_EXPORT, HDR_TO_SDR, HDR10_TO_HLG, HLG_DIRECT,
        SDR_TO_HLG, DOLBY_TO_SDR, DOLBY_TO_HLG
    }

    public enum SurfaceConfig {
        SURFACE_RGBA_8_BIT, SURFACE_RGBA_10_BIT, SURFACE_RGBA_10_BIT_LOG
    }

    public enum CameraStateTag {
        PLAYING, PAUSE, STOP
    }

    /** Something whose synchronous handling others wait for. */
    public interface SyncObject {
        void finishSync(int ret);

        void postSync();
    }

    /** Called for each item of a pool; false stops the walk. */
    public interface ForeachHandle {
        boolean foreach(Object object);
    }

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    /** A new id, unique in this process. */
    public static int GetId() {
        return sNextId.getAndIncrement();
    }

    public static int flagMake(int bit) {
        return 1 << bit;
    }

    public static int flagOn(int flags, int bit) {
        return flags | (1 << bit);
    }

    public static int flagOff(int flags, int bit) {
        return flags & ~(1 << bit);
    }

    public static boolean flagIsOn(int flags, int bit) {
        return (flags & (1 << bit)) != 0;
    }

    public static boolean flagIsOff(int flags, int bit) {
        return (flags & (1 << bit)) == 0;
    }

    public static int flagSet(int flags, int bit, boolean on) {
        return on ? flagOn(flags, bit) : flagOff(flags, bit);
    }

    public static int flagEnable(int flags, int mask) {
        return flags | mask;
    }

    public static int flagDisable(int flags, int mask) {
        return flags & ~mask;
    }

    /** Whether any bit of the mask is set. */
    public static boolean flagIsEnable(int flags, int mask) {
        return (flags & mask) != 0;
    }

    public static int paramIo(int io, int param) {
        return ((io & 0x1) << 20) | (param & 0xffff);
    }

    public static int paramDomainIo(int domain, int io, int param) {
        return ((domain & 0x7) << 21) | paramIo(io, param);
    }

    public static int paramDomainIoId(int domain, int io, int index, int param) {
        return paramDomainIo(domain, io, param) | ((index & 0xf) << 16);
    }

    public static int paramElementDomain(int element, int domain, int param) {
        return ((element & 0xff) << 24) | ((domain & 0x7) << 21) | (param & 0xffff);
    }

    /** The id that addresses an element of this type in this domain. */
    public static int targetId(int type, int domain) {
        return ((type & 0xff) << 24) | ((domain & 0x7) << 21);
    }

    /** The media category bits (container, video, audio, image, subtitle, meta). */
    public static int formatDomain(int format) {
        return format & 0xfc000000;
    }

    /** The media category and data form bits. */
    public static int formatMain(int format) {
        return format & 0xfffe0000;
    }

    public static int formatType(int format) {
        return format & 0xff;
    }

    public static int formatAddType(int format, int type) {
        return (format & ~0xff) | (type & 0xff);
    }

    public static int formatAddCodec(int format, int codec) {
        return (format & ~0xff00) | ((codec & 0xff) << 8);
    }

    /** The format with the type of the other format. */
    public static int setCodecType(int format, int other) {
        return formatAddType(format, formatType(other));
    }

    /** Whether the format has every bit of the mask. */
    public static boolean formatContain(int format, int mask) {
        return (format & mask) == mask;
    }

    /** Whether the format's category and form are those of the other. */
    public static boolean formatIs(int format, int other) {
        return formatMain(format) == formatMain(other);
    }

    /** The codec number of a MIME type; 0 when unknown. */
    public static int formatMime2Codec(String mime) {
        if (mime == null) {
            return 0;
        }
        switch (mime) {
            case "video/avc":
                return 1;
            case "video/hevc":
                return 2;
            case "video/dolby-vision":
                return 3;
            case "video/mp4v-es":
                return 4;
            case "video/3gpp":
                return 5;
            case "video/x-vnd.on2.vp8":
                return 6;
            case "video/x-vnd.on2.vp9":
                return 7;
            case "video/av01":
                return 8;
            case "audio/mp4a-latm":
                return 16;
            case "audio/mpeg":
                return 17;
            case "audio/raw":
                return 18;
            case "audio/flac":
                return 19;
            case "audio/opus":
                return 20;
            case "audio/vorbis":
                return 21;
            case "audio/3gpp":
                return 22;
            case "audio/amr-wb":
                return 23;
            default:
                return 0;
        }
    }

    public static boolean isNeedTextureRender(TextureRenderType type) {
        return type != null && type != TextureRenderType.NONE;
    }

    public static int align(int value, int alignment) {
        return (value + alignment - 1) / alignment * alignment;
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Whether the two times lie within redundancy of each other. */
    public static boolean inTimeRange(long time, long target, long redundancy) {
        return Math.abs(time - target) <= redundancy;
    }

    /** A time in units of fromBase a second as units of toBase a second. */
    public static long timeTransform(long time, long fromBase, long toBase) {
        return fromBase == 0 ? time : time * toBase / fromBase;
    }

    /** The factor that turns times in units of fromUnit a second into units of toUnit. */
    public static float timeScale(long fromUnit, long toUnit) {
        return fromUnit == 0 ? 1f : (float) toUnit / fromUnit;
    }

    /**
     * A pixel position on a side of size pixels as a fixed-point position with the given number
     * of fraction bits (1 << bits is the whole side); transPosition turns it back.
     */
    public static int transCoordinate(int size, int position, int bits) {
        return size == 0 ? 0 : (int) ((long) position * (1 << bits) / size);
    }

    public static float transCoordinate(float size, float position, int bits) {
        return size == 0 ? 0f : position * (1 << bits) / size;
    }

    public static int transPosition(int size, float coordinate, int bits) {
        return (int) (coordinate * size / (1 << bits));
    }

    public static void setVideoFactoryStateForCamera(VideoFactoryState state) {
        Camera.setVideoFactoryState(state);
    }

    public static void setVideoFactoryStateForCamera(VideoFactoryState state, VideoFactoryState newState) {
        Camera.setVideoFactoryState(state, newState);
    }

    public static void setCameraStateListener(Camera.CameraStateListener listener) {
        Camera.setCameraStateListener(listener);
    }

    /**
     * The camera of this SDK version has no separate capture-session control, so releasing and
     * reopening the session around an export only logs.
     */
    public static void releaseCameraSession() {
        Log.i(TAG, "releaseCameraSession camera " + Camera.getCameraInstance());
    }

    public static void reopenCameraSession() {
        Log.i(TAG, "reopenCameraSession camera " + Camera.getCameraInstance());
    }
}
