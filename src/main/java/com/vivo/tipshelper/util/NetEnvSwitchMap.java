/*
 * Maps each NetEnv ordinal to a fixed case number (ENV_PRE 1, ENV_TEST 2, ENV_USER 3), so a switch
 * can branch on stable numbers; any other constant stays 0.
 */
package com.vivo.tipshelper.util;

import com.vivo.tipshelper.data.NetEnv;

/**
 * NetEnv 的 switch 序号映射表。
 *
 */
public abstract class NetEnvSwitchMap {
    public static final int[] $SwitchMap$com$vivo$welvetia$data$NetEnv = new int[NetEnv.values().length];

    static {
        try {
            // Catching NoSuchFieldError lets class loading succeed if NetEnv lacks this constant;
            // its slot simply stays 0.
            $SwitchMap$com$vivo$welvetia$data$NetEnv[NetEnv.ENV_PRE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$welvetia$data$NetEnv[NetEnv.ENV_TEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$welvetia$data$NetEnv[NetEnv.ENV_USER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
