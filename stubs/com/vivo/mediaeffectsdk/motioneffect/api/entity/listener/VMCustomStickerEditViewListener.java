// Stands in for the vendor media effect SDK's custom sticker edit view listener: handed to the
// sticker engine, which calls nothing on it here.
package com.vivo.mediaeffectsdk.motioneffect.api.entity.listener;

public interface VMCustomStickerEditViewListener {
}
