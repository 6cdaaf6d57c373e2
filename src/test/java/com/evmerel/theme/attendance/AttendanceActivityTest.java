package com.evmerel.theme.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.utils.DeviceInfo2;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.timepicker.VScrollNumberPicker;
import com.vivo.effectengine.EditableWallpaper;

import app.attendance2.BackgroundSelectorHolder;
import app.attendance2.EditTypeViewHolder;
import app.attendance2.TargetItemHolder;
import app.attendance2.TextEditSectionHolder;
import app.attendance2.TitleEditHolder;

import java.io.File;
import org.json.JSONObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    @Test
    public void checkInPageListensForWallpaperChangesAfterASecond() {
        Application app = ApplicationProvider.getApplicationContext();
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.layout_bottom_panel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_WALLPAPER_CHANGED)));
    }

    /**
     * With the launcher's task bar shown for other apps the check-in page's foot space takes the bar's height
     * (the stand-in for the UI core read the bar's state under another setting than the app's, so the height it
     * gave was 0 and the space 1 px: the bottom panel lay under the bar). The height is the launcher's
     * pref_task_bar_height, as the app's own code reads it (the stand-in took the framework's taskbar_frame_height).
     */
    @Test
    public void footSpaceTakesTheTaskBarsHeight() {
        Settings.System.putInt(ApplicationProvider.getApplicationContext().getContentResolver(), "pref_task_bar_show_for_others", 1);
        Settings.System.putInt(ApplicationProvider.getApplicationContext().getContentResolver(), "pref_task_bar_height", 120);
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        assertEquals(120, activity.findViewById(R.id.foot_space).getLayoutParams().height);
    }

    /** Opens the editor of an editable widget (engine 11) whose engine hands it these edit items. */
    static AttendanceActivity openEditableWidget(String editItems) throws Exception {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.widget.engine.version", "11");
        File widget = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "widget_4x2");
        widget.mkdirs();
        JSONObject uuid = new JSONObject().put("widgetId", "7").put("containerWidgetId", "12")
                .put("widgetExtra", new JSONObject().put("subtype", "Run").toString()).put("path", widget.getPath());
        JSONObject value = new JSONObject().put("uuid", uuid.toString()).put("newEditableWidget", true)
                .put("widgetPath", widget.getPath()).put("widgetEditInfo", editItems)
                .put("widgetWidthCellNum", 4).put("widgetHeightCellNum", 2);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AttendanceActivity.class)
                .putExtra("value", value.toString());
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView.ViewHolder rowAt(AttendanceActivity activity, int position) {
        activity.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * The editable widget's rows (name, texts, background, tap feedback, audio) inflate layouts that
     * held one union of all their views, with the name counter missing and the lists as plain
     * views, so the editor could not open; a colour tap then reaches the widget's background item.
     */
    @Test
    public void editableWidgetShowsItsRowsAndAColourTapSetsItsBackground() throws Exception {
        AttendanceActivity activity = openEditableWidget("["
                + "{\"edittype\":\"EditableText\",\"editname\":\"t1\",\"data\":{\"text\":\"Hello\",\"maxCount\":8}},"
                + "{\"edittype\":\"EditableWallpaper\",\"editname\":\"bg\",\"data\":{\"material\":[\"a.png\"],"
                + "\"materialId\":0,\"bgColors\":[\"#FF0000\",\"#00FF00\"]}},"
                + "{\"edittype\":\"Audio\",\"editname\":\"au\",\"data\":{\"material\":[\"s1.mp3\"]}},"
                + "{\"edittype\":\"AnimationSelection\",\"editname\":\"an\",\"data\":{\"material\":[\"x\"]}}]");
        assertFalse(activity.isFinishing());
        assertEquals("Run", ((TitleEditHolder) rowAt(activity, 0)).titleEdit.getText().toString());
        BackgroundSelectorHolder background = (BackgroundSelectorHolder) rowAt(activity, 1);
        assertTrue(rowAt(activity, 2) instanceof TextEditSectionHolder);
        assertEquals(2, ((EditTypeViewHolder) rowAt(activity, 3)).getMHorizontalRecyclerView().getChildCount());
        // The audio row's first entry opens the custom audio page; no code names it.
        VListContent customAudio = rowAt(activity, 4).itemView.findViewById(R.id.preset_item);
        assertEquals("Custom audio", customAudio.getTitleView().getText().toString());

        rowAt(activity, 1);
        DeviceInfo2.lastClickTime = 0;
        background.getMHorizontalColorRecyclerView().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#FF00FF00", ((EditableWallpaper) activity.newBeans.get(0)).getData().getBgCorlor());
    }

    /**
     * An empty text row hints at its length range, and typing in the widget name box and in a text row shows each
     * box's clear icon, which draws (both layouts gave it no picture: the name row's a blank 24dp square, the text
     * row's 0 high above its box).
     */
    @Test
    public void textBoxesHintTheirRangeAndShowTheirClearIcons() throws Exception {
        AttendanceActivity activity = openEditableWidget("["
                + "{\"edittype\":\"EditableText\",\"editname\":\"t1\",\"data\":{\"text\":\"\",\"maxCount\":8}}]");
        TitleEditHolder name = (TitleEditHolder) rowAt(activity, 0);
        name.titleEdit.requestFocus();
        name.titleEdit.setText("Runner");
        shadowOf(Looper.getMainLooper()).idle();
        assertClearIconShows(name.deleteIcon);
        View text = ((TextEditSectionHolder) rowAt(activity, 1)).getMEditTextRecyclerView().getChildAt(0);
        // The empty text box hints at its range (the holder dropped the hint the adapter built for it).
        assertEquals("Enter 1 to 8 characters", ((EditText) text.findViewById(R.id.edit)).getHint().toString());
        text.findViewById(R.id.edit).requestFocus();
        ((EditText) text.findViewById(R.id.edit)).setText("Hi");
        shadowOf(Looper.getMainLooper()).idle();
        assertClearIconShows(text.findViewById(R.id.delect_icon));
    }

    private static void assertClearIconShows(ImageView clear) {
        assertTrue(clear.isShown());
        assertNotNull(clear.getDrawable());
        assertTrue(clear.getHeight() > 0);
    }

    /**
     * The check-in count picker: a count scrolled to and then cancelled was kept in the row's scratch value, so the
     * next OK on the stored count (shown selected) saved the cancelled one.
     */
    @Test
    public void checkInCountPickerOkAfterACancelKeepsTheShownCount() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AttendanceActivity.class)
                .putExtra("widgetEditInfo", "[{\"type\":1,\"name\":\"Run\",\"data\":10,\"frequency\":1}]");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        TargetItemHolder row = (TargetItemHolder) rowAt(activity, 0);
        row.targetLayout.performClick();
        VScrollNumberPicker picker = findPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        picker.headerClickListener.onItemSelected(picker, "30", 12);
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        row.targetLayout.performClick();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10 times", row.targetData.getText().toString());
        assertEquals(10, activity.beans.get(0).getData());
    }

    private static VScrollNumberPicker findPicker(View view) {
        if (view instanceof VScrollNumberPicker) {
            return (VScrollNumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VScrollNumberPicker picker = findPicker(((ViewGroup) view).getChildAt(i));
            if (picker != null) {
                return picker;
            }
        }
        return null;
    }
}
