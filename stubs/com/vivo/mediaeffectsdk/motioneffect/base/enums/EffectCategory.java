// Stands in for the vendor media effect SDK's EffectCategory: which engine an effect belongs to.
package com.vivo.mediaeffectsdk.motioneffect.base.enums;

public enum EffectCategory {
    NONE, MOTION_EFFECT, NANJING_EFFECT, AE_JSON_EFFECT
}
