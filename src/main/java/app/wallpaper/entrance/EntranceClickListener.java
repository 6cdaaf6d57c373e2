/*
 * Click handler whose behaviour is fixed by the action code given at construction. Action 0
 * finishes the activity through finishSelf, and any other value smoothly scrolls the activity's
 * scroll view back to the top.
 */
package app.wallpaper.entrance;

import android.view.View;

import com.evmerel.theme.entrance.SettingEntranceActivity;

public final class EntranceClickListener implements View.OnClickListener {
    public final int action;
    public final SettingEntranceActivity activity;

    public EntranceClickListener(SettingEntranceActivity settingEntranceActivity, int action) {
        this.action = action;
        this.activity = settingEntranceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SettingEntranceActivity settingEntranceActivity = this.activity;
                int defaultFlag = SettingEntranceActivity.DEFAULT_FLAG;
                settingEntranceActivity.finishSelf();
                return;
            default:
                // Scrolling to (0, 0) returns both axes to the origin, which is the top-left of
                // the scroll content.
                this.activity.scrollView.smoothScrollTo(0, 0);
                return;
        }
    }
}
