/*
 * Tests the shopping-card pay dialog that DialogUtils builds for one ThemeItem. Each test builds a
 * host activity, calls showShoppingCarDialog with mostly null arguments and takes the row from the
 * dialog's GridView adapter. The second test also writes a cached thumbnail file and forces the
 * fold flag on the CommonUtils2 singleton. It then polls the main looper until the row's picture
 * becomes a rounded bitmap, and restores the flag and deletes the file in finally.
 */
package com.evmerel.theme.rich.payment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.widget.ShoppingCardItem;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarDialogTest {

    /** The pay dialog is a shopping card that lists the item to pay for, one row per item. */
    @Test
    public void shoppingCarDialogListsTheItem() {
        // setup() takes the activity through create, start and resume, so it can host a dialog.
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setName("Blue");
        item.setPrice("300");

        // The nulls and -1 leave the optional arguments unset; only the item is given.
        Dialog dialog = DialogUtils.showShoppingCarDialog(host, null, null, item, null, -1, false);
        GridView grid = dialog.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        // Asking the adapter for the view directly yields the row without waiting for the grid to
        // lay out.
        View row = grid.getAdapter().getView(0, null, grid);
        assertTrue(row instanceof ShoppingCardItem);
        assertEquals("Blue", ((TextView) row.findViewById(R.id.diy_sc_item_name_tv)).getText().toString());
    }
    /**
     * On a fold, a card whose picture address fails falls back to the item's own thumbnail (its load listener starts
     * the thumbnail task): the fold loader dropped the card's listener, so the card kept its placeholder.
     */
    @Test
    public void foldCardFallsBackToTheThumbnailWhenItsPictureFails() throws Exception {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("994562");
        item.setName("Blue");
        item.setPrice("300");
        // This file address does not exist, so loading the card's picture fails.
        item.setThumbnail("file:///h456/missing.png");
        // The thumbnail is written at the exact path ThumbCacheUtils reports for this item at
        // index 0, which is where the fallback looks.
        java.io.File thumb = new java.io.File(ThumbCacheUtils.getInstance().getThumbImgPath(item, 0));
        // mkdirs creates any missing cache directories; ImageIO.write cannot create the file
        // without them.
        thumb.getParentFile().mkdirs();
        // A blank 40x40 RGB image is enough to give a decodable PNG.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", thumb);
        // The private field is set by reflection to force fold behaviour in the test environment.
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        try {
            Dialog dialog = DialogUtils.showShoppingCarDialog(host, null, null, item, null, -1, false);
            GridView grid = dialog.findViewById(R.id.gridview);
            View row = grid.getAdapter().getView(0, null, grid);
            ImageView picture = row.findViewById(R.id.diy_sc_item_img);
            // Polls for at most 300 rounds of 10 ms, about 3 s. Each sleep lets work outside the
            // main looper progress, and idle() then runs anything it posted. The loop stops as
            // soon as the drawable is a RoundedBitmapDrawable.
            for (int i = 0; i < 300 && !(picture.getDrawable() instanceof RoundedBitmapDrawable); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(picture.getDrawable() instanceof RoundedBitmapDrawable);
        } finally {
            // Runs even when the test fails, so later tests see the singleton's flag reset and no
            // leftover thumbnail file.
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            thumb.delete();
        }
    }
}
