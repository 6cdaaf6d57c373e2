/*
 * Relative layout base for ad views that inflates a layout holding a skip label and a title. It
 * offers a one-second countdown that writes the remaining seconds after the skip text and hides
 * the whole view when time runs out. Subclasses build the timer with initCountTimer, start it
 * themselves, since nothing here calls start, and stop it with cancelTimer.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;

/**
 * 广告View基类
 */
public class BaseAdView extends RelativeLayout {
    protected TextView mJumpOverView;
    protected TextView mTitleView;
    protected CountDownTimer mCountDownTimer;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialised.
        setUpView();
    }


    protected void cancelTimer(){
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }
    public void setUpView() {
        LayoutInflater.from(getContext()).inflate(R.layout.base_ad_view, this);
        mJumpOverView = (TextView) findViewById(R.id.jump_over);
        mTitleView = (TextView) findViewById(R.id.title_view);
    }

    /**
     * totalTime is in milliseconds. Remaining seconds are truncated by integer division, so 2500
     * ms left shows 2.
     */
    protected void initCountTimer(long totalTime) {
        mCountDownTimer = new CountDownTimer(totalTime, 1000) {
            public void onTick(long millisUntilFinished) {
                if (mJumpOverView != null) {
                    String leftTime = String.valueOf((int) (millisUntilFinished / 1000));
                    mJumpOverView.setText(getResources().getString(R.string.jump_over) + " " + leftTime);
                }
            }

            public void onFinish() {
                if (mJumpOverView != null) {
                    mJumpOverView.setText(getResources().getString(R.string.jump_over));
                    // The view is hidden only when the skip label was found.
                    hideSelf();
                }
            }
        };
    }


    /**
     * Assumes setUpView found both views; otherwise this throws NullPointerException.
     */
    protected void showTab() {
        mJumpOverView.setVisibility(VISIBLE);
        mTitleView.setVisibility(VISIBLE);
    }


    public interface AdViewListener {
        void showAdView();
    }

    public void hideSelf(){
        setVisibility(GONE);
    }
}
