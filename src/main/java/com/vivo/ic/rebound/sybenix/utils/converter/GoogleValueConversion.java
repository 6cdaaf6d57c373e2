package com.vivo.ic.rebound.sybenix.utils.converter;

import android.util.Log;

/**
 * stiffness is written only by stiffnessFromAfterEffect, and the one-argument
 * dampingRatioFromAfterEffect reads it.
 */
public class GoogleValueConversion {
    private static final String TAG = "GoogleValueConversion";
    /**
     * 为阻尼因子中的刚度系数
     */
    public static double stiffness;

    /**
     * 根据AE中的衰减和刚度系数计算弹簧阻尼公式中的阻尼因子
     * @param decay 衰减
     * @param stiffness 刚度系数
     */
    public static double dampingRatioFromAfterEffect(double decay, double stiffness) {
        // The result passes through float. Example: decay 2.27, stiffness 100 gives 2.27 * 2.2 /
        // 10 ≈ 0.5, reversing decayFromGoogle.
        return (float) ((decay * 2.2) / Math.sqrt(stiffness));
    }

    /**
     * 根据AE中的衰减和已保存的刚度系数计算弹簧阻尼公式中的阻尼因子
     * @param decay 衰减
     */
    public static double dampingRatioFromAfterEffect(double decay) {
        if(stiffness == 0) {
            Log.e(TAG, "Please get stiffness first!!");
        }
        return (float) ((decay * 2.2) / Math.sqrt(stiffness));
    }

    /**
     * 根据Rebound中的张力和摩擦力计算AE中的阻尼因子，在AE中，一个弹簧模型只能由阻尼因子和频率唯一确定
     * @param tension 弹簧模型的张力
     * @param friction 弹簧模型的摩擦力
     */
    public static double dampingRatioFromRebound(double tension, double friction ) {
        double mass = tension; // 设置mass
        // Mass equals tension. Example: tension 100, friction 10 gives 10 / 20 = 0.5.
        return friction / (2 * Math.sqrt(mass));
    }

    /**
     * 根据Rebound中的张力计算刚度因子
     * @param tension 弹簧模型的张力
     */
    public static double stiffnessFromRebound(double tension) {
        return tension;
    }

    /**
     * 根据AE中的频率和衰减计算Rebound的刚度因子，AE中的一个弹簧模型可以通过频率和衰减唯一确定
     * @param frequency 频率
     * @param decay 衰减
     */
    public static double stiffnessFromAfterEffect(double frequency, double decay) {
        // Computes (2.2 * decay)² + (2π * 2.5 * frequency)², stores it in stiffness and returns it
        // rounded through float.
        return stiffness = (float) ((decay * 2.2) * (decay * 2.2) + Math.pow(2 * (Math.PI * (frequency * 2.5)),2));
    }
}
