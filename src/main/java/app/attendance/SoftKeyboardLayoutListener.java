/*
 * Reacts to layout passes of AttendanceActivity by reading the soft-keyboard height and, when it
 * has changed, resizing the bottom panel and the list's bottom space. A keyboard over 100 px makes
 * room for itself and hides the type title. A smaller height clears focus and restores the normal
 * spacing and title. The bottom panel's height is then animated toward the computed target.
 */
package app.attendance;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;

import app.account.BusinessAbilityHelper;
import app.fold.FoldScreenUtils;
import com.evmerel.theme.attendance.AttendanceActivity;
import com.evmerel.theme.external.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import wallpaper2.MiscHelpers;

public final class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AttendanceActivity activity;

    public SoftKeyboardLayoutListener(AttendanceActivity onSoftKeyboardHeightChangedListener) {
        this.activity = onSoftKeyboardHeightChangedListener;
    }

    public void onGlobalLayout() {
        int immHeight = BusinessAbilityHelper.getImmHeight(activity.getBaseContext());
        MiscHelpers.logInt("inputheight = ", immHeight, "AttendanceActivityTag");
        // lastPauseState holds the height seen on the previous pass. An unchanged height returns
        // at once, because global layout fires on many passes that do not involve the keyboard.
        if (activity.lastPauseState == immHeight) {
            PluginUtils.appendAndLog(new StringBuilder("return  mPreSoftHeight = "), activity.lastPauseState,
                    "AttendanceActivityTag");
            return;
        } else {
            // The height is stored before the null-panel check, so a change seen while bottomPanel
            // is null is consumed and not handled again.
            activity.lastPauseState = immHeight;
        }
        if (activity.bottomPanel == null) {
            return;
        }
        // The starting target is a fixed dimen_427 on the inner fold screen and the panel's
        // current height otherwise.
        int dimensionPixelSize = FoldScreenUtils.isInnerScreen() ? activity.getResources().getDimensionPixelSize(R.dimen.dimen_427) : activity.bottomPanel.getHeight();
        if (immHeight > 100) {
            // The target rises to keyboard height plus dimen_127 only when that sum is larger. For
            // example, a 900 px keyboard with dimen_127 at 300 px gives 1200, which replaces a 700
            // px panel height.
            int dimensionPixelSize2 = immHeight + activity.getResources().getDimensionPixelSize(R.dimen.dimen_127);
            if (dimensionPixelSize2 >= dimensionPixelSize) {
                dimensionPixelSize = dimensionPixelSize2;
            }
            // The newer layout pads the RecyclerView itself, while the older one grows the
            // adapter's last spacer; each path posts a PaddingRunnable with its own mode.
            if (activity.newEditableWidget) {
                activity.recyclerView.setPadding(activity.recyclerView.getPaddingLeft(), activity.recyclerView.getPaddingTop(), activity.recyclerView.getPaddingRight(), DensityUtil.dp2px(20.0f) + immHeight);
                activity.scrollView.post(new PaddingRunnable(this, 0));
            } else if (activity.dataAdapter != null) {
                activity.dataAdapter.setLastItemViewHeight(DensityUtil.dp2px(20.0f) + immHeight);
                activity.scrollView.post(new PaddingRunnable(this, 1));
            }
            if (activity.titleTypeView != null && activity.titleTypeView.getVisibility() == 0) {
                activity.titleTypeView.setVisibility(8);
            }
            if (!activity.newEditableWidget && activity.dataAdapter != null && activity.dataAdapter.getSubTitle() != null && activity.dataAdapter.getSubTitle().getVisibility() == 0) {
                activity.dataAdapter.getSubTitle().setVisibility(8);
            }
        } else {
            ThemeLog.i("AttendanceActivityTag", "softkey dissmiss set 20 ");
            // Focus is cleared when the keyboard goes, so no edit field keeps the cursor without a
            // keyboard.
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
            if (activity.newEditableWidget) {
                activity.recyclerView.setPadding(activity.recyclerView.getPaddingLeft(), activity.recyclerView.getPaddingTop(), activity.recyclerView.getPaddingRight(), DensityUtil.dp2px(48.0f));
            } else if (activity.dataAdapter != null) {
                activity.dataAdapter.setLastItemViewHeight(DensityUtil.dp2px(20.0f));
            }
            if (activity.titleTypeView != null && activity.titleTypeView.getVisibility() == 8 && !activity.newEditableWidget) {
                activity.titleTypeView.setVisibility(0);
            }
            if (!activity.newEditableWidget && activity.dataAdapter != null && activity.dataAdapter.getSubTitle() != null && activity.dataAdapter.getSubTitle().getVisibility() == 8) {
                activity.dataAdapter.getSubTitle().setVisibility(0);
            }
        }
        // The animation starts from the panel's current layout-params height.
        int height = activity.bottomPanel.getLayoutParams().height;
        // The panel animates only when its height actually changes: 200 ms with an ease-out curve,
        // and each frame's value is applied by AnimatedHeightListener.
        if (dimensionPixelSize != height) {
            ValueAnimator ofInt = ValueAnimator.ofInt(height, dimensionPixelSize);
            ofInt.addUpdateListener(new AnimatedHeightListener(this));
            ofInt.setDuration(200L);
            ofInt.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
            ofInt.start();
        }
    }
}
