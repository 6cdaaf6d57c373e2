package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import app.grid.GridSystemFactory;

import com.evmerel.theme.makefont.view.AiFontBrushToolbarLayout;
import com.evmerel.theme.utils.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.util.ArrayList;
import java.util.List;

import app.font.handwriting.MakeFontContext;
import handwriting.HandWritingInfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import talralin.ToolbarMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HandWritingPageTest {

    /**
     * The handwriting page (page type 101) opens and its brush toolbar's five items show their icons at the 32dp the
     * toolbar sets once they are bound (before, the menu bound its items before it knew its width, so they stayed
     * without views and the posted sizing threw).
     */
    @Test
    public void brushToolbarIconsTakeTheirSize() {
        int density = GridSystemFactory.defaultDensityDpi;
        GridSystemFactory.defaultDensityDpi = 160;
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                    .putExtra("pageType", 101);
            MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
            AiFontBrushToolbarLayout brushes = page.findViewById(R.id.effect_view);
            assertEquals(5, brushes.toolbar.getToolbarActionBar().getListMenu().size());
            for (ToolbarMenuItem item : brushes.toolbar.getToolbarActionBar().getListMenu()) {
                assertEquals(DensityUtil.dp2px(32.0f), item.iconView.getLayoutParams().width);
            }
        } finally {
            GridSystemFactory.defaultDensityDpi = density;
        }
    }

    /**
     * The picked brush's title (the middle one when the page opens) takes the theme colour and the others the
     * unpicked colour (splash_tips_default_color), which was a blue a few steps from the theme's blue.
     */
    @Test
    public void pickedBrushTitleStandsApartFromTheOthers() {
        int density = GridSystemFactory.defaultDensityDpi;
        GridSystemFactory.defaultDensityDpi = 160;
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                    .putExtra("pageType", 101);
            MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
            AiFontBrushToolbarLayout brushes = page.findViewById(R.id.effect_view);
            List<ToolbarMenuItem> items = brushes.toolbar.getToolbarActionBar().getListMenu();
            int picked = items.get(2).titleView.getCurrentTextColor();
            for (int i : new int[] {0, 1, 3, 4}) {
                int other = items.get(i).titleView.getCurrentTextColor();
                int apart = Math.abs(Color.red(picked) - Color.red(other)) + Math.abs(Color.green(picked) - Color.green(other))
                        + Math.abs(Color.blue(picked) - Color.blue(other));
                assertTrue(Integer.toHexString(picked) + " " + Integer.toHexString(other), apart > 90);
            }
        } finally {
            GridSystemFactory.defaultDensityDpi = density;
        }
    }

    /**
     * The pad opens on the first sample character, a must-write one, so its page shows the must-write grid (before,
     * the pager's middle page stood for the character 400,000,000 % 52 = 36 places on, so the page for "A" showed an
     * optional character's grid and that character's saved strokes).
     */
    @Test
    public void padOpensOnThePageOfItsCharacter() {
        int density = GridSystemFactory.defaultDensityDpi;
        GridSystemFactory.defaultDensityDpi = 160;
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                    .putExtra("pageType", 101).putExtra("char", "A");
            MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            HandWritingFragment pad = (HandWritingFragment) page.currentFragment;
            ImageView grid = pad.pagerAdapter.currentPage.findViewById(R.id.writing_background);
            assertEquals(R.drawable.required_tian_icon, shadowOf(grid.getDrawable()).getCreatedFromResId());
        } finally {
            GridSystemFactory.defaultDensityDpi = density;
        }
    }

    /**
     * Each handwriting the pad creates (its first saved character) takes the next free default name (before, the
     * names were compared with their spaces against the saved names without them, so every one was named 1).
     */
    @Test
    public void newHandwritingsTakeTheNextFreeDefaultName() {
        MakeFontContext fonts = MakeFontContext.getInstance();
        ArrayList<HandWritingInfo> loaded = fonts.localHandWriting;
        fonts.localHandWriting = new ArrayList<>();
        HandWritingInfo first = null;
        HandWritingInfo second = null;
        try {
            first = HandWritingInfo.createNew(fonts);
            long key = Long.parseLong(first.getKey());
            for (int i = 0; i < 1000 && System.currentTimeMillis() == key; i++) {
                Thread.yield();
            }
            second = HandWritingInfo.createNew(fonts);
            assertEquals(2, fonts.localHandWriting.size());
            assertNotEquals(first.getName(), second.getName());
        } finally {
            for (HandWritingInfo made : new HandWritingInfo[] {first, second}) {
                if (made != null) {
                    made.deleteFile();
                }
            }
            fonts.localHandWriting = loaded;
        }
    }

    /**
     * Making a made font again (as the pad's make button does) after the server has dropped its task asks for a new task and makes the font under
     * it (before, the new task's id was dropped for the first answer's code: the font failed with "commit failed"
     * while the server made it).
     */
    @Test
    public void remakeOfADroppedTaskRunsUnderTheNewTask() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/aifont/task/update") ? "{\"stat\":\"30050\"}"
                : url.contains("/aifont/task/submit") ? "{\"stat\":\"200\",\"data\":{\"taskId\":\"new\"}}" : "{}");
        MakeFontContext fonts = MakeFontContext.getInstance();
        HandWritingInfo font = HandWritingInfo.createNew(fonts);
        try {
            font.setCompleteTaskId("old");
            font.setStatus(12);
            font.setUploadFileId("f1");
            font.setUploadTime(System.currentTimeMillis() + 60000);
            new app.font.handwriting.MakeFontManager(ApplicationProvider.getApplicationContext(), font, null)
                    .startMakeFont(font, font.getName());
            for (int i = 0; i < 500 && font.getStatus() == 13; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("new", font.getRunningTaskId());
            assertEquals(11, font.getStatus());
        } finally {
            server.stop();
            font.deleteFile();
        }
    }

    /**
     * With the system's animations off, the pad's tip bubble closed by the user shows again at the next saved-character
     * event (before, its close left the bubble marked as closing, so the reused bubble refused every later tip).
     */
    @Test
    public void tipShowsAgainAfterCloseWithAnimationsOff() {
        android.content.ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        android.provider.Settings.Global.putString(resolver, "animator_duration_scale", "0");
        int density = GridSystemFactory.defaultDensityDpi;
        GridSystemFactory.defaultDensityDpi = 160;
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                    .putExtra("pageType", 101);
            MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
            HandWritingFragment pad = (HandWritingFragment) page.currentFragment;
            for (int shown = 0; shown < 2; shown++) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new app.font.handwriting.CharacterHolder());
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("show " + shown, pad.lorvoVio.isShowing());
                pad.lorvoVio.getLorvoVio().dismiss();
            }
        } finally {
            GridSystemFactory.defaultDensityDpi = density;
            android.provider.Settings.Global.putString(resolver, "animator_duration_scale", null);
        }
    }
}
