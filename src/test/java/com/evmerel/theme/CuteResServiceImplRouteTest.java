package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.activity.CuteIconStyleListActivity;
import com.evmerel.theme.service.CuteResService;

import java.util.List;

import search.index.SearchIndexableRaw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuteResServiceImplRouteTest {

    /**
     * The settings search finds the theme page through the service's theme provider; with no settings
     * app that hosts the theme entrance, the theme page is the only entry.
     */
    @Test
    public void themeSearchProviderIndexesTheThemePage() {
        Application app = ApplicationProvider.getApplicationContext();
        List<SearchIndexableRaw> entries = ARouter.getInstance().navigation(CuteResService.class)
                .getCuteThemeGlobalSearchProvider().getRawDataToIndex(app, true);
        assertEquals(1, entries.size());
        SearchIndexableRaw theme = entries.get(0);
        assertEquals("theme", theme.key);
        assertEquals("com.evmerel.theme.fragment.CuteSettingsResListFragment", theme.className);
        assertEquals("com.vivo.action.theme.setting.theme", theme.intentAction);
        assertEquals(app.getString(R.string.tab_theme) + " " + app.getString(R.string.official_theme), theme.keywords);
    }

    /**
     * The icon-style entry names no target class, so the settings search opens it by its action alone:
     * only an exported activity whose filter takes that action (the icon-style page) can answer it.
     */
    @Test
    public void iconStyleSearchEntryOpensTheIconStylePage() {
        Application app = ApplicationProvider.getApplicationContext();
        List<SearchIndexableRaw> entries = ARouter.getInstance().navigation(CuteResService.class)
                .getIconStyleGlobalSearchProvider().getRawDataToIndex(app, true);
        assertEquals(1, entries.size());
        SearchIndexableRaw iconStyle = entries.get(0);
        assertNull(iconStyle.intentTargetClass);
        List<ResolveInfo> pages = app.getPackageManager()
                .queryIntentActivities(new Intent(iconStyle.intentAction), PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(1, pages.size());
        assertEquals(CuteIconStyleListActivity.class.getName(), pages.get(0).activityInfo.name);
        assertTrue(pages.get(0).activityInfo.exported);
    }
}
