package com.evmerel.theme.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.behavior.LiveWallpaperListRepository;

import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditListRequestResultTest {

    /**
     * A failed edit-list request, with nothing cached, shows the network banner on the edit
     * wallpaper page that listens for the request's result.
     */
    @Test
    public void failedEditListRequestShowsTheNetworkBanner() {
        // The user agreed to the full service, or the page shows no network banner at all.
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructions();
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        CuteEditWallpaperListFragment page = new CuteEditWallpaperListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.mAdapter.isShowTips());

        new LiveWallpaperListRepository(true, 2).handleEditOnlineData("{\"stat\":500}", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.mAdapter.isShowTips());
    }

    /**
     * A wallpaper group's "more" button carries its TalkBack text, and the group's title is no tap target (the more
     * button's text was set on the title, which was left clickable and read "double-tap to activate").
     */
    @Test
    public void groupMoreButtonTellsItsWordAndTheTitleIsNoButton() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructions();
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().visible().get();
        CuteEditWallpaperListFragment page = new CuteEditWallpaperListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commitNow();
        String answer = "{\"stat\":200,\"data\":{\"compList\":[{\"type\":9,\"category\":9,\"title\":\"Nature\","
                + "\"hasMore\":true,\"resList\":[{\"resId\":\"952011\",\"name\":\"Leaf\",\"category\":9}]}]}}";
        for (int i = 0; i < 50; i++) { // the page's own (empty) load comes first
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        CuteEditWallpaperListFragment.onListChanged(page, new LiveWallpaperListRepository(true, 2).handleEditOnlineData(answer, false));
        androidx.recyclerview.widget.RecyclerView rv = page.mSettingWallpaperAggregationRv;
        for (int i = 0; i < 100 && rv.getChildCount() < 2; i++) { // the list is diffed on a worker
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
            rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 2400);
        }

        android.view.View title = rv.getChildAt(1).findViewById(com.evmerel.theme.R.id.adapterSettingWallpaperAggregationTitleTv);
        com.torviria.widget.button.VButton more = rv.getChildAt(1).findViewById(com.evmerel.theme.R.id.adapterSettingWallpaperAggregationMoreTv);
        assertFalse(title.isClickable());
        org.junit.Assert.assertEquals(more.getButtonTextView().getText() + com.evmerel.theme.utils.AccessibilityUtils2.separator
                + host.getString(com.evmerel.theme.R.string.speech_text_button), String.valueOf(more.getContentDescription()));
    }
}
