/*
 * Converts spring stiffness and damping into frequency and decay; decayFromGoogle stores its
 * result in the static decay that the one-argument freqFromGoogle reads, so that call must come
 * first.
 */
package com.vivo.ic.rebound.sybenix.utils.converter;

import android.util.Log;

public class AfterEffectValueConversion {
    private static final String TAG = "AEValueConversion";
    /**
     * 为衰减弹簧模型中的阻力系数
     */
    public static double decay;

    /**
     * 根据刚度系数和阻尼系数计算AE中的频率
     * @param stiffness 刚度系数
     * @param damping   阻尼系数
     */
    public static double freqFromGoogle(double stiffness, double damping) {
        // Frequency is sqrt(stiffness - damping²) / 2π / 2.5, or 0 when stiffness does not exceed
        // damping², which keeps sqrt away from negative input.
        double f = (stiffness > damping * damping) ? (Math.sqrt(stiffness - damping * damping) / (2 * Math.PI)) / 2.5 : 0;

        return f;
    }

    /**
     * 根据刚度系数和已保存的衰减计算AE中的频率
     * @param stiffness 刚度系数
     */
    public static double freqFromGoogle(double stiffness) {
        // An unset decay only logs an error; the frequency is then computed with decay 0.
        if(decay == 0) {
            Log.e(TAG, "Please get decay first!!");
        }
        double f = (stiffness > decay * decay) ? (Math.sqrt(stiffness - decay * decay) / (2 * Math.PI)) / 2.5 : 0;

        return f;
    }

    /**
     * 根据刚度系数和阻尼系数计算AE中的衰减
     * @param stiffness 刚度系数
     * @param damping   阻尼系数
     */
    public static double decayFromGoogle(double stiffness, double damping) {
        // Overwrites the shared decay: stiffness 176, damping 28 gives 13.27 * 28 / 2.2 ≈ 168.85.
        decay = (Math.sqrt(stiffness) * damping) / (2 * 1.1);
        return decay;
    }
}
