/*
 * Blends two packed ARGB colors by splitting each into alpha, red, green and blue bytes, moving
 * each channel linearly from start toward end by the fraction, then repacking them.
 */
package com.evmerel.theme.utils;

public class ColorInterpolator {
    public static int eval(float fraction, int start, int end) {
        int sR = (start >> 16) & 0xFF;
        int sG = (start >> 8) & 0xFF;
        int sB = start & 0xFF;
        int sA = (start >> 24) & 0xFF;

        int eR = (end >> 16) & 0xFF;
        int eG = (end >> 8) & 0xFF;
        int eB = end & 0xFF;
        int eA = (end >> 24) & 0xFF;

        // The int cast truncates toward zero, so fraction 0.5 from 0 to 255 gives 127, and from
        // 255 to 0 gives 255 + (-127) = 128.
        int dA = sA + (int)((float)(eA - sA) * fraction);
        int dR = sR + (int)((float)(eR - sR) * fraction);
        int dG = sG + (int)((float)(eG - sG) * fraction);
        int dB = sB + (int)((float)(eB - sB) * fraction);

        return (dA << 24) | (dR << 16) | (dG << 8) | dB;
    }
}
