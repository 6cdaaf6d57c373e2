/*
 * Shows a feed block: a tab strip of content tags above a ViewPager2 with one page per tag. Tags
 * for the current resource type come from ThemeConstants.sFeedResTagBeanHashMap and are shown four
 * at a time in rotating groups. A recommend tab with id -1 is put in front, and a change-group tab
 * with id -2 is added at the end once there are at least eight tags. The constructor builds the
 * first group, links the tab strip to the pager, creates the adapter and sets up the blur
 * switching. onChangeBtnClick and refreshFeed rebuild the tabs from the next group, and releaseRes
 * detaches the callbacks.
 */
package com.evmerel.theme.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ListAdDataHelper;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.widget.MyTabLayout;
import com.evmerel.theme.widget.SpringEffectHelper;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.google.android.material.tabs.TabLayout;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;
import app.service.RouteNavigator;
import norvomex.ViewPager2BlurHelper;

import java.util.ArrayList;
import java.util.Objects;

public class ResFeedViewHolder extends RecyclerView.ViewHolder implements MyTabLayout.TabClickCallBack{
    private static final String TAG = "ResFeedViewHolder";
    private MyTabLayout tab_title = null;
    private ViewPager2 mFeedVp = null;
    private FeedVp2Adapter mAdapter = null;
    private Context mContext = null;
    private ArrayList<ComponentVo> mCompList = null;
    private NetworkUtils.PageListInfo mPageListInfo = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    /**
     * The same instance is handed to both the tab strip and the pager adapter, so they share any
     * state kept in it.
     */
    private ThemeConstants.FeedResTagBean mFeedResTagBean = new ThemeConstants.FeedResTagBean();
    /**
     * At eight or more tags the change-group tab is shown; each group holds four tags.
     */
    private static final int FEED_TITLE_MIN_NUM = 8;
    private static final int FEED_TITLE_MIX_SHOW_NUM = 4;
    /**
     * A 1-based group counter. Each getIndexFeedData call uses it and then moves it on, so every
     * rebuild advances to the next group.
     */
    private int mFeedTitleIndex = 1;
    /**
     * Set once eight or more tags are seen and never cleared, so the change-group tab stays for
     * the life of the holder.
     */
    private boolean mIsNeedChangeBtn = false;
    private ArrayList<ThemeConstants.FeedResTagBean> mTitleBean;
    private NegativeFeedbackService mFeedbackService;
    private ViewPager2BlurHelper mViewPagerSwitchUtils;
    private VDivider mFeedLnearLayout;

    private ArrayList<ThemeConstants.FeedResTagBean> getIndexFeedData() {
        return getIndexFeedData(true);
    }

    private ArrayList<ThemeConstants.FeedResTagBean> getIndexFeedData(boolean isNeedAddRecommendFeed) {
        // This dereferences mResListInfo, so callers must have a non-null list info; the
        // constructor checks before calling.
        ArrayList<ThemeConstants.FeedResTagBean> feedTitleBeans = ThemeConstants.sFeedResTagBeanHashMap.get(String.valueOf(mResListInfo.resType));
        ArrayList<ThemeConstants.FeedResTagBean> feedResTagBeans;
        if (feedTitleBeans == null) {
            feedResTagBeans = new ArrayList<>();
        } else {
            feedResTagBeans = feedTitleBeans;
        }

        if (feedResTagBeans.size() >= FEED_TITLE_MIN_NUM) {
            mIsNeedChangeBtn = true;
        }

        ArrayList<ThemeConstants.FeedResTagBean> indexFeedData = new ArrayList<>();
        // The start index is (index - 1) * 4, for example 0, 4 and 8 for groups 1, 2 and 3.
        int startPos = mFeedTitleIndex == 1 ? 0 : (mFeedTitleIndex - 1) * FEED_TITLE_MIX_SHOW_NUM;

        ThemeLog.i(TAG, "getIndexFeedData: mFeedTitleIndex == " + mFeedTitleIndex + " mIsNeedChangeBtn = " + mIsNeedChangeBtn + " startPos == " + startPos +
        " indexFeedData == " + indexFeedData.size() + " feedResTagBeans == " + feedResTagBeans.size() + " isNeedAddRecommendFeed = " + isNeedAddRecommendFeed);

        if (!feedResTagBeans.isEmpty() && startPos >= feedResTagBeans.size()) {
            // Wraps the start index. With 10 tags, group 4 gives 12, and 12 % 10 = 2.
            startPos = startPos % feedResTagBeans.size();
        }

        // Resource type 6 always shows every tag, with no grouping and no recommend tab.
        if (mResListInfo.resType == 6) {
            if (!feedResTagBeans.isEmpty()) {
                indexFeedData.addAll(feedResTagBeans);
            }
        } else {
            if (feedResTagBeans.size() >= FEED_TITLE_MIX_SHOW_NUM) {
                // Takes four consecutive tags and wraps past the end. With 10 tags starting at 8,
                // it takes 8, 9, 0 and 1. The size check above keeps this loop bounded.
                while (indexFeedData.size() < FEED_TITLE_MIX_SHOW_NUM) {
                    ThemeLog.i(TAG, "getIndexFeedData: startPos == " + startPos);
                    indexFeedData.add(feedResTagBeans.get(startPos));
                    startPos = startPos == feedResTagBeans.size() - 1 ? 0 : startPos + 1;
                    if (startPos >= feedResTagBeans.size()) {
                        break;
                    }
                }
            } else {
                if (!feedResTagBeans.isEmpty()) {
                    indexFeedData.addAll(feedResTagBeans);
                }
            }
        }

        //一点推荐
        if (isNeedAddRecommendFeed && indexFeedData.size() != 1 && mResListInfo.resType != 6) {
            String feedTagDefaultText = SharedPrefUtils.getStringSPValue("feedListTagDefaultText", "");
            ThemeConstants.FeedResTagBean feedResTagBean1 = new ThemeConstants.FeedResTagBean();
            feedResTagBean1.setFeedResName(feedTagDefaultText);
            feedResTagBean1.setFeedResId(-1);
            indexFeedData.add(0, feedResTagBean1);
        }
        // 换一组
        if (mIsNeedChangeBtn) {
            // The change-group tab uses id -2, which keeps it apart from the recommend tab and
            // from real tag ids.
            ThemeConstants.FeedResTagBean feedResTagBean1 = new ThemeConstants.FeedResTagBean();
            feedResTagBean1.setFeedResName(ThemeApp.getInstance().getString(R.string.search_hot_exchange));
            feedResTagBean1.setFeedResId(-2);
            indexFeedData.add(feedResTagBean1);
        }

        mFeedTitleIndex ++;
        ThemeLog.i(TAG, "getIndexFeedData: indexFeedData == " + indexFeedData);
        return indexFeedData;

    }

    public ResFeedViewHolder(Context context, View itemView, ArrayList<ComponentVo> data, NetworkUtils.PageListInfo pageListInfo,
                             ResListUtils.ResListInfo resListInfo) {
        super(itemView);
        mContext = context;
        mCompList = data;
        mPageListInfo = pageListInfo;
        mResListInfo = resListInfo;
        if (mResListInfo != null) {
            // Building the titles here also advances the group counter, so the first change-group
            // click shows group 2.
            mTitleBean = getIndexFeedData();
        }

        mFeedLnearLayout = itemView.findViewById(R.id.feed_linearLayout_tv);
        // A negated adaptive list margin lets the divider and the tab strip run past the list's
        // side margins.
        VViewUtils.setMarginStartEnd(mFeedLnearLayout, -RecyclerListLayoutKt.adaptiveListMargins());

        tab_title = itemView.findViewById(R.id.tab_title);
        VViewUtils.setMarginStartEnd(tab_title, -RecyclerListLayoutKt.adaptiveListMargins());

        mFeedVp = itemView.findViewById(R.id.feed_view_paper2);
        tab_title.setTabClickCallBack(this);
        tab_title.setFeedResTagBean(mFeedResTagBean);
        tab_title.setListInfo(mResListInfo);

        // The pager is linked before setTitle runs in initTabLayout, so the tabs are created with
        // the pager already attached.
        tab_title.setViewPager(mFeedVp);

        initTabLayout();

        // Posts a RunnableDispatcher with this holder to run 500 ms after the tab strip is queued.
        tab_title.postDelayed(new RunnableDispatcher(0, this), 500);

        initTabViewPager();
        if (mViewPagerSwitchUtils == null) {
            mViewPagerSwitchUtils = new ViewPager2BlurHelper(ThemeApp.getInstance());
        }
        // The blur animation is attached twice, once with the divider and once with the tab strip
        // as the first view, and both share the adapter's static alpha list.
        mViewPagerSwitchUtils.setViewPagerBlurAnimation(mFeedLnearLayout, tab_title, mFeedVp, FeedVp2Adapter.mAlphaList);
        mViewPagerSwitchUtils.setViewPagerBlurAnimation(tab_title, tab_title, mFeedVp, FeedVp2Adapter.mAlphaList);
    }

    private void ShowFeedBubble(View anchorView) {
        if (anchorView == null) {
            ThemeLog.i(TAG, "ShowFeedBubble,anchorView is null");
            return;
        }
        try {
            VLorvoVioWindowUtilsView mFeedBubble = new VLorvoVioWindowUtilsView(anchorView.getContext());
            mFeedBubble.setHelpTips(anchorView.getContext().getString(R.string.click_you_like_content));
            int gravity;
            // The bubble arrow points from the top-left in left-to-right locales and from the
            // top-right otherwise. Any failure while building or showing the bubble is logged and
            // swallowed.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_LTR) {
                gravity = Gravity.TOP | Gravity.LEFT;
            } else {
                gravity = Gravity.TOP | Gravity.RIGHT;
            }
            mFeedBubble.setArrowGravity(gravity);
            mFeedBubble.showPointTo(anchorView, 0, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10));
        } catch (Exception e) {
            ThemeLog.e(TAG, "ShowFeedBubble() err:", e);
        }
    }

    public static void showFeedBubbleCheck(ResFeedViewHolder viewHolder) {
        viewHolder.showFeedBubbleIfNeeded();
    }

    public static View inflateHolderView(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the holder view itself.
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_feed_layout, parent, false);

        return holderView;
    }

    private void initTabLayout() {
        tab_title.setTitle(mTitleBean, true);
        SpringEffectHelper.setSpringEffect(tab_title.getContext(), tab_title, true);
    }

    private void initTabViewPager() {
        // Each call builds a new adapter from the current titles and registers the page callback
        // again; onChangeBtnClick releases the old adapter before calling this.
        mAdapter = new FeedVp2Adapter(mContext, mTitleBean, mCompList, mPageListInfo, mResListInfo, mFeedVp,
                mFeedResTagBean, tab_title, mFeedLnearLayout, mIsNeedChangeBtn);
        mFeedVp.registerOnPageChangeCallback(mPageChangeCallback);
        mFeedVp.setAdapter(mAdapter);
        // Swiping is disabled, so pages change only through tab selection. Up to four neighbouring
        // pages are kept alive, and the pager starts on the first page.
        mFeedVp.setOffscreenPageLimit(4);
        mFeedVp.setUserInputEnabled(false);
        mFeedVp.setCurrentItem(0);
    }

    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (mAdapter != null) {
                // The selected page loads its data lazily. The feedback service is looked up once
                // and then its guide view is hidden on every page change.
                mAdapter.upDataLazyData(position);
            }

            if (mFeedbackService == null) {
                mFeedbackService = RouteNavigator.getService(NegativeFeedbackService.class);
            }
            if (mFeedbackService != null) {
                mFeedbackService.hideGuideViewLayout();
            }
        }
    };

    private boolean isCoveredByThemeTabLayout(View view) {
        if (view == null) {
            // A missing view counts as covered, so no bubble is shown for it.
            return true;
        }

        int[] inScreen = new int[2];
        view.getLocationOnScreen(inScreen);

        int screenHeight = DensityUtil.getScreenHeight(ThemeApp.getInstance());
        int themeTabLayoutHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.vivo_tab_bar_height);
        float systemScale = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // The bar height is divided by the width change rate. For example, with a rate of 1.25 a
        // 150 px bar counts as 120 px.
        themeTabLayoutHeight = systemScale == 1f ? themeTabLayoutHeight : (int) (1f / systemScale * themeTabLayoutHeight);
        // The view is uncovered only when the space below it is larger than the bar. For example,
        // on a 2400 px screen with the view at 2200 and 100 px tall, the space is 100 px, which is
        // not more than a 120 px bar, so the view counts as covered.
        if ((screenHeight - inScreen[1] - view.getHeight()) > themeTabLayoutHeight) {
            return false;
        }
        return true;
    }

    private void showFeedBubbleIfNeeded() {

        // The bubble shows at most once per install. It needs the stored flag still true, the tab
        // strip more than half visible, and the strip not covered by the bottom bar.
        if (MmkvUtils.getBooleanValue("feed_bubble_popup", true)
                && TextViewUtils.viewVisibleOverHalf(tab_title) && !isCoveredByThemeTabLayout(tab_title)) {
            // The flag is cleared before the anchor lookup, so a missing tab view still uses up
            // the single showing.
            MmkvUtils.putBooleanValue("feed_bubble_popup", false);
            // The first tab is the anchor; requireNonNull throws if there is no tab at index 0.
            View tabView = Objects.requireNonNull(tab_title.getTabAt(0)).getCustomView();
            if (tabView == null) {
                ThemeLog.d(TAG, "tabview is null");
                return;
            }
            ShowFeedBubble(tabView);
        }
    }

    private void removeAllViews() {
        ThemeLog.i(TAG, "removeAllViews");
        if (tab_title == null) {
            ThemeLog.w(TAG, "tab_title is null, cannot remove tabs.");
            return;
        }
        tab_title.removeAllTabs();
    }

    private void resetAdShowPos(ArrayList<ThemeConstants.FeedResTagBean> data) {
        ThemeLog.i(TAG, "resetAdShowPos");

        if (mResListInfo == null) {
            ThemeLog.w(TAG, "resetAdShowPos: mResListInfo is null.");
            return;
        }

        // Resets the ad show position to 0 for each tag id in the new group, skipping null
        // entries.
        for (ThemeConstants.FeedResTagBean bean : data) {
            if (bean == null) {
                ThemeLog.w(TAG, "resetAdShowPos: bean is null.");
                continue;
            }

            ListAdDataHelper.getInstance().setAdShowPos(mResListInfo.resType, 0,
                    bean.getFeedResId(), true, mResListInfo);
        }
    }

    @Override
    public void onChangeBtnClick() {
        ThemeLog.i(TAG, "onChangeBtnClick: ");
        removeAllViews();
        mTitleBean = getIndexFeedData();
        resetAdShowPos(mTitleBean);
        initTabLayout();
        if (mAdapter != null) {
            mAdapter.releaseRes();
            mAdapter = null;
        }
        initTabViewPager();
        if (tab_title != null) {
            //更新标签tab后上报浏览量
            tab_title.reportFeed();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshFeed() {
        // A refresh happens only while the current titles are missing or number two or fewer. Each
        // refresh that gets past this check advances the group counter.
        if (mTitleBean != null && mTitleBean.size() > 2) {
            return;
        }
        if (mResListInfo != null) {
            ArrayList<ThemeConstants.FeedResTagBean> indexFeedData = getIndexFeedData();
            if (tab_title != null) {
                // When the strip and the new data both have a single tab, the current tabs are
                // kept, although the counter has still advanced.
                if (tab_title.getTitles().size() == 1 && indexFeedData.size() == 1) {
                    ThemeLog.i(TAG, "refreshFeed: feed size small");
                    return;
                }
                mTitleBean = indexFeedData;
                removeAllViews();
                initTabLayout();
            }
        }
        // tab_title is dereferenced here without a null check.
        SpringEffectHelper.setSpringEffect(tab_title.getContext(), tab_title, true);
        // An existing adapter is reused with the new titles; otherwise a new one is created.
        if (mAdapter != null) {
            mAdapter.setData(mTitleBean);
            mAdapter.notifyDataSetChanged();
        } else {
            initTabViewPager();
        }

    }


    public void releaseRes() {
        // The adapter is released but not nulled, and the pager callback is unregistered once even
        // if initTabViewPager registered it more than once.
        if (mAdapter != null) {
            mAdapter.releaseRes();
        }
        if (tab_title != null) {
            tab_title.setTabClickCallBack(null);
        }
        if (mFeedVp != null) {
            mFeedVp.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
    }
}
