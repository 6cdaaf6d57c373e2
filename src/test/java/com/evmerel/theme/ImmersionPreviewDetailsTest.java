package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.time.Duration;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ImmersionPreviewDetailsTest {

    private static int price = 300;

    /** The theme's details in the form the detail parser reads; the preview's other requests get an empty answer. */
    private static String answer(String url) {
        if (url.contains("/resource/details")) {
            return "{\"stat\":\"200\",\"detail\":{\"resId\":\"2001\",\"packageId\":\"2001\",\"name\":\"Summer\",\"category\":1,"
                    + "\"author\":\"Ann\",\"authorId\":\"a7\",\"price\":" + price + ",\"prePrice\":500,\"compatibility\":1,\"previewUris\":[\"p1.jpg\"]}}";
        }
        return "{}";
    }

    /**
     * A theme opened from a list shows the name and price its details bring (the details update read a
     * second item field that nothing set, so it threw before it showed anything).
     */
    @Test
    public void themeDetailsShowTheNameAndPrice() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
    }

    /**
     * A discounted theme's old price stands in the struck price text, whose width the strike line takes, under
     * the "Price after discount" label (the old price overwrote that label, and the underlined row was looked
     * up by a view only input skins have, so it threw before the line was sized).
     */
    @Test
    public void discountedThemeStrikesItsOldPrice() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        shadowOf(Looper.getMainLooper()).idle();
        TextView oldPrice = activity.findViewById(R.id.tv_discount_price);
        assertEquals("¥5", oldPrice.getText().toString());
        assertEquals(activity.getString(R.string.price_after_discount), ((TextView) activity.findViewById(R.id.tv_discount)).getText().toString());
        assertTrue(activity.findViewById(R.id.underlined_price).isShown());
        assertEquals(oldPrice.getWidth(), activity.findViewById(R.id.draw_line).getLayoutParams().width);
    }

    /**
     * The shown "Buy now" label lies in the buy button, which takes its tap to the purchase (the label stood
     * beside the button, which `setTextColor` looks it up in, and took no tap).
     */
    @Test
    public void buyLabelTapReachesTheBuyButton() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        View label = activity.findViewById(R.id.buy_it_now);
        View button = label;
        while (button != null && !button.hasOnClickListeners() && button.getParent() instanceof View) {
            button = (View) button.getParent();
        }
        assertEquals(R.id.buy_it_now_anim, button.getId());
        DeviceInfo2.lastClickTime = 0;
        assertTrue(button.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * TalkBack reads the free and buy buttons by their names (their labels were set in the code after the
     * descriptions had been built from the layout's labels, which were empty: "- button - double tap").
     */
    @Test
    public void freeAndBuyButtonsTellTheirNames() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        assertTrue(String.valueOf(activity.findViewById(R.id.buy_it_now).getContentDescription())
                .startsWith(activity.getString(R.string.buy_right_now)));
        assertTrue(String.valueOf(activity.findViewById(R.id.free_pick_up).getContentDescription())
                .startsWith(activity.getString(R.string.free_pick_up)));
    }

    /**
     * A paid theme shows the free/buy pair and hides the download module with its download button, which TalkBack
     * no longer reaches (the bar's layout was a flat list: the download button stood outside the module the code
     * hides and was read as an empty "- button").
     */
    @Test
    public void paidThemeShowsThePairWithoutTheDownloadButton() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        assertTrue(activity.findViewById(R.id.buy_it_now_anim).isShown());
        assertFalse(activity.findViewById(R.id.download_progress_button).isShown());
        assertFalse(activity.findViewById(R.id.download_button).isShown());
    }

    /** TalkBack tells a paid theme's try row as not downloaded (the page built that text for a row field nothing set). */
    @Test
    public void tryRowTellsTheThemeIsNotDownloaded() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        assertEquals(activity.getString(R.string.try_to_use) + activity.getString(R.string.description_text_not_downloaded)
                + activity.getString(R.string.speech_text_button) + activity.getString(R.string.barrier_free_audio_double_click),
                String.valueOf(activity.findViewById(R.id.try_out_ll).getContentDescription()));
    }

    /** After a trial download is cancelled, TalkBack reads the try row as not downloaded (it kept "Continue download"). */
    @Test
    public void cancelledTrialDownloadTellsTheTryRowAsNotDownloaded() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        ImmersionResBasePreview page = (ImmersionResBasePreview) activity.getCurrentFragment();
        page.themeItem.setRight("try");
        ThemeItem progress = page.themeItem.clone();
        progress.setFlagDownloading(true);
        progress.setDownloadingProgress(40);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.evmerel.theme.eventbus.ResChangedEventMessage(3, progress));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View row = activity.findViewById(R.id.try_out_ll);
        assertEquals(activity.getString(R.string.speech_downloading_continue), String.valueOf(row.getContentDescription()));
        page.cancelResDownload();
        assertEquals(activity.getString(R.string.try_to_use) + activity.getString(R.string.description_text_not_downloaded)
                + activity.getString(R.string.speech_text_button) + activity.getString(R.string.barrier_free_audio_double_click),
                String.valueOf(row.getContentDescription()));
    }

    /**
     * The edit row's labels read "Create theme" and "Apply" (the layout gave them no text and the code sets
     * only their colours for the edit label, so a downloaded editable theme showed two blank buttons).
     */
    @Test
    public void editRowLabelsHaveTheirWords() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        assertEquals(activity.getString(R.string.create_edit_theme),
                ((TextView) activity.findViewById(R.id.create_edite_theme_text)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.apply_text)).getText().toString().isEmpty());
    }

    /**
     * The preview's pager fills the window at a phone's size (the activity's layout, a flat column of its page's
     * views, gave the full height to a plain View above the pager and laid the pager at height 0 below the window).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void pagerFillsTheWindow() throws Exception {
        ImmersionResPreviewActivity activity = openPaidTheme();
        View pager = activity.findViewById(R.id.immersion_res_view_paper2);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        assertEquals(0, at[1]);
        assertEquals(activity.getWindow().getDecorView().getHeight(), pager.getHeight());
    }

    /**
     * A theme on trial shows the trial's time left on its try button, and the countdown goes on after the page
     * comes back from the background (the page stopped it when paused and its resume never started it again, so
     * the button kept the time it showed when the user left).
     */
    @Test
    public void trialCountdownGoesOnAfterThePageComesBack() throws Exception {
        TryUseUtils.saveTryUseId("2001", 1);
        TryUseUtils.markTryUseTime(1, System.currentTimeMillis() + 30 * 60_000L, false);
        try {
            ImmersionResPreviewActivity activity = openPaidTheme();
            TextView tryText = ((ImmersionResBasePreview) activity.getCurrentFragment()).getView().findViewById(R.id.tv_try_out_text);
            awaitTrialLookup(() -> tryText.getText().toString().matches("\\d\\d:\\d\\d"));
            assertTrue(tryText.getText().toString(), tryText.getText().toString().matches("\\d\\d:\\d\\d"));
            controller.pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            String paused = tryText.getText().toString();
            controller.resume();
            awaitTrialLookup(() -> !paused.contentEquals(tryText.getText()));
            String shown = tryText.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(shown + " then " + tryText.getText(), tryText.getText().toString().matches("\\d\\d:\\d\\d")
                    && !shown.contentEquals(tryText.getText()));
        } finally {
            TryUseUtils.markTryUseTime(1, 0L, true);
            TryUseUtils.saveTryUseId("", 1);
        }
    }

    /**
     * With TalkBack on, the end of the theme's download is told as "Download complete" (the talkback text read
     * "Barrier download complete").
     */
    @Test
    public void talkBackHearsTheDownloadComplete() throws Exception {
        price = 0; // a free theme: its download's end applies nothing
        ImmersionResPreviewActivity activity;
        try {
            activity = openPaidTheme();
        } finally {
            price = 300;
        }
        android.content.ContentResolver settings = activity.getContentResolver();
        android.provider.Settings.Secure.putInt(settings, android.provider.Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        android.provider.Settings.Secure.putString(settings, android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.google.android.marvin.talkback/.TalkBackService");
        android.view.accessibility.AccessibilityManager talkBack = activity.getSystemService(android.view.accessibility.AccessibilityManager.class);
        shadowOf(talkBack).setEnabled(true);
        // the download's end as the app's engine reports it
        ThemeItem done = new ThemeItem();
        done.setCategory(1);
        done.setResId("2001");
        done.setPackageId("2001");
        done.setName("Summer");
        com.evmerel.theme.utils.DownloadUtils.broadcastResDownloaded(200, "2001", done, "/nowhere/Summer.itz", true, false);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> told = new java.util.ArrayList<>();
        for (android.view.accessibility.AccessibilityEvent event : shadowOf(talkBack).getSentAccessibilityEvents()) {
            if (event.getEventType() == android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT) {
                told.add(String.valueOf(event.getText()));
            }
        }
        assertEquals("[[Download complete]]", told.toString());
    }

    /**
     * Offline, the theme's preview shows the "No network connection" page with its retry button; with the network
     * back, a retry asks the details and shows them in place of that page (the preview's layout had no stub for its
     * empty page, so the page stayed blank with empty details and no retry).
     */
    @Test
    public void offlinePreviewShowsItsNoNetworkPageAndARetryLoadsTheDetails() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(ImmersionPreviewDetailsTest::answer);
        ConnectivityManager network = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ImmersionResPreviewActivity activity;
        try {
            activity = startPreview();
            awaitTrialLookup(() -> activity.findViewById(R.id.empty_retry) != null);
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
        try {
            View retry = activity.findViewById(R.id.empty_retry);
            assertTrue(retry != null && retry.isShown());
            assertEquals(activity.getString(R.string.new_empty_network_not_connected_text),
                    ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
            DeviceInfo2.lastClickTime = 0;
            retry.performClick();
            TextView name = activity.findViewById(R.id.tv_details);
            awaitTrialLookup(() -> "Summer".contentEquals(name.getText()));
            assertEquals("Summer", name.getText().toString());
            assertFalse(retry.isShown());
        } finally {
            server.stop();
        }
    }

    /**
     * Once the details answer, the preview asks the designer named there and frames the avatar with its ring (the
     * page's designer load had no caller, so the avatar stayed blank).
     */
    @Test
    public void detailsLoadTheDesignersAvatar() throws Exception {
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            asked.add(url);
            return url.contains("/author/space.do") ? "{\"stat\":\"200\",\"data\":{\"name\":\"Ann\",\"avatar\":\"a.png\"}}" : answer(url);
        });
        try {
            ImmersionResPreviewActivity activity = startPreview();
            android.widget.ImageView avatar = activity.getCurrentFragment().getView().findViewById(R.id.avatar_icon);
            awaitTrialLookup(() -> avatar.getBackground() != null);
            assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("/author/space.do") && u.contains("a7")));
            assertEquals(R.drawable.author_image_stoke, shadowOf(avatar.getBackground()).getCreatedFromResId());
        } finally {
            server.stop();
        }
    }

    /** The page's trial lookup on resume runs on a worker thread and answers on the main thread. */
    private static void awaitTrialLookup(java.util.function.BooleanSupplier answered) throws InterruptedException {
        for (int i = 0; i < 200 && (i < 20 || !answered.getAsBoolean()); i++) { // longer on a busy machine
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ActivityController<ImmersionResPreviewActivity> controller;

    /** Opens the preview of the online theme 2001 from a list, as a row tap does; its detail cache is cleared first. */
    private static ImmersionResPreviewActivity startPreview() throws Exception {
        // a detail cached by an earlier open is shown first at its old price; the answer is to be the only one
        FileUtils.deleteDirectory(new File(StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 1) + "detailscache_v5/"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("2001");
        item.setPackageId("2001");
        ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
        listInfo.resType = 1;
        ResListUtils.goToPreview(host, item, new DataGatherUtils.DataGatherInfo(), listInfo, null, -1, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup();
        return controller.get();
    }

    private static ImmersionResPreviewActivity openPaidTheme() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(ImmersionPreviewDetailsTest::answer);
        ImmersionResPreviewActivity activity = startPreview();
        TextView name = null;
        // the detail request runs on the app's worker threads
        for (int i = 0; i < 200 && (name == null || !"Summer".contentEquals(name.getText())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            name = activity.findViewById(R.id.tv_details);
        }
        server.stop();
        assertEquals("Summer", name.getText().toString());
        return activity;
    }
}
