package com.evmerel.theme.utils;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.rich.payment.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DuplicateResourceHintTest {

    /**
     * The already-acquired hint that buying, redeeming or getting an icon style shows names the resource the
     * style comes with (its three messages had no placeholder for it).
     */
    @Test
    public void acquiredHintsNameTheRelatedResource() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        int[] messages = {R.string.resources_acquired_buy_data, R.string.resources_acquired_exchange_data,
                R.string.resources_acquired_get_data};
        for (int message : messages) {
            DialogUtils.showDuplicateResourceHint(host, "Blue sea", message, R.string.receive, null, null);
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(shows(hint.getWindow().getDecorView(), "Blue sea"));
            hint.dismiss();
        }
    }

    private static boolean shows(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(" " + words)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }
}
