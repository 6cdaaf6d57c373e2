/*
 * Keeps a set of float tuning values and a nine-value matrix in static fields that every caller in
 * the process shares, each read and replaced through its own static getter and setter. Nothing
 * ties the calls to an order: a value set once is what any later getter returns, and
 * printParameters formats the current values into one string.
 */
package com.vivo.videoeditorsdk.media;

import java.util.Arrays;

public final class HDR2SDRParameter {
    private static float nHDR10Plus2SDR_Saturation = 1.8f;
    private static float nHDR10Plus2SDR_Min = 0.65f;
    private static float nHDR10Plus2SDR_Max = 1.675f;
    private static float nHDR10Plus2SDR_MinK = 1.388f;
    private static float nHDR10Plus2SDR_MaxK = 1.622f;
    private static float nHDR10Plus2SDR_SpecialK = 1.4f;
    private static float nHDR10_DisplayMaxLuminance = 500;

    /**
     * Written as three rows of three. The getter and setter pass this array reference itself with
     * no copy, so changing an element of a returned array changes what every later caller and
     * printParameters see.
     */
    private static float[] mHDR10Plus2SDR_CCM = {
            0.7604f, 0.1329f, 0.1833f,
            0.2038f, 0.7624f, 0.1681f,
            0.0358f, 0.1046f, 0.6485f
    };

    public static float getHDR10_DisplayMaxLuminance() {
        return nHDR10_DisplayMaxLuminance;
    }
    public static float[] getHDR10Plus2SDR_CCM() {
        return mHDR10Plus2SDR_CCM;
    }
    public static float getHDR10Plus2SDR_Max() {
        return nHDR10Plus2SDR_Max;
    }
    public static float getHDR10Plus2SDR_MaxK() {
        return nHDR10Plus2SDR_MaxK;
    }
    public static float getHDR10Plus2SDR_Min() {
        return nHDR10Plus2SDR_Min;
    }
    public static float getHDR10Plus2SDR_MinK() {
        return nHDR10Plus2SDR_MinK;
    }
    public static float getHDR10Plus2SDR_Saturation() {
        return nHDR10Plus2SDR_Saturation;
    }
    public static float getHDR10Plus2SDR_SpecialK() {
        return nHDR10Plus2SDR_SpecialK;
    }
    /**
     * Setters take any float, including negative values or NaN, with no range check, and the next
     * matching getter returns it.
     */
    public static void setHDR10_DisplayMaxLuminance(float nHDR10_DisplayMaxLuminance) {
        HDR2SDRParameter.nHDR10_DisplayMaxLuminance = nHDR10_DisplayMaxLuminance;
    }
    /**
     * Keeps the given reference as is, whatever its length; a null is stored too, and
     * printParameters then shows it as "null" through Arrays.toString.
     */
    public static void setHDR10Plus2SDR_CCM(float[] mHDR10Plus2SDR_CCM) {
        HDR2SDRParameter.mHDR10Plus2SDR_CCM = mHDR10Plus2SDR_CCM;
    }
    public static void setHDR10Plus2SDR_Max(float nHDR10Plus2SDR_Max) {
        HDR2SDRParameter.nHDR10Plus2SDR_Max = nHDR10Plus2SDR_Max;
    }
    public static void setHDR10Plus2SDR_MaxK(float nHDR10Plus2SDR_MaxK) {
        HDR2SDRParameter.nHDR10Plus2SDR_MaxK = nHDR10Plus2SDR_MaxK;
    }
    public static void setHDR10Plus2SDR_Min(float nHDR10Plus2SDR_Min) {
        HDR2SDRParameter.nHDR10Plus2SDR_Min = nHDR10Plus2SDR_Min;
    }
    public static void setHDR10Plus2SDR_MinK(float nHDR10Plus2SDR_MinK) {
        HDR2SDRParameter.nHDR10Plus2SDR_MinK = nHDR10Plus2SDR_MinK;
    }
    public static void setHDR10Plus2SDR_Saturation(float nHDR10Plus2SDR_Saturation) {
        HDR2SDRParameter.nHDR10Plus2SDR_Saturation = nHDR10Plus2SDR_Saturation;
    }
    public static void setHDR10Plus2SDR_SpecialK(float nHDR10Plus2SDR_SpecialK) {
        HDR2SDRParameter.nHDR10Plus2SDR_SpecialK = nHDR10Plus2SDR_SpecialK;
    }

    /**
     * Appends label and value pairs in field order, each float in Java's default text form, so the
     * default saturation appears as 1.8 and the matrix as a bracketed, comma-separated list.
     */
    public static String printParameters() {
        StringBuilder builder = new StringBuilder();
        builder.append("staturation: ").append(nHDR10Plus2SDR_Saturation)
                .append(" min: ").append(nHDR10Plus2SDR_Min)
                .append(" max: ").append(nHDR10Plus2SDR_Max)
                .append(" minK: ").append(nHDR10Plus2SDR_MinK)
                .append(" maxK: ").append(nHDR10Plus2SDR_MaxK)
                .append(" specialK: ").append(nHDR10Plus2SDR_SpecialK)
                .append(" CCM: ").append(Arrays.toString(mHDR10Plus2SDR_CCM));
        return  builder.toString();
    }
}
