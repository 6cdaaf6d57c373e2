/*
 * Drives a wallpaper detail footer that shows one, two or three action buttons, chosen from a
 * numeric state code. Callers push a state into setFootState, which picks label strings from
 * resources and hands them to setOneViewLayout, setTwoViewLayout or setThreeViewLayout. Each of
 * those re-runs its matching init method only when the button count or a needed view's visibility
 * has changed. It then lets setViewEnable set visibility, enabled state and backgrounds, and lets
 * setViewText write the labels. mBtnNum remembers the last layout, so in behavior-preview mode the
 * left item can animate in or out when moving between one and two buttons. The category from
 * setCategory must be set before setFootState for category-specific layouts to take effect.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import router.ServiceLocator;

import app.account.BusinessAbilityHelper;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.vivo.vivowidget.AnimRoundRectButton;

/**
 * Everything is built in the constructor: it reads the XML style, inflates the layout and looks up
 * child views. Every later method relies on those child references having been set there.
 */
public class StaticWallpaperFootView extends LinearLayout {
    /**
     * BEHAVIOR_TYPE and NORMAL_TYPE are the two values of mViewType. initData picks BEHAVIOR_TYPE
     * when ServiceLocator reports the context as the behavior preview route.
     */
    private static final int BEHAVIOR_TYPE = 1;
    /**
     * Button-count values; the set*ViewLayout methods store ONE_BUTTON, TWO_BUTTON or THREE_BUTTON
     * in mBtnNum.
     */
    public static final int FOUR_BUTTON = 4;
    private static final int NORMAL_TYPE = 0;
    public static final int ONE_BUTTON = 1;
    public static final int THREE_BUTTON = 3;
    public static final int TWO_BUTTON = 2;
    /**
     * Style values read from the live_foot_style attribute; they pick between the paired drawable
     * sets in setViewEnable and getLeftIconId.
     */
    protected static final int STYLE_WHITE = 0;
    protected static final int STYLE_BLACK = 1;
    /**
     * Route path passed to ServiceLocator.isInstance to tell whether this footer sits in the
     * behavior wallpaper preview.
     */
    private static final String BEHAVIOR_PREVIEW_PATH = "/BizBehaviorWallpaper/BehaviorWallpaperPreview";
    private LwFooterItemView mLeftView;
    private RelativeLayout mLeftViewLayout;
    private AnimRoundRectButton mCenterView;
    private com.vivo.vivowidget.AnimButton mRightView;
    private View mRightMargin;
    private View mLeftMargin;
    private View mWallpaperView;
    /**
     * Stays -1 until the first setFootState call; getBtnStatus returns it unchanged.
     */
    private int mBtnStatus = -1;
    /**
     * Category 14 switches the downloaded state to three buttons, and category 9 keeps
     * mLeftViewLayout visible in one-button mode.
     */
    private int mCategory;
    /**
     * Button size in pixels, scaled by the screen width rate in adjustWidthDpChangeLayout.
     */
    private int mOneButtonWidth;
    private int mOneButtonHeight;
    /**
     * Spacer whose width the show and hide animators move between mMarginStart and mAnimatorWidth.
     * It starts GONE in setupViews.
     */
    private View mAnimatorView;
    protected int mStyle = STYLE_BLACK;
    private int mViewType = NORMAL_TYPE;
    private ObjectAnimator mStartLayotAnimi = null;
    private ObjectAnimator mHideAlphaAnimi = null;
    private ValueAnimator mHideAnimator = null;
    private ValueAnimator mShowAnimator = null;
    /**
     * mMarginStart is the collapsed width and mAnimatorWidth the expanded width for the left item
     * animation; both are read from resources in initData.
     */
    private int mMarginStart;
    private int mAnimatorWidth;
    /**
     * Compared with the formatted price so that a price of exactly one unit picks the singular
     * payment string.
     */
    private String countValueStr = "1";
    private int mBtnNum; // 记录当前按钮行数，1，2，3， 0是默认值
    private static final String TAG = "StaticWallpaperFootView";

    /**
     * Dims a pressed view to 30% alpha and restores it on release, cancel or outside touch, but
     * skips AnimButton instances. Returning false lets the click listener still receive the event.
     */
    private OnTouchListener mTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(!(v instanceof com.vivo.vivowidget.AnimButton)) {
                        v.setAlpha(0.3f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if(!(v instanceof com.vivo.vivowidget.AnimButton)) {
                        v.setAlpha(1f);
                    }
                    break;
            }
            return false;
        }
    };

    public StaticWallpaperFootView(Context context) {
        this(context, null);
    }

    public StaticWallpaperFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. initData runs first so mViewType is known, and the style attribute is
     * read before setupViews so the left view gets the right style. The content is inflated with
     * attachToRoot false and then added by hand. The TypedArray is recycled once mStyle has been
     * copied out.
     */
    public StaticWallpaperFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LiveWallpaperFootView);
        mStyle = ta.getInt(R.styleable.LiveWallpaperFootView_live_foot_style, STYLE_BLACK);
        View content = LayoutInflater.from(context).inflate(R.layout.new_static_wallpaper_foot_layout, this, false);
        ta.recycle();
        this.addView(content);

        setupViews();

        adjustWidthDpChangeLayout();
    }

    /**
     * Starts from resource sizes and scales them only when the rate differs from 1. For example,
     * with a width of 300 px and a rate of 1.2, the width becomes 360 px, cast down to int.
     */
    private void adjustWidthDpChangeLayout() {
        mOneButtonWidth = getResources().getDimensionPixelSize(R.dimen.live_wallpaper_button_width);
        mOneButtonHeight = getResources().getDimensionPixelSize(R.dimen.margin_46);

        float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (changeRate == 1) {
            return;
        }

        mOneButtonWidth = (int) (mOneButtonWidth * changeRate);
        mOneButtonHeight = (int) (mOneButtonHeight * changeRate);
    }

    /**
     * Same as the four-argument form with isWaitWifi false.
     */
    public void setFootState(int state, int price, int downloadProgress) {
        setFootState(state, price, downloadProgress, false);
    }

    /**
     * Records the state first, so getBtnStatus reflects it even for codes the switch does not
     * handle. A negative progress is clamped to 0.
     */
    public void setFootState(int state, int price, int downloadProgress, boolean isWaitWifi) {
        mBtnStatus = state;
        if (downloadProgress < 0) downloadProgress = 0;
        ThemeLog.d(TAG, "setFootState: state=" + state + ",progress=" + downloadProgress);
        String leftStr = "";
        String centerStr = "";
        String rightStr = "";
        String originalStr = "";
        // The right margin spacer is shown only in normal mode for the preview state. Behavior
        // mode always hides it.
        if (mRightMargin != null) {
            if (mViewType == BEHAVIOR_TYPE) {
                if (mRightMargin.getVisibility() == View.VISIBLE) {
                    mRightMargin.setVisibility(View.GONE);
                }
            } else {
                if (state == FOOT_VIEW_PREVIEW) {
                    if (mRightMargin.getVisibility() == View.GONE) {
                        mRightMargin.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mRightMargin.getVisibility() == View.VISIBLE) {
                        mRightMargin.setVisibility(View.GONE);
                    }
                }
            }
        }
        switch (state) {
            // Domestic price 100 formats as "1", which matches countValueStr and picks the
            // singular string. A price of 250 gives "2.5" and the plural string.
            case FOOT_VIEW_PAY:
                String priceStr = getPriceStr(price);
                final String beforCentertStr = TextUtils.equals(priceStr, countValueStr) ?
                        getContext().getResources().getString(R.string.buy_right_now_payment_unit_pre_singular, priceStr) : getContext().getResources().
                        getString(R.string.buy_right_now_payment_unit_pre_plural, priceStr);
                setOneViewLayout(state, beforCentertStr);
                break;
            case FOOT_VIEW_DOWNLOAD:
                // Label priority: the free-traffic offer wins, then a zero price shows the free
                // label, and anything else shows plain download.
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    centerStr = getResources().getString(R.string.free_download);
                } else if (price == 0) {
                    centerStr = getResources().getString(R.string.payment_free);
                } else {
                    centerStr = getResources().getString(R.string.download);
                }
                setOneViewLayout(state, centerStr);
                break;
            case FOOT_VIEW_DOWNLOADING:
                // Cancel goes on the left item and the percentage text on the center button. The
                // progress value is forwarded so the center ProgressAnimButton can fill.
                centerStr = getResources().getString(R.string.cancel);
                String countStr = getResources().getString(R.string.downloading_pause);
                if (countStr != null && countStr.length() > 12) {
                    countStr.substring(0, 12);
                }
                String currPercent = ThemeUtils.getLanguageNumStr(downloadProgress);
                rightStr = String.format(
                        getResources().getString(R.string.downloading_pause_with_progress),
                        currPercent);
                setTwoViewLayout(state, centerStr, rightStr, downloadProgress);
                break;
            case FOOT_VIEW_DOWNLOAD_PAUSE:
                centerStr = getResources().getString(R.string.cancel);
                // The right label depends on network state. A disconnected network shows the
                // continue-download description; otherwise waiting for Wi-Fi shows the
                // WLAN-checked wait text, and the default is plain continue.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    rightStr = getResources().getString(R.string.description_text_continue_download);
                } else {
                    if (isWaitWifi) {
                        rightStr = getResources().getString(R.string.downloading_wait_wifi);
                        rightStr = CommonUtils2.checkWlanString(rightStr);
                    } else {
                        rightStr = getResources().getString(R.string.downloading_continue);
                    }
                }
                setTwoViewLayout(state, centerStr, rightStr, downloadProgress);
                break;
            case FOOT_VIEW_DOWNLOADED:
                centerStr = getResources().getString(R.string.wallpaper_delete);
                // Category 14 shows three buttons with two apply targets. Other categories get
                // delete plus apply, with progress 100, which setButtonProgress turns into a style
                // reset because the state is neither downloading nor paused.
                if (mCategory == 14) {
                    String aodApply = getResources().getString(R.string.apply_to_wallpaper);
                    String breakAodApply = getResources().getString(R.string.apply_to_ring);
                    setThreeViewLayout(state, centerStr, aodApply, breakAodApply);
                } else {
                    rightStr = getResources().getString(R.string.apply);
                    setTwoViewLayout(state, centerStr, rightStr, 100);
                }
                break;
            case FOOT_VIEW_UPDATE:
                // setThreeViewLayout forwards its second argument to the center button and its
                // third to the right button. So here the update label lands in the center and
                // apply on the right, with delete on the left.
                leftStr = getResources().getString(R.string.wallpaper_delete);
                centerStr = getResources().getString(R.string.update_now);
                originalStr = getResources().getString(R.string.apply);
                rightStr = BusinessAbilityHelper.freeDataTraffic() ? getResources().getString(R.string.free_update) : centerStr;
                setThreeViewLayout(state, leftStr, rightStr, originalStr);
                break;
            case FOOT_VIEW_HASPLAY_DOWNLOAD:
                setOneViewLayout(state, BusinessAbilityHelper.freeDataTraffic() ?
                        getResources().getString(R.string.free_download)
                        : getResources().getString(R.string.download));
                break;
            case FOOT_VIEW_PREVIEW:
                centerStr = getResources().getString(R.string.apply);
                setOneViewLayout(state, centerStr);
                break;
            case FOOT_VIEW_INNER_APPLY:
                centerStr = getResources().getString(R.string.apply);
                setOneViewLayout(state, centerStr);
                break;
            case FOOT_VIEW_ONLY_APPLY:
                centerStr = getResources().getString(R.string.apply);
                setOneViewLayout(state, centerStr);
                break;
            case FOOT_VIEW_ONLY_DOWNLOAD:
                centerStr = getResources().getString(R.string.download);
                Context context = getContext();
                // In behavior preview, the plain download label is replaced by the size string
                // from BehaviorWallpaperService when that service is available.
                if (ServiceLocator.isInstance(context, BEHAVIOR_PREVIEW_PATH)) {
                    BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
                    if (service != null) {
                        centerStr = service.getDownloadSizeInPreview(context);
                    }
                }
                setOneViewLayout(state, centerStr);
                break;
            case AUTHORIZING:
                centerStr = getResources().getString(R.string.payment_authorize);
                setOneViewLayout(state, centerStr);
                break;
            case LOADING:
                centerStr = getResources().getString(R.string.loading);
                setOneViewLayout(state, centerStr);
                break;
            case FOOT_VIDEO_RINGTONR_UPDATE:
                // Delete on the left and update on the center button, with progress 0 so the
                // center button's progress style is reset.
                centerStr = BusinessAbilityHelper.freeDataTraffic() ? getResources().getString(R.string.free_update) : getResources().getString(R.string.update_now);
                leftStr = getResources().getString(R.string.wallpaper_delete);
                setTwoViewLayout(state, leftStr, centerStr, 0);
                break;
        }
    }

    /**
     * Acts only on a ProgressAnimButton. It turns progress display on, then shows the download
     * progress while downloading or paused, and resets the button style for any other status. The
     * parameter shadows the field of the same name.
     */
    private void setButtonProgress(int mBtnStatus, AnimRoundRectButton view, int downloadProgress) {
        if (view == null) {
            return;
        }

        if (view instanceof ProgressAnimButton) {
            ProgressAnimButton progressBtn = (ProgressAnimButton) view;
            setButtonProgressEnable(progressBtn, true);
            if (mBtnStatus == FOOT_VIEW_DOWNLOADING ||
                    mBtnStatus == FOOT_VIEW_DOWNLOAD_PAUSE) {
                progressBtn.setProgress(downloadProgress);
            } else {
                progressBtn.resetButtonStyle();
            }
        }
    }

    /**
     * Turning progress off also resets the button style, so no leftover fill remains from an
     * earlier download state.
     */
    private void setButtonProgressEnable(AnimRoundRectButton view, boolean progressEnable) {
        if (view == null) {
            return;
        }

        if (view instanceof ProgressAnimButton) {
            ProgressAnimButton progressBtn = (ProgressAnimButton) view;
            progressBtn.setProgressEnable(progressEnable);
            if (!progressEnable) {
                progressBtn.resetButtonStyle();
            }
        }
    }

    /**
     * initOneViewLayout runs only when the count or center visibility changed, so repeated calls
     * in the same mode do not restart the hide animation. setViewEnable then hides the left item
     * and the right button whatever init chose, while mLeftViewLayout keeps the visibility init
     * gave it.
     */
    private void setOneViewLayout(int btnStatus, String centerStr) {
        if (mBtnNum != ONE_BUTTON || mCenterView.getVisibility() != View.VISIBLE) {
            initOneViewLayout();
        }
        setViewEnable(true, View.GONE, true, View.VISIBLE, true, View.GONE, true, View.GONE);
        setViewText(btnStatus, "", centerStr, "", "");
        mBtnNum = ONE_BUTTON;
        // 一个按钮，不存在显示进度情况
        setButtonProgressEnable(mCenterView, false);
    }

    /**
     * Re-initialises only when the count changed or the left or center view is not visible. The
     * progress value goes to the center button after the labels are set.
     */
    private void setTwoViewLayout(int btnStatus, String leftStr, String rightStr, int progress) {
        if (mBtnNum != TWO_BUTTON || mLeftView.getVisibility() != View.VISIBLE ||
                mCenterView.getVisibility() != View.VISIBLE) {
            initTwoViewLayout();
        }
        setViewEnable(true, View.VISIBLE, true, View.VISIBLE, true, View.GONE, true, View.GONE);
        setViewText(btnStatus, leftStr, rightStr, "", "");
        mBtnNum = TWO_BUTTON;

        setButtonProgress(btnStatus, mCenterView, progress);
    }

    /**
     * Re-initialises when any of the three views is hidden or the count changed, then shows all
     * three. No progress handling is done in this mode.
     */
    private void setThreeViewLayout(int btnStatus, String leftStr, String rightStr, String originalStr) {
        if (mBtnNum != THREE_BUTTON || mLeftView.getVisibility() != View.VISIBLE ||
                mRightView.getVisibility() != View.VISIBLE || mCenterView.getVisibility() != View.VISIBLE) {
            initThreeViewLayout();
        }
        setViewEnable(true, View.VISIBLE, true, View.VISIBLE, true, View.VISIBLE, true, View.GONE);
        setViewText(btnStatus, leftStr, rightStr, originalStr, "");
        mBtnNum = THREE_BUTTON;
    }

    /**
     * Going from two buttons to one in behavior mode fades the left item out through
     * hideLeftAnimator. Category 9 keeps both the left item and its container visible here.
     */
    private void initOneViewLayout() {
        if (mBtnNum == TWO_BUTTON && mViewType == BEHAVIOR_TYPE) {
            hideLeftAnimator();
        }
        if (mLeftView != null) {
            if (mCategory != 9) {
                mLeftView.setVisibility(View.GONE);
            }
        }
        if (mLeftViewLayout != null) {
            if (mCategory == 9) {
                mLeftViewLayout.setVisibility(View.VISIBLE);
            } else {
                mLeftViewLayout.setVisibility(View.GONE);
            }
        }
        if (mCenterView != null) {
            mCenterView.setVisibility(View.VISIBLE);
            setCenterViewLeftMargin(false);
        }
        if (mRightView != null) {
            mRightView.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessor used by the animator listeners to reach the spacer view.
     */
    public static View getAnimatorView(StaticWallpaperFootView staticWallpaperFootView) {
        return staticWallpaperFootView.mAnimatorView;
    }

    /**
     * Going from one button to two in behavior mode animates the left item in. The margin is then
     * computed in two-button mode, because the left item is still GONE until the delayed show
     * runs. Otherwise the left item is shown at once.
     */
    private void initTwoViewLayout() {
        boolean needSetCenterLeftMargin = true;
        if (mBtnNum == ONE_BUTTON && mViewType == BEHAVIOR_TYPE) {
            startLeftAnimator();
        } else {
            if (mLeftView != null) {
                mLeftView.setVisibility(View.VISIBLE);
            }
            needSetCenterLeftMargin = false;
        }
        if (mLeftViewLayout != null) {
            mLeftViewLayout.setVisibility(View.VISIBLE);
        }
        if (mCenterView != null) {
            mCenterView.setVisibility(View.VISIBLE);
            setCenterViewLeftMargin(needSetCenterLeftMargin);
        }
        if (mRightView != null) {
            mRightView.setVisibility(View.GONE);
        }
    }

    private void initThreeViewLayout() {
        if (mLeftView != null) {
            mLeftView.setVisibility(View.VISIBLE);
        }
        if (mLeftViewLayout != null) {
            mLeftViewLayout.setVisibility(View.VISIBLE);
        }
        if (mCenterView != null) {
            mCenterView.setVisibility(View.VISIBLE);
        }
        if (mRightView != null) {
            mRightView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trace: if the left item is GONE, two-button mode gives margin_18 and one-button mode gives
     * margin_56. If the left item is visible, the margin is always margin_18.
     */
    private void setCenterViewLeftMargin(boolean isTwoModel) {
        if (mCenterView == null) return;
        MarginLayoutParams centerLp = (MarginLayoutParams) mCenterView.getLayoutParams();
        boolean isLeftGone = mLeftView != null && mLeftView.getVisibility() == GONE;
        int leftMargin = isLeftGone ? (isTwoModel ? getResources().getDimensionPixelSize(R.dimen.margin_18) :
                getResources().getDimensionPixelSize(R.dimen.margin_56)) : getResources().getDimensionPixelSize(R.dimen.margin_18);
        centerLp.setMarginStart(leftMargin);
        mCenterView.setLayoutParams(centerLp);
    }

    /**
     * Price is in minor units: the divisor is 1000 overseas and 100 otherwise. Domestic 1200 gives
     * "12" through the integer path, 1250 gives "12.5" through the double path, and zero or
     * negative gives an empty string.
     */
    public String getPriceStr(int price) {
        String result = "";
        if (price > 0) {
            int intPrice;
            if (ThemeUtils.isOverseas()) {
                intPrice = 1000;
            } else {
                intPrice = 100;
            }
            if (price % intPrice == 0) {
                result = ThemeUtils.getLanguageNumStr(price / intPrice);
            } else {
                result = ThemeUtils.getLanguageNumStr((double) price / intPrice);
            }
        }
        return result;
    }

    /**
     * Must be called before setFootState, because only the layout chosen at that call reads the
     * category.
     */
    public void setCategory(int mCategory) {
        this.mCategory = mCategory;
    }

    /**
     * Attaches the shared press-dimming listener along with the click listener. Nothing is
     * attached if the view was not found.
     */
    public void setLeftClickListener(OnClickListener listener) {
        if (mLeftView != null) {
            mLeftView.setOnTouchListener(mTouchListener);
            mLeftView.setOnClickListener(listener);
        }
    }

    public void setRightClickListener(OnClickListener listener) {
        if (mRightView != null) {
            mRightView.setOnTouchListener(mTouchListener);
            mRightView.setOnClickListener(listener);
        }
    }

    public void setCenterClickListener(OnClickListener listener) {
        if (mCenterView != null) {
            mCenterView.setOnTouchListener(mTouchListener);
            mCenterView.setOnClickListener(listener);
        }
    }

    /**
     * Runs before inflation, so it only reads dimensions and the route check and touches no child
     * view.
     */
    private void initData() {
        Context context = getContext();
        mAnimatorWidth = getResources().getDimensionPixelSize(R.dimen.margin_74);
        mMarginStart = getResources().getDimensionPixelSize(R.dimen.margin_20);
        if (ServiceLocator.isInstance(context, BEHAVIOR_PREVIEW_PATH)) {
            mViewType = BEHAVIOR_TYPE;
        }
    }

    /**
     * The width shrink runs over 300 ms only if the spacer exists and the left item is visible.
     * The same LayoutParams object is applied to both the spacer and the left item on each frame.
     * A separate 150 ms alpha fade hides the left item when it ends.
     */
    private void hideLeftAnimator() {
        if (mAnimatorView != null && mLeftView.getVisibility() == VISIBLE) {
            ViewGroup.LayoutParams layoutParams = mAnimatorView.getLayoutParams();
            mHideAnimator = ValueAnimator.ofInt(mAnimatorWidth, mMarginStart);
            mHideAnimator.setDuration(300);
            mHideAnimator.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1f));
            mHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int margin = (int) animation.getAnimatedValue();
                    layoutParams.width = margin;
                    StaticWallpaperFootView.getAnimatorView(StaticWallpaperFootView.this).setLayoutParams(layoutParams);
                    StaticWallpaperFootView.getLeftView(StaticWallpaperFootView.this).setLayoutParams(layoutParams);
                }
            });
            mHideAnimator.start();
        }
        if (mLeftView != null) {
            mHideAlphaAnimi = ObjectAnimator.ofFloat(mLeftView, "alpha", 1.0f, 0.0f);
            mHideAlphaAnimi.setDuration(150);
            mHideAlphaAnimi.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    StaticWallpaperFootView.getLeftView(StaticWallpaperFootView.this).setVisibility(GONE);
                }
            });
            mHideAlphaAnimi.start();
        }
    }

    /**
     * Static accessor used by the animator listeners to reach the left item.
     */
    public static LwFooterItemView getLeftView(StaticWallpaperFootView staticWallpaperFootView) {
        return staticWallpaperFootView.mLeftView;
    }

    /**
     * Looks up the child views, applies the style to the left item, sets a weight-70 typeface on
     * the center button, and hides the animator spacer until an animation needs it.
     */
    private void setupViews() {
        mLeftView = findViewById(R.id.tv_left_view);
        mLeftView.setStyle(mStyle);
        mLeftViewLayout = findViewById(R.id.left_view_layout);

        mCenterView = findViewById(R.id.tv_center_view);
        TypefaceUtils.setTypeface(mCenterView, 70);
        ThemeUtils.setNightMode(mCenterView, 0);
        mCenterView.setShowLineBg(false);

        mRightView = findViewById(R.id.tv_right_view);
        mRightView.setAllowAnim(true);

        mRightMargin = findViewById(R.id.foot_right_margin);
        mWallpaperView = findViewById(R.id.wallpaper_parent);
        mAnimatorView = findViewById(R.id.view_animator_layout);
        mAnimatorView.setVisibility(GONE);
    }

    public int getBtnStatus() {
        return mBtnStatus;
    }

    /**
     * Empty strings leave the previous text in place. The left label is also skipped when it
     * equals the add-to-collection string, so the collect state shown by updateCollectView is
     * kept.
     */
    public void setViewText(int btnStatus, String leftStr, String centerStr, String rightStr, String originalStr) {
        if (!TextUtils.isEmpty(leftStr) && !TextUtils.equals(leftStr, getResources().getString(R.string.str_add_collect))) {
            mLeftView.updateIconStr(getLeftIconId(btnStatus), leftStr, btnStatus);
        }
        if (!TextUtils.isEmpty(centerStr)) {
            updateTextViewStyle(mCenterView, centerStr);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            updateTextViewStyle(mRightView, rightStr);
        }
    }

    /**
     * Forces the left item visible before updating its collected icon with the current style.
     */
    public void updateCollectView(boolean isCollected, boolean animate, long delay) {
        if(mLeftView != null) {
            mLeftView.setVisibility(View.VISIBLE);
            mLeftView.updateCollect(isCollected, animate, delay, mStyle);
        }
    }

    /**
     * Mirrors hideLeftAnimator. The width grows from mMarginStart to mAnimatorWidth over 300 ms,
     * and the alpha fades in over 150 ms starting now. The left item itself only becomes visible
     * after a 150 ms post.
     */
    public void startLeftAnimator() {
        if (mAnimatorView != null) {
            final ViewGroup.LayoutParams layoutParams = mAnimatorView.getLayoutParams();
            mShowAnimator = ValueAnimator.ofInt(mMarginStart, mAnimatorWidth);
            mShowAnimator.setDuration(300);
            mShowAnimator.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1f));
            mShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int margin = (int) animation.getAnimatedValue();
                    layoutParams.width = margin;
                    mAnimatorView.setLayoutParams(layoutParams);
                    mLeftView.setLayoutParams(layoutParams);
                }
            });
            mShowAnimator.start();
        }
        if (mLeftView != null) {
            mLeftView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLeftView.setVisibility(View.VISIBLE);
                }
            }, 150);
            mStartLayotAnimi = ObjectAnimator.ofFloat(mLeftView, "alpha", 0.0f, 1.0f);
            mStartLayotAnimi.setDuration(150);
            mStartLayotAnimi.start();
        }
    }

    /**
     * Resetting alpha to 1 clears any dimming left by the touch listener.
     */
    private void setViewEnable(boolean leftViewEnable, int leftVisibility,
                               boolean centerViewEnable, int centerVisibility,
                               boolean rightViewEnable, int rightVisibility,
                               boolean originalViewEnable, int originalVisibility) {
        if (mLeftView != null) {
            mLeftView.setVisibility(leftVisibility);
            mLeftView.setEnabled(leftViewEnable);
            mLeftView.setAlpha(1.0f);
        }
        if (mCenterView != null) {
            mCenterView.setVisibility(centerVisibility);
            mCenterView.setEnabled(centerViewEnable);
            mCenterView.setAlpha(1.0f);
            // With both center and right visible, the center takes the left-half background to
            // pair with the right button. Otherwise it takes the behavior background or the
            // single-button background for the current style.
            if (centerVisibility == View.VISIBLE &&
                    rightVisibility == View.VISIBLE) {
                if (mStyle == STYLE_BLACK) {
                    mCenterView.setBackgroundResource(R.drawable.wallpaper_foot_view_left_bg);
                } else {
                    mCenterView.setBackgroundResource(R.drawable.wallpaper_foot_view_left_black_bg);
                }
            } else {
                if (ServiceLocator.isInstance(mCenterView.getContext(), BEHAVIOR_PREVIEW_PATH)) {
                    mCenterView.setBackgroundResource(R.drawable.behavior_foot_view_bg);
                } else {
                    if (mStyle == STYLE_BLACK) {
                        mCenterView.setBackgroundResource(R.drawable.wallpaper_foot_view_bg);
                    } else {
                        mCenterView.setBackgroundResource(R.drawable.wallpaper_foot_view_black_bg);
                    }
                }
            }
        }
        if (mRightView != null) {
            mRightView.setVisibility(rightVisibility);
            mRightView.setEnabled(rightViewEnable);
            mRightView.setAlpha(1.0f);
            // The right background is set only when the right button is shown; hiding it leaves
            // its old background in place.
            if (rightVisibility == View.VISIBLE) {
                if (mStyle == STYLE_BLACK) {
                    mRightView.setBackgroundResource(R.drawable.wallpaper_foot_view_right_bg);
                } else {
                    mRightView.setBackgroundResource(R.drawable.wallpaper_foot_view_right_black_bg);
                }
            }
        }
    }

    /**
     * An empty color still updates the left item but skips the center button.
     */
    public void updateFootColor(String color, boolean firstFoot) {
        if (mLeftView != null) {
            mLeftView.updateColor(color);
        }

        if (mCenterView != null && !TextUtils.isEmpty(color)) {
            // The first footer gets a 0.1-alpha gradient with a text color derived from the given
            // color. Others get a full-opacity gradient and the fixed wallpaper text color.
            if (firstFoot) {
                ThemeColorUtils.newInstance().getOneColorGradientColor(mCenterView, color, 0, 0.1f, getResources().getDimensionPixelOffset(R.dimen.margin_23));
                int textColor = ThemeColorUtils.newInstance().getTextColor(color, 0, 1.0f);
                mCenterView.setTextColor(textColor);
            } else {
                ThemeColorUtils.newInstance().getOneColorGradientColor(mCenterView, color, 0, 1.0f, getResources().getDimensionPixelOffset(R.dimen.margin_23));
                mCenterView.setTextColor(getResources().getColor(R.color.wallpaper_text_color, null));
                ((ProgressAnimButton) mCenterView).setProgressColor(R.color.transparent);
            }
            // 设置按钮的进度框的颜色
            int color2 = ThemeColorUtils.newInstance().getTextColor(color, 0, 0.15f);
            if (mCenterView instanceof ProgressAnimButton) {
                ((ProgressAnimButton) mCenterView).setProgressColor(color2);
            }
        }
    }

    /**
     * A null view or empty text leaves the view untouched.
     */
    public void updateTextViewStyle(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    /**
     * States not listed, such as INNER_APPLY, ONLY_APPLY and ONLY_DOWNLOAD, return 0. Cancel-style
     * states give the cancel icon, pre-download states the not-collected icon, and downloaded or
     * update states the delete icon.
     */
    public int getLeftIconId(int state) {
        int bgID = 0;
        switch (state) {
            case FOOT_VIEW_DOWNLOAD_PAUSE:
            case FOOT_VIEW_DOWNLOADING:
                bgID = mStyle == STYLE_BLACK ? R.drawable.download_cancle_new : R.drawable.download_cancle_new;
                break;
            case FOOT_VIEW_PAY:
            case FOOT_VIEW_DOWNLOAD:
            case FOOT_VIEW_HASPLAY_DOWNLOAD:
            case FOOT_VIEW_PREVIEW:
            case AUTHORIZING:
            case LOADING:
                bgID = mStyle == STYLE_BLACK ? R.drawable.wallpaper_markup_notcollect :
                        R.drawable.wallpaper_markup_notcollect_black;
                break;
            case FOOT_VIEW_DOWNLOADED:
            case FOOT_VIEW_UPDATE:
            case FOOT_VIDEO_RINGTONR_UPDATE:
                bgID = mStyle == STYLE_BLACK ? R.drawable.ic_wallpaper_markup_detele :
                        R.drawable.ic_wallpaper_markup_detele;
                break;
        }
        return bgID;
    }

    /**
     * State codes passed to setFootState. The values are not contiguous, for example 20 for the
     * video ringtone update, so the switch must match them exactly.
     */
    public static final int AUTHORIZING = 6;
    public static final int LOADING = 7;
    public static final int FOOT_VIEW_DOWNLOAD = 1; // 下载
    public static final int FOOT_VIEW_DOWNLOADING = 2; // 下载中
    public static final int FOOT_VIEW_DOWNLOAD_PAUSE = 3; // 暂停下载
    public static final int FOOT_VIEW_DOWNLOADED = 4;
    public static final int FOOT_VIEW_PAY = 0; // 支付 消息，价格
    public static final int FOOT_VIEW_UPDATE = 5; // 升级
    public static final int FOOT_VIDEO_RINGTONR_UPDATE = 20; // 立即更新
    public static final int FOOT_VIEW_PREVIEW = 9;// 预览
    public static final int FOOT_VIEW_HASPLAY_DOWNLOAD = 8;
    public static final int FOOT_VIEW_INNER_APPLY = 10;
    public static final int FOOT_VIEW_ONLY_DOWNLOAD = 11;//behavior壁纸预览下载显示按钮
    public static final int FOOT_VIEW_ONLY_APPLY = 12;// 仅应用
}
