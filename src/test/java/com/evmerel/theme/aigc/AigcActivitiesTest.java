/*
 * Builds the image and text generation pages from an intent that carries an AIGenerateBean under
 * the "aigc_bean" extra, then checks what each page shows. The image tests cover a plain start-up
 * and the places of the title bar and both buttons on a phone-sized screen once a real PNG has
 * been decoded. They also check the centring of the bottom row while the device singleton reports
 * a fold. The text tests check that the page finishes without a bean, and that the location passed
 * on in its bean is the one whose button is drawn selected. All positions are compared in window
 * coordinates through the shared top helper.
 */
package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.torviria.widget.button.VButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AigcActivitiesTest {

    @Test
    public void imagePageShowsTheCroppedBean() throws Exception {
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        // These paths need not exist, since the test only checks that the page stays open and
        // inflates its title bar.
        bean.setDetail("/sdcard/aigc/detail.png");
        bean.setResultPath("/sdcard/aigc/result.png");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AIImageGeneratedActivity.class);
        intent.putExtra("aigc_bean", bean);
        AIImageGeneratedActivity activity = Robolectric.buildActivity(AIImageGeneratedActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.title_bar));
    }

    /**
     * On a phone the style's picture fills the page under the title bar at the top, with the take-photo and
     * pick-image buttons on screen at the bottom (the page's flat column stacked them below the picture).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void titleBarAndButtonsShowOverTheStylePicture() throws Exception {
        // A real 360 by 780 PNG in a temp file gives the image loader something it can decode, so
        // the drawable can become non-null.
        File detail = File.createTempFile("aigc", ".png");
        try (FileOutputStream out = new FileOutputStream(detail)) {
            Bitmap.createBitmap(360, 780, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        bean.setDetail(detail.getPath());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AIImageGeneratedActivity.class);
        intent.putExtra("aigc_bean", bean);
        AIImageGeneratedActivity activity = Robolectric.buildActivity(AIImageGeneratedActivity.class, intent).setup().get();
        // The picture loads on Glide's threads.
        for (int i = 0; i < 100 && activity.aiStyleImage.getDrawable() == null; i++) {
            // The loop waits at most 100 rounds of 50 ms, about 5 seconds. Each round drains the
            // main looper so that a loaded picture can be delivered to the view.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.aiStyleImage.getDrawable());
        int window = activity.getWindow().getDecorView().getHeight();
        // Zero means the title bar starts at the very top of the window.
        assertEquals(0, top(activity.titleBar));
        assertTrue(activity.titleBar.getHeight() > 0);
        for (View button : new View[] {activity.takePhotoButton, activity.pickImageButton}) {
            // Each button must start below half the window height and end within the window. On
            // failure, the message gives the button's top and the window height.
            assertTrue(top(button) + " of " + window, top(button) > window / 2 && top(button) + button.getHeight() <= window);
        }
    }

    /** On a fold the image page centres its button row, the LinearLayout it casts (the layout made it a FrameLayout). */
    @Test
    public void foldCentresTheButtonRow() throws Exception {
        CommonUtils2 device = CommonUtils2.getInstance();
        // fold is a private field of the shared singleton, written by reflection. The finally
        // block clears it so that later tests in the same JVM see a device that is not a fold.
        ReflectionHelpers.setField(device, "fold", true);
        AIImageGeneratedActivity activity;
        try {
            AIGenerateBean bean = new AIGenerateBean();
            bean.setResId("3001");
            bean.setStyleName("style");
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AIImageGeneratedActivity.class);
            intent.putExtra("aigc_bean", bean);
            // Only create() runs, because the row's gravity is already in place once the page is
            // built, and no layout pass is needed to read it.
            activity = Robolectric.buildActivity(AIImageGeneratedActivity.class, intent).create().get();
        } finally {
            ReflectionHelpers.setField(device, "fold", false);
        }
        // The cast throws ClassCastException if the bottom layout is not a LinearLayout, so the
        // cast alone checks the view type.
        assertEquals(Gravity.CENTER, ((LinearLayout) activity.findViewById(R.id.rl_bottom_layout)).getGravity());
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void textPageNeedsItsBeanAndStaysWithOne() throws Exception {
        Intent none = new Intent(ApplicationProvider.getApplicationContext(), AITextGeneratedActivity.class);
        // Without the extra, the page is expected to be finishing straight after set-up.
        assertTrue(Robolectric.buildActivity(AITextGeneratedActivity.class, none).setup().get().isFinishing());
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        ArrayList<AITextGenerateBean> contents = new ArrayList<>();
        ArrayList<AITextGenerateBean> locations = new ArrayList<>();
        // Three empty content beans and three empty location beans are enough for the page to stay
        // open.
        for (int i = 0; i < 3; i++) {
            contents.add(new AITextGenerateBean());
            locations.add(new AITextGenerateBean());
        }
        bean.setAiTextGenerateBeanContentList(contents);
        bean.setAiTextGenerateBeanLocationList(locations);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AITextGeneratedActivity.class);
        intent.putExtra("aigc_bean", bean);
        AITextGeneratedActivity activity = Robolectric.buildActivity(AITextGeneratedActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.aigc_content_recelyer_view));
    }

    /**
     * On a phone 400dp wide the text page's four locations (random, top, middle, bottom) sit in one grid row. The page
     * hands on the phone's default, the third, but marked the second (the mark was set by the grid's shape), and a tap
     * on the marked "top" counted as a repeat, so it could not be picked.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp-port-xhdpi")
    public void textPageMarksTheLocationItHandsOn() throws Exception {
        AIGenerateBean bean = new AIGenerateBean();
        ArrayList<AITextGenerateBean> contents = new ArrayList<>();
        ArrayList<AITextGenerateBean> locations = new ArrayList<>();
        // The order fixes the indices: random 0, top 1, middle 2, bottom 3. The location expected
        // to be passed on is index 2, middle.
        for (String name : new String[] {"random", "top", "middle", "bottom"}) {
            AITextGenerateBean location = new AITextGenerateBean();
            location.setContent(name);
            location.setSimpleContent(name);
            locations.add(location);
            contents.add(new AITextGenerateBean());
        }
        bean.setAiTextGenerateBeanContentList(contents);
        bean.setAiTextGenerateBeanLocationList(locations);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AITextGeneratedActivity.class);
        intent.putExtra("aigc_bean", bean);
        AITextGeneratedActivity activity = Robolectric.buildActivity(AITextGeneratedActivity.class, intent).setup().get();
        // Draining posted work lets the grid bind and select its items before the buttons are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String marked = null;
        for (int i = 0; i < activity.locationRecyclerView.getChildCount(); i++) {
            VButton button = activity.locationRecyclerView.getChildAt(i).findViewById(R.id.item_content);
            // If several buttons are selected, the last one read wins. If none is, marked stays
            // null and the last assertion fails.
            if (button.isSelected()) {
                marked = button.getText().toString();
            }
        }
        // The bean the page passes on and the selection drawn on screen must both name the same
        // location.
        assertEquals("middle", activity.generateBean.getSimpleLocation());
        assertEquals("middle", marked);
    }
}
