package com.evmerel.theme.resmanager.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.LocalListLoadTest;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.List;

import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.customcall.ListPresenter;
import app.resmgr.ResMgrFactoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OfficialThemeFactoryRouteTest {
    /** A page with a view, as the settings' list page has. */
    public static class Page extends Fragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                android.os.Bundle state) {
            return new android.widget.FrameLayout(inflater.getContext());
        }
    }

    /** The official themes' list presenter (type 105) hands the settings page's observer the downloaded themes. */
    @Test
    public void settingsPageReceivesTheDownloadedThemes() throws Exception {
        // as a download records it: the list shows a downloaded theme whose file is there, and the
        // local scan of the storage counts a package id up to 999 as a built-in theme's
        LocalListLoadTest.recordDownload(1, "10001", "t-1", "Origin", 1);
        // as on a device, the start's scan has run (see LocalListLoadTest.localFontPage)
        LocalScanManager.saveScan(1);

        Fragment page = new Page();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        List<Object> heard = new ArrayList<>();
        ListPresenter presenter = ResMgrFactoryProvider.getInstance().getResMgrFactory(105).getResQueryMgr();
        ResListVO query = new ResListVOBuilder().setFromSetting(true).setLevelPage(3).build();
        presenter.initViewModel(page, heard::add, query);
        presenter.loadData(query);
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, heard.size());
        List<String> ids = new ArrayList<>();
        for (Object item : (List<?>) heard.get(0)) {
            ids.add(((ThemeItem) item).getResId());
        }
        assertTrue(String.valueOf(ids), ids.contains("t-1"));
    }
}
