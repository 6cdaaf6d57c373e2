/*
 * Root builder of an effect element. It owns one ExtensibleEffect, sets its id, timing and repeat
 * settings from attributes, and adds the result of each child builder as a renderable. Unlike the
 * other builders, buildFinish calls no parent: it finalizes the effect with buildDone, and the
 * effect is then read through getResult. The public add methods let other code add animated
 * values, renderables and textures to the effect directly.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.theme.AnimatedValue;
import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Texture;
import com.vivo.videoeditorsdk.utils.Logger;

public class EffectBuilder extends EffectItemBuilder {
    public EffectBuilder() {

    }
    @Override
    public void addChild(EffectItemBuilder child) {
        Logger.v(TAG, "addChild");
        // A child result that is not Renderable throws ClassCastException here.
        mEffect.addRenderAble((Renderable)child.getResult());
    }

    @Override
    public void buildFinish() {
        // buildDone runs when the effect element closes, after all attributes and children have
        // been applied.
        mEffect.buildDone();
    }

    @Override
    public Object getResult() {
        return mEffect;
    }

    public void addAnimatedValue(String id, AnimatedValue animatedValue){
        LogHelper.logVerboseString("addAnimatedValue ", id, TAG);
        mEffect.addAnimatedValue(id, animatedValue);
    }

    public void addRenderAble(Renderable renderable) {
        mEffect.addRenderAble(renderable);
    }

    public void addTexture(String id, Texture texture) {
        LogHelper.logVerboseString("addTexture ", id, TAG);
        mEffect.addTexture(id, texture);
    }

    public static final String cycleTimeTAG = "cycleTime";

    @Override
    public void setAttribute(String attributeLid, String attributeRid) {
        switch (attributeLid) {
            case "id":
                mEffect.setID(attributeRid);
                break;
            case "intime":
                // intime, outime and cycleTime use Integer.parseInt, so text such as "1.5" throws
                // NumberFormatException, which is not caught here.
                mEffect.setIntime(Integer.parseInt(attributeRid));
                break;
            case "outime":
                mEffect.setOutime(Integer.parseInt(attributeRid));
                break;
            case cycleTimeTAG:
                mEffect.setCycleTime(Integer.parseInt(attributeRid));
                break;
            case "repeat":
                // The comparison is exact and case-sensitive: "Yes", "true" and any other value
                // turn repeat off.
                if (attributeRid.equals("yes")) {
                    mEffect.setRepeat(true);
                } else {
                    mEffect.setRepeat(false);
                }
                break;
        }
    }

    /**
     * Created with the builder, so one builder produces exactly one effect.
     */
    public ExtensibleEffect mEffect = new ExtensibleEffect();
    public String TAG = "XMLEffectBuilder";
}
