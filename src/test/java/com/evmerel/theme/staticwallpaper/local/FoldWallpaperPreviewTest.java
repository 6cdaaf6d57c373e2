package com.evmerel.theme.staticwallpaper.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.staticwallpaper.R;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.os.SystemClock;

import account2.AccountManager;
import account2.VivoAccountManager;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FoldWallpaperPreviewTest {

    @Test
    public void localListEntryPreviewsItsInnerWallpapers() throws Exception {
        FoldWallpaperPreview activity = previewInnerWallpaper();
        assertFalse(activity.isFinishing());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.wallpaper_viewpaper)).getAdapter().getCount());
    }

    /**
     * On a fold the preview's apply opens the screens menu: a row of two screen tabs, the picked one's label
     * standing apart from the other's, above the pages that list all the apply choices, one line each (the
     * menu's layout and its rows' were flat columns of all their ids, the tab colours were plain and the pager
     * measured a list page as its first row alone, so the tabs lay below one choice, every row held empty copies
     * of the tabs, and the tabs looked alike).
     */
    @Test
    public void applyMenuOfScreensListsTheChoices() throws Exception {
        FoldWallpaperPreview activity = previewInnerWallpaper();
        // the page's apply on a fold (its caller asks the device type that the app's start cached)
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.device.type", "foldable");
        activity.showApplyMenuOfScreens();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // the menu's first page: its list of apply choices, laid out by the pager
        ViewPager pages = dialog.findViewById(com.evmerel.theme.R.id.screen_viewpager);
        ListView choices = (ListView) pages.getChildAt(0);
        assertTrue(choices.getChildCount() > 1 && choices.getChildCount() == choices.getAdapter().getCount());
        View row = choices.getChildAt(0);
        assertTrue(row.getHeight() < 2 * row.findViewById(com.evmerel.theme.R.id.itemText).getHeight());
        TextView all = dialog.findViewById(com.evmerel.theme.R.id.text_drawer1);
        TextView current = dialog.findViewById(com.evmerel.theme.R.id.text_drawer2);
        assertEquals(activity.getString(com.evmerel.theme.R.string.all_screen), all.getText().toString());
        assertEquals(activity.getString(com.evmerel.theme.R.string.current_screen), current.getText().toString());
        int[] allAt = new int[2];
        int[] currentAt = new int[2];
        int[] pagesAt = new int[2];
        all.getLocationInWindow(allAt);
        current.getLocationInWindow(currentAt);
        pages.getLocationInWindow(pagesAt);
        assertTrue(allAt[1] == currentAt[1] && allAt[0] < currentAt[0] && allAt[1] + all.getHeight() <= pagesAt[1]);
        assertTrue(all.isSelected() && !current.isSelected());
        assertNotEquals(all.getCurrentTextColor(), current.getCurrentTextColor());
    }

    private static FoldWallpaperPreview previewInnerWallpaper() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("6001");
        item.setPackageId("6001");
        item.setIsInnerRes(true);
        BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(List.of(item));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FoldWallpaperPreview.class)
                .putExtra("fromLocal", true).putExtra("innerSize", 1);
        return Robolectric.buildActivity(FoldWallpaperPreview.class, intent).setup().get();
    }

    @Test
    public void leavingFullScreenOnADownloadedItemShowsTheTitleBarsRightButton() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("6002");
        item.setPackageId("6002");
        BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(List.of(item));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FoldWallpaperPreview.class)
                .putExtra("fromLocal", true);
        FoldWallpaperPreview activity = Robolectric.buildActivity(FoldWallpaperPreview.class, intent).setup().get();
        activity.gotoFullScreenPreview();
        activity.gotoFullScreenPreview();
        assertEquals(View.VISIBLE, activity.titleView.getRightButton().getVisibility());
    }

    /**
     * A collect tapped on an online wallpaper whose request meets a network error can be tapped again: the collect
     * button, disabled while the request runs, was enabled again only by a server answer (each of the page's
     * callbacks does so), not by the request's error.
     */
    @Test
    public void collectCanBeTappedAgainAfterANetworkError() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        List<String> asked = new ArrayList<>();
        RequestQueue server = new RequestQueue(new NoCache(), request -> {
            asked.add(request.getUrl());
            throw new NoConnectionError();
        });
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        AccountManager account = VivoAccountManager.getInstance().accountManager;
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
        VivoAccountManager.getInstance().accountManager = signedIn;
        try {
            ThemeItem item = new ThemeItem();
            item.setCategory(9);
            item.setResId("6003");
            item.setPackageId("6003");
            BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(List.of(item));
            Intent intent = new Intent(app, FoldWallpaperPreview.class).putExtra("type", 1);
            FoldWallpaperPreview activity = Robolectric.buildActivity(FoldWallpaperPreview.class, intent).setup().get();
            View collect = activity.findViewById(R.id.collection_layout);
            collect.performClick();
            for (int i = 0; i < 50 && asked.stream().noneMatch(u -> u.contains("collect/report")); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(asked.stream().anyMatch(u -> u.contains("collect/report")));
            assertTrue(collect.isEnabled());
        } finally {
            VivoAccountManager.getInstance().accountManager = account;
            server.stop();
        }
    }
}
