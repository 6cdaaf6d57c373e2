package com.evmerel.theme.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.core.graphics.ColorUtils;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.entrance.widget.SettingCardImageView;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SettingEntranceActivityTest {

    /** The device feature (FtFeature) of the screen-off display, by which the page picks its layout. */
    private static final String SCREEN_OFF_DISPLAY = "persist.vivo.feature.vivo.software.nightpearl";

    /** Routed as ARouter starts it; the theme card opens the theme settings page. */
    @Test
    public void themeCardOpensTheThemeSettings() {
        Context app = ApplicationProvider.getApplicationContext();
        SettingEntranceActivity page = Robolectric.buildActivity(SettingEntranceActivity.class, new Intent(app, SettingEntranceActivity.class)).setup().get();
        assertFalse(page.isFinishing());
        page.onClick(page.findViewById(R.id.themeViewIv));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.vivo.action.theme.setting.theme", opened.getAction());
        assertEquals(1, opened.getIntExtra("edit_list_from", 0));
    }

    /** With the launcher's settings installed, the entries list offers them and a tap opens them. */
    @Test
    public void desktopSettingsEntryOpensTheLauncherSettings() {
        Context app = ApplicationProvider.getApplicationContext();
        String action = "com.evmerel.launcher2.action.LAUNCHER_SETTINGS_ACTIVITY";
        ComponentName launcherSettings = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.Settings");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcherSettings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcherSettings, filter);
        SettingEntranceActivity page = Robolectric.buildActivity(SettingEntranceActivity.class, new Intent(app, SettingEntranceActivity.class)).setup().get();
        VPreferenceFragment entries = (VPreferenceFragment) page.getSupportFragmentManager().findFragmentById(R.id.jobs_ji_entrance_preference);
        Preference desktop = entries.findPreference("desktopSettingsPs");
        desktop.performClick();
        assertEquals(action, shadowOf(page).getNextStartedActivity().getAction());
    }

    /**
     * On a phone each entrance card's picture (the screen-off card's own image) fills the card, the bottom title
     * lying over it (the card was a column whose first plain View took the card's height, the picture 0 high).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void cardPicturesFillTheirCards() {
        Context app = ApplicationProvider.getApplicationContext();
        ShadowSystemProperties.override(SCREEN_OFF_DISPLAY, "1");
        SettingEntranceActivity page = Robolectric.buildActivity(SettingEntranceActivity.class, new Intent(app, SettingEntranceActivity.class)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.wallpaperViewIv, R.id.lockScreenViewIv, R.id.screenOffViewIv, R.id.themeViewIv, R.id.iconViewIv}) {
            SettingCardImageView card = page.findViewById(id);
            ImageView picture = id == R.id.screenOffViewIv ? card.getScreenOffImageView() : card.getImageView();
            assertTrue(picture.getHeight() + " of " + card.getHeight(), picture.getHeight() > 0 && picture.getHeight() == card.getHeight());
            assertTrue(card.bottomTitleTv.getBottom() <= picture.getBottom());
        }
    }

    /** Each entrance card's bottom title names the card as its spoken description does (no layout gave the cards a title). */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void cardsShowTheirTitles() {
        Context app = ApplicationProvider.getApplicationContext();
        ShadowSystemProperties.override(SCREEN_OFF_DISPLAY, "1");
        SettingEntranceActivity page = Robolectric.buildActivity(SettingEntranceActivity.class, new Intent(app, SettingEntranceActivity.class)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[][] cards = {{R.id.wallpaperViewIv, R.string.wallpaper}, {R.id.lockScreenViewIv, R.string.lockscreen_settings_title},
                {R.id.screenOffViewIv, R.string.speech_off_screen_show}, {R.id.themeViewIv, R.string.tab_theme}, {R.id.iconViewIv, R.string.speech_icon}};
        for (int[] card : cards) {
            TextView title = ((SettingCardImageView) page.findViewById(card[0])).bottomTitleTv;
            assertEquals(app.getString(card[1]), title.getText().toString());
            assertTrue(title.isShown() && title.getHeight() > 0);
        }
    }

    /**
     * By day the cards' bottom titles take the light title colour (setting_card_bottom_title_light_color) over the
     * card pictures' placeholder covers, which it matched (a khaki, contrast 1.35 and 1.23). The covers are read from
     * their resources: which cover a card shows depends on what the device has installed.
     */
    @Test
    public void cardTitlesReadOnTheirCovers() {
        Context app = ApplicationProvider.getApplicationContext();
        int title = app.getColor(R.color.setting_card_bottom_title_light_color);
        for (int id : new int[] {R.drawable.setting_card_not_clock_default_bg, R.drawable.setting_card_no_screenoff_theme_bg}) {
            int cover = ((GradientDrawable) app.getDrawable(id)).getColor().getDefaultColor();
            assertTrue(Integer.toHexString(cover), ColorUtils.calculateContrast(title, cover) >= 2);
        }
    }

    /**
     * A device without the screen-off display gets the page without the screen-off card (its layout held one, whose
     * tap sent an intent that no page on such a device takes); with it, the page shows the card.
     */
    @Test
    public void screenOffCardOnlyWithTheScreenOffDisplay() {
        Context app = ApplicationProvider.getApplicationContext();
        SettingEntranceActivity page = Robolectric.buildActivity(SettingEntranceActivity.class, new Intent(app, SettingEntranceActivity.class)).setup().get();
        assertNull(page.findViewById(R.id.screenOffViewIv));
        assertNotNull(page.findViewById(R.id.themeViewIv));
        ShadowSystemProperties.override(SCREEN_OFF_DISPLAY, "1");
        page = Robolectric.buildActivity(SettingEntranceActivity.class, new Intent(app, SettingEntranceActivity.class)).setup().get();
        assertTrue(page.findViewById(R.id.screenOffViewIv).isShown());
    }

    /**
     * The theme card shows the current theme's picture and name above its bottom title (no layout gave the card a
     * theme style, so neither showed).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void themeCardShowsTheCurrentTheme() {
        Context app = ApplicationProvider.getApplicationContext();
        SettingEntranceActivity page = Robolectric.buildActivity(SettingEntranceActivity.class, new Intent(app, SettingEntranceActivity.class)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingCardImageView theme = page.findViewById(R.id.themeViewIv);
        assertNotNull(theme.themeNameTv);
        assertEquals(app.getString(R.string.other_theme), theme.themeNameTv.getText().toString());
        assertTrue(theme.themeNameTv.isShown() && theme.getThemeImageView().isShown());
        assertNotNull(theme.getThemeImageView().getDrawable());
        // the theme's row lies above the card's bottom title (the card, as high as its 24dp cover, held them over each other)
        assertTrue(theme.themeStyleLayout.getBottom() <= theme.bottomTitleTv.getTop());
    }

    /**
     * Under an official theme the icon card shows the four app icons the presenter hands it, one at each corner of
     * its grid (no layout gave the card a grid style, and the grid held its icons in no corner).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void iconCardShowsFourIconsAtItsCorners() throws InterruptedException {
        Context app = ApplicationProvider.getApplicationContext();
        SettingEntranceActivity page = Robolectric.buildActivity(SettingEntranceActivity.class, new Intent(app, SettingEntranceActivity.class)).setup().visible().get();
        // the presenter's own builds (work pool) show their (unofficial) icon card first
        ThreadPoolExecutor work = ThreadPoolManager.getInstance().fixedExecutor;
        for (int i = 0; i < 300 && (work.getActiveCount() > 0 || !work.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        EntranceViewInfo info = new EntranceViewInfo(); // as buildIconData hands it under an official theme
        info.holderImageId = info.defaultImageId = R.drawable.setting_card_not_clock_default_bg;
        Bitmap[] icons = new Bitmap[4];
        for (int i = 0; i < 4; i++) {
            icons[i] = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        }
        info.bitmap1 = icons[0];
        info.bitmap2 = icons[1];
        info.bitmap3 = icons[2];
        info.bitmap4 = icons[3];
        page.showIconImage(info);
        shadowOf(Looper.getMainLooper()).idle();
        SettingCardImageView card = page.findViewById(R.id.iconViewIv);
        ImageView[] views = {card.icon1Iv, card.icon2Iv, card.icon3Iv, card.icon4Iv};
        int[][] at = new int[4][];
        for (int i = 0; i < 4; i++) {
            assertNotNull(views[i]);
            assertTrue(views[i].isShown() && views[i].getWidth() > 0);
            assertEquals(icons[i], ((BitmapDrawable) views[i].getDrawable()).getBitmap());
            int[] l = new int[2];
            views[i].getLocationInWindow(l);
            at[i] = new int[] {l[0], l[1], l[0] + views[i].getWidth(), l[1] + views[i].getHeight()};
        }
        // 1 top left, 2 top right, 3 bottom left, 4 bottom right, none over another
        assertTrue(at[0][2] <= at[1][0] && at[2][2] <= at[3][0] && at[0][3] <= at[2][1] && at[1][3] <= at[3][1]);
        assertEquals(at[0][1], at[1][1]);
        assertEquals(at[0][0], at[2][0]);
    }
}
