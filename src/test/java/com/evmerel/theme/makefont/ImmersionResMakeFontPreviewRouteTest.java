package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceInfo2;
import com.torviria.widget.dialog.VDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.makefont.MakeFontUtils;

@RunWith(RobolectricTestRunner.class)
public class ImmersionResMakeFontPreviewRouteTest {

    /** A made (AI) font opened from a list that needs no fetch: its preview page. */
    private static ImmersionResMakeFontPreview openMadeFont() throws Exception {
        ThemeItem font = new ThemeItem();
        font.setCategory(4);
        font.setPackageId("pkg1");
        font.setResId("res1");
        font.setName("My hand");
        font.setAiFont(true);
        font.setTaskId("t1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class);
        intent.putExtra("themeItem", font);
        intent.putExtra("resType", 4);
        intent.putExtra("taskId", "t1");
        intent.putExtra("listType", 3);
        ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof ImmersionResMakeFontPreview);
        return (ImmersionResMakeFontPreview) page;
    }

    /** A made (AI) font shows its details and the button to edit it. */
    @Test
    public void madeFontShowsItsDetailsAndTheEditButton() throws Exception {
        Fragment page = openMadeFont();
        assertEquals("My hand", ((TextView) page.getView().findViewById(R.id.tv_details)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.edit_font).getVisibility());
        assertEquals(page.getString(R.string.edit), ((TextView) page.getView().findViewById(R.id.tv_edit_font_text)).getText().toString());
    }

    /**
     * On a phone, the delete button of a made font that is on the phone asks whether to delete it from the phone only
     * or also from the cloud: both choices show their words and the delete and cancel buttons show below them (the
     * layout held four plain Views, the first of which took the window's height, so the choices had no words and the
     * buttons no height); a tap on the second choice picks it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void deleteAsksWhetherToDeleteFromThePhoneOnlyOrAlsoFromTheCloud() throws Exception {
        ImmersionResMakeFontPreview page = openMadeFont();
        page.themeItem.setFlagDownload(true);
        DeviceInfo2.lastClickTime = 0;
        page.getView().findViewById(R.id.undelete_module).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        int previous = 0;
        for (View view : new View[] {dialog.findViewById(R.id.delete_font_multiple_choice_local),
                dialog.findViewById(R.id.delete_font_multiple_choice_loca_and_cloud), dialog.getButton(-1), dialog.getButton(-2)}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= previous);
            previous = at[1] + view.getHeight();
        }
        assertTrue(previous <= dialog.getWindow().getDecorView().getHeight());
        ViewGroup both = dialog.findViewById(R.id.delete_font_multiple_choice_loca_and_cloud);
        assertEquals(page.getString(R.string.delete_font_local_and_cloud), ((TextView) both.getChildAt(1)).getText().toString());
        both.performClick();
        assertEquals(2, MakeFontUtils.state);
        MakeFontUtils.state = 1;
    }

    /**
     * The delete choice opens with "from the phone only" marked, and Delete then leaves the cloud copy: a choice of
     * "also from the cloud" that the user backed out of (Back closes the dialog without its Cancel) no longer stays
     * picked behind the marked "phone only", which sent the cloud delete (aifont task cancel) for the next Delete.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void phoneOnlyDeleteLeavesTheCloudCopyAfterABackedOutCloudChoice() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        RequestQueue server = BasicConfigStoreTest.serve(request -> {
            asked.add(request);
            return "{\"stat\":\"200\"}";
        });
        File file = new File(ShadowInternalStorage.INTERNAL_STORAGE, "h114madefont.itz");
        try {
            Files.write(file.toPath(), new byte[] {1});
            ImmersionResMakeFontPreview page = openMadeFont();
            page.themeItem.setFlagDownload(true);
            page.themeItem.setPath(file.getPath());
            DeviceInfo2.lastClickTime = 0;
            page.getView().findViewById(R.id.undelete_module).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.delete_font_multiple_choice_loca_and_cloud).performClick();
            dialog.onBackPressed();
            Thread.sleep(600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            DeviceInfo2.lastClickTime = 0;
            page.getView().findViewById(R.id.undelete_module).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            VDialog second = (VDialog) ShadowDialog.getLatestDialog();
            assertTrue(second != dialog);
            second.getButton(-1).performClick();
            for (int i = 0; i < 200 && (i < 30 || file.exists()); i++) { // the delete runs on a worker thread
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(file.exists());
            assertFalse(asked.toString(), asked.toString().contains("aifont/task/cancel"));
        } finally {
            server.stop();
            file.delete();
            MakeFontUtils.state = 1;
        }
    }

    /**
     * The made font's title bar shows its share button (menu item 2) with the share icon: the item was given an
     * id resource (menu_setting_delete) for its icon, which is no drawable, so the button stood there blank.
     */
    @Test
    public void madeFontTitleBarShowsTheShareIcon() throws Exception {
        ImmersionResMakeFontPreview page = openMadeFont();
        ImageButton share = page.titleBarView.getVToolbar().getMenuLayout().findViewById(2);
        assertNotNull(share.getDrawable());
    }
}
