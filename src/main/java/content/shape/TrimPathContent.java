/*
 * Turns a trim-path model into three live scalar animations for start, end and offset, registers
 * each with the given ApplyState, and listens to all three itself. Whenever any of them changes,
 * onValueChanged passes the change on to every listener added through addListener. Dependents
 * therefore subscribe once here instead of to three animations each.
 */
package content.shape;

import app.flip.brush.KeyframeAnimation;
import app.flip.brush.KeyframeListener;
import app.flip.brush.ScalarKeyframeAnimation;
import app.layer.ApplyState;
import app.trimpath.TrimPathModel;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public final class TrimPathContent implements CustomLogicListener, KeyframeListener {
    public final ScalarKeyframeAnimation endAnimation;
    public final ScalarKeyframeAnimation offsetAnimation;
    public final ScalarKeyframeAnimation startAnimation;
    public final ArrayList listeners = new ArrayList();
    public final boolean multipleTrims;
    public final ShapeTrimPath.Type trimType;

    public TrimPathContent(ApplyState lottieDrawable, TrimPathModel trimPathContent) {
        // Throws a NullPointerException here if the model is null, before any field is read.
        trimPathContent.getClass();
        this.multipleTrims = trimPathContent.multipleTrims;
        this.trimType = trimPathContent.type;
        KeyframeAnimation createAnimation = trimPathContent.start.createAnimation();
        this.startAnimation = (ScalarKeyframeAnimation) createAnimation;
        KeyframeAnimation createAnimation2 = trimPathContent.end.createAnimation();
        this.endAnimation = (ScalarKeyframeAnimation) createAnimation2;
        KeyframeAnimation createAnimation3 = trimPathContent.offset.createAnimation();
        this.offsetAnimation = (ScalarKeyframeAnimation) createAnimation3;
        // Registering with the drawable and subscribing are separate steps; this object hears
        // changes only through the addUpdateListener calls below.
        lottieDrawable.addAnimation(createAnimation);
        lottieDrawable.addAnimation(createAnimation2);
        lottieDrawable.addAnimation(createAnimation3);
        createAnimation.addUpdateListener(this);
        createAnimation2.addUpdateListener(this);
        createAnimation3.addUpdateListener(this);
    }

    public final void addListener(KeyframeListener keyframeListener) {
        this.listeners.add(keyframeListener);
    }

    @Override
    public final void onValueChanged() {
        // Listeners are notified in the order they were added, and one added during the loop is
        // still reached because size is read again on each pass.
        int i = 0;
        while (true) {
            ArrayList arrayList = this.listeners;
            if (i < arrayList.size()) {
                ((KeyframeListener) arrayList.get(i)).onValueChanged();
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void setContents(List list, List list2) {
    }
}
