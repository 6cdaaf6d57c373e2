package com.evmerel.theme.rich.payment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.widget.ShoppingCardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarDialogTest {

    /** The pay dialog is a shopping card that lists the item to pay for, one row per item. */
    @Test
    public void shoppingCarDialogListsTheItem() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setName("Blue");
        item.setPrice("300");

        Dialog dialog = DialogUtils.showShoppingCarDialog(host, null, null, item, null, -1, false);
        GridView grid = dialog.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertTrue(row instanceof ShoppingCardItem);
        assertEquals("Blue", ((TextView) row.findViewById(R.id.diy_sc_item_name_tv)).getText().toString());
    }
}
