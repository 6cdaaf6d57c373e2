package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.activity.CuteThemePreviewActivity;
import com.evmerel.theme.service.CuteResService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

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
}
