/*
 * Resolves begin and end effect directories from a template scheme and builds begin or end effect
 * engines over them. updateScheme must run first, because it fills the directory fields that
 * createBeginEndEngine reads; before that call, or after a null scheme, they are null. The
 * template helpers choose the asset or file-system source from the scheme's isAsset flag, and each
 * created engine gets a no-op listener. Orientation is captured once, from the context's resource,
 * at construction.
 */
package com.vivo.videoeditorsdk.motioneffect.core;

import android.content.res.AssetManager;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.mediaeffectsdk.common.utils.FileUtils;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.BeginEnd;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.SchemeCategory;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorBeginEndEffectEngine;
import com.vivo.videoeditorsdk.motioneffect.api.editor.base.NoOpEffectEngineListener;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.File;

public class BeginEndEffectEngineCreator {

    private static final String DEFAULT_BEGIN_DIR = "begin";
    private static final String DEFAULT_END_DIR = "end";
    private static final String DEFAULT_BEGIN_END_DIR = "begin_end";

    private static final String TAG = "BeginEndEngineCreator";

    private AssetManager mAssetManager;


    private String mBeginDir;
    private String mEndDir;
    private String mDir;


    private VEScheme mTemplateScheme;

    /**
     * Set only in the constructor, so a later orientation change in the resource does not reach
     * engines created afterwards.
     */
    private boolean mIsLandscape;

    private EffectEditorContext mEffectEditorContext;

    public BeginEndEffectEngineCreator(EffectEditorContext effectEditorContext) {
        mEffectEditorContext = effectEditorContext;
        this.mAssetManager = effectEditorContext.getContext().getAssets();
        this.mIsLandscape = effectEditorContext.getResource().getVideoOrientation() == VEResource.VideoOrientation.LANDSCAPE;
    }

    /**
     * Returns the directory from the last updateScheme call, which may be null; any value other
     * than BEGIN or END is logged and yields an empty string.
     */
    private String getDefaultSchemePathByType(BeginEnd beginEnd) {
        String typePath = "";
        switch (beginEnd) {
            case BEGIN:
                typePath = mBeginDir;
                break;
            case END:
                typePath = mEndDir;
                break;
            default:
                Logger.e(TAG, " error, beginEnd type error");
                break;
        }
        LogUtils.logInfoText(" getDefaultPathByType ", typePath, TAG);
        return typePath;

    }

    private static void logEngineFailure(BeginEnd beginEnd, int errorCode, String
            errorMsg) {
        Logger.e(TAG, beginEnd + " clip engine engine failed, code : " + errorCode + " msg : " +
                errorMsg);

    }

    /**
     * Returns null unless the resolved directory exists; with isAssetsScheme both the directory
     * check and the engine use the app's AssetManager, otherwise null is passed in its place for
     * both.
     */
    public EditorBeginEndEffectEngine createBeginEndEngine(BeginEnd beginEnd, boolean isAssetsScheme) {
        EditorBeginEndEffectEngine modelEffectEngine = null;
        String typePath = getDefaultSchemePathByType(beginEnd);
        LogUtils.logInfoBoolean(new StringBuilder(" setClipEffect beginEnd type ").append(beginEnd).append(" path ")
                .append(typePath).append(" asset "), isAssetsScheme, TAG);
        if (FileUtils.isDirectory(typePath, isAssetsScheme ? mAssetManager : null)) {
            modelEffectEngine = new EditorBeginEndEffectEngine(((isAssetsScheme ? mAssetManager : null)),
                    (typePath), this.mIsLandscape, beginEnd);
            modelEffectEngine.setEffectEngineListener(new NoOpEffectEngineListener());
        }
        return modelEffectEngine;
    }

    /**
     * Returns null when no scheme is set; otherwise the scheme's isAsset flag picks where the
     * begin directory is looked up. The end variant below works the same way.
     */
    public EditorBeginEndEffectEngine createTemplateBeginEngine() {
        if (this.mTemplateScheme != null) {
            return createBeginEndEngine(BeginEnd.BEGIN, this.mTemplateScheme.isAsset());
        }
        return null;
    }

    public EditorBeginEndEffectEngine createTemplateEndEngine() {
        if (this.mTemplateScheme != null) {
            return createBeginEndEngine(BeginEnd.END, this.mTemplateScheme.isAsset());
        }
        return null;
    }

    public String getBeginDir() {
        return mBeginDir;
    }

    public String getEndDir() {
        return mEndDir;
    }

    /**
     * A BEGIN-category scheme sets only the begin directory and an END-category scheme only the
     * end directory, leaving the other field as an earlier call left it; any other category,
     * including a missing one, builds both under a shared begin_end directory.
     */
    public void updateScheme(VEScheme templateScheme) {
        this.mTemplateScheme = templateScheme;

        if (this.mTemplateScheme != null) {

            VEResource templateResource = mEffectEditorContext.getResource();

            String resPrePath;
            // The getMidDir value is appended to the scheme path with no separator added, so path
            // /t with value /m gives /t/m/begin_end/begin and /t/m/begin_end/end.
            if (templateResource.getVMTemplateData() != null) {
                resPrePath = templateResource.getVMTemplateData().getMidDir();
            } else {
                resPrePath = "";
            }
            SchemeCategory schemeCategory = this.mTemplateScheme.getSchemeCategory();
            if (schemeCategory == null) {
                schemeCategory = SchemeCategory.SCHEME;
            }
            switch (schemeCategory) {
                case BEGIN:
                    mBeginDir = this.mTemplateScheme.getPath() + File.separator + DEFAULT_BEGIN_DIR;
                    break;
                case END:
                    mEndDir = this.mTemplateScheme.getPath() + File.separator + DEFAULT_END_DIR;
                    break;
                default:
                    mDir = this.mTemplateScheme.getPath() + resPrePath + File
                            .separator + DEFAULT_BEGIN_END_DIR;
                    mBeginDir = mDir + File.separator + DEFAULT_BEGIN_DIR;
                    mEndDir = mDir + File.separator + DEFAULT_END_DIR;
                    break;
            }
        } else {
            // A null scheme clears all three directories, and the template helpers then return
            // null.
            mDir = null;
            mBeginDir = null;
            mEndDir = null;
            Logger.w(TAG, " template path is null");
        }

    }
}
