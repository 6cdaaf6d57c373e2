package com.evmerel.theme.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.RadioButton;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.After;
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
        item = new ThemeItem();
        item.setCategory(18);
        item.setResId("icon-pack-7");
    }

    @After
    public void tearDown() {
        MmkvUtils.removeMMkvKey("iconsOrderRelationBoughCheckPay");
        MmkvUtils.removeMMkvKey("iconsOrderRelationBoughCheckCpd");
    }

    /** The basic config answer sets the icon association check per scene. */
    private static void configScenes(String pay, String cpd) {
        JsonParserUtils.getBasicConfigInfo("{\"stat\":\"200\",\"data\":{\"iconsOrderRelationBoughCheckScene\":"
                + "{\"pay\":\"" + pay + "\",\"cpd\":\"" + cpd + "\"}}}");
    }

    private Object checkTaskAfterChoosingDirectPurchase() {
        PurchasePopUpWindow window = new PurchasePopUpWindow(context, item);
        window.selectPayType(new RadioButton(context), new RadioButton(context), 2);
        Object task = ReflectionHelpers.getField(window, "iconCheckTask");
        if (task != null) {
            ((GetIconCheckAssociationVerificationTask) task).resetCallbacks();
        }
        return task;
    }

    /**
     * Direct purchase (the "pay" scene) of an icon pack starts the check when the config switches the pay
     * scene on, and not when only the CPD scene is on.
     */
    @Test
    public void paySceneSwitchStartsTheIconCheck() {
        configScenes("1", "0");
        assertNotNull(checkTaskAfterChoosingDirectPurchase());
        configScenes("0", "1");
        assertNull(checkTaskAfterChoosingDirectPurchase());
    }

    /** The time the hint was last shown, as the window stores it, holds the check off for seven days. */
    @Test
    public void hintShownTodayHoldsTheCheckOff() {
        configScenes("1", "1");
        SharedPrefUtils.putLongSPValue(ThemeUtils.getEncryptionKey(item), System.currentTimeMillis());
        assertNull(checkTaskAfterChoosingDirectPurchase());
    }
}
