/*
 * Builds a Sequence from its type, seed, start, end, count and id attributes and from its
 * children. At finish it gives the sequence the host effect and then calls calculate before
 * attaching to the parent. Because of that order, calculate runs only after every attribute and
 * child has been set.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Sequence;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class SequenceBuilder extends EffectItemBuilder {

    public String TAG = "SequenceBuilder";

    public Sequence mSequence = new Sequence();

    @Override
    public void addChild(EffectItemBuilder builderItem) {
        // Each child's result is cast to Renderable, so a result of any other type throws a
        // ClassCastException.
        mSequence.addChild((Renderable) builderItem.getResult());
    }

    @Override
    public void buildFinish() {
        // The host effect is set first and calculate runs next, so the parent receives a sequence
        // that has already been calculated.
        mSequence.setHostEffect(getHostEffect());
        mSequence.calculate();
        getParent().addChild(this);
    }

    @Override
    public void setAttribute(String name, String value) {
        switch (name) {
            case "type": {
                setType(value);
                break;
            }
            case "seed": {
                setSeed(value);
                break;
            }
            case "start": {
                setStart(value);
                break;
            }
            case "end": {
                setEnd(value);
                break;
            }
            case "count": {
                setCount(value);
                break;
            }
            case "id": {
                LogHelper.logVerboseString("setAttribute id ", value, TAG);
                setID(value);
                break;
            }
            default: {

            }
        }
    }

    @Override
    public Object getResult() {
        return mSequence;
    }

    private void setID(String id) {
        mSequence.setID(id);
    }

    private void setType(String typeString) {
        mSequence.setType(typeString);
    }

    private void setSeed(String seedString) {
        // Integer.parseInt throws NumberFormatException on text such as "1.5" or an empty value;
        // setCount below behaves the same way.
        int seed = Integer.parseInt(seedString);
        mSequence.setSeed(seed);
    }

    private void setStart(String startString) {
        Vector4f start = getVectorValue(startString);
        mSequence.setStart(start);
    }

    private void setEnd(String endString) {
        Vector4f end = getVectorValue(endString);
        mSequence.setEnd(end);
    }

    private void setCount(String countString) {
        int count = Integer.parseInt(countString);
        mSequence.setCount(count);
    }

}
