/*
 * Holds a static table that maps colour keys to three hex tones, and turns those tones into text
 * colours, ARGB ints and GradientDrawable backgrounds at a chosen opacity. newInstance creates the
 * singleton and is the only shown caller of initData. initData fills the table from built-in
 * values, overlays a table stored as JSON through MmkvUtils, and sets the default entry. Lookups
 * go through getHSBColour, which falls back to the default entry for unknown keys; the
 * gray-fallback gradient is the one method that reads the map directly. Every alpha is applied
 * through getColorWithAlpha.
 */
package com.evmerel.theme.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThemeColorUtils {

    /**
     * Singleton set by newInstance. Instance methods read and write only static fields, so every
     * instance sees the same table and the same hsbIndex.
     */
    public static ThemeColorUtils instance;

    /**
     * Maps each colour key to three hex tones without a leading '#', at index 0, 1 and 2, which
     * the position arguments below pick. A position outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String[]> hsbColourMap = new HashMap<>();
    /**
     * The numbered keys 0 to 17 match the entries of COLOR_KEYS and the keys of the built-in
     * table.
     */
    public static String COLOR_KEY_0 = "0";
    public static String COLOR_KEY_1 = "1";
    public static String COLOR_KEY_2 = "2";
    public static String COLOR_KEY_3 = "3";
    public static String COLOR_KEY_4 = "4";
    public static String COLOR_KEY_5 = "5";
    public static String COLOR_KEY_6 = "6";
    public static String COLOR_KEY_7 = "7";
    public static String COLOR_KEY_8 = "8";
    public static String COLOR_KEY_9 = "9";
    public static String COLOR_KEY_10 = "10";
    public static String COLOR_KEY_11 = "11";
    public static String COLOR_KEY_12 = "12";
    public static String COLOR_KEY_13 = "13";
    public static String COLOR_KEY_14 = "14";
    public static String COLOR_KEY_15 = "15";
    public static String COLOR_KEY_16 = "16";
    public static String COLOR_KEY_17 = "17";
    /**
     * Same string as DEFAULT_COLOR_KEY, so either one compares equal to the default entry's key.
     */
    public static String COLOR_KEY_DEFAULT = "default";
    /** The colour key and colour interval that stand for the default colour. */
    public static final String DEFAULT_COLOR_KEY = "default";
    /** The color key of the home page header; an unset key falls back to the default entry. */
    public static String hsbIndex = COLOR_KEY_DEFAULT;
    public static final String DEFAULT_COLOR_INTERVAL = DEFAULT_COLOR_KEY;

    /**
     * Eighteen keys, so getStringsLength returns 18 and getColorKey accepts indexes 0 to 17.
     */
    public static String[] COLOR_KEYS = {"0", "1", "2", "3", "4", "5", "6", "7", "8","9", "10",
            "11", "12", "13", "14", "15", "16", "17"};

    /**
     * Replaced in initData by the parsed stored table; its values are JSON arrays read as lists of
     * strings.
     */
    public static Map<String, Object> colorValueCache = new HashMap<>();

    /**
     *
     * @param alpha 透明度 0.0~1.0
     * @param color 颜色值
     */
    public int getColorWithAlpha(float alpha, int color) {
        // Scales alpha to 0-255, truncates it and clamps it, then shifts it into the top byte. For
        // example, 0.5 gives 127 (0x7F), 1.2 clamps to 255 and -0.3 clamps to 0.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24; // 限制在0~255之间
        // Drops the colour's own alpha, so only the alpha argument decides opacity. Adding the
        // shifted byte then equals a bitwise OR, because the low 24 bits of a are zero.
        int rgb = 0x00ffffff & color; //去掉前两位
        return a + rgb ;
    }

    /**
     * Each call first resets the built-in entries, then overlays the stored table, so keys the
     * stored table lacks keep their built-in tones.
     */
    public static void initData(){
        hsbColourMap.put(COLOR_KEY_0, new String[]{"CC553D", "BF877C", "F2E4E1"});
        hsbColourMap.put(COLOR_KEY_1, new String[]{"CC8034", "BF9E7C", "F2EAE1"});
        hsbColourMap.put(COLOR_KEY_2, new String[]{"B29B24", "BFB47C", "F2EFE1"});
        hsbColourMap.put(COLOR_KEY_3, new String[]{"9BB224", "B4BF7C", "EFF2E1"});
        hsbColourMap.put(COLOR_KEY_4, new String[]{"74B236", "9EBF7C", "EAF2E1"});

        hsbColourMap.put(COLOR_KEY_5, new String[]{"4AB236", "87BF7C", "E4F2E1"});
        hsbColourMap.put(COLOR_KEY_6, new String[]{"36B24A", "7CBF87", "E1F2E4"});
        hsbColourMap.put(COLOR_KEY_7, new String[]{"23B27D", "7CBF9E", "E1F2EA"});
        hsbColourMap.put(COLOR_KEY_8, new String[]{"36B29E", "7CBFB4", "E1F2EF"});
        hsbColourMap.put(COLOR_KEY_9, new String[]{"26A6BF", "7CB4BF", "E1EFF2"});

        hsbColourMap.put(COLOR_KEY_10, new String[]{"3D85CC", "7C9EBF", "E0E9F1"});
        hsbColourMap.put(COLOR_KEY_11, new String[]{"5266CC", "7C87BF", "E1E4F2"});
        hsbColourMap.put(COLOR_KEY_12, new String[]{"6950E5", "877CBF", "E4E1F2"});
        hsbColourMap.put(COLOR_KEY_13, new String[]{"8D41D9", "9E7CBF", "EAE1F2"});
        hsbColourMap.put(COLOR_KEY_14, new String[]{"A939BF", "B47CBF", "EFE1F2"});

        hsbColourMap.put(COLOR_KEY_15, new String[]{"BF39A9", "BF7CB4", "F2E1EF"});
        hsbColourMap.put(COLOR_KEY_16, new String[]{"CC3D85", "BF7C9E", "F2E1EA"});
        hsbColourMap.put(COLOR_KEY_17, new String[]{"D9415A", "BF7C87", "F2E1E4"});
        // The default entry repeats one tone in all three positions, so any position gives the
        // same colour for it.
        hsbColourMap.put(COLOR_KEY_DEFAULT, new String[]{"FF852E", "FF852E", "FF852E"});

        // Reads the stored table's JSON through MmkvUtils. The value is null when nothing is
        // stored, which leaves only the built-in entries.
        String colorValueTableJson = MmkvUtils.getStringValue("authorities_spname", "color_value_table_key", null);
        if (colorValueTableJson != null) {
            // Parsing into the raw HashMap class leaves the values as untyped lists, which are
            // cast back per key below. A parse exception propagates out of initData.
            colorValueCache = new Gson().fromJson(colorValueTableJson, colorValueCache.getClass());
            // Reads only the keys "0" to size - 1. A stored map with keys "0", "2" and "5" has
            // size 3, so "0" and "2" are read and "5" is not.
            for (int i = 0; i < colorValueCache.size(); i++) {
                ArrayList<String> colorList = (ArrayList<String>) colorValueCache.get(i + "");
                // Entries with fewer than three items are skipped and keep their built-in tones;
                // items past the third are ignored.
                if (colorList != null && colorList.size() >= 3) {
                    hsbColourMap.put(i + "", new String[]{colorList.get(0), colorList.get(1), colorList.get(2)});
                }
            }
        }
        // Written again after the overlay so the default entry ends as the built-in one.
        hsbColourMap.put(COLOR_KEY_DEFAULT, new String[]{"FF852E", "FF852E", "FF852E"});
    }

    /** Makes colorKey the current header colour key. */
    public void pocketResetColor(String colorKey) {
        // Writes the static hsbIndex, so every instance sees the change; the key is not checked
        // against the table.
        hsbIndex = colorKey;
    }

    /** Number of numbered colour keys. */
    public int getStringsLength() {
        return COLOR_KEYS.length;
    }

    /** The numbered colour key at index, 0 to getStringsLength() - 1. */
    public String getColorKey(int index) {
        // An index outside 0-17 throws ArrayIndexOutOfBoundsException.
        return COLOR_KEYS[index];
    }

    /**
     * Creates the singleton and fills the table on the first call only; later calls return it
     * without rereading the stored table.
     */
    public static ThemeColorUtils newInstance() {
        if (instance == null) {
            instance = new ThemeColorUtils();
            ThemeColorUtils.initData();
        }
        return instance;
    }

    public String[] getHSBColour(String colorType) {
        // Unknown keys and null fall back to the default entry; for example, "-1" returns the
        // default tones.
        if(hsbColourMap.get(colorType) == null){
            return hsbColourMap.get(COLOR_KEY_DEFAULT);
        }
        return hsbColourMap.get(colorType);
    }

    /**
     * 设置文字颜色
     * @param tv
     * @param colorType
     * @param position
     */
    public void setTextColor(TextView tv, String colorType, int position, float alpha) {
        if (tv == null) {
            return;
        }
        String[] colorHsbA = getHSBColour(colorType);
        // Prepends '#' for Color.parseColor; a stored tone that is not valid hex throws
        // IllegalArgumentException here.
        tv.setTextColor(getColorWithAlpha(alpha, Color.parseColor("#" + colorHsbA[position])));
    }

    /**
     * 获取单色颜色
     * @param colorType
     * @param position
     */
    public int getPureColors(String colorType, int position, float alpha) {
        // Computes the same colour as setTextColor and returns it instead of applying it.
        return getColorWithAlpha(alpha, Color.parseColor("#" + getHSBColour(colorType)[position]));
    }

    /**
     * 获取文字颜色
     * @param colorType
     * @param position
     */
    public int getTextColor(String colorType, int position, float alpha) {
        String[] colorHsbA = getHSBColour(colorType);
        return getColorWithAlpha(alpha, Color.parseColor(colorHsbA != null ? "#" + colorHsbA[position] : ""));
    }

    /**
     * 获取单色背景
     * @param view
     * @param colorType
     * @param position
     */
    public void getOneColorGradientColor(View view, String colorType, int position, float alpha, int ConerRadius) {
        if (view == null) {
            return;
        }
        String[] colorHsbA = getHSBColour(colorType);
        int color = getColorWithAlpha(alpha, Color.parseColor("#" + colorHsbA[position]));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The int radius is applied in pixels to all four corners.
        drawable.setCornerRadius(ConerRadius);
        view.setBackground(drawable);
    }

    /**
     * The single-colour drawable of getOneColorGradientColor, returned instead of set: colour
     * {@code position} of the key, opaque, with square corners.
     */
    public GradientDrawable getOneColorDrawable(String colorType, int position) {
        GradientDrawable drawable = new GradientDrawable();
        // Applies no alpha and no corner radius, so the colour keeps the alpha parsed from the hex
        // string.
        drawable.setColor(Color.parseColor("#" + getHSBColour(colorType)[position]));
        return drawable;
    }

    /**
     * As above; for the resource in use with the default key the fill takes the system colour.
     */
    public void getOneColorGradientColor(View view, String colorType, int position, float alpha, int ConerRadius, boolean isCurrentUse) {
        if (view == null) {
            return;
        }
        // Only isCurrentUse true together with the default key takes the system colour; every
        // other case delegates to the plain overload.
        if (!isCurrentUse || !DEFAULT_COLOR_KEY.equals(colorType)) {
            getOneColorGradientColor(view, colorType, position, alpha, ConerRadius);
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        // getOS4SysColor receives theme_blue_color as its third argument, and the alpha argument
        // still applies to its result; position is not read on this branch.
        drawable.setColor(getColorWithAlpha(alpha, com.evmerel.theme.os.utils.ThemeIconUtils.getOS4SysColor(2, 1,
                ThemeApp.getInstance().getColor(R.color.theme_blue_color))));
        drawable.setCornerRadius(ConerRadius);
        view.setBackground(drawable);
    }

    /**
     * 获取双色混合色值
     * @param view
     * @param colorType
     * @param position
     * @param isTB
     */
    public void getTowColorGradientColor(View view, String colorType, int position, float alphaStart, float alphaEnd, boolean isTB, int ConerRadius,boolean isAddStroke,int strokeColor,boolean isTLBR) {
        // Delegates with isHalfAlpha false, so the only transparency comes from the stop alphas.
        getTowColorGradientColor(view, colorType, position, alphaStart, alphaEnd, isTB, ConerRadius, isAddStroke, strokeColor, isTLBR, false);
    }

    public void getTowColorGradientColor(View view, String colorType, int position, float alphaStart, float alphaEnd, boolean isTB, int ConerRadius) {
        // Shortest form: no stroke, stroke colour 0, and the orientation decided by isTB alone.
        getTowColorGradientColor(view, colorType, position, alphaStart, alphaEnd, isTB, ConerRadius, false, 0, false);
    }

    public void getTowColorGradientColor(View view, String colorType, int position, float alphaStart, float alphaEnd, boolean isTB, int ConerRadius,boolean isAddStroke,int strokeColor,boolean isTLBR, boolean isHalfAlpha) {
        if (view == null) {
            return;
        }
        String[] colorHsbA = getHSBColour(colorType);
        if (colorHsbA == null) {
            return;
        }
        Orientation orientation ;
        // isTLBR takes precedence over isTB and gives a diagonal from top-left to bottom-right;
        // otherwise isTB chooses top-to-bottom or left-to-right.
        if(isTLBR){
            orientation = Orientation.TL_BR;
        }else {
            orientation = isTB ? Orientation.TOP_BOTTOM : Orientation.LEFT_RIGHT;
        }
        // Both stops use the same tone and differ only in alpha; for example, alphaStart 1 and
        // alphaEnd 0 fade from opaque to transparent.
        String holiday_greeting_coupon_gradient = "#" + colorHsbA[position];
        int colorStart = getColorWithAlpha(alphaStart,Color.parseColor(holiday_greeting_coupon_gradient));
        int colorEnd = getColorWithAlpha(alphaEnd,Color.parseColor(holiday_greeting_coupon_gradient));


        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{
                colorStart,colorEnd  //开始颜色
        });
        drawable.setCornerRadius(ConerRadius);
        // The stroke width is the margin_1 dimension converted to pixels.
        if(isAddStroke){
            drawable.setStroke(ThemeApp.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.margin_1), strokeColor);
        }
        // setAlpha applies to the whole drawable on top of the stop alphas, on a 0-255 scale. 60
        // keeps about 24%, so a stop at 0.5 ends near 12%. The else branch sets 255 explicitly.
        if (isHalfAlpha) {
            drawable.setAlpha(60);
        } else {
            drawable.setAlpha(255);
        }
        view.setBackground(drawable);
    }

    /**
     * Two stops of entry position of the colour type, from alphaStart to alphaEnd; a type without
     * an entry of its own (such as "-1", no colour) paints gray.
     */
    public void getTowColorGradientColorUseDefaultGrayColor(View view, String colorType, int position, int ConerRadius, float alphaStart, float alphaEnd, boolean isTB) {
        if (view == null) {
            return;
        }
        // Reading the map directly instead of calling getHSBColour is what lets an unknown key
        // reach the gray branch. Gray also ignores position.
        String[] colorHsb = hsbColourMap.get(colorType);
        int color = colorHsb == null ? Color.GRAY : Color.parseColor("#" + colorHsb[position]);
        GradientDrawable drawable = new GradientDrawable(isTB ? Orientation.TOP_BOTTOM : Orientation.LEFT_RIGHT,
                new int[]{getColorWithAlpha(alphaStart, color), getColorWithAlpha(alphaEnd, color)});
        drawable.setCornerRadius(ConerRadius);
        view.setBackground(drawable);
    }


    /**
     * 获取双色混合色值
     * @param view
     * @param colorType
     * @param position
     * @param isRL
     */
    public void getTowColorGradientColorRightLeft(View view, String colorType, int position, float alphaStart, float alphaEnd,boolean isRL, int ConerRadius) {
        if (view == null) {
            return;
        }

        String[] colorHsbA = getHSBColour(colorType);
        if (colorHsbA == null) {
            return;
        }
        Orientation orientation ;
        orientation = isRL ? Orientation.TOP_BOTTOM : Orientation.RIGHT_LEFT;
        String holiday_greeting_coupon_gradient = "#" + colorHsbA[position];

        int colorStart = getColorWithAlpha(alphaStart,Color.parseColor(holiday_greeting_coupon_gradient));
        int colorEnd = getColorWithAlpha(alphaEnd,Color.parseColor(holiday_greeting_coupon_gradient));


        // Three stops: the opaque tone comes first, then alphaStart and alphaEnd, so the start
        // edge is fully opaque whatever alphaStart is.
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{
                Color.parseColor(holiday_greeting_coupon_gradient),colorStart,colorEnd
        });
        drawable.setCornerRadius(ConerRadius);
        view.setBackground(drawable);
    }

    /**
     * 获取三种混合色值
     * @param view
     * @param colorType
     * @param position
     * @param alphaStart
     * @param alphaMiddle
     * @param alphaEnd
     */
    public void getTowColorGradientColor(View view, String colorType, int position, float alphaStart,float alphaMiddle, float alphaEnd, boolean isDrawableLeftToRight) {
        if (view == null) {
            return;
        }

        String[] colorHsbA = getHSBColour(colorType);
        if (colorHsbA == null) {
            return;
        }
        Orientation orientation ;
        orientation = isDrawableLeftToRight ? Orientation.TOP_BOTTOM : Orientation.LEFT_RIGHT;
        String holiday_greeting_coupon_gradient = "#" + colorHsbA[position];

        int colorStart = getColorWithAlpha(alphaStart,Color.parseColor(holiday_greeting_coupon_gradient));
        int colorMiddle = getColorWithAlpha(alphaMiddle,Color.parseColor(holiday_greeting_coupon_gradient));
        int colorEnd = getColorWithAlpha(alphaEnd,Color.parseColor(holiday_greeting_coupon_gradient));


        // Four evenly spaced stops: the opaque tone, then the start, middle and end alphas. No
        // corner radius is set, so the corners stay square.
        GradientDrawable holidaygreeting_shape = new GradientDrawable(orientation, new int[]{
                Color.parseColor(holiday_greeting_coupon_gradient),colorStart,colorMiddle,colorEnd
        });

        view.setBackground(holidaygreeting_shape);

    }

    /**
     * 获取渐变色
     * @param view
     * @param colorType
     * @param position
     * @param alphaStart
     * @param alphaEnd
     * @param isTB
     * @param ConerRadiusTL
     * @param ConerRadiusTR
     * @param ConerRadiusBL
     * @param ConerRadiusBR
     * @param ConerRadiusTopLeftY
     * @param ConerRadiusTopRightY
     * @param ConerRadiusBottomLeftY
     * @param ConerRadiusBottomRightY
     */
    public void getTowColorGradientColor(View view, String colorType, int position, float alphaStart, float alphaEnd
            , boolean isTB, int ConerRadiusTL,int ConerRadiusTR,int ConerRadiusBL,int ConerRadiusBR,int ConerRadiusTopLeftY,int ConerRadiusTopRightY,int ConerRadiusBottomLeftY,int ConerRadiusBottomRightY) {
        if (view == null) {
            return;
        }

        float[] outerRadii = new float[]{ConerRadiusTL,ConerRadiusTR,ConerRadiusBL,ConerRadiusBR
                ,ConerRadiusTopLeftY,ConerRadiusTopRightY,ConerRadiusBottomLeftY,ConerRadiusBottomRightY};
        String[] colorHsbA = getHSBColour(colorType);
        if (colorHsbA == null) {
            return;
        }
        Orientation orientation ;
        orientation = isTB ? Orientation.TOP_BOTTOM : Orientation.LEFT_RIGHT;
        String holiday_greeting_coupon_gradient = "#" + colorHsbA[position];
        int colorStart = getColorWithAlpha(alphaStart,Color.parseColor(holiday_greeting_coupon_gradient));
        int colorEnd = getColorWithAlpha(alphaEnd,Color.parseColor(holiday_greeting_coupon_gradient));


        // Same three-stop layout as getTowColorGradientColorRightLeft, with the opaque tone first.
        GradientDrawable holidaygreeting_shape = new GradientDrawable(orientation, new int[]{
                Color.parseColor(holiday_greeting_coupon_gradient),colorStart,colorEnd//开始颜色
        });
        holidaygreeting_shape.setCornerRadii(outerRadii);
        view.setBackground(holidaygreeting_shape);
    }

    /**
     * 获取色值
     */
    public int getHSBColourA(String colorType) {
        // Returns index 0 of the entry with the alpha byte left as parsed, which is fully opaque
        // for six-digit hex.
        return Color.parseColor("#" + getHSBColour(colorType)[0]);
    }

    /** Index 1 of the entry, the muted tone. */
    public int getHSBColourB(String colorType) {
        return Color.parseColor("#" + getHSBColour(colorType)[1]);
    }

    /** Text on a light background: the entries hold three tones, so the main tone (index 0) serves. */
    public int getHSBColourD(String colorType) {
        return getHSBColourA(colorType);
    }

    /**
     * 获取色值
     */
    public int getHSBColourC(String colorType) {
        // Returns index 2 of the entry, which is opaque for six-digit hex.
        return Color.parseColor("#" + getHSBColour(colorType)[2]);
    }

    /** The light tone (index 2) at the given opacity. */
    public int getHSBColourC(String colorType, float alpha) {
        // alpha here is a fraction from 0.0 to 1.0, unlike the int percent overload below;
        // getHSBColourC(key, 1) picks the int form and means 1%.
        return getColorWithAlpha(alpha, getHSBColourC(colorType));
    }

    /** The light tone at alphaPercent (0 to 100) opacity. */
    public int getHSBColourC(String colorType, int alphaPercent) {
        // Dividing by 100f keeps the fraction: 50 becomes 0.5 and alpha byte 127, where integer
        // division would give 0.
        return getColorWithAlpha(alphaPercent / 100f, getHSBColourC(colorType));
    }

    /** Text on the light tone: the main tone at alphaPercent (0 to 100) opacity. */
    public int getHSBColourE(String colorType, int alphaPercent) {
        return getColorWithAlpha(alphaPercent / 100f, getHSBColourD(colorType));
    }

    /** A colour of the caller's own at alphaPercent (0 to 100) opacity. */
    public int getCustomizeHSBColour(int color, int alphaPercent) {
        return getColorWithAlpha(alphaPercent / 100f, color);
    }

    /** The muted shade at alphaPercent (0 to 100) opacity. */
    public int getHSBColourB(String colorType, int alphaPercent) {
        // Uses the same percent scaling as the C overload: 25 gives 0.25 and alpha byte 63.
        return getColorWithAlpha(alphaPercent / 100f, getHSBColourB(colorType));
    }

    /**
     * 获取半透明色值
     */
    public int getHSBColourA(String colorType,float alpha) {
        // Takes a fraction, so getHSBColourA(key, 0.2f) gives alpha byte 51.
        return getColorWithAlpha(alpha,Color.parseColor("#" + getHSBColour(colorType)[0]));
    }

    /** The outlined button background of the blurred bottom bar: the same rounded stroke. */
    public void setGradientBackgroundStrokeForBlur(View view, int cornerRadius, int bgColor, int strokeColor) {
        setGradientBackgroundStroke(view, cornerRadius, bgColor, strokeColor);
    }

    public void setGradientBackgroundStroke(View view, int cornerRadius, int bgColor, int strokeColor) {
        if (view == null) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(bgColor);
        // The colour table is not used: both colours come from the caller, and the stroke is
        // margin_1 pixels wide.
        gradientDrawable.setStroke(ThemeApp.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.margin_1), strokeColor);
        view.setBackground(gradientDrawable);
    }

    /**
     *
     * @param view
     * @param isTB
     * @param X1 ConerRadiusTopLeftX
     * @param Y1 ConerRadiusTopLeftY
     * @param X2 ConerRadiusTopRightX
     * @param Y2 ConerRadiusTopRightY
     * @param X3 ConerRadiusBottomRightX
     * @param Y3 ConerRadiusBottomRightY
     * @param X4 ConerRadiusBottomLeftX
     * @param Y4 ConerRadiusBottomLeftY
     */
    public void getOneColorGradientColor(View view, String colorType, int position, float alpha, boolean isTB, int X1
            , int Y1, int X2, int Y2, int X3, int Y3, int X4,int Y4) {
        if (view == null) {
            return;
        }

        // setCornerRadii reads these values as x/y radius pairs, clockwise from top-left.
        float[] outerRadii = new float[]{X1,Y1,X2,Y2
                ,X3,Y3,X4,Y4};
        String[] colorHsbA = getHSBColour(colorType);
        if (colorHsbA == null) {
            return;
        }
        int color = 0;
        color = getColorWithAlpha(alpha,Color.parseColor("#" + colorHsbA[position]));
        GradientDrawable drawable;
        // Both stops hold the same colour, so either orientation paints a flat fill and isTB
        // changes nothing visible.
        if (isTB) {
            drawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{
                    color, color
            });
        } else {
            drawable = new GradientDrawable(Orientation.LEFT_RIGHT, new int[]{
                    color, color
            });
        }

        drawable.setCornerRadii(outerRadii);
        view.setBackground(drawable);
    }
}
