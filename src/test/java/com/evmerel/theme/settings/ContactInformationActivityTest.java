/*
 * Opens the contact-information page and checks that its preference fragment is attached under the
 * tag the activity uses and has its service-call entry.
 */
package com.evmerel.theme.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactInformationActivityTest {

    @Test
    public void contactPageHoldsItsPreferenceFragment() {
        ContactInformationActivity page = Robolectric.buildActivity(ContactInformationActivity.class).setup().get();
        assertFalse(page.isFinishing());
        // The platform fragment manager is used and the lookup casts, so a fragment of another
        // type fails with ClassCastException.
        ContactInformationFragment contact = (ContactInformationFragment) page.getFragmentManager().findFragmentByTag("ContactInformationActivity");
        assertNotNull(contact.findPreference("pref_key_service_call"));
    }
}
