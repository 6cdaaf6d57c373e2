/*
 * Holds the layout and styling settings for one block of user text and turns the stored string
 * values into numbers for drawing. Alignment arrives either as int codes, which one constructor
 * maps to strings, or as strings, which the other constructor stores as given. Colors are kept as
 * hex strings and parsed by HexString2Int on each get, and some getters force an alpha byte.
 * Shadow offsets are parsed from a two-token string, and text style strings are mapped to
 * android.graphics.Typeface style constants. Setters for size, text, alignment, scale and
 * background color write the stored fields directly.
 */
package com.vivo.videoeditorsdk.effect;

import com.vivo.videoeditorsdk.utils.Logger;

public class UserTextInfo {


    /**
     * Horizontal and vertical codes share values: 1 means left or top and 2 means right or bottom,
     * depending on which switch in the int constructor reads it, and 0 is center for both.
     */
    public static final int AlignCenter = 0;
    public static final int AlignLeft = 1;
    public static final int AlignRight = 2;
    public static final int AlignTop = 1;
    public static final int AlignBottom = 2;

    /**
     * String forms stored in texthalign and textvalign and returned by getTextHAlign and
     * getTextVAlign.
     */
    public static final String AlignCenterString = "center";
    public static final String AlignLeftString = "left";
    public static final String AlignRightString = "right";
    public static final String AlignTopString = "top";
    public static final String AlignBottomString = "bottom";

    /**
     * Values recognised in textstyle; getTextStyle maps each one to a Typeface style and treats
     * any other string as normal.
     */
    static final String TextStyle_Normal = "normal";
    static final String TextStyle_Bold = "bold";
    static final String TextStyle_Italic = "italic";
    static final String TextStyle_BoldItalic = "bold_italic";

    String TAG = "UserTextInfo";

    String texthalign;
    String textvalign;
    boolean singleline;
    boolean fill;
    /**
     * Color fields hold hex text such as "#RRGGBB", "0xAARRGGBB" or bare hex digits, in the forms
     * HexString2Int reads.
     */
    String fillcolor;
    boolean stroke;
    String strokecolor;
    int textstrokewidth;
    boolean shadow;
    String shadowcolor;
    /**
     * Expected as two space-separated integers, x then y, such as "3 -4"; read by getShadowOffsetX
     * and getShadowOffsetY.
     */
    String shadowoffset;
    int shadowradius;
    String typeface;
    boolean autosize;
    float letterspacing;
    String usertext;
    int width;
    int height;
    int textsize;
    /**
     * Stays 0 until setTextScale is called.
     */
    float mTextScale = 0;
    boolean verticaldisplay;
    String textstyle;
    String textureid;
    /**
     * Set to true only by setBackgroundColor, and nothing in this class sets it back to false.
     */
    boolean isBackgroundColor = false;
    String backgroundColor;
    /**
     * Stays 0 until setTextSizeLimit is called.
     */
    int TextSizeLimit = 0;

    public UserTextInfo(int textareawidth,
                        int textareaheight,
                        int size,
                        int halign,
                        int valign) {
        width = textareawidth;
        height = textareaheight;
        textsize = size;

        String hAlign, vAlign;

        // unknown horizontal alignment values fall back to left
        switch (halign) {
            case AlignCenter:
                hAlign = AlignCenterString;
                break;
            case AlignRight:
                hAlign = AlignRightString;
                break;
            case AlignLeft:
            default:
                hAlign = AlignLeftString;
                break;
        }

        // Unknown vertical codes fall back to center, while unknown horizontal codes fall back to
        // left.
        switch (valign) {
            case AlignTop:
                vAlign = AlignTopString;
                break;
            case AlignBottom:
                vAlign = AlignBottomString;
                break;
            case AlignCenter:
            default:
                vAlign = AlignCenterString;
                break;
        }
        texthalign = hAlign;
        textvalign = vAlign;
    }

    /**
     * Accepts an optional "0x"/"0X" or "#" prefix and parses the rest as base 16. Parsing as a
     * long lets eight-digit values above 0x7FFFFFFF, such as "FF112233", succeed, and the int cast
     * keeps the low 32 bits. Text that is not hex throws NumberFormatException, which callers
     * either catch or pass on.
     */
    public static int HexString2Int(String str) {
        if (str.toLowerCase().startsWith("0x")) {
            return (int) (Long.parseLong(str.substring(2), 16));
        } else if (str.toLowerCase().startsWith("#")) {
            return (int) (Long.parseLong(str.substring(1), 16));
        } else {
            return (int) (Long.parseLong(str, 16));
        }
    }

    /**
     * Stores the alignment strings as given, with no check against the Align*String values.
     */
    public UserTextInfo(int textareawidth,
                        int textareaheight,
                        int size,
                        String halign,
                        String valign) {
        width = textareawidth;
        height = textareaheight;
        textsize = size;
        texthalign = halign;
        textvalign = valign;
    }

    public boolean getIsBackgroundColor() {
        return isBackgroundColor;
    }

    /**
     * Returns 0 when no background color was set or when the string fails to parse.
     */
    public int getBackgroundColor() {
        if (backgroundColor != null) {
            int color;
            try {
                color = HexString2Int(backgroundColor);
                // A value with no alpha byte is made opaque; for example, "#112233" parses to
                // 0x00112233 and becomes 0xFF112233.
                if (color <= 0x00FFFFFF) {
                    color |= 0xFF000000;
                }
            } catch (Exception e) {
                e.printStackTrace();
                color = 0;
            }
            return color;
        } else {
            return 0;
        }
    }

    public int getShadowRadius() {
        return shadowradius;
    }

    /**
     * Reads the first of exactly two space-separated tokens. A null offset, a different token
     * count or a token that is not an integer yields 0; for "3 -4" the result is 3.
     */
    public int getShadowOffsetX() {
        int x = 0;
        if (shadowoffset != null) {
            try {
                String[] tmpStr = shadowoffset.split(" ");
                if (tmpStr != null && tmpStr.length == 2) {
                    x = Integer.valueOf(tmpStr[0]);
                }
            } catch (Exception e) {
                // do nothing, return 0;
            }
        }
        return x;
    }

    /**
     * Uses the same parsing as getShadowOffsetX but returns the second token, which is -4 for "3
     * -4".
     */
    public int getShadowOffsetY() {
        int y = 0;
        if (shadowoffset != null) {
            try {
                String[] tmpStr = shadowoffset.split(" ");
                if (tmpStr != null && tmpStr.length == 2) {
                    y = Integer.valueOf(tmpStr[1]);
                }
            } catch (Exception e) {
                // do nothing, return 0;
            }
        }
        return y;
    }

    public String getTextHAlign() {
        return texthalign;
    }

    public String getTextVAlign() {
        return textvalign;
    }

    public String getUserText() {
        return usertext;
    }

    public boolean isSingleLine() {
        return singleline;
    }

    public boolean isFill() {
        return fill;
    }

    /**
     * Always forces full alpha, so "#80112233" also comes back as 0xFF112233. With no fill color
     * it returns opaque white. Parse errors are not caught here, unlike in the stroke and shadow
     * color getters.
     */
    public int getFillColor() {
        if (fillcolor != null) {
            return (HexString2Int(fillcolor) | 0xFF000000);
        } else {
            return 0xFFFFFFFF;
        }
    }

    public boolean isEnableStroke() {
        return stroke;
    }

    /**
     * Returns the parsed color with alpha forced to 0xFF, or 0 when the color is unset or cannot
     * be parsed.
     */
    public int getStrokeColor() {
        if (strokecolor != null) {
            try {
                return (HexString2Int(strokecolor) | 0xFF000000);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public int getStrokeWidth() {
        return textstrokewidth;
    }

    public boolean isEnableShadow() {
        return shadow;
    }

    /**
     * Uses the same rules as getStrokeColor: 0 when unset or unparsable, otherwise the parsed
     * value with alpha 0xFF.
     */
    public int getShadowColor() {
        if (shadowcolor != null) {
            try {
                return (HexString2Int(shadowcolor) | 0xFF000000);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public boolean isAutoSize() {
        return autosize;
    }

    public float getLetterSpacing() {
        return letterspacing;
    }

    public int getTextSize() {
        return textsize;
    }

    public int getTextAreaWidth() {
        return width;
    }

    public int getTextAreaHeight() {
        return height;
    }

    public String getUserTextID() {
        return textureid;
    }

    /**
     * Maps textstyle to Typeface.BOLD, ITALIC or BOLD_ITALIC; null and unknown strings give
     * NORMAL.
     */
    public int getTextStyle() {
        if (textstyle != null) {
            switch (textstyle) {
                case TextStyle_Bold:
                    return android.graphics.Typeface.BOLD;
                case TextStyle_Italic:
                    return android.graphics.Typeface.ITALIC;
                case TextStyle_BoldItalic:
                    return android.graphics.Typeface.BOLD_ITALIC;
                case TextStyle_Normal:
                default:
                    return android.graphics.Typeface.NORMAL;
            }
        } else {
            return android.graphics.Typeface.NORMAL;
        }
    }

    public void setTextAreaWidth(int width) {
        this.width = width;
    }

    public void setTextAreaHeight(int height) {
        this.height = height;
    }

    public void setTextSize(int textSize) {
        this.textsize = textSize;
    }

    public void setTextHAlign(String texthalign) {
        this.texthalign = texthalign;
    }

    public void setTextVAlign(String textvalign) {
        this.textvalign = textvalign;
    }

    public void setUserText(String usertext) {
        this.usertext = usertext;
    }

    public void setUserTextID(String usertextid) {
        this.textureid = usertextid;
    }

    public void setAutoSize(boolean flag) {
        this.autosize = flag;
    }

    /**
     * Stores the int as "0X"-prefixed uppercase hex through %#06X so that getBackgroundColor can
     * parse it back. The width of 6 counts the prefix, so 0x1234 becomes "0X1234", and colors with
     * an alpha byte print all eight digits.
     */
    public void setBackgroundColor(int color) {
        isBackgroundColor = true;
        backgroundColor = String.format("%#06X", color);
        Logger.d(TAG, "backgroundColor is " + backgroundColor + " color " + color);
    }

    public void setTextScale(float textScale) {
        this.mTextScale = textScale;
    }

    public float getTextScale() {
        return this.mTextScale;
    }

    /**
     * The value is only stored and logged here; getTextSizeLimit returns it.
     */
    public void setTextSizeLimit(int encodeSize) {
        this.TextSizeLimit = encodeSize;
        Logger.i(TAG, "setTextSizeLimit" + TextSizeLimit);
    }

    public int getTextSizeLimit() {
        return this.TextSizeLimit;
    }

    @Override
    public String toString() {
        return "UserTextInfo{" +
                ", textsize=" + textsize +
                ", height=" + height +
                ", width=" + width +
                ", mTextScale=" + mTextScale +
                ", texthalign='" + texthalign + '\'' +
                ", textvalign='" + textvalign + '\'' +
                ", singleline=" + singleline +
                ", fill=" + fill +
                ", fillcolor='" + fillcolor + '\'' +
                ", stroke=" + stroke +
                ", strokecolor='" + strokecolor + '\'' +
                ", textstrokewidth=" + textstrokewidth +
                ", shadow=" + shadow +
                ", shadowcolor='" + shadowcolor + '\'' +
                ", shadowoffset='" + shadowoffset + '\'' +
                ", shadowradius=" + shadowradius +
                ", typeface='" + typeface + '\'' +
                ", autosize=" + autosize +
                ", usertext='" + usertext + '\'' +
                ", verticaldisplay=" + verticaldisplay +
                ", textstyle='" + textstyle + '\'' +
                ", letterspacing=" + letterspacing +
                ", isBackgroundColor=" + isBackgroundColor +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", TextSizeLimit=" + TextSizeLimit +
                '}';
    }
}
