/*
 * Every method here has an empty body and ignores its arguments, so no hover target is kept.
 */
package com.vivo.widget.hover;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.vivo.widget.hover.core.MultiShadowHelper;
import com.vivo.widget.hover.scene.SingleScene;

// Stands in for com.vivo.widget.hover.HoverEffect of the vendor SDK, which the build lacks.
public class HoverEffect {
    public HoverEffect() {
    }
    public HoverEffect(ViewGroup p0) {
    }
    public void clearTargetsByParent(ImageView p0) {}
    public void updateTargetsPosition(ImageView p0) {}
    public void setHoverEventHelper(MultiShadowHelper p0) {}
    public void updateEffectState() {}
    public void resetPointer(boolean p0) {}
    public void dispatchTouchEvent(MotionEvent p0) {}
    public void dispatchHoverEvent(MotionEvent p0) {}
    public void destroyEffect() {}
    public void addHoverTarget(Object p0, SingleScene p1, int p2, int p3, int p4) {}
}
