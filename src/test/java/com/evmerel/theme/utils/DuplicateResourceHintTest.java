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
     * style comes with (its three messages had no placeholder for it), in words (two read as their resource names,
     * "Resources acquired buy data Blue sea").
     */
    @Test
    public void acquiredHintsNameTheRelatedResource() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        int[] messages = {R.string.resources_acquired_buy_data, R.string.resources_acquired_exchange_data,
                R.string.resources_acquired_get_data};
        String[] texts = {"You already bought Blue sea", "You already own Blue sea", "You already got Blue sea"};
        for (int i = 0; i < messages.length; i++) {
            DialogUtils.showDuplicateResourceHint(host, "Blue sea", messages[i], R.string.receive, null, null);
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(texts[i], shows(hint.getWindow().getDecorView(), texts[i]));
            hint.dismiss();
        }
    }

    private static boolean shows(View view, String words) {
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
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
