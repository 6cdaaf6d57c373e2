package com.vivo.mediaeffectsdk.motioneffect.camera.util;

// Stands in for the vendor media effect SDK's font registry, which the build lacks: the text
// sticker fonts the SDK's sticker engine registers. No such engine is in the build, so nothing is
// registered and release has nothing to drop.
public final class RegisterFontUtil {
    private RegisterFontUtil() {
    }

    public static void release() {
    }
}
