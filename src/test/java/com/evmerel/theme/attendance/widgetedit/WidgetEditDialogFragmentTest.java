/*
 * Opens the widget edit panel in a bare FragmentActivity and checks what its laid-out views show.
 * Both tests create the panel through Companion.newInstance, show it and flush the fragment
 * transactions before reading the panel's fields. One test checks that the image frame has a
 * positive outset, and the other checks the words on the cancel and add-background buttons.
 */
package com.evmerel.theme.attendance.widgetedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetEditDialogFragmentTest {

    /** The widget edit panel draws a frame around the image being edited. */
    @Test
    public void editPanelFramesTheImage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // setup() takes the host activity through create, start and resume, so a fragment shown on
        // its manager can attach.
        FragmentManager fragments = controller.setup().get().getSupportFragmentManager();
        WidgetEditDialogFragment panel = WidgetEditDialogFragment.Companion.newInstance("widget", "1", 2, 2, "[]", 0);
        panel.show(fragments, "widget_edit");
        // show() only queues a transaction; running it now creates the panel's views, which the
        // next lines read through gestureArea and the buttons.
        fragments.executePendingTransactions();
        assertTrue(WidgetEditDialogFragment.getFrameBorderOutset(panel.gestureArea) > 0f);
    }

    /** The panel's cancel and add-background buttons show their words. */
    @Test
    public void cancelAndCustomBackgroundButtonsShowTheirWords() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentManager fragments = controller.setup().get().getSupportFragmentManager();
        WidgetEditDialogFragment panel = WidgetEditDialogFragment.Companion.newInstance("widget", "1", 2, 2, "[]", 0);
        panel.show(fragments, "widget_edit");
        fragments.executePendingTransactions();
        // The expected words come from the panel's own resources, so the check holds in any
        // locale.
        assertEquals(panel.getString(R.string.cancel), panel.cancelButton.getText().toString());
        assertEquals(panel.getString(R.string.custom_background), panel.addBgButton.getText().toString());
    }
}
