/*
 * Hosts one settings page, chosen by the integer pageType extra of the launching intent. onCreate
 * first reads that extra and clears any fragment already in the content container. It then adds a
 * new fragment for the page and sets a matching title. Values 101 to 104 select the theme
 * settings, push notification, privacy policy and online content pages, and any other value falls
 * back to the theme settings page. isValidFragment lists the same four fragment classes so the
 * preference activity accepts them.
 */
package com.evmerel.theme.settings;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.R;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import ffpm.FFPMHelper;
import com.evmerel.theme.os.app.VivoPreferenceActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DataCollector;

public class ThemeSettings extends VivoPreferenceActivity {
    /** The tag for log */
    private static final String TAG = "ThemeSettings";
    private FragmentManager mFragmentManager = null;
    private ThemeSettingsFragment mPrefFragment = null;
    private PushNotificationFragment mPushNotificationFragment = null;
    private static final String PREF_SETTINGS_FRAGMENT_TAG = "ThemeSettingsFragment";

    /**
     * Page type values read from the pageType extra; each of 101 to 104 maps to one fragment and
     * one title.
     */
    public static final int TAG_THEME_SETTINGS = 101;
    public static final int TAG_PUSH_NOTIFICATION = 102;
    public static final int TAG_PRIVACY_POLICY = 103;
    public static final int TAG_ONLINE_CONTENT = 104;
    private Fragment mFragment;
    private int mPageType;

    public static final String MIRAFEN_ENABLE = "mirafen_enabled";
    public static final String LOCKSCREEN_SOUND_ENABLE = "lockscreen_sounds_enabled";
    public static final String LAUNCHER_WALLPAPER_ENABLE = "change_launcher_wallpaper_enable";
    public static final String LOCKSCREEN_WALLPAPER_ENABLE = "change_lockscreen_wallpaper_enable";
    public static final String HOLIDAY_WALLPAPER_ENABLE = "change_holiday_wallpaper_enable";
    public static final String DYNAMIC_ENABLE = "launcher_dynamic_enable";
    public static final String INFINITE_SCROLLING_ENABLE="launcher_infinite_scrolling_enable";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            View contentView = LayoutInflater.from(this).inflate(R.layout.theme_settings_content, null, false);
            addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initData must come before addFragment and setTilte, because both switch on mPageType.
        initData();
        ThemeLog.d(TAG, "ThemeLiteSettings-->onCreate");
        mFragmentManager = getFragmentManager();
        // Removing first clears any fragment the framework restored into the container during
        // super.onCreate after a recreation, so the new one is not stacked on top of it.
        removeFragments();
        addFragment();
        setTilte(mPageType);
        showTitleLeftButton();
        setTitleLeftButtonIcon(R.drawable.vigour_btn_title_back_center_personal_light);
        setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPrefFragment != null){
                    mPrefFragment.onTitleClick();
                }
            }
        });
        DataCollector.getInstance().collectData(DataCollector.PAGE_SETTINGS, 0);
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        // Only these four class names are accepted, and any other fragment name handed to the
        // activity is rejected.
        return ThemeSettingsFragment.class.getName().equals(fragmentName)
                || PushNotificationFragment.class.getName().equals(fragmentName)
                || ThemePrivacyPolicyFragment.class.getName().equals(fragmentName)
                || OnlineContentServiceFragment.class.getName().equals(fragmentName);
    }

    private void setTilte(int pageType) {
        switch (pageType){
            case TAG_THEME_SETTINGS:
                setTitle(getString(R.string.theme_settings));
                break;
            case TAG_PUSH_NOTIFICATION:
                setTitle(getString(R.string.push_message_notification));
                break;
            case TAG_PRIVACY_POLICY:
                setTitle(getString(R.string.privacy_title));
                break;
            // The online content page uses the app name as its title.
            case TAG_ONLINE_CONTENT:
                setTitle(getString(R.string.app_name));
                break;
            default:
                setTitle(getString(R.string.theme_settings));
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra gives -1, and with no intent mPageType stays 0; both values fall
            // through to the default page.
            mPageType = intent.getIntExtra("pageType", -1);
        }
    }

    private void addFragment(){
        try {
            FragmentTransaction trans = mFragmentManager.beginTransaction();
            // The fragment tag is the page type as text; for example, 102 gives the tag "102".
            String fragmentTag = String.valueOf(mPageType);
            switch(mPageType){
                case TAG_THEME_SETTINGS:
                        mFragment = new ThemeSettingsFragment();
                    break;
                case TAG_PUSH_NOTIFICATION:
                        mFragment = new PushNotificationFragment();
                    break;
                case TAG_PRIVACY_POLICY:
                    mFragment = new ThemePrivacyPolicyFragment();
                    break;
                case TAG_ONLINE_CONTENT:
                    mFragment = new OnlineContentServiceFragment();
                    break;
                default:
                    mFragment = new ThemeSettingsFragment();
                    break;
            }

            trans.add(R.id.content, mFragment, fragmentTag);
            // Committing with state loss allowed avoids an exception when state is already saved,
            // but the add may then be lost on restore.
            trans.commitAllowingStateLoss();
        } catch (Exception e) {
            // Failures are reported to FFPMHelper under "10003_27" instead of being rethrown, so
            // the page may stay empty.
            FFPMHelper.getInstance().reportFFPMData("10003_27",2, 1, 1, e.getMessage());
        }
    }

    private void removeFragments() {
        try {
            FragmentTransaction trans = mFragmentManager.beginTransaction();
            // The current occupant is looked up by container id, so whatever fragment sits in
            // R.id.content is removed, whatever its page type.
            mFragment = mFragmentManager.findFragmentById(R.id.content);
            if (mFragment != null) {
                trans.remove(mFragment);
                mFragment = null;
            }

            // The remove and the later add are separate commits, queued and run in that order.
            trans.commitAllowingStateLoss();
        } catch (Exception e) {
            FFPMHelper.getInstance().reportFFPMData("10003_27",2, 1, 1, e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
    }

}
