/*
 * Estimates how fast a video can play on this device from its size, frame rate and MIME type. On
 * Android Q or later, getMaxSpeed first checks that a hardware decoder for the MIME type accepts
 * the size and has enough throughput; if none does, it returns 0.2 at once. Otherwise it picks a
 * speed tier from the chipset family in Build.HARDWARE and the model string from ThemeUtils, with
 * 4K, 8K and frame-rate bands handled per family, partly by the two private helpers.
 * checkSupportPlay turns that speed into a yes or no for normal-speed playback.
 */
package com.evmerel.theme.crop.common;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public abstract class CropVideoPlayUtils {
    /**
     * 3840 × 2160 = 8294400, so isNormalResolution is true for anything with fewer pixels, e.g.
     * 1920 × 1080 = 2073600.
     */
    private static final int K_RESOLUTION_PRODUCT = 8294400; // 4k
    private static final int K_4K_MIN_LENGTH = 3840;
    private static final int K_4K_RESOLUTION_WIDTH = 1920;
    private static final int K_4K_RESOLUTION_HEIGHT = 1080;
    private static final int K_8K_RESOLUTION = 7680;
    private static final float K_DEFAULT_MAX_PLAY_SPEED = 0.2F;
    private static final float K_PLAY_SPEED = 1.0F;
    private static final float PLAY_SPEED_2X = 2.0F;

    public static boolean isNormalResolution(int width, int height) {
        if ((width * height) < K_RESOLUTION_PRODUCT) {
            return true;
        }
        return false;
    }

    public static boolean isOver4KResolution(int width, int height) {
        return Math.max(width, height) >= K_4K_MIN_LENGTH;
    }

    /**
     * Both sides must exceed 1920 × 1080 in one orientation or the other: 2560 × 1440 and 1440 ×
     * 2560 both count, while 1920 × 1080 itself does not.
     */
    public static boolean is4KResolution(int width, int height) {
        if ((width > K_4K_RESOLUTION_WIDTH && height > K_4K_RESOLUTION_HEIGHT ) ||
                (width > K_4K_RESOLUTION_HEIGHT && height > K_4K_RESOLUTION_WIDTH)) {
            ThemeLog.i("CropVideoPlayUtils", "video is 4K Resolution");
            return true;
        }
        return false;
    }

    public static boolean is8KResolution(int width, int height) {
        // Only the longer side is tested, so a long thin frame such as 7680 × 100 also counts as
        // 8K.
        return Math.max(width, height) >= K_8K_RESOLUTION;
    }

    /**
     * 检查是否是能支持正常速度的播放
     *
     * @return true:支持 1.0播放    false：不支持1.0播放
     */
    public static boolean checkSupportPlay(int width, int height, int frameRate, String mimeType) {
        float maxPlaySpeed = getMaxSpeed(width, height, frameRate, mimeType);
        // Speeds within 0.1 of 1.0, such as 0.95, also pass. getMaxSpeed turns its own 0.2 tiers
        // into 1.0, so this returns false only when the decoder check fails and 0.2 comes back
        // early.
        if (Float.compare(maxPlaySpeed, K_PLAY_SPEED) >= 0 || Float.compare(Math.abs(maxPlaySpeed - K_PLAY_SPEED), 0.1F) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取视频在当前手机的播放速度
     */
    public static float getMaxSpeed(int width, int height, int frameRate, String mimeType) {
        boolean ret = false;
        try {
            // Non-positive sizes or frame rates skip the decoder check and count as supported.
            // Before Android Q, ret stays false, so valid input gets the early 0.2 result there.
            if (width > 0 && height > 0 && frameRate > 0) {
                if (ThemeUtils.isAndroidQorLater()) {
                    if (isNormalResolution(width, height)) {
                        ret = true;
                    } else {
                        // The required rate is twice width × height × frameRate, computed in long
                        // because 7680 × 4320 × 60 × 2 = 3981312000 is beyond int range.
                        long bitRate = 2 * (long)width * height * frameRate;
                        MediaCodecInfo mediaCodecInfo;
                        MediaCodecInfo.CodecCapabilities cap;
                        MediaCodecInfo.VideoCapabilities videoCap;
                        final int numCodecs = MediaCodecList.getCodecCount();
                        codecLoop:
                        for (int i = 0; i < numCodecs; ++i) {
                            mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
                            // Only hardware-accelerated decoders that are not software-only count;
                            // isSoftwareOnly and isHardwareAccelerated exist from API 29, which
                            // the Q check guards.
                            if (!mediaCodecInfo.isEncoder() && !mediaCodecInfo.isSoftwareOnly() && mediaCodecInfo.isHardwareAccelerated()) {
                                String[] types = mediaCodecInfo.getSupportedTypes();
                                for (String type : types) {
                                    if (TextUtils.equals(type, mimeType)) {
                                        cap = mediaCodecInfo.getCapabilitiesForType(type);
                                        videoCap = cap.getVideoCapabilities();
                                        if (videoCap != null) {
                                            // The swapped size is tried too, so a portrait video
                                            // matches a decoder that lists the landscape size.
                                            if (videoCap.isSizeSupported(width, height) || videoCap.isSizeSupported(height, width)) {
                                                int maxHeight = videoCap.getSupportedHeights().getUpper();
                                                int maxWidth = videoCap.getSupportedWidths().getUpper();
                                                int maxFrameRate = videoCap.getSupportedFrameRates().getUpper();
                                                ThemeLog.d("CropVideoPlayUtils", "Max video resolution: " + maxWidth + "x" + maxHeight + " maxFrameRate " + maxFrameRate + " type " + type
                                                        + " Name " + mediaCodecInfo.getName() + " CanonicalName " + mediaCodecInfo.getCanonicalName()
                                                        + " isHardwareAccelerated " + mediaCodecInfo.isHardwareAccelerated() + " isSoftwareOnly " + mediaCodecInfo.isSoftwareOnly());
                                                // A decoder's capacity is its maximum width × height
                                                // × frame rate. The first decoder whose capacity
                                                // reaches the required rate ends both loops through
                                                // the label.
                                                long maxBitRate = (long)maxHeight * maxWidth * maxFrameRate;
                                                if (Long.valueOf(bitRate).compareTo(maxBitRate) <= 0) {
                                                    ret = true;
                                                    break codecLoop;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // invalid sizes are not checked against the decoders
                ret = true;
            }
        } catch (Exception e) {
            // An exception here can only come before ret is set true, so it is just logged and the
            // 0.2 return follows.
            ThemeLog.w("CropVideoPlayUtils", "isSupport()--err:", e);
        }
        if (!ret) {
            ThemeLog.e("CropVideoPlayUtils", "getMaxSpeed width=" + width + " height=" + height + " frameRate=" + frameRate + " ret=" + ret);
            return K_DEFAULT_MAX_PLAY_SPEED;
        }
        String platform = Build.HARDWARE;
        String cpuModel = ThemeUtils.getPlatformFromModelCpu();
        // The tiers are 2.0, 1.5, 1.0 and 0.2. Sub-UHD videos always get 2.0, and sizes that are
        // neither 4K nor 8K by the checks above get 0.2.
        float maxSpeed = PLAY_SPEED_2X;
        boolean is4KResolution = is4KResolution(width, height);
        boolean is8KResolution = is8KResolution(width, height);
        // Mid covers 26 to 34 fps and high covers 41 to 64 fps. Other rates, such as 24 or 120,
        // leave the 4K tiers at the default 2.0.
        boolean isMidFrameRate = frameRate > 25 && frameRate < 35;
        boolean isHighFrameRate = frameRate > 40 && frameRate < 65;
        if (isNormalResolution(width, height)) {
            maxSpeed = PLAY_SPEED_2X;
        } else if (!is4KResolution && !is8KResolution) {
            maxSpeed = 0.2F;
        } else if (TextUtils.isEmpty(platform)) {
            maxSpeed = 0.2F;
        } else if (platform.startsWith("qcom")) { //高通
            if (!TextUtils.isEmpty(cpuModel)) {
                try {
                    if (cpuModel.startsWith("SDM") || cpuModel.startsWith("sdm")) {
                        // For a model string like SDM845, characters 3 to 5 give the level 845; at
                        // a high frame rate, 845 gets 1.5 before the 768 threshold is tested.
                        int qcomLevel = NumberUtils.parseInt(cpuModel.substring(3, 6));
                        if (is8KResolution) {
                            maxSpeed = qcomLevel >= 870 ? 1.5F : 0.2F;
                        } else {
                            if (is4KResolution) {
                                if (isMidFrameRate) {
                                    maxSpeed = qcomLevel >= 660 ? PLAY_SPEED_2X : 0.2F;
                                } else if (isHighFrameRate) {
                                    if (qcomLevel == 845) {
                                        maxSpeed = 1.5F;
                                    } else {
                                        maxSpeed = qcomLevel >= 768 ? PLAY_SPEED_2X : 0.2F;
                                    }
                                }
                            }
                        }
                    } else if (cpuModel.startsWith("SM") || cpuModel.startsWith("sm")) {
                        // For a model string like SM8250, the four characters after the prefix
                        // give 8250, which reaches the 8150 threshold and gets 1.5 for 8K. Only 4K
                        // or 8K sizes reach here, so every non-8K case is treated as 4K.
                        int qcomLevel = NumberUtils.parseInt(cpuModel.substring(2, 6));
                        if (is8KResolution) { //8k
                            maxSpeed = qcomLevel >= 8150 ? 1.5F : 0.2F;
                        } else { //4k
                            if (isMidFrameRate) {
                                if (qcomLevel == 7125) {
                                    maxSpeed = 1.5F;
                                } else {
                                    maxSpeed = qcomLevel >= 6125 ? PLAY_SPEED_2X : 0.2F;
                                }
                            } else if (isHighFrameRate) {
                                if (qcomLevel >= 7250) {
                                    maxSpeed = PLAY_SPEED_2X;
                                } else {
                                    maxSpeed = qcomLevel >= 6125 ? K_PLAY_SPEED : 0.2F;
                                }
                            }
                        }
                    } else {
                        // A Qualcomm model with another prefix gets 1.0, and a string too short
                        // for substring ends up at the same value through the catch.
                        maxSpeed = K_PLAY_SPEED;
                    }
                } catch (Exception e) {
                    ThemeLog.w("CropVideoPlayUtils", "isSupportPlay e=", e);
                    maxSpeed = K_PLAY_SPEED;
                }
            } else {
                maxSpeed = 0.2F;
            }
        } else if (platform.startsWith("exynos") || "s5e9815".equalsIgnoreCase(platform)) { //三星
            maxSpeed = getMaxSpeedInSamsung(platform, is4KResolution, is8KResolution, isMidFrameRate, isHighFrameRate);
        } else if (platform.startsWith("mt")) {
            maxSpeed = getMaxSpeedInMTK(cpuModel, is4KResolution, is8KResolution, isMidFrameRate, isHighFrameRate);
        } else {
            maxSpeed = 0.2F;
        }
        ThemeLog.d("CropVideoPlayUtils", "getMaxSpeed speed=" + maxSpeed);
        // the lowest speed level is returned as normal speed
        if (Math.abs(maxSpeed - 0.2F) < 0.01) {
            maxSpeed = 1.0F;
        }
        return maxSpeed;
    }

    private static float getMaxSpeedInMTK(String platform, boolean is4KResolution, boolean is8KResolution, boolean isMidFrameRate, boolean isHighFrameRate) {
        float maxSpeed;
        maxSpeed = PLAY_SPEED_2X;
        try {
            // The level is the four characters from index 3 of the model string passed by
            // getMaxSpeed. If substring or parsing throws, the default 2.0 is returned.
            int mtkLevel = NumberUtils.parseInt(platform.substring(3, 7));
            if (is8KResolution) {
                // For 8K, levels from 6983 up get 1.0 and lower levels get 0.2. For 4K at a mid
                // frame rate, e.g. 6853 gets 1.5 and 6875 gets 2.0.
                maxSpeed = mtkLevel >= 6983 ? 1.0F : 0.2F;
            } else if (is4KResolution) {
                if (isMidFrameRate) {
                    maxSpeed = mtkLevel >= 6875 ? PLAY_SPEED_2X : (mtkLevel >= 6853 ? 1.5F : 0.2F);
                } else if (isHighFrameRate) {
                    maxSpeed = mtkLevel >= 6875 ? 1.5F : (mtkLevel >= 6853 ? 1.0F : 0.2F);
                }
            }
        } catch (Exception e) {
            ThemeLog.w("CropVideoPlayUtils", "getMaxSpeedInMTK()--err:", e);
        }
        return maxSpeed;
    }

    private static float getMaxSpeedInSamsung(String platform, boolean is4KResolution, boolean is8KResolution, boolean isMidFrameRate, boolean isHighFrameRate) {
        float maxSpeed;
        maxSpeed = PLAY_SPEED_2X;
        try {
            // Stripping both prefixes reduces the platform name to a number, e.g. s5e9815 becomes
            // 9815. For 8K, 9815 gets 1.5, 980 and 880 get 0.2, and any other level keeps 2.0.
            int samsungLevel = NumberUtils.parseInt(platform.replace("exynos", "").replace("s5e",""));
            if (is8KResolution) {
                maxSpeed = samsungLevel == 9815 ? 1.5F : ( (samsungLevel == 980 || samsungLevel == 880) ? 0.2F : PLAY_SPEED_2X);
            } else if (is4KResolution) {
                // Among 4K videos, only level 880 at a high frame rate drops to 1.5; all others
                // keep 2.0.
                if (!isMidFrameRate && isHighFrameRate) {
                    if (samsungLevel != 980 && samsungLevel != 9815 && samsungLevel == 880) {
                        maxSpeed = 1.5F;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.w("CropVideoPlayUtils", "getMaxSpeedInSamsung()--err:", e);
        }
        return maxSpeed;
    }
}
