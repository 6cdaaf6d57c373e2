package com.evmerel.theme.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    /** Page type 101, as the settings page starts it: the collection checklist. */
    @Test
    public void checklistPageHostsTheCollectionList() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, PersonalInformationActivity.class).putExtra("pageType", 101);
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        PersonalInformationCollectionListFragment list = (PersonalInformationCollectionListFragment) page.fragmentManager.findFragmentByTag("101");
        assertNotNull(list.findPreference("pref_key_phone_number"));
        assertEquals(app.getString(R.string.personal_information_collection_checklist), page.titleBarView.getTitle().toString());
    }

    /** Page type 102, as the checklist's phone number row starts it: the detail rows with their texts. */
    @Test
    public void phoneNumberDetailPageShowsItsPurpose() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, PersonalInformationActivity.class).putExtra("pageType", 102);
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        PersonalInfoListDetailFragment detail = (PersonalInfoListDetailFragment) page.fragmentManager.findFragmentByTag("102");
        assertEquals(app.getString(R.string.phone_num_usage_purpose_info), detail.findPreference("usage_purpose").getSummary().toString());
    }
}
