/*
 * Turns a vendor effect or transition name into an engine effect ID and an optional asset path,
 * then draws through the shared VideoCustomEffect renderer. createEffect builds a proxy from a
 * name, and its constructor resolves that name with initValue. createTransitionByPath builds a
 * proxy with a fixed ID and a caller-given path and skips the name lookup. Single-frame renders
 * pass the ID with no path, while two-frame transition renders pass the ID together with
 * mTransitionPath. Because the renderer is shared, each render sets the effect before drawing.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.effect.TimelineEffect;
import com.vivo.videoeditorsdk.layer.Transition;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.utils.Logger;

public class VendorEffectProxy extends TimelineEffect {
    String TAG = "VendorEffectProxy";
    /**
     * Stays 0 under the no-argument constructor until a factory method assigns it.
     */
    int nEffectID = 0;
    String mTransitionPath = null;
    String mEffectName;

    /**
     * The path passed here is null, so an asset path resolved by initValue reaches the renderer
     * only through the two-frame transition render.
     */
    @Override
    public int renderFrame(LayerRender layerRender, RenderData curFrame, int currentTimeStamp, int totalTimeStamp) {
        VideoCustomEffect effect = VideoCustomEffect.getEffectInstance();
        effect.setEffect(nEffectID, null);
        effect.renderFrame(layerRender, curFrame, currentTimeStamp, totalTimeStamp);
        return 0;
    }

    public VendorEffectProxy(String effectName) {
        mEffectName = effectName;
        Logger.i(TAG, "create vendor effect " + mEffectName);
        initValue();
    }

    /**
     * Leaves the ID at 0 and the path null; createTransitionByPath fills both right after.
     */
    public VendorEffectProxy() {

    }

    @Override
    public void renderFrame(LayerRender layerRender, RenderData leftFrame, RenderData rightFrame, int currentTimeStamp, int totalTimeStamp) {
        VideoCustomEffect effect = VideoCustomEffect.getEffectInstance();
        effect.setEffect(nEffectID, mTransitionPath);
        effect.renderFrame(layerRender, leftFrame, rightFrame, currentTimeStamp, totalTimeStamp);
    }

    @Override
    public void release() {

    }

    public static TimelineEffect createEffect(String key) {
        return new VendorEffectProxy(key);
    }

    /**
     * Shares its ID with the named transitions that carry an asset path, and differs from them
     * only in the path it stores.
     */
    public static Transition createTransitionByPath(String path) {
        VendorEffectProxy instance = new VendorEffectProxy();
        instance.nEffectID = 36865;
        instance.mTransitionPath = path;
        return instance;
    }

    /**
     * The string switch matches the exact, case-sensitive name. Transition names that carry an
     * asset path all share one ID and differ only by path. mEffectName must be non-null, because
     * switching on a null string throws NullPointerException.
     */
    public void initValue(){
        switch (mEffectName) {
            case "com.vivo.videoeditorsdk.vendor.transition.flare":
                nEffectID = 32864;
                break;

            case "com.vivo.videoeditorsdk.vendor.transition.interference":
                nEffectID = 32866;
                break;

            case "com.vivo.videoeditorsdk.vendor.transition.distortion":
                nEffectID = 32865;
                break;

            case "com.vivo.videoeditorsdk.vendor.transition.zoomblur":
                nEffectID = 36865;
                mTransitionPath = "asset:effect/transition_zoomblur";
                break;

            case "com.vivo.videoeditorsdk.vendor.transition.distortion2":
                nEffectID = 36865;
                mTransitionPath = "asset:effect/transition_distortion";
                break;

            case "com.vivo.videoeditorsdk.vendor.transition.fade":
                nEffectID = 36865;
                mTransitionPath = "asset:effect/transition_fade";
                break;

            case "com.vivo.videoeditorsdk.vendor.transition.white":
                nEffectID = 36865;
                mTransitionPath = "asset:effect/transition_white";
                break;

            case "com.vivo.videoeditorsdk.vendor.transition.black":
                nEffectID = 36865;
                mTransitionPath = "asset:effect/transition_black";
                break;

            // Timeline effect names set only an ID and leave the path null.
            case "com.vivo.videoeditorsdk.vendor.timelineeffect.glitch":
                nEffectID = 32823;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.shinewhite":
                nEffectID = 32820;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.vertigo":
                nEffectID = 32821;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.scale":
                nEffectID = 32822;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.70s":
                nEffectID = 32825;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.shake":
                nEffectID = 32834;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.dot":
                nEffectID = 32838;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.line":
                nEffectID = 32839;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.xsignal":
                nEffectID = 32832;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.spritfreed":
                nEffectID = 32824;
                break;

            case "com.vivo.videoeditorsdk.vendor.timelineeffect.neon":
                nEffectID = 32833;
                break;

            // Unrecognized names do not fail construction; they get ID 1, which both renders pass
            // on to the renderer.
            default:
                nEffectID = 1;
                break;
        }
    }


}
