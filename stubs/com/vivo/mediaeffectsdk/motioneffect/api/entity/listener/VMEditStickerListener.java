// Stands in for the vendor media effect SDK's sticker edit listener: handed to the sticker engine,
// which calls nothing on it here.
package com.vivo.mediaeffectsdk.motioneffect.api.entity.listener;

public interface VMEditStickerListener {
}
