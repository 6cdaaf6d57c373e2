/*
 * Hosts one personal-information page chosen by the integer "pageType" intent extra. onCreate
 * builds the title bar and content layout, titles the bar by type, removes any fragment already in
 * R.id.content, then adds the collection-list fragment for 101 or a detail fragment given the
 * type. The detail fragment later reads titleBarView and nestedScrollLayout from this activity, so
 * both are assigned in onCreate before the fragment transaction.
 */
package com.evmerel.theme.mine.settings;

import app.format.TextHelper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.app.VivoPreferenceActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.settings.ToolbarClickListener;

@Route(path = "/MineModule/PersonalInformationActivity")
public class PersonalInformationActivity extends VivoPreferenceActivity {

    private static final String TAG = "PersonalInformationTag";
    /**
     * Page-type codes read from the intent and handed to PersonalInfoListDetailFragment; 101, the
     * collection checklist, is checked as a literal in onCreate.
     */
    public static final int PHONE_NUM = 102;
    public static final int ANONYMOUS_DEVICE_ID = 103;
    public static final int APP_ANONYMOUS_DEVICE_ID = 105;
    public static final int DEVELOPER_ANONYMOUS_DEVICE_ID = 104;
    public static final int USER_TERMINAL_IP = 106;
    public static final int SIM_CARD_IMSI_NUM = 107;
    public static final int ICC_ID = 108;
    public static final int INTERNATIONAL_MOBILE_DEVICE_ID = 109;
    public static final int INSTALLED_INFO = 113;
    public static final int UFS_ID = 111;
    public static final int EMMC_ID = 110;
    public static final int OPEN_ID = 112;
    /**
     * Also the detail fragment's defaultPageType; no switch case in either class matches 0.
     */
    public static final int defaultPageType = 0;
    public VTitleBarView titleBarView;
    public FragmentManager fragmentManager = null;
    public PersonalInformationCollectionListFragment collectionListFragment = null;
    /**
     * Remains -1 when there is no intent or extra, or reading it throws.
     */
    public int pageType = -1;
    public Fragment currentFragment;
    public NestedScrollLayout nestedScrollLayout;


    @Override
    public final boolean isValidFragment(String fragmentName) {
        // Accepts only the class name of the fragment now shown, so any fragment name given before
        // currentFragment is set, or naming another class, is rejected.
        return currentFragment != null && currentFragment.getClass().getName().equals(fragmentName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the content view is forced back to full width and height
        // and immersion is applied again.
        View parent = findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.setLayoutParams(layoutParams);
        }
        ThemeUtils.setUpImmersion(1, getWindow());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeLog.d(TAG, "ThemeLiteSettings-->onCreate");
        // Immersion and orientation are applied before super.onCreate, ahead of the base
        // activity's own setup.
        ThemeUtils.setUpImmersion(1, getWindow());
        ThemeUtils.requestOrientation(this);
        super.onCreate(savedInstanceState);
        boolean isInvasive = OsVersionUtils.isSystemRom15Version();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and attached below through addContentView with full-size
        // layout parameters.
        View rootNew = inflater.inflate(R.layout.theme_personal_information, null, false);
        RelativeLayout bgLayout = rootNew.findViewById(R.id.theme_settings_root);
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(bgLayout, false, true);
        // When isSystemRom15Version is true the root gets the settings background colour, the same
        // resource the fragment uses for its solid title bar.
        if (isInvasive) {
            bgLayout.setBackgroundColor(getColor(R.color.theme_settings_bg_color));
        }
        titleBarView = rootNew.findViewById(R.id.vivo_titleview);
        // The two ToolbarClickListener instances differ only in the 0 or 1 argument, one for
        // navigation clicks and one for title clicks.
        titleBarView.showInCenter(false)
                .setFontScaleLevel(0, 6) //设置字体缩放档位
                .setHighlightVisibility(false)
                .setNavigationIcon(3909)
                .setTitleTextSize(2, 16)
                .setUseVToolbarOSBackground(true)
                .setVToolbarBlureAlpha(0.f) //vToolbar透明
                .setVToolbarFitSystemBarHeight(true)
                .setNavigationOnClickListener(new ToolbarClickListener(this, 0))
                .setOnTitleClickListener(new ToolbarClickListener(PersonalInformationActivity.this, 1));
        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(false);
        }
        addContentView(rootNew, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Looked up after addContentView, once the inflated layout is part of the window.
        nestedScrollLayout = findViewById(R.id.recycler_view_nested_layout_container);
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing extra yields -1; the catch only logs, leaving pageType at -1.
                pageType = intent.getIntExtra("pageType", -1);
            } catch (Exception e) {//异常捕获，不影响正常调用
                TextHelper.logException(e, new StringBuilder("initData pageType exception:"), TAG);
            }
        }
        // Types without their own title, including -1 and 101, get the checklist title.
        switch (pageType) {
            case PHONE_NUM:
                titleBarView.setTitle(getString(R.string.phone_num));
                break;
            case SIM_CARD_IMSI_NUM:
                titleBarView.setTitle(getString(R.string.sim_card_imsi_num));
                break;
            case INTERNATIONAL_MOBILE_DEVICE_ID:
                titleBarView.setTitle(getString(R.string.international_mobile_device_id_num));
                break;
            case USER_TERMINAL_IP:
                titleBarView.setTitle(getString(R.string.user_terminal_ip));
                break;
            case INSTALLED_INFO:
                titleBarView.setTitle(getString(R.string.installed_info));
                break;
            case ICC_ID:
                titleBarView.setTitle(getString(R.string.icc_id));
                break;
            case ANONYMOUS_DEVICE_ID:
                titleBarView.setTitle(getString(R.string.anonymous_device_id));
                break;
            case APP_ANONYMOUS_DEVICE_ID:
                titleBarView.setTitle(getString(R.string.app_anonymous_device_id));
                break;
            case DEVELOPER_ANONYMOUS_DEVICE_ID:
                titleBarView.setTitle(getString(R.string.developer_anonymous_device_id));
                break;
            case UFS_ID:
                titleBarView.setTitle(getString(R.string.ufs_id));
                break;
            case EMMC_ID:
                titleBarView.setTitle(getString(R.string.emmc_id));
                break;
            case OPEN_ID:
                titleBarView.setTitle(getString(R.string.open_id));
                break;
            default:
                titleBarView.setTitle(getString(R.string.personal_information_collection_checklist));
                break;
        }
        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment already in R.id.content, such as one restored after recreation, is removed in
        // its own transaction so only the fragment built below remains.
        currentFragment = fragmentManager.findFragmentById(R.id.content);
        if (currentFragment != null) {
            transaction.remove(currentFragment);
            currentFragment = null;
        }
        // Commits even after state has been saved, accepting that this change may be absent on
        // restore.
        transaction.commitAllowingStateLoss();

        transaction = fragmentManager.beginTransaction();
        // The tag is the type as text, e.g. "102".
        String tag = String.valueOf(pageType);
        // 101：个人信息收集清单
        if (pageType != 101) {
            PersonalInfoListDetailFragment personalInfoListDetailFragment = new PersonalInfoListDetailFragment();
            currentFragment = personalInfoListDetailFragment;
            personalInfoListDetailFragment.setPageType(pageType);
        } else {
            PersonalInformationCollectionListFragment personalInformationCollectionListFragment = new PersonalInformationCollectionListFragment();
            currentFragment = personalInformationCollectionListFragment;
            // Only the checklist branch sets collectionListFragment; it stays null for detail
            // pages.
            collectionListFragment = personalInformationCollectionListFragment;
        }
        transaction.add(R.id.content, currentFragment, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Status-bar adaptation is reapplied on each resume.
        ThemeUtils.adaptStatusBarFullVersion(this);
    }

}
