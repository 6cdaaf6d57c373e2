/*
 * Applies a boolean applying value to a ThemeEditerActivity in one of three ways chosen by an
 * action code. Code 0 sets the activity's applying flag and logs it, code 1 passes the value to
 * the AOD foot view switch, and any other code passes it to the title edit mode.
 */
package themeeditor.apply;

import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;
import com.evmerel.theme.utils.ThemeLog;

public final class ThemeEditerApplyingRunnable implements Runnable {
    public final int action;
    public final ThemeEditerActivity activity;
    public final boolean applying;

    public ThemeEditerApplyingRunnable(ThemeEditerActivity themeEditerActivity, boolean applying, int action) {
        this.action = action;
        this.activity = themeEditerActivity;
        this.applying = applying;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        boolean applying = this.applying;
        ThemeEditerActivity themeEditerActivity = this.activity;
        switch (action) {
            case 0:
                themeEditerActivity.setApplying(applying);
                // Logged under the ThemeEditerApplyManager tag, so these entries appear with the
                // manager's logs.
                ThemeLog.d("ThemeEditerApplyManager", "setEditApplying " + applying);
                break;
            case 1:
                ThemeEditerActivity.doSwitchAodFootView2(themeEditerActivity, applying);
                break;
            default:
                // Every code except 0 and 1 reaches this branch.
                ThemeEditerActivity.applyTitleEditMode(themeEditerActivity, applying);
                break;
        }
    }
}
