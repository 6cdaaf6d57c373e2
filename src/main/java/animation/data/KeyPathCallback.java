package animation.data;

import app.keyframe.ValueCallback2;

import com.airbnb.lottie.model.KeyPath;

import java.util.ArrayList;

public interface KeyPathCallback {

    void addValueCallback(ValueCallback2 property, Object callback);

    /**
     * Results are added to the caller's accumulator rather than returned.
     */
    void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator,
                        KeyPath currentPartialKeyPath);
}
