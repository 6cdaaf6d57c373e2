/*
 * Robolectric tests of the full preview page for a made font. The first starts the page with an
 * intent whose "taskId" matches a handwriting placed straight into the MakeFontManager singleton's
 * local list. It then taps edit and checks three things: the editor is launched, that same
 * handwriting becomes the manager's current one, and the preview closes. The second attaches a
 * preview-image fragment for an AI font to a host activity and checks that a click starts this
 * page with the task id.
 */
package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResPreviewImageItem;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.font.handwriting.MakeFontContext;
import handwriting.HandWritingInfo;

@RunWith(RobolectricTestRunner.class)
public class ResMakeFontFullPreviewTest {

    @Test
    public void editOpensTheEditorWithTheHandwritingOfItsTask() {
        HandWritingInfo writing = new HandWritingInfo(MakeFontContext.getInstance());
        writing.setCompleteTaskId("task1");
        MakeFontManager manager = MakeFontManager.getInstance();
        // The singleton's list is replaced directly with one writing whose complete task id equals
        // the intent's "taskId" extra, which the page is expected to match.
        manager.localHandWriting = new ArrayList<>(java.util.List.of(writing));

        ThemeItem item = new ThemeItem();
        item.setCategory(4);
        item.setResId("res1");
        item.setPackageId("pkg1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResMakeFontFullPreview.class);
        intent.putExtra("taskId", "task1");
        intent.putExtra("themeItem", item);
        intent.putExtra("pos", 0);
        intent.putStringArrayListExtra("imageUrlList", new ArrayList<>(java.util.List.of("a.jpg")));
        intent.putExtra("resType", 4);
        intent.putExtra("listType", 1);
        // setup() drives the page through create, start and resume, so the lookup has run before
        // hasHandWriting is read.
        ResMakeFontFullPreview page = Robolectric.buildActivity(ResMakeFontFullPreview.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertTrue(page.hasHandWriting);

        page.editBtnClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MakeFontMainActivity.class.getName(), next.getComponent().getClassName());
        // The editor opens at page type 104.
        assertEquals(104, next.getIntExtra("pageType", 0));
        // assertSame checks that the manager holds the very instance from the list.
        assertSame(writing, manager.curHandWriting);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAiFontsPreviewImageOpensThisPageByItsRoute() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResPreviewImageItem image = new ResPreviewImageItem(4, 1, true, false);
        // commitNow attaches the fragment to the host at once, so the click below can start an
        // activity from that host.
        host.getSupportFragmentManager().beginTransaction().add(image, "image").commitNow();
        ThemeItem font = new ThemeItem();
        font.setCategory(4);
        font.setResId("res1");
        font.setAiFont(true);
        font.setTaskId("task1");
        // The AI font flag and task id on this item are what the click is expected to route to
        // this page.
        image.mThemeItem = font;

        image.onClick(null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ResMakeFontFullPreview.class.getName(), next.getComponent().getClassName());
        assertEquals("task1", next.getStringExtra("taskId"));
    }
}
