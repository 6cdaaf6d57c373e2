/*
 * Shows the gold-exchange dialog on a base activity for a category-2 item named "Waves". It checks
 * that the view with id tv_expiration_layout holds the item's name.
 */
package com.evmerel.theme.payment.utils;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldExchangeDialogTest {

    /** The gold exchange dialog names the resource it exchanges for. */
    @Test
    public void goldExchangeDialogShowsTheResource() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(2);
        item.setName("Waves");
        item.setCashPrice(300);

        // The fourth argument is null. Neither "5" nor the cash price 300 is checked here; only
        // the shown name is.
        AlertDialog dialog = PaymentDialogUtils.showGoldExchangeDialog(host, "5", item, null);
        TextView name = dialog.findViewById(R.id.tv_expiration_layout);
        assertEquals("Waves", name.getText().toString());
    }
}
