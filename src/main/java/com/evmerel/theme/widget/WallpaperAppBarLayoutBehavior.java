/*
 * Limits how far the app bar in a coordinator layout can scroll away, based on how much content
 * sits below it. On each layout pass the behavior finds the list and footer views by id and
 * computes maxScrollH from their measured heights plus the system bar heights.
 * setTopAndBottomOffset then pins any offset at or beyond that limit to -maxScrollH. Lifting a
 * finger on the bar calls the registered Callback, and destroy and resetCallback release the
 * NavBarManager.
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
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.utils.ResListUtils;

import com.google.android.material.appbar.AppBarLayout;

import app.util.LogUtils2;

public class WallpaperAppBarLayoutBehavior extends AppBarLayout.Behavior{

    private String TAG = "WallpaperAppBarLayoutBehavior";
    private Context mContext;

    private int maxScrollH = 0; // 可滑动的最大高度，超出则不再滑动
    private RecyclerView recyclerView;
    private View easyDragViewPager;

    private int recyclerViewH = 0;
    private int navigationBarH = 0;
    private int statusBarH = 0;

    private NavBarManager mNavBarManager = null;

    private Callback mCallback;

    /**
     * This constructor creates no NavBarManager, so calculateMaxScrollH returns early, maxScrollH
     * stays 0 and every offset is pinned to 0.
     */
    public WallpaperAppBarLayoutBehavior() {
        super();
    }

    /**
     * The navigation bar and status bar heights are read once here and are not refreshed
     * afterwards.
     */
    public WallpaperAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mNavBarManager = new NavBarManager(mContext);
        navigationBarH = mNavBarManager.getAdapterHeight();
        statusBarH = ResListUtils.getStatusBarHeight(mContext);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // The limit is computed before the base layout runs, so that layout already uses this
        // pass's measurements.
        calculateMaxScrollH(parent, abl);
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);

    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Only ACTION_UP triggers the callback; every event still goes on to the base behavior.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mCallback != null) {
                mCallback.refreshExpose();
            }
        }
        return super.onTouchEvent(parent, child, ev);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        // Offsets are zero or negative as the bar scrolls up. Any offset whose magnitude reaches
        // the limit becomes -maxScrollH; for example, with maxScrollH 300, -350 becomes -300 while
        // -200 passes through unchanged.
        if (maxScrollH <= Math.abs(offset)) { // 如果超出则不允许继续滑动
            offset = -maxScrollH;
        }
        LogUtils2.d(TAG, "setTopAndBottomOffset  " + offset);
        return super.setTopAndBottomOffset(offset);
    }

    private void calculateMaxScrollH(CoordinatorLayout parent, AppBarLayout abl) {
        recyclerView = (RecyclerView) parent.findViewById(R.id.recyclerViewId);
        easyDragViewPager = parent.findViewById(R.id.recycleview_bottom_footer);

        // If either view is missing or there is no NavBarManager, the limit from the previous pass
        // is kept.
        if (recyclerView == null || easyDragViewPager == null || mNavBarManager == null) return;

        int viewPageH = easyDragViewPager.getMeasuredHeight();
        int footerViewH = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.recyclerview_Wplayout_footerViewH);
        int appBarLayoutTotalH = abl.getTotalScrollRange();
        recyclerViewH = recyclerView.getMeasuredHeight();


        int landscapeTempH = 0;
        // A list measured at zero height adds a fixed empty-state offset instead of the list's
        // extra offset.
        if (recyclerViewH == 0) {
            landscapeTempH = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.wallpaper_recycle_empty_offset);
        } else {
            recyclerViewH += ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.recyclerview_Wplayout_offsetViewH);
        }

        // For example, a scroll range of 200, a list of 1000 after its offset, a pager of 900, a
        // footer of 50, a navigation bar of 48 and a status bar of 24 give 200 + 1000 - 900 + 50 +
        // 48 + 24 = 422.
        maxScrollH = appBarLayoutTotalH + recyclerViewH - viewPageH + footerViewH + navigationBarH + statusBarH + landscapeTempH;
        LogUtils2.i(TAG, "footerViewH = " + footerViewH + " navigationBarH = " + navigationBarH + " statusBarH =" + statusBarH);
        LogUtils2.i(TAG, "appBarLayoutTotalH = " + appBarLayoutTotalH + " recyclerViewH = " + recyclerViewH + " viewPageH = " + viewPageH +" maxScrollH = " + maxScrollH);
        // Clamped at 0 so that short content never produces a negative limit.
        if (maxScrollH < 0) maxScrollH = 0;

    }

    /**
     * Notified when a touch on the bar ends, so the host can refresh exposure.
     */
    public interface Callback{
        void refreshExpose();
    }

    /**
     * Drops the callback and also releases the NavBarManager.
     */
    public void resetCallback() {
        mCallback = null;
        if(mNavBarManager != null){
            mNavBarManager.destroy();
        }

    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams();
    }

    /**
     * Releases the NavBarManager but leaves the callback in place.
     */
    public void destroy(){
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

}
