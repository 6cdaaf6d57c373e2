package com.vivo.mediaeffectsdk.motioneffect.camera.bean.sticker;

// Stands in for the vendor media effect SDK's bean of a sticker's template.json: its times (ms),
// whether its text is editable and comes with the template, its fixed text, fonts and effect.
public class CameraStickerTemplateBean {
    private int startTime;
    private int durationMs;
    private int endMs;
    private boolean editable;
    private boolean inTemplate;
    private String textContent;
    private CameraStickerTemplateTextBean[] fontInfo;
    private CameraStickerTemplateEffectBean effect;

    public int getStartTime() {
        return startTime;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public int getEndMs() {
        return endMs;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isInTemplate() {
        return inTemplate;
    }

    public String getTextContent() {
        return textContent;
    }

    public CameraStickerTemplateTextBean[] getFontInfo() {
        return fontInfo;
    }

    public CameraStickerTemplateEffectBean getEffect() {
        return effect;
    }
}
