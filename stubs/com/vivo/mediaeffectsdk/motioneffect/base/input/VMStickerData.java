package com.vivo.mediaeffectsdk.motioneffect.base.input;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMStickerIsInTemplate;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMStickerSourceDir;

// Stands in for the vendor media effect SDK's sticker data, which the build lacks: an effect datum
// that is a sticker, with its name, where its files come from and its center on the frame.
public class VMStickerData extends VMEffectData {
    protected String mStickerName;
    protected VMStickerSourceDir mSourceDir = VMStickerSourceDir.TEMPLATE;
    protected VMStickerIsInTemplate mStickerIsInTemplate = VMStickerIsInTemplate.NOT_IN_TEMPLATE;
    protected float mCenterX = -1.0f;
    protected float mCenterY = -1.0f;

    public void setStickerName(String stickerName) { mStickerName = stickerName; }
    public void setSourceDir(VMStickerSourceDir sourceDir) { mSourceDir = sourceDir; }
    public void setStickerIsInTemplate(VMStickerIsInTemplate isInTemplate) { mStickerIsInTemplate = isInTemplate; }
    public void setCenterX(float centerX) { mCenterX = centerX; }
    public void setCenterY(float centerY) { mCenterY = centerY; }
}
