package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.activity.CuteThemePreviewActivity;
import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.service.CuteResService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.RouteNavigator;
import search.index.SearchIndexableRaw;

/** Intents and links from outside the app, resolved through the manifest and started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
public class OutsideLinksTest {

    /**
     * The global search's list action reaches the main screen, which opens the search list for the searched word and
     * type (the list page reads that action only in overseas builds, and showed its default list).
     */
    @Test
    public void globalSearchListActionOpensTheSearchList() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Intent search = new Intent("com.vivo.action.theme.list").setPackage(app.getPackageName())
                .putExtra("resType", 4).putExtra("searchword", "round").putExtra("from", "com.vivo.globalsearch");
        ResolveInfo target = app.getPackageManager().resolveActivity(search, 0);
        assertEquals(Theme.class.getName(), target.activityInfo.name);

        Theme theme = Robolectric.buildActivity(Theme.class, search.setClassName(app, target.activityInfo.name)).setup().get();
        Intent list = shadowOf(theme).getNextStartedActivity();
        while (list != null && (list.getComponent() == null
                || !ResListActivity.class.getName().equals(list.getComponent().getClassName()))) {
            list = shadowOf(theme).getNextStartedActivity();
        }
        ResListUtils.ResListInfo info = (ResListUtils.ResListInfo) list.getSerializableExtra("info");
        assertEquals(4, info.resType);
        assertEquals("round", info.searchWord);
    }

    /**
     * The settings search's font detail entry (the preview page's search provider) opens the preview page on the
     * system font (type 4); its entry named the theme settings action, which opened the theme list.
     */
    @Test
    public void settingsSearchFontDetailEntryOpensTheFontPreview() {
        Context app = ApplicationProvider.getApplicationContext();
        SearchIndexableRaw entry = RouteNavigator.getService(CuteResService.class).getFontDetailSearchProvider()
                .getRawDataToIndex(app, true).get(0);
        Intent open = new Intent(entry.intentAction).setPackage(entry.intentTargetPackage);
        ResolveInfo target = app.getPackageManager().resolveActivity(open, 0);
        assertEquals(CuteThemePreviewActivity.class.getName(), target.activityInfo.name);

        CuteThemePreviewActivity page = Robolectric.buildActivity(CuteThemePreviewActivity.class,
                open.setClassName(app, target.activityInfo.name)).setup().get();
        assertEquals(4, page.resType);
        assertTrue(page.isFromSetting());
    }

    /**
     * A coupon whose use link asks for the settings page (jumptype=themesettings, on a scheme other than thememain)
     * opens the settings through the main screen; the link parser checked that jump type inside the coupon case, where
     * it never matched, so the tap went to the home page.
     */
    @Test
    public void couponLinkToTheSettingsOpensTheSettings() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, new Intent(app, CouponsActivity.class)).setup().get();
        ResourceGiftCertificateFragment gifts = (ResourceGiftCertificateFragment) coupons.fragments.get(0);
        CouponItem coupon = new CouponItem();
        coupon.setId("c1");
        coupon.setCouponType(2);
        coupon.setTicketName("Coupon");
        coupon.setEndTime(System.currentTimeMillis() + 86400000L);
        coupon.setUseJumpType(1);
        coupon.setDimension(2);
        coupon.setDeeplinkUrl("themejump://jump?jumptype=themesettings");
        ArrayList<CouponItem> list = new ArrayList<>();
        list.add(coupon);
        gifts.updateCouponView(list);
        gifts.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        gifts.recyclerView.layout(0, 0, 1080, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        gifts.recyclerView.getChildAt(0).findViewById(R.id.accept_bt).performClick();

        Intent main = shadowOf(coupons).getNextStartedActivity();
        assertEquals(Uri.parse("themejump://jump?jumptype=themesettings"), main.getData());
        Theme theme = Robolectric.buildActivity(Theme.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(theme).getNextStartedActivity();
        while (settings != null && (settings.getComponent() == null
                || !ThemeSettings.class.getName().equals(settings.getComponent().getClassName()))) {
            settings = shadowOf(theme).getNextStartedActivity();
        }
        assertEquals(101, settings.getIntExtra("pageType", -1));
    }

    /**
     * The input method's skin store link (thememain, restype 12) on an input method without the standard skin
     * version opens the skin list; the list's title lookup had no case for type 12, so opening it threw and the link
     * stayed on the home page.
     */
    @Test
    public void inputMethodSkinLinkOpensTheSkinList() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("thememain://com.evmerel.theme?restype=12")).setClass(app, Theme.class);
        Theme theme = Robolectric.buildActivity(Theme.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(theme).getNextStartedActivity();
        while (list != null && (list.getComponent() == null
                || !ResListActivity.class.getName().equals(list.getComponent().getClassName()))) {
            list = shadowOf(theme).getNextStartedActivity();
        }
        ResListUtils.ResListInfo info = (ResListUtils.ResListInfo) list.getSerializableExtra("info");
        assertEquals(12, info.resType);
        assertEquals(app.getString(R.string.tab_input_skin_new), info.title);
    }
}
