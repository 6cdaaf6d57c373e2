/*
 * Collects key frames into an AnimatedPart while its element is read, then hands itself to the
 * parent builder, which takes the part through getResult.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.AnimatedPart;
import com.vivo.videoeditorsdk.theme.KeyFrame;

public class AnimatedPartBuilder extends EffectItemBuilder{
    public AnimatedPartBuilder(){
    }

    public AnimatedPart mAnimatedPart = new AnimatedPart();

    @Override
    public void addChild(EffectItemBuilder child) {
        Object result = child.getResult();
        // Exact class comparison, so a KeyFrame subclass is dropped along with any other child
        // result; a null child result makes getClass throw NullPointerException.
        if (result.getClass() == KeyFrame.class) {
            mAnimatedPart.addKeyFrame((KeyFrame) result);
        }
    }

    @Override
    public void buildFinish() {
        getParent().addChild(this);
    }

    @Override
    public Object getResult() {
        return mAnimatedPart;
    }

    @Override
    public void setAttribute(String attributeLid, String attributeRid) {
        switch (attributeLid) {
            // Only the "type" attribute is used; any other attribute name is ignored.
            case "type":
                mAnimatedPart.setType(attributeRid);
                break;
        }
    }
}
