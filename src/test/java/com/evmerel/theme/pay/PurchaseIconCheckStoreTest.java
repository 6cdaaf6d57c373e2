package com.evmerel.theme.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.RadioButton;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PurchaseIconCheckStoreTest {

    private Context context;
    private ThemeItem item;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // The basic config answer turns the icon association check on.
        JsonParserUtils.getBasicConfigInfo("{\"stat\":\"200\",\"data\":{\"iconsOrderRelationBoughCheckScene\":{\"cpd\":\"1\"}}}");
        item = new ThemeItem();
        item.setCategory(18);
        item.setResId("icon-pack-7");
    }

    private Object checkTaskAfterChoosingDirectPurchase() {
        PurchasePopUpWindow window = new PurchasePopUpWindow(context, item);
        window.selectPayType(new RadioButton(context), new RadioButton(context), 2);
        return ReflectionHelpers.getField(window, "iconCheckTask");
    }

    /** With the check switched on by the config, direct purchase of an icon pack starts the check. */
    @Test
    public void configSwitchStartsTheIconCheck() {
        Object task = checkTaskAfterChoosingDirectPurchase();
        assertNotNull(task);
        ((GetIconCheckAssociationVerificationTask) task).resetCallbacks();
    }

    /** The time the hint was last shown, as the window stores it, holds the check off for seven days. */
    @Test
    public void hintShownTodayHoldsTheCheckOff() {
        SharedPrefUtils.putLongSPValue(ThemeUtils.getEncryptionKey(item), System.currentTimeMillis());
        assertNull(checkTaskAfterChoosingDirectPurchase());
    }
}
