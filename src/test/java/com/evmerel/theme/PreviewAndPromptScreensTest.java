package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class PreviewAndPromptScreensTest {

    @Before
    public void setUp() throws Exception {
    }

    private static ThemeItem item(int category) {
        ThemeItem item = new ThemeItem();
        item.setCategory(category);
        item.setPackageId("pkg1");
        item.setResId("res1");
        item.setName("Item");
        return item;
    }

    @Test
    public void guideShowsItsLayout() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertFalse(guide.isFinishing());
        assertNotNull(guide.findViewById(R.id.enter));
    }

    @Test
    public void setThemeBlankAppliesAndCloses() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SetThemeBlankActivity.class);
        intent.putExtra("themeItem", item(1));
        SetThemeBlankActivity blank = Robolectric.buildActivity(SetThemeBlankActivity.class, intent).setup().get();
        assertNotNull(blank.applyManager);
        assertTrue(blank.isFinishing());
    }

    @Test
    public void enableSuccessPromptOpensThroughItsRoute() {
        Class<?> route = RouteNavigator.getRouteClass("/BizCommon/EnableSuccessPromptActivity");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), route);
        intent.putExtra("resId", "res1");
        Activity prompt = Robolectric.buildActivity(EnableSuccessPromptActivity.class, intent).setup().get();
        assertFalse(prompt.isFinishing());
        assertNotNull(prompt.findViewById(com.evmerel.theme.bizcommon.R.id.enable_success_tip));
    }

    /**
     * The keyboard's action key on the skin try-out box is the Done that the page hides the keyboard on: the box
     * was a multi-line field, so the keyboard showed a line-break key, which the page's editor listener never
     * gets, and typed a new line into the box.
     */
    @Test
    public void trySkinBoxKeyboardKeyIsDoneNotANewLine() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EnableSuccessPromptActivity.class);
        intent.putExtra("resId", "res1");
        EnableSuccessPromptActivity prompt = Robolectric.buildActivity(EnableSuccessPromptActivity.class, intent).setup().get();
        EditText box = prompt.findViewById(com.evmerel.theme.bizcommon.R.id.try_new_skin);
        EditorInfo info = new EditorInfo();
        InputConnection keyboard = box.onCreateInputConnection(info);
        keyboard.commitText("hello", 1);
        // A keyboard's enter key: the field's action, or a line break where the field asks for none.
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        assertEquals(EditorInfo.IME_ACTION_DONE, info.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertEquals("hello", box.getText().toString());
    }

    @Test
    public void immersionPreviewOpensForAMadeFont() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class);
        intent.putExtra("taskId", "pkg1");
        intent.putExtra("fromNoti", true);
        intent.putExtra("resType", 4);
        intent.putExtra("themeItem", item(4));
        Activity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
        assertFalse(preview.isFinishing());
    }

    @Test
    public void fullPreviewShowsTheItemsImagesAndClosesWithoutOne() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResFullPreview.class);
        intent.putExtra("themeItem", item(2));
        intent.putExtra("pos", 0);
        intent.putStringArrayListExtra("imageUrlList", new java.util.ArrayList<>(java.util.List.of("a.jpg")));
        intent.putExtra("resType", 2);
        intent.putExtra("listType", 1);
        assertFalse(Robolectric.buildActivity(ResFullPreview.class, intent).setup().get().isFinishing());
        Intent empty = new Intent(ApplicationProvider.getApplicationContext(), ResFullPreview.class);
        assertTrue(Robolectric.buildActivity(ResFullPreview.class, empty).setup().get().isFinishing());
    }

    /**
     * The full preview of a downloaded live wallpaper shows its two buttons, the centre one (apply) in the marquee colours
     * the footer gives it: the footer layout declared that button a plain RelativeFootItemView while the footer
     * casts it to the AnimFootItemView it paints, so the page crashed.
     */
    @Test
    public void fullPreviewOfADownloadedLiveWallpaperShowsItsButtons() {
        ThemeItem item = item(2);
        item.setPrice("-1");
        item.setFlagDownload(true);
        item.setPath("/sdcard/pkg1.zip");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResFullPreview.class)
                .putExtra("themeItem", item).putExtra("pos", 0).putExtra("resType", 2).putExtra("listType", 1)
                .putStringArrayListExtra("imageUrlList", new java.util.ArrayList<>(java.util.List.of("a.jpg")));
        ResFullPreview page = Robolectric.buildActivity(ResFullPreview.class, intent).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, page.footerView.getCenterButton().getVisibility());
    }
}
