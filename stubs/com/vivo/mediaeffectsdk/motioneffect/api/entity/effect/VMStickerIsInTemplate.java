// Stands in for the vendor media effect SDK's VMStickerIsInTemplate: whether a sticker comes with
// its template.
package com.vivo.mediaeffectsdk.motioneffect.api.entity.effect;

public enum VMStickerIsInTemplate {
    IN_TEMPLATE, NOT_IN_TEMPLATE
}
