/*
 * Dispatches Handler messages to a SelectTextView, and messageType, fixed at construction, decides
 * the target's class and which codes apply. Type 0 treats the target as a PhotoSelectPhotoView and
 * reacts only to what 0, by starting a drag of its selected text. Any other type treats it as a
 * PhotoSelectTextView: what 0 and 1 show the cursor while a press is pending, 2 runs onLongPress,
 * 3 clears the selection, 4 forwards arg1 to a menu action, 5 starts a text drag, 6 starts the
 * cutout end animation, and 7 and 8 reset the selection and run a menu action for the selected
 * text. Every path returns false.
 */
package com.vivo.livetextsdk.widget;

import android.content.ClipData;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;
import com.vivo.livetextsdk.widget.cutout.CutoutSelectTextView;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.analytics.DnsResolver;
import app.analytics.DragDropManager;
import app.analytics.TextDragShadowBuilder;
import platform.SupportUtils;
import app.render4.SurfaceAnimController;
import app.util2.GlobalScopeHolder;
import app.util2.LiveTextLog;

public final class SelectMessageHandler implements Handler.Callback {
    /**
     * messageType 0 requires a PhotoSelectPhotoView target and any other value a
     * PhotoSelectTextView; the wrong class makes the cast in handleMessage throw
     * ClassCastException.
     */
    public final int messageType;
    public final SelectTextView target;

    public SelectMessageHandler(SelectTextView target, int messageType) {
        this.messageType = messageType;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int messageType = this.messageType;
        SelectTextView target = this.target;
        switch (messageType) {
            case 0:
                // For the photo view only what 0 does anything; every other code returns false
                // without effect.
                if (message.what == 0) {
                    PhotoSelectPhotoView view = (PhotoSelectPhotoView) target;
                    int noFlag = PhotoSelectPhotoView.NO_FLAG;
                    // A drag starts only if the device supports dragging, the view has a selection
                    // and the selected text is non-empty; the text travels as plain ClipData
                    // labelled "livetext text".
                    if (SupportUtils.isSupportDrag(view.getContext())) {
                        String selected = String.valueOf(view.isSelected);
                        SelectGestureState selectGestureState = view.mGestureHandler;
                        selectGestureState.getClass();
                        LiveTextLog.debug("PhotoSelectPhotoView", "startPicOrTextDrag  mIsSelected=" + selected + "  downEventInfo.isTouchOnPic=false");
                        if (view.isSelected) {
                            String selectText = view.getSelectText();
                            if (!selectText.isEmpty()) {
                                TextView createTextShadowView = androidx.profileinstaller.e_2.z(selectText);
                                TextDragShadowBuilder textDragShadowBuilder = new TextDragShadowBuilder(createTextShadowView);
                                ClipData newPlainText = ClipData.newPlainText("livetext text", selectText);
                                DragDropManager.INSTANCE.getClass();
                                DragDropManager.INSTANCE.executeDragAndDrop(newPlainText, textDragShadowBuilder, view, null);
                            }
                        }
                    }
                }
                // False lets the Handler continue to its own handleMessage, so this callback never
                // claims a message as consumed.
                return false;
            default:
                PluginUtils.appendIntAndLog(new StringBuilder("msg="), message.what, "PhotoSelectTextView");
                int what = message.what;
                // Codes 0 and 1 bypass this chain and share the cursor path at the end; 4 returns
                // at once, and every other code, unknown ones included, returns false after the
                // chain.
                if (what != 0 && what != 1) {
                    if (what == 2) {
                        ((PhotoSelectTextView) target).onLongPress();
                    } else if (what == 3) {
                        PhotoSelectTextView photoSelectTextView = (PhotoSelectTextView) target;
                        photoSelectTextView.deselectAll();
                        PhotoSelectTextView.resetSelectionFromHandler(photoSelectTextView);
                    } else if (what == 4) {
                        PhotoSelectTextView.onMenuActionFromHandler((PhotoSelectTextView) target, message.arg1);
                        return false;
                    } else if (what == 5) {
                        PhotoSelectTextView photoSelectTextView2 = (PhotoSelectTextView) target;
                        // The magnifier is dismissed before any drag checks, so it closes even
                        // when no drag follows.
                        photoSelectTextView2.dismissMagnifier();
                        LiveTextLog.debug("PhotoSelectTextView", "startDrag");
                        if (SupportUtils.isSupportDrag(photoSelectTextView2.getContext())) {
                            String selectText2 = photoSelectTextView2.getSelectText();
                            // This drag needs the same non-empty selected text, but labels the
                            // clip "Label" and passes "livedragText" where the photo view passes
                            // null.
                            if (!selectText2.isEmpty() && photoSelectTextView2.isSelected) {
                                TextView createTextShadowView2 = androidx.profileinstaller.e_2.z(selectText2);
                                TextDragShadowBuilder textDragShadowBuilder2 = new TextDragShadowBuilder(createTextShadowView2);
                                ClipData newPlainText2 = ClipData.newPlainText("Label", selectText2);
                                DragDropManager.INSTANCE.getClass();
                                DragDropManager.INSTANCE.executeDragAndDrop(newPlainText2, textDragShadowBuilder2, photoSelectTextView2, "livedragText");
                            }
                        }
                    } else if (what == 6) {
                        // animatorState becomes STATE_END_BG even without a GL texture view; only
                        // when one is attached are its controller's paused, isPlaying and
                        // state.enabled flags set before startPendingAnimations runs.
                        CutoutSelectTextView cutoutSelectTextView = (PhotoSelectTextView) target;
                        cutoutSelectTextView.animatorState = "STATE_END_BG";
                        CutoutGLTextureView cutoutGLTextureView = cutoutSelectTextView.glTextureView;
                        if (cutoutGLTextureView != null) {
                            SurfaceAnimController gLSurfaceAnimControl = cutoutGLTextureView.animControl;
                            gLSurfaceAnimControl.getClass();
                            LiveTextLog.debug("GLSurfaceAnimControl", "startGoneAniByDynamicPic");
                            gLSurfaceAnimControl.paused = true;
                            gLSurfaceAnimControl.isPlaying = Boolean.TRUE;
                            gLSurfaceAnimControl.state.enabled = true;
                            gLSurfaceAnimControl.startPendingAnimations();
                        }
                    } else if (what == 7) {
                        PhotoSelectTextView photoSelectTextView3 = (PhotoSelectTextView) target;
                        // what 7 needs a drag recorded in the gesture state; what 8 does the same
                        // reset and menu action without that check.
                        if (photoSelectTextView3.mGestureHandler.dragStarted) {
                            int defaultIndex = PhotoSelectTextView.DEFAULT_INDEX;
                            if (photoSelectTextView3.isSelected) {
                                photoSelectTextView3.resetSelection();
                                String selectText3 = photoSelectTextView3.getSelectText();
                                // The action argument comes from findNerFlag, given hitCache,
                                // endPos and the selected text read after resetSelection.
                                photoSelectTextView3.onMenuAction(photoSelectTextView3.findNerFlag(photoSelectTextView3.hitCache, photoSelectTextView3.endPos, selectText3));
                            }
                        }
                    } else if (what == 8) {
                        PhotoSelectTextView photoSelectTextView4 = (PhotoSelectTextView) target;
                        int defaultIndex = PhotoSelectTextView.DEFAULT_INDEX;
                        if (photoSelectTextView4.isSelected) {
                            photoSelectTextView4.resetSelection();
                            String selectText4 = photoSelectTextView4.getSelectText();
                            photoSelectTextView4.onMenuAction(photoSelectTextView4.findNerFlag(photoSelectTextView4.hitCache, photoSelectTextView4.endPos, selectText4));
                        }
                    }
                    return false;
                }
                PhotoSelectTextView photoSelectTextView5 = (PhotoSelectTextView) target;
                SelectGestureState selectGestureState2 = photoSelectTextView5.mGestureHandler;
                float downX = selectGestureState2.downX;
                float downY = selectGestureState2.downY;
                // Reached only for what 0 and 1: the cursor is shown and the selection reset only
                // while the gesture state's pending flag is set, otherwise nothing happens.
                if (Math.abs(downX - downX) < 10.0f && Math.abs(selectGestureState2.downY - downY) < 10.0f && selectGestureState2.pending) {
                    int defaultIndex = PhotoSelectTextView.DEFAULT_INDEX;
                    photoSelectTextView5.showCursor();
                    photoSelectTextView5.resetSelection();
                    // Only what 0 also marks the gesture handled and calls vibratePro(5); what 1
                    // stops after resetting.
                    if (message.what == 0) {
                        photoSelectTextView5.mGestureHandler.handled = true;
                        GlobalScopeHolder.globalScope.getClass();
                        DnsResolver.CameraVibrator.INSTANCE.vibratePro(5);
                    }
                }
                return false;
        }
    }
}
