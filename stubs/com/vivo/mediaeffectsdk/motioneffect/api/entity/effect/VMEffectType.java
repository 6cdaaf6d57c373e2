// Stands in for the vendor media effect SDK's VMEffectType: what an effect datum is.
package com.vivo.mediaeffectsdk.motioneffect.api.entity.effect;

public enum VMEffectType {
    NONE, THEME, TEXT_STICKER
}
