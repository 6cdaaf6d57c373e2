package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.aigc.utils.AIGCConstants;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.DeviceInfo2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AigcResultActivityTest {

    @Test
    public void resultPageTakesTheGeneratedBean() throws Exception {
        AIGeneratedResultActivity activity = openResultPage();
        assertFalse(activity.isFinishing());
        assertEquals("3001", activity.generateBean.getResId());
        assertNotNull(activity.findViewById(R.id.title_bar));
    }

    /** Saving stamps the watermark, which the page takes from a bitmap drawable; with none it saves nothing. */
    @Test
    public void saveStampsTheWatermarkAndSaves() throws Exception {
        AIGeneratedResultActivity activity = openResultPage();
        // The result image loads on Glide's threads; save acts only once it has arrived.
        for (int i = 0; i < 100 && activity.previewBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.previewBitmap);
        DeviceInfo2.lastClickTime = 0; // no tap in the last half second (the JVM keeps the earlier tests' taps)
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.saveResult);
    }

    /**
     * Apply writes the result where the wallpaper apply reads it, a folder of the app's device paths (the crop
     * folder was a bare name, a path under the working folder, which is the unwritable root on a device).
     */
    @Test
    public void applyWritesTheResultUnderTheAppFolders() throws Exception {
        AIGeneratedResultActivity activity = openResultPage();
        for (int i = 0; i < 100 && activity.previewBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DeviceInfo2.lastClickTime = 0;
        activity.findViewById(R.id.apply).performClick();
        File written = new File(activity.generateBean.getResultPath());
        for (int i = 0; i < 100 && !written.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(written.getPath(), written.isAbsolute() && written.getPath().startsWith("/data/bbkcore/"));
        assertTrue(written.exists());
        written.delete();
        written.getParentFile().delete();
    }

    /**
     * On a phone the title bar lies at the top over the result, and the refresh, save and apply buttons in one row
     * at the bottom (the page's flat column put the image first at full height, the buttons and title bar below it).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void titleBarAndButtonsShowOverTheResult() throws Exception {
        AIGeneratedResultActivity activity = openResultPage();
        for (int i = 0; i < 100 && activity.previewBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int window = activity.getWindow().getDecorView().getHeight();
        assertEquals(0, top(activity.titleBar));
        assertTrue(activity.titleBar.getHeight() > 0);
        int row = top(activity.findViewById(R.id.save));
        for (int id : new int[] {R.id.refresh, R.id.save, R.id.apply}) {
            View button = activity.findViewById(id);
            assertTrue(top(button) + " of " + window, top(button) > window / 2 && top(button) + button.getHeight() <= window);
            assertTrue(button.getHeight() > 0 && Math.abs(top(button) - row) < button.getHeight());
        }
    }

    /** The refresh, save and apply buttons show their words (the layout gave them none, and the code sets none). */
    @Test
    public void buttonsShowTheirWords() throws Exception {
        AIGeneratedResultActivity activity = openResultPage();
        assertEquals(activity.getString(R.string.image_result_refresh), activity.refreshView.getText().toString());
        assertEquals(activity.getString(R.string.save), activity.saveButton.getText().toString());
        assertEquals(activity.getString(R.string.apply), activity.applyButton.getText().toString());
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /** The result page as the generating pages open it, for a generated image written to a file. */
    private static AIGeneratedResultActivity openResultPage() throws Exception {
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        bean.setOperation(1);
        File result = File.createTempFile("aigc", ".png");
        try (FileOutputStream out = new FileOutputStream(result)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bean.setResultUrl(result.getPath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AIGCConstants.jump(host, bean, AIGeneratedResultActivity.class);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AIGeneratedResultActivity.class, intent).setup().get();
    }
}
