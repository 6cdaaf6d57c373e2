/*
 * Builds, caches and animates the shaders and color plates behind a multi-ball color effect,
 * shared through getInstance. getShaders lazily builds eight BallShader objects per color mode and
 * HDR flag, sized from the stored screen dimensions. getColorPlate turns a plate id's seven ARGB
 * colors into six RGB plate entries plus one separate color. Each frame, updateShaders advances
 * every shader, samples the plate at the shader's color position, and optionally cross-fades plate
 * and shader colors from the previous frame. getColorFilter separately looks up brightness and
 * saturation for a scene, color mode and HDR combination, falling back first to scene 0 and then
 * to defaults.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.graphics.Color;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import xn.BallMotion;
import xn.BallShader;
import xn.ColorPlate;

import yi.EffectLogger;
import yi.HdrSettings;

/**
 * 多彩球着色器的生成、缓存和颜色动画
 */
public class BallColorShaderManager {
    public static final String TAG = "BallColorShaderManager";

    public static final int SCENE_DURATION_MAX = 200 * 1000;
    public static final int SCENE_DURATION_MIN = 5 * 1000;
    public static final int SCENE_DURATION_MID = 40 * 1000;
    public static final int SCENE_DURATION_LONG = 50 * 1000;

    public static final int DEFAULT_WIDTH = 1080;
    public static final int DEFAULT_HEIGHT = 2400;

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    public static volatile BallColorShaderManager instance;
    /**
     * Both caches are indexed by colorMode, so getShaders needs colorMode in 0..2; each row is
     * built lazily on first use for that mode.
     */
    public final BallShader[][] normalShaderCache = new BallShader[3][];
    public final BallShader[][] hdrShaderCache = new BallShader[3][];

    /**
     * Stay at the 1080 by 2400 defaults until the setters run, and they only take effect when
     * getShaders builds a new cache row.
     */
    public int screenWidth = DEFAULT_WIDTH;
    public int screenHeight = DEFAULT_HEIGHT;
    public int colorMode = 0;
    /**
     * Plates keyed by id, filled on first request and never evicted.
     */
    public final HashMap<Integer, ColorPlate> colorPlateCache = new HashMap<>();

    public static class ColorFilter {
        public float brightness;
        public float saturation;

        public ColorFilter(float brightness, float saturation) {
            this.brightness = brightness;
            this.saturation = saturation;
        }

        @Override
        public String toString() {
            return "ColorFilter{" +
                    "brightness=" + brightness +
                    ", saturation=" + saturation +
                    '}';
        }
    }

    /**
     * requestScene is mutable while the other two fields are final; equals and hashCode use all
     * three fields, so a key's hash changes if requestScene is modified after the key is stored.
     */
    public static class ColorFilterKey {
        public int requestScene;
        public final boolean enableHdr;
        public final int colorMode;

        public ColorFilterKey(int requestScene, int colorMode, boolean enableHdr) {
            this.requestScene = requestScene;
            this.enableHdr = enableHdr;
            this.colorMode = colorMode;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;
            ColorFilterKey that = (ColorFilterKey) other;
            return requestScene == that.requestScene &&
                    enableHdr == that.enableHdr && colorMode == that.colorMode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(requestScene, enableHdr, colorMode);
        }

        @Override
        public String toString() {
            return "ColorFilterKey{" +
                    "requestScene=" + requestScene +
                    ", enableHdr=" + enableHdr +
                    ", colorMode=" + colorMode +
                    '}';
        }
    }

    /**
     * Filled by an anonymous HashMap subclass initializer. Scene 0 entries serve as the fallback
     * in getColorFilter, and combinations not listed at all get DEFAULT_BRIGHTNESS and
     * DEFAULT_SATURATION.
     */
    public static final Map<ColorFilterKey, ColorFilter> COLOR_FILTERS = new HashMap<ColorFilterKey, ColorFilter>() {
        {
            put(new ColorFilterKey(1000, 205, false), new ColorFilter(1.8f, 1.66f));
            put(new ColorFilterKey(1000, 106, false), new ColorFilter(1.1f, 1.3f));

            put(new ColorFilterKey(3000, 205, false), new ColorFilter(1.24f, 1.6f));
            put(new ColorFilterKey(3000, 101, false), new ColorFilter(1.36f, 1.9f));
            put(new ColorFilterKey(3000, 107, false), new ColorFilter(1.25f, 1.82f));
            put(new ColorFilterKey(3000, 101, true), new ColorFilter(1.2f, 0.8f));
            put(new ColorFilterKey(3000, 107, true), new ColorFilter(1.2f, 0.75f));

            put(new ColorFilterKey(2000, 303, true), new ColorFilter(0.48f, 2f));
            put(new ColorFilterKey(2000, 304, true), new ColorFilter(1.9f, 2f));
            put(new ColorFilterKey(2000, 303, false), new ColorFilter(0.48f, 2f));
            put(new ColorFilterKey(2000, 304, false), new ColorFilter(1.9f, 2f));

            put(new ColorFilterKey(0, 301, true), new ColorFilter(1.2f, 1.2f));
            put(new ColorFilterKey(0, 303, true), new ColorFilter(0.48f, 2f));
            put(new ColorFilterKey(0, 304, true), new ColorFilter(1.9f, 2f));
            put(new ColorFilterKey(0, 303, false), new ColorFilter(0.48f, 2f));
            put(new ColorFilterKey(0, 304, false), new ColorFilter(1.9f, 2f));
        }
    };

    public static final float DEFAULT_BRIGHTNESS = 1f;
    public static final float DEFAULT_SATURATION = 1f;

    /**
     * The first check skips locking once the instance exists; the second check, under the class
     * lock, makes sure concurrent first calls create only one instance.
     */
    public static BallColorShaderManager getInstance() {
        if (instance == null) {
            synchronized (BallColorShaderManager.class) {
                if (instance == null) {
                    instance = new BallColorShaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Averages each channel separately using long sums, and the integer division truncates. For
     * 0xFF000000 and 0xFF0000FF, alpha stays 255 and blue is (0 + 255) / 2 = 127, giving
     * 0xFF00007F. Null or empty input yields 0.
     */
    public final int averageColor(int[] colors) {
        if (colors == null || colors.length == 0) return 0;
        long aSum = 0;
        long rSum = 0;
        long gSum = 0;
        long bSum = 0;

        for (int color : colors) {
            aSum += (color >> 24) & 0xFF;
            rSum += (color >> 16) & 0xFF;
            gSum += (color >> 8) & 0xFF;
            bSum += color & 0xFF;
        }

        int a = (int) (aSum / colors.length);
        int r = (int) (rSum / colors.length);
        int g = (int) (gSum / colors.length);
        int b = (int) (bSum / colors.length);

        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Selects the shader cache row used by getShaders and the base value used in createShaders;
     * shaders already cached for other modes are kept.
     */
    public void setColorMode(int mode) {
        colorMode = mode;
    }

    /**
     * Always returns six rows, so colors may hold at most six entries; rows past colors.length
     * stay {0, 0, 0}.
     */
    public float[][] toRgbArray(int[] colors) {
        float[][] ret = new float[6][3];
        for (int i = 0; i < colors.length; i++) {
            ret[i] = colorToRgb(colors[i]);
        }
        return ret;
    }

    /**
     * Channels are scaled to 0..1 and alpha is dropped.
     */
    public float[] colorToRgb(int color) {
        return new float[]{
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f,
        };
    }

    /**
     * Six large shaders share the radius 0.46 * screenWidth, and two small ones use 0.3 of that
     * with a base scaled by 0.75; at width 1080 the radii are 496.8 and 149.04. colorMode 0 picks
     * Defaults.BASE and any other mode picks ALT_BASE. The first two BallMotion arguments are
     * fractions of the screen size, and the small shaders pass 0.3 of the screen size where the
     * large ones pass the full size.
     */
    public final BallShader[] createShaders(boolean enableHdr) {
        BallShader[] shaders = new BallShader[8];
        float baseRadius = screenWidth * 0.46f;
        float baseBase = colorMode == 0 ? BallShader.Defaults.BASE : BallShader.Defaults.ALT_BASE;
        float radius, base;

        // 主要颜色大圈
        radius = baseRadius;
        base = baseBase;
        shaders[0] = new BallShader(base, 4, new BallMotion(screenWidth * 0.5f, screenHeight * 0.5f, radius, screenWidth, screenHeight, -Math.PI / 8, 0f, 1f), enableHdr);
        shaders[1] = new BallShader(base, 1, new BallMotion(screenWidth * 0.5f, screenHeight * 0.5f, radius, screenWidth, screenHeight, -Math.PI / 9, 0.2f, 1f), enableHdr);
        shaders[2] = new BallShader(base, 3, new BallMotion(screenWidth * 0.55f, screenHeight * 0.5f, radius, screenWidth, screenHeight, -Math.PI / 8, 0.4f, 1f), enableHdr);
        shaders[3] = new BallShader(base, 2, new BallMotion(screenWidth * 0.5f, screenHeight * 0.56f, radius, screenWidth, screenHeight, -Math.PI / 10, 0.6f, 1f), enableHdr);
        shaders[4] = new BallShader(base, 0, new BallMotion(screenWidth * 0.46f, screenHeight * 0.46f, radius, screenWidth, screenHeight, -Math.PI / 9, 0.8f, 1f), enableHdr);
        shaders[5] = new BallShader(base, 5, new BallMotion(screenWidth * 0.46f, screenHeight * 0.42f, radius, screenWidth, screenHeight, Math.PI / 10, 0.98f, 1f), enableHdr);

        // 两个次要小圈
        radius = baseRadius * 0.3f;
        base = baseBase * 0.75f;
        shaders[6] = new BallShader(base, 0, new BallMotion(screenWidth * 0.5f, screenHeight * 0.5f, radius, screenWidth * 0.3f, screenHeight * 0.3f, 0, 0.3f, 1f), enableHdr);
        shaders[7] = new BallShader(base, 5, new BallMotion(screenWidth * 0.5f, screenHeight * 0.5f, radius, screenWidth * 0.3f, screenHeight * 0.3f, 0, 0.6f, 1f), enableHdr);
        return shaders;
    }

    public final ColorFilter defaultColorFilter() {
        return new ColorFilter(DEFAULT_BRIGHTNESS, DEFAULT_SATURATION);
    }

    /**
     * Spreads inputColors evenly over outLength entries and blends each ARGB channel linearly.
     * rate is the number of output steps per input step, and i / rate is the fractional input
     * index. With two inputs and outLength 6, rate is 5: i = 2 gives pos 0.4, 40% of the way to
     * the second color, and i = 5 gives pos 1.0, which takes the last color as it is.
     */
    public final int[] interpolateColors(int[] inputColors, int outLength) {
        if (inputColors == null || inputColors.length < 1) {
            EffectLogger.warn(TAG, "inputColors should not be null or empty");
            return new int[0];
        }
        if (inputColors.length == 1) {
            int[] ret = new int[outLength];
            Arrays.fill(ret, inputColors[0]);
            return ret;
        }
        // Returns the input array itself, not a copy.
        if (outLength < 1) {
            EffectLogger.warn(TAG, "outColors length should be at least 1");
            return inputColors;
        }

        // A single output slot takes the average of all inputs rather than the first color.
        if (outLength == 1) {
            return new int[]{averageColor(inputColors)};
        }

        int[] outColors = new int[outLength];
        float rate = (float) (outLength - 1) / (inputColors.length - 1);

        for (int i = 0; i < outLength; i++) {
            float pos = i / rate;
            int start = (int) pos;
            // Catches the final index and any float result that reaches the last input, where
            // start + 1 would be out of range.
            if (start >= inputColors.length - 1) {
                outColors[i] = inputColors[inputColors.length - 1];
            } else {
                float ratio = pos - start;
                int startColor = inputColors[start];
                int endColor = inputColors[start + 1];

                int a0 = (startColor >> 24) & 0xFF;
                int r0 = (startColor >> 16) & 0xFF;
                int g0 = (startColor >> 8) & 0xFF;
                int b0 = startColor & 0xFF;

                int a1 = (endColor >> 24) & 0xFF;
                int r1 = (endColor >> 16) & 0xFF;
                int g1 = (endColor >> 8) & 0xFF;
                int b1 = endColor & 0xFF;

                int a = Math.round(a0 + (a1 - a0) * ratio);
                int r = Math.round(r0 + (r1 - r0) * ratio);
                int g = Math.round(g0 + (g1 - g0) * ratio);
                int b = Math.round(b0 + (b1 - b0) * ratio);

                // Clamping keeps each channel within a byte, so the shifts cannot spill into
                // neighboring channels.
                outColors[i] = (Math.max(0, Math.min(255, a)) << 24)
                        | (Math.max(0, Math.min(255, r)) << 16)
                        | (Math.max(0, Math.min(255, g)) << 8)
                        | (Math.max(0, Math.min(255, b)));
            }
        }
        return outColors;
    }

    /**
     * Wall-clock milliseconds reduced modulo the argument; a modulo of 0 throws
     * ArithmeticException.
     */
    public int currentTimeModulo(int modulo) {
        return (int) (System.currentTimeMillis() % modulo);
    }

    /**
     * Treats d as a position on a circular plate. Values within 0.001 of a whole number return
     * that plate entry directly, which is the plate's own array, not a copy. Other values blend
     * the two entries around d. With six colors, d = 5.25 blends entry 5 and entry 0 at t = 0.25,
     * and d = -0.5 blends entry 5 and entry 0 at t = 0.5.
     */
    public final float[] samplePlateColor(ColorPlate plate, float d) {
        int count = plate.colors.length;
        if (Math.abs(d - Math.round(d)) < 0.001f) {
            int idx = Math.round(d) % count;
            // Java's % keeps the sign of d, so negative positions are shifted back into range.
            if (idx < 0) idx += count;
            return plate.colors[idx];
        }

        int i0 = (int) Math.floor(d) % count;
        if (i0 < 0) i0 += count;
        int next = (i0 + 1) % count;
        float t = d - (float) Math.floor(d);
        return lerpRgb(plate.colors[i0], plate.colors[next], t);
    }

    /**
     * Cached shaders keep the screen size they were built with; later calls to setScreenWidth or
     * setScreenHeight do not rebuild them.
     */
    public BallShader[] getShaders(boolean enableHdr) {
        if (enableHdr) {
            if (hdrShaderCache[colorMode] == null) {
                hdrShaderCache[colorMode] = createShaders(true);
            }
            return hdrShaderCache[colorMode];
        }
        if (normalShaderCache[colorMode] == null) {
            normalShaderCache[colorMode] = createShaders(false);
        }
        return normalShaderCache[colorMode];
    }

    /**
     * Unlisted ids are cached too, holding the plate built from the default colors that
     * getColorPlateColors returns for them.
     */
    public ColorPlate getColorPlate(int colorPlateId) {
        if (colorPlateCache.containsKey(colorPlateId)) {
            return colorPlateCache.get(colorPlateId);
        }

        ColorPlate colorPlate = createColorPlate(colorPlateId);
        colorPlateCache.put(colorPlateId, colorPlate);
        return colorPlate;
    }

    /**
     * Uses scene 0 with the current HDR setting, which is also the fallback scene that
     * getColorFilter tries.
     */
    public ColorFilter getColorFilterForMode(int colorMode) {
        return getColorFilter(new ColorFilterKey(0, colorMode, HdrSettings.isHdrEnabled()));
    }

    /**
     * Tries the exact key, then the same key with requestScene set to 0, then the defaults, and
     * this changes requestScene on the caller's key object. For example, scene 3000 with mode 205
     * and HDR true has no entry, and neither does scene 0 with those values, so the result is
     * brightness 1 and saturation 1. Scene 2000 with mode 301 and HDR true falls back to the scene
     * 0 entry of 1.2 and 1.2.
     */
    public ColorFilter getColorFilter(ColorFilterKey key) {
        ColorFilter result = defaultColorFilter();
        ColorFilter filter = COLOR_FILTERS.get(key);
        if (filter == null) {
            key.requestScene = 0;
            filter = COLOR_FILTERS.get(key);
        }
        if (filter != null) {
            // The filter returned is the instance stored in COLOR_FILTERS and is shared by all
            // callers.
            result = filter;
        }
        EffectLogger.debug(TAG, "getPlateColorFilter: " + key + " / " + result);
        return result;
    }

    /**
     * Returns seven ARGB colors: six plate entries followed by the separate color that
     * createColorPlate splits off. Ids sharing a case, such as 101 and 107, get identical colors,
     * and unlisted ids get seven zero entries.
     */
    public int[] getColorPlateColors(int colorPlateId) {
        // 6 plate colors, the last entry is kept separately
        int[] outColors = new int[7];
        int[] inColors;
        switch (colorPlateId) {
            case 101:
            case 107:
                inColors = new int[]{0xff20a7e5, 0xff3f92ff, 0xff7c76f5, 0xffe07e9f, 0xfff1716c, 0xfff09d29, 0xff7979d9};
                break;
            case 102:
                inColors = new int[]{0xff2b72ff, 0xff2b72ff, 0xff5533ff, 0xff2b72ff, 0xff16a0db, 0xff16a0db, 0xff2389ff};
                break;
            case 103:
                inColors = new int[]{0xff2389ff, 0xff23ceff, 0xff2389ff, 0xffa679ff, 0xfffc6a84, 0xffa679ff, 0xffb866ff};
                break;
            case 104:
                // Two end colors are spread into six plate entries, and the separate color is then
                // appended to keep the count at seven; cases 203 and 204 follow the same steps.
                inColors = interpolateColors(new int[]{0xfff1716c, 0xfff09d29}, 6);
                inColors = new int[]{inColors[0], inColors[1], inColors[2], inColors[3], inColors[4], inColors[5], 0xff7979d9};
                break;

            case 105:
                inColors = new int[]{0xff20a7e5, 0xff3f92ff, 0xff767ef5, 0xff9b80e5, 0xfff1716c, 0xfff09d29, 0xff7979d9};
                break;
            case 106:
                inColors = new int[]{0xff3f92e1, 0xff3167e5, 0xff725cf0, 0xffee6392, 0xffea6863, 0xffff844a, 0xff7979d9};
                break;
            case 108:
                inColors = new int[]{0xff21aded, 0xff3f92ff, 0xff8183fa, 0xffe075a2, 0xfff1716c, 0xfff09d29, 0xff7979d9};
                break;

            case 201:
                inColors = new int[]{0xff52bee8, 0xff4f9bf1, 0xffd1a3ff, 0xffff7a92, 0xffff8e6b, 0xfffec670, 0xffc1a2ff};
                break;
            case 202:
            case 206:
                inColors = new int[]{0xff10314a, 0xff0f213d, 0xff3a224d, 0xff47141d, 0xff4c261a, 0xff4d3614, 0xff32244c};
                break;
            case 203:
                inColors = interpolateColors(new int[]{0xffb27f7d, 0xffae9573}, 6);
                inColors = new int[]{inColors[0], inColors[1], inColors[2], inColors[3], inColors[4], inColors[5], 0xff8282a9};
                break;
            case 204:
                inColors = interpolateColors(new int[]{0xff4c261a, 0xff4d3614}, 6);
                inColors = new int[]{inColors[0], inColors[1], inColors[2], inColors[3], inColors[4], inColors[5], 0xff32244c};
                break;
            case 205:
                inColors = new int[]{0xff5f95ae, 0xff6b8cb8, 0xff8381b4, 0xffac8492, 0xffb27f7d, 0xffae9573, 0xff8282a9};
                break;
            case 207:
                inColors = new int[]{0xffceecfb, 0xffcae0f9, 0xffdde3ff, 0xffe2e1f7, 0xfffbdbda, 0xffffebd0, 0xffdde3ff};
                break;

            case 208:
                inColors = new int[]{0xff344d59, 0xff32405e, 0xff413d61, 0xff413d61, 0xff533434, 0xff4f4334, 0xff413d61};
                break;
            case 301:
            case 303:
                inColors = new int[]{0xffc7e9f8, 0xffdedcfc, 0xfffbdbda, 0xfff8e9d4, 0xffc7e9f8, 0xffdedcfc, 0xffe5f6ff};
                break;
            case 302:
            case 304:
                inColors = new int[]{0xff344d59, 0xff413d61, 0xff5e3f3b, 0xff59472d, 0xff5e3f3b, 0xff413d61, 0xff413d61};
                break;
            default:
                return outColors;
        }
        return inColors;
    }

    public final ColorPlate createColorPlate(int colorPlateId) {
        EffectLogger.debug(TAG, "[initColorPlate] colorPlateId=" + colorPlateId);

        int[] inColors = getColorPlateColors(colorPlateId);
        // Relies on seven input colors: the first six go to toRgbArray, which holds at most six,
        // and index 6 becomes the separate color.
        int[] restColors = new int[inColors.length - 1];
        // drop the last entry, it is passed on separately
        System.arraycopy(inColors, 0, restColors, 0, inColors.length - 1);

        return new ColorPlate(colorPlateId, toRgbArray(restColors), colorToRgb(inColors[6]));
    }

    /**
     * Per-channel linear blend where t = 0 gives a and t = 1 gives b; t is not clamped.
     */
    public float[] lerpRgb(float[] a, float[] b, float t) {
        float[] result = new float[3];
        for (int i = 0; i < 3; i++) {
            result[i] = a[i] * (1f - t) + b[i] * t;
        }
        return result;
    }

    public void setScreenHeight(int screenHeightPx) {
        this.screenHeight = screenHeightPx;
    }

    public void setScreenWidth(int screenWidthPx) {
        this.screenWidth = screenWidthPx;
    }

    /**
     * 根据时间更新小球着色器及其颜色
     *
     * @param shaders            小球着色器
     * @param plate              使用的颜色板
     * @param nowMillis          当前时间戳
     * @param previousPlateColor 上一次的颜色板颜色
     * @param previousColors     上一次的着色器颜色
     * @param transitionT        过渡进度，小于0时不做过渡
     * @param outPlateColor      本次的颜色板颜色输出，不能为null
     * @param outShaderColors    本次的着色器颜色输出，不能为null
     */
    public void updateShaders(BallShader[] shaders, ColorPlate plate, long nowMillis,
                              float[][] previousPlateColor, float[][] previousColors,
                              float transitionT,
                              float[][] outPlateColor, float[][] outShaderColors) {
        // A transition needs both previous arrays and a non-negative transitionT; otherwise the
        // plain path is taken.
        boolean isTransitioning = previousPlateColor != null && previousColors != null && transitionT >= 0f;
        // Only the first count entries are processed, so a shorter output array limits how many
        // shaders advance; during a transition, both previous arrays need at least count rows.
        int count = Math.min(shaders.length, Math.min(outPlateColor.length, outShaderColors.length));
        for (int i = 0; i < count; i++) {
            BallShader s = shaders[i];
            if (s != null) {
                // Each shader is advanced to nowMillis before sampling, so the plate is sampled at
                // this frame's colorPosition.
                s.updatePosition(nowMillis);
                s.updateRadius(nowMillis);
                s.updateColorPosition(nowMillis);
                // 根据小球的颜色位置从颜色板取色
                float[] rgb = samplePlateColor(plate, s.colorPosition);
                // 找到s的之前渲染的颜色
                float[] old = new float[]{s.red, s.green, s.blue};
                if (isTransitioning) {
                    // 根据过渡时间动态混合新旧颜色
                    outPlateColor[i] = lerpRgb(previousPlateColor[i], rgb, transitionT);
                    // Shader colors fade from the previous frame's colors toward the shader's
                    // current ones. With previous red 0.8, current red 0.4 and transitionT 0.25,
                    // red becomes 0.8 * 0.75 + 0.4 * 0.25 = 0.7.
                    outShaderColors[i][0] = previousColors[i][0] * (1 - transitionT) + old[0] * transitionT;
                    outShaderColors[i][1] = previousColors[i][1] * (1 - transitionT) + old[1] * transitionT;
                    outShaderColors[i][2] = previousColors[i][2] * (1 - transitionT) + old[2] * transitionT;
                    // 更新着色器的颜色
                    s.red = outShaderColors[i][0];
                    s.green = outShaderColors[i][1];
                    s.blue = outShaderColors[i][2];
                } else {
                    // Stores the sampled array itself, which may be a plate entry shared with the
                    // ColorPlate; the shader's own color is only copied out and is left unchanged.
                    outPlateColor[i] = rgb;
                    System.arraycopy(old, 0, outShaderColors[i], 0, 3);
                }
            }
        }
    }
}
