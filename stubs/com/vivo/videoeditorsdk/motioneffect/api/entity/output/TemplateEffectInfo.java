package com.vivo.videoeditorsdk.motioneffect.api.entity.output;

import com.vivo.mediaeffectsdk.motioneffect.base.input.VMTextStickerData;

import java.util.ArrayList;
import java.util.List;

// Stands in for the motion effect SDK's template-wide effect output, which the build lacks: the
// text stickers laid over the whole template.
public class TemplateEffectInfo extends EffectInfo {
    private final List<VMTextStickerData> mTextStickerData = new ArrayList<>();

    public List<VMTextStickerData> getTextStickerData() {
        return mTextStickerData;
    }

    public void setTextStickerData(List<VMTextStickerData> textStickerData) {
        mTextStickerData.clear();
        if (textStickerData != null) {
            mTextStickerData.addAll(textStickerData);
        }
    }
}
