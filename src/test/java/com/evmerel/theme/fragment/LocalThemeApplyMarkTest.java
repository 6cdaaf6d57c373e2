/*
 * Checks that a theme applied from its preview is marked in use on the local theme page that
 * opened the preview. The test first accepts the user instructions, runs a scan and records two
 * downloaded themes. It then opens the local list and clicks the first row shown, which starts the
 * preview. It builds the preview from that started intent and presses its apply button. Finally it
 * polls the page's adapter until the applied item reports usage. idleUntilRow and find supply the
 * row by searching the window's view tree while the main looper is idled.
 */
package com.evmerel.theme.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.LocalListLoadTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalThemeApplyMarkTest {

    /**
     * A theme applied from the preview that a row of the local theme page opened is marked in use
     * on that page: the apply's change event reaches the page's view model through its query manager.
     */
    @Test
    public void appliedThemeIsMarkedInUseOnTheLocalPage() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        LocalScanManager.getInstance().scanLocalResIfNeed(1); // the first scan, before the downloads
        for (String id : new String[]{"10001", "10002"}) {
            LocalListLoadTest.recordDownload(1, id, "t" + id, "Theme " + id, 1);
        }
        // as on a device, the start's scan has run (see LocalListLoadTest.localFontPage)
        LocalScanManager.saveScan(1);
        ResListActivity activity = LocalListLoadTest.openLocalList(1);
        CuteResListFragment page = (CuteResListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        View row = idleUntilRow(activity.getWindow().getDecorView());
        assertNotNull(row);
        // Clears the last-click time so the row's click is not dropped as coming too soon after an
        // earlier tap.
        DeviceInfo2.lastClickTime = 0;
        row.performClick();
        // The click does not open the preview itself; Robolectric only records the intent, whose
        // serialized "themeItem" extra tells which theme will be applied.
        Intent open = shadowOf(activity).getNextStartedActivity();
        String applied = ((ThemeItem) open.getSerializableExtra("themeItem")).getResId();
        // The preview is built from that same intent, so it applies the row's theme; setup runs
        // create, start and resume, and the idle runs work they posted.
        Activity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        preview.findViewById(R.id.apply_button).performClick();
        boolean marked = false;
        // Polls up to 300 times with 10 ms sleeps, because the change event reaches the page only
        // after queued main-looper work. The |= keeps a match once found, which ends the loop.
        for (int i = 0; i < 300 && !marked; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (ThemeItem item : page.mAdapter.getThemeList()) {
                marked |= applied.equals(item.getResId()) && item.getUsage();
            }
        }
        assertTrue(marked);
    }

    /**
     * Tries up to 300 times, sleeping 10 ms and idling the looper before each search, and returns
     * null if no row ever shows; the test asserts it is not null.
     */
    private static View idleUntilRow(View root) throws Exception {
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View row = find(root);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static View find(View view) {
        // isShown is false if this view or any ancestor is not visible, so a hidden row is
        // skipped. The search is depth-first in child order, so the first visible row in that
        // order wins.
        if (view instanceof com.evmerel.theme.widget.CuteResItemLayout && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
