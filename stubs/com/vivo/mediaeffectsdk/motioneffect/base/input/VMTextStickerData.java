package com.vivo.mediaeffectsdk.motioneffect.base.input;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMStickerTextEditable;

import java.util.HashMap;

// Stands in for the vendor media effect SDK's text sticker data, which the build lacks: a sticker
// whose text is either fixed (notEditableTextContent) or editable, with a font file per text layer.
public class VMTextStickerData extends VMStickerData {
    protected VMStickerTextEditable mTextEditable = VMStickerTextEditable.TEXT_NOT_EDITABLE;
    protected String mNotEditableTextContent;
    protected final HashMap<Integer, String> mTextFontPaths = new HashMap<>();

    public void setTextEditable(VMStickerTextEditable textEditable) { mTextEditable = textEditable; }
    public void setNotEditableTextContent(String content) { mNotEditableTextContent = content; }
    public void setTextFontPath(int textLayer, String fontPath) { mTextFontPaths.put(textLayer, fontPath); }
}
