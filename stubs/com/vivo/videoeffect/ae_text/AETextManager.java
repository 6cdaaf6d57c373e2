// Stands in for the video effect SDK's AE text manager: the texts of a template's text slots.
// Positions and durations come from the native engine, which is absent, so they are unknown (null).
package com.vivo.videoeffect.ae_text;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class AETextManager {
    private String mResPath;
    private final ArrayList<Object> mTextConfigs = new ArrayList<>();
    private final ArrayList<String> mTexts = new ArrayList<>();

    public void setTextConfigList(String resPath, ArrayList configs) {
        mResPath = resPath;
        mTextConfigs.clear();
        mTextConfigs.addAll(configs);
    }

    public void setTextList(List texts) {
        mTexts.clear();
        for (Object text : texts) {
            mTexts.add(text == null ? null : text.toString());
        }
    }

    public String getTextByIndex(int index) {
        return index >= 0 && index < mTexts.size() ? mTexts.get(index) : null;
    }

    public void setTextByIndex(int index, String text) {
        while (mTexts.size() <= index) {
            mTexts.add(null);
        }
        mTexts.set(index, text);
    }

    public PointF getTextDurationByIndex(int index) {
        return null;
    }

    public RectF getTextPosByIndex(int index) {
        return null;
    }
}
