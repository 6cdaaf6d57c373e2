/*
 * Runs one operation on a ThemeEditerActivity chosen by an integer action code, so one Runnable
 * type can carry several different activity updates.
 */
package themeeditor.apply;

import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils;
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;

public final class ThemeEditerActivityRunnable implements Runnable {
    public final int action;
    public final ThemeEditerActivity activity;

    /**
     * The constructor takes the activity first and the action second.
     */
    public ThemeEditerActivityRunnable(ThemeEditerActivity themeEditerActivity, int action) {
        this.action = action;
        this.activity = themeEditerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        ThemeEditerActivity themeEditerActivity = this.activity;
        // Actions 0, 1, 3 and 6 each map to one operation; any other value runs the edit mode timeout
        // handler.
        switch (action) {
            case 0:
                // -1 is Android's RESULT_OK; the result and the applying flag are set before the
                // activity is finished.
                themeEditerActivity.setResult(-1);
                themeEditerActivity.setApplying(false);
                ActivityWindowUtils.finishActivity(themeEditerActivity, false);
                break;
            case 1:
                ThemeEditerActivity.hideAodFootViewOnActivity(themeEditerActivity);
                break;
            case 3:
                ThemeEditerActivity.updateFootViewStatus(themeEditerActivity);
                break;
            case 6:
                ThemeEditerActivity.doSwitchDesktopBlurStateOnFooter(themeEditerActivity);
                break;
            default:
                // Any unmatched code, such as 2, 4 or 5, ends up here.
                ThemeEditerActivity.clearEditModeDoing(themeEditerActivity);
                break;
        }
    }
}
