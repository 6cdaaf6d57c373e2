/*
 * Describes a template theme kept in a resource folder, with its music and LUT at fixed names
 * inside that folder. updateRenderEngine reads the template metadata into mTemplateInfo through a
 * short-lived VideoOffscreen engine, but only when the aspect mode or the render duration has
 * changed. When the template has text items, it builds an AETextManager and registers it with the
 * shared VideoCustomEffect. Every title accessor works on text index 0 of that manager and returns
 * null or does nothing until a manager exists. getTitlePos and isHitVideoThemeText map the title's
 * box and frame range from template space onto view-port coordinates, a touch point and a
 * timestamp.
 */
package com.vivo.imageprocess.videoprocess;

import android.graphics.PointF;
import android.graphics.RectF;

import com.vivo.videoeditorsdk.effect.VideoTheme;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.ae_text.AETextManager;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

import java.util.HashMap;
import java.util.Map;

import app.assets.LogHelper;

public class VendorVideoTheme extends VideoTheme {
    public String TAG = "VendorVideoTheme";
    public String mEffectPath;
    public ImageProcessRenderEngine.AeOutParam mTemplateInfo = null;
    /**
     * Starts from the global editor aspect ratio; setAspect replaces it.
     */
    public float nAspect = VideoEditorConfig.getAspectRatio();
    /**
     * 0 matches neither mode 1 nor mode 2, so the first updateRenderEngine always loads the
     * template.
     */
    public int nLastAspectMode = 0;
    public int nRenderDuration = 0;
    public AETextManager mAeTextManager = null;
    private Map<String, String> mTextStringMap = new HashMap<>();

    public VendorVideoTheme(String resPath) {
        this.mEffectPath = resPath;
        mTemplateInfo = new ImageProcessRenderEngine.AeOutParam();
    }

    public String getEffectPath() {
        return mEffectPath;
    }

    @Override
    public void setAspect(float nAspect) {
        this.nAspect = nAspect;
    }

    @Override
    public String getBackGroundMusic() {
        return this.mEffectPath + "/music.mp3";
    }

    public String getFilterPath() {
        return this.mEffectPath + "/lut.png";
    }

    @Override
    public void updateRenderEngine() {
        LogHelper.logIntInfo(new StringBuilder("updateRenderEngine resPath:").append(mEffectPath).append(" nAspect ").append(this.nAspect)
                .append(" nRenderDuration ").append(this.nRenderDuration).append(" nLastAspectMode "), nLastAspectMode, TAG);
        // An aspect above 1, e.g. 1.78, selects mode 1; 1 or below, e.g. 0.5625, selects mode 2,
        // so an aspect of exactly 1 counts as mode 2.
        int nAspectMode = (nAspect > 1) ? 1 : 2;
        // Skipping needs both the mode and the stored frame count to match; nFrameNum is copied
        // from nRenderDuration below, so a new duration forces a reload.
        if (nAspectMode == nLastAspectMode
                && nRenderDuration == mTemplateInfo.nFrameNum) {
            return;
        } else {
            VideoOffscreen engineInstance = new VideoOffscreen();
            long ret = engineInstance.createEngine();
            // Set before the query so mTemplateInfo carries the requested duration into
            // getAeTemplateInfo; the list is cleared so items from an earlier load don't pile up.
            mTemplateInfo.nFrameNum = nRenderDuration;
            mTemplateInfo.lstAeSameStyleTextItem.clear();
            // The template is queried only when createEngine returned 0; a failure is only logged,
            // and the code below still runs on whatever mTemplateInfo holds.
            if (ret != 0
                    || engineInstance.getAeTemplateInfo(this.mEffectPath, nAspectMode, mTemplateInfo) != 0) {
                Logger.e(TAG, "update() exit for bad param!! " + ret);
            }
            // The engine exists only for this query and is released whether the query succeeded or
            // failed.
            engineInstance.release();

            Logger.i(TAG, "mTemplateInfo.lstAeSameStyleTextItem.size() " + mTemplateInfo.lstAeSameStyleTextItem.size());

            // With no text items, any previous manager stays registered.
            if (mTemplateInfo.lstAeSameStyleTextItem.size() > 0) {
                AETextManager aeTextManager = new AETextManager();
                aeTextManager.setTextConfigList(mEffectPath, mTemplateInfo.lstAeSameStyleTextItem);

                // Carry the current title over to the new text manager
                if (mAeTextManager != null) {
                    // Only text index 0 is carried over; other indices keep the new manager's
                    // configuration.
                    aeTextManager.setTextByIndex(0, mAeTextManager.getTextByIndex(0));
                    LogHelper.logAppended(new StringBuilder("updateRenderEngine new AETextManager text "), mAeTextManager.getTextByIndex(0), TAG);
                }
                mAeTextManager = aeTextManager;
                VideoCustomEffect.getEffectInstance().setAeTextManager(mAeTextManager);
            }
            // The mode is recorded even when the query failed, so the same mode and duration will
            // not be queried again.
            nLastAspectMode = nAspectMode;
        }
    }

    @Override
    public void setRenderDuration(int millsec) {
        Logger.i(TAG, "setRenderDuration " + millsec + " ms.");
        this.nRenderDuration = millsec;
    }

    @Override
    public String getTitle() {
        // Null until updateRenderEngine has built a text manager.
        if (mAeTextManager != null) {
            return mAeTextManager.getTextByIndex(0);
        }
        return null;
    }

    @Override
    public void setTitle(String text) {
        LogHelper.logInfo("setTitle ", text, TAG);
        if (mAeTextManager != null) {
            // Ignored before a text manager exists.
            mAeTextManager.setTextByIndex(0, text);
        }
    }

    public PointF getTitleDuration() {
        PointF durationF = null;
        if (mAeTextManager != null) {
            // isHitVideoThemeText uses x and y as the start and end frames of the title.
            durationF = mAeTextManager.getTextDurationByIndex(0);
        }
        return durationF;
    }

    @Override
    public RectF getTitlePos() {
        RectF pos = null;

        if (mAeTextManager != null) {
            pos = mAeTextManager.getTextPosByIndex(0);
        }
        Logger.i(TAG, "getTitlePos " + pos);
        if (pos != null && mTemplateInfo != null) {
            // Scale from template resolution to the view port
            RectF convertRectF = new RectF();
            // Template pixels are scaled by view-port size over template resolution, e.g. left 540
            // in a 1080-wide template on a 720-wide view port gives 360.
            convertRectF.left = pos.left * nViewPortWidth / mTemplateInfo.nResWidth;
            convertRectF.right = pos.right * nViewPortWidth / mTemplateInfo.nResWidth;
            convertRectF.bottom = pos.bottom * nViewPortHeight / mTemplateInfo.nResHeight;
            convertRectF.top = pos.top * nViewPortHeight / mTemplateInfo.nResHeight;
            Logger.i(TAG, "getTitlePos convertRectF " + convertRectF);
            return convertRectF;
        } else {
            return pos;
        }
    }

    public boolean isHitVideoThemeText(float posX, float posY, int ptsMs) {
        RectF titleFrame = getTitlePos();
        PointF durationF = getTitleDuration();
        Logger.i(TAG, "isHitVideoThemeText "
                + "nViewPortWidth " + nViewPortWidth
                + " nViewPortHeight " + nViewPortHeight
                + " mTemplateInfo " + mTemplateInfo
                + " getTitlePos " + titleFrame
                + " getTitleDuration " + durationF
                + " (x, y) is (" + posX + ", " + posY + ")"
                + " ptsMs " + ptsMs + ".");
        // Any missing view-port size, template info, title box or duration means no hit.
        if (nViewPortWidth == 0
                || nViewPortHeight == 0
                || mTemplateInfo == null
                || titleFrame == null
                || durationF == null) {
            return false;
        }

        // Convert the timestamp in ms to a frame index
        long ptsFrame = (long) (ptsMs * 0.03 + 0.5);

        // Adding 0.5 before truncating rounds to the nearest frame at 0.03 frames per ms, e.g.
        // 1000 ms gives 30.5 and then frame 30. All bounds are strict, so a touch exactly on an
        // edge, or at the first or last frame, is not a hit.
        return (posX > titleFrame.left && posX < titleFrame.right
                && posY > titleFrame.top && posY < titleFrame.bottom
                && ptsFrame > durationF.x && ptsFrame < durationF.y
        );
    }

}
