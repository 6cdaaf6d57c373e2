package com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect;

import android.content.res.AssetManager;
import android.view.ViewGroup;

import com.vivo.mediaeffectsdk.motioneffect.api.VMotionEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMCustomStickerEditViewListener;
import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMEditStickerListener;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMStickerData;
import com.vivo.mediaeffectsdk.motioneffect.base.input.VMTextStickerData;
import com.vivo.mediaeffectsdk.motioneffect.core.editview.StickerContentViewGroup;

import java.util.ArrayList;
import java.util.List;

// Stands in for the vendor media effect SDK's timeline sticker engine, which the build lacks: it
// keeps the stickers on the timeline (by uuid) and which of them are being edited; the drawing is
// the plain engine's, so the frame passes unchanged.
public class EditorTimeLineStickerEffectEngine extends VMotionEffectEngine {
    private final List<VMStickerData> mStickers = new ArrayList<>();
    private final List<VMStickerData> mActiveStickers = new ArrayList<>();
    private int mTotalTimeMs;
    private boolean mTouchable = true;
    private ViewGroup mContainer;
    private StickerContentViewGroup mContentView;
    private VMEditStickerListener mEditStickerListener;
    private VMCustomStickerEditViewListener mCustomStickerEditViewListener;

    public EditorTimeLineStickerEffectEngine(AssetManager assetManager, int totalTimeMs) {
        super(null);
        mTotalTimeMs = totalTimeMs;
    }

    public void initStickerEditor(ViewGroup container, StickerContentViewGroup contentView) {
        mContainer = container;
        mContentView = contentView;
    }

    public void setEditStickerListener(VMEditStickerListener listener) {
        mEditStickerListener = listener;
    }

    public void setCustomStickerEditViewListener(VMCustomStickerEditViewListener listener) {
        mCustomStickerEditViewListener = listener;
    }

    public void setStickerTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public void addStickerEffect(VMStickerData data, boolean active, boolean editState) {
        replace(data);
        if (active && !mActiveStickers.contains(data)) {
            mActiveStickers.add(data);
        }
    }

    public void activeTextStickerView(VMTextStickerData data, boolean active) {
        mActiveStickers.remove(data);
        if (active) {
            mActiveStickers.add(data);
        }
    }

    /** The uuid of the sticker put in edit state (the last one made active), or null when none. */
    public String enterTextStickerEditState(boolean editState) {
        return mActiveStickers.isEmpty() ? null : mActiveStickers.get(mActiveStickers.size() - 1).getUuid();
    }

    public List<VMStickerData> getActiveEditStickerList() {
        return mActiveStickers;
    }

    public void resignAllSticker() {
        mActiveStickers.clear();
    }

    public void removeTextStickerEffect(VMTextStickerData data) {
        mStickers.remove(data);
        mActiveStickers.remove(data);
    }

    public void removeAllEffect() {
        mStickers.clear();
        mActiveStickers.clear();
    }

    public void updateStickerEffectTimeMs(VMStickerData data) {
        replace(data);
    }

    public void updateStickerViewpoint(VMStickerData data) {
        replace(data);
    }

    public void updateTextStickerEffectText(VMTextStickerData data) {
        replace(data);
    }

    /** Puts data in place of the sticker with its uuid, or adds it. */
    private void replace(VMStickerData data) {
        for (int i = 0; i < mStickers.size(); i++) {
            if (mStickers.get(i).getUuid().equals(data.getUuid())) {
                mStickers.set(i, data);
                return;
            }
        }
        mStickers.add(data);
    }
}
