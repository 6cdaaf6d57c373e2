/*
 * Renders a text string into a reusable transparent ARGB bitmap through CustomTextShow, and skips
 * the work when the parameters match the previous call. Each instance keeps one bitmap, canvas,
 * renderer and output object. The same OutputTextParam is returned from every call, so a caller
 * must read isNewBitmap and textBitmap before calling again. A render clears the bitmap, derives
 * the alignment from the text direction, and may shrink the size for long strings. It then picks a
 * typeface, with a weight-based family for one font file, and draws.
 */
package com.vivo.themeprocess.vag.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.vivo.themeprocess.vag.layer.VAGTextLayer;

import vivo.util.VLog;

public class VAGTextManager {
    private static final String TAG = "VAGTextManager";
    /**
     * Kept across calls and reallocated only when the requested canvas size changes. mCanvas
     * always draws into the current one.
     */
    private Bitmap mTextBitmap = null;
    private Canvas mCanvas = null;
    private TextPaint mTextPaint = null;
    /**
     * Stored by reference. If a caller edits and resubmits the same object, it is compared with
     * itself and looks unchanged, so isNewObject must be set to force a redraw.
     */
    private InputTextParam mLastInputTextParam;
    /**
     * One instance is returned from every call and mutated in place.
     */
    OutputTextParam mOutputTextParam = null;
    CustomTextShow mCustomTextShow = null;

    public OutputTextParam textAsBitmap(VAGTextLayer vagTextLayer, InputTextParam inputTextParam) {
        if (mOutputTextParam == null) {
            mOutputTextParam = new OutputTextParam();
        }
        // A redraw happens on the first call, when any compared field differs, or when isNewObject
        // is set. Changing only textMinSize or textMaxCharCount does not trigger one, because
        // equals ignores them.
        if (mLastInputTextParam == null || !mLastInputTextParam.equals(inputTextParam) || inputTextParam.isNewObject) {
            VLog.d(TAG, "textAsBitmap textLayer.layerId:" + vagTextLayer.getLayerId() + ", text:" + inputTextParam.text + ", textSize:" + inputTextParam.textSize
                    + ", textColor:" + VAGUtils.color2Hex(inputTextParam.textColor) + ", textAlign:" + inputTextParam.textAlign + ", fontStyle:" + inputTextParam.fontStyle
                    + ", canvasWidth:" + inputTextParam.canvasWidth + ", canvasHeight:" + inputTextParam.canvasHeight + ", isAutoLineWrap:" + inputTextParam.isAutoLineWrap
                    + ", screenRange:" + inputTextParam.screenRange);
            int canvasWidth = inputTextParam.canvasWidth;
            int canvasHeight = inputTextParam.canvasHeight;

            // A new canvas gets setNightMode with 0 once. A reused canvas keeps whatever state it
            // already has.
            if (mTextBitmap == null || mTextBitmap.getWidth() != canvasWidth || mTextBitmap.getHeight() != canvasHeight) {
                mTextBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mTextBitmap);
                CustomTextUtils.setNightMode(mCanvas, 0);
            }
            // Clears to fully transparent so that glyphs from the previous render cannot show
            // through the reused bitmap.
            mTextBitmap.eraseColor(Color.parseColor("#00000000"));

            if (mCustomTextShow == null) {
                mCustomTextShow = new CustomTextShow();
            }
            int textSize = inputTextParam.textSize;
            boolean isTextRTL = false;

            // Direction is judged only from the first character, and only for horizontal text
            // longer than one character. Vertical text and single-character text are always
            // treated as left to right.
            if (inputTextParam.isHorizontal && inputTextParam.text != null && inputTextParam.text.length() > 1) {
                if (CustomTextUtils.isLTR(inputTextParam.text.charAt(0))) {
                    isTextRTL = false;
                } else {
                    isTextRTL = true;
                }
            }

            // For left-to-right text, input 0, 1 and 2 map to 1, 2 and 3. For right-to-left text,
            // 0 maps to 3 and 2 maps to 1, so the two end alignments swap while centered (1 to 2)
            // stays put.
            int textAlign;
            if (inputTextParam.textAlign == 2) {
                if (isTextRTL) {
                    textAlign = 1;
                } else {
                    textAlign = 3;
                }
            } else if (inputTextParam.textAlign == 1) {
                textAlign = 2;
            } else {
                if (isTextRTL) {
                    textAlign = 3;
                } else {
                    textAlign = 1;
                }
            }

            int minSize = inputTextParam.textMinSize;
            // The size falls linearly from textSize at 2 characters to minSize at textMaxCharCount
            // characters, with integer division truncating. For example, size 60, min 40, max 10
            // and 6 characters give 20 * 4 / 8 + 40 = 50.
            if (minSize > 0 && textSize > minSize && inputTextParam.textMaxCharCount > 0) {
                textSize = (textSize - minSize) * (inputTextParam.textMaxCharCount - CustomTextUtils.getStringCharCount(inputTextParam.text)) / (inputTextParam.textMaxCharCount - 2) + minSize;
            }

            mCustomTextShow.setTextInfo(textSize, inputTextParam.text, canvasWidth, canvasHeight, 0, inputTextParam.isHorizontal
                    , inputTextParam.isFixedSize, textAlign, true, inputTextParam.isAutoLineWrap);
            // This typeface may be replaced by the weight-based branch below.
            mCustomTextShow.setTypeface(FontCache.get(inputTextParam.fontStyle));
            mCustomTextShow.setLineAlignMode(inputTextParam.lineAlignMode);

            // Only this font file, when not fixed size, is swapped for a system sans-serif family
            // chosen in steps of 100 weight. For example, 450 picks sans-serif-medium, and
            // anything above 700 picks extrabold. fontStyle must be non-null here.
            if (inputTextParam.fontStyle.endsWith("DroidSansFallbackMonster.ttf") && !inputTextParam.isFixedSize) {
                VLog.e(TAG, "weight: " + inputTextParam.weight);
                if(inputTextParam.weight <= 100) {
                    String key = "sans-serif-thin";
                    Typeface typeface = FontCache.getFontCacheForIndex(key);
                    if (typeface == null) {
                        // Created only on a cache miss and then stored in FontCache under the
                        // family name, so later calls reuse the same Typeface.
                        typeface = Typeface.create(key, Typeface.NORMAL);
                        FontCache.setPutTypeface(key, typeface);
                    }
                    mCustomTextShow.setTypeface(typeface);
                } else if(inputTextParam.weight <= 200) {
                    String key = "sans-serif-extralight";
                    Typeface typeface = FontCache.getFontCacheForIndex(key);
                    if (typeface == null) {
                        typeface = Typeface.create(key, Typeface.NORMAL);
                        FontCache.setPutTypeface(key, typeface);
                    }
                    mCustomTextShow.setTypeface(typeface);
                } else if(inputTextParam.weight <= 300) {
                    String key = "sans-serif-light";
                    Typeface typeface = FontCache.getFontCacheForIndex(key);
                    if (typeface == null) {
                        typeface = Typeface.create(key, Typeface.NORMAL);
                        FontCache.setPutTypeface(key, typeface);
                    }
                    mCustomTextShow.setTypeface(typeface);
                } else if(inputTextParam.weight <= 400) {
                    String key = "sans-serif";
                    Typeface typeface = FontCache.getFontCacheForIndex(key);
                    if (typeface == null) {
                        typeface = Typeface.create(key, Typeface.NORMAL);
                        FontCache.setPutTypeface(key, typeface);
                    }
                    mCustomTextShow.setTypeface(typeface);
                } else if(inputTextParam.weight <= 500) {
                    String key = "sans-serif-medium";
                    Typeface typeface = FontCache.getFontCacheForIndex(key);
                    if (typeface == null) {
                        typeface = Typeface.create(key, Typeface.NORMAL);
                        FontCache.setPutTypeface(key, typeface);
                    }
                    mCustomTextShow.setTypeface(typeface);
                } else if(inputTextParam.weight <= 600) {
                    String key = "sans-serif-semibold";
                    Typeface typeface = FontCache.getFontCacheForIndex(key);
                    if (typeface == null) {
                        typeface = Typeface.create(key, Typeface.NORMAL);
                        FontCache.setPutTypeface(key, typeface);
                    }
                    mCustomTextShow.setTypeface(typeface);
                } else if(inputTextParam.weight <= 700) {
                    String key = "sans-serif-bold";
                    Typeface typeface = FontCache.getFontCacheForIndex(key);
                    if (typeface == null) {
                        typeface = Typeface.create(key, Typeface.NORMAL);
                        FontCache.setPutTypeface(key, typeface);
                    }
                    mCustomTextShow.setTypeface(typeface);
                } else {
                    String key = "sans-serif-extrabold";
                    Typeface typeface = FontCache.getFontCacheForIndex(key);
                    if (typeface == null) {
                        typeface = Typeface.create(key, Typeface.NORMAL);
                        FontCache.setPutTypeface(key, typeface);
                    }
                    mCustomTextShow.setTypeface(typeface);
                }
            } else {
                mCustomTextShow.setTypeface(FontCache.get(inputTextParam.fontStyle));
            }

            // Color and typeface must be set before draw, which renders onto mCanvas and therefore
            // into mTextBitmap.
            mCustomTextShow.setTextColor(inputTextParam.textColor);
            mCustomTextShow.draw(mCanvas);

            // Recorded only after a successful draw, so an exception during rendering leaves the
            // previous parameters as the cache key.
            mLastInputTextParam = inputTextParam;
            mOutputTextParam.isNewBitmap = true;
            mOutputTextParam.textBitmap = mTextBitmap;
        } else {
            VLog.d(TAG, "textAsBitmap inputTextParam is same!");
            // The bitmap is left untouched, and textBitmap still refers to the last rendered
            // image.
            mOutputTextParam.isNewBitmap = false;
        }
        return mOutputTextParam;
    }

    public static class OutputTextParam {
        public boolean isNewBitmap;
        public Bitmap textBitmap;
    }

    public static class InputTextParam {
        public String text;
        public int textSize;
        public int textColor;
        public int textAlign;
        public String fontStyle;
        public int canvasWidth;
        public int canvasHeight;
        public boolean isHorizontal;
        public boolean isAutoLineWrap;
        public boolean isFixedSize;
        public int lineAlignMode;
        public int textMinSize;
        public int textMaxCharCount;
        /**
         * Forces a redraw even when every compared field matches the previous call.
         */
        public boolean isNewObject;
        public int weight;
        public int screenRange;

        //比较两组参数是否相同的函数，如果相同，只需要使用上次创建好的Bitmap即可
        public boolean equals(InputTextParam inputTextParam) {
            // This overloads rather than overrides Object.equals, so it runs only when the
            // argument's static type is InputTextParam. text and fontStyle on this object must be
            // non-null. textMinSize, textMaxCharCount, textColor-independent isNewObject and the
            // other unlisted fields are not compared.
            return (text.equals(inputTextParam.text)
                    && textSize == inputTextParam.textSize
                    && textColor == inputTextParam.textColor
                    && textAlign == inputTextParam.textAlign
                    && fontStyle.equals(inputTextParam.fontStyle)
                    && canvasWidth == inputTextParam.canvasWidth
                    && canvasHeight == inputTextParam.canvasHeight
                    && isHorizontal == inputTextParam.isHorizontal
                    && isAutoLineWrap == inputTextParam.isAutoLineWrap
                    && isFixedSize == inputTextParam.isFixedSize
                    && lineAlignMode == inputTextParam.lineAlignMode
                    && weight == inputTextParam.weight
                    && screenRange == inputTextParam.screenRange
            );
        }
    }
}
