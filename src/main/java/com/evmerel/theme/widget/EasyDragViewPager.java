/*
 * A BounceViewPager that can have all touch handling switched off. While touch is on, it takes
 * over a gesture once the finger moves more than a small density-scaled distance between events.
 * setIndicatorLayout and setIndicatorCallback each register a page-change listener. On every
 * event, that listener reads whichever indicator, banner indicator, callback and report item are
 * set at that moment. setAdapter keeps the adapter in a field, so the listener can ask the routed
 * BizCommonService whether it is a resource preview adapter before driving the banner alpha and
 * the foldable-screen notification.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.os.indicator.PageIndicator;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.ScreenUtils;
import app.fold.FoldScreenUtils;
import app.service.RouteNavigator;

public class EasyDragViewPager extends BounceViewPager {
    /**
     * The minimum finger movement in dp; init converts it to pixels.
     */
    private static final int MIN_DISTANCE = 1;// 手指移动的最小距离

    protected int mMinDistance = 0;
    private PagerAdapter mPagerAdapter;

    /**
     * The x position of the last event that stayed under the threshold, or of the last
     * ACTION_DOWN.
     */
    private float mLastX = 0;

    private VivoIndicatorLayout mIndicatorLayout = null;
    public interface PageSelectCallback {
        public void onPageSelected(int pagerCount, int index);
    }
    private BannerIndicator mBannerIndicator = null;
    private boolean isCanScroll = true;
    private PageIndicator mIndicator = null;

    public EasyDragViewPager(Context context) {
        super(context);
        init();
    }

    public void setIndicatorLayout(VivoIndicatorLayout layout) {
        mIndicatorLayout = layout;
        // The layout must not be null, because it is used at once to fetch the animated indicator.
        mIndicator = mIndicatorLayout.getVivoAnimIndicator();
        addPagerListener();
    }


    public EasyDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setIndicatorLayout(BannerIndicator layout) {
        mBannerIndicator = layout;
        addPagerListener();
    }

    private void init() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The cast truncates. A density of 2.75 gives a threshold of 2 px, and a density of 3
        // gives 3 px.
        mMinDistance = (int) (MIN_DISTANCE * dm.density);
    }

    /**
     * Each call adds another listener, and none is removed.
     */
    public void addPagerListener() {
        this.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page width is taken from the screen width, not the view width. With getPageWidth
                // 1 on a 1080 px screen and an offset of 0.5, the scroll position is 1080 ×
                // position + 540.
                if (mIndicator != null) {
                    int screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
                    float pageWidth = getAdapter().getPageWidth(position) * screenWidth;
                    float offsetPage = pageWidth * positionOffset;
                    float scrollPos;
                    // On the second-to-last page the offset is scaled by pageWidth / (2 ×
                    // pageWidth − screenWidth). For example, pages 800 px wide on a 1000 px screen
                    // give 400 × 800 / 600, about 533. When the page width equals the screen
                    // width, the factor is 1.
                    if (position == getAdapter().getCount() - 2) {
                        scrollPos = pageWidth * position + offsetPage * pageWidth / (pageWidth * 2 - screenWidth);
                    } else {
                        scrollPos = pageWidth * position + offsetPage;
                    }
                    mIndicator.updateIndicator((int) scrollPos, (int) pageWidth);
                }
                if (mBannerIndicator != null) {
                    try {
                        BizCommonService service = RouteNavigator.getService(BizCommonService.class);
                        // Cross-fades the banner between the current and the next item, wrapped by
                        // the real item count. For example, with count 3 and position 5 the
                        // indices are 2 and 0. The count > 0 check keeps the modulo from dividing
                        // by zero.
                        if (service != null && service.isInstanceOfResPreviewImageAdapter(mPagerAdapter)) {
                            int count = 0;
                            if (service != null) {
                                count = service.getCountByResPreviewImageAdapter(mPagerAdapter);
                            }
                            if(count > 0) {
                                mBannerIndicator.resetAlpha(position % count, (position + 1) % count, positionOffset);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                boolean isRealContent;
                BizCommonService service = RouteNavigator.getService(BizCommonService.class);
                if (service != null) {
                    isRealContent = service.isInstanceOfResPreviewImageAdapter(mPagerAdapter);
                } else {
                    isRealContent = false;
                }
                // service is non-null here, because isRealContent is only true when the lookup
                // returned a service.
                if (FoldScreenUtils.foldAble && isRealContent) {
                    service.notifyItemByResPreviewImageAdapter(getAdapter(), position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicatorLayout != null) {
                    if (EasyDragViewPager.this.getAdapter() != null) {
                        mIndicatorLayout.setLevel(EasyDragViewPager.this.getAdapter().getCount(), position);
                    }
                }
                if (mPageSelectCallback != null) {
                    if (EasyDragViewPager.this.getAdapter() != null) {
                        mPageSelectCallback.onPageSelected(EasyDragViewPager.this.getAdapter().getCount(), position);
                    }
                }

                if (mThemeItem != null) {
                    // Reports each selection with the item's category, resource id, page index and
                    // the large-preview flag set in setReportData.
                    VivoDataReporter.getInstance().reportResPreviewSelect(mThemeItem.getCategory(), mThemeItem.getResId(), position, mIsLarge);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is disabled, nothing is intercepted, so child views get every event.
        if (isCanScroll) {
            boolean ans = true;
            try {
                // super runs first so ViewPager keeps its own drag state. If it throws, ans stays
                // true and the event is intercepted.
                ans = super.onInterceptTouchEvent(ev);
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    mLastX = ev.getX();
                } else {
                    // mLastX moves along while each step stays under the threshold, so the
                    // distance is measured between events and not from the touch-down point. With
                    // a 3 px threshold, a finger moving 2 px per event never forces interception
                    // through this check.
                    if (Math.abs(ev.getX() - mLastX) > mMinDistance) {
                        ans = true;
                    } else {
                        mLastX = ev.getX();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ans;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            try {
                // An exception here is reported as a consumed event.
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        mPagerAdapter = adapter;
    }

    private PageSelectCallback mPageSelectCallback;

    public void setIndicatorCallback(PageSelectCallback callback) {
        mPageSelectCallback = callback;
        addPagerListener();
    }

    private ThemeItem mThemeItem;
    private boolean mIsLarge;

    public void setReportData(ThemeItem mThemeItem, boolean isLarge) {
        this.mThemeItem = mThemeItem;
        this.mIsLarge = isLarge;
    }

    /**
     * false disables both interception and touch handling.
     */
    public void setScanScroll(boolean isScan) {
        isCanScroll = isScan;
    }


}
