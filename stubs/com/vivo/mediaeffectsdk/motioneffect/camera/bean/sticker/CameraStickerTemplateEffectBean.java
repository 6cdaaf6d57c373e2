package com.vivo.mediaeffectsdk.motioneffect.camera.bean.sticker;

// Stands in for the vendor media effect SDK's bean of a sticker's effect in its template.json: its
// center in landscape (-1 when not set).
public class CameraStickerTemplateEffectBean {
    private float centerX_landscape = -1.0f;
    private float centerY_landscape = -1.0f;

    public float getCenterX_landscape() {
        return centerX_landscape;
    }

    public float getCenterY_landscape() {
        return centerY_landscape;
    }
}
