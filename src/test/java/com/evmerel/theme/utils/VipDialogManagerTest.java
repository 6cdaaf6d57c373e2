package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evmerel.theme.R;

import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
