package com.evmerel.theme.themeEditer.widget;

import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.callback.ActionCallback;
import kotlin.Unit;

/**
 * One callback class covers every step of the 3D switch. actionType selects the step, and each
 * branch returns Unit to satisfy ActionCallback.
 */
public final class WallPaper3DSwitchAction implements ActionCallback {
    public final int actionType;
    public final WallPaper3DSwitchView switchView;

    public WallPaper3DSwitchAction(WallPaper3DSwitchView switchView, int actionType) {
        this.actionType = actionType;
        this.switchView = switchView;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;

        switch (actionType) {
            case 0 -> {
                // A stored true, or no stored value at all, posts SwitchTaskRunnable after 180 ms.
                // A stored false notifies the 3D change, with step 1 (loading) on success and step 2
                // (off) on error.
                if (MmkvUtils.getBooleanValue(switchView.getKEY_3D_BETA_DIALOG_SHOW(), true)) {
                    switchView.postDelayed(new SwitchTaskRunnable(19, switchView), 180L);
                } else {
                    switchView.notify3DStateChange(new WallPaper3DSwitchAction(switchView, 1), new WallPaper3DSwitchAction(switchView, 2), true);
                }
                return unit;
            }
            case 1 -> {
                switchView.runOnMainThread(new WallPaper3DSwitchAction(switchView, 5));
                return unit;
            }
            case 2 -> {
                switchView.runOnMainThread(new WallPaper3DSwitchAction(switchView, 6));
                return unit;
            }
            // Steps 3 and 4 set the checked and unchecked end states; the selected flag is the
            // checked state that the accessibility description reads.
            case 3 -> {
                switchView.stopLoadingAnimation();

                switchView.getSwitchImage().setImageResource(R.drawable.ic_3d_switch);
                switchView.setSelected(true);
                switchView.setLoading(false);
                switchView.updateAccessibilityDesc();
                ThemeUtils.setNightMode(switchView, 0);
                return unit;
            }
            case 4 -> {
                switchView.stopLoadingAnimation();

                switchView.getSwitchImage().setImageResource(R.drawable.ic_3d_switch);
                switchView.setSelected(false);
                switchView.setLoading(false);
                switchView.updateAccessibilityDesc();
                ThemeUtils.setNightMode(switchView, 0);
                return unit;
            }
            case 5 -> {
                switchView.setLoadingState();
                return unit;
            }
            case 6 -> {
                switchView.set3DOffState();
                return unit;
            }
            // Steps 7 and 8 mirror steps 1 and 2. Each runs loading (9) or off (10) on the main
            // thread.
            case 7 -> {
                switchView.runOnMainThread(new WallPaper3DSwitchAction(switchView, 9));
                return unit;
            }
            case 8 -> {
                switchView.runOnMainThread(new WallPaper3DSwitchAction(switchView, 10));
                return unit;
            }
            case 9 -> {
                switchView.setLoadingState();
                return unit;
            }
            // Every value not matched above, including 10, lands here and turns 3D off.
            default -> {
                switchView.set3DOffState();
                return unit;
            }
        }
    }
}
