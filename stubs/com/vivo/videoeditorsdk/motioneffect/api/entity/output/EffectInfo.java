package com.vivo.videoeditorsdk.motioneffect.api.entity.output;

// Stands in for the motion effect SDK's base of effect outputs, which the build lacks: the index of
// the clip (or template part) the output belongs to.
public class EffectInfo {
    private int mIndex;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
