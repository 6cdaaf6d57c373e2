package com.vivo.videoeditorsdk.motioneffect.api.entity.input;

import android.view.ViewGroup;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMCustomStickerEditViewListener;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMEditStickerListener;
import com.vivo.mediaeffectsdk.motioneffect.core.editview.StickerContentViewGroup;

// Stands in for the motion effect SDK's resource of one edit, which the build lacks: the video's
// orientation and the template data that the effect editors read, and the views and listeners the
// sticker editor edits stickers in.
public class VEResource {
    public enum VideoOrientation { PORTRAIT, LANDSCAPE }

    private final VideoOrientation mVideoOrientation;
    private final VETemplateData mVMTemplateData;
    private ViewGroup mEditStickerContainer;
    private StickerContentViewGroup mCustomStickerContentViewGroup;
    private VMCustomStickerEditViewListener mCustomStickerEditViewListener;
    private VMEditStickerListener mEditStickerListener;

    public VEResource(VideoOrientation videoOrientation, VETemplateData templateData) {
        mVideoOrientation = videoOrientation;
        mVMTemplateData = templateData;
    }

    public VideoOrientation getVideoOrientation() {
        return mVideoOrientation;
    }

    public VETemplateData getVMTemplateData() {
        return mVMTemplateData;
    }

    public void setStickerEditViews(ViewGroup container, StickerContentViewGroup contentViewGroup,
            VMCustomStickerEditViewListener editViewListener, VMEditStickerListener editStickerListener) {
        mEditStickerContainer = container;
        mCustomStickerContentViewGroup = contentViewGroup;
        mCustomStickerEditViewListener = editViewListener;
        mEditStickerListener = editStickerListener;
    }

    public ViewGroup getEditStickerContainer() {
        return mEditStickerContainer;
    }

    public StickerContentViewGroup getCustomStickerContentViewGroup() {
        return mCustomStickerContentViewGroup;
    }

    public VMCustomStickerEditViewListener getCustomStickerEditViewListener() {
        return mCustomStickerEditViewListener;
    }

    public VMEditStickerListener getEditStickerListener() {
        return mEditStickerListener;
    }
}
