package themeeditor.apply;

import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils;
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;

/**
 * Runs one activity operation chosen by action.
 */
public final class ThemeEditerActivityRunnable implements Runnable {
    public final int action;
    public final ThemeEditerActivity activity;

    public ThemeEditerActivityRunnable(ThemeEditerActivity themeEditerActivity, int action) {
        this.action = action;
        this.activity = themeEditerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        ThemeEditerActivity themeEditerActivity = this.activity;
        // Actions 0 to 6 each map to one operation; any other value runs the edit mode timeout
        // handler.
        switch (action) {
            case 0:
                // -1 is Activity.RESULT_OK. The applying flag is cleared before the activity
                // finishes.
                themeEditerActivity.setResult(-1);
                themeEditerActivity.setApplying(false);
                ActivityWindowUtils.finishActivity(themeEditerActivity, false);
                break;
            case 1:
                ThemeEditerActivity.hideAodFootView2(themeEditerActivity);
                break;
            case 2:
                ThemeEditerActivity.showFootViewFor(themeEditerActivity);
                break;
            case 3:
                ThemeEditerActivity.updateFootViewStatus2(themeEditerActivity);
                break;
            case 4:
                ThemeEditerActivity.handleOnCreate(themeEditerActivity);
                break;
            case 5:
                ThemeEditerActivity.showTitleView2(themeEditerActivity);
                break;
            case 6:
                ThemeEditerActivity.switchDesktopBlurState(themeEditerActivity);
                break;
            default:
                ThemeEditerActivity.onEditModeTimeout(themeEditerActivity);
                break;
        }
    }
}
