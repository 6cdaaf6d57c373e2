/*
 * Shows the user's coupons in a tabbed pager: a resource coupon page and, except on pads, a
 * membership coupon page. onCreate first drops any fragments the fragment manager restored and
 * reloads the saved per-tab blur alpha values. It then reads the launch extras, builds the
 * toolbar, tabs and pager, and binds a BlurAlphaController to the shared alphaList. The starting
 * tab comes from the "position", "giftVoucherTypes" and "data_uri" "tab_pos" extras, each later
 * source overriding the earlier one. A GetCouponInfoTask reports back through the callback
 * methods, and an EventBus subscription, dropped in onDestroy, recolors the tabs when the system
 * color changes.
 */
package com.evmerel.theme.mine.coupon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.format.TextHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.tabs.anim.BlurAlphaController;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.task.GetCouponInfoTask;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.List;

import app.fold.FoldUtils;

import app.mylist.ViewPagerAdapter;

import app.coupon.listener.CouponsActionClickListener;
import app.coupon.listener.CouponsCloseClickListener;
import app.coupon.listener.CouponsMenuClickListener;
import app.coupon.listener.CouponsPageChangeListener;
import app.coupon.listener.CouponsTabSelectListener;
import app.coupon.listener.BlurAlphaListener;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets ARouter navigation open this screen by this path.
 */
@Route(path = "/MineModule/CouponsActivity")
public class CouponsActivity extends VivoBaseActivity implements GetCouponInfoTask.OnCouponCallback {
    /**
     * Zero means no gift voucher type was passed; any other value is used directly as the starting
     * tab index.
     */
    public static final int DEFAULT_INT = 0;
    private static final String TAG = "CouponsActivity";

    public ClassViewPaper viewPager;
    public ViewPagerAdapter pagerAdapter;
    public VTabLayout tabLayout;
    public ArrayList<String> tabTitles;
    /**
     * Set twice: first in initData from the launch extras and a push origin, then overwritten in
     * initViews from the "previous" extra.
     */
    public boolean fromLocal = false;
    public boolean fromOnline = false;
    /**
     * initData replaces this default with -1 when the "innerFrom" extra is missing.
     */
    public int innerFrom = 1;
    public int pFrom = 1;
    public int giftVoucherTypes = 0;
    public boolean fromPush = false;
    public String couponId = "";
    public int couponType = -1;
    /**
     * Computed once in initData and sent with pFrom in the exposure report on every resume.
     */
    public int reportFrom = 1;
    public int tabPosition = 0;
    public GetCouponInfoTask couponInfoTask;
    public String htmlUrl;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public Intent intent;
    /**
     * Resized in initViews only when it is null or its length differs from the number of tabs.
     */
    public float[] tabAlphas = null;
    /**
     * Index of the page scrollCurrentToTop acts on; set here from the "tab_pos" query parameter.
     */
    public int currentTab = 0;

    public VBlurLinearLayout blurLayout;
    public VToolbar toolbar;
    public BlurAlphaController pageHelper;
    /**
     * Holds one blur alpha per tab and is shared with BlurAlphaController through bindTabs. It is
     * saved and restored across instance state under the keys "0", "1" and so on.
     */
    public final ArrayList<Float> alphaList = new ArrayList<>();
    public final String alphaListSizeKey = "alphaListSize";

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs right after the base context is attached, so it takes effect before onCreate
        // inflates the layout.
        DensityUtil.disabledDisplayDpiChange(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes any fragments restored from saved state, so the pager only holds the fresh
        // fragments that initViews builds. A failing commit is only logged.
        ThemeLog.nof(TAG, "remove fragments");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                fTransaction.remove(fragment);
            }
            try {
                fTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("removeFragments exception: "), TAG);
            }
        }
        setContentView(R.layout.coupon_layout_main);
        if (null != savedInstanceState) {
            // If the size key is missing it reads as 0 and nothing is restored. For a saved size
            // of 2, the floats under "0" and "1" are read back in order.
            int alphaListSize = savedInstanceState.getInt(alphaListSizeKey, 0);
            for (int i = 0; i < alphaListSize; i++) {
                alphaList.add(i, savedInstanceState.getFloat(i + "", 0.0f));
            }
            ThemeLog.d(TAG, TextHelper.newBuilderWithInt("AlphaListSize \uff1a ", alphaListSize, " , mAlphaList : ").append(alphaList.toString()).toString());
        }

        // The order matters. initData must run before initViews, which passes fromPush,
        // couponType, pFrom and giftVoucherTypes to the fragments. The intent field must also be
        // set, because initViews reads its extras. initAnimatorData needs the views that initViews
        // finds.
        initData();
        // The overridden setIntent only stores into the field, so this caches the launch intent
        // for initViews.
        setIntent(intent = getIntent());
        initViews();
        initAnimatorData();
    }

    private void initData() {
        // Cleared here so only a 401 origin below can set it.
        fromPush = false;
        Intent intent = getIntent();
        if (null != intent) {
            try {
                fromLocal = intent.getBooleanExtra("fromLocal", false);
                fromOnline = intent.getBooleanExtra("fromOnline", false);
                innerFrom = intent.getIntExtra("innerFrom", -1);
                pFrom = intent.getIntExtra("pfrom", 1);
                giftVoucherTypes = intent.getIntExtra("giftVoucherTypes", DEFAULT_INT);

                int from = intent.getIntExtra("msg_to_theme_from", -1);
                // A "msg_to_theme_from" value of 401 marks a push launch. It forces fromLocal and
                // reads the coupon id and type that the membership page receives as arguments.
                if (401 == from) {
                    fromLocal = true;
                    fromPush = true;
                    couponId = intent.getStringExtra("msg_to_coupon_Id");
                    couponType = intent.getIntExtra("msg_to_coupon_type", -1);
                    ThemeLog.d(TAG, "initData: couponId = " + couponId + " couponType = " + couponType);
                }

                // A local launch reports 1 and an online launch reports innerFrom; if neither flag
                // is set, reportFrom keeps its default of 1.
                if (fromLocal) {
                    reportFrom = 1;
                } else if (fromOnline) {
                    reportFrom = innerFrom;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "initData error:", e);
            }
        }
    }

    private void initViews() {
        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar((RelativeLayout) findViewById(R.id.coupon_layout_root), false, true);
        blurLayout = findViewById(R.id.coupon_page_top_layout);
        blurLayout.setNeedClearAllChildBackground(true);
        toolbar = findViewById(R.id.coupon_page_title);

        tabLayout = findViewById(R.id.coupon_page_tag_layout);
        tabLayout.setFontScaleLevel(5);
        // The same color call is repeated in onUpdateFragmentColorsOrFillet, so the indicator
        // follows later system color changes.
        int osSysColor = ThemeIconUtils.getOS4SysColor(2, 1, getColor(R.color.theme_color));
        tabLayout.setIndicatorColor(osSysColor);

        // Without blur the tab row gets a solid background color instead.
        if (!CommonUtils2.getInstance().isEnableBlur(this)) {
            tabLayout.setBackgroundColorResId(com.evmerel.theme.R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
        }

        viewPager = findViewById(R.id.coupon_content_layout);
        tabTitles = new ArrayList<>();
        String resourceCouponTs = getResources().getString(R.string.coupon_resource_title);
        String memberCouponTs = getResources().getString(R.string.membership_coupon);
        // Titles and fragments are added in the same order, so a tab index, a pager index and an
        // adapter index all name the same page. On a pad both lists hold one entry.
        tabTitles.add(resourceCouponTs);
        if (!CommonUtils2.getInstance().isPad()) {
            tabTitles.add(memberCouponTs);
        }

        fragments.add(new ResourceGiftCertificateFragment());
        if (!CommonUtils2.getInstance().isPad()) {
            // The membership page receives the push flag, coupon type and pFrom as arguments read
            // from the launch intent.
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromPush", fromPush);
            bundle.putInt("msg_to_coupon_type", couponType);
            bundle.putInt("p_from", pFrom);
            MembershipCouponFragment membershipCouponFragment = new MembershipCouponFragment();
            membershipCouponFragment.setArguments(bundle);
            fragments.add(membershipCouponFragment);
        }


        int resIDTitle = R.string.coupon;
        // On a pad the single page uses a different title string.
        if (CommonUtils2.getInstance().isPad()) {
            resIDTitle = R.string.str_coupon_title;
        }
        toolbar.setTitle(getString(resIDTitle));
        toolbar.setUseVToolbarOSBackground(true);
        toolbar.showInCenter(false);
        toolbar.setNavigationIcon(3909);
        toolbar.setNavigationContentDescription(getString(com.evmerel.theme.R.string.back_text));

        toolbar.addMenuItem(3887, 0);
        toolbar.setMenuItemContentDescription(0, getResources().getString(R.string.coupon_description));

        //fold
        if (CommonUtils2.getInstance().isFold()) {
            if (FoldUtils.isScreenLandscape(this)) {
                toolbar.setTitleMarginDimenType(56);
            } else {
                toolbar.setTitleMarginDimenType(50);
            }
        }

        // Both branches turn off the OS toolbar background; without blur a solid color drawable is
        // set as the custom background instead.
        boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(this);
        if (isEnableBlur) {
            toolbar.setUseVToolbarOSBackground(false);
        } else {
            toolbar.setUseVToolbarOSBackground(false);
            toolbar.setSuportCustomBackgroundBlur(true);
            int torviria_vtoolbar_padtablet_background_color_black_style_rom13_5 = com.evmerel.theme.R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5;
            int color = ThemeApp.getInstance().getColor(torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            toolbar.setCustomVToolBarBackground(new ColorDrawable(color));
            toolbar.setBackgroundColor(color);
        }

        //on click
        toolbar.setMenuItemClickListener(new CouponsMenuClickListener(this));
        toolbar.setNavigationOnClickListener(new CouponsCloseClickListener(this));
        toolbar.setOnTitleClickListener(new CouponsActionClickListener(this));

        for (String tabTitle : tabTitles) {
            tabLayout.addTabItem(tabTitle);
        }
        tabLayout.setTabMode(1);
        // Together with the page change listener below, this keeps tab selection and pager
        // position in step in both directions.
        tabLayout.addOnTabSelectedListener(new CouponsTabSelectListener(this, viewPager));

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new CouponsPageChangeListener(this, tabLayout));
        viewPager.clearGutterSize(viewPager);
        viewPager.setCustomerScroller();

        // A pad has one page, so swiping is disabled and the tab row is hidden.
        if (CommonUtils2.getInstance().isPad()) {
            viewPager.setScrollable(false);
            tabLayout.setVisibility(View.GONE);
        }

        // Any earlier task has its callbacks reset and is cancelled before a new one is posted,
        // the same steps onDestroy takes.
        if (null != couponInfoTask) {
            couponInfoTask.resetCallbacks();
            if (!couponInfoTask.isCancelled()) {
                couponInfoTask.cancel(true);
            }
        }
        couponInfoTask = new GetCouponInfoTask(this);
        ThreadManager.getInstance().postTask(couponInfoTask, new Integer[]{10});

        if (null == tabAlphas || tabAlphas.length != tabTitles.size()) {
            tabAlphas = new float[tabTitles.size()];
        }

        // With no intent, the screen opens on tab 0 and fromLocal is forced true. Both steps come
        // after reportFrom was computed, so that value is not changed here.
        if (null == intent) {
            tabPosition = 0;
            fromLocal = true;
        } else {
            tabPosition = intent.getIntExtra("position", 0);
            fromLocal = intent.getBooleanExtra("previous", true);
        }
        // A nonzero gift voucher type overrides the "position" extra.
        if (DEFAULT_INT != giftVoucherTypes) {
            tabPosition = giftVoucherTypes;
        }

        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            Uri uri = bundle.getParcelable("data_uri");
            // The "tab_pos" query wins over both earlier sources. "tab_pos=1" selects tab 1, while
            // a non-numeric value falls back to 0.
            if (null != uri && null != uri.getQueryParameter("tab_pos")) {
                try {
                    currentTab = Integer.parseInt(uri.getQueryParameter("tab_pos"));
                    tabPosition = currentTab;
                } catch (NumberFormatException e) {
                    ThemeLog.e(TAG, " Exception: " + e.getMessage());
                    currentTab = 0;
                    tabPosition = currentTab;
                }
            }
        }
        // setCurrentTab is called with true, so it selects the tab again and also moves the pager
        // to it. Its exceptions are logged instead of thrown.
        tabLayout.setSelectTab(tabPosition);
        setCurrentTab(tabPosition, true);

        // The check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (null != tabLayout && ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            tabLayout.disableColorInverse();
        }
    }

    private void initAnimatorData() {
        // The list is zero-filled only when nothing was restored and there are at least two tabs.
        // A fresh phone launch with 2 tabs gives [0.0, 0.0]; on a pad the list stays empty.
        if (null != tabTitles && tabTitles.size() >= 2 && alphaList.isEmpty()) {
            for (int i = 0; i < tabTitles.size(); i++) {
                alphaList.add(i, 0.0f);
            }
        }
        // The controller is created once, but the tabs are bound to it and its callback replaced
        // on every call.
        if (null == pageHelper) {
            pageHelper = new BlurAlphaController(this);
        }
        pageHelper.bindTabs(blurLayout, tabLayout, viewPager, alphaList);
        pageHelper.callback = new BlurAlphaListener(this);
    }

    /**
     * Static so listeners holding the activity can call it. It asks the page at currentTab to
     * scroll up, and does nothing if the adapter is not yet built.
     */
    public static void scrollCurrentToTop(CouponsActivity activity) {
        if (activity.pagerAdapter == null) {
            ThemeLog.w(TAG, "scrollToTop: mClassPagerAdapter is null.");
            return;
        }
        Fragment fragment = activity.pagerAdapter.getItem(activity.currentTab);
        if (fragment instanceof ResourceGiftCertificateFragment) {
            ((ResourceGiftCertificateFragment) fragment).scrollToTop();
        } else if (fragment instanceof MembershipCouponFragment) {
            ((MembershipCouponFragment) fragment).scrollToTop();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Listeners are cleared and the task's callbacks reset before cancelling it, in the same
        // order as in initViews.
        if (null != viewPager) {
            viewPager.clearOnPageChangeListeners();
        }
        if (null != couponInfoTask) {
            couponInfoTask.resetCallbacks();
            if (!couponInfoTask.isCancelled()) {
                couponInfoTask.cancel(true);
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setIntent(Intent i) {
        // Super is not called, so getIntent() still returns the launch intent; only the field used
        // by initViews changes.
        intent = i;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
        // Sends the exposure report on every resume, not only the first.
        VivoDataReporter.getInstance().reportCouponFragmentExpose(reportFrom, pFrom);
    }

    @Override
    public void setHtmlUrl(String htmlUrl) {
        // Of the coupon callbacks, only this one keeps data; the two below ignore their results.
        this.htmlUrl = htmlUrl;
    }

    @Override
    public void updateCouponSummaryAndRed(int valid, int invalid, int reveived) {
    }

    @Override
    public void updateCouponView(ArrayList<CouponItem> couponDatas) {
    }

    /**
     * When positiveSequence is false, only the pager moves and the tab layout is left as is. The
     * target page also refreshes its divider; any exception is logged and swallowed.
     */
    public final void setCurrentTab(int tab, boolean positiveSequence) {
        if (null == viewPager) return;
        if (null == pagerAdapter) return;
        try {
            if (positiveSequence) {
                tabLayout.selectTabAt(tab, true);
            }
            viewPager.setCurrentItem(tab);
            Fragment fragment = pagerAdapter.getItem(tab);
            if (fragment instanceof ResourceGiftCertificateFragment) {
                ((ResourceGiftCertificateFragment) fragment).setTabLayoutDivider();
            } else if (fragment instanceof MembershipCouponFragment) {
                ((MembershipCouponFragment) fragment).setTabLayoutDivider();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "exception message is ", e);
        }
    }

    public void changeBottomLine(int tab) {
    }

    public void upDateAlpha(float alpha) {

        // Writes only at the selected tab's index and only when the list is long enough. With size
        // 2 and tab 1 selected, index 1 is set; with the empty list on a pad, the value is
        // dropped.
        if (alphaList.size() > tabLayout.getSelectedTabPosition()) {
            alphaList.set(tabLayout.getSelectedTabPosition(), alpha);
        }

    }

    public VBlurLinearLayout getBlurLinearLayout() {
        return blurLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the fold title margin after rotation, matching the setup in initViews.
        if (CommonUtils2.getInstance().isFold()) {
            //fold
            if (FoldUtils.isScreenLandscape(this)) {
                toolbar.setTitleMarginDimenType(56);
            } else {
                toolbar.setTitleMarginDimenType(50);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int alphaListSize = alphaList.size();
        // Mirrors the restore in onCreate: the size goes under alphaListSizeKey and each alpha
        // under its index string.
        outState.putInt(alphaListSizeKey, alphaListSize);
        for (int i = 0; i < alphaList.size(); i++) {
            outState.putFloat(i + "", alphaList.get(i));
        }
        ThemeLog.d(TAG, "onSaveInstanceState mAlphaList : " + alphaList.toString());

    }

    /**
     * Updates the tab indicator color and the empty view icons when the system color changes, on the main thread.
     *
     * @param eventMessage the color or fillet change event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage eventMessage) {
        // vtab change color
        if (eventMessage.isColorChanged() && tabLayout != null) {
            // Same color call as in initViews, so the indicator matches the new system color.
            int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, getColor(com.evmerel.theme.R.color.theme_color));
            tabLayout.setIndicatorColor(os4SysColor);
        }

        // when color changed on ROM 16, reload empty view icon
        if (eventMessage.isColorChanged() && pagerAdapter != null) {
            // Only on ROM 16 does every adapter page reload its empty view icon color; other
            // versions leave the pages unchanged.
            if (OsVersionUtils.isSystemRom16Version()) {
                int count = pagerAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    Fragment fragment = pagerAdapter.getItem(i);
                    if (fragment instanceof ResourceGiftCertificateFragment) {
                        ((ResourceGiftCertificateFragment) fragment).updateEmptyIconColor();
                    } else if (fragment instanceof MembershipCouponFragment) {
                        ((MembershipCouponFragment) fragment).updateEmptyIconColor();
                    }
                }
            }
        }
    }
}
