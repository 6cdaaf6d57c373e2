// Stands in for SmartRefreshLayout 1.x's InternalClassics, the base of the classic header and
// footer: a title text with a progress image beside it (a library that no registry serves).
package com.scwang.smartrefresh.layout.internal;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.refresh.api.RefreshComponent;
import app.refresh.api.RefreshLayoutController;
import app.refresh.api.RefreshLayoutState;
import app.sdk.SdkFlags;

public abstract class InternalClassics extends RelativeLayout implements RefreshComponent {
    public static final int ID_TEXT_TITLE = android.R.id.text1;
    public static final int ID_IMAGE_ARROW = android.R.id.icon1;
    public static final int ID_IMAGE_PROGRESS = android.R.id.progress;

    public final TextView mTitleText;
    public final ImageView mArrowView;
    public final ImageView mProgressView;
    public RefreshLayoutController mRefreshKernel;
    public int mFinishDuration = 500;
    public ObjectAnimator mProgressAnimator;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER);
        // Neither image is given a drawable, and the arrow stays hidden, so only the title text
        // shows the state. The library's classic header and footer draw an arrow and a progress
        // image.
        mArrowView = new ImageView(context);
        mArrowView.setId(ID_IMAGE_ARROW);
        mProgressView = new ImageView(context);
        mProgressView.setId(ID_IMAGE_PROGRESS);
        mTitleText = new TextView(context);
        mTitleText.setId(ID_TEXT_TITLE);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int iconSize = (int) (20 * density);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd((int) (8 * density));
        center.addView(mArrowView, iconParams);
        center.addView(mProgressView, new LinearLayout.LayoutParams(iconParams));
        center.addView(mTitleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(GONE);
        setMinimumHeight((int) (60 * density));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SdkFlags getSpinnerStyle() {
        return SdkFlags.DEFAULT;
    }

    @Override
    public void onInitialized(RefreshLayoutController kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayoutState layout, int height, int maxDragHeight) {
        onStartAnimator(layout, height, maxDragHeight);
    }

    /** Shows the progress image and spins it until onFinish. */
    @Override
    public void onStartAnimator(RefreshLayoutState layout, int height, int maxDragHeight) {
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
        if (mProgressAnimator == null) {
            mProgressAnimator = ObjectAnimator.ofFloat(mProgressView, View.ROTATION, 0f, 360f);
            mProgressAnimator.setDuration(1000);
            mProgressAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mProgressAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!mProgressAnimator.isRunning()) {
            mProgressAnimator.start();
        }
    }

    /** Stops the progress image; the return is how long the finished text stays, in ms. */
    @Override
    public int onFinish(RefreshLayoutState layout, boolean success) {
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
        mProgressView.setRotation(0f);
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }
}
