/*
 * Acts as a keyframe animation with no keyframes whose value always comes from its Lottie value
 * callback for one fixed shader object. That object is passed as both the start and end value, and
 * the current progress fills all three progress arguments.
 */
package app.flip.brush;

import app.keyframe.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public final class ShaderBrush extends KeyframeAnimation {
    public final Object value;

    public ShaderBrush(LottieValueCallback valueCallback, Object shader) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
        this.value = shader;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public float getEndProgress() {
        return 1.0f;
    }

    @Override
    public Object getValue() {
        // valueCallback is used without a null check here, so getValue needs a non-null callback
        // from the constructor.
        return this.valueCallback.resolveValue(0.0f, 0.0f, this.value, this.value, this.progress, this.progress, this.progress);
    }

    @Override
    public Object getValueForKeyframe(Keyframe keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override
    public void notifyListeners() {
        if (this.valueCallback != null) {
            super.notifyListeners();
        }
    }
}
