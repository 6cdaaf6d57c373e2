/*
 * Routes the four animator lifecycle callbacks to one widget, picked by the mode given at
 * construction. The target is kept as a plain Object and cast inside each case, so the mode and
 * the target's type must match or a ClassCastException is thrown when the callback fires. Only a
 * few pairs do real work: the end of an animation reveals a privacy compliance view's content or
 * clears and collapses a search history view, cancel or end finishes closing a window, end
 * schedules a snack popup's dismissal, and start plays a haptic pulse for a fast-scroll
 * controller. Every other pairing returns without effect.
 */
package app.privacy;

import android.animation.Animator;
import android.os.Vibrator;
import android.provider.Settings;

import app.point.ui.SnackBarPopWin;
import app.scrollbar.FastScrollController;
import com.evmerel.theme.reslist.SearchHistoryListener;
import app.tips.LorvoVioWindowBase;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.torviria.widget.searchhistory.VSearchHistoryView;
import com.vivo.vivowidget.AnimButton;

import java.lang.reflect.Method;

/**
 * Dispatches Animator.AnimatorListener callbacks to the target selected by mode (0..6 and default).
 */
public final class AnimatorDispatcher implements Animator.AnimatorListener {
    /**
     * Chooses the switch branch in every callback and is fixed for the life of the instance, so
     * one dispatcher serves exactly one widget role.
     */
    public final int mode;
    /**
     * Is cast to a different widget class depending on mode, so callers must pair each mode with
     * the matching object.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a wrong mode and target pairing only shows up later, as a cast
     * failure inside a callback.
     */
    public AnimatorDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                return;
            case 4:
                LorvoVioWindowBase lorvoVioWindowBase = (LorvoVioWindowBase) this.target;
                // Cancel and end both close the window without animation, then hide the
                // layout (INVISIBLE) and clear dismissing.
                LorvoVioWindowBase.dismissWithoutAnimation(lorvoVioWindowBase);
                lorvoVioWindowBase.layout.setVisibility(4);
                lorvoVioWindowBase.dismissing = false;
                return;
            case 6:
                ((AnimButton) this.target).getClass();
                return;
            case 5:
                return;
            default:
                ((com.vivo.widget.common.AnimButton) this.target).getClass();
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // The flag is static, so it is set for every instance, not just target. It is set
                // before showContentView() runs.
                VBasePrivacyComplianceView.announceOnFocus = true;
                ((VBasePrivacyComplianceView) this.target).showContentView();
                return;
            case 1:
                return;
            // The order matters: entries are cleared and the expanded flag reset before the
            // listener hears onDeleteAll, so the listener sees an empty list.
            case 2:
                VSearchHistoryView vSearchHistoryView = (VSearchHistoryView) this.target;
                // Clears the entries, then reports the deletion only if a listener is registered.
                vSearchHistoryView.tagItems.clear();
                vSearchHistoryView.isExpandedState = false;
                SearchHistoryListener searchHistoryListener = vSearchHistoryView.listener;
                if (searchHistoryListener != null) {
                    searchHistoryListener.onDeleteAll();
                }
                // The adapter's delete-all flag is cleared before the height animation starts, and
                // the view is shrunk to height 0 before it leaves delete-all mode.
                vSearchHistoryView.historyAdapter.deleteAllAnimating = false;
                vSearchHistoryView.animateViewHeight(vSearchHistoryView, 0, true);
                vSearchHistoryView.exitDeleteAllModes();
                return;
            case 4:
                LorvoVioWindowBase lorvoVioWindowBase = (LorvoVioWindowBase) this.target;
                // On a normal end the window runs finishDismiss, while on cancel it closes without
                // animation. Both paths then hide the layout and clear dismissing.
                LorvoVioWindowBase.finishDismiss(lorvoVioWindowBase);
                lorvoVioWindowBase.layout.setVisibility(4);
                lorvoVioWindowBase.dismissing = false;
                return;
            case 5:
                ((SnackBarPopWin) this.target).scheduleDismiss(500L);
                return;
            case 6:
                ((AnimButton) this.target).getClass();
                return;
            default:
                ((com.vivo.widget.common.AnimButton) this.target).getClass();
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // Repeats are ignored for modes 0 through 5.
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return;
            case 6:
                ((AnimButton) this.target).getClass();
                return;
            default:
                ((com.vivo.widget.common.AnimButton) this.target).getClass();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                // Plays a vendor haptic effect when haptic feedback is enabled in system settings
                FastScrollController controller = (FastScrollController) this.target;
                // The controller's own flag is checked first, so the system setting is read only
                // when haptics are enabled there.
                if (!controller.hapticEnabled) {
                    return;
                }
                Vibrator vibrator = controller.vibrator;
                // The setting defaults to 1, so a device with no such setting is treated as having
                // haptics on; only an explicit 0 suppresses the pulse.
                if (vibrator == null || Settings.System.getInt(controller.context.getContentResolver(), "haptic_feedback_enabled", 1) == 0) {
                    return;
                }
                try {
                    Class<?> cls = vibrator.getClass();
                    Class<?>[] parameterTypes = new Class[3];
                    Class cls2 = Integer.TYPE;
                    parameterTypes[0] = cls2;
                    parameterTypes[1] = Long.TYPE;
                    parameterTypes[2] = cls2;
                    // The lookup searches only methods declared on the vibrator's runtime class,
                    // so a method inherited from a superclass is not found and ends in the catch
                    // below.
                    Method declaredMethod = cls.getDeclaredMethod("vibratorPro", parameterTypes);
                    if (declaredMethod != null) {
                        declaredMethod.invoke(vibrator, 113, -1, -1);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    VLogUtils.e(e.getMessage());
                    return;
                }
            case 6:
                ((AnimButton) this.target).getClass();
                return;
            case 2:
            case 3:
            case 4:
            case 5:
                return;
            default:
                ((com.vivo.widget.common.AnimButton) this.target).getClass();
                return;
        }
    }
}
