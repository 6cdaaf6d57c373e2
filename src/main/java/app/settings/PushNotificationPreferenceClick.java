/*
 * Handles taps on the push notification entry in the theme settings fragment. After a fast-click
 * guard, users for whom PushMsgAbilityHelper.isNewUserAndAbove9 is true go to the system
 * notification settings screen for this app. That screen is given the app's package name, label
 * and uid. Everyone else gets the in-app ThemeSettings page with page type 102.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import app.msg2.PushMsgAbilityHelper;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class PushNotificationPreferenceClick implements Preference.OnPreferenceClickListener {

    public final ThemeSettingsFragment settingsFragment;

    public PushNotificationPreferenceClick(ThemeSettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (CommonUtils2.isFastClick()) return true;

        // The "is_new_user" flag, defaulting to false, is only logged. The branch below is decided
        // by the helper.
        ThemeLog.v("ThemeSettingsFragment", "PUSH_NOTIFICATION_ENTRY onclick.need =" + SharedPrefUtils.getBooleanSpValue("is_new_user", false));
        if (PushMsgAbilityHelper.isNewUserAndAbove9()) {
            int wallpaperForbidden = ThemeSettingsFragment.FESTIVAL_WALLPAPER_DEFAULT;
            // Open the system notification settings for this app
            Intent intent = new Intent("com.android.systemui.settings.NotificationSettingsActivity");
            Context context = settingsFragment.getActivity();
            int uid = context.getApplicationInfo().uid;
            intent.putExtra("pkg", context.getPackageName());
            intent.putExtra("label", settingsFragment.getString(R.string.app_name_theme_os_6_0));
            // The target screen receives the package, a display label and the application uid as
            // the extras "pkg", "label" and "uid".
            intent.putExtra("uid", uid);
            settingsFragment.startActivity(intent);
        } else {
            int wallpaperForbidden = ThemeSettingsFragment.FESTIVAL_WALLPAPER_DEFAULT;
            Activity activity = settingsFragment.getActivity();
            // Without an activity the tap is consumed and nothing opens.
            if (activity != null) {
                Intent intent = new Intent(activity, ThemeSettings.class);
                intent.putExtra("pageType", 102);
                activity.startActivity(intent);
            }
        }

        return true;
    }
}
