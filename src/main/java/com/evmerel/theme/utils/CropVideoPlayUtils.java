/*
 * Works out whether a crop video can play on this device, and at what speed. getMaxSpeed first
 * checks that some hardware decoder can handle the size and frame rate, and returns 0.2 when none
 * can. It then picks a speed from a table keyed on the Build.HARDWARE prefix, a platform number
 * parsed from ThemeUtils.getPlatformFromModelCpu(), the resolution band and the frame-rate band.
 * checkSupportPlay turns that speed into yes or no, and the resolution helpers define the bands
 * that both use.
 */
package com.evmerel.theme.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

public abstract class CropVideoPlayUtils {

    /**
     * getMaxSpeed maps the table's 0.2 to 1.0 before it returns, so its results are 0.2, 1.0, 1.5
     * or 2.0, and 0.2 comes only from a failed decoder check. This therefore returns false only in
     * that case: 0.2 gives |0.2 − 1| = 0.8 > 0.1.
     */
    public static boolean checkSupportPlay(int width, int height, int frameRate, String mimeType) {
        float maxSpeed = getMaxSpeed(width, height, frameRate, mimeType);
        return Float.compare(maxSpeed, 1.0f) >= 0 || Float.compare(Math.abs(maxSpeed - 1.0f), 0.1f) <= 0;
    }

    public static float getMaxSpeed(int width, int height, int frameRate, String mimeType) {
        // Stays false unless a branch below proves support. An exception during the check is
        // logged and leaves it false, which gives 0.2.
        boolean supported = false;
        try {
            if (width > 0 && height > 0 && frameRate > 0) {
                // Below Android Q a positive size is never marked supported, so older devices get
                // 0.2. The codec scan calls isSoftwareOnly, isHardwareAccelerated and
                // getCanonicalName, which need API 29.
                if (ThemeUtils.isAndroidQorLater()) {
                    // Sizes under the normal-resolution limit pass without a codec scan. For
                    // example, 1920×1080 is 2,073,600 pixels.
                    if (isNormalResolution(width, height)) {
                        supported = true;
                    } else {
                        int codecCount = MediaCodecList.getCodecCount();
                        codecLoop:
                        for (int index = 0; index < codecCount; index++) {
                            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(index);
                            // Encoders are skipped, and so are decoders that are software-only or
                            // not hardware-accelerated.
                            if (codecInfo.isEncoder() || codecInfo.isSoftwareOnly() || !codecInfo.isHardwareAccelerated()) {
                                continue;
                            }
                            for (String type : codecInfo.getSupportedTypes()) {
                                if (TextUtils.equals(type, mimeType)) {
                                    MediaCodecInfo.VideoCapabilities videoCapabilities = codecInfo.getCapabilitiesForType(type).getVideoCapabilities();
                                    // Either orientation is accepted, so a 2160×3840 portrait
                                    // video matches a codec that supports 3840×2160.
                                    if (videoCapabilities != null && (videoCapabilities.isSizeSupported(width, height) || videoCapabilities.isSizeSupported(height, width))) {
                                        int maxHeight = videoCapabilities.getSupportedHeights().getUpper();
                                        int maxWidth = videoCapabilities.getSupportedWidths().getUpper();
                                        int maxFrameRate = videoCapabilities.getSupportedFrameRates().getUpper();
                                        ThemeLog.d("CropVideoPlayUtils", "Max video resolution: " + maxWidth + "x" + maxHeight + " maxFrameRate " + maxFrameRate + " type " + type + " Name " + codecInfo.getName() + " CanonicalName " + codecInfo.getCanonicalName() + " isHardwareAccelerated " + codecInfo.isHardwareAccelerated() + " isSoftwareOnly " + codecInfo.isSoftwareOnly());
                                        // Passes when twice the video's pixel rate fits within the
                                        // codec's maximum width × height × frame rate, computed in
                                        // long. For example, 3840×2160 at 30 fps needs
                                        // 2×3840×2160×30 = 497,664,000, which is within
                                        // 4096×2160×60 = 530,841,600.
                                        if (Long.valueOf(width * 2L * height * frameRate).compareTo(Long.valueOf((long) maxHeight * maxWidth * maxFrameRate)) <= 0) {
                                            supported = true;
                                            // The first codec that fits ends both loops.
                                            break codecLoop;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Sizes that are not positive are not checked against the decoders
                supported = true;
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("isSupport()--err:", e, "CropVideoPlayUtils");
        }
        if (!supported) {
            ThemeLog.e("CropVideoPlayUtils", androidx.collection.x_2.s("getMaxSpeed width=", width, " height=", height, " frameRate=").append(frameRate).append(" ret=").append(supported).toString());
            // Unlike the table's 0.2 further down, this value is not mapped to 1.0, so
            // checkSupportPlay treats it as unsupported.
            return 0.2f;
        }
        String hardware = Build.HARDWARE;
        String platformFromModelCpu = ThemeUtils.getPlatformFromModelCpu();
        boolean is4KResolution = is4KResolution(width, height);
        boolean is8KResolution = is8KResolution(width, height);
        // Frame-rate bands: 26–34 counts as 30 fps and 41–64 as 60 fps. Rates such as 24, 35–40 or
        // 120 fall in neither band, so the fps-specific limits leave the speed unchanged.
        boolean is30Fps = frameRate > 25 && frameRate < 35;
        boolean is60Fps = frameRate > 40 && frameRate < 65;
        // Speed limit by SoC platform; 0.2 marks a combination without a known limit
        float speed = 2.0f;
        // Normal-resolution videos skip the table and keep 2.0.
        if (!isNormalResolution(width, height)) {
            if ((is4KResolution || is8KResolution) && !TextUtils.isEmpty(hardware)) {
                if (hardware.startsWith("qcom")) {
                    // Starts at 0.2, so an empty platform string keeps 0.2, which the end maps to
                    // 1.0.
                    speed = 0.2f;
                    if (!TextUtils.isEmpty(platformFromModelCpu)) {
                        try {
                            if (TextUtils.isEmpty(platformFromModelCpu)) {
                                speed = 1.0f;
                            } else if (platformFromModelCpu.startsWith("sdm") || platformFromModelCpu.startsWith("SDM")) {
                                // Characters 3 to 5 are parsed, so sdm845 gives 845. A string
                                // shorter than 6 characters throws, and the catch then sets 1.0.
                                int platformNumber = NumberUtils.parseInt(platformFromModelCpu.substring(3, 6));
                                if (is8KResolution) {
                                    // For 8K, only 870 and above rise to 1.5. Lower numbers keep
                                    // the 0.2 set above.
                                    if (platformNumber >= 870) {
                                        speed = 1.5f;
                                    }
                                } else {
                                    // Non-8K videos here start from 2.0 and drop only in the
                                    // listed cases. For example, 4K at 60 fps gets 1.5 on 845 and
                                    // 0.2 on 765.
                                    speed = 2.0f;
                                    if (is4KResolution) {
                                        if (is30Fps) {
                                            if (platformNumber < 660) {
                                                speed = 0.2f;
                                            }
                                        } else if (is60Fps) {
                                            if (platformNumber == 845) {
                                                speed = 1.5f;
                                            } else if (platformNumber < 768) {
                                                speed = 0.2f;
                                            }
                                        }
                                    }
                                }
                            } else if (platformFromModelCpu.startsWith("sm") || platformFromModelCpu.startsWith("SM")) {
                                // Four digits after the two-letter prefix are parsed, so sm8150
                                // gives 8150.
                                int platformNumber = NumberUtils.parseInt(platformFromModelCpu.substring(2, 6));
                                if (is8KResolution) {
                                    if (platformNumber >= 8150) {
                                        speed = 1.5f;
                                    }
                                } else {
                                    // For 4K at 30 fps, 7125 gets 1.5 and below 6125 gets 0.2. For
                                    // 4K at 60 fps below 7250, 6125 and up gets 1.0 and lower gets
                                    // 0.2. Every other case stays 2.0.
                                    speed = 2.0f;
                                    if (is4KResolution) {
                                        if (is30Fps) {
                                            if (platformNumber == 7125) {
                                                speed = 1.5f;
                                            } else if (platformNumber < 6125) {
                                                speed = 0.2f;
                                            }
                                        } else if (is60Fps && platformNumber < 7250) {
                                            speed = platformNumber >= 6125 ? 1.0f : 0.2f;
                                        }
                                    }
                                }
                            } else {
                                // Other platform prefixes get 1.0, and so does a parse failure
                                // caught below.
                                speed = 1.0f;
                            }
                        } catch (Exception e) {
                            androidx.compose.material.ripple.n_2.w("isSupportPlay e=", e, "CropVideoPlayUtils");
                            speed = 1.0f;
                        }
                    }
                } else if (hardware.startsWith("exynos") || "s5e9815".equalsIgnoreCase(hardware)) {
                    try {
                        // Both prefixes are stripped before parsing, so exynos980 gives 980 and
                        // s5e9815 gives 9815. An exception here keeps 2.0.
                        int platformNumber = NumberUtils.parseInt(hardware.replace("exynos", "").replace("s5e", ""));
                        // For 8K, 9815 gets 1.5, 980 and 880 get 0.2, and other numbers keep 2.0.
                        if (is8KResolution) {
                            if (platformNumber == 9815) {
                                speed = 1.5f;
                            } else if (platformNumber == 980 || platformNumber == 880) {
                                speed = 0.2f;
                            }
                        } else if (is4KResolution && !is30Fps && is60Fps && platformNumber != 980 && platformNumber != 9815 && platformNumber == 880) {
                            speed = 1.5f;
                        }
                    } catch (Exception e) {
                        androidx.compose.material.ripple.n_2.w("getMaxSpeedInSamsung()--err:", e, "CropVideoPlayUtils");
                    }
                } else if (hardware.startsWith("mt")) {
                    try {
                        // Reads characters 3 to 6 of the platform string, not of Build.HARDWARE. A
                        // null or short string throws, and the catch keeps 2.0.
                        int platformNumber = NumberUtils.parseInt(platformFromModelCpu.substring(3, 7));
                        if (is8KResolution) {
                            // For 8K, below 6983 gets 0.2 and the rest 1.0. For 4K at 30 fps,
                            // 6853–6874 gets 1.5, lower gets 0.2, and 6875 up keeps 2.0. For 4K at
                            // 60 fps, 6875 up gets 1.5, 6853–6874 gets 1.0, and lower gets 0.2.
                            speed = platformNumber < 6983 ? 0.2f : 1.0f;
                        } else if (is4KResolution) {
                            if (is30Fps) {
                                if (platformNumber < 6875) {
                                    speed = platformNumber >= 6853 ? 1.5f : 0.2f;
                                }
                            } else if (is60Fps) {
                                if (platformNumber >= 6875) {
                                    speed = 1.5f;
                                } else {
                                    speed = platformNumber < 6853 ? 0.2f : 1.0f;
                                }
                            }
                        }
                    } catch (Exception e) {
                        androidx.compose.material.ripple.n_2.w("getMaxSpeedInMTK()--err:", e, "CropVideoPlayUtils");
                    }
                } else {
                    // Any other hardware prefix gets 0.2.
                    speed = 0.2f;
                }
            } else {
                // Reached when a large video matches neither the 4K nor the 8K check, or when
                // Build.HARDWARE is empty.
                speed = 0.2f;
            }
        }
        ThemeLog.d("CropVideoPlayUtils", "getMaxSpeed speed=" + speed);
        // The table's 0.2 is reported as 1.0, so once the decoder check passes the result is never
        // below 1.0.
        if (Math.abs(speed - 0.2f) < 0.01d) {
            return 1.0f;
        }
        return speed;
    }

    public static boolean is4KResolution(int width, int height) {
        // True when the size exceeds 1920×1080 on both sides in either orientation. For example,
        // 2000×1100 and 1100×2000 count, but 1920×1080 does not.
        if ((width <= 1920 || height <= 1080) && (width <= 1080 || height <= 1920)) {
            return false;
        }
        ThemeLog.i("CropVideoPlayUtils", "video is 4K Resolution");
        return true;
    }

    public static boolean is8KResolution(int width, int height) {
        // Only the longer side counts, so 7680×100 returns true.
        return Math.max(width, height) >= 7680;
    }

    public static boolean isNormalResolution(int width, int height) {
        // For example, 1920×1080 = 2,073,600 is normal. 3840×2160 = 8,294,400 equals the limit, so
        // it is not normal.
        return width * height < 8294400;
    }

    public static boolean isOver4KResolution(int width, int height) {
        // Only the longer side counts, so 3840×100 returns true.
        return Math.max(width, height) >= 3840;
    }
}
