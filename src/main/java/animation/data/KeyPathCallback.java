/*
 * Declares two operations, using Lottie's KeyPath and LottieValueCallback types: attaching a value
 * callback and resolving a key path into an accumulator list.
 */
package animation.data;

import com.airbnb.lottie.value.LottieValueCallback;

import com.airbnb.lottie.model.KeyPath;

import java.util.ArrayList;

public interface KeyPathCallback {

    void addValueCallback(LottieValueCallback property, Object callback);

    void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator,
                        KeyPath currentPartialKeyPath);
}
