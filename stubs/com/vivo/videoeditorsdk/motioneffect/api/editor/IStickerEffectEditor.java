package com.vivo.videoeditorsdk.motioneffect.api.editor;

import com.vivo.mediaeffectsdk.motioneffect.base.input.VMStickerData;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMTextStickerData;

// Stands in for the motion effect SDK's editor interface of the text stickers over the timeline,
// which the build lacks: the calls its editor in this tree answers.
public interface IStickerEffectEditor extends IEffectEditor {
    void activeTextStickerView(VMTextStickerData vMStickerData, boolean z);
    void addTextStickerEffect(VMStickerData vMStickerData, boolean z, boolean z2);
    String enterTextStickerEditState(boolean z);
    void removeTextStickerEffect(VMTextStickerData vMStickerData);
    void resignAllTextSticker();
    void setTextStickerTouchable(boolean z);
    void updateTextStickerEffectTimeMs(VMStickerData vMStickerData);
    void updateTextStickerViewpoint(VMStickerData vMStickerData);
    void updateTextStyleEffect(VMTextStickerData vMTextStickerData);
}
