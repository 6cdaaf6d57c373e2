package com.evmerel.theme.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyOperateManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.telrirel.TelriRelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.torviria.core.utils.VRoundedCornerDrawable;

@RunWith(RobolectricTestRunner.class)
public class DiyContentActivityTest {

    private static Intent preview(Context app, ThemeItem item) {
        Intent intent = new Intent(app, DiyContentActivity.class).putExtra("contentType", 21);
        return item == null ? intent : intent.putExtra("diyItem", item);
    }

    /** The preview that DiyUtils.startDiyItemPreview routes opens on its item, and closes without one. */
    @Test
    public void previewOpensOnItsItemAndClosesWithoutOne() {
        Context app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class, preview(app, item)).setup().get();
        assertFalse(page.isFinishing());
        assertTrue(Robolectric.buildActivity(DiyContentActivity.class, preview(app, null)).setup().get().isFinishing());
    }

    /**
     * The theme change that the app announces after applying a DIY item reaches the page's operate
     * manager, which listens for it under the app's ACCESS_THEME permission, and asks for the auto-save.
     */
    @Test
    public void diyApplyBroadcastAsksForTheAutoSave() {
        Context app = ApplicationProvider.getApplicationContext();
        int[] saves = {0};
        new DiyOperateManager(app, new DiyOperateManager.Callback() {
            @Override
            public void onAutoSaveDiyItem() {
                saves[0]++;
            }

            @Override
            public void onPreviewUpdated() {
            }

            @Override
            public void onRenameDiyItem(String newName) {
            }

            @Override
            public void onResourceChanged() {
            }
        });
        app.sendBroadcast(new Intent(ThemeUtils.ACTION_THEME_CHANGE).putExtra("diyApply", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, saves[0]);
    }

    /** The preview's toolbar shows its four actions (apply, edit, delete, rename) in the bar, none behind a more button. */
    @Test
    public void previewToolbarShowsItsFourActions() {
        Context app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class, preview(app, item)).setup().get();
        BottomToolbarUnifiedControlView window = page.findViewById(R.id.control_menu_window);
        TelriRelView bar = window.getToolbarActionBar();
        assertEquals(4, bar.visibleMenuItems.size());
        assertFalse(bar.moreMenuVisible);
    }

    /**
     * The rename dialog's box (the toolbar's rename, id 23) takes one line, as its focus rule (which shortens a long
     * name only in a one-line box) reads: it was multi-line, so Enter put a line break into the name.
     */
    @Test
    public void renameBoxTakesNoLineBreak() {
        Context app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class, preview(app, item)).setup().get();
        page.onClick(23);
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.rename_edittext);
        box.setSelection(box.length());
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("My DIY", box.getText().toString());
    }

    /**
     * Overseas, the rename (startRenameDiyItemEx) inflated the style helper's rename layout, which was 0; and a name
     * already used closed the dialog (the VDialog stand-in's direct superclass had no mShowing to clear), after which
     * Cancel must still close it.
     */
    @Test
    public void overseasRenameBoxHoldsTheName() {
        Context app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        int overseas = org.robolectric.util.ReflectionHelpers.getStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas");
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", 1);
        try {
            DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class, preview(app, item)).setup().get();
            page.onClick(23);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText box = dialog.findViewById(R.id.rename_edittext);
            assertEquals("My DIY", box.getText().toString());
            // A name another DIY item holds keeps the dialog open (canCloseDialog clears the dialog's mShowing).
            ContentValues row = new ContentValues();
            row.put("name", "Taken");
            assertTrue(com.evmerel.theme.base.ResDbUtils.insertDb(app, 10, row));
            box.setText("Taken");
            ((com.torviria.widget.dialog.VDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            assertTrue(dialog.isShowing());
            // Cancel then closes it (it only dismissed, which the cleared mShowing ignored: the dialog stayed).
            ((com.torviria.widget.dialog.VDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", overseas);
        }
    }

    /**
     * Overseas, the DIY editor marks the resource in use in its resource list with the in-use picture (the style
     * helper named picture 0 for it off Material You, so the in-use resource showed no mark).
     */
    @Test
    public void overseasEditorMarksTheResourceInUse() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        ThemeItem used = new ThemeItem();
        used.setCategory(1);
        used.setResId("r1");
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        item.setDiyThemeItem(10, used);
        int overseas = org.robolectric.util.ReflectionHelpers.getStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas");
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", 1);
        try {
            DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class,
                    preview(app, item).putExtra("contentType", 22)).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            // the rows read the in-use resource from the show adapter, which the page's item check (on the app's worker
            // threads, which earlier tests' work may hold) makes: rows bound before it have no mark
            for (int i = 0; i < 500 && org.robolectric.util.ReflectionHelpers.getField(page, "mShowAdapter") == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            java.util.ArrayList<ThemeItem> resources = new java.util.ArrayList<>();
            resources.add(used);
            page.updateDiyResourceData(10, 32, resources);
            shadowOf(Looper.getMainLooper()).idle();
            androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.resource_list);
            // The row of the handed resource (the page's own loader may add local resources an earlier test left).
            android.view.View row = list.getChildAt(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                Object holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof com.evmerel.theme.diy.widget.DiyResourceViewHolder
                        && org.robolectric.util.ReflectionHelpers.getField(holder, "mThemeItem") == used) {
                    row = list.getChildAt(i);
                }
            }
            android.view.View mark = row.findViewById(R.id.item_selected_ex);
            assertEquals(android.view.View.VISIBLE, mark.getVisibility());
            assertTrue(mark.getBackground() != null);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.DeviceTypeUtils.class, "overSeas", overseas);
        }
    }

    /**
     * The preview's footer shows apply and save, and the notice that applying over kept member
     * items opens shows its sure and cancel buttons' words, the buttons within the dialog (the notice's layout
     * held some 180 views of other pages, copies of its stubs' views among them, that pushed them below it).
     */
    @Test
    public void footerAndSwitchNoticeButtonsShowTheirWords() {
        Context app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class, preview(app, item)).setup().get();
        assertEquals(app.getString(R.string.apply), ((VButton) page.findViewById(R.id.diy_content_footer_left_btn)).getText().toString());
        assertEquals(app.getString(R.string.save), ((VButton) page.findViewById(R.id.diy_content_footer_right_btn)).getText().toString());

        page.showSwitchNowRetainResNoticeDialog(false);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sure), ((Button) notice.findViewById(R.id.switch_notice_ok_btn)).getText().toString());
        assertEquals(app.getString(R.string.cancel), ((TextView) notice.findViewById(R.id.switch_notice_cancel_btn)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        View ok = notice.findViewById(R.id.switch_notice_ok_btn);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        int window = notice.getWindow().getDecorView().getHeight();
        assertTrue("OK at " + at[1] + " height " + ok.getHeight() + " in " + window,
                ok.getHeight() > 0 && at[1] + ok.getHeight() <= window);
    }

    /**
     * On a phone the preview's toolbar is its fill with a 1dp border line (as the library's other stroked
     * backgrounds, StrokeRoundDrawable and the preference's edit box): its border,
     * torviria_telrirel_background_stroke_width, was 48dp, as thick as the bar, which drew all in the border colour.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void previewToolbarBorderIsALine() {
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class,
                preview(ApplicationProvider.getApplicationContext(), item)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TelriRelView bar = ((BottomToolbarUnifiedControlView) page.findViewById(R.id.control_menu_window)).getToolbarActionBar();
        int border = ((VRoundedCornerDrawable) bar.getBackground()).getStrokeWidth();
        assertTrue("border " + border + " on a bar " + bar.getHeight() + " high, shown " + bar.isShown(),
                bar.isShown() && bar.getHeight() > 0 && border == 1);
    }
    /**
     * After a list update moves the rows (a resource added at the top), choosing one resource and then another
     * takes the first one's mark away (the taps passed the rows' places from before the update, so the page redrew
     * the row above and both resources stayed marked).
     */
    @Test
    public void secondChoiceAfterAListUpdateUnmarksTheFirst() throws Exception {
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class,
                preview(ApplicationProvider.getApplicationContext(), item).putExtra("contentType", 22)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && org.robolectric.util.ReflectionHelpers.getField(page, "mShowAdapter") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        java.util.ArrayList<ThemeItem> rows = new java.util.ArrayList<>();
        for (String id : new String[] {"972001", "972002", "972003", "972004"}) {
            ThemeItem res = new ThemeItem();
            res.setCategory(1);
            res.setResId(id);
            res.setName("Res " + id);
            rows.add(res);
        }
        page.updateDiyResourceData(10, 32, new java.util.ArrayList<>(rows.subList(1, 4)));
        shadowOf(Looper.getMainLooper()).idle();
        page.updateDiyResourceData(10, 31, rows);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.resource_list);
        View first = list.findViewHolderForAdapterPosition(2).itemView;
        first.findViewById(R.id.diy_resource_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.diy_resource_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_selected).getVisibility());
    }

    /**
     * After a list update moves the resource in use (a resource added at the top), choosing another one takes the
     * mark off the one in use (the page redrew the row at its place from before the update, so both stayed marked).
     */
    @Test
    public void choosingAfterAListUpdateUnmarksTheResourceInUse() throws Exception {
        ThemeItem used = new ThemeItem();
        used.setCategory(1);
        used.setResId("972012");
        used.setName("Res used");
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        item.setDiyThemeItem(10, used);
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class,
                preview(ApplicationProvider.getApplicationContext(), item).putExtra("contentType", 22)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && org.robolectric.util.ReflectionHelpers.getField(page, "mShowAdapter") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        java.util.ArrayList<ThemeItem> rows = new java.util.ArrayList<>();
        for (String id : new String[] {"972011", "972012", "972013"}) {
            ThemeItem res = new ThemeItem();
            res.setCategory(1);
            res.setResId(id);
            res.setName("Res " + id);
            rows.add(res);
        }
        page.updateDiyResourceData(10, 32, new java.util.ArrayList<>(rows.subList(1, 3)));
        shadowOf(Looper.getMainLooper()).idle();
        page.updateDiyResourceData(10, 31, rows);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.resource_list);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.diy_resource_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_selected).getVisibility());
    }

    /**
     * On a fold, a resource row's thumbnail that is still loading when the row is bound to another resource does not
     * land on it (the fold loader's target was tied to no view, so neither the next load nor the recycle stopped it,
     * and the earlier resource's picture showed on the row of one whose thumbnail could not be read).
     */
    @Test
    public void foldRowReboundWhileItsThumbLoadsDropsTheOldPicture() throws Exception {
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class,
                preview(ApplicationProvider.getApplicationContext(), item).putExtra("contentType", 22)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && org.robolectric.util.ReflectionHelpers.getField(page, "mShowAdapter") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        java.util.ArrayList<ThemeItem> rows = new java.util.ArrayList<>();
        for (String id : new String[] {"944101", "944102"}) {
            ThemeItem res = new ThemeItem();
            res.setCategory(1);
            res.setResId(id);
            res.setName("Res " + id);
            rows.add(res);
        }
        page.updateDiyResourceData(10, 31, rows);
        shadowOf(Looper.getMainLooper()).idle();
        java.io.File png = java.io.File.createTempFile("h441-thumb", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.resource_list);
        com.evmerel.theme.diy.widget.DiyResourceViewHolder holder =
                (com.evmerel.theme.diy.widget.DiyResourceViewHolder) list.findViewHolderForAdapterPosition(0);
        org.robolectric.util.ReflectionHelpers.setField(com.evmerel.theme.utils.CommonUtils2.getInstance(), "fold", true);
        try {
            holder.updateDiyThumb("file://" + png.getAbsolutePath());
            list.getAdapter().onBindViewHolder(holder, 1);
            for (int i = 0; i < 300; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(holder.getPreviewImg().getDrawable() instanceof androidx.core.graphics.drawable.RoundedBitmapDrawable);
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(com.evmerel.theme.utils.CommonUtils2.getInstance(), "fold", false);
            png.delete();
        }
    }

    /**
     * On a fold, a resource row whose cached thumbnail cannot be decoded deletes that file, so the next bind builds it
     * again (as on a phone): the fold loader dropped the row's load listener, so the broken file stayed and the row
     * stayed blank for good.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void foldRowDeletesAThumbnailThatFailsToLoad() throws Exception {
        ThemeItem item = new ThemeItem();
        item.setName("My DIY");
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class,
                preview(ApplicationProvider.getApplicationContext(), item).putExtra("contentType", 22)).setup().visible().get();
        for (int i = 0; i < 500 && org.robolectric.util.ReflectionHelpers.getField(page, "mShowAdapter") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ThemeItem res = new ThemeItem();
        res.setCategory(1);
        res.setResId("994561");
        page.updateDiyResourceData(10, 31, new java.util.ArrayList<>(java.util.Collections.singletonList(res)));
        shadowOf(Looper.getMainLooper()).idle();
        // a corrupt thumbnail file (not empty: an empty one is rebuilt anyway)
        java.io.File broken = java.io.File.createTempFile("h456-thumb", ".png");
        java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes());
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.resource_list);
        org.robolectric.util.ReflectionHelpers.setField(com.evmerel.theme.utils.CommonUtils2.getInstance(), "fold", true);
        try {
            ((com.evmerel.theme.diy.widget.DiyResourceViewHolder) list.findViewHolderForAdapterPosition(0))
                    .updateDiyThumb("file://" + broken.getAbsolutePath());
            for (int i = 0; i < 300 && broken.exists(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(broken.exists());
        } finally {
            org.robolectric.util.ReflectionHelpers.setField(com.evmerel.theme.utils.CommonUtils2.getInstance(), "fold", false);
            broken.delete();
        }
    }
}
