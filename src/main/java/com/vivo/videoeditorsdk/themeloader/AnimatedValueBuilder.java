/*
 * Gathers key frames and animated parts into one AnimatedValue and, when the element ends,
 * registers it with the host effect under its id attribute instead of passing it to the parent
 * builder.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.AnimatedPart;
import com.vivo.videoeditorsdk.theme.AnimatedValue;
import com.vivo.videoeditorsdk.theme.KeyFrame;

public class AnimatedValueBuilder extends EffectItemBuilder {
    public AnimatedValueBuilder(){
    }

    public static final String IDTAG = "id";

    public AnimatedValue mAnimatedValue = new AnimatedValue();
    public String mAnimatedID;

    @Override
    public void addChild(EffectItemBuilder child) {
        Object result = child.getResult();
        // Children are sorted by exact class: KeyFrame results become key frames, AnimatedPart
        // results become parts, and anything else is dropped.
        if (result.getClass() == KeyFrame.class) {
            mAnimatedValue.addKeyFrame((KeyFrame)result);
        } else if (result.getClass() == AnimatedPart.class) {
            mAnimatedValue.addPart((AnimatedPart)result);
        }
    }

    @Override
    public void buildFinish() {
        mAnimatedValue.checkTime();
        // Registration uses mAnimatedID, so without an "id" attribute the value is registered
        // under null.
        getHostEffect().addAnimatedValue(mAnimatedID, mAnimatedValue);
    }

    @Override
    public Object getResult() {
        // The value reaches the effect through the host, not the parent, so any caller of
        // getResult gets null here.
        return null;
    }

    @Override
    public void setAttribute(String attributeLid, String attributeRid) {
        switch (attributeLid) {
            case IDTAG:
                mAnimatedID = new String(attributeRid);
                mAnimatedValue.setID(mAnimatedID);
                break;
        }
    }
}
