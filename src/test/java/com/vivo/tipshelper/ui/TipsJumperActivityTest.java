package com.vivo.tipshelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;


import com.evmerel.theme.R;
import com.torviria.widget.button.VButton;
import com.vivo.tipshelper.util.TipsJsInterface;
import com.vivo.tipshelper.util.TipsJumpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import welvetia.feedback.FeedbackDialog;
import welvetia.feedback.TipsWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class TipsJumperActivityTest {

    @Test
    public void helpPageStartsLoadingForTheJumpIdItIsGiven() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(TipsJumpHelper.jumpToTipsActivity(host, 7, false));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(7, started.getIntExtra("jumpId", -1));
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class, started).setup().get();
        assertFalse(tips.isFinishing());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.exception_view).getVisibility());
    }

    /**
     * The help page, started as the app starts it, sets up its web view: script on, the page client and the page's
     * "request" interface joined, so the page's load report shows it. The set-up read the vendor's font-size levels,
     * which the system-property stand-in answered empty (the vendor's ROM sets them), indexed the empty list and
     * stopped before all of that.
     */
    @Test
    public void helpPageWebViewJoinsItsScriptInterface() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TipsJumpHelper.jumpToTipsActivity(host, 7, false);
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView page = page(tips);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getWebViewClient() instanceof TipsWebViewClient);
        request(tips).onLoadComplete("false");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, tips.findViewById(R.id.loading_view).getVisibility());
    }

    /**
     * When the page fails to load, the error view shows with the page's own back button below the status bar (the page
     * lays out under it), and the button closes the page; the layout gave the button no image, so it showed nothing.
     */
    @Test
    public void loadErrorShowsTheBackButtonThatClosesThePage() {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TipsJumperActivity.class).putExtra("jumpId", 7);
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class, open).setup().get();
        request(tips).onDetailPageLoadError();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tips.findViewById(R.id.exception_view).getVisibility());
        View back = tips.findViewById(R.id.cover_title_back);
        assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        assertTrue(top(back) >= tips.getResources().getDimensionPixelSize(
                tips.getResources().getIdentifier("status_bar_height", "dimen", "android")));
        back.performClick();
        assertTrue(tips.isFinishing());
    }

    /** The help page's web view, which its client puts in the content frame on the page's first paint. */
    private static WebView page(TipsJumperActivity tips) {
        tips.addWebView();
        return (WebView) ((ViewGroup) tips.findViewById(R.id.fl_content_container)).getChildAt(0);
    }

    /** The interface that the page's script calls as "request". */
    private static TipsJsInterface request(TipsJumperActivity tips) {
        return (TipsJsInterface) shadowOf(page(tips)).getJavascriptInterface("request");
    }

    /**
     * An "openapp" link of the help page (the page's web view client hands it to openApp) with jump
     * type 2 starts the service it names (the tips' jump types: 0 an activity, 1 a broadcast, 2 a
     * service).
     */
    @Test
    public void openAppLinkOfJumpType2StartsItsService() {
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName service = new ComponentName("com.example.tool", "com.example.tool.SyncService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        Intent open = new Intent(app, TipsJumperActivity.class).putExtra("jumpId", 7);
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class, open).setup().get();

        tips.openApp(Uri.parse(
                "openapp://tips?jumpType=2&jumpPackage=com.example.tool&jumpPage=com.example.tool.SyncService&intentExtra="));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(service, started.getComponent());
    }

    /**
     * A tapped "openapp" link whose target is only its intent URI in the "#Intent;...;end" form
     * (Intent.toUri(0)) opens that target through the page's web view client.
     */
    @Test
    public void openAppLinkTappedOnThePageOpensTheTargetOfItsIntentUri() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName guide = new ComponentName("com.example.tool", "com.example.tool.Guide");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(guide);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(guide, new IntentFilter("com.example.tool.GUIDE"));
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class,
                new Intent(app, TipsJumperActivity.class).putExtra("jumpId", 7)).setup().get();
        WebView page = page(tips);

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "openapp://tips?jumpType=0&intentExtra=#Intent;action=com.example.tool.GUIDE;component=com.example.tool/.Guide;end"));

        assertEquals(guide, shadowOf(tips).getNextStartedActivity().getComponent());
    }

    /**
     * The help page's network error view offers a retry that shows its word.
     */
    @Test
    public void networkErrorRetryShowsItsWord() {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TipsJumperActivity.class).putExtra("jumpId", 7);
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class, open).setup().get();
        tips.switchViewStatus(3);
        assertEquals(tips.getString(R.string.retry),
                ((VButton) tips.findViewById(R.id.network_exception_tv_refresh)).getText().toString());
    }

    /**
     * The help page's feedback call opens the feedback dialog: its report of the showing went to the statistics
     * listener through a cast to another interface, so the call threw and no dialog showed. The empty box shows its
     * hint and the background that the counter puts back under 300 characters (the layout gave neither). Closed
     * with Back, the next call opens a new dialog (the dismiss went through a cast to a stand-in of another copy of
     * the interface, which threw whenever the dialog closed, committed or not).
     */
    @Test
    public void feedbackDialogOpensWithTheBoxsHintAndOpensAnewAfterBack() {
        Application app = ApplicationProvider.getApplicationContext();
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class,
                new Intent(app, TipsJumperActivity.class).putExtra("jumpId", 7)).setup().get();
        TipsJsInterface page = request(tips);
        page.startFaqActivity("c1", "2", "Help", "com.example.tool", false);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog feedback = ShadowDialog.getLatestDialog();
        EditText input = feedback.findViewById(R.id.input);
        assertEquals(app.getString(R.string.tips_sdk_feedback_input_hint), String.valueOf(input.getHint()));
        assertEquals(R.drawable.tips_sdk_feedback_input_bg, shadowOf(input.getBackground()).getCreatedFromResId());

        input.setText("The icons are blurry");
        feedback.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isShowing());
        page.startFaqActivity("c1", "2", "Help", "com.example.tool", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != feedback && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The feedback box's counter tells TalkBack the typed count against the 300 allowed; the plural follows the typed
     * count, so one typed character read "1 of 300 character".
     */
    @Test
    public void feedbackCounterSpeaksTheTypedCharacters() {
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TipsJumperActivity.class).putExtra("jumpId", 7)).setup().get();
        request(tips).startFaqActivity("c1", "2", "Help", "com.example.tool", false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.input)).setText("A");
        assertEquals("1 character of 300", String.valueOf(feedback.findViewById(R.id.count_indicator).getContentDescription()));
    }

    /**
     * Past the 300 characters the feedback box takes, the box turns to its warning style and tells TalkBack its limit;
     * that notice said "Up to 200 characters".
     */
    @Test
    public void feedbackBoxPastItsLimitSpeaksThatLimit() {
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TipsJumperActivity.class).putExtra("jumpId", 7)).setup().get();
        request(tips).startFaqActivity("c1", "2", "Help", "com.example.tool", false);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.input);
        input.setText(new String(new char[301]).replace('\0', 'a'));
        assertEquals("Up to 300 characters", String.valueOf(input.getContentDescription()));
    }

    /**
     * On a phone, the help page's feedback call (the page's "request" interface, startFaqActivity) opens the feedback
     * sheet at the bottom of the window: its title bar with the title and the close button on top, then the issue
     * list, the input and the submit button with its word. The exposure report sent before the sheet shows cast the
     * tips' statistics reporter to another listener type and threw, so no sheet showed; the sheet's container put its
     * sheet and the title bar's union of views over the whole window, the title bar's buttons filled it, and the
     * content listed the submit button (with no word) first.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void feedbackCallOpensTheFeedbackSheet() {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TipsJumperActivity.class).putExtra("jumpId", 7);
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class, open).setup().get();
        request(tips).startFaqActivity("c1", "1", "Help", "com.example.tool", false);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof FeedbackDialog && sheet.isShowing());
        int window = sheet.getWindow().getDecorView().getHeight();
        View frame = sheet.findViewById(R.id.design_bottom_sheet);
        assertTrue(top(frame) > 0 && top(frame) + frame.getHeight() == window);
        int previous = top(frame);
        for (int id : new int[] {R.id.sheet_dialog_title, R.id.issue_list, R.id.input, R.id.commit}) {
            View view = sheet.findViewById(id);
            assertTrue(view.getHeight() > 0 && top(view) >= previous);
            previous = top(view) + view.getHeight();
        }
        assertTrue(previous <= window);
        View close = sheet.findViewById(R.id.sheet_dialog_close_button);
        assertTrue(close.getHeight() > 0 && top(close) < top(sheet.findViewById(R.id.issue_list)));
        assertEquals(tips.getString(R.string.tips_sdk_feedback_commit),
                ((VButton) sheet.findViewById(R.id.commit)).getText().toString());
    }

    /**
     * The feedback sheet's options show their check in the tips' theme colour: the list rounds each state of an
     * option's background and fills its first (checked) state with that colour at 15%, which needs a state list of
     * shapes; the option row gave its check box none, so a checked option looked as an unchecked one. With the
     * system colours on, a ROM below 10 took the ROM 14 entry, as the ROM versions were compared as text.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void feedbackOptionsShowTheirCheckInTheThemeColour() {
        ShadowSystemProperties.override("persist.vivo.system_color_mode", "1");
        ShadowSystemProperties.override("persist.vivo.system_color_list", "FF000000,FF112233,FF445566,FF778899");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), TipsJumperActivity.class).putExtra("jumpId", 7);
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class, open).setup().get();
        request(tips).startFaqActivity("c1", "1", "Help", "com.example.tool", false);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.issue_list);
        CheckBox option = options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox);
        Drawable unchecked = option.getBackground().getCurrent();
        option.performClick();
        Drawable checked = option.getBackground().getCurrent();
        assertTrue(option.isChecked() && checked instanceof GradientDrawable && checked != unchecked);
        // The host's ROM is 2.0, below 14: the system primary colour (the list's second), not the ROM 14 day entry.
        assertEquals(0xFF112233, ((GradientDrawable) checked).getColor().getDefaultColor());
        assertEquals(38, checked.getAlpha());
    }

    /**
     * Where the browser is installed, the feedback sheet's title shows the online customer service button, which opens
     * the service page in the browser; its tap went only to the sheet's handler for bottom buttons, which this sheet
     * has not, so nothing opened.
     */
    @Test
    public void feedbackSheetsCustomerServiceButtonOpensTheServicePage() {
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.vivo.browser";
        shadowOf(app.getPackageManager()).installPackage(browser);
        TipsJumperActivity tips = Robolectric.buildActivity(TipsJumperActivity.class,
                new Intent(app, TipsJumperActivity.class).putExtra("jumpId", 7)).setup().get();
        request(tips).startFaqActivity("c1", "1", "Help", "com.example.tool", false);
        shadowOf(Looper.getMainLooper()).idle();

        View service = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_dialog_main_button);
        assertTrue(service.isShown());
        service.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(browser.packageName, page.getPackage());
        assertTrue(page.getData() != null);
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
