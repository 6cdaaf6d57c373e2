/*
 * AppBarLayout behavior that caps how far the app bar may be offset, so scrolling stops once the
 * list content fits the visible area. On each layout it recomputes the cap from several heights:
 * the bar's scroll range, the list height, the status and navigation bar heights and the real
 * screen height. Offsets are then clamped to minus that cap. Touch-up events trigger an optional
 * callback, and exceptions from the base touch handling are swallowed.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.utils.ResListUtils;

import com.google.android.material.appbar.AppBarLayout;

import app.util.LogUtils2;

public final class FlingBehavior extends AppBarLayout.Behavior {
    private String TAG = "FlingBehavior";
    private View easyDragViewPager;

    /**
     * Drops the callback and destroys the navigation bar manager; the cached navigationBarH is
     * kept.
     */
    public void resetCallback() {
        this.mCallback = null;
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void refreshExpose();
    }

    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    private Context mContext;
    /**
     * Stays 0 until a layout finds both views, and while it is 0 setTopAndBottomOffset pins every
     * offset to 0.
     */
    private int maxScrollH = 0;
    private int recyclerViewH = 0;
    private int navigationBarH = 0;
    private RecyclerView recyclerView;
    private int statusBarH = 0;
    private NavBarManager mNavBarManager = null;
    private Callback mCallback;

    /**
     * This constructor leaves the bar heights at 0 and creates no navigation bar manager.
     */
    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;

        statusBarH = ResListUtils.getStatusBarHeight(context);
        // The field is always null at this point, so a manager is created on every construction
        // through this path.
        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(context);
        }
        navigationBarH = mNavBarManager.getAdapterHeight();
    }

    /**
     * 计算内容滚动的最大值
     */
    private void calculateMaxScrollH(CoordinatorLayout parent, AppBarLayout child) {
        recyclerView = parent.findViewById(R.id.item_container);
        easyDragViewPager = parent.findViewById(R.id.easy_drag_viewpager);
        // If either view is missing, the previous cap is kept.
        if (recyclerView != null && easyDragViewPager != null) {
            int appBarLayoutTotalH = child.getTotalScrollRange();
            recyclerViewH = recyclerView.getMeasuredHeight();

            int bottomAddH = 0;
            // An empty list of height 0 gets the page_margin_top_three value added to the total
            // instead of the bottom margin.
            if (recyclerViewH != 0) {
                // 增加底部padding
                recyclerViewH += ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.start_guide_viewpager_margin_bottom);
            } else {
                bottomAddH = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.page_margin_top_three);
            }
            int easyDragViewPagerHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.easy_drag_viewpager_margin_bottom);

            // Example: range 200, list 2500 + 40 margin, status 60, screen 2400, viewpager margin
            // 100 and nav 120 give a visible height of 2180. The cap is then 200 + 2540 + 60 -
            // 2180 = 620; a shorter list that goes negative is clamped to 0.
            maxScrollH = appBarLayoutTotalH + recyclerViewH + statusBarH - (Display.realScreenHeight() - easyDragViewPagerHeight - navigationBarH) + bottomAddH;
            LogUtils2.i(TAG, "bottomAddH = " + bottomAddH + "  showH = " + (Display.realScreenHeight() - easyDragViewPagerHeight - navigationBarH));
            LogUtils2.i(TAG, "appBarLayoutTotalH = " + appBarLayoutTotalH + " recyclerViewH = " + recyclerViewH + " maxScrollH = " + maxScrollH);
            if (maxScrollH < 0) {
                maxScrollH = 0;
            }
        }
    }

    @Override
    public void onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams();
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        boolean moved;
        // Any offset whose magnitude reaches the cap becomes -maxScrollH, and positive ones are
        // mapped there too. Example: with a cap of 620, -700 becomes -620 while -300 passes
        // unchanged.
        if (maxScrollH <= Math.abs(offset)) {
            offset = -maxScrollH;
        }
        moved = super.setTopAndBottomOffset(offset);
        return moved;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        // The cap is recomputed before the base layout so that the offsets it applies use the
        // fresh value.
        calculateMaxScrollH(parent, child);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // The callback fires on every release before the base handling, whether or not that
        // handling succeeds.
        if (ev.getAction() == MotionEvent.ACTION_UP && mCallback != null) {
            mCallback.refreshExpose();
        }
        try {
            return super.onTouchEvent(parent, child, ev);
        } catch (Exception e) {
            return false;
        }

    }
}
