/*
 * Supplies layout numbers for eight built-in title effects and derives subtitle scale and position
 * limits from them. A static map from effect asset path to EffectParameter is filled by whichever
 * public method runs first, so no setup call is needed. getThresholdOfEffect divides a fixed width
 * of 700 by the effect's box width. getMaxCenterYOfSubtitle combines that ratio with the box
 * height and center. getScaleOfSubtitle lays the text out in an off-screen TextView and reports
 * how far its font had to shrink; paths missing from the map yield sentinel results rather than
 * exceptions.
 */
package com.vivo.videoeditorsdk.layer;

import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.HashMap;

public class TextOverlayHelper {

    private static final String TAG = "TextOverlayHelper";
    
    public static final String EFFECT_PATH1 = "assets:/theme/Overlay_zoomappearline";

    public static final String EFFECT_PATH2 = "assets:/theme/Overlay_zoomappear";

    public static final String EFFECT_PATH3 = "assets:/theme/Overlay_right";

    public static final String EFFECT_PATH4 = "assets:/theme/Overlay_line";

    public static final String EFFECT_PATH5 = "assets:/theme/Overlay_blur";

    public static final String EFFECT_PATH6 = "assets:/theme/Overlay_merge";

    public static final String EFFECT_PATH7 = "assets:/theme/Overlay_randombox";

    public static final String EFFECT_PATH8 = "assets:/theme/Overlay_Draw";

    public static final String EFFECT_ID1 = "com.vivo.videoeditor.builtin.title.zoomappearline";

    public static final String EFFECT_ID2 = "com.vivo.videoeditor.builtin.title.zoomappear";

    public static final String EFFECT_ID3 = "com.vivo.videoeditor.builtin.title.right";

    public static final String EFFECT_ID4 = "com.vivo.videoeditor.builtin.title.line";

    public static final String EFFECT_ID5 = "com.vivo.videoeditor.builtin.title.blur";

    public static final String EFFECT_ID6 = "com.vivo.videoeditor.builtin.title.merge";

    public static final String EFFECT_ID7 = "com.vivo.videoeditor.builtin.title.randombox";

    public static final String EFFECT_ID8 = "com.vivo.videoeditor.builtin.title.draw";

    /**
     * Keyed by the EFFECT_PATH constants; loading happens only while the map is empty, so any
     * entry put in from outside keeps loadEffectParameter from ever running.
     */
    public static HashMap<String, EffectParameter> mEffectParameterMap = new HashMap<>();

    public static float getMaxCenterYOfSubtitle(float scale, String effectPath) {
        float fthreshold = getThresholdOfEffect(effectPath);
        Logger.d(TAG, "the scale is " + scale);
        // lazy initialize
        if (mEffectParameterMap.isEmpty()) {
            loadEffectParameter();
        }

        if (!mEffectParameterMap.containsKey(effectPath)) {
            return 1.0f;
        }

        EffectParameter eParam = mEffectParameterMap.get(effectPath);

        // Half the threshold-scaled box height and the center Y, scaled about 360, are taken from
        // 700, the rest is divided by 360 and shifted by 1. For EFFECT_PATH4 (height 400, center
        // 405, threshold 1) at scale 1: (700 - 200 - 405) / 360 + 1 ≈ 1.264; at scale 2 the center
        // term becomes 450, giving ≈ 1.139.
        return (700 - eParam.getTextHeight() * 0.5f * fthreshold
                - ((eParam.getCenterY() - 360) * scale + 360))
                / 360 + 1.0f;
    }

    /**
     * Passes false for auto-scaling, so the fitting loop measures once: the result is 1.0f when
     * the text fits, or one size step such as 68 / 67 when it does not, because the size is
     * decremented before the flag is checked.
     */
    public static float getScaleOfSubtitle(String strText, String effectPath) {
        return getScaleOfSubtitle(strText, effectPath, false);
    }

    public static float getThresholdOfEffect(String effectPath) {
        Logger.d(TAG, "getThresholdOfEffect effect path is " + effectPath);
        int w = 700;
        // lazy initialize
        if (mEffectParameterMap.isEmpty()) {
            loadEffectParameter();
        }

        if (!mEffectParameterMap.containsKey(effectPath)) {
            return -1;
        }

        EffectParameter eParam = mEffectParameterMap.get(effectPath);
        return w / (float) eParam.getTextWidth();
    }

    private static void loadEffectParameter() {
        // Arguments are text size, box width, box height, horizontal align, vertical align, center
        // X and center Y; all eight share width 700 and center X 360, and only EFFECT_PATH4 uses
        // size 75 with bottom alignment.
        EffectParameter eParam1 = new EffectParameter(68, 700, 200, 0, 0, 360, 355.348f);
        mEffectParameterMap.put(EFFECT_PATH1, eParam1);

        EffectParameter eParam2 = new EffectParameter(68, 700, 200, 0, 0, 360, 360);
        mEffectParameterMap.put(EFFECT_PATH2, eParam2);

        EffectParameter eParam3 = new EffectParameter(68, 700, 200, 0, 0, 360, 360);
        mEffectParameterMap.put(EFFECT_PATH3, eParam3);

        EffectParameter eParam4 = new EffectParameter(75, 700, 400, 0, 2, 360, 405);
        mEffectParameterMap.put(EFFECT_PATH4, eParam4);

        EffectParameter eParam5 = new EffectParameter(68, 700, 300, 0, 0, 360, 360);
        mEffectParameterMap.put(EFFECT_PATH5, eParam5);

        EffectParameter eParam6 = new EffectParameter(68, 700, 200, 0, 0, 360, 360);
        mEffectParameterMap.put(EFFECT_PATH6, eParam6);

        EffectParameter eParam7 = new EffectParameter(68, 700, 150, 0, 0, 360, 360);
        mEffectParameterMap.put(EFFECT_PATH7, eParam7);

        EffectParameter eParam8 = new EffectParameter(68, 700, 300, 0, 0, 360, 360);
        mEffectParameterMap.put(EFFECT_PATH8, eParam8);
    }

    /**
     * Returns the starting text size divided by the size at which measuring stopped, so 1.0f means
     * no shrink and larger values mean a smaller font; -1.0f for an unknown path.
     */
    public static float getScaleOfSubtitle(String strText, String effectPath, boolean bAutoScale) {
        Logger.d(TAG, "lineText is " + strText + ", effect path is " + effectPath + " isAutoSize "
                + bAutoScale);

        // lazy initialize
        if (mEffectParameterMap.isEmpty()) {
            loadEffectParameter();
        }

        if (!mEffectParameterMap.containsKey(effectPath)) {
            return -1.0f;
        }

        EffectParameter eParam = mEffectParameterMap.get(effectPath);
        int nTextSize = eParam.getTextSize();

        int textWidth = eParam.getTextWidth();
        int textHeight = eParam.getTextHeight();
        int align = 0;
        int pos = 0;
        align = eParam.getTextHAlign();
        pos = eParam.getTextVAlign();
        TextView textview = new TextView(VideoEditorConfig.getContext());

        textview.setText(strText);
        textview.setWidth(textWidth);
        textview.setHeight(textHeight);
        textview.setTextColor(-1);
        TextPaint paint = textview.getPaint();

        // The variable first carries paint flags; setFlags replaces every existing flag with fake
        // bold plus anti-aliasing, then the variable is reused for gravity.
        int nAlign = (Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setFlags(nAlign);
        paint.setShadowLayer(5f, 0f, 0f, 0xffffffff);
        // Horizontal code 1 is left, 0 center, anything else right; the vertical code below maps 1
        // to top, 0 to center and anything else to bottom.
        if (align == 1) {
            nAlign = Gravity.LEFT;
        } else if (align == 0) {
            nAlign = Gravity.CENTER_HORIZONTAL;
        } else {
            nAlign = Gravity.RIGHT;
        }

        if (pos == 1) {
            nAlign |= Gravity.TOP;
        } else if (pos == 0) {
            nAlign |= Gravity.CENTER_VERTICAL;
        } else {
            nAlign |= Gravity.BOTTOM;
        }

        textview.setGravity(nAlign);
        textview.setSingleLine(false);

        int lineCount = StringBitmapMaker.getStringLineCount(strText);
        int textSize = nTextSize;
        // Floor that applies only to shrinking for extra lines, e.g. 68 gives 34 and 75 gives 37;
        // a layout taller than the view keeps shrinking below it.
        int minTextSize = Math.max(textSize / 2, 10);
        Layout layout;
        // Shrink the text size while the text overflows; the size is decremented before the auto-scale check
        do {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(textWidth,
                    View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(textHeight,
                    View.MeasureSpec.EXACTLY);

            textview.measure(widthSpec, heightSpec);
            textview.layout(0, 0, textview.getMeasuredWidth(), textview.getMeasuredHeight());

            layout = textview.getLayout();
        } while (((layout.getLineCount() > lineCount && textSize > minTextSize)
                || layout.getHeight() > textview.getMeasuredHeight())
                && --textSize > 0 && bAutoScale);

        Logger.d(TAG, "nTextSize = " + nTextSize + ", textSize = " + textSize
                + ", nTextSize / textSize = " + (float) (nTextSize) / textSize);
        // With auto-scaling on and a line count of two, text that wraps to three lines at 68 px
        // but fits two at 60 px is measured at 68 down to 60, returning 68 / 60 ≈ 1.133.
        return (float) (nTextSize) / textSize;

    }

    /**
     * Holds one effect's layout numbers in pixels, set once by the constructor and exposed only
     * through getters; the align fields use the codes noted beside them.
     */
    public static class EffectParameter {
        private int nTextSize;

        private int nTextWidth;

        private int nTextHeight;

        private int nTextHAlign; // 0: center, 1: left, 2: right

        private int nTextVAlign; // 0: center, 1: top, 2: bottom

        private float nCenterX;

        private float nCenterY;

        public EffectParameter(int textsize, int textWidth, int textHeight, int textHAlign,
                int textVAlign, float centerX, float centerY) {
            super();
            nTextSize = textsize;
            nTextWidth = textWidth;
            nTextHeight = textHeight;
            nTextHAlign = textHAlign;
            nTextVAlign = textVAlign;
            nCenterX = centerX;
            nCenterY = centerY;
        }

        public float getCenterX() {
            return nCenterX;
        }

        public float getCenterY() {
            return nCenterY;
        }

        public int getTextHAlign() {
            return nTextHAlign;
        }

        public int getTextHeight() {
            return nTextHeight;
        }

        public int getTextSize() {
            return nTextSize;
        }

        public int getTextVAlign() {
            return nTextVAlign;
        }

        public int getTextWidth() {
            return nTextWidth;
        }
    }
}
