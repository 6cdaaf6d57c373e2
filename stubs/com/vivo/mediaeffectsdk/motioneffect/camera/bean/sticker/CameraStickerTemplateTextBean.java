package com.vivo.mediaeffectsdk.motioneffect.camera.bean.sticker;

// Stands in for the vendor media effect SDK's bean of one text layer's font in a sticker's
// template.json.
public class CameraStickerTemplateTextBean {
    private int textLayer;
    private String textFontName;

    public int getTextLayer() {
        return textLayer;
    }

    public String getTextFontName() {
        return textFontName;
    }
}
