/*
 * Horizontal row of BannerItemView sliders that marks a pager position by alpha, with inactive
 * sliders at 0.6 and the selected one at 1. setUpBannerIndicatorView builds the row, and
 * resetAlpha is then called during scrolling to cross-fade the previous and next sliders.
 */
package com.evmerel.theme.os.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.theme.R;

public class BannerIndicator extends LinearLayout {

    /**
     * 间隔
     */
    private int mDashGap;
    /**
     * 滑块宽度
     */
    private int mSliderWidth;
    /**
     * 滑块高度
     */
    private int mSliderHeight;
    private Context mContext;


    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
        mDashGap = attr.getDimensionPixelOffset(R.styleable.BannerIndicator_gap, 0);
        // The fallback sizes 12 and 4 are raw pixels, because getDimensionPixelOffset returns the
        // default unconverted.
        mSliderWidth = attr.getDimensionPixelOffset(R.styleable.BannerIndicator_slider_width, 12);
        mSliderHeight = attr.getDimensionPixelOffset(R.styleable.BannerIndicator_slider_height, 4);
        attr.recycle();
    }

    public void setUpBannerIndicatorView(int count) {
        setUpBannerIndicatorView(count, 0);
    }

    /**
     *
     * @param num 指示器个数
     * @param pos 初始位置
     */
    public void setUpBannerIndicatorView(int num, int pos) {
        removeAllViews();
        // With fewer than two pages nothing is shown, since removeAllViews has already cleared the
        // old row.
        if (num < 2)
            return;
        for (int i = 0; i < num; i++) {
            View view = new BannerItemView(mContext);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(mSliderWidth, mSliderHeight);
            // Only sliders after the first get the gap as a left margin, so the row is num × width
            // + (num − 1) × gap wide.
            if (i > 0) {
                layoutParams.setMargins(mDashGap, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            view.setAlpha(0.6f);
            view.setLayoutParams(layoutParams);
            addView(view);
        }
        // 初始位置直接设置alpha为1
        setNotTransparent(pos);
    }

    private void setCurrent(int position, float positionOffset) {
        View childAt = getChildAt(position);
        if (childAt != null)
            childAt.setAlpha(0.6f + 0.4f * positionOffset);
    }

    private void setLast(int position, float positionOffset) {
        View childAt = getChildAt(position);
        if (childAt != null)
            childAt.setAlpha(1 - positionOffset * 0.4f);

    }

    private void setNotTransparent(int position) {
        // instanceof also rejects null, so a pos outside 0 to num - 1 leaves every slider at 0.6.
        if (getChildAt(position) instanceof BannerItemView)
            getChildAt(position).setAlpha(1f);
    }

    /**
     * Cross-fades as positionOffset runs from 0 to 1. At 0.5 both sliders are 0.8, and at 1
     * current is 1 while last is back to 0.6. Out-of-range indices are skipped by the null checks.
     */
    public void resetAlpha(int last, int current, float positionOffset) {
        setCurrent(current, positionOffset);
        setLast(last, positionOffset);
    }

}
