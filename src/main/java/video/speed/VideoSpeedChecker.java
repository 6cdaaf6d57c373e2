/*
 * Estimates the highest playback speed the device can handle for a video, from its size, frame
 * rate, MIME type and chip. getMaxSpeed first checks decoding. On Android Q or later, videos of
 * 3840x2160 pixels or more need a hardware decoder for the MIME type with enough throughput, and a
 * failed check returns 0.2 at once. It then picks a speed from the resolution class, the frame
 * rate band and the chip family, and hands Samsung and MTK chips to private helpers.
 * checkSupportPlay turns that speed into a yes or no.
 */
package video.speed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;

import app.assets.LogHelper;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 根据视频分辨率、帧率和平台芯片计算视频最大播放倍速
 */
public class VideoSpeedChecker {

    /**
     * 判断是否支持播放 规则：获取最大播放倍速，如果倍速 >= 1.0则支持，否则不支持
     * @param videoW 视频分辨率 宽
     * @param videoH 视频分辨率 高
     * @param frameRate 视频帧率
     */
    public static boolean checkSupportPlay(int videoW, int videoH, int frameRate, String mimeType) {
        float maxSpeed = getMaxSpeed(videoW, videoH, frameRate, mimeType);
        boolean supported;
        // A speed of at least 1.0 passes. The second test also passes values from 0.9 up to 1.0,
        // since it accepts anything within 0.1 of 1. For example, 0.95 passes, while the early 0.2
        // fails because it is 0.8 away.
        if (Float.compare(maxSpeed, 1.0f) >= 0) {
            supported = true;
        } else if (Float.compare(Math.abs(maxSpeed - 1), 0.1f) <= 0) {
            supported = true;
        } else {
            supported = false;
        }
        return supported;
    }

    public static float getMaxSpeed(int videoW, int videoH, int frameRate, String mimeType) {
        // 2.0 is the starting value. A zero or negative width, height or frame rate skips the
        // decode check and counts as supported. For example, (0, 0, 30) has an area of 0, counts
        // as normal resolution and returns 2.0.
        float ret = 2.0f;
        boolean isDecodeSupported;
        if (videoW <= 0 || videoH <= 0 || frameRate <= 0) {
            // 参数错误，不做解码能力检查
            isDecodeSupported = true;
        } else {
            isDecodeSupported = false;
            try {
                // Below Android Q the flag stays false for positive input, so the method returns
                // 0.2 further down.
                if (ThemeUtils.isAndroidQorLater()) {
                    // Sizes under 3840x2160 pixels count as decodable without asking any codec.
                    if (isNormalResolution(videoW, videoH)) {
                        isDecodeSupported = true;
                    } else {
                        // Goes through the platform's codec list and stops at the first hardware
                        // decoder that fits.
                        int numCodecs = MediaCodecList.getCodecCount();
                        for (int i = 0; i < numCodecs; i++) {
                            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                            // 编码器跳过
                            if (codecInfo.isEncoder()) {
                                continue;
                            }
                            // 跳过 軟解
                            if (codecInfo.isSoftwareOnly()) {
                                continue;
                            }

                            // 跳过 非硬件加速
                            if (!codecInfo.isHardwareAccelerated()) {
                                continue;
                            }

                            String[] types = codecInfo.getSupportedTypes();
                            boolean findSupportCodec = false;
                            for (String type : types) {
                                if (TextUtils.equals(type, mimeType)) {
                                    if (!findSupportCodec) {
                                        MediaCodecInfo.VideoCapabilities videoCapabilities =
                                                codecInfo.getCapabilitiesForType(type).getVideoCapabilities();
                                        if (videoCapabilities == null) {
                                            // This continue moves on to the next supported type of
                                            // the same codec, not to the next codec.
                                            continue;
                                        }
                                        // 检查非边界如 2160x1080 情况
                                        if (videoCapabilities.isSizeSupported(videoW, videoH) || videoCapabilities.isSizeSupported(videoH, videoW)) {
                                            // The upper bounds for height, width and frame rate
                                            // are read separately and multiplied below. The 2L
                                            // factor makes the product a long, so large sizes do
                                            // not overflow int. Example: 3840x2160 at 30 fps needs
                                            // 3840*2*2160*30 = 497,664,000. A decoder reporting
                                            // 4096, 2176 and 60 gives 4096*2176*60 = 534,773,760,
                                            // so it qualifies.
                                            int maxVideoH = videoCapabilities.getSupportedHeights().getUpper();
                                            int maxVideoW = videoCapabilities.getSupportedWidths().getUpper();
                                            int maxFrameRate = videoCapabilities.getSupportedFrameRates().getUpper();

                                            ThemeLog.d("CropVideoPlayUtils", "Max video resolution: " + maxVideoW + "x" + maxVideoH
                                                    + " maxFrameRate " + maxFrameRate + " type " + type + " Name " + codecInfo.getName()
                                                    + " CanonicalName " + codecInfo.getCanonicalName() + " isHardwareAccelerated "
                                                    + codecInfo.isHardwareAccelerated() + " isSoftwareOnly " + codecInfo.isSoftwareOnly());
                                            // 所需解码量（宽*高*帧率的2倍）不超过解码器最大能力即可
                                            if (Long.valueOf(videoW * 2L * videoH * frameRate).compareTo(Long.valueOf((long) maxVideoH * maxVideoW * maxFrameRate)) <= 0) {
                                                findSupportCodec = true;
                                            }
                                        }
                                    }
                                }
                            }
                            if (findSupportCodec) {
                                isDecodeSupported = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception from the codec queries leaves the decode flag false, so the method
                // returns 0.2.
                LogHelper.logException("isSupport()--err:", e, "CropVideoPlayUtils");
            }
        }
        if (!isDecodeSupported) {
            ThemeLog.e("CropVideoPlayUtils", "getMaxSpeed width=" + videoW + " height=" + videoH + " frameRate=" + frameRate
                + " ret=" + isDecodeSupported);
            // This early return is the only way the method can produce 0.2, and checkSupportPlay
            // rejects that value.
            return 0.2f;
        }

        // The chip family comes from the prefix of Build.HARDWARE. cpuProp supplies the model
        // number for qcom and MTK chips.
        String hardware = Build.HARDWARE;
        String cpuProp = ThemeUtils.getPlatformFromModelCpu();

        boolean is4KResolution = is4KResolution(videoW, videoH);
        boolean is8KResolution = is8KResolution(videoW, videoH);
        // Frame rates 26 to 34 form the low band and 41 to 64 the mid band. Other rates, such as
        // 24 or 120, fall in neither band and keep 2.0 in most branches below.
        boolean isLowFrameRate = frameRate > 25 && frameRate < 35;
        boolean isMidFrameRate = frameRate > 40 && frameRate < 65;

        if (isNormalResolution(videoW, videoH)) {
            // 4K以下，倍速为2
            ret = 2.0f;
        } else if (is4KResolution || is8KResolution) {
            // An empty hardware string or an unmatched family gives 0.2, which the final step
            // turns into 1.0.
            if (!TextUtils.isEmpty(hardware)) {
                if (hardware.startsWith("qcom")) {
                    if (TextUtils.isEmpty(cpuProp)) {
                        // 异常处理
                        ret = 0.2f;
                    } else {
                        try {
                            if (TextUtils.isEmpty(cpuProp)) {
                                ret = 1f;
                            } else if (cpuProp.startsWith("sdm") || cpuProp.startsWith("SDM")) {
                                // For an sdm prefix, the three characters after it are the model,
                                // so "sdm845" parses to 845. If cpuProp is shorter than 6
                                // characters, substring throws and the catch below sets 1.0.
                                int model = NumberUtils.parseInt(cpuProp.substring(3, 6));
                                if (is8KResolution) {
                                    ret = model >= 870 ? 1.5f : 0.2f;
                                } else if (is4KResolution) {
                                    // When no rule matches, ret keeps its starting 2.0. For
                                    // example, sdm model 700 at 30 fps stays at 2.0.
                                    if (isLowFrameRate) {
                                        if (model < 660) {
                                            ret = 0.2f;
                                        }
                                    } else if (isMidFrameRate) {
                                        if (model == 845) {
                                            ret = 1.5f;
                                        } else if (model < 768) {
                                            ret = 0.2f;
                                        }
                                    }
                                }
                            } else if (cpuProp.startsWith("sm") || cpuProp.startsWith("SM")) {
                                // For an sm prefix, the four characters after it are the model, so
                                // "sm8150" parses to 8150, which gets 1.5 at 8K.
                                int model = NumberUtils.parseInt(cpuProp.substring(2, 6));
                                if (is8KResolution) {
                                    ret = model >= 8150 ? 1.5f : 0.2f;
                                } else if (is4KResolution) {
                                    if (isLowFrameRate) {
                                        if (model == 7125) {
                                            ret = 1.5f;
                                        } else if (model < 6125) {
                                            ret = 0.2f;
                                        }
                                    } else if (isMidFrameRate) {
                                        if (model < 7250) {
                                            // In the mid band, models from 6125 to 7249 get 1.0
                                            // and models below 6125 get 0.2. Models from 7250 up
                                            // keep 2.0.
                                            ret = model >= 6125 ? 1.0f : 0.2f;
                                        }
                                    }
                                }
                            } else {
                                // Any other qcom platform string gets 1.0.
                                ret = 1f;
                            }
                        } catch (Exception e) {
                            ret = 1f;
                            ThemeLog.d("CropVideoPlayUtils", "isSupportPlay e=" + e);
                        }
                    }
                } else if (hardware.startsWith("exynos") || "s5e9815".equalsIgnoreCase(hardware)) {
                    ret = getMaxSpeedInSamsung(hardware, is4KResolution, is8KResolution, isLowFrameRate, isMidFrameRate);
                } else if (hardware.startsWith("mt")) {
                    // Any hardware starting with mt is rated by the model digits in cpuProp rather
                    // than by the hardware string.
                    ret = getMaxSpeedInMTK(cpuProp, is4KResolution, is8KResolution, isLowFrameRate, isMidFrameRate);
                } else {
                    ret = 0.2f;
                }
            } else {
                ret = 0.2f;
            }
        } else {
            ret = 0.2f;
        }
        ThemeLog.d("CropVideoPlayUtils", "getMaxSpeed speed=" + ret);
        // Any 0.2 from the chip tables becomes 1.0 here. This line is reached only after the
        // decode check has passed, so isDecodeSupported is always true at this point.
        if (Math.abs(ret - 0.2f) < 0.01) {
            if (isDecodeSupported) {
                ret = 1.0f;
            }
        }
        return ret;
    }

    public static boolean is4KResolution(int videoW, int videoH) {
        // Both sides must exceed 1920x1080 in landscape or 1080x1920 in portrait. So 2560x1440
        // counts as 4K, but 3840x1080 does not.
        if ((videoW > 1920 && videoH > 1080) || (videoW > 1080 && videoH > 1920)) {
            ThemeLog.i("CropVideoPlayUtils", "video is 4K Resolution");
            return true;
        } else {
            return false;
        }
    }

    public static boolean is8KResolution(int videoW, int videoH) {
        // Only the longer side matters, so 7680x100 counts as 8K.
        int value = Math.max(videoW, videoH);

        return value >= 7680;
    }

    public static boolean isNormalResolution(int videoW, int videoH) {
        // Compares the area with 3840*2160 = 8,294,400 pixels. A 4096x2000 video (8,192,000
        // pixels) is therefore still normal.
        int value = videoW * videoH;

        return value < (3840 * 2160);
    }

    private static float getMaxSpeedInSamsung(String hardware, boolean is4KResolution, boolean is8KResolution, boolean isLowFrameRate, boolean isMidFrameRate) {
        // 未匹配到的芯片保持默认倍速
        float ret = 2.0f;
        // Removes "exynos" and "s5e" from the hardware string and parses the rest as the model, so
        // "exynos880" gives 880 and "s5e9815" gives 9815. A parse exception returns the default
        // 2.0. At 8K, 9815 gets 1.5, while 980 and 880 get 0.2. At 4K in the mid band only 880
        // changes, to 1.25. Every other case keeps 2.0.
        int model = -1;
        try {
            String modelStr = hardware;
            modelStr = modelStr.replace("exynos", "");
            modelStr = modelStr.replace("s5e", "");
            model = NumberUtils.parseInt(modelStr);
        } catch (Exception e) {
            LogHelper.logException("getMaxSpeedInSamsung()--err:", e, "CropVideoPlayUtils");
            return ret;
        }
        if (is8KResolution) {
            if (model == 9815) {
                ret = 1.5f;
            } else if (model == 980 || model == 880) {
                ret = 0.2f;
            }
        } else if (is4KResolution) {
            if (!isLowFrameRate && isMidFrameRate) {
                if (model != 980 && model != 9815) {
                    if (model == 880) {
                        ret = 1.25f;
                    }
                }
            }
        }
        return ret;
    }

    private static float getMaxSpeedInMTK(String cpuProp, boolean is4KResolution, boolean is8KResolution, boolean isLowFrameRate, boolean isMidFrameRate) {
        // 未匹配到的芯片保持默认倍速
        float ret = 2.0f;
        // The model is read from characters 3 to 6 (counting from 0) of cpuProp. A null or too
        // short cpuProp throws, and the catch returns 2.0. At 4K in the low band, models below
        // 6853 get 0.2, models 6853 to 6874 get 1.5, and models from 6875 keep 2.0. In the mid
        // band, models from 6875 get 1.5, models 6853 to 6874 get 1.0, and lower models get 0.2.
        int model = -1;
        try {
            model = NumberUtils.parseInt(cpuProp.substring(3, 7));
        } catch (Exception e) {
            LogHelper.logException("getMaxSpeedInMTK()--err:", e, "CropVideoPlayUtils");
            return ret;
        }
        if (is8KResolution) {
            ret = model >= 6983 ? 1.0f : 0.2f;
        } else if (is4KResolution) {
            if (isLowFrameRate) {
                if (model < 6875) {
                    if (model >= 6853) {
                        ret = 1.5f;
                    } else {
                        ret = 0.2f;
                    }
                }
            } else if (isMidFrameRate) {
                if (model >= 6875) {
                    ret = 1.5f;
                } else if (model >= 6853) {
                    ret = 1.0f;
                } else {
                    ret = 0.2f;
                }
            }
        }
        return ret;
    }
}
