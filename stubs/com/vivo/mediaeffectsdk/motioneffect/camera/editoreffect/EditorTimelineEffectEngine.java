package com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.vivo.mediaeffectsdk.motioneffect.api.VMotionEffectEngine;

// Stands in for the vendor media effect SDK's timeline (overlap) effect engine, which the build
// lacks: the effect in the directory from timelineIn on, drawn by the plain engine; it keeps the
// time, segment and replacement image settings it is given.
public class EditorTimelineEffectEngine extends VMotionEffectEngine {
    private final int mTimelineIn;
    private final String mGroupId;
    private int[] mSegmentDurationsMs;
    private int mVMEffectNum;
    private int mSegmentNum;
    private Bitmap[] mReplaceBitmaps;
    private int mCurrentTimeMs;

    public EditorTimelineEffectEngine(AssetManager assetManager, boolean isLandscape, int timelineIn, String effectDir, String groupId) {
        super(effectDir);
        mTimelineIn = timelineIn;
        mGroupId = groupId;
    }

    public EditorTimelineEffectEngine(AssetManager assetManager, boolean isLandscape, int timelineIn, String effectDir, int[] segmentDurationsMs, int vmEffectNum, int segmentNum, String groupId) {
        this(assetManager, isLandscape, timelineIn, effectDir, groupId);
        mSegmentDurationsMs = segmentDurationsMs;
        mVMEffectNum = vmEffectNum;
        mSegmentNum = segmentNum;
    }

    public void setReplaceBitmaps(Bitmap[] bitmaps) {
        mReplaceBitmaps = bitmaps;
    }

    public void setVMEffectNum(int vmEffectNum) {
        mVMEffectNum = vmEffectNum;
    }

    public void updateTimeLineMotionEffect(int currentTimeMs) {
        mCurrentTimeMs = currentTimeMs;
    }
}
