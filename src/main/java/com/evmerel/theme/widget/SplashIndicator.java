/*
 * Draws a row of small rounded bar views, one per entry in the list given to setSplashVpList, with
 * the first bar highlighted, and recolors them when updateView is called with a position. Bars are
 * kept in mViewItemList in the same order they are added as children, which lets updateView match
 * each index to its bar.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmerel.theme.external.R;

import java.util.ArrayList;
import java.util.List;

public class SplashIndicator extends LineLayout {
    /**
     * Only the size of this list is used; each entry yields one bar.
     */
    private List<String[]> mSplashVpList = new ArrayList<>();
    private List<View> mViewItemList = new ArrayList<>();


    public SplashIndicator(Context context) {
        super(context);
    }

    public SplashIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView() {
        if (mSplashVpList != null && mSplashVpList.size() > 0) {
            for (int i = 0; i < mSplashVpList.size(); i++) {
                View viewItem = new View(getContext());
                // Each bar is margin_20 wide and margin_2 tall, in pixels taken from dimension
                // resources.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.margin_20), getResources().getDimensionPixelOffset(R.dimen.margin_2));
                GradientDrawable mGroupDrawable = new GradientDrawable();
                mGroupDrawable.setColor(getResources().getColor(R.color.splash_indicator_normal));
                // The bar at index 0 starts highlighted, matching a starting position of 0.
                if (i == 0) {
                    mGroupDrawable.setColor(Color.parseColor("#FFFF852E"));
                }
                mGroupDrawable.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.margin_1));
                // Every bar except the last gets an end margin to space it from the next.
                if (i != mSplashVpList.size() - 1) {
                    layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.margin_4));
                }
                viewItem.setLayoutParams(layoutParams);
                viewItem.setBackground(mGroupDrawable);
                mViewItemList.add(viewItem);
                addView(viewItem);
            }
        }
        invalidate();
    }

    public void setSplashVpList(List<String[]> list) {
        mSplashVpList.addAll(list);
        initView();
    }

    /**
     * Gives every bar a fresh drawable and highlights only the one at position; a position outside
     * 0 to size minus 1 leaves all bars in the normal color.
     */
    public void updateView(int position) {
        for (int i = 0; i < mViewItemList.size(); i++) {
            View viewItem = mViewItemList.get(i);
            GradientDrawable mGroupDrawable = new GradientDrawable();
            mGroupDrawable.setColor(getResources().getColor(R.color.splash_indicator_normal));
            if (i == position)
                mGroupDrawable.setColor(Color.parseColor("#FFFF852E"));

            mGroupDrawable.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.margin_1));
            viewItem.setBackground(mGroupDrawable);
        }
        invalidate();
    }

}
