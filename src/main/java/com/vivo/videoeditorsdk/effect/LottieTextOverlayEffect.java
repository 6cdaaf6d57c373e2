/*
 * A text overlay effect that hands its drawing to a LottieEffect, which it builds once at
 * construction from the effect data path, the image paths and the context held by
 * VideoEditorConfig. It keeps a list of user text infos for the text count and list queries. Each
 * rendered frame first passes the current transform and text-border settings to the Lottie effect,
 * and per-index render data is forwarded to it as well.
 */
package com.vivo.videoeditorsdk.effect;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.List;
import java.util.Vector;

public class LottieTextOverlayEffect extends TextOverlayEffect {
    public String mEffectDataPath;
    public String[] mImageImages;
    /**
     * setUserTextInfoList stores the caller's list itself, so later adds write into that list.
     */
    public List<UserTextInfo> mUserTextInfos = new Vector<>();
    public LottieEffect mLottieEffect;

    public LottieTextOverlayEffect(String effectDataPath, String img[]) {
        mEffectDataPath = effectDataPath;
        mImageImages = img;
        mLottieEffect = new LottieEffect(VideoEditorConfig.getContext(),
                mEffectDataPath,mImageImages);
    }

    public void addUserTextInfo(UserTextInfo userTextInfo) {
        mUserTextInfos.add(userTextInfo);
    }

    @Override
    public int getTextCount() {
        return mUserTextInfos.size();
    }

    @Override
    public List<UserTextInfo> getUserTextInfos() {
        return mUserTextInfos;
    }

    @Override
    public void release() {
        mLottieEffect.release();
    }

    @Override
    public int renderFrame(LayerRender render, int nTimeMs, int width, int height) {
        // These settings are pushed on every frame before drawing, so changes made since the last
        // frame take effect.
        mLottieEffect.setTransformParameters(mTransformParam);
        mLottieEffect.setShowTextBorder(isShowTextBorder);
        mLottieEffect.renderFrame(render, nTimeMs, width);
        return 0;
    }

    public void setUserTextInfoList(List<UserTextInfo> userTextList) {
        mUserTextInfos = userTextList;
    }

    @Override
    public boolean setUserText(int index, String textContent) {
        return false;
    }

    @Override
    public float getEffectAspect() {
        return 1.0f;
    }

    @Override
    public void setUserTextRenderData(String index, RenderData data) {
        mLottieEffect.setUserTextRenderData(index, data);
    }
}
