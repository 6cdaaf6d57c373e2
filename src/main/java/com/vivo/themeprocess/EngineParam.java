/*
 * Groups mutable data holders that describe lock-screen clock and widget layers: bitmaps, their
 * rectangles, and per-layer color, fusion, optical, saturation and blur values, all held as public
 * fields with no validation. Clock2ItemParam describes one clock layer, and Clock2Param and
 * Clock2SaveParam collect lists of those items next to their own emoji, shadow and widget bitmaps.
 * WidgetParam and WidgetParam2 carry widget bitmaps with int arrays of effect values. The toString
 * overrides build one-line diagnostic strings that show each object's identity hash and selected
 * fields.
 */
package com.vivo.themeprocess;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class EngineParam {
    private final static String TAG = "EngineParam";

    static {
        // A missing library makes initialization of EngineParam fail with UnsatisfiedLinkError,
        // and later uses of the class then get NoClassDefFoundError. The nested static classes are
        // initialized on their own, so using only them does not run this block.
        System.loadLibrary("ThemeProcess");
    }

    // lockscreen
    public static class Clock2ItemParam {
        /**
         * This shorter form leaves timeOptical, timeSaturation and timeBlur at 0 and useGlass
         * false. The bitmap and rect are kept by reference, so later changes the caller makes to
         * the Rect show through here.
         */
        public Clock2ItemParam(Bitmap bmpFg, Rect rect, int fusionType, int timeColor,int colorType) {
            this.timeBmp = bmpFg;
            this.rect = rect;
            this.timeFusionType = fusionType;
            this.timeColor = timeColor;
            this.colorType = colorType;
        }
        
        public Clock2ItemParam(Bitmap bmpFg, Rect rect, int fusionType, int timeColor,
            int colorType,float timeOptical,float timeSaturation,float timeBlur,boolean useGlass) {
            this.timeBmp = bmpFg;
            this.rect = rect;
            this.timeFusionType = fusionType;
            this.colorType = colorType;
            this.timeColor = timeColor;
            this.timeOptical = timeOptical;
            this.timeSaturation = timeSaturation;
            this.timeBlur = timeBlur;
            this.useGlass = useGlass;
        }

        public Bitmap timeBmp;
        public Rect rect;
        public int timeFusionType;
        public int timeColor;
        public int colorType;
        public float timeOptical;
        public float timeSaturation;
        public float timeBlur;
        public boolean useGlass;
    }

    public static class Clock2Param {
        /**
         * The orientation defaults to 1 while screenRange stays 0 until a caller sets it.
         */
        public int screenOrientation = 1;
        public int screenRange;

        public Bitmap bmpClockEmoji;
        public Rect rcEmoji;

        public Bitmap bmpClockShadow;
        public Rect rcShadow;
        /**
         * Nothing in this class sets the flag, so it stays false until a caller marks the bitmap
         * fields as ready.
         */
        public boolean isBmpParamOk = false;

        /**
         * The list starts empty rather than null, so callers can add items without creating it
         * first.
         */
        public List<Clock2ItemParam> lstColorInfo = new ArrayList<Clock2ItemParam>();
    }

    public static class Clock2SaveParam {
        public int screenOrientation = 1;
        public int screenRange;
        /**
         * These sizes are plain ints and are not derived from the bitmaps; toString reports them
         * as they were set.
         */
        public int bgBitmapSize;
        public int fgBitmapSize;
        public Bitmap bmpBgClockEmoji;
        public Rect bgEmojiRectF;

        public Bitmap bmpBgClockShadow;
        public Rect bgShadowRectF;

        public Bitmap bmpFgClockEmoji;
        public Rect fgEmojiRectF;
        public Bitmap bmpFgClockShadow;
        public Rect fgShadowRectF;

        public Bitmap bmpQuickInfo;

        /**
         * Background and foreground layers are kept in separate lists, and both start empty.
         */
        public List<Clock2ItemParam> bgLayeredClocks = new ArrayList<>();
        public List<Clock2ItemParam> fgLayeredClocks = new ArrayList<>();

        public boolean isJustQuickInfo = false;

        public boolean isSupportBlur;
        // for hl&rgb
        public Bitmap bmpWidgetHL;
        public Bitmap bmpWidgetRGB;
        public RectF widgetRectF;

        /**
         * No code here checks that these arrays are non-null or that their lengths match each
         * other.
         */
        public int[] widgetColor;
        public int[] widgetFusionType;
        public float[] widgetOptical;
        public float[] widgetSaturation;
        public float[] widgetBlur;

        @Override
        public String toString() {
            // Every bitmap that is printed by size is guarded against null and shows "null" in its
            // place. Fields appended through string concatenation further down, such as
            // bmpWidgetHL, print the Bitmap's default string form, or "null".
            StringBuilder sb = new StringBuilder(128);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(' ');
            StringBuilder stringBuilder = new StringBuilder(" bgBitmapSize:");
            stringBuilder.append(bgBitmapSize);
            sb.append(stringBuilder.toString());
            stringBuilder = new StringBuilder(" fgBitmapSize:");
            stringBuilder.append(fgBitmapSize);
            sb.append(stringBuilder.toString());
            stringBuilder = new StringBuilder(" isSupportBlur:");
            stringBuilder.append(isSupportBlur);
            sb.append(stringBuilder.toString());
            stringBuilder = new StringBuilder(" bgEmojiRectF:");
            stringBuilder.append(bgEmojiRectF);
            sb.append(stringBuilder.toString());

            stringBuilder = new StringBuilder(" bmpQuickInfo:");
            stringBuilder.append((bmpQuickInfo != null) ? bmpQuickInfo.getWidth() + "x" + bmpQuickInfo.getHeight() : "null");
            sb.append(stringBuilder.toString());

            stringBuilder = new StringBuilder(" bmpWidgetRGB:");
            stringBuilder.append((bmpWidgetRGB != null) ? bmpWidgetRGB.getWidth() + "x" + bmpWidgetRGB.getHeight() : "null");
            sb.append(stringBuilder.toString());

            sb.append(" widgetRectF:" + widgetRectF);
            sb.append(" widgetRectF:" + widgetRectF);
            Clock2ItemParam param;
            // Only background layers with a non-null timeBmp are printed, and none of the
            // foreground layers. The index keeps the list position, so if entry 1 has no bitmap
            // the output shows [0] and then [2].
            for (int i = 0;i < bgLayeredClocks.size(); i++) {
                param = bgLayeredClocks.get(i);
                if (param.timeBmp != null) {
                    stringBuilder = new StringBuilder(" bgLayeredClocks[");
                    stringBuilder.append(i);
                    stringBuilder.append("]: bmpFg:");
                    stringBuilder.append(param.timeBmp.getWidth());
                    stringBuilder.append("x");
                    stringBuilder.append(param.timeBmp.getHeight());
                    stringBuilder.append(",rect:");
                    stringBuilder.append(param.rect);
                    stringBuilder.append(",color:");
                    // The color is appended as a signed decimal int, so opaque black 0xFF000000
                    // prints as -16777216.
                    stringBuilder.append(param.timeColor);
                    sb.append(stringBuilder.toString());
                }
            }
            StringBuilder bgShadow = new StringBuilder(" bmpBgClockShadow:");
            bgShadow.append((bmpBgClockShadow != null) ? bmpBgClockShadow.getWidth() + "x" + bmpBgClockShadow.getHeight() : "null");
            sb.append(bgShadow.toString());

            sb.append(" bgShadowRectF:" + bgShadowRectF);
            sb.append(" bmpWidgetHL:" + bmpWidgetHL);
            sb.append(" bmpBgClockShadow:" + bmpBgClockShadow);
            sb.append(" bmpBgClockEmoji:" + bmpBgClockEmoji);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class WidgetParam {
        public Bitmap bmpWidget;
        public Rect rcWidget;
        public int colorType;
        public boolean isSupportBlur ;
        public int[] widgetColor;
        public int[] widgetColorFold;
        public int[] widgetOptical;
        public int[] widgetBm;
        public int[] widgetSatu;
        public int[] widgetBlur;

        /**
         * All of the arrays are stored by reference, so later writes to the caller's arrays change
         * this object as well.
         */
        public WidgetParam(Bitmap bmpWidget, Rect rcWidget,
                    int colorType, boolean isSupportBlur,
                    int[] widgetColor, int[] widgetColorFold,int[] widgetOptical,
                    int[] widgetBm, int[] widgetSatu,int[] widgetBlur) {
            this.bmpWidget = bmpWidget;
            this.rcWidget = rcWidget;
            this.colorType = colorType;
            this.isSupportBlur = isSupportBlur;
            this.widgetColor = widgetColor;
            this.widgetColorFold = widgetColorFold;
            this.widgetOptical = widgetOptical;
            this.widgetBm = widgetBm;
            this.widgetSatu = widgetSatu;
            this.widgetBlur = widgetBlur;
        }

        @Override
        public String toString() {
            // Only the bitmap, rect, colorType and blur flag are printed; the effect arrays are
            // left out.
            StringBuilder sb = new StringBuilder(128);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(" bmpWidget:");
            sb.append(bmpWidget);

            sb.append(" rcWidget:");
            sb.append(rcWidget);

            sb.append(" colorType:");
            sb.append(colorType);

            sb.append(" isSupportBlur:");
            sb.append(isSupportBlur);

            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Has no constructor: every field starts at its Java default and is assigned directly by
     * callers.
     */
    public static class WidgetParam2 {
        public boolean isSupportBlur ;
        public int[] widgetColor;
        public int[] widgetColorFold;
        public int[] widgetOptical;
        public int[] widgetBm;
        public int[] widgetSatu;
        public int[] widgetBlur;

        public int colorType;

        public int timeColor;
        public int timeBlur;
        public int timerOptical;
        public int timeBm;
        public int timeSatu;

        public Rect rcWidget = null;
        public Rect rcClock;

        public Bitmap bmpWidget;
        public Bitmap bmpClock;
        public Bitmap bmpShadowClock;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(128);
            sb.append('{');
            sb.append(Integer.toHexString(System.identityHashCode(this)));

            // Prints colorType, the blur flag, the clock bitmaps, rcClock and timeColor, then the
            // widget bitmap and rect; the effect arrays and the other time values are left out.
            StringBuilder stringBuilder = new StringBuilder("  colorType:");
            stringBuilder.append(colorType);
            sb.append(stringBuilder.toString());

            stringBuilder = new StringBuilder(" isSupportBlur:");
            stringBuilder.append(isSupportBlur);
            sb.append(stringBuilder.toString());

            sb.append(" bmpClock:" + bmpClock);
            sb.append(" bmpShadowClock:" + bmpShadowClock);

            sb.append(" rcClock:" + rcClock);
            sb.append(" timeColor:" + timeColor);

            sb.append("bmpWidget:");
            sb.append(bmpWidget);

            sb.append(" rcWidget:");
            sb.append(rcWidget);

            sb.append('}');
            return sb.toString();
        }
    }
}
