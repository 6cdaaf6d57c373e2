/*
 * A RecyclerView view holder that shows a row of component cards in a MemoryPosViewPager. The
 * constructor sizes the pager and its root layout by resource type, then scales them by the
 * screen's width-dp change rate. It also swaps in a fixed-duration scroller through reflection and
 * installs a TabListHeadItemAdapter whose card clicks come back to onClick. updateComponent fills
 * the adapter and either keeps the pager's remembered page or jumps to a large start index that is
 * a multiple of the real item count. Tapping the centred card reports its index modulo that count,
 * while tapping any other card scrolls the pager to it.
 */
package com.evmerel.theme.widget.component.tablist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.TabListHeadComponentVo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.widget.component.rank.MemoryPosViewPager;
import com.evmerel.theme.widget.component.transfromer.TabListHeadTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import reporting.ClickListenable;
import reporting.ComponentUpdater;
import reporting.ExposeReporter;
import image.ImageClickListener;

public class TabListHeadViewHolder extends RecyclerView.ViewHolder implements ComponentUpdater, ExposeReporter, View.OnClickListener, ClickListenable {
    private int mPos = -1;
    private int mResType;
    public MemoryPosViewPager mViewPager;
    private View mRootView;
    private TabListHeadItemAdapter mItemAdapter;
    private ResListUtils.ResListInfo mResListInfo;
    private ImageClickListener mCompClickListener;
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float input) {
            input -= 1.0f;
            return input * input * input * input * input + 1.0f;
        }
    };

    /**
     * Returns at once unless the root view exists and TextViewUtils.viewVisibleOverHalf accepts
     * it; this runs on bind and again whenever paging settles.
     */
    public void reportExposeData() {
        if (mRootView == null || !TextViewUtils.viewVisibleOverHalf(mRootView)) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.getAdapter();
        }
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        // Kept in a field, which updateResListInfo can also replace without triggering a report.
        mResListInfo = resListInfo;
        reportExposeData();
    }

    /**
     * resType picks the dimension set: 18 and 16 get their own height, padding and bottom margin,
     * and any other value gets only the default gap and scaling.
     */
    public TabListHeadViewHolder(View itemView, int resType) {
        super(itemView);
        mResType = resType;
        mRootView = (View) itemView.findViewById(R.id.tab_head_comp_viewpager_layout);
        mViewPager = itemView.findViewById(R.id.tab_head_comp_viewpager);
        mViewPager.setPageTransformer(false, new TabListHeadTransformer());
        // Horizontal swipes on the pager then do not feed nested scrolling to the enclosing list.
        mViewPager.setNestedScrollingEnabled(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so exposure is checked once a swipe or
                // animated page change has come to rest.
                if (state == 0) {
                    reportExposeData();
                }
            }

            @Override
            public void onPageScrolled(int index, float x, int y) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
        if (mResType == 18) {
            if (mViewPager != null) {
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                // getDimension returns float pixels, which are truncated here; the same values are
                // multiplied again by adjustWidthDpChangeLayout when the scale factor is not 1.
                layoutParams.height = (int) mViewPager.getResources().getDimension(R.dimen.tab_list_head_comp_height_icons);
                mViewPager.setLayoutParams(layoutParams);
                float padding = mViewPager.getResources().getDimension(R.dimen.tab_list_head_comp_padding_icons);
                mViewPager.setPadding((int) padding, 0, (int) padding, 0);
            }

            if (mRootView != null) {
                ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
                // The bottom margin is only applied when the parent gave the root view
                // margin-capable layout params.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    int margin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24);
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = margin;
                    mRootView.setLayoutParams(layoutParams);
                }
            }

            adjustWidthDpChangeLayout(R.dimen.margin_24, R.dimen.tab_list_head_comp_padding_icons, R.dimen.tab_list_head_comp_height_icons);
        } else if (mResType == 16) {
            if (mViewPager != null) {
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                layoutParams.height = (int) mViewPager.getResources().getDimension(R.dimen.tab_list_head_comp_height_widget);
                mViewPager.setLayoutParams(layoutParams);
                float padding = mViewPager.getResources().getDimension(R.dimen.tab_list_head_comp_padding_widget);
                mViewPager.setPadding((int) padding, 0, (int) padding, 0);
            }

            if (mRootView != null) {
                ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    int margin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24);
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = margin;
                    mRootView.setLayoutParams(layoutParams);
                }
            }

            adjustWidthDpChangeLayout(R.dimen.margin_24, R.dimen.tab_list_head_comp_padding_widget, R.dimen.tab_list_head_comp_height_widget);
        } else {
            // The default type sets no height or padding here, so the layout's own values stay
            // unless the width-dp factor differs from 1.
            adjustWidthDpChangeLayout(R.dimen.margin_25, R.dimen.tab_list_head_comp_padding, R.dimen.tab_list_head_comp_height);
        }

        // The scroller is replaced before the adapter is attached, so every later page change uses
        // it.
        setScroller(mViewPager);
        mViewPager.clearGutterSize(mViewPager);

        mItemAdapter = new TabListHeadItemAdapter(mResType);
        mItemAdapter.setOnClickListener(this);
        // Without this adapter, getRealCount in onClick and updateComponent would have nothing to
        // read.
        mViewPager.setAdapter(mItemAdapter);
    }

    /**
     * 调整列表页面间隙和卡片整体布局和响应需要的内边距和高度（间隙需要乘上放大系数）
     *
     * @param gapId         页面间隙
     * @param itemPedsId    卡片内边距
     * @param itemHeightId  卡片整体高度
     */
    private void adjustWidthDpChangeLayout(int gapId, int itemPedsId, int itemHeightId) {
        // With a factor of 1 only the page margin is set and the constructor's values stand.
        // Otherwise, for example, gap 24px, padding 16px, height 200px and factor 1.25 give margin
        // 30, padding 20 on each side and height 250.
        int gap = ThemeApp.getInstance().getResources().getDimensionPixelSize(gapId);
        float magnifyFactor = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // 放大比例为1的情况，直接设置页面间隙
        if (magnifyFactor == 1f) {
            mViewPager.setPageMargin(gap);
            return;
        }
        if (mViewPager == null) {
            return;
        }
        float padding = mViewPager.getResources().getDimension(itemPedsId);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = (int) (mViewPager.getResources().getDimension(itemHeightId)
                * magnifyFactor);
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.setPadding((int)(padding * magnifyFactor), 0, (int)(padding * magnifyFactor), 0);
        mViewPager.setPageMargin((int)(gap * magnifyFactor));
        if (mRootView != null) {
            // The root view gets the same scaled height as the pager so the container keeps pace
            // with its content.
            ViewGroup.LayoutParams layoutParamsView = mRootView.getLayoutParams();
            layoutParamsView.height = (int) (mViewPager.getResources().getDimension(itemHeightId)
                    * magnifyFactor);
            mRootView.setLayoutParams(layoutParamsView);
        }
    }

    public static View inflateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_list_head_layout, parent, false);

        return view;
    }

    /**
     * 设置ViewPager的滑动速度
     */
    private void setScroller(ViewPager viewPager) {
        try {
            // Reflection on ViewPager's private mScroller field; any exception is caught and
            // printed, and the pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            ViewScroller scroller = new ViewScroller(ThemeApp.getInstance(),
                    new PathInterpolator(0.30f, 0.977f, 0.32f, 1.0f));

            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes every page scroll last a fixed time instead of the distance-based duration ViewPager
     * computes.
     */
    public class ViewScroller extends Scroller {
        private int mDuration = 300;

        public ViewScroller(Context context) {
            super(context);
        }

        public ViewScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager passes is ignored; with the default mDuration of 300 each
            // animated page change takes 350 ms.
            super.startScroll(startX, startY, dx, dy, mDuration + 50);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, getDuration() + 50);
        }

        /**
         * Only the five-argument startScroll reads this value.
         */
        public void setDuration(int time) {
            mDuration = time;
        }
    }

    @Override
    public void onClick(View view) {
        if (mViewPager != null) {
            // The clicked card's tag must be an Integer pager position; a missing or non-Integer
            // tag would throw here.
            int pos = (Integer) view.getTag();
            if (pos == mViewPager.getCurrentItem()) {
                if (mCompClickListener != null) {
                    PagerAdapter adapter = mViewPager.getAdapter();
                    int realPos = pos;
                    if (adapter instanceof TabListHeadItemAdapter) {
                        int realCount = ((TabListHeadItemAdapter) adapter).getRealCount();
                        if (realCount != 0) {
                            // Pager positions are large, so the modulo maps them back to list
                            // items: position 4,000,002 with 5 real items reports item 2, along
                            // with the holder's list position mPos.
                            realPos = realPos % realCount;
                            mCompClickListener.onImageClick(mPos, realPos, 0);
                        }
                    }
                }
            } else {
                // A tap on a neighbouring card only animates to it, so a click is reported only
                // for the card already in the centre.
                mViewPager.setCurrentItem(pos, true);
            }
        }
    }

    @Override
    public void setClickListener(ImageClickListener clickListener) {
        mCompClickListener = clickListener;
    }

    @Override
    public void updateComponent(int pos, Object data) {
        // Stored before any early return, so later clicks always report the position from the
        // latest bind.
        mPos = pos;

        if (mViewPager == null) {
            return;
        }
        mViewPager.memoryPosition(true, pos);

        if (data instanceof TabListHeadComponentVo) {
            ArrayList<ComponentVo> list = ((TabListHeadComponentVo) data).getComponents();
            mItemAdapter.updateList(list);
            // When the pager reports a detached item index other than -1, its no-argument
            // setCurrentItem is used instead of resetting the start page.
            if (mViewPager.getDetachedItemIndex() != -1) {
                mViewPager.setCurrentItem();
            } else {
                // Rounds 4,000,000 down to a multiple of the real count: with 3 items it becomes
                // 3,999,999, so the first card shown is real item 0 and there are many pages to
                // either side.
                int i = 1000 * 4000;
                int currentPos = i - i % mItemAdapter.getRealCount();
                // Passing false makes the jump instant, so the bind does not animate through
                // pages.
                mViewPager.setCurrentItem(currentPos, false);
            }
            if (mViewPager != null) {
                mViewPager.updateFirstLayout();
            }
        }
    }

    public void updateResListInfo(ResListUtils.ResListInfo info) {
        // Only replaces the stored info; unlike reportExposeData(ResListInfo), it reports nothing.
        mResListInfo = info;
    }
}
