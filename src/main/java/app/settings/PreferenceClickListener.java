/*
 * One listener class serves two settings entries, chosen by the type given at construction. Type 0
 * opens PersonalInformationActivity for the collection list, and any other type routes to the
 * sharing list page. Fast repeat taps start nothing, and every path returns true.
 */
package app.settings;

import android.content.Intent;

import androidx.preference.Preference;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.mine.settings.PersonalInformationActivity;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    /**
     * 0 selects the collection list; every other value selects the sharing list.
     */
    public final int type;
    public final ThemeSettingsFragment fragment;

    public PreferenceClickListener(ThemeSettingsFragment themeSettingsFragment, int type) {
        this.type = type;
        this.fragment = themeSettingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        ThemeSettingsFragment fragment = this.fragment;
        int type = this.type;
        int festivalWallpaperForbidden = ThemeSettingsFragment.FESTIVAL_WALLPAPER_DEFAULT;
        fragment.getClass();
        if (!CommonUtils2.isFastClick()) {
            if (type != 0) {
                ThemeLog.v("ThemeSettingsFragment", "PERSONAL_SHARED_LIST onclick.");
                try {
                    Intent intent = new Intent();
                    intent.putExtra("key_page_type", "type_sharing_list");
                    // The sharing list page is reached by route path. The route carries an Intent
                    // with key_page_type, wrapped as a parcelable extra.
                    ARouter.getInstance().build("/h5module/CollectionCheckListActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
                } catch (Exception e) {
                    // Routing exceptions are only logged; the click is still reported as handled.
                    androidx.compose.material.ripple.n_2.w("SHARING_LIST err : ", e, "ThemeSettingsFragment");
                }
            } else {
                ThemeLog.v("ThemeSettingsFragment", "PERSONAL_COLLECTION_LIST onclick.");
                Intent intent2 = new Intent(fragment.getActivity(), (Class<?>) PersonalInformationActivity.class);
                // This path passes pageType 101 to PersonalInformationActivity;
                // ThemeAboutClickListener uses 105 with ThemeSettings.
                intent2.putExtra("pageType", 101);
                fragment.startActivity(intent2);
            }
        }
        return true;
    }
}
