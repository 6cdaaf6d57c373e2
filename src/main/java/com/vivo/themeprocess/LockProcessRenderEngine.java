/*
 * Declares the data holders and native entry points for lock-screen image analysis: color picking,
 * gray value and histogram measurements over image blocks, a composition check that uses face
 * rectangles, and sticker inner-shadow processing. Each measurement call takes an input holder and
 * a separate output holder. The Java side only allocates these objects and does no computation
 * itself. Initializing this class loads the ThemeProcess library.
 */
package com.vivo.themeprocess;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class LockProcessRenderEngine {
    private static final String TAG = "LockProcessRenderEngine";

    static {
        System.loadLibrary("ThemeProcess");
    }

    public static class PickColorForLockscreenInParam {
        public Bitmap srcBmp;
    }

    public static class PickColorForLockscreenOutParam {
        public int foreColor1;
        public int foreColor1_Dark;
        public int backColor1;
        public int backColor1_Dark;

        public int backColor2;
        public int backColor2_Dark;
        public int backColor2_Dark_Trans;

        public int backColor3;
        public int backColor3_Dark;
        public int backColor4;
        public int backColor4_Dark;
        public int backColor4_Dark_Trans;

        public int isImageBlackWhiteGray;
        public int backColor5;
        public int backColor5_Dark;

        public int foreColor2;
        public int foreColor2_Dark;
        public int backColor6;
        public int backColor6_Dark;
        public int backColor6_Dark_Trans;

        public int grayValue;
        public int foreColor3;

        public int timeColorType;
        public int circleColor;
    }

    public static class CalBlockGrayValueInParam {
        public Bitmap srcBmp;

        // normalized range [0,1]
        public float fBlockUpperLeftXRatio;
        public float fBlockUpperLeftYRatio;
        public float fBlockLowerRightXRatio;
        public float fBlockLowerRightYRatio;
    }

    public static class CalBlockGrayValueOutParam {
        public int grayValue;
    }

    public static class BlockCoordItem {
        // normalized range [0,1]
        public float fBlockUpperLeftXRatio;
        public float fBlockUpperLeftYRatio;
        public float fBlockLowerRightXRatio;
        public float fBlockLowerRightYRatio;
    }

    public static class BatchCalBlockGrayValueInParam {
        public Bitmap srcBmp;
        /**
         * The list starts empty. Callers add one BlockCoordItem per block, and no limit on the
         * list size is enforced here.
         */
        public java.util.ArrayList<BlockCoordItem> coordList = new java.util.ArrayList<BlockCoordItem>();
    }

    public static class BatchCalBlockGrayValueOutParam {
        /**
         * Holds boxed Integers and starts empty rather than null.
         */
        public java.util.ArrayList<Integer> grayValueList = new java.util.ArrayList<Integer>();
    }

    public static class CalBlockHistFullPerOutParam {
        /**
         * A fixed array of 256 floats is allocated up front, so this field is never null by
         * default.
         */
        public float[] histPercent = new float[256];
    }

    public static class CalBlockHistPerInParam {
        public Bitmap srcBmp;
        public int histStartRange;
        public int histEndRange;

        // normalized range [0,1]
        public float fBlockUpperLeftXRatio;
        public float fBlockUpperLeftYRatio;
        public float fBlockLowerRightXRatio;
        public float fBlockLowerRightYRatio;
    }

    public static class CalBlockHistPerOutParam {
        public float rangePercent;
    }

    public static class VAGThemeCompositionInParam {
        public Bitmap srcBmp;
        public int srcImageSizeX;
        public int srcImageSizeY;
        public ArrayList<BlockCoordItem> faceRectVec;

        public VAGThemeCompositionInParam() {
            // The face list is created here so that an instance never starts with a null list.
            faceRectVec = new ArrayList<BlockCoordItem>();
        }
    }

    public static class VAGThemeCompositionOutParam {
        public int isDofOn;
        public int isFrameDofOn;
        public float cropTop;
        public float cropBottom;
        public float cropLeft;
        public float cropRight;

        public float positionTop;
        public float positionBottom;
        public float positionLeft;
        public float positionRight;
    }

    // 处理入参
    public static class InnerShadowExpandConfig {
        // 是否开启描边
        public boolean enableExpand;
        // 线性渐变起始颜色
        public int gradientStartColor;
        // 线性渐变结束颜色
        public int gradientEndColor;
        // 描边效果内阴影配置
        public InnerShadowConfig[] shadowConfigs;
        // 处理后的贴纸最大输出尺寸
        public int maxOutputEdge;

        /**
         * The defaults are an expand flag of false, a gradient from opaque white (ARGB 0xFFFFFFFF)
         * to opaque black (0xFF000000), and a maxOutputEdge of 0.
         */
        public InnerShadowExpandConfig() {
            this.enableExpand = false;
            this.gradientStartColor = 0xFFFFFFFF;
            this.gradientEndColor = 0xFF000000;
            this.shadowConfigs = new InnerShadowConfig[3];
            this.maxOutputEdge = 0;
            // Each of the three slots is filled with a default config, so the array has no null
            // entries at the start.
            for (int i = 0; i < 3; ++i) {
                shadowConfigs[i] = new InnerShadowConfig();
            }
        }
    }

    public static class InnerShadowConfig {
        public int shadowColor; // 颜色
        public float offsetX;   // x轴偏移量
        public float offsetY;   // y轴偏移量
        public float blurRadius; // 模糊半径
        public float opacity;    // 透明度

        public InnerShadowConfig() {
            // The default shadow is black at alpha 0x40, which is 64 out of 255 (about 25%), with
            // a 4-pixel offset on each axis, a blur radius of 8 and an opacity of 0.5.
            shadowColor = 0x40000000;
            offsetX = 4.0f;
            offsetY = 4.0f;
            blurRadius = 8.0f;
            opacity = 0.5f;
        }

        public InnerShadowConfig(int color, float x, float y, float blur, float opacity) {
            shadowColor = color;
            offsetX = x;
            offsetY = y;
            blurRadius = blur;
            this.opacity = opacity;
        }
    }

    public static native long nativePickColorForLockscreen(PickColorForLockscreenInParam inParam, PickColorForLockscreenOutParam outParam, int backType);

    public static native long nativeBatchCalBlockGrayValue(BatchCalBlockGrayValueInParam inParam, BatchCalBlockGrayValueOutParam outParam);

    public static native long nativeCalBlockGrayValue(CalBlockGrayValueInParam inParam, CalBlockGrayValueOutParam outParam);

    public static native long nativeCalBlockHistFullPercent(CalBlockGrayValueInParam inParam, CalBlockHistFullPerOutParam outParam);

    public static native long nativeCalBlockHistPercent(CalBlockHistPerInParam inParam, CalBlockHistPerOutParam outParam);

    public static native long nativeVAGThemeDofComposition(VAGThemeCompositionInParam inParam, VAGThemeCompositionOutParam outParam);

    /**
     * Takes the shadow settings as separate per-field arrays instead of config objects. To build
     * the call from an InnerShadowExpandConfig, a caller splits shadowConfigs field by field. This
     * signature has no parameter for maxOutputEdge.
     */
    public static native Bitmap nativeProcessStickerInnerShadowExpand(Bitmap srcBitmap, boolean enableExpand, int gradientStartColor, int gradientEndColor, int[] shadowColors, float[] offsetsX, float[] offsetsY, float[] blurRadiuses, float[] opacities);

    public static native void nativeReleaseStickerEffectEngine();

    public static native long nativeSetColorForLockscreen(int circleColor, PickColorForLockscreenOutParam outParam);
}
