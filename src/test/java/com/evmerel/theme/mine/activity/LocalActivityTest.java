package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.R;
import com.evmerel.theme.h5module.activity.H5Activity;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.dialog.VDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

import account2.AccountManager;
import account2.VivoAccountManager;
import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {

    /** Starts the mine page through its route, as the app's tab opens it. */
    public static ActivityController<LocalActivity> openMinePage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/MineModule/LocalActivity"));
        return Robolectric.buildActivity(LocalActivity.class, intent).setup();
    }

    @Test
    public void localPageShowsItsFragmentThroughItsRoute() throws Exception {
        LocalActivity local = openMinePage().get();
        assertFalse(local.isFinishing());
        assertTrue(local.localFragment != null || local.localFragmentForFold != null);
    }

    /**
     * On a fold (both device-type readers answer fold; its outer screen is a second display) the local page hosts
     * the fold's local fragment, which lays out its list: outside the launcher it has no bottom bar, and its
     * layout listener's distance to that bar threw on the missing bar at the first layout.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void localPageOnAFoldLaysOutItsList() throws Exception {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            LocalActivity local = openMinePage().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(local.localFragmentForFold);
            assertTrue(local.findViewById(R.id.collect_item_layout).isShown());
            // the account, sign-in, VIP and counter rows have a height and lie in the window, above the list
            int[] at = new int[2];
            int listTop = 0;
            local.findViewById(R.id.local_list_layout).getLocationInWindow(at);
            listTop = at[1];
            for (int id : new int[]{R.id.user_info_layout, R.id.local_sign, R.id.vip_layout, R.id.points_layout,
                    R.id.vouchers_layout}) {
                android.view.View row = local.findViewById(id);
                row.getLocationInWindow(at);
                assertTrue(row.getHeight() > 0 && at[1] >= 0 && at[1] + row.getHeight() <= listTop);
            }
            // the rights and redemption cards and the download strip get their rounded fill (the page rounds a background)
            assertTrue(local.findViewById(R.id.gift_voucher_redemption_layout).getBackground()
                    instanceof com.torviria.core.utils.VRoundedCornerDrawable);
            assertTrue(local.findViewById(R.id.local_and_download_layout).getBackground()
                    instanceof com.torviria.core.utils.VRoundedCornerDrawable);
            // the paired purchased and collection rows' titles are sized in sp, as text (they were 1sp)
            float sp = local.getResources().getDisplayMetrics().scaledDensity;
            for (int id : new int[]{R.id.payed_item_layout, R.id.collect_item_layout}) {
                TextView title = local.findViewById(id).findViewById(R.id.title);
                assertEquals(14 * sp, title.getTextSize(), 0.5f);
            }
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    /**
     * On a fold in basic-service mode a signed-in user's tap on Exchange asks for the user agreement, and agreeing
     * opens the redeem-code page (the tap was parked as the coupon tap, so the coupon list opened).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void foldExchangeTapInBasicServiceOpensTheRedeemPageOnceAgreed() throws Exception {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        int serviceType = MmkvUtils.getIntValue("permission_service_type", 3); // MMKV outlives the test: put back
        MmkvUtils.putIntValue("permission_service_type", 1);
        AccountManager account = AccountManager.getInstance();
        account.loggedIn = true;
        account.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.openId = "o447";
        try {
            LocalActivity local = openMinePage().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            local.findViewById(R.id.exchange_layout).performClick();
            CommonUtils2.lastClickTime = 0; // the agree button drops a tap within a second of the last one
            ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent next = RoutesTest.awaitStartedActivity(local.getApplication());
            assertEquals(com.evmerel.theme.exchange.ExchangeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            MmkvUtils.putIntValue("permission_service_type", serviceType);
            account.loggedIn = false;
            VivoAccountManager.openId = "";
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    /**
     * On a ROM 16 fold with the largest font (1.88), the gold and points labels cap their size at the text level
     * (FontSizeLevel, scale 1.25), which takes the size as sp and divides out the font scale: they show 11sp at 1.25
     * (sp_11 was written 11dp, so the cap shrank them to 11 / 1.88 * 1.25 px, smaller than at the default font).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void foldCounterLabelsKeepTheirSizeBesideTheirNumbersAtTheLargestFont() throws Exception {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        com.evmerel.theme.VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "16.0");
        org.robolectric.RuntimeEnvironment.setFontScale(1.88f);
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            LocalActivity local = openMinePage().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            float px = local.getResources().getDisplayMetrics().density;
            for (int id : new int[]{R.id.gold_tv, R.id.points_tv}) {
                assertEquals(11 * 1.25f * px, ((TextView) local.findViewById(id)).getTextSize(), 0.1f);
            }
        } finally {
            org.robolectric.RuntimeEnvironment.setFontScale(1f);
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    /**
     * On a phone the sign-in row sizes its texts at the mine page's levels: on ROM 16 the title is capped at level 5
     * (1.25) and the subtitle shows at level 3 (1.0), smaller or larger; elsewhere both are capped at level 4 (1.12).
     * The page's level names stood for 6, 5 and 5 (and the subtitle was only capped), unlike the page's other copy.
     */
    @Test
    public void phoneSignRowSizesItsTextsAtItsFontLevels() throws Exception {
        // font scale, ROM, then the title's and subtitle's scale
        float[][] cases = {{1.88f, 16f, 1.25f, 1f}, {1.88f, 15f, 1.12f, 1.12f}, {0.9f, 16f, 0.9f, 1f}};
        try {
            for (float[] c : cases) {
                org.robolectric.RuntimeEnvironment.setFontScale(c[0]);
                com.evmerel.theme.VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", String.valueOf(c[1]));
                LocalActivity local = openMinePage().get();
                float full = new TextView(local).getTextSize();
                assertEquals(full / c[0] * c[2], ((TextView) local.findViewById(R.id.sign_text)).getTextSize(), 0.1f);
                assertEquals(full / c[0] * c[3], ((TextView) local.findViewById(R.id.sign_sub_text)).getTextSize(), 0.1f);
            }
        } finally {
            org.robolectric.RuntimeEnvironment.setFontScale(1f);
        }
    }

    /**
     * A rotation or theme change recreates the page: the local fragment's end clears the service
     * list's click listener (null), which the list adapter takes.
     */
    @Test
    public void localPageSurvivesRecreation() throws Exception {
        ActivityController<LocalActivity> controller = openMinePage();
        controller.recreate();
        LocalActivity local = controller.get();
        assertFalse(local.isFinishing());
        assertTrue(local.localFragment != null || local.localFragmentForFold != null);
    }

    /**
     * The open-membership button opens the membership page, whose address (the member centre's, with its
     * query) asks for the page's loading cover (useloading=1); the cover fades in with the dialog
     * interpolator, which the page takes as a path interpolator.
     */
    @Test
    public void membershipButtonOpensThePageUnderItsLoadingCover() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        LocalActivity local = openMinePage().get();
        CommonUtils2.lastClickTime = 0; // no tap in the last second (the JVM keeps the earlier tests' taps)
        org.robolectric.util.ReflectionHelpers.setStaticField(ThemeUtils.class, "mBtnClickTime", 0L); // nor the page's own
        local.findViewById(R.id.tv_to_open_layout).performClick();
        Intent next = RoutesTest.awaitStartedActivity(local.getApplication());
        assertNotNull(next);
        Intent web = next.getParcelableExtra("h5_module_activity_arouter_intent");
        assertEquals("1", android.net.Uri.parse(web.getStringExtra("loadUrl")).getQueryParameter("from"));
        H5Activity page = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(page.getWindow().getDecorView().findViewWithTag("switchLoading"));
    }

    /**
     * Signed out, the sign-in pill writes its courtesy line in orange on the pill's fill (sign_layout_bg), which
     * was a grey of the same lightness (contrast 1.01).
     */
    @Test
    public void signInPillReadsOnItsFill() throws Exception {
        LocalActivity local = openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView sign = local.findViewById(R.id.sign_text);
        int fill = ((GradientDrawable) local.findViewById(R.id.sign_layout).getBackground()).getColor().getDefaultColor();
        assertTrue(Integer.toHexString(fill), ColorUtils.calculateContrast(sign.getCurrentTextColor(), fill) >= 2);
    }
}
