/*
 * Sets the activity's shutDownFlag to true when run, which lets ActivityPreDrawListener stop
 * cancelling draws and remove itself on the next pre-draw.
 */
package app.wallpaper.entrance;

import com.evmerel.theme.entrance.SettingEntranceActivity;

public class ShowFlagSetter implements Runnable {
    public final SettingEntranceActivity activity;

    public ShowFlagSetter(SettingEntranceActivity settingEntranceActivity) {
        this.activity = settingEntranceActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.shutDownFlag = true;
    }
}
