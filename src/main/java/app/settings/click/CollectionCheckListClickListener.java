/*
 * Opens the collection checklist page from the privacy policy fragment. It navigates to the h5
 * module CollectionCheckListActivity route with an intent whose key_page_type is
 * type_collection_list. The sharing list listener uses the same route with a different page type.
 */
package app.settings.click;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.mine.settings.ThemePrivacyPolicyFragment;
import com.evmerel.theme.utils.ThemeLog;

public class CollectionCheckListClickListener implements Preference.OnPreferenceClickListener {
    public final ThemePrivacyPolicyFragment fragment;

    public CollectionCheckListClickListener(ThemePrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        ThemeLog.verbose("ThemePrivacyPolicyFragment", "COLLECTION_CHECKLIST onclick.");
        Intent intent = new Intent();
        intent.putExtra("key_page_type", "type_collection_list");
        // The intent travels as the parcelable under the h5_module_activity_arouter_intent key,
        // and the click is always consumed.
        ExposeLogUtils.navigateWithParcelable("/h5module/CollectionCheckListActivity", "h5_module_activity_arouter_intent", intent);
        return true;
    }
}
