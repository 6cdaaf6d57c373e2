/*
 * Builds a footer that shows either one centred button or a left/right pair, and switches between
 * the two with matching backgrounds. The constructor inflates the layout, keeps both buttons and
 * works out the single-button size once. Callers then pick a mode with initOneViewLayout or
 * initTwoViewLayout, which change visibility only when the mode changes but reapply styling each
 * time. Getting a button through its getter also attaches a press-dimming touch listener.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.vivowidget.AnimRoundRectButton;

/**
 * A LinearLayout whose only direct child is the inflated footer layout; both buttons are looked up
 * inside that child.
 */
public class LocalLiveWallpaperFootView extends LinearLayout {

    /**
     * Both buttons are found in the constructor, so they are null only if the layout lacks those
     * ids; every method still checks for null.
     */
    private AnimRoundRectButton mLeftView;
    private AnimRoundRectButton mRightView;
    /**
     * Pixel size used for the left button in single-button mode, fixed at construction by
     * adjustWidthDpChangeLayout.
     */
    private int mOneButtonWidth;
    private int mOneButtonHeight;
    /**
     * Last mode applied, 1 or 2; it starts at 0, so the first init call of either kind always sets
     * visibility.
     */
    private int mBtnNum;

    public static final int ONE_BUTTON = 1;
    public static final int TWO_BUTTON = 2;

    public LocalLiveWallpaperFootView(Context context) {
        this(context, null);
    }

    public LocalLiveWallpaperFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalLiveWallpaperFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with attachToRoot false and then added by hand, so the layout's own root
        // becomes this view's child.
        View view = LayoutInflater.from(context).inflate(R.layout.local_live_wallpaper_foot_layout, this, false);
        addView(view);
        setupViews();
        adjustWidthDpChangeLayout();
    }

    /**
     * Background drawables for the buttons are chosen later in setViewStyle.
     */
    private void setupViews() {
        mLeftView = findViewById(R.id.tv_left_view);
        mRightView = findViewById(R.id.tv_right_view);
        mLeftView.setShowLineBg(false);
        mLeftView.setShowRoundRectBg(false);
        mRightView.setShowLineBg(false);
        mRightView.setShowRoundRectBg(false);
    }


    /**
     * Reads the base dimensions and scales both by the width-dp change rate; e.g. a base of 840 px
     * at rate 1.1 gives (int) 924.0 = 924 px, and the cast drops any fraction.
     */
    private void adjustWidthDpChangeLayout() {
        mOneButtonWidth = getResources().getDimensionPixelSize(R.dimen.margin_280);
        mOneButtonHeight = getResources().getDimensionPixelSize(R.dimen.margin_60);
        float widthDpRate = ThemeUtils.getWidthDpChangeRate();
        // At rate 1 the unscaled dimensions are kept and no multiplication is done.
        if(widthDpRate == 1f) {
            return;
        }
        mOneButtonWidth =(int) (mOneButtonWidth * widthDpRate);
        mOneButtonHeight = (int) (mOneButtonHeight * widthDpRate);
    }

    /**
     * setOnTouchListener replaces any earlier listener, so calling this getter more than once
     * leaves one listener, not several.
     */
    public AnimRoundRectButton getLeftView() {
        if(mLeftView != null) {
            mLeftView.setOnTouchListener(mTouchListener);
        }
        return mLeftView;
    }

    public AnimRoundRectButton getRightView() {
        if(mRightView != null) {
            mRightView.setOnTouchListener(mTouchListener);
        }
        return mRightView;
    }

    public void initOneViewLayout() {
        // Visibility is reset only on a real mode change, but setViewStyle runs on every call so
        // backgrounds follow the current theme.
        if (mBtnNum != 1) {
            mBtnNum = 1;
            setViewVisible(VISIBLE, GONE);
        }
        setViewStyle(mBtnNum);
    }

    public void initTwoViewLayout() {
        if (mBtnNum != 2) {
            mBtnNum = 2;
            setViewVisible(VISIBLE, VISIBLE);
        }
        setViewStyle(mBtnNum);
    }
    public void setViewVisible(int leftViewVisible, int rightViewVisible) {
        if (mLeftView != null) {
            mLeftView.setVisibility(leftViewVisible);
        }
        if (mRightView != null) {
            mRightView.setVisibility(rightViewVisible);
        }
    }

    /**
     * Dims a button to 30% opacity while pressed and restores it on up, cancel or outside.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.3f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    v.setAlpha(1f);
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's own click and press
            // handling still runs.
            return false;
        }
    };

    /**
     * Only a value of 1 picks the single-button style; 2 and any other value, including 0, take
     * the paired branch, which changes backgrounds but not layout params.
     */
    public void setViewStyle(int btnNum) {
        if (btnNum == 1) {
            if (mLeftView != null) {
                // Fixed size from adjustWidthDpChangeLayout, centred in the row; each theme
                // variant also has its own background.
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(mOneButtonWidth,
                        mOneButtonHeight);
                leftParams.gravity = Gravity.CENTER_HORIZONTAL;
                mLeftView.setLayoutParams(leftParams);
                if (ThemeUtils.isMonsterUI()) {
                    mLeftView.setBackgroundResource(R.drawable.wallpaper_foot_view_bg_monster);
                }else {
                    mLeftView.setBackgroundResource(R.drawable.wallpaper_foot_view_bg);
                }
            }
        } else {
            // Left and right get mirrored background drawables so the pair reads as one split
            // control.
            if (mLeftView != null) {
                if (ThemeUtils.isMonsterUI()) {
                    mLeftView.setBackgroundResource(R.drawable.wallpaper_foot_view_left_bg_monster);
                }else {
                    mLeftView.setBackgroundResource(R.drawable.wallpaper_foot_view_left_bg);
                }
            }
            if (mRightView != null) {
                if (ThemeUtils.isMonsterUI()) {
                    mRightView.setBackgroundResource(R.drawable.wallpaper_foot_view_right_bg_monster);
                }else {
                    mRightView.setBackgroundResource(R.drawable.wallpaper_foot_view_right_bg);
                }
            }
        }
    }
}
