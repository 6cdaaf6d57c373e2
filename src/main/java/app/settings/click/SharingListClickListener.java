/*
 * Opens the sharing list page from the privacy policy fragment through the same
 * CollectionCheckListActivity route as the collection checklist. The only difference between the
 * two is key_page_type, set here to type_sharing_list.
 */
package app.settings.click;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.mine.settings.ThemePrivacyPolicyFragment;
import com.evmerel.theme.utils.ThemeLog;

public class SharingListClickListener implements Preference.OnPreferenceClickListener {
    public final ThemePrivacyPolicyFragment fragment;

    public SharingListClickListener(ThemePrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        ThemeLog.verbose("ThemePrivacyPolicyFragment", "SHARING_LIST onclick.");
        Intent intent = new Intent();
        intent.putExtra("key_page_type", "type_sharing_list");
        // The intent travels as the parcelable under the h5 module intent key, and the click is
        // always consumed.
        ExposeLogUtils.navigateWithParcelable("/h5module/CollectionCheckListActivity", "h5_module_activity_arouter_intent", intent);
        return true;
    }
}
