// Stands in for the vendor media effect SDK's VMStickerTextEditable: whether a text sticker's
// text may be edited.
package com.vivo.mediaeffectsdk.motioneffect.api.entity.effect;

public enum VMStickerTextEditable {
    TEXT_EDITABLE, TEXT_NOT_EDITABLE
}
