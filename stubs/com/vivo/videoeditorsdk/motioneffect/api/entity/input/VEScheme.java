package com.vivo.videoeditorsdk.motioneffect.api.entity.input;

import com.vivo.mediaeffectsdk.motioneffect.base.enums.EffectCategory;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.SchemeCategory;

// Stands in for the motion effect SDK's scheme, which the build lacks: one effect resource by its
// path (in the app's assets or on disk), with the engine it belongs to and the part it drives.
public class VEScheme {
    private String mPath;
    private boolean mIsAsset;
    private EffectCategory mEffectCategory = EffectCategory.NONE;
    private SchemeCategory mSchemeCategory = SchemeCategory.SCHEME;

    public VEScheme(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public boolean isAsset() {
        return mIsAsset;
    }

    public void setAsset(boolean asset) {
        mIsAsset = asset;
    }

    public EffectCategory getEffectCategory() {
        return mEffectCategory;
    }

    public void setEffectCategory(EffectCategory effectCategory) {
        mEffectCategory = effectCategory;
    }

    public SchemeCategory getSchemeCategory() {
        return mSchemeCategory;
    }

    public void setSchemeCategory(SchemeCategory schemeCategory) {
        mSchemeCategory = schemeCategory;
    }
}
