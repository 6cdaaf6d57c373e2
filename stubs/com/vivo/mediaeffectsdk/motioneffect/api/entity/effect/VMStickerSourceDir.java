// Stands in for the vendor media effect SDK's VMStickerSourceDir: which part of a template a
// sticker's files come from.
package com.vivo.mediaeffectsdk.motioneffect.api.entity.effect;

public enum VMStickerSourceDir {
    TEMPLATE, BEGIN, END
}
