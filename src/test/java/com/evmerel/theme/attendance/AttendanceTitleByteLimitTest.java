/*
 * Checks that pasting over a count row's whole title keeps only whole characters that fit the
 * title's byte limit. The test builds AttendanceActivity from a JSON extra holding one bean named
 * "run". It scrolls the list until that bean's row is laid out and takes the row's title field. It
 * then replaces the full text with five surrogate pairs and expects exactly two whole pairs to
 * remain.
 */
package com.evmerel.theme.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.VivoDeviceThemeApp;

import app.attendance2.TargetItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTitleByteLimitTest {

    /**
     * A paste over the selected title of a count row (15 bytes) replaces it with the emoji that fit:
     * the byte filter counted the selected title as staying, wrote the cut paste after it, and could
     * cut an emoji in half.
     */
    @Test
    public void pasteOverTheSelectedTitleReplacesItWithWholeEmoji() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.widget.engine.version", "11");
        // The bean list is escaped twice because it travels as a string value inside the outer
        // JSON of the "value" extra.
        String beans = "[{\\\"name\\\":\\\"run\\\",\\\"type\\\":1,\\\"data\\\":3}]";
        // The uuid is itself a JSON string, carrying widgetId "7".
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AttendanceActivity.class)
                .putExtra("value", "{\"uuid\":\"{\\\"widgetId\\\":\\\"7\\\"}\",\"widgetEditInfo\":\"" + beans + "\"}");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is scrolled into view so the count row's holder exists among the children the
        // loop walks.
        activity.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        EditText title = null;
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = activity.recyclerView.getChildViewHolder(activity.recyclerView.getChildAt(i));
            // If more than one TargetItemHolder is laid out, the last one found wins; the assert
            // on "run" confirms it is the bean's row.
            if (holder instanceof TargetItemHolder) {
                title = ((TargetItemHolder) holder).titleEdit;
            }
        }
        assertNotNull(title);
        assertEquals("run", title.getText().toString());

        Editable text = title.getText();
        // Replacing from 0 to length acts as a paste over the fully selected title, so the old
        // "run" must not count toward the limit.
        text.replace(0, text.length(), "\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00");

        // Two whole pairs, never an odd lone half, are what the filter must leave.
        assertEquals("\uD83D\uDE00\uD83D\uDE00", title.getText().toString());
    }
}
