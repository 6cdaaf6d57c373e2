/*
 * Routes the settings push notification preference to one of two screens. When
 * PushMsgUtils.isNewUserAndAbove9 returns true, the system notification settings activity opens
 * for this app. Otherwise the app's own ThemeSettings page opens with pageType 102. The
 * is_new_user preference value, defaulting to false, is read for the log line only.
 */
package app.settings.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import msgbox.PushMsgUtils;

public class PushNotificationClickListener implements Preference.OnPreferenceClickListener {
    public final ThemeSettingsFragment fragment;

    public PushNotificationClickListener(ThemeSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean needShowWelcomeDialog = SharedPrefUtils.getBooleanSpValue("is_new_user", false);
        ThemeLog.verbose("ThemeSettingsFragment", "PUSH_NOTIFICATION_ENTRY onclick.need =" + needShowWelcomeDialog);
        if (PushMsgUtils.isNewUserAndAbove9()) {
            // Open the system notification settings for this app
            Intent intent = new Intent("com.android.systemui.settings.NotificationSettingsActivity");
            Context activity = fragment.getActivity();
            // The system screen receives three extras: the package name, the app label from
            // resources, and the application uid.
            int uid = activity.getApplicationInfo().uid;
            intent.putExtra("pkg", activity.getPackageName());
            intent.putExtra("label", fragment.getString(R.string.app_name));
            intent.putExtra("uid", uid);
            fragment.startActivity(intent);
        } else {
            Activity activity = fragment.getActivity();
            // The in-app page starts only when the fragment still has an activity; otherwise the
            // click is consumed with no effect.
            if (activity != null) {
                Intent intent = new Intent(activity, ThemeSettings.class);
                intent.putExtra("pageType", 102);
                activity.startActivity(intent);
            }
        }
        return true;
    }
}
