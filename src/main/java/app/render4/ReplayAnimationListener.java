/*
 * Drives the animation of one item. On each frame it queues a CropTaskRunnable2 for the GL thread
 * with that item's state and the animator, stores the animated value in the item's
 * ItemAnimationState, and clears running once the value reaches 1. When a frame reaches 1 while
 * the controller's state is enabled, it ends the replay: the select view's playing flag, visible
 * ids and pending animation callbacks are cleared, then the controller is disabled, its cancel
 * animator cancelled and its selection emptied.
 */
package app.render4;

import android.animation.ValueAnimator;

import com.evmerel.theme.crop.CropTaskRunnable2;
import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;
import com.vivo.livetextsdk.widget.cutout.CutoutSelectTextView;
import com.vivo.livetextsdk.widget.cutout.GLTextureView;

import app.util2.LiveTextLog;

import java.util.ArrayList;
import java.util.List;

public final class ReplayAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final List items;
    public final int index;
    public final List selected;
    public final GLTextureView view;
    public final SurfaceAnimController controller;

    public ReplayAnimationListener(SurfaceAnimController controller, int index, CutoutGLTextureView view, List selected, ArrayList items) {
        this.controller = controller;
        this.index = index;
        this.view = view;
        this.selected = selected;
        this.items = items;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SurfaceAnimController controller = this.controller;
        int i = this.index;
        // index must lie within itemStates, or get throws IndexOutOfBoundsException.
        ItemAnimationState state = (ItemAnimationState) controller.itemStates.get(i);
        List list = this.selected;
        view.queueEvent(new CropTaskRunnable2(this, state, valueAnimator, list, i, items));
        float animatedValue = (float) valueAnimator.getAnimatedValue();
        state.value = animatedValue;
        if (state.running && animatedValue == 1.0f) {
            state.running = false;
        }
        if (animatedValue == 1.0f && controller.state.enabled) {
            ViewWrapper viewWrapper = controller.callback;
            if (viewWrapper != null) {
                ReplayListener replayListener = ((CutoutGLTextureView) viewWrapper.view).replayListener;
                if (replayListener != null) {
                    // The cast assumes the replay listener is a ViewWrapper whose view is a
                    // CutoutSelectTextView; any other implementation throws ClassCastException.
                    ViewWrapper viewWrapper2 = (ViewWrapper) replayListener;
                    LiveTextLog.debug("CutoutSelectTextView", "replay dynamicPic");
                    CutoutSelectTextView selectView = (CutoutSelectTextView) viewWrapper2.view;
                    selectView.mGestureHandler.playing = false;
                    selectView.mVisibleIds.clear();
                    selectView.animHandler.removeCallbacksAndMessages(null);
                }
            }
            // Runs even with no callback or listener; because enabled is now false, later frames
            // at 1 do not repeat this reset.
            controller.state.enabled = false;
            controller.cancelAnimator.cancel();
            controller.selection.clear();
        }
    }
}
