/*
 * Renders the basic-information strip of a resource preview page: price, size, download and
 * comment counts, rating, font type, gold-coin exchange, the collect (favourite) toggle, the
 * update button and the try-out button with its countdown. onFinishInflate binds the child views
 * and adapts sizes for fold, pad and phone layouts. The host then feeds data through initData and
 * the set/show methods, which share state such as mThemeItem, mResType, mResId and the
 * caller-owned mIsTryUsing flag. A tap on the collect view notifies the Listener.
 * handleCollectClick sends the toggled state to a CollectManager, whose callback redraws the count
 * and icon through setCollectViewState. Try-out state is recomputed from the current and try-use
 * ids, a CountDownTimer shows the remaining trial time, and two tip bubbles are recorded in
 * SharedPreferences once shown.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.BusinessAbilityHelper;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResNotificationMgr;
import app.download2.ResNotificationSender;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.format.DrawableLoader;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;
import app.task.FontSizeUtils;
import app.tips.LorvoVioWindow;

import ffpm.FFPMHelper;

import fontsymbol.FontSymbolSupport;

import point.report.ReportManager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.CollectViewCallback;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.VGridRelativeLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every view field is bound in onFinishInflate, so the public setters assume inflation has
 * finished; most dereference their views without a null check.
 */
public class ResPreviewBasicInfoLayout extends VGridRelativeLayout {
    /**
     * These describe the dynamic symbol icon, but setDynamicSymbolsIcon passes the same values
     * (weight 500, 24 sp) as literals.
     */
    private static final int SYMBOL_FONT_SIZE = 24;
    private static final int SYMBOL_FONT_WEIGHT = 500;
    private static final String TAG = "ResPreviewBasicInfoLayout";
    private LinearLayout mCollectView;
    private TrialFunctionView mUpdateIcon;
    private TrialFunctionView mTryOutIcon;
    private CollectManager mCollectManager;
    private Drawable mCollectDefaultDrawable;
    private Drawable mCollectedDrawable;
    private Context mContext;
    private CountDownTimer mCountDownTimer;
    private TextView mDownloadCountView;
    private LinearLayout mBasicInfoLayout;
    private RelativeLayout mExchangeLayout;
    private LinearLayout mExchangeNow;
    private View.OnClickListener mExchangeListener;
    private ResPreviewPriceInfoLayout mPriceLayout;
    private RatingBarView mRatingBarView;
    private ThemeItem mThemeItem;
    private VLorvoVioWindowUtilsView mLorvoVio;
    private LorvoVioWindow mTryUseLorvoVio;
    private LinearLayout mTryOutLayout;
    private LinearLayout mUpdateLayout;
    private MarqueeTextView mTryOutText;
    private MarqueeTextView mUpdateText;
    private TextView mPreviewComment;
    private TextView mSizeView;
    private TextView mTypeView;
    private View mUtilsLayout;
    private LinearLayout mVipBuyTypeLayout;
    private MarqueeTextView mTvGoldExchangeVaTips;
    private TextView mTvGoldExchangeValue;
    private Listener mListener;
    private String mResId;
    /**
     * Passed into the try-out and update icon drawables as a flag; it is set from the
     * mIsTryuseFlag argument of either initData overload.
     */
    private boolean mClockFromSetting;
    /**
     * Resource type code used to pick behaviour in several places (for example 105 and 12 in
     * setCollectViewVisible, 4 in setBasicInfoLayoutVisible); it defaults to 1 in the constructor.
     */
    private int mResType;
    private String mPkgId;
    private boolean mIsInnerRes;
    /**
     * Set to true whenever setCollectViewState draws the uncollected state, including the first
     * draw; neddReportResult combines it with the current selection.
     */
    private boolean mCancelCollect;
    /**
     * Server-side collect count, clamped to be at least 0 by setCollectionNum; the displayed
     * number is derived from it and mOriginalCollect rather than written back.
     */
    private long mCollectionNum;
    private boolean mDiscount;
    private boolean mFree;
    private boolean mHasPayed;
    /**
     * Cached result of inIntervalTime() taken each time the collect view is shown; it selects the
     * campaign branch of setCollectViewState.
     */
    private boolean mInIntervalTime;
    /**
     * Collect state as first received from the caller (only when not from cache); the displayed
     * count adds or subtracts one relative to it.
     */
    private boolean mOriginalCollect;
    /**
     * When true, setCollectViewState leaves the collect count text untouched and the collect guide
     * is suppressed.
     */
    private boolean mUseCache;
    /**
     * List type stored by the three-argument setPrice; a value of 15 hides the price layout in
     * priceLayoutVisibility.
     */
    private int mListType;
    private String mUpdatedLabel;

    /**
     * Shared with the owner through setIsTryUsing and never created here; onResume,
     * setUpResourceTrial, onResTryuseEvent and the timer's onTick all dereference it, so
     * setIsTryUsing must be called first.
     */
    private AtomicBoolean mIsTryUsing;
    /**
     * Holds the collected flag passed to setCollectViewVisible; the first collect tap after it was
     * true clears it instead of hiding the collecting-bubbles text.
     */
    private boolean bubbleCollected;

    /**
     * Callbacks to the host screen; onCollectSelect is invoked from the collect view's click
     * listener, which requires setCallbacks to have supplied a listener beforehand.
     */
    public interface Listener {
        void onAuthorSelecet();
        void onCollectSelect();
    }

    /**
     * Empty body, so no grid attributes are read by this layout.
     */
    public void gridAttrParse(AttributeSet attrs, int mode, int orientation) {}

    /**
     * Resets every field to its default and stores the context; views stay null until
     * onFinishInflate runs.
     */
    public ResPreviewBasicInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = null;
        this.mTypeView = null;
        this.mDownloadCountView = null;
        this.mSizeView = null;
        this.mRatingBarView = null;
        this.mCollectView = null;
        this.mListener = null;
        this.mCollectManager = null;
        this.mThemeItem = null;
        this.mUpdatedLabel = "";
        this.mResType = 1;
        this.mResId = null;
        this.mClockFromSetting = false;
        this.mCancelCollect = false;
        this.mCollectionNum = 0;
        this.mDiscount = false;
        this.mFree = false;
        this.mHasPayed = false;
        this.mOriginalCollect = false;
        this.mUseCache = false;
        this.mPkgId = null;
        this.mIsInnerRes = false;
        initData(context);
    }

    /**
     * Stores the context used later for resources and colours, and clears the updated label.
     */
    private void initData(Context context) {
        this.mContext = context;
        this.mUpdatedLabel = "";
    }

    /**
     * Turns a price string in minor units into display text. The divisor is 100 at home and 1000
     * overseas. Domestic "1200" gives 12 in the placeholder string, "1250" gives 12.5. Overseas
     * "1500" gives the currency symbol followed by 1.5. "0" gives the free label unless
     * showfreeWithZero is set, and a negative value gives the default price text. The forComments
     * argument is not read.
     */
    private String getPriceString(String price, boolean forComments, boolean showfreeWithZero) {
        String priceString;
        int priceValue = NumberUtils.parseInt(price);
        if (priceValue > 0 || showfreeWithZero) {
            boolean isOverseas = ThemeUtils.isOverseas();
            // Whole units are formatted as an integer so no trailing decimals appear; other values
            // go through the double overload.
            if (priceValue % (isOverseas ? 1000 : 100) == 0) {
                String languageNumString = ThemeUtils.getLanguageNumStr(priceValue / (isOverseas ? 1000 : 100));
                priceString = isOverseas ? ThemeUtils.getCurrencySymbol() + languageNumString : getContext().getString(R.string.placeholder, languageNumString);
            } else {
                String languageNumString2 = ThemeUtils.getLanguageNumStr(((double) priceValue) / (isOverseas ? 1000.0d : 100.0d));
                priceString = isOverseas ? ThemeUtils.getCurrencySymbol() + languageNumString2 : getContext().getString(R.string.placeholder, languageNumString2);
            }
        } else if (priceValue == 0) {
            priceString = getContext().getString(R.string.payment_free);
        } else {
            priceString = getContext().getString(R.string.default_prize);
        }
        return priceString;
    }

    /**
     * Returns the full line height of the text plus vertical padding. Font-metrics ascent is
     * negative, so descent minus ascent is the glyph height. A null view yields 0.
     */
    private float getTextHeight(TextView textView) {
        if (textView == null) {
            return 0.0f;
        }
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        return (fontMetrics.descent - fontMetrics.ascent) + ((float) textView.getPaddingTop()) + ((float) textView.getPaddingBottom());
    }

    /**
     * Binds every child view, then applies typefaces, font-size limits and per-form-factor sizing.
     * The three branches on foldAble, pad and otherwise are exclusive. The later pad/fold and
     * non-phone blocks add further adjustments on top of whichever branch ran.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mExchangeLayout = (RelativeLayout) findViewById(R.id.res_gold_exchange_layout);
        this.mTvGoldExchangeValue = (TextView) findViewById(R.id.tv_gold_exchange_value);
        this.mTvGoldExchangeVaTips = (MarqueeTextView) findViewById(R.id.tv_gold_exchange_tips);
        // Selecting the marquee text view is what lets it scroll when the tip is longer than its
        // width.
        this.mTvGoldExchangeVaTips.setSelected(true);
        this.mTvGoldExchangeVaTips.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoldExchangeFreeStrId());
        this.mExchangeNow = (LinearLayout) findViewById(R.id.tv_gold_exchange_now);
        this.mVipBuyTypeLayout = (LinearLayout) findViewById(R.id.vip_buy_type_layout);
        this.mTypeView = (TextView) findViewById(R.id.preview_fonttype);
        this.mDownloadCountView = (TextView) findViewById(R.id.preview_download);
        this.mUpdateLayout = (LinearLayout) findViewById(R.id.update_ll);
        this.mUpdateIcon = (TrialFunctionView) findViewById(R.id.update_icon);
        this.mUpdateText = (MarqueeTextView) findViewById(R.id.tv_update_text);
        this.mUpdateText.setFocused(true);
        FontSizeUtils.resetFontsizeIfneeded(getContext(),this.mUpdateText, 4);
        this.mTryOutLayout = (LinearLayout) findViewById(R.id.try_out_ll);
        this.mTryOutIcon = (TrialFunctionView) findViewById(R.id.try_out_icon);
        this.mTryOutText = (MarqueeTextView) findViewById(R.id.tv_try_out_text);
        this.mTryOutText.setFocused(true);
        FontSizeUtils.resetFontsizeIfneeded(getContext(),this.mTryOutText, 4);
        TypefaceUtils.setTypeface(this.mDownloadCountView, 55);
        TypefaceUtils.setTypeface(this.mTryOutText, 65);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.mDownloadCountView, 6);
        this.mSizeView = (TextView) findViewById(R.id.preview_size);
        TypefaceUtils.setTypeface(this.mSizeView, 55);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.mSizeView, 6);
        this.mCollectView = (LinearLayout) findViewById(R.id.layout_collect);
        this.mUtilsLayout = findViewById(R.id.utils_layout);
        TextView mCollectText = (TextView) findViewById(R.id.collect_text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(),  mCollectText, 4);
        mCollectText.setTextSize(0, this.mContext.getResources().getDimensionPixelSize(R.dimen.text_11_sp));
        TypefaceUtils.setTypeface(mCollectText, 70);
        this.mBasicInfoLayout = (LinearLayout) findViewById(R.id.basic_info_layout);
        this.mRatingBarView = (RatingBarView) findViewById(R.id.preview_ratingbarview);
        this.mPreviewComment = (TextView) findViewById(R.id.preview_comment);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), this.mPreviewComment, 6);
        this.mRatingBarView.setRatingBarStyle(1);
        this.mRatingBarView.setRatingTextSize(1);
        this.mPriceLayout = (ResPreviewPriceInfoLayout) findViewById(R.id.basicinfo_price_layout);

        // Applies the night-mode treatment to the redeem label inside the exchange button.
        ThemeUtils.setNightMode((TextView) this.mExchangeNow.findViewById(R.id.tv_redeem_now), 0);

        // Overseas builds never show collect, rating or font type; updateFontTypeIfNeed and
        // setCollectViewVisible repeat the overseas check, so later calls do not show them again.
        if (ThemeUtils.isOverseas()) {
            this.mCollectView.setVisibility(GONE);
            this.mRatingBarView.setVisibility(GONE);
            this.mTypeView.setVisibility(GONE);
        }
        // Both collect drawables must exist before the fold branch below assigns the default one
        // to the icon.
        initCollectedDrawable();
        initCollectedDrawableDefault();
        ImageView collectView = findViewById(R.id.collect_icon);
        // Foldable devices get a 24dp collect icon, a 24dp end margin on the utils layout and a
        // collect label capped at 48dp wide that wraps its content.
        if (FoldScreenUtils.foldAble) {
            ViewGroup.MarginLayoutParams utilsMarginParams = (ViewGroup.MarginLayoutParams) mUtilsLayout.getLayoutParams();
            utilsMarginParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_24));
            mUtilsLayout.setLayoutParams(utilsMarginParams);
            collectView.setImageDrawable(mCollectDefaultDrawable);
            ViewGroup.LayoutParams layoutParams = collectView.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.margin_24);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_24);
            collectView.setLayoutParams(layoutParams);
            mCollectText.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.margin_48));
            ViewGroup.LayoutParams textLayoutParams = mCollectText.getLayoutParams();
            textLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mCollectText.setLayoutParams(textLayoutParams);
        } else if(CommonUtils2.getInstance().isPad()){
            ViewGroup.LayoutParams layoutParams = collectView.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.margin_24);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_24);
            collectView.setLayoutParams(layoutParams);
        } else {
            // The comment count opens the comment screen only on this branch, that is on neither
            // foldable nor pad. A disconnected network shows a toast instead, and nothing happens
            // until a ThemeItem has been supplied.
            this.mPreviewComment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    if (ResPreviewBasicInfoLayout.this.mThemeItem != null) {
                        // Category 12 is reported with its own preview-button event (action 3);
                        // every other category is reported as a comment-button click with its id
                        // and name.
                        if (ResPreviewBasicInfoLayout.this.mThemeItem.getCategory()==12){
                            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(ResPreviewBasicInfoLayout.this.mThemeItem,3);
                        }else{
                            VivoDataReporter.getInstance().reportCommitBtnClick(ResPreviewBasicInfoLayout.this.mThemeItem.getCategory(),ResPreviewBasicInfoLayout.this.mThemeItem.getResId(),ResPreviewBasicInfoLayout.this.mThemeItem.getName());
                        }
                        ResPreviewBasicInfoLayout.this.startCommentActivity();
                        VivoDataReporter.getInstance().reportPreviewCommentClick(ResPreviewBasicInfoLayout.this.mThemeItem);
                    }
                }
            });
        }
        // Pad and fold hide the gold exchange entry and may auto-size icons when dynamic font
        // symbols are active; setExchangeLayout keeps it hidden on these devices as well.
        if(CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()){
            this.mExchangeLayout.setVisibility(GONE);
            setIconSize(collectView);
            setIconSize(mTryOutIcon);
            resetCollectLayout(mCollectText, collectView);
        }

        // Posted so that it runs after the first layout pass; when indent support is reported, the
        // side spacing of the utils, info and VIP layouts is dropped to zero.
        if (!CommonUtils2.getInstance().isPhoneOrFlip()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isSystemIndentSupport()) {
                        VViewUtils.setMarginEnd(mUtilsLayout, 0);
                        VViewUtils.setPaddingRelativeStartEnd(mBasicInfoLayout, 0, 0);
                        VViewUtils.setMarginStart(mVipBuyTypeLayout, 0);
                    }
                }
            });
        }

        // Pads on this OS version also cap the collect label at 48dp with wrap-content width,
        // matching the foldable branch above.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPad()) {
            mCollectText.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.margin_48));
            ViewGroup.LayoutParams layoutParams = mCollectText.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mCollectText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Auto-sizes an icon with an upper bound of 32dp, only when dynamic font symbols are supported
     * and enabled on this OS version. Failures from the sizing call are logged rather than thrown.
     */
    @SuppressLint("WrongConstant")
    private void setIconSize(View icon) {
        if (icon != null && mContext != null && FontSymbolSupport.isSupported() && OsVersionUtils.isSystemRom16Version() && FontSymbolSupport.getInstance().isEnabled()) {
            try {
                int maximumIconSize = mContext.getResources().getDimensionPixelSize(R.dimen.margin_32);
                VViewUtils.viewAutoSize(icon, maximumIconSize, maximumIconSize, 4);
            } catch (Exception e) {
                ThemeLog.e("ResPreviewBasicInfoLayout", "setSize", e);
            }
        }
    }

    /**
     * With font symbols active, only the label and container top margins change. Otherwise, on
     * fold devices, the icon grows to 32dp with 4dp padding. The minimum height of the utils area
     * is recomputed in both cases.
     */
    private void resetCollectLayout(TextView mCollectText, ImageView collectView) {
        if (mContext == null){
            return;
        }
        if (FontSymbolSupport.isSupported() && OsVersionUtils.isSystemRom16Version() && FontSymbolSupport.getInstance().isEnabled()) {
            VViewUtils.setMarginTop(mCollectText, mContext.getResources().getDimensionPixelSize(R.dimen.margin_2));
            VViewUtils.setMarginTop(mCollectView, mContext.getResources().getDimensionPixelSize(R.dimen.margin_16));
        } else if (CommonUtils2.getInstance().isFold()) {
            if (collectView != null) {
                ViewGroup.LayoutParams layoutParams = collectView.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.margin_32);
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.margin_32);
                collectView.setLayoutParams(layoutParams);

                VViewUtils.setPadding(collectView, mContext.getResources().getDimensionPixelSize(R.dimen.margin_4));
                VViewUtils.setMarginTop(mCollectText, mContext.getResources().getDimensionPixelSize(R.dimen.margin_2));
                VViewUtils.setMarginTop(mCollectView, mContext.getResources().getDimensionPixelSize(R.dimen.margin_16));
            }
        }
        // Runs last so that it reads the icon height as just set above.
        setMinHeight(mCollectText, collectView);
    }

    /**
     * Gives the utils area room for icon plus label on non-phone devices. Fold adds 21dp and the
     * text size; pad adds 27dp and the full text height from getTextHeight. For example, a 32dp
     * icon plus 21dp plus an 11sp label on fold.
     */
    private void setMinHeight(TextView mCollectText, ImageView collectView) {
        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
            return;
        }
        if(collectView == null || collectView.getLayoutParams() == null){
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            VViewUtils.setMinimumHeight(this.mUtilsLayout, (int) (((float) (collectView.getLayoutParams().height + this.getResources().getDimensionPixelSize(R.dimen.margin_21)) + mCollectText.getTextSize())));
        } else if (CommonUtils2.getInstance().isPad()) {
            VViewUtils.setMinimumHeight(this.mUtilsLayout,
                    (int) (collectView.getLayoutParams().height +
                            this.getResources().getDimensionPixelSize(R.dimen.margin_27) +
                            this.getTextHeight(mCollectText)));
        }
    }

    /**
     * The default collect drawable is dropped in onDetachedFromWindow, so it is reloaded each time
     * the view is attached again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initCollectedDrawableDefault();
    }

    /**
     * Loads the collected icon only if none is cached, and mutates it so that the colour filter in
     * updateCollectedDrawable affects only this copy. Pad and foldable share the fold icon; phones
     * use the special-like icon.
     */
    @SuppressLint("WrongConstant")
    private void initCollectedDrawable() {
        Context context = getContext();
        if (context != null && mCollectedDrawable == null) {
            if (CommonUtils2.getInstance().isPad()) {
                mCollectedDrawable = context.getDrawable(R.drawable.ic_res_preview_collect_selected_fold).mutate();
            } else {
                if (FoldScreenUtils.foldAble) {
                    mCollectedDrawable = context.getDrawable(R.drawable.ic_res_preview_collect_selected_fold).mutate();
                } else {
                    mCollectedDrawable = context.getDrawable(R.drawable.icon_special_like_selected).mutate();
                }
            }
        }
        // Runs even when the drawable was already cached, so a ThemeItem set after inflation can
        // still tint it.
        updateCollectedDrawable();
    }

    /**
     * Always reloads, unlike initCollectedDrawable, replacing any symbol drawable that
     * setCollectViewState had stored.
     */
    private void initCollectedDrawableDefault() {
        if (FoldScreenUtils.foldAble || CommonUtils2.getInstance().isPad()) {
            mCollectDefaultDrawable = DrawableLoader.getDrawable(ThemeApp.getInstance(), R.drawable.ic_res_preview_collect_unselect_fold);
        } else {
            mCollectDefaultDrawable = DrawableLoader.getDrawable(ThemeApp.getInstance(), R.drawable.ic_preview_icon_special_like_normal);
        }
    }

    /**
     * In landscape, a visible collect guide bubble is re-checked 150 ms after the change, once the
     * new layout has settled.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(FoldUtils.isScreenLandscape(mContext)){
            if(mLorvoVio != null && mLorvoVio.isShowing() && mCollectView != null){
                findViewById(R.id.layout_collect).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mCollectView.getLocationInWindow(location);
                        Rect location2 = new Rect();
                        mCollectView.getRootView().getWindowVisibleDisplayFrame(location2);
                        // If any part of the collect view is still on screen, the bubble is
                        // re-anchored to it; otherwise it is dismissed.
                        if(mCollectView.getGlobalVisibleRect(location2)){
                            mLorvoVio.updatePopupAdaptive(mCollectView,0,0);
                        }else{
                            mLorvoVio.dismiss();
                        }
                    }
                },150);
            }
        }
    }

    /**
     * The zListResource argument is not stored, and unlike the other overload this one leaves
     * mThemeItem unchanged.
     */
    public void initData(String id, int i, boolean mIsTryuseFlag, boolean zListResource, String mPkgId, boolean mIsInnerRes) {
        this.mResId = id;
        this.mPkgId = mPkgId;
        this.mResType = i;
        this.mClockFromSetting = mIsTryuseFlag;
        this.mIsInnerRes = mIsInnerRes;
    }

    /**
     * Supplies the ThemeItem that the collect, try-out, comment and VIP methods read; most of them
     * dereference it without a null check.
     */
    public void initData(String id, int i, boolean mIsTryuseFlag, ThemeItem themeItem) {
        this.mResId = id;
        this.mResType = i;
        this.mClockFromSetting = mIsTryuseFlag;
        this.mThemeItem = themeItem;
    }

    /**
     * Shows the collect guide bubble once per account, and only after the try-out bubble has been
     * recorded as shown. It is also suppressed for free, discounted, campaign, already collected,
     * cached or paid items. Passing false dismisses any guide bubble. Pads never show it.
     */
    public void setCollectionGuideVisibility(boolean collectionGuideVisible){
        if(CommonUtils2.getInstance().isPad()) return;
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        boolean show = SharedPrefUtils.getBooleanSpValue(openId + "_collection_guide_has_shown", false);
        boolean hasLogin = BusinessAbilityHelper.isLogin();
        // The preference is keyed by the account's openid, so each signed-in account sees the
        // guide once; it is written only after the bubble has been requested.
        if(SharedPrefUtils.getBooleanSpValue("try_use_bubble_shown",false) && collectionGuideVisible){
            if (!show && hasLogin) {
                if(mFree || mDiscount || mInIntervalTime || mCollectView.isSelected() || mUseCache || mHasPayed) return;
                showCollectBubble(getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getCollectGuideStrId()));
                SharedPrefUtils.putBooleanSPValue(openId + "_collection_guide_has_shown", true);
            }
            return;
        }
        if (!collectionGuideVisible) {
            if(mLorvoVio != null) mLorvoVio.dismiss();
            return;
        }
    }

    /**
     * Stores the flags that setCollectionGuideVisibility checks; call this before it for the
     * suppression to take effect.
     */
    public void setCollectionGuideState(boolean free, boolean discount, boolean hasPayed) {
        mFree = free;
        mDiscount = discount;
        mHasPayed = hasPayed;
    }

    public void setSize(String sizeStr) {
        setSize(sizeStr, true);
    }

    /**
     * A digits-only size goes through getFileSizeStr. A string with M has every M replaced, so
     * "12M" becomes "12MB". Null or empty shows blank text.
     */
    public void setSize(String sizeStr, boolean shown) {
        if (!shown) {
            this.mSizeView.setVisibility(8);
            return;
        }
        this.mSizeView.setVisibility(0);
        if (!TextUtils.isEmpty(sizeStr) && TextUtils.isDigitsOnly(sizeStr)) {
            sizeStr = ThemeUtils.getFileSizeStr(sizeStr);
        } else if (!TextUtils.isEmpty(sizeStr)) {
            if (sizeStr.endsWith("M")) {
                sizeStr = sizeStr.replace("M", "MB");
            }
        } else {
            sizeStr = "";
        }
        this.mSizeView.setText(sizeStr);
    }

    /**
     * Sets the drawable above the text at its minimum size with no padding; a null view or
     * drawable is ignored.
     */
    private void setDrawableTop(TextView textView, Drawable drawable) {
        if (textView != null) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, drawable, null, null);
                textView.setCompoundDrawablePadding(0);
            }
        }
    }

    /**
     * Uses 4dp of padding between the text and the drawable on its right.
     */
    private void setDrawableRight(TextView textView, Drawable drawable) {
        setDrawableRight(textView, drawable, (int) getResources().getDimension(R.dimen.margin_4));
    }

    private void setDrawableRight(TextView textView, Drawable drawable, int padding) {
        if (!(textView == null || drawable == null)) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Shows the gold exchange entry with the price as plain text when the price is positive, the
     * account is not a child account, and the device is neither pad nor fold. If shown is true but
     * those checks fail, the visibility is left unchanged.
     */
    public void setExchangeLayout(int price, boolean shown) {
        if (!shown) {
            this.mExchangeLayout.setVisibility(8);
        } else if (price > 0 && !BusinessAbilityHelper.isLoginIsChildren() && !CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
            this.mExchangeLayout.setVisibility(0);
            this.mTvGoldExchangeValue.setText(String.valueOf(price));
            // The click listener is attached only if setExchangeListener was called before this.
            if (this.mExchangeListener != null) {
                this.mExchangeNow.setOnClickListener(this.mExchangeListener);
            }
        }
    }

    /**
     * A digits-only count is parsed as a long and formatted for the current locale; anything else
     * shows the download label with an empty number.
     */
    public void setDownloadCount(String count, boolean shown) {
        if (!shown) {
            this.mDownloadCountView.setVisibility(8);
            return;
        }
        this.mDownloadCountView.setVisibility(0);
        if (!TextUtils.isEmpty(count) && TextUtils.isDigitsOnly(count)) {
            count = PriceFormatUtils.formatDownloadNum(NumberUtils.parseLong(count), ThemeUtils.sLocale);
        } else {
            count = "";
        }
        this.mDownloadCountView.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDownloadNumsStr(count));
    }

    /**
     * Pad and fold never show the comment count. Elsewhere it is tinted with colour A derived from
     * the item's colour interval, or the default interval when the item or its interval is
     * missing.
     */
    public void setCommentCount(int count, boolean shown) {
        if (shown && !CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
            String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
            if (this.mThemeItem != null && !TextUtils.isEmpty(this.mThemeItem.getColorInterval())) {
                colorInterval = this.mThemeItem.getColorInterval();
            }
            this.mPreviewComment.setTextColor(ThemeColorUtils.newInstance().getHSBColourA(colorInterval));
            this.mPreviewComment.setVisibility(View.VISIBLE);
            String countStr = PriceFormatUtils.formatDownloadNum(count, ThemeUtils.sLocale);
            this.mPreviewComment.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getCommentNumStr(countStr));
            return;
        }
        this.mPreviewComment.setVisibility(View.GONE);
    }

    /**
     * When shown, the rating defaults to 5.0 for empty input or any parse exception. The
     * visibility is only changed when hiding.
     */
    public void setRatingBarScore(String score, boolean shown) {
        if (shown) {
            float rating = 5.0f;
            if (!TextUtils.isEmpty(score)) {
                try {
                    rating = NumberUtils.parseFloat(score);
                } catch (Exception e) {
                }
            }
            this.mRatingBarView.setRatingProgress(rating);
            return;
        }
        this.mRatingBarView.setVisibility(8);
    }

    /**
     * A count of zero shows the plain collect label instead of "0"; any other value is formatted
     * for the locale.
     */
    private void setCollectTextView(TextView textView, long collectNum) {
        if (textView != null) {
            if (collectNum == 0) {
                textView.setText(ThemeApp.getInstance().getString(R.string.str_collect));
            } else {
                textView.setText(PriceFormatUtils.formatCollectNum(collectNum, ThemeUtils.sLocale));
            }
        }
    }

    /**
     * Does nothing without the price layout. For type 105 or official downloads, the price shows
     * only while the network is connected; other items show it unless they are built-in resources.
     * The themeItem must be non-null.
     */
    @SuppressLint("WrongConstant")
    public void setPrice(ThemeItem themeItem, boolean shown, boolean needForcedVisible) {
        if (this.mPriceLayout != null) {
            if (this.mResType == 105 || themeItem.isDownloadByOfficial()) {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    priceLayoutVisibility(themeItem, shown, needForcedVisible);
                } else {
                    priceLayoutGone();
                }
            } else if (!themeItem.getIsInnerRes()) {
                priceLayoutVisibility(themeItem, shown, needForcedVisible);
            } else {
                priceLayoutGone();
            }
        }
    }

    /**
     * Hides the price and moves the info layout up to a 16dp top margin to close the gap.
     */
    private void priceLayoutGone() {
        this.mPriceLayout.setVisibility(8);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mBasicInfoLayout.getLayoutParams();
        layoutParams.topMargin = this.mContext.getResources().getDimensionPixelOffset(R.dimen.margin_16);
        this.mBasicInfoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Even when hidden for category 105, built-in resources or list type 15, the price layout
     * still receives updateView with the item.
     */
    @SuppressLint("WrongConstant")
    private void priceLayoutVisibility(ThemeItem themeItem, boolean shown, boolean needForcedVisible) {
        this.mPriceLayout.setVisibility((themeItem.getCategory() == 105 || themeItem.getIsInnerRes() || this.mListType == 15) ? 8 : 0);
        this.mPriceLayout.updateView(themeItem, shown, needForcedVisible);
    }

    /**
     * Font-making mode: hides the price and download count, shows the size and applies the same
     * 16dp top margin as priceLayoutGone.
     */
    public void setMakeFontVisible() {
        if (this.mPriceLayout != null) {
            this.mPriceLayout.setVisibility(8);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mBasicInfoLayout.getLayoutParams();
        layoutParams.topMargin = this.mContext.getResources().getDimensionPixelOffset(R.dimen.margin_16);
        this.mBasicInfoLayout.setLayoutParams(layoutParams);
        this.mDownloadCountView.setVisibility(8);
        this.mSizeView.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is needed before a collect tap, since the collect click handler calls it
     * without a null check.
     */
    public void setCallbacks(Listener listener) {
        this.mListener = listener;
    }

    public void setExchangeListener(View.OnClickListener listener) {
        this.mExchangeListener = listener;
    }

    public View getExchangeLayout() {
        return this.mExchangeLayout;
    }

    public void setTryOutListenerCallback(View.OnClickListener listener) {
        if (this.mTryOutLayout != null) {
            this.mTryOutLayout.setOnClickListener(listener);
        }
    }

    public void setUpdateResourceListenerCallback(View.OnClickListener listener) {
        if (this.mUpdateLayout != null) {
            this.mUpdateLayout.setOnClickListener(listener);
        }
    }

    public void setResId(String resId) {
        this.mResId = resId;
    }

    /**
     * Type 4 never changes the info layout's visibility here.
     */
    public void setBasicInfoLayoutVisible(boolean shown) {
        if (this.mResType != 4) {
            this.mBasicInfoLayout.setVisibility(shown ? 0 : 8);
        }
    }

    /**
     * When hasVersion is set, type 7 and the -1 timestamp skip the date formatting; the formatted
     * string is kept in a local only.
     */
    public void setVersion(String version, long lastModifyTime, boolean hasVersion) {
        boolean z = false;
        if (hasVersion) {
            if (this.mResType == 7) {
                z = true;
            }
            if (!z && lastModifyTime != -1) {
                String lastModifyTimeStr = DateUtils.formatDateTime(this.mContext, lastModifyTime, DateUtils.FORMAT_NUMERIC_DATE);
            }
        }
    }

    /**
     * Only category 4 shows a font type. For non-default themes, an empty style or one longer than
     * three characters is replaced by the default font-type label. Overseas always hides it,
     * overriding the branch above.
     */
    @SuppressLint("WrongConstant")
    public void updateFontTypeIfNeed(ThemeItem themeItem, boolean mIsDefaultTheme) {
        if (4 == themeItem.getCategory()) {
            String fontType = themeItem.getThemeStyle();
            if (!mIsDefaultTheme && (TextUtils.isEmpty(fontType) || fontType.length() > 3)) {
                fontType = ThemeApp.getInstance().getResources().getString(R.string.def_fonttype);
            }
            this.mTypeView.setText(fontType);
            this.mTypeView.setVisibility(0);
        } else {
            this.mTypeView.setVisibility(8);
        }
        if (ThemeUtils.isOverseas()) {
            this.mTypeView.setVisibility(8);
        }
    }

    /**
     * Negative counts are stored as 0 so the plus or minus one display never starts below zero.
     */
    public void setCollectionNum(long collectionNum) {
        if (collectionNum <= 0) {
            collectionNum = 0;
        }
        this.mCollectionNum = collectionNum;
    }

    /**
     * Shows and wires the collect toggle and creates a fresh CollectManager whose callback drives
     * the view. w controls visibility, intervalTime is the current collected state, and isCache
     * marks cached data. Overseas, type 105, official downloads, and type 12 without skin-standard
     * support hide it.
     */
    @SuppressLint("WrongConstants")
    public void setCollectViewVisible(boolean w, boolean intervalTime, boolean isCache) {
        if (mCollectView != null) {
            if (!ThemeUtils.isOverseas() && mResType != 105 && (mThemeItem == null || !mThemeItem.isDownloadByOfficial())) {
                if (mResType == 12 && !BusinessAbilityHelper.isSupportSkinStandardVersion()) {
                    mCollectView.setVisibility(View.GONE);
                    return;
                }
                // Stored before the click listener and setCollectViewState run, because both read
                // these fields.
                mUseCache = isCache;
                bubbleCollected = intervalTime;
                if (w) {
                    mCollectView.setVisibility(View.VISIBLE);
                    mCollectView.setEnabled(true);
                    mCollectView.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // The first tap after a collected state only clears the flag; later
                            // taps hide the collecting-bubbles text.
                            if(bubbleCollected){
                                bubbleCollected = false;
                            }else{
                                findViewById(R.id.collecting_bubbles_text).setVisibility(GONE);
                            }
                            // The fold report reads the collect state from mThemeItem after the
                            // listener has run, so it reflects whatever the listener changed.
                            mListener.onCollectSelect();
                            setCollectionGuideVisibility(false);
                            if (CommonUtils2.getInstance().isFold()) {
                                boolean newState = mThemeItem.getCollectState();
                                int isCollect = newState ? 1 : 0;
                                VivoDataReporter.getInstance().reportResPreviewCollectButtonClick(mThemeItem, isCollect);
                            }
                        }
                    });
                    // Must be computed before setCollectViewState below, which branches on it.
                    mInIntervalTime = inIntervalTime();
                    mCollectView.setSelected(intervalTime);
                    // Cached data does not overwrite the baseline, so counts are still computed
                    // against the last fresh state.
                    if (!mUseCache) {
                        mOriginalCollect = intervalTime;
                    }
                    // The initial render is not animated; animate=false picks the static symbol
                    // variant.
                    setCollectViewState(intervalTime, false, true);
                } else {
                    mCollectView.setVisibility(View.GONE);
                }
                // Recreated on every call, so earlier callbacks attach to the old manager and only
                // this one receives later results.
                mCollectManager = new CollectManager(new CollectViewCallback() {
                    public void reportCollectFail(String failReason) {
                        // Every failure except reason "402" is sent to the FFPM report with the
                        // resource type. The collect view is re-enabled in all cases, undoing the
                        // disable in handleCollectClick.
                        if (!TextUtils.equals(failReason, "402")) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(String.valueOf(mResType));
                            list.add(failReason);
                            FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, list);
                        }
                        if (mCollectView != null) {
                            mCollectView.setEnabled(true);
                        }
                    }

                    // Applies a server result. It returns false without changes when the view is
                    // gone, the item is null or the state is unchanged. Otherwise it updates the
                    // view, count and icon with animation, re-enables the view, stores the state
                    // on mThemeItem and broadcasts a resource-change notification.
                    public boolean updateCollectView(boolean isCollect, ThemeItem item, int requestTaskId) {
                        if (mCollectView == null || item == null){
                            return false;
                        }
                        boolean tmpSelected = mCollectView.isSelected();
                        if (tmpSelected == isCollect) {
                            ThemeLog.i(TAG, "the collect state not change, isCollect: " + isCollect);
                            return false;
                        }
                        // A task-completion report is sent only when the result is a collect, not
                        // an uncollect.
                        if (isCollect) {
                            ReportManager.getInstance().reportTaskCompleted("1001", mResId, String.valueOf(mResType));
                        }
                        mCollectView.setSelected(isCollect);
                        setCollectViewState(isCollect, true, false);
                        mCollectView.setEnabled(true);
                        mThemeItem.setCollectState(isCollect);
                        ResNotificationMgr resNotificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
                        DownloadTaskWrapper downloadTaskWrapper = new ThemeNotificationBuilder().setResChangeEvent(16, mThemeItem).build();
                        ((ResNotificationSender) resNotificationMgr).sendNotification(downloadTaskWrapper);
                        return true;
                    }
                });
            } else {
                mCollectView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the opposite of the current selection: selected 1 gives 1 ^ 1 = 0 (uncollect),
     * unselected gives 1. The view stays disabled until the manager's callback re-enables it. The
     * result arrives asynchronously through updateCollectView or reportCollectFail.
     */
    public void handleCollectClick() {
        if (mCollectView == null) {
            return;
        }

        mCollectView.setEnabled(false);
        int isSelected = this.mCollectView.isSelected() ? 1 : 0;
        int isCollect = 1 ^ isSelected;
        // Type 12 reports its own preview-button event (action 2); other types report the
        // favourite exposure with the pre-tap selection.
        if (this.mResType==12){
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.mThemeItem,2);
        }else{
            VivoDataReporter.getInstance().reportResFavoriteExpose(this.mResType, this.mThemeItem, isSelected);
        }
        if (this.mCollectManager != null) {
            this.mCollectManager.reportCollect(this.mResId, this.mResType, isCollect != 0, -1);
            // For VIP free-use items, the manager is also given the current date for its
            // collection-success dialog.
            if (!(this.mThemeItem == null || !this.mThemeItem.isVipFreeUse())) {
                this.mCollectManager.setCollectionSuccessDialogDate(getContext(), this.mThemeItem);
            }
        }
    }

    /**
     * Only one collect bubble exists at a time; any earlier one is dismissed and dropped first.
     * Fold devices use a different arrow gravity from other devices.
     */
    public void showCollectBubble(String bubbleText) {
        if (mLorvoVio != null) {
            mLorvoVio.dismiss();
            mLorvoVio = null;
        }
        if (mCollectView == null) {
            return;
        }

        mLorvoVio = new VLorvoVioWindowUtilsView(getContext());
        mLorvoVio.setHelpTips(bubbleText);
        if (CommonUtils2.getInstance().isFold()) {
            mLorvoVio.setArrowGravity(8388661);
        } else {
            mLorvoVio.setArrowGravity(8388613);
        }
        mLorvoVio.showPointTo(mCollectView);
    }

    /**
     * Draws the collect label and icon for a state. The count shown is relative to
     * mOriginalCollect. With a stored count of 10, originally collected and still collected shows
     * 10, uncollecting shows 9, and originally uncollected then collected shows 11. When mUseCache
     * is set the text is left as is.
     */
    private void setCollectViewState(boolean isCollected, boolean animate, boolean initial) {
        // mInIntervalTime is true only if inIntervalTime found a non-null config bean, so
        // mConfigCollectBean is not null in this branch.
        if (mInIntervalTime) {
            ThemeLog.d(TAG, "setCollectViewState inIntervalTime");
            TextView mCollectText = (TextView) findViewById(R.id.collect_text);
            ImageView viewTrialIconImg = (ImageView) findViewById(R.id.collect_icon);
            mCollectText.setVisibility(View.VISIBLE);
            viewTrialIconImg.setVisibility(View.VISIBLE);
            if (isCollected) {
                // In the campaign window every state change shows the configured tip bubble,
                // collected or uncollected, alongside the static icons.
                showCollectBubble(ThemeConstants.mConfigCollectBean.getCollectedTip());
                if (mOriginalCollect) {
                    if (!mUseCache) {
                        setCollectTextView(mCollectText, mCollectionNum);
                    }
                } else if (!mUseCache) {
                    setCollectTextView(mCollectText, mCollectionNum + 1);
                }
                initCollectedDrawable();
                viewTrialIconImg.setImageDrawable(this.mCollectedDrawable);
                return;
            }
            showCollectBubble(ThemeConstants.mConfigCollectBean.getCollectTip());
            if (mOriginalCollect) {
                if (!mUseCache) {
                    setCollectTextView(mCollectText, mCollectionNum - 1);
                }
            } else if (!mUseCache) {
                setCollectTextView(mCollectText, mCollectionNum);
            }
            viewTrialIconImg.setImageDrawable(mCollectDefaultDrawable);
            // Marks that an uncollected state has been drawn, which neddReportResult reads.
            mCancelCollect = true;
            return;
        }
        ThemeLog.d(TAG, "setCollectViewState not inIntervalTime mCollectionNum is " + mCollectionNum);
        TextView mCollectText2 = (TextView) findViewById(R.id.collect_text);
        ImageView viewTrialIconImg2 = (ImageView) findViewById(R.id.collect_icon);
        mCollectText2.setVisibility(View.VISIBLE);
        viewTrialIconImg2.setVisibility(View.VISIBLE);
        ImageView mCollectImage = (ImageView) findViewById(R.id.collect_img);
        mCollectImage.setVisibility(View.GONE);
        // Outside the campaign window the separate collect image is hidden and the icon may be a
        // dynamic font symbol on fold or pad.
        if (isCollected) {
            if (mOriginalCollect) {
                if (!mUseCache) {
                    setCollectTextView(mCollectText2, mCollectionNum);
                }
            } else if (!mUseCache) {
                setCollectTextView(mCollectText2, mCollectionNum + 1);
            }
            // Animated and static requests use different symbol codes; the animated one is then
            // started below.
            if (animate) {
                this.mCollectedDrawable = setDynamicSymbolsIcon(917655, R.color.symbol_collection_icon_color_open);
            } else {
                this.mCollectedDrawable = setDynamicSymbolsIcon(917908, R.color.symbol_collection_icon_color_open);
            }
            // setDynamicSymbolsIcon returns null on phones or when symbols are off. Since that
            // null has just been stored in mCollectedDrawable, initCollectedDrawable reloads the
            // normal icon.
            if (!FontSymbolSupport.getInstance().isValidDrawable(this.mCollectedDrawable)) {
                initCollectedDrawable();
            }
            viewTrialIconImg2.setImageDrawable(this.mCollectedDrawable);
            if (animate) {
                FontSymbolSupport.getInstance().startAnimation(this.mCollectedDrawable);
            }
            return;
        }
        if (mOriginalCollect) {
            if (!mUseCache) {
                setCollectTextView(mCollectText2, mCollectionNum - 1);
            }
        } else if (!mUseCache) {
            setCollectTextView(mCollectText2, mCollectionNum);
        }
        // The animated uncollect symbol gets distinct open and close colours so the transition
        // changes colour; the static one uses the close colour for both.
        if (animate) {
            this.mCollectDefaultDrawable = setDynamicSymbolsIcon(917908, R.color.symbol_collection_icon_color_open, R.color.symbol_collection_icon_color_close_fold);
        } else {
            this.mCollectDefaultDrawable = setDynamicSymbolsIcon(917655, R.color.symbol_collection_icon_color_close_fold);
        }
        // Falls back to the ordinary default icon whenever no valid symbol drawable was produced.
        if (!FontSymbolSupport.getInstance().isValidDrawable(this.mCollectDefaultDrawable)) {
            initCollectedDrawableDefault();
        }
        viewTrialIconImg2.setImageDrawable(this.mCollectDefaultDrawable);
        if (animate) {
            FontSymbolSupport.getInstance().startAnimation(this.mCollectDefaultDrawable);
        }
        this.mCancelCollect = true;
    }

    /**
     * Same as the three-argument form with one colour for both states.
     */
    private Drawable setDynamicSymbolsIcon(int symbolCode, int color) {
        return setDynamicSymbolsIcon(symbolCode, color, color);
    }

    /**
     * Builds a dynamic font-symbol drawable at weight 500 and 24 sp. It is produced only on fold
     * or pad with symbol support enabled; every other case returns null, which callers check with
     * isValidDrawable.
     */
    private Drawable setDynamicSymbolsIcon(int symbolCode, int openColor, int closeColor) {
        Drawable drawable = null;
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            Context mContext = getContext();
            if (FontSymbolSupport.isSupported() && mContext != null && FontSymbolSupport.getInstance().isEnabled()) {
                drawable = SymbolsUtils.getInstance().getDynamicFontSymbolDrawable(symbolCode, 500, DensityUtil.sp2pxInt(24.0f), 0, mContext, mContext.getColor(openColor), mContext.getColor(closeColor), 4);
            }
        }
        return drawable;
    }

    /**
     * True when the view exists, is currently not selected, and an uncollected state has been
     * drawn at least once.
     */
    public boolean neddReportResult() {
        return this.mCollectView != null && !this.mCollectView.isSelected() && this.mCancelCollect;
    }

    /**
     * Only an Activity context can start the comment screen. The item is handed over through a
     * static holder rather than the route, and the result returns with request code 4001.
     */
    private void startCommentActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            BigDataTransferHelper.sBundleCommentItem = this.mThemeItem;
            RouteNavigator.jumpForResult((Activity) context, "/BizComment/CommentActivity", null, 4001);
        }
    }

    /**
     * True only while a config bean exists, the current time lies strictly between its start and
     * end times, and both the collect and collected pictures are non-empty. Equal-to-boundary
     * times count as outside.
     */
    private boolean inIntervalTime() {
        ThemeConstants.ConfigCollectBean mConfigCollectBean = ThemeConstants.mConfigCollectBean;
        if (mConfigCollectBean != null) {
            ThemeLog.d(TAG, "inIntervalTime  ThemeConstants.ConfigCollectBean is not null");
            long mCurrentMillis = System.currentTimeMillis();
            if (mCurrentMillis <= mConfigCollectBean.getStartTime() || mCurrentMillis >= mConfigCollectBean.getEndTime()) {
                return false;
            }
            ThemeLog.d(TAG, "inIntervalTime  in interval Time");
            if (TextUtils.isEmpty(mConfigCollectBean.getCollectPic()) || TextUtils.isEmpty(mConfigCollectBean.getCollectedPic())) {
                return false;
            }
            ThemeLog.d(TAG, "inIntervalTime collect pic is not null");
            return true;
        }
        return false;
    }

    /**
     * The update entry is shown only when the item has an update and the online switch is on;
     * otherwise it is hidden. A null item leaves the view untouched.
     */
    @SuppressLint("WrongConstant")
    public void showUpdateResource(ThemeItem themeItem) {
        ThemeLog.e(TAG, "updateResource : ");
        if (themeItem != null) {
            if (!((!themeItem.getHasUpdate()) || !SharedPrefUtils.getOnlineSwitchState())) {
                String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
                if (!TextUtils.isEmpty(themeItem.getColorInterval())) {
                    colorInterval = themeItem.getColorInterval();
                }
                if (CommonUtils2.getInstance().isFold()) {
                    mUpdateText.setTypeface(Typeface.DEFAULT);
                }
                this.mUpdateText.setTextColor(CommonUtils2.getInstance().isFold() ? mContext.getColor(R.color.preview_collect_text_color) :
                        ThemeColorUtils.newInstance().getHSBColourC(colorInterval));
                this.mUpdateIcon.setUpdateIconDrawable(themeItem, mClockFromSetting);
                // Download state 1 shows continue-download text with a paused icon, and state 0
                // shows downloading. Both show the item's progress; any other state keeps the
                // previous text.
                if (themeItem.getFlagDownloading()) {
                    if (themeItem.getDownloadState() == 1) {
                        this.mUpdateText.setText(R.string.downloading_continue);
                        this.mUpdateIcon.downloadPaused();
                        this.mUpdateIcon.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
                    } else if (themeItem.getDownloadState() == 0) {
                        this.mUpdateText.setText(R.string.description_text_downloading);
                        this.mUpdateIcon.getDownloadPercentView().setStatus(3);
                        this.mUpdateIcon.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
                    }
                } else {
                    // Category 17 gets the update-and-apply label; every other category gets
                    // update-now.
                    this.mUpdateText.setText(themeItem.getCategory() == 17 ? ThemeApp.getInstance().getResources().getString(R.string.update_and_apply) : ThemeApp.getInstance().getResources().getString(R.string.update_now));
                    this.mUpdateIcon.getDownloadPercentView().setStatus(1);
                }
                this.mUpdateLayout.setVisibility(View.VISIBLE);
            } else {
                this.mUpdateLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setIsTryUsing(AtomicBoolean isTryUsing) {
        this.mIsTryUsing = isTryUsing;
    }

    /**
     * The timer ticks once per second until the trial end. When it finishes it restores the
     * try-out label and cancels itself.
     */
    private CountDownTimer createCountTimer(long millisInFuture) {
        return new CountDownTimer(millisInFuture, 1000L) {
            public void onFinish() {
                if (mTryOutText != null) {
                    mTryOutText.setText(ThemeApp.getInstance().getResources().getString(R.string.try_to_use));
                    cancelTimer();
                }
            }

            // Updates the label only while mIsTryUsing is set. With 90,061,000 ms left: seconds
            // 90061, minutes 1501, hours 25, days 1, with remainders 1h 1m 1s, so the day label
            // shows 2 days. 3,725,000 ms shows "01:02:05", and 65,000 ms shows "01:05".
            public void onTick(long millisUntilFinished) {
                if (mIsTryUsing.get()) {
                    long seconds = millisUntilFinished / 1000;
                    long minutes = (long) (seconds / 60);
                    long hours = minutes / 60;
                    long days = hours / 24;
                    long secondCounter = seconds % 60;
                    long minuteCounter = minutes % 60;
                    long hourCounter = hours % 24;
                    if (days > 0) {
                        // a started day counts as a whole day
                        if (hourCounter > 0 || minuteCounter > 0 || secondCounter > 0) {
                            days++;
                        }
                        mTryOutText.setText(ThemeApp.getInstance().getResources().getString(R.string.countdown_list_day_str, days));
                        return;
                    } else if (days == 0 && hourCounter > 0) {
                        mTryOutText.setText(String.format("%02d:%02d:%02d", hourCounter, minuteCounter, secondCounter));
                        return;
                    } else if (days == 0 && hourCounter == 0) {
                        mTryOutText.setText(String.format("%02d:%02d", minuteCounter, secondCounter));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
        };
    }

    /**
     * Returns an empty string before inflation instead of failing.
     */
    public String getTryOutText() {
        if (this.mTryOutText == null) {
            return "";
        }
        return this.mTryOutText.getText().toString();
    }

    /**
     * True only when the try-out layout exists and is VISIBLE; INVISIBLE and GONE both count as
     * not shown.
     */
    public boolean isTryShowOrHint() {
        return this.mTryOutLayout != null && this.mTryOutLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the download state from mThemeItem but the progress from the argument; only state 1
     * (paused) changes the button.
     */
    public void bookTrialDownload(ThemeItem themeItem) {
        if (mThemeItem.getDownloadState() == 1) {
            mTryOutText.setText(R.string.downloading_continue);
            mTryOutIcon.downloadPaused();
            mTryOutIcon.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
        }
    }

    /**
     * Dismisses a showing try-out tip and hides the try-out button entirely.
     */
    public void onRefreshTryButton() {
        if (mTryUseLorvoVio != null && mTryUseLorvoVio.isShowing()) {
            mTryUseLorvoVio.dismiss();
        }
        if (mTryOutLayout != null) {
            mTryOutLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the trial state on return to the page. If the item is applied, matches the
     * try-use id and has a positive try-use time, the countdown starts. If it is applied with
     * right "try", the trial-ended label shows. Otherwise the timer stops and the label reflects
     * download progress. Nothing happens without a ThemeItem.
     */
    public void onResume() {

        if(mThemeItem != null) {
            String mNewPackageId = mThemeItem.getPackageId();
            String mNewTryUseId = TryUseUtils.getTryUseId(getContext(), this.mResType);
            long mNewTryUseTime = TryUseUtils.getTryUseTime(this.mResType);
            // The current-use id is first read with the last flag false, then with it true only
            // when the first result is empty.
            String mNewCurId = ThemeUtils.getCurrentUseId(this.mResType, true, false);
            if (TextUtils.isEmpty(mNewCurId)) {
                String curId = ThemeUtils.getCurrentUseId(this.mResType, true, true);
                mNewCurId = curId;
            }
            ThemeLog.i(TAG, "onResume : pkgId == " + mNewPackageId + " tryUseId == " + mNewTryUseId + " curUseId == " + mNewCurId + " tryUseTime == " + mNewTryUseTime + "  mNewRight == " + mThemeItem.getRight());
            if (TextUtils.equals(mNewCurId, mNewPackageId) && TextUtils.equals(mNewTryUseId, mNewPackageId) && mNewTryUseTime > 0) {
                mThemeItem.setIsTryUsing(true);
                mIsTryUsing.set(true);
                initCountTimer();
            } else if ((TextUtils.equals(mNewCurId, mNewPackageId) && TextUtils.equals(mThemeItem.getRight(), "try"))) {
                mThemeItem.setIsTryUsing(true);
                mIsTryUsing.set(true);
                mTryOutText.setText(R.string.tryuse_end);
            } else {
                cancelTimer();
                mThemeItem.setIsTryUsing(false);
                mIsTryUsing.set(false);
                if (mThemeItem != null && mThemeItem.getFlagDownloading()) {
                    if (mThemeItem.getDownloadState() == 1) {
                        mTryOutText.setText(R.string.downloading_continue);
                    } else if (mThemeItem.getDownloadState() == 0) {
                        mTryOutText.setText(R.string.description_text_downloading);
                    } else {
                        mTryOutText.setText(R.string.try_to_use);
                    }
                } else {
                    mTryOutText.setText(R.string.try_to_use);
                }
            }
        }
    }

    /**
     * Same classification as onResume except that the first case does not require the item to be
     * in use. It sets only the flags (and the trial-ended label), and never starts or stops the
     * timer.
     */
    public void setUpResourceTrial() {
        if (mThemeItem == null) return;
        String mNewPackageId = mThemeItem.getPackageId();
        String mNewTryUseId = TryUseUtils.getTryUseId(getContext(), mResType);
        long mNewTryUseTime = TryUseUtils.getTryUseTime(mResType);
        String mNewCurId = ThemeUtils.getCurrentUseId(mResType, true, false);
        if (TextUtils.isEmpty(mNewCurId)) {
            mNewCurId = ThemeUtils.getCurrentUseId(mResType, true, true);
        }
        ThemeLog.i(TAG, "setUpResourceTrial : pkgId == " + mNewPackageId + " tryUseId == " + mNewTryUseId + " curUseId == " + mNewCurId + " tryUseTime == " + mNewTryUseTime + "  mNewRight == " + mThemeItem.getRight());
        if (TextUtils.equals(mNewTryUseId, mNewPackageId) && mNewTryUseTime > 0) {
            mThemeItem.setIsTryUsing(true);
            mIsTryUsing.set(true);
        }else if ((TextUtils.equals(mNewCurId, mNewPackageId) && TextUtils.equals(mThemeItem.getRight(), "try"))) {
            mThemeItem.setIsTryUsing(true);
            mIsTryUsing.set(true);
            mTryOutText.setText(R.string.tryuse_end);
        }  else {
            mThemeItem.setIsTryUsing(false);
            mIsTryUsing.set(false);
        }
    }

    /**
     * Handles a try-use event for this exact package and category. The flags set by
     * setUpResourceTrial are then forced false, the timer stops and the label resets.
     */
    public void onResTryuseEvent(ResTryuseEventMessage event) {
        if(TextUtils.equals(event.pkgId,mThemeItem.getPackageId())&&event.resType==mThemeItem.getCategory()){
            setUpResourceTrial();
            cancelTimer();
            mThemeItem.setIsTryUsing(false);
            mIsTryUsing.set(false);
            mTryOutText.setText(R.string.try_to_use);
        }
    }

    /**
     * Starts a countdown to the stored try-use end time for the item's category. An end time 90 s
     * away gives a 90,000 ms timer. An end time that has passed starts nothing and leaves any
     * running timer as it is.
     */
    public void initCountTimer() {
        if (mThemeItem == null) return;

        long end_time = TryUseUtils.getTryUseTime(mThemeItem.getCategory());
        long currentTimeMillis = System.currentTimeMillis();


        long validTime = end_time - currentTimeMillis;
        if (validTime <= 0) return;

        // An existing timer is cancelled before replacement so that two timers never write the
        // label at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = createCountTimer(validTime).start();
    }

    /**
     * The timer is cancelled but kept, so initCountTimer can still see and replace it.
     */
    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Hides the try-out button and its tip when shown is false. Otherwise it shows the button with
     * a colour for the device and picks the label, icon status and accessibility text. A
     * downloaded item shows either the countdown or the try label, a downloading item shows its
     * progress, and any other item shows the try label with the not-downloaded status.
     */
    @SuppressLint("WrongConstant")
    public void showTryUse(ThemeItem themeItem, boolean shown) {
        if (themeItem == null) return;

        if (!shown) {
            if (mTryUseLorvoVio != null && mTryUseLorvoVio.isShowing()) {
                mTryUseLorvoVio.dismiss();
            }
            this.mTryOutLayout.setVisibility(View.GONE);
            return;
        }
        Resources res = ThemeApp.getInstance().getResources();
        mTryOutLayout.setVisibility(View.VISIBLE);
        if(CommonUtils2.getInstance().isFold()) {
            mTryOutText.setTextColor(mContext.getColor(R.color.preview_collect_text_color));
        } else {
            String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
            if (!TextUtils.isEmpty(themeItem.getColorInterval())) {
                colorInterval = themeItem.getColorInterval();
            }
            mTryOutText.setTextColor(ThemeColorUtils.newInstance().getHSBColourC(colorInterval));
        }
        // The icon is built from mThemeItem, not the themeItem argument, so both should refer to
        // the same item.
        mTryOutIcon.setImageDrawable(mThemeItem, mClockFromSetting);
        if (themeItem.getFlagDownload()) {
            if (themeItem.getIsTryUsing()) {
                initCountTimer();
            } else {
                mTryOutText.setText(R.string.try_to_use);
                cancelTimer();
            }
            mTryOutIcon.getDownloadPercentView().setStatus(5);

            // The spoken description joins try-to-use, downloaded and the double-tap hint into one
            // string.
            String download_desc = res.getString(R.string.try_to_use) + res.getString(R.string.downloaded) + res.getString(R.string.barrier_free_audio_double_click);
            AccessibilityUtils2.setPlainTextDesc(mTryOutLayout, download_desc);
        } else if (themeItem.getFlagDownloading()) {
            if (mThemeItem.getDownloadState() == 1) {
                mTryOutText.setText(R.string.downloading_continue);
                mTryOutIcon.downloadPaused();
                mTryOutIcon.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
                AccessibilityUtils2.setPlainTextDesc(mTryOutLayout, res.getString(R.string.speech_downloading_continue));
            } else if (mThemeItem.getDownloadState() == 0) {
                mTryOutText.setText(R.string.description_text_downloading);
                mTryOutIcon.getDownloadPercentView().setStatus(3);
                mTryOutIcon.getDownloadPercentView().setProgress(themeItem.getDownloadingProgress());
            }
        } else {
            mTryOutText.setText(R.string.try_to_use);
            mTryOutIcon.getDownloadPercentView().setStatus(1);
            StringBuilder spess01 = new StringBuilder();
            if (mTryOutText.getText() != null) {
                spess01.append(mTryOutText.getText().toString());
            }
            spess01.append(res.getString(R.string.description_text_not_downloaded));
            spess01.append(res.getString(R.string.speech_text_button));
            spess01.append(res.getString(R.string.barrier_free_audio_double_click));
            AccessibilityUtils2.setPlainTextDesc(mTryOutLayout, spess01.toString());
            cancelTimer();
        }
    }

    /**
     * False before inflation or when the collect view is not selected.
     */
    public boolean getCollectState() {
        return mCollectView != null && mCollectView.isSelected();
    }

    /**
     * Runs only when debounce is true and the drawable is an AnimatedVectorDrawable; a running
     * animation is reset so that it replays from the start.
     */
    public void startDrawable(Drawable currentDrawable, boolean debounce) {
        if (!debounce) return;

        if (currentDrawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable mdrawableAnim = (AnimatedVectorDrawable) currentDrawable;
            if (mdrawableAnim.isRunning()) {
                mdrawableAnim.reset();
            }
            mdrawableAnim.start();
        }
    }

    /**
     * Tints the collected icon with colour A derived from the item's colour interval. Only phones
     * get the tint, fold and pad are skipped, and nothing happens until a ThemeItem with an
     * interval is set.
     */
    public void updateCollectedDrawable() {
        if (mCollectedDrawable != null && !CommonUtils2.getInstance().isFold()) {
            ThemeColorUtils defaultColorUtils = ThemeColorUtils.newInstance();
            if (mThemeItem != null && !TextUtils.isEmpty(mThemeItem.getColorInterval())) {
                String colorValue = mThemeItem.getColorInterval();
                if(!CommonUtils2.getInstance().isPad()){
                    mCollectedDrawable.setColorFilter(ThemeColorUtils.newInstance().getHSBColourA(colorValue), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    /**
     * Drops the collect drawables before detaching; onAttachedToWindow and initCollectedDrawable
     * reload them later.
     */
    @Override
    public void onDetachedFromWindow() {
        releaseDrawable();
        super.onDetachedFromWindow();
    }

    /**
     * Releases the collect manager and detaches the exchange click listener; the listener field is
     * cleared only when the exchange button exists.
     */
    public void releaseRes() {
        if (mCollectManager != null) {
            mCollectManager.releaseRes();
        }

        if (mExchangeNow != null) {
            mExchangeNow.setOnClickListener(null);
            mExchangeListener = null;
        }
    }

    /**
     * The colour filter is cleared before the drawable is dropped, so the tint no longer applies
     * to that mutated instance.
     */
    public void releaseDrawable() {
        mCollectDefaultDrawable = null;
        if (mCollectedDrawable != null) {
            mCollectedDrawable.clearColorFilter();
        }
        mCollectedDrawable = null;
    }

    /**
     * Builds one spoken description for this layout from the visible price, size and download
     * count, in that order. It then sets double-tap labels on collect, exchange and comment, and
     * forwards to the price and description sub-layouts.
     */
    public void adaptTalkBack() {
        StringBuilder spess01 = new StringBuilder();
        Context mContext = getContext();
        if (AccessibilityUtils2.isViewVisible(mPriceLayout)) {
            String priceStr = mPriceLayout.getTalkBackDesc();
            spess01.append(priceStr);
            mPriceLayout.adaptTalkBack();
        }
        if (AccessibilityUtils2.isTextNotEmpty(mSizeView)) {
            spess01.append(mSizeView.getText());
        }
        if (AccessibilityUtils2.isTextNotEmpty(mDownloadCountView)) {
            spess01.append(mDownloadCountView.getText());
        }
        AccessibilityUtils2.setPlainTextDesc(this, spess01.toString());
        if (AccessibilityUtils2.isViewVisible(mCollectView)) {
            String text = mContext.getString(R.string.str_collect) + mContext.getString(R.string.speech_text_button);
            AccessibilityUtils2.setDoubleTapDesc(mCollectView, text);
            // Children of the collect and exchange buttons are excluded from accessibility so that
            // each button is read as one element.
            AccessibilityUtils2.ignoreAllChildViewAccessibility(mCollectView);
        }
        if (AccessibilityUtils2.isViewVisible(mExchangeLayout) && AccessibilityUtils2.isTextNotEmpty(this.mTvGoldExchangeValue)) {
            StringBuilder builder = new StringBuilder();
            builder.append(mTvGoldExchangeValue.getText());
            if (AccessibilityUtils2.isTextNotEmpty(this.mTvGoldExchangeVaTips)) {
                builder.append(mTvGoldExchangeVaTips.getText());
            }
            AccessibilityUtils2.setPlainTextDesc(mExchangeLayout, builder.toString());
        }

        if (AccessibilityUtils2.isViewVisible(mExchangeNow)) {
            AccessibilityUtils2.ignoreAllChildViewAccessibility(mExchangeNow);
            AccessibilityUtils2.setDoubleTapDesc(mExchangeNow, mContext.getString(R.string.exchange_now));
        }
        if (AccessibilityUtils2.isTextNotEmpty(this.mPreviewComment)) {
            AccessibilityUtils2.setDoubleTapDesc(this.mPreviewComment, mPreviewComment.getText().toString());
        }

        ResPreviewDescriptionLayout mDescrib = findViewById(R.id.preview_description_layout);
        if (mDescrib != null) {
            mDescrib.adaptTalkBack();
        }
    }

    /**
     * Delegates without forced visibility.
     */
    public void setPrice(ThemeItem themeItem, boolean shown) {
        setPrice(themeItem, shown, false);
    }

    /**
     * Assumes the price layout exists; it is not null-checked here, unlike in setPrice.
     */
    public void updateTagsAfterPaying() {
        this.mPriceLayout.updateTagsAfterPaying();
    }

    /**
     * Shows the try-out tip once per installation, and only on resume while the button is visible
     * and more than half on screen. The same flag allows setCollectionGuideVisibility to show its
     * guide later.
     */
    public void showTryUseBubble(boolean isResume) {
        if (!isResume) {
            return;
        }
        if (!SharedPrefUtils.getBooleanSpValue("try_use_bubble_shown", false) && mTryOutLayout != null && mTryOutLayout.getVisibility() == VISIBLE && TextViewUtils.viewVisibleOverHalf(mTryOutLayout)) {
            // Posted so that it runs after layout, when the anchor position is known; any earlier
            // tip is dismissed first.
            mTryOutLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mTryUseLorvoVio != null) {
                        mTryUseLorvoVio.dismiss();
                        mTryUseLorvoVio = null;
                    }
                    mTryUseLorvoVio = new LorvoVioWindow(getContext());
                    mTryUseLorvoVio.showTextTips(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getTryUseTipStr());
                    mTryUseLorvoVio.setArrowGravity(8388661);
                    // The flag is written before showPointTo, so the tip counts as shown even if
                    // displaying it fails.
                    SharedPrefUtils.putBooleanSPValue("try_use_bubble_shown", true);
                    mTryUseLorvoVio.showPointTo(mTryOutLayout, 0, 0, true);
                }
            });
        }
    }

    /**
     * 设置价格
     *
     * @param themeItem 主题
     */
    public void setPrice(ThemeItem themeItem, boolean isLimitFree, int type) {
        // Stored first, so that priceLayoutVisibility in the delegated call sees this list type.
        mListType = type;
        setPrice(themeItem, isLimitFree, false);
    }

    /**
     * Only the collect view is enabled or disabled; the layout's own enabled state is not changed,
     * since super is not called.
     */
    @Override
    public void setEnabled(boolean enable) {
        mCollectView.setEnabled(enable);
    }

    /**
     * Does nothing when the price layout is missing.
     */
    public void setLimitTimeView(TextView textView) {
        if (mPriceLayout != null) {
            mPriceLayout.setLimitTime(textView);
        }
    }

    /**
     * Hides only the price layout, leaving the info layout's top margin unchanged, unlike
     * priceLayoutGone.
     */
    public void hidePriceLayout(){
        if (mPriceLayout != null) {
            mPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 购买与兑换按钮初始化
     */
    public void initVipBuyResLayout(View.OnClickListener mOnClickListener) {
        // Requires mThemeItem to have been set through initData, since every check below
        // dereferences it.
        ThemeLog.i(TAG, "initVipBuyResLayout: isVipStatus == " + mThemeItem.isVipStatus() + " isVipFreeUse == " + mThemeItem.isVipFreeUse()
                + " HasPayed == " + mThemeItem.getHasPayed() + " mThemeItem.getPrice() :" + mThemeItem.getPrice());
        // 会员可免费使用、未购买且价格大于0时显示单独购买与兑换按钮
        if (mThemeItem.isVipStatus() && mThemeItem.isVipFreeUse() && !mThemeItem.getHasPayed() && NumberUtils.isFloatBiggerThanZero(mThemeItem.getPrice())) {
            mVipBuyTypeLayout.setVisibility(View.VISIBLE);
            TextView buy_res = mVipBuyTypeLayout.findViewById(R.id.vip_buy_res_btn);
            TextView exc_res = mVipBuyTypeLayout.findViewById(R.id.vip_exchange_res_btn);
            // The buy label is the formatted price followed by the buy-separately text; a zero
            // price never reaches here because of the positive-price check.
            buy_res.setText(getPriceString(mThemeItem.getPrice(), false, false) + " " + mContext.getResources().getString(R.string.buy_separately));
            buy_res.setOnClickListener(mOnClickListener);
            // The coin exchange button appears only for a positive cash price and shares the buy
            // button's click listener; otherwise it is hidden.
            if (mThemeItem.getCashPrice() > 0) {
                exc_res.setText(mThemeItem.getCashPrice() + mContext.getResources().getString(R.string.gold_coin_exchange));
                exc_res.setOnClickListener(mOnClickListener);
            } else {
                exc_res.setVisibility(View.GONE);
            }
        } else {
            mVipBuyTypeLayout.setVisibility(View.GONE);
        }

    }
}
