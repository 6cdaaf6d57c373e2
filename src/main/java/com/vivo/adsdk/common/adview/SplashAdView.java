/*
 * Builds and drives a splash-ad view whose creative is a still image, an animated GIF or a silent
 * center-cropped video played on a TextureView. The layout places a skip button, a WiFi-preloaded
 * label, an ad tag, an optional logo and an action button over the creative. Each of these can be
 * moved to a screen corner by an AdCacheItem picked by type, otherwise it falls back to a fixed
 * default spot. A one-second countdown loop and a player-completion callback both end in
 * reportAdDismiss. A main-looper handler fires a single pre-notification shortly before the ad is
 * due to end. The item offsets, full-screen flag and media flag must be set before the layout and
 * player are built, and setHotLauncher must be called before setMediaSource.
 */
package com.vivo.adsdk.common.adview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.adsdk.ads.config.PositionAdConfig.AdCacheItem;
import com.vivo.adsdk.common.exception.AdException;
import com.vivo.adsdk.common.adview.BaseAdView.AdViewListener;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.media.MPlayer;
import com.vivo.adsdk.common.media.MPlayerTextTure;
import com.vivo.adsdk.common.util.BitmapUtil;
import com.vivo.adsdk.common.util.DensityUtils;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.TaskExecutor;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Also serves as the player listener, so media start, completion and error feed the same dismiss
 * and reporting path that the countdown uses.
 */
public class SplashAdView extends BaseAdView implements MPlayer.IMPlayListener {
    private static final String TAG = "SplashAdView";

    private static final String DEFAULT_GUIDE_TEXT_SYMBOL = " >";
    /**
     * Guide-bar titles shorter than this many characters are dropped, so the bar stays hidden; for
     * example "Open" (length 4) is shown.
     */
    private static final int DEFAULT_GUIDE_TEXT_MIN_LENGTH = 4;
    private static final String WIFI_LOADED_TEXT = "WiFi已预加载";
    private static final String ACTION_TEXT = "点击跳转详情页或第三方应用 >";
    private static final String SKIP_TEXT = "跳过 %d";
    /**
     * Shown once the countdown reaches zero or below, in place of the numbered label from
     * SKIP_TEXT.
     */
    private static final String SKIP_TEXT2 = "跳过";
    /**
     * Handed to BitmapUtil.stringToBitmap to draw the arrow next to the guide-bar text; if the
     * conversion yields null, the arrow ImageView is left empty.
     */
    private static final String ARROW_LEFT = "iVBORw0KGgoAAAANSUhEUgAAABkAAAAsBAMAAABicA5OAAAAHlBMVEUAAAD///////////////////////////////////8kfJuVAAAACnRSTlMAzL8obCGojYxg5vaddwAAADRJREFUKM9jCG9lQAKJQgZIPEVBZSTeREFkSRZBFEnHESkJ5SFUDn8paCpApBBcqQc1ZQEAWPsU++WH74kAAAAASUVORK5CYII=";

    /**
     * Weight-1 area that holds the creative (image, video surface) and the guide bar; it is also
     * the observed view when there is a jump button, and receives the video cover frame as its
     * background.
     */
    private ViewGroup materialsLay;
    /**
     * Also hosts the countdown runnable via postDelayed, so removing callbacks from this view is
     * what stops the countdown.
     */
    private GifView mAdImg;
    private ImageView mLogoView;
    private TextView mTvTag;

    /**
     * Root returned by createLayout; it is also the parent that the action button is attached to,
     * on attach and again after a custom bottom view is set.
     */
    private ViewGroup view;
    private Button mActionView;
    private TextView mTvSkipCountDown;
    private MPlayerTextTure mMPlayer;
    private TextureView mSurfaceView;
    private TextView mWifiLoadedView;
    private ViewGroup mSkipLay;
    /**
     * Wall-clock time of onStart, used to compute how long the video was on screen when the ad is
     * dismissed.
     */
    private long mStartPlayTime;
    /**
     * Fixed-height area below materialsLay that hosts the caller's custom view; its measured
     * height decides both where the action button goes and which skip style is used.
     */
    private ViewGroup mCustomBottomView;
    /**
     * Read at touch time rather than at construction, so setting it after createLayout still
     * affects the bottom-area and logo touch listeners.
     */
    private boolean isBottomClickable;
    /**
     * Per-element placement overrides, matched by type: 1 skip, 2 tag, 3 WiFi label, 4 logo, 5
     * action button.
     */
    private List<AdCacheItem> mItemOffsets;
    private boolean mIsFullScreen = false;
    /**
     * These field initializers run after the BaseAdView constructor returns, so the dp-to-px
     * conversions use whatever mContext that constructor assigned; several of them are overwritten
     * by AdCacheItem offsets while the layout is built.
     */
    private int mWifiLoadedMarginTop = DensityUtils.dip2px(mContext, 34.7f);
    private int mWifiLoadedMarginRight = DensityUtils.dip2px(mContext, 20);
    private int mTagMarginTop = DensityUtils.dip2px(mContext, 39.3f);
    private int mTagMarginLeft = DensityUtils.dip2px(mContext, 20);
    private int mTagFullscreenMarginLeft = DensityUtils.dip2px(mContext, 24);
    private int mTagFullscreenMarginBottom = DensityUtils.dip2px(mContext, 14);
    private int mSkipMarginBottom = DensityUtils.dip2px(mContext, 34);
    private int mSkipMarginRight = DensityUtils.dip2px(mContext, 20);
    private int mLogoMarginTop = DensityUtils.dip2px(mContext, 24);
    private int mLogoMarginLeft = DensityUtils.dip2px(mContext, 24);
    private int mActionMarginTop = DensityUtils.dip2px(mContext, 584);
    private int mActionMarginLeft = DensityUtils.dip2px(mContext, 0);
    private int mActionMarginBottomHalfScreen = DensityUtils.dip2px(mContext, 34);
    private int mActionMarginBottomFullScreen = DensityUtils.dip2px(mContext, 90);

    /**
     * Runs on the main looper so that preNotify is always called on the UI thread, whichever of
     * showSkipBtn or onStart scheduled the message.
     */
    private Handler preNotifyHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Both showSkipBtn and onStart may queue PRE_N0TIFY; this flag makes only the first
        // delivered message call preNotify.
        private boolean firstNotify = true;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == PRE_N0TIFY) {
                if (firstNotify) {
                    firstNotify = false;
                    // mShowTime is read at delivery time, so setShowTime must have been called
                    // before the message fires; for example a show time of 5 passes 5000 ms.
                    preNotify(mShowTime * 1000, preNotifyTime);
                }
                return true;
            }
            return false;
        }
    });
    static final int PRE_N0TIFY = 1;
    /**
     * Milliseconds before the expected end at which the pre-notification fires; it is subtracted
     * from the countdown or the video duration when the message is scheduled.
     */
    private long preNotifyTime = 0;
    /**
     * When true, the video source is held back until the view is attached to a window, instead of
     * being handed to the player right away.
     */
    private boolean hotLauncher = false;
    /**
     * Last URL passed to setMediaSource, kept so that onAttachedToWindow can apply it when
     * hotLauncher is set.
     */
    private String mediaSource = "";


    /**
     * Remaining seconds shown on the skip button; it is set by showSkipBtn and decremented once
     * per second by mCountDownRunnable.
     */
    private int mCountDown = -1;
    /**
     * Seconds, converted to milliseconds only when the pre-notification is delivered.
     */
    private int mShowTime = 0;

    /**
     * Ticks once per second on the UI thread. For example, with a countdown of 3 it shows 2, then
     * 1, then the plain skip label at 3 s, and dismisses about 100 ms later. A start value of 0 or
     * below dismisses after the first tick.
     */
    private Runnable mCountDownRunnable = new Runnable() {

        @Override
        public void run() {
            // The decrement comes before the check, so the label at each tick already shows the
            // new remaining value.
            mCountDown--;
            if (mCountDown > 0) {
                mTvSkipCountDown.setText(String.format(SKIP_TEXT, mCountDown));
            } else {
                mTvSkipCountDown.setText(SKIP_TEXT2);
            }
            // The loop reposts itself only while time remains; once it stops, nothing else
            // reschedules it.
            if (mCountDown > 0) {
                mAdImg.postDelayed(this, 1000);
            } else {
                // The short delay lets the final label render before the dismiss is reported with
                // the count-finished reason.
                mAdImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportAdDismiss(VivoADConstants.DismissReason.COUNT_FINISH);
                    }
                }, 100);
            }
        }
    };

    /**
     * Convenience form: a non-clickable bottom area, an image creative, not full screen, no jump
     * button, no guide bar and no placement overrides.
     */
    public SplashAdView(Context context, AdViewListener viewEventListener, int adPositionId)
            throws AdException {
        this(context, viewEventListener, false, adPositionId, false, false, false, false, null);
    }

    /**
     * Builds the layout and, for video, the player. The itemOffsets list and the full-screen flag
     * are stored before createLayout because the layout reads both while positioning its elements.
     */
    public SplashAdView(Context context, AdViewListener viewEventListener, boolean isBottomClickable,
            int adPositionId, boolean isVideo, boolean isFullScreen, boolean hasJumpButton, boolean hasGuideBar,
            List<AdCacheItem> itemOffsets) throws AdException {
        super(context, viewEventListener, adPositionId);
        mItemOffsets = itemOffsets;
        mIsFullScreen = isFullScreen;
        // createLayout runs before mIsMedia is assigned, so the layout creates both the image view
        // and the texture view, and visibility is chosen afterwards.
        view = (ViewGroup) createLayout();
        addView(view, new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)));
        this.isBottomClickable = isBottomClickable;
        mIsMedia = isVideo;
        mHasJumpButton = hasJumpButton;
        mHasGuideBar = hasGuideBar;
        // The player is bound to the TextureView that createLayout just made, so this step must
        // follow layout creation; it plays muted and center-cropped.
        if (mIsMedia) {
            mMPlayer = new MPlayerTextTure(mSurfaceView);
            mMPlayer.setPlayListener(this);
            mMPlayer.setCenterCrop(true);
            mMPlayer.setSilent(true);
        }
        // Shows exactly one of the image view and the video surface, based on the media flag set
        // just above.
        initADContentVivisible();
        addListener();
    }

    /**
     * The pressed state is listed first because the empty state set matches every state, and a
     * ColorStateList uses the first entry that matches.
     */
    private ColorStateList createColorStateList(int pressed, int normal) {
        int[][] states = new int[][]{{android.R.attr.state_pressed}, {}};
        int[] colors = new int[]{pressed, normal};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * Rebuilds the guide bar from scratch: a translucent bar 59.7 dp high, aligned to the bottom
     * of materialsLay, holding a single-line ellipsized title followed by the arrow image. It ends
     * with the bar made visible.
     */
    private View createGuideBarLayout(String content) {
        // Clearing first lets repeated calls replace the title and arrow instead of stacking extra
        // copies.
        mGuideBarLayout.removeAllViews();
        mGuideBarLayout.setBackgroundColor(Color.parseColor("#7F000000"));
        RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 59.7f));
        layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mGuideBarLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mGuideBarLayout.setLayoutParams(layout_params);
        TextView tv = new TextView(mContext);
        tv.setIncludeFontPadding(false);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        tv.setTextColor(Color.parseColor("#CCFFFFFF"));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        tv.setMaxLines(1);
        tv.setText(content);
        mGuideBarLayout.addView(tv);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img = new ImageView(mContext);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        img.setLayoutParams(imgParams);
        imgParams.leftMargin = DensityUtils.dip2px(mContext, 7f);
        Bitmap bitmap = BitmapUtil.stringToBitmap(ARROW_LEFT);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        }
        mGuideBarLayout.addView(img);
        mGuideBarLayout.setVisibility(View.VISIBLE);
        return mGuideBarLayout;
    }

    /**
     * Linear scan that returns the first item of the given type; it returns null when no list was
     * supplied or no item matches, and callers treat null as "use the default placement".
     */
    private AdCacheItem getItemOffsetByType(int type) {
        if (mItemOffsets != null) {
            for (AdCacheItem item : mItemOffsets) {
                if (item.getType() == type) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Hides the skip button, WiFi label, tag and guide bar with GONE; it leaves the creative, logo
     * and action button untouched. It must run on the UI thread, which hideOtherView arranges.
     */
    private void hideOtherViewOnUiRunnable() {
        if (mSkipLay != null) {
            mSkipLay.setVisibility(View.GONE);
        }

        if (mWifiLoadedView != null) {
            mWifiLoadedView.setVisibility(View.GONE);
        }

        if (mTvTag != null) {
            mTvTag.setVisibility(View.GONE);
        }

        if (mGuideBarLayout != null) {
            mGuideBarLayout.setVisibility(View.GONE);
        }
    }

    private void initADContentVivisible() {
        if (mIsMedia) {
            mAdImg.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
        } else {
            mAdImg.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the action button with white text that dims to half alpha while pressed, over a dark
     * translucent fill with a 60 dp corner radius, which makes the ends fully rounded at the 46 dp
     * height used later.
     */
    private void setActionView() {
        mActionView.setText(ACTION_TEXT);
        ColorStateList colorStateList = createColorStateList(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFF"));
        mActionView.setTextColor(colorStateList);
        mActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#99222222"));
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(mContext, 60));
        mActionView.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Places child in one of four corners of the RelativeLayout parent and puts childView inside
     * it, with the item's dp offsets applied as padding on the sides that face that corner.
     * Positions: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right. It returns false for a
     * null item or any other position, and the caller then applies its default layout. Existing
     * children are updated rather than added again.
     */
    private boolean setOffset(AdCacheItem itemOffset, ViewGroup parent, ViewGroup child, View childView) {
        if (itemOffset != null) {
            int position = itemOffset.getPosition();

            RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Position 1 example: offsetX 20 and offsetY 34 give left padding dip2px(20) and top
            // padding dip2px(34), pushing childView away from the top-left corner.
            if (position == 1) {
                childParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                childParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // indexOfChild returns a negative value when the view is not yet a child, so add
                // on the first call and only relayout afterwards; adding a view that already has a
                // parent would throw.
                if (parent.indexOfChild(child) < 0) {
                    parent.addView(child, childParams);
                } else {
                    parent.updateViewLayout(child, childParams);
                }
                // A null childView means only the corner container is positioned.
                if (childView != null) {
                    childView.setPadding(DensityUtils.dip2px(mContext, itemOffset.getOffsetX()),
                            DensityUtils.dip2px(mContext, itemOffset.getOffsetY()), 0, 0);
                    if (child.indexOfChild(childView) < 0) {
                        child.addView(childView, viewParams);
                    } else {
                        child.updateViewLayout(childView, viewParams);
                    }
                }
            } else if (position == 2) {
                childParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                childParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (parent.indexOfChild(child) < 0) {
                    parent.addView(child, childParams);
                } else {
                    parent.updateViewLayout(child, childParams);
                }
                if (childView != null) {
                    int right = DensityUtils.dip2px(mContext, itemOffset.getOffsetX());
                    childView.setPadding(0, DensityUtils.dip2px(mContext, itemOffset.getOffsetY()), right, 0);
                    if (child.indexOfChild(childView) < 0) {
                        child.addView(childView, viewParams);
                    } else {
                        child.updateViewLayout(childView, viewParams);
                    }
                }
            } else if (position == 3) {
                childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                childParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                if (parent.indexOfChild(child) < 0) {
                    parent.addView(child, childParams);
                } else {
                    parent.updateViewLayout(child, childParams);
                }
                if (childView != null) {
                    childView.setPadding(DensityUtils.dip2px(mContext, itemOffset.getOffsetX()),
                            0, 0, DensityUtils.dip2px(mContext, itemOffset.getOffsetY()));
                    if (child.indexOfChild(childView) < 0) {
                        child.addView(childView, viewParams);
                    } else {
                        child.updateViewLayout(childView, viewParams);
                    }
                }
            } else if (position == 4) {
                childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                childParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (parent.indexOfChild(child) < 0) {
                    parent.addView(child, childParams);
                } else {
                    parent.updateViewLayout(child, childParams);
                }
                if (childView != null) {
                    int right = DensityUtils.dip2px(mContext, itemOffset.getOffsetX());
                    childView.setPadding(0, 0, right, DensityUtils.dip2px(mContext, itemOffset.getOffsetY()));
                    if (child.indexOfChild(childView) < 0) {
                        child.addView(childView, viewParams);
                    } else {
                        child.updateViewLayout(childView, viewParams);
                    }
                }
            } else {
                // An unknown position adds nothing, so the caller's fallback has to attach the
                // views itself.
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Default skip style, used over the creative: white text over a dark rounded pill that
     * lightens while pressed.
     */
    private void setSkipColor() {
        ColorStateList colorStateList = createColorStateList(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFF"));
        mTvSkipCountDown.setTextColor(colorStateList);
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(Color.parseColor("#33000000"));
        selectedDrawable.setCornerRadius(DensityUtils.dip2px(mContext, 18));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        GradientDrawable selectNoDrawable = new GradientDrawable();
        selectNoDrawable.setColor(Color.parseColor("#80000000"));
        selectNoDrawable.setCornerRadius(DensityUtils.dip2px(mContext, 18));
        // The negated attribute matches any state that is not pressed, so the two entries together
        // cover every state.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, selectNoDrawable);
        mTvSkipCountDown.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * Alternate skip style with grey text and a light outline on a transparent fill;
     * setCustomSplashBottomView chooses it when the button sits over the custom bottom area.
     */
    private void setSkipColor2() {
        ColorStateList colorStateList = createColorStateList(Color.parseColor("#80727272"), Color.parseColor("#727272"));
        mTvSkipCountDown.setTextColor(colorStateList);
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setStroke(2, Color.parseColor("#4DDFDFDF"));
        selectedDrawable.setColor(Color.parseColor("#00000000"));
        selectedDrawable.setCornerRadius(DensityUtils.dip2px(mContext, 18));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        GradientDrawable selectNoDrawable = new GradientDrawable();
        selectNoDrawable.setStroke(2, Color.parseColor("#DFDFDF"));
        selectNoDrawable.setColor(Color.parseColor("#00000000"));
        selectNoDrawable.setCornerRadius(DensityUtils.dip2px(mContext, 18));
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, selectNoDrawable);
        mTvSkipCountDown.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * Creates the action button and its two FrameLayout wrappers and attaches them to parentView.
     * Placement comes from the type-5 item when it resolves to a corner; otherwise the button is
     * centered at the bottom, lifted above the custom bottom view when that view has been
     * measured.
     */
    private void setSplashActionView(ViewGroup parentView) {
        // If custom content exists but has not been measured yet, its height cannot be used for
        // the bottom padding, so the method returns without creating anything.
        if (mCustomBottomView != null && mCustomBottomView.getChildCount() > 0 && mCustomBottomView.getMeasuredHeight() == 0) {
            return;
        }
	    // The type-5 item controls both placement and behaviour: click mode 0 limits clicks to the
	    // action button, and a non-zero hide state suppresses the button.
	    AdCacheItem itemOffset = getItemOffsetByType(5);
	    if (itemOffset != null) {
	        onlyActionButtonClickable = itemOffset.getClickMode() == 0;
	    }
        if (itemOffset == null || (itemOffset != null && itemOffset.getHideState() == 0)) {
            mActionView = new Button(getContext());
            // The click is handled on ACTION_UP and reported with its coordinates and the
            // action-button code 104. Returning true consumes every event, so the Button's own
            // click handling never runs.
            mActionView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getX();
                        float y = event.getY();
                        touchHandler(x, y, 104);
                    }
                    return true;
                }
            });
            setActionView();
            FrameLayout parent = new FrameLayout(getContext());
            FrameLayout child = new FrameLayout(getContext());

            // When the item resolves to a corner, setOffset has already attached both wrappers,
            // and only the button itself is added below.
            if (!setOffset(itemOffset, parentView, parent, child)) {
                RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // An item with an unrecognised position still positions the button, but only
                // top-left with its offsets as padding; with no item at all the default is
                // bottom-centered.
                if (itemOffset != null) {
                    parentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    parentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    parentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    parentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                if (parentView.indexOfChild(parent) < 0) {
                    parentView.addView(parent, parentParams);
                } else {
                    parentView.updateViewLayout(parent, parentParams);
                }

                FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                if (itemOffset != null) {
                    mActionMarginLeft = DensityUtils.dip2px(mContext, itemOffset.getOffsetX());
                    mActionMarginTop = DensityUtils.dip2px(mContext, itemOffset.getOffsetY());
                    child.setPadding(mActionMarginLeft, mActionMarginTop, 0, 0);
                } else {
                    // Bottom padding example: if the custom view is measured at 200 px, the
                    // padding is 200 px plus the 34 dp half-screen margin, so the button sits
                    // above the custom area; with no measured custom view the 90 dp full-screen
                    // margin is used.
                    if (mCustomBottomView == null) {
                        child.setPadding(0, 0, 0, mActionMarginBottomFullScreen);
                    } else {
                        int customViewHeight = mCustomBottomView.getMeasuredHeight();
                        if (customViewHeight == 0) {
                            child.setPadding(0, 0, 0, mActionMarginBottomFullScreen);
                        } else {
                            child.setPadding(0, 0, 0, customViewHeight + mActionMarginBottomHalfScreen);
                        }
                    }
                }
                if (parent.indexOfChild(child) < 0) {
                    parent.addView(child, childParams);
                } else {
                    parent.updateViewLayout(child, childParams);
                }
            }
            // The button has a fixed size of 286 by 46 dp whichever placement branch was taken.
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                    DensityUtils.dip2px(mContext, 286), DensityUtils.dip2px(mContext, 46));
            if (child.indexOfChild(mActionView) < 0) {
                child.addView(mActionView, buttonParams);
            } else {
                child.updateViewLayout(mActionView, buttonParams);
            }
        }

    }

    /**
     * Wraps the placement so that any exception thrown during attach or the posted bottom-view
     * update is swallowed and the splash keeps running without an action button.
     */
    private void updateSplashActionView(ViewGroup parentView) {
        try {
            setSplashActionView(parentView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the whole view tree. A white vertical column holds materialsLay (weight 1) above
     * mCustomBottomView (weight 0, wrap height), so the creative fills whatever height the custom
     * view leaves. The overlay elements are then added to mainLayout, each in its offset corner or
     * at its default spot.
     */
    @Override
    protected View createLayout() {
        RelativeLayout mainLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout contentLay = new LinearLayout(mContext);
        contentLay.setOrientation(LinearLayout.VERTICAL);
        contentLay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mainLayout.addView(contentLay, params);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Weight 1 with the weight-0 bottom view below lets the creative take all the leftover
        // height once the custom view has been measured.
        contentParams.weight = 1;
        materialsLay = new RelativeLayout(mContext);
        contentLay.addView(materialsLay, contentParams);

        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts GONE; initADContentVivisible in the constructor decides between the image and the
        // video surface.
        mAdImg = new CenterCropGifView(mContext);
        mAdImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAdImg.setVisibility(View.GONE);
        materialsLay.addView(mAdImg, adLayoutParams);

        // The TextureView starts at 0 by 0 px.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                new ViewGroup.LayoutParams(0, 0));
        mSurfaceView = new TextureView(mContext);
        mSurfaceView.setVisibility(View.GONE);
        materialsLay.addView(mSurfaceView, videoParams);

        // Added after the creative, so the guide bar draws above it; createGuideBarLayout later
        // gives it its bottom alignment and height.
        RelativeLayout.LayoutParams guidParams = new RelativeLayout.LayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mGuideBarLayout = new LinearLayout(mContext);
        mGuideBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        mGuideBarLayout.setVisibility(GONE);
        materialsLay.addView(mGuideBarLayout, guidParams);

        LinearLayout.LayoutParams customParams = new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        customParams.weight = 0;
        mCustomBottomView = new FrameLayout(mContext);
        // The bottom area consumes every touch; it forwards an ACTION_UP to touchHandler with code
        // 103 only while bottom clicks are enabled, and otherwise swallows the touch.
        mCustomBottomView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();
                    if (isBottomClickable) {
                        touchHandler(x, y, 103);
                    }
                }
                return true;
            }
        });
        contentLay.addView(mCustomBottomView, customParams);

        ViewGroup wifiLoadedParentView = new FrameLayout(mContext);
        ViewGroup wifiLoadedChildView = new RelativeLayout(mContext);
        // Type 3 positions the WiFi label.
        AdCacheItem itemOffset = getItemOffsetByType(3);
        RelativeLayout.LayoutParams wifiLoadedParams = new RelativeLayout.LayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWifiLoadedView = new TextView(mContext);
        // On success the label goes into the child RelativeLayout inside the corner container;
        // otherwise it is added straight to mainLayout at the top-right, using margins instead of
        // padding.
        boolean isSetOffset = setOffset(itemOffset, mainLayout, wifiLoadedParentView, wifiLoadedChildView);
        // An item whose position is not 1 to 4 still contributes its offsets, here used as right
        // and top margins.
        if (!isSetOffset) {
            wifiLoadedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (itemOffset != null) {
                mWifiLoadedMarginRight = DensityUtils.dip2px(mContext, itemOffset.getOffsetX());
                mWifiLoadedMarginTop = DensityUtils.dip2px(mContext, itemOffset.getOffsetY());
            }
            wifiLoadedParams.rightMargin = mWifiLoadedMarginRight;
            wifiLoadedParams.topMargin = mWifiLoadedMarginTop;
        }

        mWifiLoadedView.setShadowLayer(1, 1, 1, Color.parseColor("#1A1A1A"));
        mWifiLoadedView.setMaxLines(1);
        mWifiLoadedView.setTextColor(Color.parseColor("#FFDCDCDC"));
        mWifiLoadedView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mWifiLoadedView.setText(WIFI_LOADED_TEXT);
        mWifiLoadedView.setVisibility(View.GONE);
        // The label starts GONE and is only shown from onStart when the creative is a video.
        if (!isSetOffset) {
            mainLayout.addView(mWifiLoadedView, wifiLoadedParams);
        } else {
            wifiLoadedChildView.addView(mWifiLoadedView, wifiLoadedParams);
        }

        ViewGroup tagParentView = new FrameLayout(mContext);
        ViewGroup tagChildView = new RelativeLayout(mContext);
        // Type 2 positions the ad tag.
        itemOffset = getItemOffsetByType(2);
        mTvTag = new TextView(mContext);
        isSetOffset = setOffset(itemOffset, mainLayout, tagParentView, tagChildView);
        if (!isSetOffset) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (itemOffset != null) {
                mTagMarginLeft = DensityUtils.dip2px(mContext, itemOffset.getOffsetX());
                mTagMarginTop = DensityUtils.dip2px(mContext, itemOffset.getOffsetY());
            }
            // The full-screen default puts the tag at the bottom-left; otherwise, or when an item
            // is given, it sits at the top-left with top and left padding.
            if (mIsFullScreen && itemOffset == null) {
                params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tagChildView.setPadding(mTagFullscreenMarginLeft, 0, 0, mTagFullscreenMarginBottom);
            } else {
                tagChildView.setPadding(mTagMarginLeft, mTagMarginTop, 0, 0);
            }
            // With no rules from an item, params1 stays rule-free in the not-full-screen branches,
            // and RelativeLayout then places the container at the top-left.
            mainLayout.addView(tagParentView, params1);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagParentView.addView(tagChildView, params2);
        }

        mTvTag.setShadowLayer(1, 1, 1, Color.parseColor("#1A1A1A"));
        mTvTag.setMaxLines(1);
        mTvTag.setTextColor(Color.parseColor("#FFDCDCDC"));
        mTvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mTvTag.setVisibility(View.GONE);
        tagChildView.addView(mTvTag);

        ViewGroup skipParentView = new FrameLayout(mContext);
        mSkipLay = new FrameLayout(mContext);
        // Type 1 positions the skip button; the default is the bottom-right corner with right and
        // bottom padding.
        itemOffset = getItemOffsetByType(1);
        isSetOffset = setOffset(itemOffset, mainLayout, skipParentView, mSkipLay);
        if (!isSetOffset) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mainLayout.addView(skipParentView, params1);
            if (itemOffset != null) {
                mSkipMarginRight = DensityUtils.dip2px(mContext, itemOffset.getOffsetX());
                mSkipMarginBottom = DensityUtils.dip2px(mContext, itemOffset.getOffsetY());
            }
            // Padding on mSkipLay, not a margin, is what keeps the button clear of the corner.
            mSkipLay.setPadding(0, 0, mSkipMarginRight, mSkipMarginBottom);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            skipParentView.addView(mSkipLay, params2);
        }
        // Hidden until showSkipBtn decides whether to show it.
        mSkipLay.setVisibility(GONE);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                new ViewGroup.LayoutParams(
                        DensityUtils.dip2px(mContext, 53.3f),
                        DensityUtils.dip2px(mContext, 25f)));
        mTvSkipCountDown = new TextView(mContext);
        mTvSkipCountDown.setGravity(Gravity.CENTER);
        mTvSkipCountDown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // A tap on the skip label ends the ad immediately with the skip reason, even though the
        // countdown runnable may still be pending.
        mTvSkipCountDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VADLog.i(TAG, "skip button is clicked");
                reportAdDismiss(VivoADConstants.DismissReason.SKIP_AD);
            }
        });
        mSkipLay.addView(mTvSkipCountDown, skipParams);
        setSkipColor();

        // The logo view is only created in full-screen mode, so setFullScreenLogoView relies on
        // this layout having been built full screen.
        if (mIsFullScreen) {
            mLogoView = new ImageView(getContext());
            // Unlike the other listeners, this one does not filter by action: every event of a
            // touch, including down and move, is forwarded with code 105 while bottom clicks are
            // enabled.
            mLogoView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                	float x = event.getX();
                    float y = event.getY();
                    if (isBottomClickable) {
                        touchHandler(x, y, 105);
                    }
                    return true;
                }
            });
            ViewGroup logoParentView = new FrameLayout(getContext());
            ViewGroup logoChildView = new FrameLayout(getContext());
            // Type 4 positions the logo; the default is the top-left with 24 dp padding, or the
            // item's offsets when its position is not a corner.
            AdCacheItem logoItemOffset = getItemOffsetByType(4);
            if (!setOffset(logoItemOffset, mainLayout, logoParentView, logoChildView)) {
                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                mainLayout.addView(logoParentView, logoParams);

                if (logoItemOffset != null) {
                    mLogoMarginLeft = DensityUtils.dip2px(mContext, logoItemOffset.getOffsetX());
                    mLogoMarginTop = DensityUtils.dip2px(mContext, logoItemOffset.getOffsetY());
                }
                logoChildView.setPadding(mLogoMarginLeft, mLogoMarginTop, 0, 0);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                logoParentView.addView(logoChildView, params2);
            }

            // This runs on both paths, because setOffset and the fallback each attach
            // logoChildView to the layout.
            logoChildView.addView(mLogoView);
        }
        return mainLayout;
    }

    /**
     * The view whose visibility is tracked: the whole materials area when a jump button is
     * present, otherwise the video surface or the image, whichever is in use.
     */
    @Override
    protected View getObservedView() {
        if (mHasJumpButton) {
            return materialsLay;
        }
        if (mIsMedia) {
            return mSurfaceView;
        }
        return mAdImg;
    }

    @Override
    protected boolean isAllowMultiClick() {
        // 开屏不允许重复点击
        return false;
    }

    /**
     * Callable from any thread; on the main thread it hides the overlays at once, otherwise it
     * posts the work to this view's queue.
     */
    public void hideOtherView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideOtherViewOnUiRunnable();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    hideOtherViewOnUiRunnable();
                }
            });
        }
    }

    /**
     * On attach it places the action button against the now-attached root. For a hot launch it
     * also hands the stored source to the player, which setMediaSource held back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSplashActionView(view);
        if (hotLauncher && mIsMedia) {
            if (mMPlayer != null) {
                mMPlayer.setMediaSource(mediaSource);
            }
        }
    }

    /**
     * Player completion is treated like the countdown running out.
     */
    @Override
    public void onComplete() {
        reportAdDismiss(VivoADConstants.DismissReason.COUNT_FINISH);
    }

    /**
     * Tears down the player and pending timers so nothing fires against a detached view. The
     * countdown runnable is removed only while the ad is still flagged as showing.
     */
    @Override
    protected void onDetachedFromWindow() {
        VADLog.w(TAG, "SplashADView detach,destroy Mplayer");
        if (mMPlayer != null) {
            mMPlayer.destroy();
        }
        if (mAdIsShowing) {
            mAdImg.removeCallbacks(mCountDownRunnable);
            VADLog.w(TAG, "detach before skip, remove runnable");
        }

        // The null token removes every queued message and callback, including any pending
        // PRE_N0TIFY.
        preNotifyHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Playback errors dismiss with the media-error reason, which also skips the player-end report
     * in reportAdDismiss.
     */
    @Override
    public void onError(String errorMsg) {
        VADLog.e(TAG, "play media error " + errorMsg);
        reportAdDismiss(VivoADConstants.DismissReason.MEDIA_ERROR);
    }

    /**
     * Called when playback begins. It records the start time, shows the WiFi label for video and
     * schedules the pre-notification relative to the video length.
     */
    @Override
    public void onStart() {
		mStartPlayTime = System.currentTimeMillis();
        if (mIsMedia) {
            mWifiLoadedView.setVisibility(View.VISIBLE);
        }
        if (mMPlayer != null) {
            // Delay example: a 5000 ms video with preNotifyTime 800 fires at 4200 ms. A negative
            // result is treated by Handler as no delay.
            preNotifyHandler.sendEmptyMessageDelayed(PRE_N0TIFY, mMPlayer.getDuration() - preNotifyTime);
        }
        reportAdPlayerStart();
    }

    /**
     * Common exit for every dismiss path: skip click, countdown end, completion and media error.
     * It freezes the image animation, reports how far the video got, frees the player and then
     * hands the reason to the base class.
     */
    @Override
    public void reportAdDismiss(VivoADConstants.DismissReason reason) {
		mAdImg.setPaused(true);
		// The end report pairs the player position with the elapsed wall time since onStart; for
		// example, a start 3200 ms ago gives playerEndTime 3200 even if playback stalled.
		if (mIsMedia && reason != VivoADConstants.DismissReason.MEDIA_ERROR) {
			int playerEndTime = (int) (System.currentTimeMillis() - mStartPlayTime);
			int currentPosition = 0;
			if (mMPlayer != null) {
				currentPosition = mMPlayer.getCurrentPosition();
			}
			reportAdPlayerEnd(currentPosition, playerEndTime);
		}
        // Destroying here and again on detach means the player must tolerate a second destroy
        // call.
        if (mIsMedia && mMPlayer != null) {
            mMPlayer.destroy();
        }
        VADLog.d(TAG, "SplashView reportAdDismiss");
        super.reportAdDismiss(reason);
    }

    /**
     * Marks the creative as a static picture both here and on the GIF view, so it is drawn as a
     * plain bitmap.
     */
    public void setADImage(Bitmap bitmap) {
        mIsStaticPic = true;
        mAdImg.setIsStatic(true);
        mAdImg.setImageBitmap(bitmap);
    }

    /**
     * Unlike the bitmap overload, this leaves the static and animated flags as they were.
     */
    public void setADImage(Drawable drawable) {
        mAdImg.setImageDrawable(drawable);
    }

    /**
     * An empty or null tag makes the tag INVISIBLE rather than GONE, so its container keeps its
     * size.
     */
    public void setADTag(String adTag) {
        if (TextUtils.isEmpty(adTag)) {
            mTvTag.setVisibility(INVISIBLE);
        } else {
            mTvTag.setVisibility(VISIBLE);
            mTvTag.setText(adTag);
        }
    }

    @Override
    public void setADViewEventListener(AdViewListener listener) {
        super.setADViewEventListener(listener);
    }

    /**
     * Null, empty or too-short titles leave the bar hidden; any failure while building the bar is
     * logged and the splash continues without it.
     */
    public void setAdGuideBarTag(String guideBarTitle) {
        if (TextUtils.isEmpty(guideBarTitle)) {
        } else {
            if (guideBarTitle.length() < DEFAULT_GUIDE_TEXT_MIN_LENGTH) {
            } else {
                try {
                    createGuideBarLayout(guideBarTitle);
                } catch (Exception e) {
                    VADLog.e(TAG, "add guide bar tag error : ", e);
                }
            }

        }
    }

    /**
     * For video only: on a background task it grabs the sync frame closest to 1 µs into the source
     * and shows it as the materials background behind the video surface. Any failure is silently
     * ignored, leaving no cover.
     */
    public void setCoverDrawable(final String dataSource) {
        VADLog.i(TAG, "setCoverDrawable");
        try {
            if (mIsMedia && materialsLay != null) {
                // Metadata extraction can be slow, so it runs off the UI thread; only the
                // background swap is posted back.
                TaskExecutor.submit(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        MediaMetadataRetriever mmr = null;
                        try {
                            mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(dataSource);
                            // getFrameAtTime takes microseconds; OPTION_CLOSEST_SYNC picks the
                            // nearest sync frame, which can be cheaper to decode than an exact
                            // frame.
                            Bitmap bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            final Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    materialsLay.setBackgroundDrawable(drawable);
                                }
                            });
                        } catch (Exception ignored) {
                        } finally {
                            if (mmr != null) {
                                try {
                                    mmr.release();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            VADLog.e(TAG, "setCoverDrawable error : ", e);
        }
        VADLog.i(TAG, "setCoverDrawable end");
    }

    /**
     * Installs the caller's view in the bottom area (ignored in full screen). After the next
     * layout pass it picks the skip style that contrasts with whatever lies behind the button and
     * repositions the action button above the new content.
     */
    public void setCustomSplashBottomView(View customView) {
        if (mIsFullScreen) {
            VOpenLog.d(SplashAdView.class.getSimpleName(), "fullScreen !!!");
            return;
        }
        if (null == customView) {
            // A null view is rejected up front so the bottom area is never left empty after
            // removeAllViews.
            throw new IllegalArgumentException("please check you customView is or null!");
        }
        mCustomBottomView.removeAllViews();
        mCustomBottomView.addView(customView);

        // Captured as final for the posted runnable; it decides which skip style comparison
        // applies.
        final AdCacheItem itemOffset2 = getItemOffsetByType(1);

        // Posting defers the checks until after a layout pass, so the heights and positions read
        // below are measured values rather than zeros.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no skip item, the skip button sits at its default bottom-right spot,
                    // and the outline style is used.
                    if (itemOffset2 == null) {
                        setSkipColor2();
                    } else {
                        if (itemOffset2 != null) {
                            if (mCustomBottomView == null || mTvSkipCountDown == null || mSkipLay == null) {
                                setSkipColor();
                            } else {
                                int marginBottom = DensityUtils.dip2px(mContext, itemOffset2.getOffsetY());
                                // Bottom corners: if the custom view is taller than the bottom
                                // offset plus the button height, for example 300 px against 100 +
                                // 60, the button lies over the custom area and gets the outline
                                // style.
                                if (itemOffset2.getPosition() == 3 || itemOffset2.getPosition() == 4) {
                                    if (mCustomBottomView.getHeight() > marginBottom + mTvSkipCountDown.getHeight()) {
                                        setSkipColor2();
                                    } else {
                                        setSkipColor();
                                    }
                                } else if (itemOffset2.getPosition() == 1 || itemOffset2.getPosition() == 2) {
                                    // Top corners: if the custom view starts at or below the
                                    // button's top edge, the button is over the creative and keeps
                                    // the default style.
                                    if (mCustomBottomView.getY() >= mSkipLay.getBottom() - mTvSkipCountDown.getHeight()) {
                                        setSkipColor();
                                    } else {
                                        setSkipColor2();
                                    }
                                }
                            }
                        } else {
                            setSkipColor();
                        }
                    }
                    // Re-run after the post because the custom view's measured height is now
                    // available for the action button padding.
                    updateSplashActionView(view);
                } catch (Exception e) {
                    VOpenLog.w(TAG, "" + e.getMessage());
                }
            }
        });
        VADLog.e(SplashAdView.class.getSimpleName(), "Create BottomView  from CustomView !!!");
    }

    /**
     * A bitmap takes precedence over a drawable; if both are null the logo keeps its current
     * visibility and image.
     */
    public void setFullScreenLogoView(Bitmap bitmap, Drawable drawable) {
        if (bitmap != null) {
            mLogoView.setVisibility(View.VISIBLE);
            mLogoView.setImageBitmap(bitmap);
        } else if (drawable != null) {
            mLogoView.setVisibility(View.VISIBLE);
            mLogoView.setImageDrawable(drawable);
        }

    }

    /**
     * Switches the GIF view to animated mode before loading the bytes; a loading failure
     * propagates to the caller.
     */
    public void setGifBytes(byte[] bytes) throws Exception {
        mIsStaticPic = false;
        mAdImg.setIsStatic(false);
        mAdImg.setMovieResource(bytes);
    }

    /**
     * Must be set before setMediaSource, which reads this flag to choose between starting now and
     * deferring to attach.
     */
    public void setHotLauncher(boolean hotLauncher) {
        this.hotLauncher = hotLauncher;
    }

    /**
     * The URL is always stored, but it reaches the player here only for a cold launch of a video
     * creative; a hot launch waits for onAttachedToWindow.
     */
    public void setMediaSource(String url) {
        mediaSource = url;
        if (!hotLauncher && mIsMedia && mMPlayer != null) {
            mMPlayer.setMediaSource(url);
        }
    }

    /**
     * Milliseconds subtracted from the ad end time when the pre-notification is scheduled; it must
     * be set before showSkipBtn or onStart schedules that message.
     */
    public void setPreNotifyTime(long preNotifyTime) {
        this.preNotifyTime = preNotifyTime;
    }

    /**
     * Seconds; it only feeds the value passed to preNotify.
     */
    public void setShowTime(int showTime) {
        mShowTime = showTime;
    }

    /**
     * Starts the countdown whether or not the button is shown, so the ad still dismisses on time
     * when the skip button is hidden.
     */
    public void showSkipBtn(int countDown, boolean isShow) {
        VADLog.i(TAG, "skip Buttion show succ, count down = " + countDown);
        if (isShow) {
            mSkipLay.setVisibility(View.VISIBLE);
        } else {
            mSkipLay.setVisibility(View.GONE);
        }
        this.mCountDown = countDown;
        mTvSkipCountDown.setText(String.format(SKIP_TEXT, countDown));
        // The first tick is one second out; calling this twice would run two countdown loops
        // against the same counter.
        mAdImg.postDelayed(mCountDownRunnable, 1000);
        // Pre-notification example: a countdown of 5 with preNotifyTime 500 fires at 4500 ms; the
        // firstNotify flag ignores whichever of this and the onStart message arrives second.
        preNotifyHandler.sendEmptyMessageDelayed(PRE_N0TIFY, countDown * 1000 - preNotifyTime);
    }
}
