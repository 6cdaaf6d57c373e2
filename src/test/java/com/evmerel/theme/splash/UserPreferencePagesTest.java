package com.evmerel.theme.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.R;
import android.content.ContentResolver;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencePagesTest {

    /**
     * The onboarding's style and gift pages open and resume: each places its bottom button by the
     * navigation bar.
     */
    @Test
    public void styleAndGiftPagesResume() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        UserStyleFragment style = new UserStyleFragment();
        UserGiftFragment gift = new UserGiftFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.content, style, "style").add(R.id.content, gift, "gift").commitNow();
        ShadowLooper.idleMainLooper();
        assertTrue(style.isResumed());
        assertTrue(gift.isResumed());
    }

    /**
     * The screen grows wider while the app runs (display size or window changed): the gift page opened after the
     * change indents its title by the new width's rate, as a fresh start would; it kept the first screen's rate.
     */
    @Test
    public void giftTitleIndentFollowsAWidthChangeWhileTheAppRuns() {
        giftTitleIndent();
        RuntimeEnvironment.setQualifiers("w480dp-h800dp");
        android.app.Application app = ApplicationProvider.getApplicationContext();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        int space = app.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.reslist_item_three_space1_width);
        assertEquals((int) (space * 480 / 360f), giftTitleIndent());
    }

    private static int giftTitleIndent() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        UserGiftFragment gift = new UserGiftFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, gift, "gift").commitNow();
        return ((android.view.ViewGroup.MarginLayoutParams) gift.titleView.getLayoutParams()).getMarginStart();
    }

    /**
     * The onboarding pages' skip buttons show their word, the one the pages speak for them; the gift page's back
     * button shows its picture.
     */
    @Test
    public void onboardingPagesSkipButtonsShowTheirWord() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        UserSexFragment sex = new UserSexFragment();
        UserStyleFragment style = new UserStyleFragment();
        UserGiftFragment gift = new UserGiftFragment();
        RecommendGiftFragment recommend = new RecommendGiftFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, sex, "sex")
                .add(R.id.content, style, "style").add(R.id.content, gift, "gift").add(R.id.content, recommend, "recommend").commitNow();
        ShadowLooper.idleMainLooper();
        String skip = host.getString(com.evmerel.theme.R.string.jump_over);
        assertEquals(skip, sex.jumpButton.getText().toString());
        assertEquals(skip, style.jumpButton.getText().toString());
        assertEquals(skip, gift.jumpButton.getText().toString());
        assertEquals(skip, recommend.jumpButton.getText().toString());
        assertNotNull(((ImageView) gift.backButton).getDrawable());
    }

    /**
     * Two gifts picked (the gift list's selection callback), the gift page's claim button tells TalkBack the count
     * of themes after its words; the count's text read "Number 2", glued to the word after it.
     */
    @Test
    public void giftButtonSpeaksThePickedCount() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        UserGiftFragment gift = new UserGiftFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, gift, "gift").commitNow();
        ArrayList<com.evmerel.theme.common.ThemeItem> picked = new ArrayList<>();
        for (String id : new String[] {"900367", "900368"}) {
            com.evmerel.theme.common.ThemeItem item = new com.evmerel.theme.common.ThemeItem();
            item.setResId(id);
            picked.add(item);
        }
        gift.onGiftSelectChange(picked);
        assertEquals("Log in and claim gifts 2 Themes",
                String.valueOf(gift.getView().findViewById(com.evmerel.theme.R.id.btn_gift_get).getContentDescription()));
    }

    /**
     * A new user's guide (the server's cold-start answer, gift version) keeps the picked sex when the launcher is
     * made anew, say on a rotation: the guide comes back on its second page and the sex page shows the pick (it
     * restored the pick by unselecting it, which a new page already is); back on the sex page, its skip passes the
     * pick on to the gift page, which sends it (it passed 0, none, as the page had not taken the pick back).
     */
    @Test
    public void guideShowsThePickedSexAgainWhenTheLauncherIsMadeAnew() {
        new File(ThemeConstants.DATA_THEME_PATH + "/.dwd/.splash/").delete();
        ActivityController<Theme> launcher = ThemeLauncherTest.launch();
        SplashPermissionFragment splash = (SplashPermissionFragment) launcher.get().getSupportFragmentManager().findFragmentByTag("permission");
        // The splash-passed mark is in the device folder that the runs of all worktrees share: another run may have
        // made it again since, and with it the tap skips the cold-start request and goes to the themes.
        new File(ThemeConstants.DATA_THEME_PATH + "/.dwd/.splash/").delete();
        launcher.get().findViewById(com.evmerel.theme.R.id.bt_agree).performClick();
        ColdStartInfo answer = new ColdStartInfo();
        answer.setColdstart(true);
        answer.setVersion(2);
        // before the looper runs: the app's own request (to a host unknown here) may answer first, and end the
        // splash with its empty answer
        splash.getColdStart(answer);
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        guide(launcher).pagerAdapter.sexFragment.sexWomanView.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        launcher.recreate();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, guide(launcher).viewPager.getCurrentItem());
        assertTrue(guide(launcher).pagerAdapter.sexFragment.sexWomanView.isSelected());

        guide(launcher).pagerAdapter.giftFragment.backButton.performClick();
        guide(launcher).pagerAdapter.sexFragment.jumpButton.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, guide(launcher).viewPager.getCurrentItem());
        assertEquals(2, guide(launcher).pagerAdapter.giftFragment.sexTag);
    }

    /**
     * Offline, the style page lists the picked sex's styles from the bundled list (local_style held two words, not
     * the JSON list the style task parses, so the page listed none).
     */
    @Test
    public void offlineStylePageListsTheBundledStyles() throws Exception {
        ConnectivityManager network = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        UserStyleFragment style = new UserStyleFragment();
        style.setSexTag(2);
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, style, "style").commitNow();
        style.setUserVisibleHint(true); // as the guide's pager shows the page
        // the styles are read on the app's task threads and answer through the main looper
        for (int i = 0; i < 200 && style.styleAdapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<String> names = new ArrayList<>();
        for (UserPreferenceRecommendVO.UserTagVO tag : style.styleAdapter.tags) {
            names.add(tag.getName());
        }
        assertEquals(List.of("Cute", "Elegant"), names);
        ImageView first = style.styleList.findViewHolderForAdapterPosition(0).itemView.findViewById(com.evmerel.theme.R.id.user_image);
        assertNotNull(first.getDrawable());
    }

    /**
     * On a fold, when the launcher's task bar comes up for other apps the style page's next button rises above it,
     * its bottom margin the page's own plus the bar's height (the manager told the page on a worker thread, whose
     * layout request failed and left the window unlaid from then on; and the button lay at the page's top, where a
     * bottom margin moves nothing).
     */
    @Test
    public void styleNextButtonRisesAboveTheTaskBarOnAFold() throws Exception {
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().visible().get();
            UserStyleFragment style = new UserStyleFragment();
            host.getSupportFragmentManager().beginTransaction().add(R.id.content, style, "style").commitNow();
            ShadowLooper.idleMainLooper();
            View page = (View) style.nextButton.getParent();
            int margin = page.getHeight() - style.nextButton.getBottom();
            ContentResolver resolver = host.getContentResolver();
            Settings.System.putInt(resolver, "pref_task_bar_height", 120);
            Settings.System.putInt(resolver, "pref_task_bar_show_for_others", 1);
            resolver.notifyChange(Settings.System.getUriFor("pref_task_bar_show_for_others"), null);
            // the manager reads the setting on the app's worker threads
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(margin + 120, page.getHeight() - style.nextButton.getBottom());
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    private static UserInfoFragment guide(ActivityController<Theme> launcher) {
        return (UserInfoFragment) launcher.get().getSupportFragmentManager().findFragmentByTag("userinfo");
    }
}
