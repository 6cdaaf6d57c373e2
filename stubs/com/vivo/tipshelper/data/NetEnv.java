package com.vivo.tipshelper.data;

// Stands in for com.vivo.tipshelper.data.NetEnv of the tips SDK, which the build lacks: the
// server environment the tips pages come from.
public enum NetEnv {
    ENV_USER,
    ENV_PRE,
    ENV_TEST
}
