package com.evmerel.theme.font;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.activity.CuteThemePreviewActivity;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.service.CuteResService;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.service.RouteNavigator;
import search.index.SearchIndexableRaw;

@RunWith(RobolectricTestRunner.class)
public class SystemFontPreviewTest {

    /**
     * The system font that the settings search's font entry opens shows its sample lines in its preview: the
     * sentence, the capitals, the small letters and the digits (the last three lines, and the second sentence line
     * shown outside Chinese, were empty, so the preview of the font was a blank page under its first line).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void settingsFontEntryPreviewShowsTheSampleLines() {
        Application app = ApplicationProvider.getApplicationContext();
        ThemeItem font = new ThemeItem();
        font.setCategory(4);
        font.setPackageId("3");
        font.setResId("3");
        font.setName("Sans");
        font.setIsInnerRes(true);
        font.setPath("/system/fonts/vivoSansENVF.ttf");
        ArrayList<ThemeItem> fonts = new ArrayList<>();
        fonts.add(font);
        LocalScanManager.getInstance().update(app, fonts, 4, new HashMap<>());
        try {
            SearchIndexableRaw entry = RouteNavigator.getService(CuteResService.class).getFontDetailSearchProvider()
                    .getRawDataToIndex(app, true).get(0);
            Intent open = new Intent(entry.intentAction).setClassName(app, CuteThemePreviewActivity.class.getName());
            View page = Robolectric.buildActivity(CuteThemePreviewActivity.class, open).setup().get()
                    .getWindow().getDecorView();
            assertSampleLinesShow(page, R.id.system_font_first, R.id.system_font_two,
                    R.id.system_font_first_half_of_capital, R.id.system_font_lower_case_first_half, R.id.system_font_number);
        } finally {
            app.getContentResolver().delete(Themes.FONT_URI, "uid = ?", new String[] {"3"});
        }
    }

    /**
     * On a VOS 2.0 system the immersive preview of a system font, opened from the local font list, shows its sample
     * lines (the sentence, capitals, small letters and digits were all empty), on the window: a stray plain View of
     * the widget page's layout at the top of the font page took its whole height and pushed them below it, 0 high.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void vosSystemFontPreviewShowsTheSampleLines() {
        String name = OsVersionUtils.osName;
        String version = OsVersionUtils.osVersion;
        OsVersionUtils.osName = "vos";
        OsVersionUtils.osVersion = "2.0";
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ThemeItem font = new ThemeItem();
            font.setCategory(4);
            font.setResId("1");
            font.setPackageId("1");
            font.setIsInnerRes(true);
            font.setFlagDownload(true);
            ArrayList<String> previews = new ArrayList<>();
            previews.add("preview_fonts_0.png");
            font.setPreviewUrl(previews);
            ResListUtils.goToPreview(host, font, new DataGatherUtils.DataGatherInfo(), ResListUtils.getLocalListInfo(4),
                    null, -1, null);
            View page = Robolectric.buildActivity(ImmersionResPreviewActivity.class, shadowOf(host).getNextStartedActivity())
                    .setup().get().getWindow().getDecorView();
            assertSampleLinesShow(page, R.id.system_font_first, R.id.system_font_first_half_of_capital,
                    R.id.system_font_lower_case_first_half, R.id.system_font_number);
        } finally {
            OsVersionUtils.osName = name;
            OsVersionUtils.osVersion = version;
        }
    }

    private static void assertSampleLinesShow(View page, int... ids) {
        page.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 360, 780);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            TextView line = page.findViewById(id);
            int[] at = new int[2];
            line.getLocationInWindow(at);
            assertTrue(line.getResources().getResourceEntryName(id), line.isShown() && !TextUtils.isEmpty(line.getText())
                    && line.getHeight() > 0 && at[1] + line.getHeight() <= 780);
        }
    }
}
