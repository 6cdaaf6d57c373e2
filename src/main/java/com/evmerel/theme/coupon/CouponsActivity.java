/*
 * Hosts a two-page coupon screen, a gift certificate page and a membership coupon page, shown in a
 * view pager and linked to a scrolling tab strip. onCreate reads the launch extras that decide the
 * report source and the membership fragment's arguments, then initData builds the title bar, tabs
 * and pager and starts a GetCouponInfoTask whose setHtmlUrl callback supplies the help page
 * address. Tab clicks and pager swipes both end in selectPage, and tabSelecting marks a
 * click-driven switch so pager callbacks neither move the indicator nor select again until the
 * pager goes idle. The task is cancelled before a new one starts and again in onDestroy.
 */
package com.evmerel.theme.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.GiftCertificateFragment;
import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.R;
import com.evmerel.theme.arouter.RouterHelper;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.classification.CouponPagerAdapter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.task.GetCouponInfoTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.IconTopicLayout;
import com.evmerel.theme.widget.ScrollTabLayout;

import io.reactivex.m;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends VivoBaseActivity implements GetCouponInfoTask.OnCouponCallback {
    private static final String TAG = "CouponsActivity";

    private BbkTitleView titleView;

    private BBKTabTitleBarOld titleBar;
    private ScrollTabLayout tabLayout;
    private CouponPagerAdapter pagerAdapter;
    private ClassViewPaper viewPager;
    /**
     * Launch intent kept by the overridden setIntent; initData reads its "position" and "previous"
     * extras.
     */
    private Intent intent;
    private GetCouponInfoTask couponTask;
    private ArrayList<String> tabTitles;
    String htmlUrl;
    boolean fromLocal = false;
    boolean fromOnline = false;
    /**
     * Overwritten in onCreate with -1 as the default when an intent exists, so 1 only holds when
     * there is no intent.
     */
    private int innerFrom = 1;
    private int pfrom = 1;
    private boolean fromPush = false;
    private String couponId = "";
    private int couponType = -1;
    /**
     * Source value sent with the exposure report in onResume: 1 for local launches, innerFrom for
     * online ones, otherwise left at 1.
     */
    private int reportFrom = 1;

    //保存当前页位置
    private int currentTab = 0;
    // set while a tab click is switching pages, so page scrolling does not move the tab indicator
    private boolean tabSelecting = false;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Per-tab indicator offsets indexed by pager position, sized to the tab count in initData;
     * this class only allocates it, so every entry stays 0.
     */
    private float[] tabScrollOffsets = null;

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coupon_layout_main);
        fromPush = false;
        // Extras are read here, before initData, because initData copies fromPush, couponType and
        // pfrom into the membership fragment's arguments.
        Intent intent = getIntent();
        if (intent != null) {
            fromLocal = intent.getBooleanExtra("fromLocal", false);
            fromOnline = intent.getBooleanExtra("fromOnline", false);
            innerFrom = intent.getIntExtra("innerFrom", -1);
            pfrom = intent.getIntExtra("pfrom", 1);
            int incomeFrom = intent.getIntExtra("msg_to_theme_from", -1);
            // 401: opened from a coupon notification
            if (401 == incomeFrom) {
                fromLocal = true;
                fromPush = true;
                couponId = intent.getStringExtra("msg_to_coupon_Id");
                couponType = intent.getIntExtra("msg_to_coupon_type", -1);
                ThemeLog.d(TAG, "initData: couponId = " + couponId
                        + " couponType = " + couponType);
            }
            // fromLocal wins when both flags are set; for example fromOnline with innerFrom 3
            // gives reportFrom 3 only if fromLocal is false.
            if (fromLocal) {
                reportFrom = 1;
            } else if (fromOnline) {
                reportFrom = innerFrom;
            }
        }
        // The overridden setIntent only assigns the field, so both lines leave this.intent holding
        // the launch intent that initData reads.
        this.intent = getIntent();
        setIntent(this.intent);

        initData();
    }

    /**
     * Blends the offsets of the current and next tab by how far the page has moved: with offsets
     * 0.2 and 0.5, position 0 and positionOffset 0.5 the result is (1 - 0.2) + (0.2 - 0.5) * 0.5 =
     * 0.65, sliding from 1 - offsets[p] to 1 - offsets[p + 1]. On the last tab while moving it
     * stays 1; isYScroll receives tabSelecting, so click-driven switches skip the indicator.
     */
    public void onTabScrolled(boolean isYScroll, int position, float positionOffset, int positionOffsetPixels) {
        float offsetResult = 1;
        if (tabScrollOffsets == null) {
            return;
        }
        if (positionOffsetPixels != 0) {
            if (tabScrollOffsets != null && position < tabScrollOffsets.length - 1) {
                offsetResult = (1 - tabScrollOffsets[position]) + (tabScrollOffsets[position] - tabScrollOffsets[position + 1]) * positionOffset;
            }
        } else {
            offsetResult = 1 - tabScrollOffsets[position];
        }
        if (fragments != null && !isYScroll) {
            scrollTab(offsetResult, position, positionOffset, positionOffsetPixels);
        }
    }

    public void scrollTab(float positionOffsetResult, int position, float positionOffset, int positionOffsetPixels) {
        if (tabLayout != null) {
            // Tracks the page under the finger so the idle handler restores the tab state for the
            // page the swipe ended on.
            if (position != currentTab) {
                currentTab = position;
            }
            tabLayout.scrollIndicator(positionOffsetResult, position, positionOffset,
                    positionOffsetPixels);
        }
    }


    /**
     * tab title click changes the viewPager page
     */
    ScrollTabLayout.OnTabSelectListener tabSelectListener = new ScrollTabLayout.OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {
            selectedTab = position;
            ThemeLog.d(TAG, "onTabSelect, pos is " + position);
            // Set before selectPage so the page callbacks fired by setCurrentItem leave the
            // indicator and selection alone; it is cleared only when the pager reports
            // SCROLL_STATE_IDLE.
            tabSelecting = true;
            // position must be within tabTitles, which holds two entries, or get throws
            // IndexOutOfBoundsException.
            if ((String) tabTitles.get(position) != null) {
                currentTab = position;
                selectPage(position);
            }
        }

        @Override
        public void onTabReselect(int position) {
            onReselectTab();
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ThemeLog.d(TAG, "ViewPager onPageScrolled, position is" + position);
            // Resting on the first page with no pixel offset places the indicator directly instead
            // of going through the offset blend.
            if (position == 0 && positionOffsetPixels == 0) {
                if (tabLayout != null && !tabSelecting) {
                    tabLayout.setPostionAndOffset(position, positionOffset);
                }
            } else {
                onTabScrolled(tabSelecting, position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            pageIndex = position;
            m.a("").b(io.reactivex.a.b.a.a()).subscribe(IconTopicLayout.dailyDiscoveryDownloadStatus);
            // Swipes select here; during a tab click the page was already selected in onTabSelect,
            // so this is skipped.
            if ((String) tabTitles.get(position) != null && !tabSelecting) {
                currentTab = position;
                selectPage(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // The end of any scroll syncs the tab strip to currentTab and ends click mode;
            // starting a drag tells the strip a user scroll is under way.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (tabLayout != null) {
                    tabLayout.setCurrentTabState(currentTab);
                    tabLayout.setScrollState(false);
                }
                tabSelecting = false;
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (tabLayout != null) {
                    tabLayout.setScrollState(true);
                }
            }
        }
    };
    private int selectedTab = 0;

    private void initData() {

        titleBar = (BBKTabTitleBarOld) findViewById(R.id.coupon_title_bar);
        titleView = titleBar.findViewById(R.id.title);
        tabLayout = (ScrollTabLayout) findViewById(R.id.coupon_tab_layout);
        viewPager = (ClassViewPaper) findViewById(R.id.coupon_content_layout);

        // Titles and fragments are added in the same order, so tab i labels fragment i: gift
        // certificates at 0, membership coupons at 1.
        String stringTheme = getResources().getString(R.string.resource_gift_certificate);
        String stringClassic = getResources().getString(R.string.membership_coupon);
        tabTitles = new ArrayList<String>();
        tabTitles.add(stringTheme);
        tabTitles.add(stringClassic);
        GiftCertificateFragment giftCertificateFragment = new GiftCertificateFragment();
        fragments.add(giftCertificateFragment);

        Bundle bundle = new Bundle();
        // couponType stays -1 and fromPush false unless the launch came from the notification path
        // in onCreate.
        bundle.putBoolean("fromPush", fromPush);
        bundle.putInt("msg_to_coupon_type", couponType);
        bundle.putInt("p_from", pfrom);

        MembershipCouponFragment membershipCouponFragment = new MembershipCouponFragment();
        membershipCouponFragment.setArguments(bundle);
        fragments.add(membershipCouponFragment);

        titleBar.setTitle(getString(R.string.str_coupon_title));
        titleView.setCenterText(getString(R.string.str_coupon_title), true, false);
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);

        titleBar.showRightButton();
        titleBar.setRightButtonEnable(true);
        titleBar.setRightButtonBackground(R.drawable.ic_question_prompt_diagram);
        titleBar.setRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing but report the click until the task has delivered a non-empty
                // htmlUrl; the click is reported on every tap, online or not.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else if (!TextUtils.isEmpty(htmlUrl)) {
                    Intent htmIntent = ResListUtils.getWebIntentARouter(CouponsActivity.this, "/h5module/ThemeHtmlActivity", "", htmlUrl);
                    htmIntent.putExtra("from_coupons", true);
                    RouterHelper.gotoHtmlWithIntent("/h5module/ThemeHtmlActivity", htmIntent);
                }
                VivoDataReporter.getInstance().reportClick("054|004|01|064", 2, null, null, false);
            }
        });

        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so it sees fromLocal as reassigned from the
                // "previous" extra below, which defaults to true.
                if (fromLocal || fromOnline) {
                    finish();
                }
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new CouponPagerAdapter(fragmentManager, fragments);
        tabLayout.setDataLists(tabTitles);
        tabLayout.setFillViewport(true);
        tabLayout.setOnTabSelectListener(tabSelectListener);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.clearGutterSize(viewPager);

        // Any earlier task is detached and cancelled before a new one is posted, so one task at a
        // time reports to this activity.
        cancelCouponTask();
        couponTask = new GetCouponInfoTask(this);
        ThreadManager.getInstance().postTask(couponTask, new Integer[]{10});

        // Reallocated only when missing or sized differently from the tab list, keeping one entry
        // per pager position.
        if (tabScrollOffsets == null || tabScrollOffsets.length != tabTitles.size()) {
            tabScrollOffsets = new float[tabTitles.size()];
        }

        if (this.intent == null) {
            currentTab = 0;
            fromLocal = true;
        } else {
            // fromLocal is replaced here, after reportFrom was already computed in onCreate, so
            // the report source keeps the earlier value while the back button uses this one.
            int position = this.intent.getIntExtra("position", 0);
            boolean previous = this.intent.getBooleanExtra("previous", true);
            currentTab = position;
            fromLocal = previous;

        }
        // Tab strip and pager start on the same page taken from the "position" extra, or 0 without
        // an intent.
        tabLayout.setCurrentTab(currentTab);
        selectPage(currentTab);

    }

    private int pageIndex = 0;

    /**
     * nothing to do when the selected tab is tapped again
     */
    private static void onReselectTab() {

    }

    /**
     * Returns quietly before initData has created the pager and adapter; an exception from
     * setCurrentItem, such as an out-of-range position, is logged and not rethrown.
     */
    private void selectPage(int position) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        try {
            viewPager.setCurrentItem(position);
        } catch (Exception e) {
            ThemeLog.e(TAG, "exception message is " + e.getMessage());
        }
    }

    /**
     * Callbacks are reset before cancelling, and cancel runs only if the task is not already
     * cancelled; with no task nothing happens.
     */
    private void cancelCouponTask() {
        if (couponTask != null) {
            couponTask.resetCallbacks();
            if (!couponTask.isCancelled()) {
                couponTask.cancel(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before the task is cancelled so no page callback reaches the
        // activity after destruction.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        cancelCouponTask();
    }


    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
        // Reported on every resume, not only the first, using the source values fixed in onCreate.
        VivoDataReporter.getInstance().reportCouponFragmentExpose(reportFrom, pfrom);
    }

    @Override
    public void setHtmlUrl(String couponHtmlUrl) {
        this.htmlUrl = couponHtmlUrl;
    }

    @Override
    public void updateCouponView(ArrayList<CouponInfo> couponInfos) {
    }

    @Override
    public void updateCouponSummaryAndRed(int amount, int notExpireNum, int usedOrExpireNum) {
    }
}
