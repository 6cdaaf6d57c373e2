/*
 * Opens PersonalInformationActivity with a pageType extra, then reads the fragment it adds through
 * its fragmentManager field. That fragment is tagged with the page type as a string. Checklist
 * page 101 and detail page 102 are covered. Page 102 is also checked through its last-time popup:
 * the popup's title colour list, and a pick that fills the row and closes the popup.
 */
package com.evmerel.theme.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.widget.TextView;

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
        // isFinishing false shows the activity accepted the page type instead of closing at once.
        assertFalse(page.isFinishing());
        // The tag is the page type as a string. A fragment of another class under that tag would
        // fail the cast.
        PersonalInformationCollectionListFragment list = (PersonalInformationCollectionListFragment) page.fragmentManager.findFragmentByTag("101");
        assertNotNull(list.findPreference("pref_key_phone_number"));
        // The title is read from the activity's titleBarView and compared with the string
        // resource, so it holds in any locale.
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
        // The usage purpose row's summary must equal the phone number purpose string.
        assertEquals(app.getString(R.string.phone_num_usage_purpose_info), detail.findPreference("usage_purpose").getSummary().toString());
    }

    /** The time-range popup of the detail page shows the chosen range (its row selected and activated) in the theme blue. */
    @Test
    public void lastTimePopupMarksTheChosenRangeInThemeBlue() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, PersonalInformationActivity.class).putExtra("pageType", 102);
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
        PersonalInfoListDetailFragment detail = (PersonalInfoListDetailFragment) page.fragmentManager.findFragmentByTag("102");
        // Clicking the last-time preference is what creates and shows popupWindow, so both popup
        // tests start here.
        detail.findPreference("last_time").performClick();
        assertTrue(detail.popupWindow.isShowing());
        ColorStateList titleColor = detail.popupWindow.titleColor;
        int blue = app.getColor(R.color.theme_blue_color);
        // getColorForState returns the first state spec the given set matches, or 0. Enabled,
        // selected and activated must resolve to theme blue, while enabled alone must resolve to
        // the popup's normalTextColor.
        int[] chosen = {android.R.attr.state_enabled, android.R.attr.state_selected, android.R.attr.state_activated};
        assertEquals(blue, titleColor.getColorForState(chosen, 0));
        assertEquals(detail.popupWindow.normalTextColor, titleColor.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
    }

    /** Picking a range in the time popup shows it on the last-time row (the row had no time text, so a pick was dropped). */
    @Test
    public void lastTimePopupShowsThePickedRange() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, PersonalInformationActivity.class).putExtra("pageType", 102);
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
        PersonalInfoListDetailFragment detail = (PersonalInfoListDetailFragment) page.fragmentManager.findFragmentByTag("102");
        detail.findPreference("last_time").performClick();
        // Row index 3 is expected to be the last-year range. The click must both write that text
        // into the row and dismiss the popup.
        detail.popupWindow.performItemClick(3);
        // The row's text view is looked up in the fragment's rootView, where the pick is written.
        TextView time = detail.rootView.findViewById(R.id.tv_last_time);
        assertEquals(app.getString(R.string.last_year), time.getText().toString());
        assertFalse(detail.popupWindow.isShowing());
    }
}
