/*
 * Turns a keyframe element into a KeyFrame that holds a time and up to three float components.
 * When the element closes, the builder passes itself to its parent.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.KeyFrame;

public class KeyframeBuilder extends EffectItemBuilder {
    public KeyFrame mKeyFrame = new KeyFrame();
    public static final String timeTAG = "time";
    public static final String valueTAG = "value";

    @Override
    public void addChild(EffectItemBuilder builderItem) {

    }

    @Override
    public void buildFinish() {
        mParent.addChild(this);
    }

    @Override
    public void setAttribute(String name, String value) {
        switch (name) {
            case timeTAG: {
                float time = parseFloatString(value);
                mKeyFrame.setTime(time);
                break;
            }
            case valueTAG: {
                String[] values = value.split(" ");
                // There are always exactly three slots: tokens after the third are ignored and
                // missing ones stay 0, so "0.5 1" becomes (0.5, 1, 0).
                float[] realValue = new float[3];
                for (int i = 0; i < values.length; i++) {
                    if (i < 3) {
                        realValue[i] = parseFloatString(values[i]);
                    } else {
                        break;
                    }
                }
                mKeyFrame.setKeyValue(realValue[0], realValue[1], realValue[2]);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public Object getResult() {
        return mKeyFrame;
    }
}
