/*
 * Shows an explicit banner section in a RecyclerView: a title, a "more" entry and a ViewPager that
 * seems endless, backed by ExplicitBannerAdapter. The constructor loads pager sizes into public
 * static fields and scales them with the margins for the screen's width band. updateLayout builds
 * a fresh adapter and pager setup through initAlmanacPager before it hands the items to that
 * adapter, and it can restore a saved pager position from the list info. Clicks on the title area
 * or on "more" open the section, and reportExposeData sends one exposure event for each item.
 */
package com.evmerel.theme.widget.component.insert;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.rank.MemoryPosViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import reporting.ExposeReporter;

public class ExplicitBannerItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExposeReporter {

    private static final String TAG = "InsertViewHolder";
    private ExplicitBannerAdapter mInsertAdapter;
    private int mPos;
    private MemoryPosViewPager mInsertPager;
    private TextView mTitle;
    private View mRootView;
    private Context mContext;
    private ResListUtils.ResListInfo mResListInfo;
    private View mLayoutView;
    private TextView mMore;
    private ExplicitBannerItem mExplicitBannerItem;
    /**
     * The selected page index modulo 5, updated on every page selection and used as the offset
     * from 5000 when no saved position exists.
     */
    private int mSelCons;
    private ArrayList<ThemeItem> mThemeItems;
    /**
     * The pager's current item as of the last idle scroll state; onPageScrolled compares against
     * it to set the scroll direction.
     */
    private int mPagerIndex;
    /**
     * These sizes are static, so every holder and any other reader shares them, and each new
     * holder reloads them from resources and then scales them.
     */
    public static int INSERT_PAGER_WIDTH;
    public static int INSERT_FIRST_PAGER_PADDING;
    public static int INSERT_CENTER_TO_FIRST_OFFSET;
    public static int INSERT_FIRST_TO_SECOND_OFFSET;
    /**
     * Static direction flag: true while the reported scroll position is at or past the index
     * recorded at the last idle state.
     */
    public static boolean isLeftScroll = false;

    public ExplicitBannerItemHolder(View itemView) {
        super(itemView);
        this.mRootView = itemView;
        mContext = itemView.getContext();
        View groupLayout = itemView.findViewById(R.id.group_layout);
        mInsertPager =  mRootView.findViewById(R.id.insert_pager);
        mTitle =  itemView.findViewById(R.id.group_title);
        mMore = itemView.findViewById(R.id.more);
        ThemeUtils.setNightMode(mMore, 0);
        mLayoutView = itemView.findViewById(R.id.parent_view);
        mMore.setOnClickListener(this);
        // Both the "more" text and the whole group header route to the same onClick.
        groupLayout.setOnClickListener(this);
        Resources resources = mContext.getResources();
        INSERT_PAGER_WIDTH = resources.getDimensionPixelSize(R.dimen.insert_pager_width);
        INSERT_FIRST_PAGER_PADDING = resources.getDimensionPixelSize(R.dimen.insert_pager_padding);
        INSERT_CENTER_TO_FIRST_OFFSET = resources.getDimensionPixelSize(R.dimen.insert_center_to_first_offset);
        // The raw dimensions must be loaded here, before adjustWidthDpChangeLayout, because that
        // method scales the current static values in place.
        INSERT_FIRST_TO_SECOND_OFFSET = resources.getDimensionPixelSize(R.dimen.insert_first_to_second_offset);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutView.getLayoutParams();
        // The negative margins extend the banner past the list's adaptive side margins;
        // setLayoutMargin later replaces them for most widths.
        layoutParams.setMarginStart(-RecyclerListLayoutKt.adaptiveListMargins());
        layoutParams.setMarginEnd(-RecyclerListLayoutKt.adaptiveListMargins());
        mLayoutView.setLayoutParams(layoutParams);
        adjustWidthDpChangeLayout();
    }

    private void adjustWidthDpChangeLayout() {
        int screenWidthInPx = ScreenUtils.screenWidth(ThemeApp.getInstance());
        float widthInDp = DensityUtil.px2dp(screenWidthInPx);

        if (widthInDp > ExplicitBannerAdapter.DEFAULT_SCREEN_WIDTH_DP && widthInDp <= ExplicitBannerAdapter.MEDIUM_SCREEN_WIDTH_DP) {
            // In the band above 360 dp up to 524 dp, only the margins are recalculated at rate 1,
            // and the pager size and the static offsets keep their unscaled values.
            setLayoutMargin(1f, widthInDp);
            return;
        }

        float widthDpChangeRate;
        if (widthInDp > ExplicitBannerAdapter.MEDIUM_SCREEN_WIDTH_DP && widthInDp <= ExplicitBannerAdapter.LARGE_SCREEN_WIDTH_DP) {
            widthDpChangeRate = 1.2f;
        } else if (widthInDp > ExplicitBannerAdapter.LARGE_SCREEN_WIDTH_DP) {
            widthDpChangeRate = 1.4f;
        } else {
            widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        }

        // Without a pager view, neither the margins nor the sizes are adjusted for non-default
        // widths.
        if (mInsertPager == null) {
            return;
        }

        setLayoutMargin(widthDpChangeRate, widthInDp);

        ViewGroup.LayoutParams layoutParams = mInsertPager.getLayoutParams();
        layoutParams.height = (int) (mInsertPager.getResources().getDimension(R.dimen.explict_banner_item_height) * widthDpChangeRate);

        // The static values are multiplied in place, so they are correct only because the
        // constructor reloaded them from resources just before.
        INSERT_PAGER_WIDTH = (int) (INSERT_PAGER_WIDTH * widthDpChangeRate);
        mInsertPager.setLayoutParams(layoutParams);

        INSERT_FIRST_PAGER_PADDING = (int) (INSERT_FIRST_PAGER_PADDING * widthDpChangeRate);
        INSERT_CENTER_TO_FIRST_OFFSET = (int) (INSERT_CENTER_TO_FIRST_OFFSET * widthDpChangeRate);
        INSERT_FIRST_TO_SECOND_OFFSET = (int) (INSERT_FIRST_TO_SECOND_OFFSET * widthDpChangeRate);

        // Equal side padding from the scaled first-page padding keeps the current page centred in
        // the pager.
        mInsertPager.setPadding(INSERT_FIRST_PAGER_PADDING, 0, INSERT_FIRST_PAGER_PADDING, 0);
    }

    public static View inflateHolderView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cons_details, null);
        return view;
    }

    public void updateLayout(final ExplicitBannerItem item, final ResListUtils.ResListInfo resListInfo, int pos) {
        if (item != null) {
            mThemeItems = item.getExplicitItems();
            // A null item or an empty item list leaves the holder showing whatever it was bound to
            // before.
            if (mThemeItems != null && mThemeItems.size() > 0) {
                mResListInfo = resListInfo;
                // This must run before updateList below, because it creates the mInsertAdapter
                // instance that the list is given to.
                initAlmanacPager(pos);
                mExplicitBannerItem = item;
                mTitle.setText(mExplicitBannerItem.getName());
                mInsertAdapter.updateList(mThemeItems, resListInfo, mExplicitBannerItem);
                ThemeLog.d(TAG, "updateLayout: mThemeItems=" + mThemeItems);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (mExplicitBannerItem != null) {
            // The extra "more" click report is sent only for list type 5; navigation below happens
            // for every list type.
            if (mResListInfo != null && mResListInfo.listType == 5) {
                VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(false, mResListInfo, mExplicitBannerItem.getSetId(), mExplicitBannerItem.getLayoutType(), mExplicitBannerItem.getName());
            }
            ResListUtils.doClickWork(mContext, mExplicitBannerItem.getLayoutType(), mExplicitBannerItem.getSetId(),
                    mExplicitBannerItem.getName(), mExplicitBannerItem.getCategory(), null, false, -1);
        }
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mPagerIndex = mInsertPager.getCurrentItem();
            }
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // For example, if the last idle index was 5000 and a scroll reports position 5000, the
            // flag becomes true; a report of 4999 makes it false.
            if (mPagerIndex <= position) {
                isLeftScroll = true;
            } else {
                isLeftScroll = false;
            }
        }
        @Override
        public void onPageSelected(int position) {
            mSelCons = position % 5;
        }
    };


    private void initAlmanacPager(int index) {
        setViewPagerScroller();

        mInsertPager.setNestedScrollingEnabled(false);
        mInsertPager.clearGutterSize(mInsertPager);
        // Keeps up to 6 pages on each side alive, so neighbouring banners stay instantiated during
        // swipes.
        mInsertPager.setOffscreenPageLimit(6);
        mInsertAdapter = new ExplicitBannerAdapter(mContext);
        mInsertPager.setAdapter(mInsertAdapter);
        // Pager positions are remembered per resource type and row index, so rows of different
        // types or positions do not share a stored position.
        String pagerTag = mResListInfo.resType + "_" + index;
        mInsertPager.memoryFragmentPosition(pagerTag, mResListInfo.componentPosition);
        if (mResListInfo.componentPosition.containsKey(pagerTag)) {
            int lastPosition = mResListInfo.componentPosition.get(pagerTag);
            mInsertPager.setCurrentItem(lastPosition, false);
        } else {
            // Starting at 5000 plus the last selection leaves plenty of virtual positions on
            // either side for swiping both ways.
            mInsertPager.setCurrentItem(mSelCons + 5000, false);
        }
        // Records the start index so the first scroll can already be compared against it for
        // direction.
        mPagerIndex = mInsertPager.getCurrentItem();
        mInsertPager.setPageMargin(0);
        mInsertPager.setPageTransformer(false, new InsertPagerTransformer());
        mInsertPager.addOnPageChangeListener(mPageChangeListener);
    }

    private void setViewPagerScroller() {
        try {
            // Reflection swaps ViewPager's private scroller for one with a linear interpolator and
            // a fixed 350 ms duration, so every page change animates at the same speed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            ViewPager.class.getDeclaredField("sInterpolator").setAccessible(true);
            Scroller mScroller = new Scroller(mContext, new LinearInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Ignore received duration, use fixed one instead
                    super.startScroll(startX, startY, dx, dy, 350);
                }
            };
            scroller.set(mInsertPager, mScroller);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        // Nothing is reported until updateLayout has bound an item with at least one theme item.
        if (resListInfo == null || mExplicitBannerItem == null || mThemeItems == null || mThemeItems.size() <= 0) {
            return;
        }
        if (resListInfo.listType == 5) {
            VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(true, resListInfo, mExplicitBannerItem.getSetId(), mExplicitBannerItem.getLayoutType(), mExplicitBannerItem.getName());
        }
        ThemeLog.d(TAG, "reportExposeData: ExplicitBannerItem");
        for (int i = 0; i < mThemeItems.size(); i++) {
            // Exposure positions are 1-based (i + 1), while the adapter's click reports use the
            // 0-based real index.
            DataGatherManager.getInstance().reportExplictBannerItemExpose(resListInfo.resType, mExplicitBannerItem.getLayoutType(), mExplicitBannerItem.getSetId(), i + 1, mExplicitBannerItem.getExplicitBannerPos());
        }
    }

    private void setLayoutMargin(float widthChangeRate, float widthInDp) {
        int defaultDpWidth = 360;
        // Centres a block of 360 dp times the rate within the screen, then subtracts the list's
        // own margins; for example, at 600 dp with rate 1.2 this gives (600 - 432) / 2 = 84 dp
        // converted to px, minus the adaptive margin.
        int layoutMarginInPx = DensityUtil.dp2px((widthInDp - defaultDpWidth * widthChangeRate) / 2) - RecyclerListLayoutKt.adaptiveListMargins();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutView.getLayoutParams();
        layoutParams.setMarginStart(layoutMarginInPx);
        layoutParams.setMarginEnd(layoutMarginInPx);
        mLayoutView.setLayoutParams(layoutParams);
    }

}
