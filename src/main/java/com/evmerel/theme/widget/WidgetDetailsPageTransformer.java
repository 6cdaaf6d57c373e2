/*
 * ViewPager2 page transformer for widget detail pages, where each page is a RelativeLayout holding
 * a detail_widget_page view. For pages within one width of the center, it gives the page negative
 * outer margins. It also shifts the inner view by a negative margin that grows with the distance
 * from center. At the exact center it clears the inner view's margins. The apply-window
 * constructor uses a larger edge overlap and a different offset formula in getItemOffset.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DensityUtil;

public class WidgetDetailsPageTransformer implements ViewPager2.PageTransformer {
    private static final String TAG = WidgetDetailsPageTransformer.class.getSimpleName();
    private int mPenetrateLeftAndRight;//穿透边左或右偏移间距
    private int mPictureLeftRightShadows; //图片左或者右阴影宽度
    private int mScreenWidth; //屏幕宽
    /**
     * Selects the apply-window offset formula in getItemOffset; it is false when the no-argument
     * constructor is used.
     */
    private boolean mIsFormApplyWindow;

    public WidgetDetailsPageTransformer() {
        mPenetrateLeftAndRight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_13);
        mPictureLeftRightShadows = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20);
        mScreenWidth = DensityUtil.getScreenWidth(ThemeApp.getInstance());
    }

    public WidgetDetailsPageTransformer(boolean isFormApplyWindow) {
        mPenetrateLeftAndRight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_13);
        mPictureLeftRightShadows = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20);
        mScreenWidth = DensityUtil.getScreenWidth(ThemeApp.getInstance());
        this.mIsFormApplyWindow = isFormApplyWindow;
        if (isFormApplyWindow) {
            // The apply window replaces the edge overlap with the margin_23 dimension.
            mPenetrateLeftAndRight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_23);
        }
    }

    /**
     * Clears the start and end margins only of views that are CardViews; other views keep theirs.
     */
    public void dataRecovery(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view instanceof CardView) {
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp1.setMarginStart(0);
                lp1.setMarginEnd(0);
                view.setLayoutParams(lp1);
            }
        }
    }

    /**
     * Distance the inner view is shifted when it is a full page away. The reference width adds the
     * overlap when the parent spans the screen and subtracts it otherwise. For example, screen and
     * parent 1080, overlap 39, and a 900-wide view with paddingStart 20 give 1119 - 900 + 40 + 39
     * = 298.
     */
    public int getItemOffset(View view, RelativeLayout parentView) {
        if (view == null || parentView == null) {
            return 0;
        }
        int offset = 0;
        int parentWidth = parentView.getWidth();
        int realWidth;
        if (mScreenWidth == parentWidth) {
            realWidth = mScreenWidth + mPenetrateLeftAndRight;
        } else {
            realWidth = parentWidth - mPenetrateLeftAndRight;
        }
        int currentViewWidth = view.getWidth();

        if (mIsFormApplyWindow) {
            // The apply-window formula subtracts the margin_20 shadow width instead of adding the
            // view's padding.
            int pictureLeftRightShadows = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20);
            offset = (realWidth - currentViewWidth) + (mPenetrateLeftAndRight - pictureLeftRightShadows);
        } else {
            offset = (realWidth - currentViewWidth) + view.getPaddingStart() * 2 + mPenetrateLeftAndRight;
        }
        return offset;
    }

    public void setOffset(RelativeLayout parentView, int offset) {
        if (parentView == null) {
            return;
        }
        // ViewPager2 hosts its pages in a RecyclerView, so the page's params are cast to
        // RecyclerView.LayoutParams; the same margin is set on both sides.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) parentView.getLayoutParams();
        lp.setMarginStart(offset);
        lp.setMarginEnd(offset);
        parentView.setLayoutParams(lp);
    }

    public void setSubview(View view, int offset, boolean isLeft) {
        if (view == null) {
            return;
        }
        // Both margins are reset first, so a page that crosses the center does not keep the margin
        // from its other side.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.setMarginStart(0);
        lp.setMarginEnd(0);
        // The margin is negative: on the start side for pages right of center, and on the end side
        // for pages left of center.
        if (isLeft) {
                lp.setMarginStart(-offset);
        } else {
                lp.setMarginEnd(-offset);
        }
        view.setLayoutParams(lp);
    }

    @SuppressLint({"NewApi", "SecDev_Quality_DR_6"})
    @Override
    public void transformPage(View view, float position) {
        // Pages more than one width away keep whatever margins were last set.
        if (position < -1 || position > 1) {
            return;
        }
        try {
            // Throws ClassCastException unless the page root is a RelativeLayout; the catch logs
            // the exception and skips the page.
            RelativeLayout parent = (RelativeLayout) view;
            View curView = parent.findViewById(R.id.detail_widget_page);
            float nowPosition = Math.abs(position);

            if (position < 0 && position > -1) { // (-1,0)
                setOffset(parent, -mPenetrateLeftAndRight);
                // The shift scales with distance; for example, an offset of 298 at position -0.5
                // gives 149.
                setSubview(curView, (int) (getItemOffset(curView, parent) * nowPosition), false);
            } else if (position > 0 && position < 1) { // (0,1)
                setOffset(parent, -mPenetrateLeftAndRight);
                setSubview(curView,  (int) (getItemOffset(curView, parent) * nowPosition), true);
            } else if (Math.round(position) == -1) { //now position is -1
                setOffset(parent, -mPenetrateLeftAndRight);
                setSubview(curView, getItemOffset(curView, parent), false);
            } else if (Math.round(position) == 1) { //now position is 1
                setOffset(parent, -mPenetrateLeftAndRight);
                setSubview(curView, getItemOffset(curView, parent), true);
            } else if (Math.round(position) == 0){ //now position is 0
                // dataRecovery resets only views that are CardViews, so here that can apply only
                // to curView.
                dataRecovery(parent, curView);
            }

        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder(" Exception --- : "), TAG);
        }
    }
}
