package com.evmerel.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.airbnb.lottie.LottieDrawable;
import com.evmerel.theme.comment.filter.db.CommentFilterDatabaseHelper;
import com.evmerel.theme.comment.filter.db.CommentFilterProvider;
import com.evmerel.theme.h5module.settings.CollectCheckListActivity;
import com.evmerel.theme.h5module.settings.PrivacyPolicyActivity;
import com.evmerel.theme.h5module.settings.SettingsPagesTest;
import com.evmerel.theme.h5module.settings.UserInstructionsActivity;
import com.evmerel.theme.settings.PrivacyStatementActivity;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The files that the app's pages open from its own assets, as those pages reach them. */
@RunWith(RobolectricTestRunner.class)
public class BundledAssetsTest {

    /** Lottie parses on its own thread and hands the result to the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Once the user agrees, the launcher's tabs draw their animated icons. */
    @Test
    public void launcherTabsDrawTheirAnimatedIcons() throws Exception {
        Activity theme = ThemeLauncherTest.agreeAndOpenTabs().requireActivity();
        VBottomNavigationView tabs = ((VBottomNavLayout) theme.findViewById(R.id.bottom_nav_layout)).getBottomNavigationView();
        assertNotNull(tabs.getMenuItem(0));
        for (int i = 0; tabs.getMenuItem(i) != null; i++) {
            Drawable icon = tabs.getMenuItem(i).getIcon().getDrawable();
            assertTrue("tab " + i, icon instanceof LottieDrawable);
            await(() -> ((LottieDrawable) icon).getComposition() != null);
            assertNotNull("tab " + i, ((LottieDrawable) icon).getComposition());
        }
    }

    /** A theme's preview draws its collect button with the collect animation. */
    @Test
    public void previewCollectButtonLoadsItsAnimation() throws Exception {
        ImmersionResBasePreview page = (ImmersionResBasePreview) ImmersionResPreviewRouteTest.previewPage(
                ImmersionResPreviewRouteTest.theme(true), new Intent());
        await(() -> page.collectLottieView.getComposition() != null);
        assertNotNull(page.collectLottieView.getComposition());
    }

    /**
     * The publish page installs the bundled word list as the comment filter's database (on the
     * device its copy lands in the app's database folder); the filter provider serves it.
     */
    @Test
    public void commentFilterServesTheInstalledWordList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        app.getDatabasePath("comment_filter.db").getParentFile().mkdirs();
        try (InputStream in = app.getResources().getAssets().open("comment_filter.db");
             OutputStream out = new FileOutputStream(app.getDatabasePath("comment_filter.db"))) {
            in.transferTo(out);
        }
        // the provider's helper is one per process: this test's process starts with none
        CommentFilterDatabaseHelper.instance = null;
        CommentFilterProvider provider = Robolectric.setupContentProvider(CommentFilterProvider.class,
                "com.android.theme.comment_filter.db.info");

        try (Cursor words = app.getContentResolver().query(
                Uri.parse("content://com.android.theme.comment_filter.db.info/current"), null, null, null, null)) {
            assertTrue(words.getColumnIndex("word") >= 0);
        } finally {
            provider.dbHelper.close();
            CommentFilterDatabaseHelper.instance = null;
        }
    }

    /** The agreement, policy and shared-data pages load a page the app ships, in Chinese and in other languages. */
    @Test
    public void agreementPagesLoadPagesTheAppShips() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Locale before = ThemeUtils.sLocale;
        try {
            for (Locale locale : new Locale[] {Locale.US, Locale.CHINA}) {
                ThemeUtils.sLocale = locale;
                for (Class<? extends Activity> page : java.util.List.of(
                        PrivacyPolicyActivity.class, UserInstructionsActivity.class, CollectCheckListActivity.class)) {
                    String url = SettingsPagesTest.loadedUrl(page);
                    String asset = url.substring("file:///android_asset/".length(), url.indexOf('?'));
                    try (InputStream in = app.getAssets().open(asset)) {
                        assertTrue(url, in.read() >= 0);
                    }
                }
            }
        } finally {
            ThemeUtils.sLocale = before;
        }
    }

    /** The about page's privacy statement shows the bundled terms in the page's text colour. */
    @Test
    public void privacyStatementShowsTheBundledTerms() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrivacyStatementActivity.class);
        PrivacyStatementActivity page = Robolectric.buildActivity(PrivacyStatementActivity.class, intent).setup().get();
        String terms = shadowOf(SettingsPagesTest.findWebView(page.getWindow().getDecorView())).getLastLoadData().data;
        assertTrue(terms, terms.contains("<body"));
        assertFalse(terms, terms.contains("##1"));
    }

    /** The cashier page that fails to load its page shows the bundled offline page. */
    @Test
    public void cashierShowsTheOfflinePageWhenItsPageFails() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        PayRequestInfo request = new PayRequestInfo();
        request.setUrl("https://wallet.example/cashier");
        Intent intent = new Intent(app, PayWebActivity.class)
                .putExtra("key_pay_webactivity_type", 1).putExtra("key_pay_request_info", request);
        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, intent).setup().get();
        WebView web = page.webView;
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", web.getUrl());

        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(url, in.read() >= 0);
        }
    }
}
