/*
 * Runs a mesh-based light for a music card. onSizeChanged loads mesh data from assets, builds a
 * 1166 by 530 MeshGrid and scales the mesh to the view. draw interpolates mesh positions by
 * rhythmPhase before the base drawing. The constructor queues the animations of group 1 with
 * MusicRhythmAlphaListener callbacks. advanceRhythm wraps the progress, counts frames in a
 * 600-frame cycle and stores the phase. rhythmGroups is read by both advanceRhythm and draw. Until
 * a mesh has loaded, draw falls back to plain base drawing.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import app.log.AppUtils;

import caldeto.MeshDataHolder;

import animation3.Animation2;

import app.canvas.effect.BaseCanvasEffect;

import com.evmerel.theme.widget.custompercentview.SwitchDelegate;

import ai.config.CvConfig;

import effects.MusicRhythmAlphaListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.display.util.MiscUtils;

import caldeto.MeshDataBase;
import caldeto.MeshGrid;

import app.helper.ResourceRef;

import app.format.TextHelper;

/**
 * Group 1 holds a 10000 ms looping animation and a 250 ms animation. advanceRhythm turns cycle
 * progress into rhythmPhase, and draw uses rhythmPhase to interpolate the mesh.
 */
public class MusicRhythmCardAmbientEffect extends BaseCanvasEffect {
    public final Context context;
    /**
     * Per group id, a map from layer id to layer object; advanceRhythm and draw only handle groups
     * with exactly two entries.
     */
    public final HashMap<Integer, Map<Integer, Object>> rhythmGroups = new HashMap<>();
    /**
     * Cycle position in 0..1, written by advanceRhythm and read by draw.
     */
    public float rhythmPhase;
    /**
     * Group key that draw handles apart from the others; 0x80000000 equals Integer.MIN_VALUE.
     */
    public final int invalidId = 0x80000000;

    public MusicRhythmCardAmbientEffect(Context context) {
        super(context);
        new HashMap<>(2);
        this.context = context;
        initMuiscRhythmGroups();
    }

    private void initMuiscRhythmGroups() {
        int musicGroupId = 1;
        Animation2 effectAnimator = new Animation2(0, 10000, new MusicRhythmAlphaListener(this, 0), new SwitchDelegate(2));
        // repeatMode 1 with Integer.MAX_VALUE repeats keeps the cycle going, in effect without
        // end.
        effectAnimator.repeatMode = 1;
        effectAnimator.repeatCount = Integer.MAX_VALUE;
        addEffectToGroup(musicGroupId, effectAnimator);
        // Second animation, 250 ms long, queued in the same group 1.
        Animation2 effectAnimator1 = new Animation2(0, 250, new MusicRhythmAlphaListener(this, 1),
                new MusicRhythmAlphaListener(this, 2));
        addEffectToGroup(musicGroupId, effectAnimator1);
    }

    /**
     * Frames counted by advanceRhythm. It is reset to 0 once it reaches 600 and then incremented,
     * so after each call it lies in 1..600.
     */
    public int frameCounter;

    public static void advanceRhythm(MusicRhythmCardAmbientEffect ambientEffectNode, float progressPercent) {
        if (ambientEffectNode.frameCounter >= 600) {
            ambientEffectNode.frameCounter = 0;
        }
        // Progress above 1 is wrapped by one cycle; for example, 1.25 becomes 0.25.
        float rhythmPhase = 0.0f + progressPercent;
        if (rhythmPhase > 1.0f) {
            rhythmPhase -= 1.0f;
        }
        ambientEffectNode.frameCounter++;
        // The phase is scaled to the 10000 ms cycle, which is split into four 2500 ms quarters.
        // For example, phase 0.6 gives 6000 ms, which falls in the 5000 to 7500 quarter with local
        // value (6000 - 5000) / 2500 = 0.4.
        float time = rhythmPhase * 10000.0f;
        if (time >= 7500f) {
            //7500ms~10000ms
            float alphaAValue = Math.max((time - 7500) / 2500f, 0.0f);
            float alphaBValue = Math.max((time - 7500) / 2500f, 0.0f);

        } else if (time >= 5000f) {
            //5000ms~7500ms
            float alphaAValue = Math.max((time - 5000) / 2500f, 0.0f);
            float alphaBValue = Math.max((time - 5000) / 2500f, 0.0f);

        } else if (time >= 2500f) {
            //2500ms~5000ms
            float alphaAValue = Math.max((time - 2500) / 2500f, 0.0f);
            float alphaBValue = Math.max((time - 2500) / 2500f, 0.0f);

        } else {
            //0ms~2500ms
            float alphaAValue = Math.max(time / 2500f, 0.0f);
            float alphaBValue = Math.max(time / 2500f, 0.0f);

        }
        ArgbEvaluator evaluator = ArgbEvaluator.getInstance();
        for (Map.Entry<Integer, Map<Integer, Object>> entry : ambientEffectNode.rhythmGroups.entrySet()) {
            Map<Integer, Object> layerMap = entry.getValue();
            if (layerMap != null && layerMap.entrySet().size() == 2) {
                Iterator<Map.Entry<Integer, Object>> iterator = layerMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<Integer, Object> layerEntry = iterator.next();
                    int layerId = layerEntry.getKey();
                    TextHelper.checkValue(layerEntry.getValue());
                    throw null;
                }
                // 0.0033333334 is 1/300. Counters up to 300 map to 0..1 in the first half, and
                // past 300, (counter - 300) / 300 does the same for the second half; for example,
                // counter 450 gives 0.5.
                int counter = ambientEffectNode.frameCounter;
                if (counter <= 300) {
                    int startColor = (Integer) evaluator.evaluate(counter * 0.0033333334f, Color.WHITE, Color.WHITE);
                    int endColor = (Integer) evaluator.evaluate(ambientEffectNode.frameCounter * 0.0033333334f, Color.WHITE, Color.WHITE);
                    throw null;
                }
                int startColor = (Integer) evaluator.evaluate((counter - 300) * 0.0033333334f, Color.WHITE, Color.WHITE);
                int endColor = (Integer) evaluator.evaluate((ambientEffectNode.frameCounter - 300) * 0.0033333334f, Color.WHITE, Color.WHITE);
                throw null;
            }
        }
        // Stored for draw, which interpolates mesh positions by this phase.
        ambientEffectNode.rhythmPhase = rhythmPhase;
    }

    public MeshDataHolder meshHelper;
    public MeshGrid meshModel;

    @Override
    public final void draw(Canvas canvas) {
        MeshDataHolder meshHelper = this.meshHelper;
        // Before onSizeChanged has loaded a mesh, or when the asset could not be read, only the
        // base layers are drawn.
        if (meshHelper == null || meshModel == null) {
            super.draw(canvas);
            return;
        }
        // Uses the phase advanceRhythm stored, so the mesh shape follows the rhythm cycle.
        float lastProgress = rhythmPhase;
        meshHelper.meshData.interpolate(meshModel.positions, lastProgress);
        for (Map.Entry<Integer, Map<Integer, Object>> entry : rhythmGroups.entrySet()) {
            if (entry.getKey() != invalidId) {
                int rhythmGroupId = entry.getKey();
            }
            Map<Integer, Object> layerMap = entry.getValue();
            if (layerMap != null) {
                // A group with other than two layers ends the scan of all remaining groups, not
                // only this one.
                if (layerMap.entrySet().size() != 2) {
                    break;
                }
                Iterator<Map.Entry<Integer, Object>> iterator = layerMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    TextHelper.checkValue(iterator.next().getValue());
                    throw null;
                }
            }
        }
        super.draw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MiscUtils.logDebug("onSizeChanged", "w:" + w + ",h:" + h + ",oldw:" + oldw + ",oldh:" + oldh);
        // The grid size is fixed at 1166 by 530, whatever the view size.
        int width = 1166;
        int height = 530;
        ResourceRef ref1 = new ResourceRef(context, 1, "sample/mesh_data_1166x530.bin", 3);
        byte[] meshData1 = AppUtils.readAssetBytes(ref1);
        // If the asset cannot be read, the mesh fields keep their earlier values, which are null
        // on first use, so draw stays on the plain path.
        if (meshData1 == null) {
            MiscUtils.logError("MusicRhythmCardAmbientEffect", "meshData is null");
            return;
        }
        // A new holder and grid are built on every size change and replace the previous ones.
        meshHelper = new MeshDataHolder();
        meshHelper.load(meshData1);
        CvConfig config = meshHelper.header;
        meshModel = new MeshGrid(width, height, config.serviceVersion, config.cvVersion);
        // Scales from the mesh's stored dimensions to the view; for example, if
        // header.algorithmInfoVersion is 1166 and the view is 2332 wide, scaleX is 2.
        float scaleX = Float.valueOf(w) / meshHelper.header.algorithmInfoVersion;
        float scaleY = Float.valueOf(h) / meshHelper.header.vFaceAlgorithmVersion;
        MeshDataBase meshData = meshHelper.meshData;
        meshData.scaleX = scaleX;
        meshData.scaleY = scaleY;
        float[] texCoords = meshModel.texCoords;
        // texCoords are filled once at phase 0, while draw later interpolates positions at the
        // current phase.
        meshHelper.meshData.interpolate(texCoords, 0.0f);
    }
}
