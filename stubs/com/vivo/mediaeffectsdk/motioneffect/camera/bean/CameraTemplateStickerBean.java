package com.vivo.mediaeffectsdk.motioneffect.camera.bean;

// Stands in for the vendor media effect SDK's bean of a template's sticker.json: its text stickers.
public class CameraTemplateStickerBean {
    private CameraTemplateTextStickerInfoBean[] textStickerInfo;

    public CameraTemplateTextStickerInfoBean[] getTextStickerInfo() {
        return textStickerInfo;
    }
}
