/*
 * Checks that a member benefit over 9999 is shown as "9999+" on the mine page's member card when
 * the default locale is German. The test seeds the member copy-writing preference with a "Save %s"
 * template and opens the page. It hands a built benefit info straight to the page's fragment and
 * reads the VIP subtitle after the main looper runs. This happens once on a phone and once with
 * fold flags forced on the device-type singletons.
 */
package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.common.MemBenefitsInfo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MemberBenefitAmountTest {

    /**
     * In German, a member's benefits worth 12345.00 (1234500 hundredths) show as "9999+" on the mine page's member
     * card, as they do in English: on a phone, then on a fold (its own local fragment).
     */
    @Test
    @Config(qualifiers = "de-rDE-w800dp-h1280dp-port-mdpi")
    public void largeBenefitIsCappedInACommaDecimalLanguage() throws Exception {
        // Locale.setDefault is JVM-wide and outlives the test, so the old default is kept for the
        // finally block.
        Locale before = Locale.getDefault();
        try {
            // The qualifier sets the resources' locale, and this sets the JVM default that Java
            // number formatting uses, where German writes 12345.00 as 12345,00.
            Locale.setDefault(Locale.GERMANY);
            JSONArray texts = new JSONArray();
            // Eight identical entries mean that any entry the page reads gives the same "Save %s"
            // template.
            for (int i = 0; i < 8; i++) {
                texts.put(new JSONObject().put("copyWriting", "Member").put("deputyCopyWriting", "Save %s"));
            }
            // commit() writes synchronously, so the page reads the preference when it is created.
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                    .putString("memberCopyWritingV2", texts.toString()).commit();
            LocalActivity phone = LocalActivityTest.openMinePage().get();
            phone.localFragment.updateMemBenefitsInfo(benefits());
            // 1234500 hundredths is 12345.00, which is above 9999, so "9999+" fills the %s.
            assertEquals("Save 9999+", subtitle(phone));

            ShadowDisplayManager.addDisplay("w360dp-h780dp");
            // With both flags true and a second display added, the next page hosts
            // localFragmentForFold instead of localFragment.
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
            LocalActivity fold = LocalActivityTest.openMinePage().get();
            fold.localFragmentForFold.updateMemBenefitsInfo(benefits());
            assertEquals("Save 9999+", subtitle(fold));
        } finally {
            // Restoring the locale and both flags keeps later tests in the same JVM on a phone.
            Locale.setDefault(before);
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    /**
     * Builds an info with a single benefit totalling 1234500.
     */
    private static MemBenefitsInfo benefits() {
        MemBenefitsInfo.MemBenefit benefit = new MemBenefitsInfo.MemBenefit();
        benefit.setType(1);
        benefit.setTotalAmount(1234500);
        MemBenefitsInfo info = new MemBenefitsInfo();
        info.setType(1);
        info.setBenefitList(Collections.singletonList(benefit));
        return info;
    }

    private static String subtitle(LocalActivity local) {
        // Idling runs posted UI work so the subtitle text has been set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) local.findViewById(R.id.tv_vip_layout_subtitle)).getText().toString();
    }
}
