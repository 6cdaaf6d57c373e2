/*
 * Docks a dialog's window to the bottom edge, at full width and content height, with one of three
 * window animation styles.
 */
package ai.core;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.vivo.mirafen.share.R;

public class BottomDialogWindow {
    public final static int smallAnimRes = R.style.share_sdk_BottomDialogSmallAnimation;
    public final static int middleAnimRes = R.style.share_sdk_BottomDialogMiddleAnimation;
    public final static int largeAnimRes = R.style.share_sdk_BottomDialogLargeAnimation;

    /**
     * A null window is ignored; the edited attributes take effect only once setAttributes hands
     * them back to the window.
     */
    public static void setBottomDialogWindow(final Window dialogWindow, int AnimationRes) {
        if (dialogWindow == null) {
            return;
        }
        LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.MATCH_PARENT;
        dialogWindow.setWindowAnimations(AnimationRes);
        dialogWindow.setAttributes(lp);
    }
}
