// Stands in for the vendor VAG engine's com.vivo.themeprocess.vag.common.CustomTextUtils: the
// character classes, measuring and background shapes that CustomTextShow lays text out with.
package com.vivo.themeprocess.vag.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.StaticLayout;

import java.util.List;

public final class CustomTextUtils {
    private CustomTextUtils() {
    }

    /** The colour with its alpha replaced by alpha (0 to 255). */
    public static int changeAlpha(int color, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        return (color & 0x00FFFFFF) | (a << 24);
    }

    private static boolean containsRange(String text, int first, int last) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch >= first && ch <= last) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsTibetan(String text) {
        return containsRange(text, 0x0F00, 0x0FFF);
    }

    public static boolean containsMyanmar(String text) {
        return containsRange(text, 0x1000, 0x109F);
    }

    public static boolean isThaiLanguage(String text) {
        return containsRange(text, 0x0E00, 0x0E7F);
    }

    /** Whether the text holds a script written with stacked marks (Indic, South-East Asian, Arabic). */
    public static boolean hasNonAlphabeticScript(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            switch (Character.UnicodeScript.of(cp)) {
                case ARABIC:
                case DEVANAGARI:
                case BENGALI:
                case GURMUKHI:
                case GUJARATI:
                case ORIYA:
                case TAMIL:
                case TELUGU:
                case KANNADA:
                case MALAYALAM:
                case SINHALA:
                case THAI:
                case LAO:
                case KHMER:
                case TIBETAN:
                case MYANMAR:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /** The number of characters as a reader counts them (a surrogate pair is one). */
    public static int getStringCharCount(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    public static Rect getTextBounds(Paint paint, String text) {
        Rect rect = new Rect();
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), rect);
        }
        return rect;
    }

    /** The text's width with wordSpace between each two characters. */
    public static float getTextWidth(Paint paint, String text, float wordSpace) {
        if (text == null || text.isEmpty()) {
            return 0f;
        }
        return paint.measureText(text) + wordSpace * (getStringCharCount(text) - 1);
    }

    /** Whether ch is ASCII punctuation or a symbol. */
    public static boolean isEnSymbol(char ch) {
        return ch > ' ' && ch < 0x7F && !Character.isLetterOrDigit(ch);
    }

    public static boolean isEnglishChar(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isEnglishWord(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!isEnglishChar(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean isLTR(char ch) {
        byte direction = Character.getDirectionality(ch);
        return direction != Character.DIRECTIONALITY_RIGHT_TO_LEFT
                && direction != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /** Whether ch may be part of an emoji: half a surrogate pair or a symbol character. */
    public static boolean isMessyCode(char ch) {
        return Character.isSurrogate(ch) || Character.getType(ch) == Character.OTHER_SYMBOL
                || ch == 0x200D || ch == 0xFE0F;
    }

    private static boolean isEmojiCodePoint(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3 || cp == 0x00A9 || cp == 0x00AE;
    }

    /** Whether the whole text is one or more emoji characters (a lone surrogate is not). */
    public static boolean matchEmoji(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!isEmojiCodePoint(cp)) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    /**
     * Sets the vendor canvas's night mode (0 keeps colours as drawn). Canvases of other ROMs have
     * no such mode and are left alone.
     */
    public static void setNightMode(Canvas canvas, int mode) {
        try {
            Canvas.class.getMethod("setNightMode", int.class).invoke(canvas, mode);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no night mode on this canvas
        }
    }

    private static float alignOffset(int alignMode, float space, float length) {
        // 1 centres, 0 keeps to the start, 2 to the end.
        if (alignMode == 1) {
            return (space - length) / 2f;
        }
        return alignMode == 0 ? 0f : space - length;
    }

    /**
     * The background of horizontal text: one rounded box a line, each as wide as its line and
     * padded by padding, placed as the lines are aligned within textWidth.
     */
    public static Path getHorizontalAlignPath(float lineSpace, float lineRatio, float textWidth, Paint paint, int alignMode, StaticLayout layout, float padding) {
        Path path = new Path();
        if (layout == null) {
            return path;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            float lineWidth = layout.getLineWidth(i);
            if (lineWidth <= 0) {
                continue;
            }
            float left = alignOffset(alignMode, textWidth, lineWidth);
            RectF rect = new RectF(left - padding, layout.getLineTop(i) - padding, left + lineWidth + padding, layout.getLineBottom(i) + padding);
            path.addRoundRect(rect, padding, padding, Path.Direction.CW);
        }
        return path;
    }

    /**
     * The background of vertical text: one rounded box a column, lineSpace wide and as long as
     * that column's text, placed as the columns are aligned within textHeight.
     */
    public static Path getVerticalAlignPath(float lineSpace, float lineRatio, float textHeight, Paint paint, int alignMode, List<Float> columnLengths, float padding) {
        Path path = new Path();
        if (columnLengths == null) {
            return path;
        }
        for (int i = 0; i < columnLengths.size(); i++) {
            float length = columnLengths.get(i);
            if (length <= 0) {
                continue;
            }
            float top = alignOffset(alignMode, textHeight, length);
            RectF rect = new RectF(i * lineSpace - padding, top - padding, (i + 1) * lineSpace + padding, top + length + padding);
            path.addRoundRect(rect, padding, padding, Path.Direction.CW);
        }
        return path;
    }
}
