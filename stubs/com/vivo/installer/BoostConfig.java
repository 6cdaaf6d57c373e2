package com.vivo.installer;

// Stands in for com.vivo.installer.BoostConfig of the installer SDK, which the build lacks: the
// per-model performance-lock parameters for an install. No model has any here, so no lock is
// taken.
public final class BoostConfig {
    private BoostConfig() {
    }

    public static int[] getCurrentModelBoostConfig() {
        return null;
    }
}
