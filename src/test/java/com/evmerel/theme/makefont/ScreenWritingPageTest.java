package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.font.handwriting.MakeFontContext;
import handwriting.HandWritingInfo;

@RunWith(RobolectricTestRunner.class)
public class ScreenWritingPageTest {

    /**
     * The screen-writing font page (page type 104) on a phone: the title bar at the top over the character list, the
     * make button at the bottom (the page's layout stacked all of them at the top of the window, the button over the
     * title bar).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void titleBarAtTheTopAndMakeButtonAtTheBottom() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                .putExtra("pageType", 104);
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenWritingFragment screen = (ScreenWritingFragment) page.currentFragment;
        int window = page.getWindow().getDecorView().getHeight();
        assertEquals(0, top(screen.toolbar));
        assertTrue(screen.toolbar.getHeight() > 0);
        assertTrue(screen.recyclerView.getHeight() > window / 2);
        View button = screen.footerButton;
        assertTrue(top(button) + " of " + window, top(button) > window / 2 && top(button) + button.getHeight() <= window
                && button.getHeight() > 0);
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * The rename entry of the page's more menu, for a handwriting being made, opens the rename dialog with its title
     * at the top, the name field below it and the confirm and cancel buttons at the bottom (the layout listed them in
     * the reverse order, title last; and the page threw while binding its character cells, as the sample text's
     * placeholder was shorter than the 20 required characters the cells read).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void renameDialogShowsItsTitleAboveTheNameAndTheButtonsBelow() {
        HandWritingInfo writing = new HandWritingInfo(MakeFontContext.getInstance());
        writing.setName("abc");
        MakeFontContext.getInstance().setCurHandWriting(writing);
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                    .putExtra("pageType", 104);
            MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ScreenWritingFragment screen = (ScreenWritingFragment) page.currentFragment;
            screen.toolbar.getMenuItemView(2).performClick();
            // the more menu's entries say what they do
            assertEquals("Rename", screen.popupView.geVListPopupWindow().itemInfos.get(0).title);
            assertEquals("Delete", screen.popupView.geVListPopupWindow().itemInfos.get(1).title);
            screen.popupView.geVListPopupWindow().performItemClick(0);
            shadowOf(Looper.getMainLooper()).idle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(page.getString(R.string.rename_make_font_button),
                    ((TextView) dialog.findViewById(R.id.tv_popup_title)).getText().toString());
            int previous = 0;
            for (int id : new int[] {R.id.tv_popup_title, R.id.ed_font_pack, R.id.rename_button_agree, R.id.rename_button_close}) {
                View view = dialog.findViewById(id);
                assertTrue(view.getHeight() > 0 && top(view) >= previous);
                previous = top(view) + view.getHeight();
            }
            assertTrue(previous <= dialog.getWindow().getDecorView().getHeight());
        } finally {
            MakeFontContext.getInstance().setCurHandWriting(null);
        }
    }

    /**
     * On the screen-writing page, a make that the server refuses (here a duplicate name) turns the make button back
     * on, and the user's second make asks the server again (before, the page's manager kept the failed upload and
     * ignored every later make).
     */
    @Test
    public void makeAfterARefusedMakeAsksTheServerAgain() throws Exception {
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        com.android.volley.RequestQueue server = com.evmerel.theme.utils.BasicConfigStoreTest.serve(url ->
                url.contains("/aifont/task/update") && asked.incrementAndGet() > 0 ? "{\"stat\":\"30051\"}" : "{}");
        HandWritingInfo font = HandWritingInfo.createNew(MakeFontContext.getInstance());
        MakeFontContext.getInstance().setCurHandWriting(font);
        try {
            font.setCompleteTaskId("old");
            font.setStatus(12);
            font.setUploadFileId("f1");
            font.setUploadTime(System.currentTimeMillis() + 60000);
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                    .putExtra("pageType", 104);
            MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ScreenWritingFragment screen = (ScreenWritingFragment) page.currentFragment;
            for (int make = 1; make <= 2; make++) {
                new app.font.handwriting.StartMakeFontClickListener(screen).onClick(null, 0);
                for (int i = 0; i < 500 && font.getStatus() == 13; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(make, asked.get());
            }
        } finally {
            server.stop();
            MakeFontContext.getInstance().setCurHandWriting(null);
            font.deleteFile();
        }
    }
}
