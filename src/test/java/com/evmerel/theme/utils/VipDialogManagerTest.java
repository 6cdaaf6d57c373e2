package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipDialogManagerTest {

    /** The membership's new-device confirmation opens, its confirm button placed for this device. */
    @Test
    public void newDeviceConfirmationOpens() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(host, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    /** The new-device confirmation's cancel and confirm buttons show their words. */
    @Test
    public void newDeviceConfirmationButtonsShowTheirWords() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(host, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.cancel), ((TextView) dialog.findViewById(R.id.tips_cancel)).getText().toString());
        assertEquals(host.getString(R.string.confirm), ((TextView) dialog.findViewById(R.id.tips_confirm)).getText().toString());
    }

    /**
     * On a phone, the preview's membership re-login asks for confirmation with its title at the top and the confirm
     * and cancel buttons below it, each with its word (the layout's RelativeLayout placed all its views, a dozen of
     * them from the coupon dialog, at its top left over each other, and the buttons had no text).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void reLoginConfirmationShowsTitleAboveItsTwoButtons() {
        ThemeItem item = ResPreviewTest.theme("2005");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, ResPreviewTest.previewOf(item)).setup().get();
        ((ResBasePreview) activity.pagerAdapter.getFragment(0)).reLoginVip();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        int previous = 0;
        for (int id : new int[] {R.id.tips_title, R.id.tips_confirm, R.id.tips_cancel}) {
            TextView view = dialog.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= previous);
            assertFalse(view.getText().toString().isEmpty());
            previous = at[1] + view.getHeight();
        }
        assertTrue(previous <= dialog.getWindow().getDecorView().getHeight());
    }
}
