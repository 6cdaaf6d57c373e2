/*
 * Draws and drives a bottom bar of up to three controls: a left icon item, a center button whose
 * text view doubles as a download progress display, and a right button. Callers pass a status
 * constant to setFootState, whose switch picks labels and one of the layout helpers. Each helper
 * re-runs an init*Layout method when the arrangement changes, which sizes the buttons from the
 * current GridSpec. It then calls setViewEnable for visibility and styling and setViewText for
 * labels and spoken descriptions. Download progress goes from setButtonProgress through a
 * ValueAnimator into setProgressAnim, which widens mProgressBar and feeds progressAnimButton,
 * whose listener mirrors the value into mCenterTextView. Configuration changes reach
 * onResponsiveLayout through the ResponsiveManager and re-run the active init method via
 * updateGridSystem and adaptFoldAction, so buttonViewType, mOldStatus, mBtnStatus and
 * currentProgress are the state that every path reads and writes.
 */
package com.evmerel.theme.widget;

import account.AccountHelper;
import app.blur.BlurConfig;
import app.grid.GridSpec;
import app.grid.GridSystemFactory;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import app.http.ByteUtils2;
import app.price.MathUtils;
import router.ServiceLocator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewKt;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.HdrUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.vivo.vivowidget.AnimButton;

import java.util.Locale;

/**
 * Implements ResponsiveHost so the bound ResponsiveManager can call back into onResponsiveLayout
 * and ask for the context and activity; all layout geometry below reads from the GridSpec that
 * manager holds.
 */
public class LiveWallpaperFootView extends LinearLayout implements ResponsiveHost {
    public static final int FOOT_VIEW_CROP_IMAGE_FLIP_OUT_SCREEN_EDIT = 24;
    public static final int DOWNLOADED_ONLY_NEW_EDIT_THEME = 28;

    private static final String TAG = "LiveWallpaperFootView";
    /**
     * These four values are stored in buttonViewType, not in mBtnStatus; adaptFoldAction switches
     * on them to pick which init method to re-run. VIEW_TYPE_ONE_VIEW shares the number 1 with
     * FOOT_VIEW_DOWNLOAD, so the two sets must never be compared with each other.
     */
    public static final int VIEW_TYPE_ONE_VIEW = 1;//屏数为1的page
    public static final int VIEW_TYPE_TWO_VIEW = 2;// 屏数为1左右结构的page
    public static final int VIEW_TYPE_TWO_BUTTON = 3;// 屏数为2或4底部按钮是中间结构的page
    public static final int VIEW_TYPE_THREE_VIEW = 4;// 屏数大于4底部按钮为左中右结构的page
    /**
     * Status values accepted by setFootState and getLeftIconId; values with no case in the
     * setFootState switch are still stored in mBtnStatus but change nothing on screen.
     */
    public static final int FOOT_VIEW_DOWNLOAD = 1;//下载
    public static final int FOOT_VIEW_DOWNLOADING = 2;//正在下载
    public static final int FOOT_VIEW_DOWNLOAD_PAUSE = 3;//暂停下载
    public static final int FOOT_VIEW_DOWNLOADED = 4;//下载完成
    public static final int DOWNLOADED_NEW_EDIT_THEME = 15;//下载完成 编辑 + 再应用方式
    public static final int FOOT_VIEW_INNER_APPLY = 10;//应用
    public static final int FOOT_VIEW_ONLY_DOWNLOAD = 11;//只有下载
    public static final int FOOT_VIEW_ONLY_APPLY = 12;//只有应用
    public static final int FOOT_VIEW_INSTALL_APPLY = 13;//静态自定义安装完成后的再应用
    public static final int FOOT_VIEW_NEW_EDIT_THEME = 14;//编辑 + 再应用方式
    public static final int INSTALL_HAS_EDIT_THEME = 17;//安装完成 编辑 + 再应用方式


    /**
     * Visual style read from the live_foot_style XML attribute in the constructor, defaulting to
     * STYLE_BLACK; it picks background drawables in setViewEnable and the collect icon in
     * getLeftIconId.
     */
    protected static final int STYLE_WHITE = 0;
    protected static final int STYLE_BLACK = 1;


    public static final int FOOT_VIEW_CROP_IMAGE_EDIT_THEME =18;//裁剪下载完成后的编辑下载
    public static final int FOOT_VIEW_CROP_VIDEO_EDIT_THEME =19;//裁剪下载完成后的编辑下载
    public static final int FOOT_VIEW_CROP_IMAGE_AIGC_CREATE = 21;//aigc
    public static final int FOOT_VIEW_CROP_IMAGE_APPLY =22;//裁剪下载完成后的编辑再应用
    public static final int FOOT_VIEW_CROP_VIDEO_APPLY =23;//裁剪下载完成后的编辑再应用
    public static final int FOOT_VIEW_CROP_VIDEO_FLIP_OUT_SCREEN_EDIT = 25;
    public static final int FOOT_VIEW_CROP_IMAGE_THIRD_MODEL_RESULT = 26;//三方模型结果页
    public static final int FOOT_VIEW_CROP_VIDEO_THIRD_MODEL_RESULT = 27;//三方模型结果页


    /**
     * Values for mViewType; setCategory switches to BEHAVIOR_TYPE only for category 13 and nothing
     * switches it back to NORMAL_TYPE.
     */
    private static final int BEHAVIOR_TYPE = 1;

    private static final int NORMAL_TYPE = 0;
    /**
     * Passed as the second argument of the reflective setMaterial calls in adaptCenterReflectBlur
     * and adaptRightReflectBlur through materialContentType.
     */
    public static final int MATERIAL_CONTENT_TYPE_TEXTURE_VIEW = 1;
    public static final int MATERIAL_CONTENT_TYPE_SURFACE_VIEW = 2;
    public static final int MATERIAL_CONTENT_TYPE_DEFAULT = 3;
    private LwFooterItemView mLeftView;
    private VButton mCenterView;
    private VButton mRightView;
    private RelativeLayout mLeftViewLayout;
    private View mProgressBar;
    protected int mStyle = STYLE_BLACK;
    /**
     * 按钮类型
     */
    private int mViewType = NORMAL_TYPE;
    /**
     * Arrangement last built by an init method; -1 until the first layout, which makes
     * adaptFoldAction fall to its default branch and build the one-view layout.
     */
    private int buttonViewType = -1;
    /**
     * Last status accepted by setFootState; starting at -1 guarantees the first call passes the
     * change check. The progress animator also reads it to decide whether to keep drawing.
     */
    private int mBtnStatus = -1;
    private final LinearLayout mCurrentLayout;
    private Configuration mAppliedConfig;
    private int mCategory;
    /**
     * Status last rendered by a layout helper. setInnerOneViewLayout and setInnerTwoViewLayout
     * re-run their init method only when it differs, and setProgressAnim reuses it as the status
     * for its setViewText call.
     */
    private int mOldStatus = -1;
    private final Context mContext;
    private ProgressAnimButton progressAnimButton;
    private ObjectAnimator showLeftAlphaAnim = null;
    private ObjectAnimator hideLeftAlphaAnim = null;
    private ObjectAnimator translationAnimatorX = null;
    private MarqueeColorsTextView mCenterTextView;
    /**
     * Progress of the current download as last given to setFootState, read by pauseReadProgress
     * and by the posted layout runnables on ROM 15 official wallpapers.
     */
    private int mProgressNum = 0;
    private String mColorKey = ThemeColorUtils.DEFAULT_COLOR_KEY;
    private boolean mIsNeedUseColorInterval = false;

    /**
     * Last percent drawn by setProgressAnim; -1 means nothing is drawn yet, which makes
     * setButtonProgress draw the incoming value at once instead of animating from an old one. Only
     * the animator update listener resets it to -1, when the status has become 11.
     */
    float currentProgress = -1;
    /**
     * The margin and width fields below are pixel values scaled by getMatchDensityValue;
     * adjustWidthDpChangeLayout sets them and getOneButtonWidth and
     * getTwoButtonWidthWithGridLayout overwrite mStartPageMargin and mLeftViewWidth as side
     * effects.
     */
    private int mPageMargin; // 边距
    private int mPageOneButtonMargin; // 只有一个按钮时，为了保证按钮处于两条分割线中央的外边距
    private int mStartPageMargin;
    private int mMidMargin; // 两种按钮时两个按钮中间的间距
    private int mFirstMargin; // 多种按钮时第一个按钮的外边距
    private int mLeftViewWidth;
    private View mRightMargin;
    /**
     * isUsage turns the apply label into reapply for non-behavior categories; isUsageStateChange
     * lets the next setFootState re-render even when the status is unchanged.
     */
    private boolean isUsage = false;
    private boolean isUsageStateChange = false;
    private boolean isOfficialWallpaper;
    private boolean isWindowLiveWallpaper = false;
    private ValueAnimator progressAnimator;
    private ValueAnimator mCenterViewAlphaAnimator;
    private GridSpec mGridLayout;
    /**
     * Bound to this view in the constructor; its currentState.gridSystem becomes mGridLayout there
     * and again in updateGridSystem.
     */
    private final ResponsiveManager mBaseStateManager = new ResponsiveManager();

    /**
     * Shared by all three buttons through the set*ClickListener methods. It dims a pressed button
     * to 0.3 alpha and restores it on release, cancel or outside touch; AnimButton instances are
     * skipped. Returning false leaves the event to the view, so the click listener still fires.
     */
    private final View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (!(view instanceof AnimButton)) {
                    view.setAlpha(0.3f);
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) && !(view instanceof AnimButton)) {
                // Only the center button in FOOT_VIEW_ONLY_DOWNLOAD fades back instead of
                // snapping. When CommonUtils2.canClick reports false the alpha snaps to 1 at once.
                if (view == mCenterView && mBtnStatus == FOOT_VIEW_ONLY_DOWNLOAD) {
                    if (!CommonUtils2.canClick()) {
                        view.setAlpha(1.0f);
                    } else {
                        // A running fade is cancelled before a new one starts, so two fades never
                        // fight over the same alpha.
                        if (mCenterViewAlphaAnimator != null && mCenterViewAlphaAnimator.isRunning()) {
                            mCenterViewAlphaAnimator.cancel();
                        }
                        // 松手后透明度渐变恢复
                        mCenterViewAlphaAnimator = ValueAnimator.ofFloat(view.getAlpha(), 1.0f);
                        mCenterViewAlphaAnimator.setDuration(100);
                        // Math.max keeps the alpha from ever moving backwards if something else
                        // raised it meanwhile, and the animator cancels itself once the view
                        // reaches full opacity.
                        mCenterViewAlphaAnimator.addUpdateListener(animation -> {
                            if (view.getAlpha() >= 1.0f) {
                                if (mCenterViewAlphaAnimator != null) {
                                    mCenterViewAlphaAnimator.cancel();
                                }
                            } else {
                                VViewUtils.setViewAlpha(view,
                                        Math.max((float) animation.getAnimatedValue(), view.getAlpha()));
                            }
                        });
                        mCenterViewAlphaAnimator.start();
                    }
                } else {
                    view.setAlpha(1.0f);
                }
            }
            return false;
        }
    };

    /**
     * On pads the foot view sits wallpaper_foot_bottom_margin above the navigation bar (or the
     * screen bottom while the bar is off), matching the pad operator area; other devices keep
     * params as they are.
     */
    public void updateFootViewBottomMargin(ViewGroup.LayoutParams params, View view) {
        if (com.evmerel.theme.utils.DeviceInfo2.getInstance().isPad() && params instanceof ViewGroup.MarginLayoutParams) {
            com.evmerel.theme.diy.utils.NavBarManager navBarManager = new com.evmerel.theme.diy.utils.NavBarManager(getContext());
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = getResources().getDimensionPixelSize(R.dimen.wallpaper_foot_bottom_margin)
                    + (navBarManager.getNavBarOn() ? navBarManager.getNavbarHeight() : 0);
            view.setLayoutParams(params);
        }
    }

    public void setIsNeedUseColorInterval(boolean needUseColorInterval) {
        mIsNeedUseColorInterval = needUseColorInterval;
    }

    public void setColorKey(String colorKey) {
        mColorKey = colorKey;
    }

    public void downloadingReadProgress(int progress) {
        downloadingReadProgress(progress, false);
    }

    /**
     * Clamps a negative progress to 0 and builds the spoken download text. With immediately set it
     * is announced once; otherwise it becomes the text view's content description so a screen
     * reader reads it on focus.
     */
    public void downloadingReadProgress(int progress, boolean immediately) {
        if (progress < 0) {
            progress = 0;
        }

        if (mCenterTextView == null) {
            return;
        }

        StringBuilder str = getDownloadStatusDesc(progress, getResources().getString(R.string.downloading),
                getResources().getString(R.string.downloading_pause));
        if (immediately) {
            //每次下载进度变化朗读一次当前进度
            mCenterTextView.announceForAccessibility(str.toString());
        } else {
            readContentDescription(mCenterTextView, str.toString());
        }
        // The center button's description is set to null and then to an empty string so that only
        // mCenterTextView carries the progress text; together with the delegate installed in
        // setupViews this keeps the button from being read twice.
        if (mCenterView != null) {
            mCenterView.setContentDescription(null);
            mCenterView.setContentDescription("");
        }
    }

    /**
     * Joins description, a comma, the downloaded label, the localized number, "%," and strPause.
     * For progress 42 the result is description + "," + downloaded + "42" + "%," + strPause, with
     * the digits produced by ThemeUtils.getLanguageNumStr for the current language.
     */
    private StringBuilder getDownloadStatusDesc(int currProgress, String description, String strPause) {
        String progressStr = ThemeUtils.getLanguageNumStr(currProgress);
        return new StringBuilder().append(description).append(",").append(getResources().getString(R.string.downloaded))
                .append(progressStr).append("%,").append(strPause);
    }

    /**
     * Stores the category before delegating, because the full overload reads mCategory to pick
     * labels; price "0", progress 0 and no booking are passed on.
     */
    public void setFootState(int btnStatus, int category) {
        mCategory = category;
        setFootState(btnStatus, "0", 0, false);
    }

    public void setFootState(int btnStatus, String price, int progress) {
        setFootState(btnStatus, price, progress, false);
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, ResponsiveState state, boolean isFull) {
        updateGridSystem();
    }

    /**
     * Central entry point: decides whether the status needs re-rendering, restyles the center
     * button when a download starts, sets the text color and then lets the switch choose labels
     * and a layout helper.
     */
    public void setFootState(int btnStatus, String price, int progress, boolean isBooking) {
        // Statuses 2, 11 and 3 re-render on every call even when repeated, so each new progress
        // value or network change reaches the screen. Any other status re-renders only when it
        // differs from mBtnStatus or after setUsage flipped the usage flag.
        boolean buttomStateChanged = 2 == btnStatus || 11 == btnStatus || 3 == btnStatus;
        if ((mBtnStatus != btnStatus || buttomStateChanged || isUsageStateChange)) {
            isUsageStateChange = false;
            // Only the transition into downloading or paused from any other status calls
            // enterDownloadState; moving between downloading and paused keeps the existing button
            // style.
            if (mBtnStatus != 2 && mBtnStatus != 3 && (btnStatus == 2 || btnStatus == 3)) {
                OsVersionAdapter osVersionAdapter = new OsVersionAdapter();
                osVersionAdapter.enterDownloadState(mCenterView);
            }
            mBtnStatus = btnStatus;
            // Progress is clamped to 0 only after mBtnStatus is stored, so a negative input still
            // counts as a status update.
            if (progress < 0) {
                progress = 0;
            }

            String infoText = "";
            ThemeLog.d(TAG, "setFootState: state=" + btnStatus + ",progress=" + progress + ", booking: " + isBooking);

            if (mRightMargin != null) {
                if (mViewType == BEHAVIOR_TYPE) {
                    if (mRightMargin.getVisibility() == VISIBLE) {
                        mRightMargin.setVisibility(GONE);
                    }
                } else {
                    if (mRightMargin.getVisibility() == VISIBLE) {
                        mRightMargin.setVisibility(GONE);
                    }
                }
            }

            // With the color interval active the text color comes from setViewEnable instead.
            // Otherwise downloading and paused on phones use not_support_night_black, and every
            // other status, or any status on a pad, uses wallpaper_text_color.
            if (mCenterTextView != null && !mIsNeedUseColorInterval) {
                if ((btnStatus != FOOT_VIEW_DOWNLOADING && btnStatus != FOOT_VIEW_DOWNLOAD_PAUSE) || CommonUtils2.getInstance()
                        .isPad()) {
                    mCenterTextView.setTextColor(getResources().getColor(R.color.wallpaper_text_color));

                } else {
                    mCenterTextView.setTextColor(getResources().getColor(R.color.not_support_night_black));
                }
            }

            // For categories 2 and 9 the apply label stays "apply" even when isUsage would turn it
            // into "reapply".
            boolean behavior = mCategory == 2 || mCategory == 9;
            switch(btnStatus) {
                // Resets the stored progress. Category 14 gets three controls: delete on the left,
                // apply to wallpaper in the center, apply to ring on the right. Every other
                // category gets delete plus apply or reapply in the two-button arrangement.
                case FOOT_VIEW_DOWNLOADED:
                    mProgressNum = 0;
                    String centerBtnDelete = getResources().getString(R.string.delete);
                    String applyStr;
                    if (mCategory == 14) {
                        String leftTxt = getResources().getString(R.string.apply_to_wallpaper);
                        String rightTxt = getResources().getString(R.string.apply_to_ring);
                        setThreeViewLayout(btnStatus, centerBtnDelete, leftTxt, rightTxt);
                        if (mCenterView != null) {
                            mCenterView.setDrawType(2);
                            mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
                        }
                        applyStr=leftTxt;
                    } else {
                        applyStr = getResources().getString(!isUsage || behavior ? R.string.apply : R.string.reapply_button);
                        // Progress -1 makes setTwoViewLayout skip progress. On a foldable,
                        // setInnerTwoViewLayout passes it to setButtonProgress, which returns
                        // early for FOOT_VIEW_DOWNLOADED.
                        setTwoBottomButtonLayout(btnStatus, centerBtnDelete, applyStr, -1);
                        // On ROM 16 the center button is either handed to the reflective blur
                        // material or given a solid fill, and in both cases its text becomes
                        // non-night black with the shadow removed.
                        if (mCenterView != null && OsVersionUtils.isSystemRom16Version()) {
                            if (CommonUtils2.getInstance().isEnableButtonBlur(getContext())) {
                                mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                                mCenterTextView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                                mCenterView.setDrawType(1);
                                adaptRightReflectBlur(mCenterView, true);
                            } else {
                                mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                                mCenterTextView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                                mCenterView.setDrawType(3);
                                mCenterView.setFillColor(getResources().getColor(R.color.white_color_no_space));
                            }
                        }
                    }
                    readContentDescription(mCenterTextView, applyStr);
                    // The progress overlay is hidden now that the download is finished. Domestic
                    // devices below ROM 16 keep a stroked, shadowed button; overseas or ROM 16
                    // devices get a filled button with black text.
                    if (progressAnimButton != null) {
                        progressAnimButton.setVisibility(View.INVISIBLE);
                        if (!DeviceTypeUtils.isOverseas() && !OsVersionUtils.isSystemRom16Version()) {
                            mCenterView.setDrawType(2);
                            setCenterViewShadowLayer(true);
                            mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
                        } else {
                            mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                            mCenterView.setDrawType(3);
                            setCenterViewShadowLayer(false);
                            mCenterView.setFillColor(getResources().getColor(R.color.white_color_no_space));
                        }
                    }
                    break;
                case FOOT_VIEW_ONLY_DOWNLOAD:
                    String centerBtnDownload = getResources().getString(R.string.download);
                    String downloadTraffic = "";
                    Context mContext = getContext();
                    if (mViewType == BEHAVIOR_TYPE) {
                        BehaviorWallpaperService iBehaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
                        if(iBehaviorWallpaperService != null){
                            iBehaviorWallpaperService.getDownloadSizeInPreview(mContext);
                        }
                        centerBtnDownload += infoText;
                        String infoTrafficFormat = downloadTraffic.replaceAll("[^0-9]", "");
                        if (!TextUtils.isEmpty(infoTrafficFormat)) {
                            String description = getResources().getString(R.string.download) + "-" + getResources().getString(R.string.description_text_traffic_mb, infoTrafficFormat);
                            readContentDescription(mCenterTextView, description);
                        }

                    }

                    // Uses the inner one-view layout, which re-runs initOneViewLayout only when
                    // mOldStatus differs, so repeated ONLY_DOWNLOAD calls keep the existing
                    // geometry.
                    setInnerOneViewLayout(btnStatus, centerBtnDownload);
                    break;
                case FOOT_VIEW_ONLY_APPLY:
                    String centerBtnApply = getResources().getString(R.string.apply);
                    setOneViewLayout(btnStatus, centerBtnApply);
                    readContentDescription(mCenterTextView, centerBtnApply);
                    if (DeviceTypeUtils.isOverseas() || OsVersionUtils.isSystemRom16Version()) {
                        mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                    }
                    break;
                // The label is the free-traffic download string when AccountHelper.freeDataTraffic
                // reports true, otherwise "free" when the price string is zero and "download" when
                // it is not.
                case FOOT_VIEW_DOWNLOAD:
                    if (AccountHelper.freeDataTraffic()) {
                        centerBtnDownload = getResources().getString(R.string.vivo_upgrade_v_fun_download);
                    } else {
                        centerBtnDownload = MathUtils.isFloatEqualsZero(price) ? getResources().getString(R.string.payment_free) : getResources().getString(R.string.download);
                    }
                    // Category 9 gets the left item as well, with an empty left label so
                    // setViewText leaves the left icon as it was; setButtonProgress returns early
                    // for FOOT_VIEW_DOWNLOAD, so the 0 draws no progress.
                    if (mCategory == 9) {
                        setInnerTwoViewLayout(btnStatus, "", centerBtnDownload, 0);
                    } else {
                        setInnerOneViewLayout(btnStatus, centerBtnDownload);
                    }
                    readContentDescription(mCenterTextView, centerBtnDownload);
                    if (progressAnimButton != null && mCenterView != null) {
                        progressAnimButton.setVisibility(View.INVISIBLE);
                        if (!DeviceTypeUtils.isOverseas() && !OsVersionUtils.isSystemRom16Version()) {
                            mCenterView.setDrawType(2);
                            setCenterViewShadowLayer(true);
                            mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
                        } else {
                            mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                            mCenterView.setDrawType(3);
                            setCenterViewShadowLayer(false);
                            mCenterView.setFillColor(getResources().getColor(R.color.white_color_no_space));
                        }
                    }
                    break;
                case FOOT_VIEW_INNER_APPLY:
                    centerBtnApply = getResources()
                            .getString(!isUsage || behavior ? R.string.apply : R.string.reapply_button);
                    setInnerOneViewLayout(btnStatus, centerBtnApply);
                    readContentDescription(mCenterTextView, centerBtnApply);
                    break;
                // On ROM 15 official wallpapers a starting progress of 0 is shown as 1.
                case FOOT_VIEW_DOWNLOADING:
                    if (progress == 0 && shouldAdaptRom15()) {
                        progress = 1;
                    }
                    mProgressNum = progress;
                    String strProgress = ThemeUtils.getLanguageNumStr(mProgressNum) + "%";
                    String centerBtnCancel = getResources().getString(R.string.cancel);
                    // Without a network the center text is a waiting message instead of a percent:
                    // wait_network when the stored waller_down_net_type equals 254, otherwise
                    // downloading_wait_wifi, both passed through checkWlanString.
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        if (MmkvUtils.getIntValue("waller_down_net_type", -1) == 254) {
                            strProgress = CommonUtils2.checkWlanString(getResources().getString(R.string.wait_network));
                        } else {
                            strProgress = CommonUtils2.checkWlanString(getResources().getString(R.string.downloading_wait_wifi));
                        }
                        pauseReadProgress(false);
                        final String cancelStr = centerBtnCancel;
                        final String waitStr = strProgress;
                        final int waitProgress = progress;
                        // The layout is posted to run after the current message. Ending
                        // progressAnimator afterwards makes it finish at its target value. On ROM
                        // 15 official wallpapers the runnable reads mProgressNum when it runs;
                        // otherwise it uses the progress captured now.
                        post(() -> {
                            setTwoBottomButtonLayout(btnStatus, cancelStr, waitStr, shouldAdaptRom15() ? mProgressNum : waitProgress);
                            if (progressAnimator != null) {
                                progressAnimator.end();
                            }
                        });
                    } else {
                        String strPause = getResources().getString(R.string.downloading_pause);
                        if (strPause != null && strPause.length() > 12) {
                            strPause = strPause.substring(0, 12);
                        }
                        //设置进度
                        downloadingReadProgress(progress);
                        // On phones setTwoViewLayout already starts a progress animation for this
                        // value; the following setButtonProgress cancels it and starts a new one
                        // from currentProgress with mProgressNum, which here equals progress.
                        setTwoBottomButtonLayout(btnStatus, centerBtnCancel, strProgress, progress);
                        setButtonProgress(btnStatus, mCenterView, mProgressNum);
                    }
                    break;
                // Paused: the stored progress is kept. Without a network the wait text is chosen
                // as in the downloading case, except that a booked download always gets the Wi-Fi
                // wait string, and only a short spoken description is set.
                case FOOT_VIEW_DOWNLOAD_PAUSE:
                    centerBtnCancel = getResources().getString(R.string.cancel);
                    mProgressNum = progress;
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        if (MmkvUtils.getIntValue("waller_down_net_type", -1) == 254 && !isBooking) {
                            strProgress = CommonUtils2.checkWlanString(getResources().getString(R.string.wait_network));
                        } else {
                            strProgress = CommonUtils2.checkWlanString(getResources().getString(R.string.downloading_wait_wifi));
                        }
                        pauseWithWaitWlan(strProgress);
                    } else {
                        ThemeLog.i(TAG, "booking = " + isBooking + ",NetworkUtilities.isWifiConnected() == " + NetworkUtilities.isWifiConnected());
                        // A booked download without Wi-Fi reads as waiting for WLAN; otherwise the
                        // paused description with the percent is set through pauseReadProgress.
                        if (isBooking && !NetworkUtilities.isWifiConnected()) {
                            strProgress = CommonUtils2.checkWlanString(getResources().getString(R.string.downloading_wait_wifi));
                            String description = getResources().getString(R.string.download) + "-" + getResources()
                                    .getString(R.string.description_text_waiting_wlan_downloading);
                            readContentDescription(mCenterTextView, description);
                        } else {
                            String centerText = mCenterTextView.getText().toString();
                            String wifiTxt = getResources().getString(R.string.downloading_wait_wifi);
                            if (!TextUtils.equals(centerText, getResources().getString(R.string.continue_download)) || (!TextUtils.equals(centerText, wifiTxt)
                                    && !TextUtils.equals(centerText, CommonUtils2.checkWlanString(wifiTxt)))) {
                                strProgress = getResources().getString(R.string.downloading_continue);
                            } else {
                                strProgress = infoText;
                            }
                            pauseReadProgress(false);
                        }
                    }
                    // The posted runnable captures final copies of the strings and the progress,
                    // because the switch locals are reassigned and lambdas may only capture
                    // effectively final values.
                    final String pauseCancelStr = centerBtnCancel;
                    final String pauseStr = strProgress;
                    final int pauseProgress = progress;
                    post(() -> setTwoBottomButtonLayout(btnStatus, pauseCancelStr, pauseStr, shouldAdaptRom15() ? mProgressNum : pauseProgress));
                    break;
                case FOOT_VIEW_CROP_IMAGE_AIGC_CREATE:
                    String aigc_text_image_generate = getResources().getString(R.string.aigc_text_image_generate);
                    setInnerOneViewLayout(btnStatus, aigc_text_image_generate);
                    readContentDescription(mCenterTextView, aigc_text_image_generate);
                    break;
                // Video crop statuses place the crop action on the left item and the confirm or
                // complete action on the center button through setVideoCropApplyTwoLayout.
                case FOOT_VIEW_CROP_VIDEO_FLIP_OUT_SCREEN_EDIT:
                    String leftStr = getResources().getString(R.string.wallpaper_video_crop);
                    String rightStr = getResources().getString(R.string.flip_tip_dialog_btn_confirm);
                    setVideoCropApplyTwoLayout(btnStatus, leftStr, rightStr);
                    readContentDescription(mCenterTextView, rightStr);
                    break;
                case FOOT_VIEW_CROP_IMAGE_FLIP_OUT_SCREEN_EDIT:
                    String flipOutScreenStr = getResources().getString(R.string.flip_tip_dialog_btn_confirm);
                    setInnerOneViewLayout(btnStatus, flipOutScreenStr);
                    readContentDescription(mCenterTextView, flipOutScreenStr);
                    break;
                case FOOT_VIEW_CROP_IMAGE_THIRD_MODEL_RESULT:
                    String completeStr = getResources().getString(R.string.complete);
                    setInnerOneViewLayout(btnStatus, completeStr);
                    readContentDescription(mCenterTextView, completeStr);
                    break;
                case FOOT_VIEW_CROP_VIDEO_THIRD_MODEL_RESULT:
                    String leftThirdStr = getResources().getString(R.string.wallpaper_video_crop);
                    String rightThirdStr = getResources().getString(R.string.complete);
                    setVideoCropApplyTwoLayout(btnStatus, leftThirdStr, rightThirdStr);
                    readContentDescription(mCenterTextView, rightThirdStr);
                    break;
                case FOOT_VIEW_CROP_IMAGE_APPLY:
                    String apply = getResources().getString(R.string.apply);
                    setInnerOneViewLayout(btnStatus, apply);
                    readContentDescription(mCenterTextView, apply);
                    break;
                case FOOT_VIEW_CROP_VIDEO_APPLY:
                    String leftApply = getResources().getString(R.string.wallpaper_video_crop);
                    String rightApply = getResources().getString(R.string.apply);
                    // The center style is set before the layout helper runs; setViewEnable inside
                    // that helper may still replace the background on phones below ROM 15.
                    if (!DeviceTypeUtils.isOverseas() && !OsVersionUtils.isSystemRom16Version()) {
                        mCenterView.setDrawType(2);
                        setCenterViewShadowLayer(true);
                        mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
                    } else {
                        mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                        mCenterView.setDrawType(3);
                        setCenterViewShadowLayer(false);
                        mCenterView.setFillColor(getResources().getColor(R.color.white_color_no_space));
                    }
                    setVideoCropApplyTwoLayout(btnStatus, leftApply, rightApply);
                    readContentDescription(mCenterTextView, rightApply);
                    break;
                case FOOT_VIEW_CROP_IMAGE_EDIT_THEME:
                    String editCrop = getResources().getString(R.string.create_edit_theme);
                    setEditThemeLayout(btnStatus, editCrop, getResources().getString(R.string.apply));
                    readContentDescription(mCenterTextView, editCrop);
                    break;
                case FOOT_VIEW_CROP_VIDEO_EDIT_THEME:
                    String cropStr = getResources().getString(R.string.wallpaper_video_crop);
                    String editCropStr = getResources().getString(R.string.create_edit_theme);
                    String applyCrop = getResources().getString(R.string.apply);
                    setCropEditThemeThreeLayout(btnStatus, cropStr, editCropStr, applyCrop);
                    readContentDescription(mCenterTextView, editCropStr);
                    break;
                // Delete on the left and edit theme on the center button, with the center styled
                // the same way as in the crop video apply case before setEditThemeTwoLayout
                // recolors its text.
                case DOWNLOADED_ONLY_NEW_EDIT_THEME:
                    String leftLabelDelete = getResources().getString(R.string.delete);
                    String rightLabelEditTheme = getResources().getString(R.string.create_edit_theme);

                    if (!DeviceTypeUtils.isOverseas() && !OsVersionUtils.isSystemRom16Version()) {
                        mCenterView.setDrawType(2);
                        setCenterViewShadowLayer(true);
                        mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
                    } else {
                        mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                        mCenterView.setDrawType(3);
                        setCenterViewShadowLayer(false);
                        mCenterView.setFillColor(getResources().getColor(R.color.white_color_no_space));
                    }
                    setEditThemeTwoLayout(btnStatus, leftLabelDelete, rightLabelEditTheme);
                    readContentDescription(mCenterTextView, rightLabelEditTheme);
                    break;
                case DOWNLOADED_NEW_EDIT_THEME:
                    String leftLabel = getResources().getString(R.string.delete);
                    String centerLabel = getResources().getString(R.string.create_edit_theme);
                    String rightsLabel = getResources().getString(!isUsage  || behavior ? R.string.apply : R.string.reapply_button);
                    setEditThemeThreeLayout(btnStatus, leftLabel, centerLabel, rightsLabel);
                    readContentDescription(mCenterTextView, centerLabel);
                    break;

                // Unlike the neighbouring cases this one sets no explicit spoken description;
                // setViewText still adds the double-tap description for the center label.
                case FOOT_VIEW_NEW_EDIT_THEME:
                    String centerLabelStr = getResources().getString(R.string.create_edit_theme);
                    String rightApplyStr = getResources().getString(!isUsage || behavior ? R.string.apply : R.string.reapply_button);
                    setEditThemeLayout(btnStatus, centerLabelStr, rightApplyStr);

                    break;
                // Same three-button layout as DOWNLOADED_NEW_EDIT_THEME, but the right button
                // shows the installing string.
                case INSTALL_HAS_EDIT_THEME:
                    leftLabel = getResources().getString(R.string.delete);
                    centerLabel = getResources().getString(R.string.create_edit_theme);
                    rightsLabel = getResources().getString(R.string.apk_installing);
                    setEditThemeThreeLayout(btnStatus, leftLabel, centerLabel, rightsLabel);
                    readContentDescription(mCenterTextView, centerLabel);
                    break;
                case FOOT_VIEW_INSTALL_APPLY:
                    String leftStr1 = getResources().getString(R.string.delete);
                    String rightStr1 = getResources().getString(R.string.apk_installing);
                    setTwoViewLayout(btnStatus, leftStr1, rightStr1, 0);
                    // The description goes to mCenterView rather than its text view, so
                    // readContentDescription replaces the button's delegate from setupViews with
                    // one that reports the Button class.
                    readContentDescription(mCenterView, rightStr1);
                    break;
                default:
                    break;
            }
        }
    }


    public LiveWallpaperFootView(Context context) {
        this(context, null);
    }

    public LiveWallpaperFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps a copy of the starting configuration so onAttachedToWindow can tell whether it changed
     * before attach. The responsive manager is bound before its grid system is read, and margins
     * are computed before setupViews because setupViews sizes the left area from mLeftViewWidth.
     * The TypedArray is closed by try-with-resources.
     */
    public LiveWallpaperFootView(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mAppliedConfig = new Configuration(context.getResources().getConfiguration());
        addView(LayoutInflater.from(context).inflate(R.layout.live_wallpaper_foot_layout, this, false));
        mCurrentLayout = findViewById(R.id.wallpaper_parent);
        mBaseStateManager.bindHost(this);
        mGridLayout=mBaseStateManager.currentState.gridSystem;
        try (TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.LiveWallpaperFootView)) {
            mStyle = ta.getInt(R.styleable.LiveWallpaperFootView_live_foot_style,STYLE_BLACK);

        }
        adjustWidthDpChangeLayout();
        setupViews();
    }

    /**
     * Leaves all margins at 0 when no grid exists yet. Each value is a dimension scaled by
     * getMatchDensityValue; for example, a grid margin of 24 dp on a 3x screen with a match value
     * of 1 gives mPageMargin = 72 px.
     */
    private void adjustWidthDpChangeLayout() {
        if (mGridLayout == null) {
            return;
        }

        boolean isOverseas = DeviceTypeUtils.isOverseas();
        // 边距
        mPageMargin = (int)(DensityUtil.dp2px(getContext(), mGridLayout.getMargin()) * getMatchDensityValue());
        // 两种按钮时两个按钮中间的间距
        mMidMargin = (int)((isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_17)
                : getResources().getDimensionPixelSize(R.dimen.dimen_16)) * getMatchDensityValue());
        // 多种按钮时第一个按钮的外边距
        mFirstMargin = (int)(getResources().getDimensionPixelSize(R.dimen.dimen_12) * getMatchDensityValue());
        // 左图标大小
        mLeftViewWidth = (int)((isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_48)
                : getResources().getDimensionPixelSize(R.dimen.dimen_40)) * getMatchDensityValue());
    }

    /**
     * Looks up the child views, sizes and styles the text, and sets fonts, shadows, accessibility
     * and fold layout. mCenterTextView and progressAnimButton are dereferenced here unguarded, so
     * the inflated layout must contain them.
     */
    private void setupViews() {
        mLeftView = findViewById(R.id.tv_left_view);
        mLeftView.setStyle(mStyle);
        mLeftViewLayout = findViewById(R.id.left_view_layout);
        TextView randomView = findViewById(R.id.tv_lw_footer);
        progressAnimButton = findViewById(R.id.livewallpaper_progress_download);
        if (mLeftViewLayout != null) {
            ViewGroup.LayoutParams layoutParams = mLeftViewLayout.getLayoutParams();
            layoutParams.width = mLeftViewWidth;
            mLeftViewLayout.setLayoutParams(layoutParams);
        }
        // The footer label uses sp_12 capped at font level 2 overseas and sp_11 capped at level 3
        // elsewhere, so large system font sizes grow it only up to that level.
        textViewSizeFromVButtonSet(randomView, getResources().getDimensionPixelSize(DeviceTypeUtils.isOverseas() ? R.dimen.sp_12 : R.dimen.sp_11),
                DeviceTypeUtils.isOverseas() ? 2 : 3);
        mCenterView = findViewById(R.id.tv_center_view);
        mCenterTextView = findViewById(R.id.txt_progress_download);
        // The center text takes its progress from setProgressFloat, fed by progressAnimButton's
        // listener, instead of parsing it from the status string.
        mCenterTextView.disableGetProgressDataFromProgressStr();
        mCenterTextView.setProgressFloat(progressAnimButton.getProgressFloat());
        mCenterTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Languages other than Chinese and Burmese may wrap to two lines; auto-size then shrinks
        // the text uniformly between 6 and 18 sp in 1 sp steps to fit the button.
        mCenterTextView.setMaxLines(!ThemeUtils.isSimplifiedOrTraditionalChinese() && !ThemeUtils.isBurmese() ? 2 : 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mCenterTextView.setBreakStrategy(LineBreaker.BREAK_STRATEGY_BALANCED);
        }

        TextViewCompat.setAutoSizeTextTypeWithDefaults(mCenterTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mCenterTextView, 6
                , 18, 1, TypedValue.COMPLEX_UNIT_SP);
        if (mCenterTextView != null) {
            if (OsVersionUtils.isAllSystemRom15Version() || OsVersionUtils.isSystemRom14Version()
                    || OsVersionUtils.isSystemRom130Version()) {
                mCenterTextView.setColors(getResources().getColor(R.color.white_color), getResources().getColor(R.color.not_support_night_black));
            } else {
                mCenterTextView.setColors(getResources().getColor(R.color.not_support_night_black), getResources().getColor(R.color.not_support_night_black));
            }
        }
        mCenterView.setElevation(6.0f);
        try {
            if (ThemeUtils.isAndroidPorLater()) {
                // The colored spot shadow needs Android P; the call is wrapped so a failure only
                // logs and the rest of the setup still runs.
                mCenterView.setOutlineSpotShadowColor(0x66000000);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setupViews setOutlineSpotShadowColor error: " + e);
        }
        mProgressBar = findViewById(R.id.progress_download);
        setProgressBarFillet();
        ThemeUtils.setNightMode(mCenterView, 0);
        mRightView = findViewById(R.id.tv_right_view);
        // Caps the font-size limit at 5 levels or at the number of levels the system reports,
        // whichever is smaller, for both buttons and the center text.
        int rightLevel = Math.min(VFontSizeLimitUtils.getSysLevel().length, 5);
        mRightView.setLimitFontSize(rightLevel);
        mCenterView.setLimitFontSize(rightLevel);
        marqueeTextViewSizeFromVButtonSet(rightLevel);
        if (!DeviceTypeUtils.isOverseas()) {
            Typeface typeface = FontUtils.getHanYiTypeface(70, Typeface.NORMAL, true, true);
            if (mCenterTextView != null) {
                mCenterTextView.setTypeface(typeface);
            }
            mRightView.getButtonTextView().setTypeface(typeface);
        } else {
            if (mCenterTextView != null) {
                mCenterTextView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
            if (mRightView != null) {
                mRightView.getButtonTextView().setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }

        mRightMargin = findViewById(R.id.foot_right_margin);

        // Clears the center button's text, class and click action from its accessibility node, so
        // a screen reader reads mCenterTextView instead of announcing the button as a second
        // clickable item.
        ViewCompat.setAccessibilityDelegate(mCenterView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText("");
                info.setClickable(false);
                info.setClassName("");
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });

        adaptFoldAction();
        // With ROM 16 button blur, both buttons opt out of overlapping rendering so the blur
        // material is drawn without an offscreen alpha layer.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isEnableButtonBlur(getContext())) {
            mCenterView.forceHasOverlappingRendering(false);
            mRightView.forceHasOverlappingRendering(false);
        }
    }

    /**
     * Re-caps font levels for long labels: level 5 when the right label is apply to wallpaper or
     * apply to ring, level 4 when the first label is edit theme in English. Any other pair keeps
     * the current limits. setViewText passes the center label as leftStr.
     */
    private void limitTextFiveLevel(String leftStr,String rightStr) {
        String applyToWallpaper = getResources().getString(R.string.apply_to_wallpaper);
        String applyToRing = getResources().getString(R.string.apply_to_ring);
        String editThemeStr = getResources().getString(R.string.create_edit_theme);

        Locale locale = ThemeUtils.sLocale;
        String country = locale.getCountry();
        String language = locale.getLanguage();
        ThemeLog.v(TAG, "country = " + country + ", and language = " + language);
        if (TextUtils.equals(rightStr, applyToWallpaper) || TextUtils.equals(rightStr, applyToRing)) {
            int sysLevel = Math.min(VFontSizeLimitUtils.getSysLevel().length, 5);
            mRightView.setLimitFontSize(sysLevel);
            mCenterView.setLimitFontSize(sysLevel);
            marqueeTextViewSizeFromVButtonSet(sysLevel);

        } else if(TextUtils.equals(leftStr, editThemeStr) && TextUtils.equals(language, "en")) {
            int level = Math.min(VFontSizeLimitUtils.getSysLevel().length, 4);
            mRightView.setLimitFontSize(level);
            mCenterView.setLimitFontSize(level);
            marqueeTextViewSizeFromVButtonSet(level);
        }
    }

    private void marqueeTextViewSizeFromVButtonSet(int sysLevel) {
        if (mContext == null) {
            ThemeLog.d(TAG, "marqueeTextViewSizeFromVButtonSet mContext = null return");
            return;
        }
        textViewSizeFromVButtonSet(mCenterTextView, mContext.getResources().getDimensionPixelSize(R.dimen.wallpaper_foot_text_size), sysLevel);
    }

    /**
     * Dividing by configuration.fontScale undoes the system scaling that setTextSize would
     * otherwise apply twice, and the result is then multiplied by the scale for the capped level.
     * For example, 36 px with fontScale 1.3 and a level scale of 1.15 gives 36 / 1.3 * 1.15 ≈ 31.8
     * px.
     */
    private void textViewSizeFromVButtonSet(TextView textView, float defPix, int maxSysLevel) {
        if (mContext == null) {
            ThemeLog.d(TAG, "setTextViewSizeFromVButtonSet mContext = null return");
            return;
        }
        int sysLevel = Math.min(VFontSizeLimitUtils.getSysLevel().length, maxSysLevel);
        Configuration configuration = mContext.getResources().getConfiguration();
        float mSystemFontScale = ByteUtils2.getSystemFontScale(sysLevel, mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defPix / configuration.fontScale * mSystemFontScale);
    }

    /**
     * Ignores null views and empty text. Each call installs a fresh delegate that reports the node
     * as a Button, replacing any delegate set earlier on that view, including the one from
     * setupViews.
     */
    private void readContentDescription(View view, String description) {
        if (view == null || TextUtils.isEmpty(description)) {
            return;
        }
        view.setContentDescription(description);
        ViewCompat.setAccessibilityDelegate(view,new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
    }

    /**
     * Switches the center text between a shadow of radius 6 offset 2 px down in 0x66000000 and no
     * shadow at all.
     */
    private void setTextViewShadowLayer(TextView textView, boolean isSet) {
        if (textView == null) {
            return;
        }
        if (isSet) {
            textView.setShadowLayer(6, 0, 2, 0x66000000);
        } else {
            textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
    }

    private float getMatchDensityValue() {
        return DensityUtil.getMatchDensityValue(getResources());
    }

    private void setLeftViewVisibility(int visibility) {
        VViewUtils.setVisibility(mLeftViewLayout, visibility);
    }

    /**
     * Sets visibility and enabled state, and resets alpha to 1 so a dim left by the touch listener
     * does not stay. Backgrounds and colors then depend on the color interval flag, pad or ROM 15
     * official state, mStyle and whether the right button is visible.
     */
    private void setViewEnable(boolean leftEnable, int leftVisibility,
                               boolean centerEnable, int centerVisibility,
                               boolean rightEnable, int rightVisibility,
                               boolean sencondEnable, int secondVisibility) {
        if (mLeftView != null) {
            mLeftView.setVisibility(leftVisibility);
            mLeftView.setEnabled(leftEnable);
            mLeftView.setAlpha(1f);
        }
        ThemeColorUtils utils = ThemeColorUtils.newInstance();
        int fillet = getBtnCornerSize();
        if (mCenterView != null) {
            mCenterView.setVisibility(centerVisibility);
            mCenterView.setEnabled(centerEnable);
            mCenterView.setAlpha(1f);
            if (mIsNeedUseColorInterval) {
                mCenterView.setStrokeColor(getResources().getColor(R.color.transparent));
                // With both buttons visible the center takes the HSB D color of mColorKey, falling
                // back to the C color if that lookup throws. A lone center button gets white text
                // (-1), or black when overseas in the one-view layout.
                if (centerVisibility == View.VISIBLE && rightVisibility == View.VISIBLE) {
                    utils.getOneColorGradientColor(mCenterView, mColorKey,
                            0, 1, fillet);
                    try {
                        mCenterTextView.setTextColor(utils.getHSBColourD(mColorKey));
                    } catch (Exception e) {
                        ThemeLog.w(TAG, "setColor err : ", e);
                        mCenterTextView.setTextColor(utils.getHSBColourC(mColorKey));
                    }
                } else {
                    utils.getOneColorGradientColor(mCenterView, mColorKey,
                            2, 1, fillet);
                    int centerTextColor = -1;
                    if (DeviceTypeUtils.isOverseas() && buttonViewType == VIEW_TYPE_ONE_VIEW) {
                        centerTextColor = Color.BLACK;
                    }
                    mCenterTextView.setTextColor(centerTextColor);
                }
            } else if (!CommonUtils2.getInstance().isPad() && !shouldAdaptRom15()) {
                Context context = mCenterView.getContext();
                if (centerVisibility == View.VISIBLE && rightVisibility == View.VISIBLE) {
                    if (mStyle == STYLE_BLACK) {
                        if (!CommonUtils2.getInstance().isEnableButtonBlur(getContext()) && !OsVersionUtils.isSystemRom15Version() && !CommonUtils2.getInstance().isFold()) {
                            mCenterView.setBackgroundResource(R.drawable.wallpaper_foot_view_left_bg);
                        }
                    } else {
                        mCenterView.setBackgroundResource(R.drawable.wallpaper_foot_view_left_black_bg);
                    }
                } else {
                    if (mViewType == BEHAVIOR_TYPE) {
                        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.behavior_foot_view_bg);
                        drawable.setCornerRadius(ThemeAppIconManager.getInstance()
                                .getRadius(context.getResources().getDimensionPixelOffset(R.dimen.foot_view_button_corner), 2));
                    } else {
                        if (mStyle == STYLE_BLACK) {
                            GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.wallpaper_foot_view_bg);
                            drawable.setCornerRadius(ThemeAppIconManager.getInstance()
                                            .getRadius(context.getResources().getDimensionPixelOffset(R.dimen.foot_view_button_corner), 2));
                        } else {
                            mCenterView.setBackgroundResource(R.drawable.wallpaper_foot_view_black_bg);
                        }
                    }
                }
                mCenterView.setFillet(fillet);
            }
        }

        // The right button follows the same split: gradient and white text for the color interval,
        // otherwise style-based drawables on phones, kept when the ROM 15 black style applies.
        if (mRightView != null) {
            mRightView.setVisibility(rightVisibility);
            mRightView.setEnabled(rightEnable);
            mRightView.setAlpha(1f);
            if (mIsNeedUseColorInterval) {
                mRightView.setStrokeColor(getResources().getColor(R.color.transparent));
                utils.getOneColorGradientColor(mRightView, mColorKey,
                        2, 1, fillet);
                mRightView.setTextColor(Color.WHITE);
                mRightView.setDrawType(1);
            } else if (rightVisibility == View.VISIBLE && !CommonUtils2.getInstance().isPad()) {
                if (mStyle == STYLE_BLACK) {
                    if (!OsVersionUtils.isSystemRom15Version()) {
                        mRightView.setBackgroundResource(R.drawable.wallpaper_foot_view_right_bg);
                    }
                } else {
                    mRightView.setBackgroundResource(R.drawable.wallpaper_foot_view_right_black_bg);
                }
                mRightView.setFillet(fillet);
            }

        }
    }

    /**
     * Centers a single button. Coming from the two-view layout it animates the left item out;
     * otherwise it hides the left item and shifts the center button by getTransX at once, unless a
     * show animation is still running. buttonViewType is updated only after that check, which
     * needs the previous value.
     */
    private void initOneViewLayout() {
        int width = getOneButtonWidth();
        int height = getButtonHeight();
        VViewUtils.setWidth(mLeftViewLayout, mLeftViewWidth);
        mCurrentLayout.setGravity(Gravity.CENTER);
        VViewUtils.setPaddingRelativeStartEnd(mCurrentLayout, 0, 0);
        if (buttonViewType == VIEW_TYPE_TWO_VIEW) {
            hideLeftAnimator();
        } else if (showLeftAlphaAnim == null || !showLeftAlphaAnim.isRunning()) {
            VViewUtils.setVisibility(mLeftViewLayout, View.INVISIBLE);
            VViewUtils.setTranslationX(mCenterView, getTransX());
        }
        buttonViewType = VIEW_TYPE_ONE_VIEW;
        VViewUtils.setVisibility(mRightView, View.GONE);
        VViewUtils.setMarginStart(mLeftViewLayout, 0);
        if (mCenterView != null) {
            mCenterView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCenterView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMarginStart(mFirstMargin);
            mCenterView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the single button width and, as side effects, sets mStartPageMargin, mLeftViewWidth
     * and mPageOneButtonMargin. With two columns or fewer and at most 420 dp, the button is
     * min(minButtonWidth, width - margins - default left width) and the left area takes the rest.
     * For width 1200, margins 60 + 72 + 36, left 120 and min 792, the left grows to 240 and the
     * button stays at 792.
     */
    private int getOneButtonWidth() {

        GridSpec gridLayout = mGridLayout;
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        int pageMargin = (int)(DensityUtil.dp2px(getContext(), mGridLayout.getMargin()) * getMatchDensityValue());
        mStartPageMargin = pageMargin;
        mLeftViewWidth = (int)((isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_48)
            : getResources().getDimensionPixelSize(R.dimen.dimen_40)) * getMatchDensityValue());
        int total = 0;
        if (gridLayout.columnCount <= 2) {
            int dpWidth = VPixelUtils.px2dp(getContext(), gridLayout.width);
            // 可用总宽小于等于420
            if (dpWidth <= 420) {
                int minButtonWidth = (int)((isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_288)
                    : getResources().getDimensionPixelSize(R.dimen.dimen_264)) * getMatchDensityValue());
                mStartPageMargin = (int)(getResources().getDimensionPixelSize(R.dimen.margin_20) * getMatchDensityValue());
                mLeftViewWidth = Math.max(mLeftViewWidth,
                    gridLayout.width - mStartPageMargin - pageMargin - mFirstMargin - minButtonWidth);
                total = gridLayout.width - mStartPageMargin - pageMargin - mFirstMargin - mLeftViewWidth;
            } else {
                total = (int)((isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_288)
                    : getResources().getDimensionPixelSize(R.dimen.dimen_264)) * getMatchDensityValue());
            }
        } else if (gridLayout.columnCount == 4) {
            total = (int)((isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_338)
                : getResources().getDimensionPixelSize(R.dimen.dimen_310)) * getMatchDensityValue());
        } else if (gridLayout.columnCount >= 8) {
            total = (int)(getResources().getDimensionPixelSize(R.dimen.dimen_388) * getMatchDensityValue());
        }

        // Half of the width left over beside the button, used by getTransX for start-aligned
        // layouts; for width 1080 and button 792 it is 144.
        mPageOneButtonMargin = (int) ((gridLayout.width - total) / 2f);
        return total;
    }

    private int getTwoButtonWidth() {
        return getTwoButtonWidthWithGridLayout(mGridLayout);
    }

    /**
     * Width of each of two equal buttons. With two columns or fewer and the left item gone, it is
     * (width - 2 * margin - mMidMargin) / 2; for 1080, 72 and 48 that gives 444. With the left
     * item shown, the start margin, the left area and mFirstMargin are also subtracted.
     */
    private int getTwoButtonWidthWithGridLayout(GridSpec gridLayout) {
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        int pageMargin = (int)(DensityUtil.dp2px(getContext(), gridLayout.getMargin()) * getMatchDensityValue());
        mStartPageMargin = pageMargin;
        mLeftViewWidth = (int)((isOverseas ? getResources().getDimensionPixelSize(R.dimen.dimen_48)
            : getResources().getDimensionPixelSize(R.dimen.dimen_40)) * getMatchDensityValue());
        int totalMtain = 0;
        if (gridLayout.columnCount <= 2) {
            if (mLeftViewLayout != null && ViewKt.isGone(mLeftViewLayout)) {
                totalMtain = (gridLayout.width - pageMargin * 2 - mMidMargin) / 2;
            } else {
                mStartPageMargin = (int)(getResources().getDimensionPixelSize(R.dimen.margin_20) * getMatchDensityValue());
                totalMtain = (gridLayout.width - mStartPageMargin - pageMargin - mLeftViewWidth - mFirstMargin - mMidMargin) / 2;
            }
        } else if (gridLayout.columnCount >= 4) {
            int uesWith = Math.min(gridLayout.width, gridLayout.height);
            GridSpec newGridLayout = GridSystemFactory.getInstance()
                    .createGridSystem(uesWith, null,
                            null, false);
            if (newGridLayout.columnCount >= 4) {
                int width = newGridLayout.width;
                totalMtain = (width - (DensityUtil.dp2px(getContext(), newGridLayout.getMargin()) + newGridLayout.getStartMargin() + DensityUtil.dp2px(getContext(), newGridLayout.gutter)) * 2
                        - mMidMargin) / 2;
            } else {
                totalMtain = getTwoButtonWidthWithGridLayout(newGridLayout);
            }
        }
        return totalMtain;
    }

    /**
     * Offset that keeps the center button visually centered while the left area is hidden but
     * still takes up space. Centered gravity uses half of the left width plus mFirstMargin; for
     * 120 + 36 that is 78 px, returned as -78 in left-to-right locales and +78 in right-to-left
     * ones.
     */
    private int getTransX() {
        int deltX;
        int layoutDirectionFromLocale = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
        boolean isRtl = layoutDirectionFromLocale == View.LAYOUT_DIRECTION_RTL;
        if (mCurrentLayout.getGravity() == Gravity.CENTER) {
            deltX = (int) Math.abs((mLeftViewWidth + mFirstMargin) / 2.0f);
        } else {
            deltX = Math.abs(mStartPageMargin + mLeftViewWidth + mFirstMargin - mPageOneButtonMargin);
        }
        return deltX * (isRtl ? 1 : -1);
    }

    /**
     * Button height is margin_50 overseas and margin_46 elsewhere, scaled by the match density
     * value; setProgressBarFillet and the corner helpers use half of it for pill shapes.
     */
    private int getButtonHeight() {
        int screenWidth = DeviceTypeUtils.isOverseas() ? getResources().getDimensionPixelSize(R.dimen.margin_50) : getResources().getDimensionPixelSize(R.dimen.margin_46);
        return (int)(screenWidth * getMatchDensityValue());
    }

    /**
     * Places the left item beside the center button. Narrow grids with under four columns and at
     * most 420 dp are start-aligned with page padding; wider ones are centered. Coming from the
     * one-view layout it animates the left item in; otherwise it shows it at once unless a hide
     * animation is running.
     */
    private void initTwoViewLayout() {
        int width = getOneButtonWidth();
        int height = getButtonHeight();

        VViewUtils.setWidth(mLeftViewLayout, mLeftViewWidth);
        if (mGridLayout.columnCount < 4 && VPixelUtils.px2dp(getContext(), mGridLayout.width) <= 420) {
            mCurrentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            VViewUtils.setPaddingRelativeStartEnd(mCurrentLayout, mStartPageMargin, mPageMargin);
        } else {
            mCurrentLayout.setGravity(Gravity.CENTER);
            VViewUtils.setPaddingRelativeStartEnd(mCurrentLayout, 0, 0);
        }

        if (buttonViewType == VIEW_TYPE_ONE_VIEW) {
            startLeftAnimator();
        } else if (hideLeftAlphaAnim == null || !hideLeftAlphaAnim.isRunning()) {
            VViewUtils.setVisibility(mLeftViewLayout, View.VISIBLE);
            VViewUtils.setTranslationX(mCenterView, 0);
        }
        buttonViewType = VIEW_TYPE_TWO_VIEW;
        VViewUtils.setVisibility(mRightView, View.GONE);

        VViewUtils.setMarginStart(mLeftViewLayout, 0);
        if (mCenterView != null) {
            mCenterView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCenterView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMarginStart(mFirstMargin);
            mCenterView.setLayoutParams(layoutParams);
        }
    }

    /**
     * True only on ROM 15 for an official wallpaper; it drives the progress 0 to 1 bump and the
     * use of mProgressNum in the posted layouts, and it skips the phone background branch in
     * setViewEnable.
     */
    private boolean shouldAdaptRom15() {
	    return OsVersionUtils.isSystemRom15Version() && isOfficialWallpaper;
	}

    /**
     * Two equal buttons without the left item. The left item is set to GONE before
     * getTwoButtonWidth runs, because that method checks for GONE to pick the formula without the
     * left area.
     */
    private void initTwoButtonLayout() {
        buttonViewType = VIEW_TYPE_TWO_BUTTON;
        cancelAnimation();
        setLeftViewVisibility(View.GONE);
        int centerWidth = getTwoButtonWidth();
        int centerHeight = getButtonHeight();
        VViewUtils.setWidth(mLeftViewLayout, mLeftViewWidth);

        mCurrentLayout.setGravity(Gravity.CENTER);
        VViewUtils.setPaddingRelativeStartEnd(mCurrentLayout, 0, 0);

        if (mCenterView != null) {
            VViewUtils.setTranslationX(mCenterView, 0);
            VViewUtils.setViewAlpha(mCenterView, 1.0f);
            // The button's own text view is reset to multi-line with no ellipsis and no selection,
            // so a marquee from an earlier state does not carry over.
            TextView textView = mCenterView.getButtonTextView();
            textView.setEllipsize(null);
            textView.setSingleLine(false);
            textView.setSelected(false);
            boolean is2MaxLines = ThemeUtils.isSimplifiedOrTraditionalChinese() || ThemeUtils.isBurmese();
            mCenterTextView.setMaxLines(is2MaxLines ? 1 : 2);

            VViewUtils.setVisibility(mCenterView, View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCenterView.getLayoutParams();
            layoutParams.width = centerWidth;
            layoutParams.height = centerHeight;
            layoutParams.setMarginStart(0);
            mCenterView.setLayoutParams(layoutParams);
        }
        // 右边按钮布局
        if (mRightView != null) {
            VViewUtils.setVisibility(mRightView, View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRightView.getLayoutParams();
            layoutParams.width = centerWidth;
            layoutParams.height = centerHeight;
            layoutParams.setMarginStart(mMidMargin);
            layoutParams.setMarginEnd(0);
            mRightView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Re-runs initOneViewLayout only when the arrangement differs or the center button is hidden,
     * so repeated calls just refresh text and styling.
     */
    private void setOneViewLayout(int btnStatus, String text) {

        if (buttonViewType != VIEW_TYPE_ONE_VIEW || mCenterView.getVisibility() != VISIBLE) {
            initOneViewLayout();
        }
        setViewEnable(true, View.GONE,
                true, View.VISIBLE,
                true, View.GONE,
                true, View.GONE);
        setViewText(btnStatus, "", text, "", "");
        mOldStatus = btnStatus;
        setCenterButtonProgressDisable();
    }

    /**
     * Cancels every running animation first, then shows the left item and, over 250 ms, slides the
     * center button from its current offset to 0 while the left item fades in. The cancel comes
     * before setVisibility because a cancelled hide animation still fires its end listener, which
     * sets INVISIBLE.
     */
    public void startLeftAnimator() {
        ThemeLog.d(TAG, "startLeftAnimator() called");
        if (mLeftViewLayout == null) {
            return;
        }
        cancelAnimation();
        VViewUtils.setVisibility(mLeftViewLayout, VISIBLE);
        PathInterpolator interpolator = new PathInterpolator(0.25f, 0.10f, 0.25f, 1.00f);
        translationAnimatorX = ObjectAnimator.ofFloat(mCenterView, View.TRANSLATION_X, mCenterView.getTranslationX(), 0f);
        translationAnimatorX.setDuration(250);
        translationAnimatorX.setInterpolator(interpolator);

        translationAnimatorX.start();

        interpolator = new PathInterpolator(0.40f, 0.00f, 0.60f, 1.00f);
        showLeftAlphaAnim = ObjectAnimator.ofFloat(mLeftViewLayout,
                View.ALPHA,
                0f, 1f).setDuration(250);
        showLeftAlphaAnim.setInterpolator(interpolator);

        showLeftAlphaAnim.start();
    }

    /**
     * Slides the center button to getTransX and fades the left item out over 250 ms. The item
     * stays VISIBLE during the fade and becomes INVISIBLE, not GONE, when the animation ends or is
     * cancelled, so the layout keeps its space and the translation stays correct.
     */
    private void hideLeftAnimator() {
        ThemeLog.d(TAG, "hideLeftAnimator() called");
        if (mLeftViewLayout == null) {
            return;
        }
        cancelAnimation();
        int translationX = getTransX();
        VViewUtils.setVisibility(mLeftViewLayout, VISIBLE);
        PathInterpolator interpolator = new PathInterpolator(0.25f, 0.10f, 0.25f, 1.00f);
        translationAnimatorX = ObjectAnimator.ofFloat(mCenterView, View.TRANSLATION_X,
                mCenterView.getTranslationX(), translationX);
        translationAnimatorX.setDuration(250);
        translationAnimatorX.setInterpolator(interpolator);
        translationAnimatorX.start();

        interpolator = new PathInterpolator(0.40f, 0.00f, 0.60f, 1.00f);
        hideLeftAlphaAnim = ObjectAnimator.ofFloat(mLeftViewLayout,
                        View.ALPHA,
                        1f, 0.0f).setDuration(250);
        hideLeftAlphaAnim.setInterpolator(interpolator);
        hideLeftAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ThemeLog.d(TAG, "onAnimationEnd: hideLeftAnimator");
                mLeftViewLayout.setVisibility(INVISIBLE);
            }
        });
        hideLeftAlphaAnim.start();
    }

    /**
     * Stops the translation, both left fades and the center press fade; progressAnimator is left
     * running and is cancelled only in onDestroy or setButtonProgress.
     */
    private void cancelAnimation() {
        ThemeLog.d(TAG, "cancelAnimation() called");
        if (translationAnimatorX != null && translationAnimatorX.isRunning()) {
            translationAnimatorX.cancel();
        }
        if (showLeftAlphaAnim != null && showLeftAlphaAnim.isRunning()) {
            showLeftAlphaAnim.cancel();
        }
        if (hideLeftAlphaAnim != null && hideLeftAlphaAnim.isRunning()) {
            hideLeftAlphaAnim.cancel();
        }
        if (mCenterViewAlphaAnimator != null && mCenterViewAlphaAnimator.isRunning()) {
            mCenterViewAlphaAnimator.cancel();
        }
    }

    /**
     * Each set*ClickListener also installs the shared press-dimming touch listener; with a null
     * view the call does nothing.
     */
    public void setLeftClickListener(OnClickListener leftClickListener) {
        if(mLeftView != null){
            mLeftView.setOnTouchListener(mTouchListener);
            mLeftView.setOnClickListener(leftClickListener);
        }
    }

    public void setCenterClickListener(OnClickListener centerClickListener) {
        if(mCenterView != null){
            mCenterView.setOnTouchListener(mTouchListener);
            mCenterView.setOnClickListener(centerClickListener);
        }
    }

    public void setRightClickListener(OnClickListener rightClickListener) {
        if(mRightView != null){
            mRightView.setOnTouchListener(mTouchListener);
            mRightView.setOnClickListener(rightClickListener);
        }
    }

    /**
     * Empty strings leave a control as it is. The left item is updated only with a label other
     * than the collect string, using the icon from getLeftIconId. Downloading and paused skip the
     * double-tap description because their progress descriptions are set elsewhere.
     */
    public void setViewText(int btnStatus, String leftViewStr, String centerViewStr, String rightViewStr, String viewSecondStr) {
        if (!TextUtils.isEmpty(leftViewStr) && !TextUtils.equals(leftViewStr, getResources().getString(R.string.str_collect))) {
            int leftDrawableId = getLeftIconId(btnStatus);
            mLeftView.updateIconStr(leftDrawableId, leftViewStr, btnStatus);
            setLeftStrDescription(leftViewStr);
        }

        if (mCenterTextView != null && !TextUtils.isEmpty(centerViewStr)) {
            mCenterTextView.setStatusText(centerViewStr);
            if (btnStatus != FOOT_VIEW_DOWNLOADING && btnStatus != FOOT_VIEW_DOWNLOAD_PAUSE) {
                setCenterStrTalkback(centerViewStr);
            }
        }

        if (!TextUtils.isEmpty(rightViewStr)) {
            updateTextViewStyle(mRightView, rightViewStr);
            limitTextFiveLevel(centerViewStr, rightViewStr);
        }
    }

    /**
     * Appends the localized button suffix after a comma and hands the result to
     * AccessibilityUtils2 as the double-tap description.
     */
    private void setCenterStrTalkback(String btnStr) {
        if (mCenterView != null) {
            AccessibilityUtils2.setDoubleTapDesc(mCenterView, btnStr + "," + ThemeApp.getInstance().getResources()
                    .getString(R.string.speech_text_button));
        }
    }

    private void setLeftStrDescription(String str) {
        if (mLeftView != null && !TextUtils.isEmpty(str)) {
            AccessibilityUtils2.setDoubleTapInfoDesc(mLeftView, str);
        }
    }

    /**
     * Forces the left item visible before it updates its collect state, optional animation and
     * icon style.
     */
    public void updateCollectView(boolean status, boolean anim, long localId) {
        if (mLeftView != null) {
            mLeftView.setVisibility(View.VISIBLE);
            mLeftView.updateCollect(status, anim, localId, mStyle);
        }
    }

    /**
     * 设置底部有左中两个按钮的样式，分别是collect，和progress，
     * 由btnStatus来判断流程
     */
    private void setTwoViewLayout(int btnStatus, String leftViewStr, String centerViewStr, int progress) {
        // Re-initializes when the arrangement differs or either control is hidden. A progress of
        // -1 skips the progress update entirely.
        if (buttonViewType != VIEW_TYPE_TWO_VIEW || mLeftView.getVisibility() != VISIBLE || mCenterView.getVisibility() != VISIBLE) {
            initTwoViewLayout();
        }

        setViewEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE,
                true, View.GONE);
        setViewText(btnStatus, leftViewStr, centerViewStr, "", "");
        mOldStatus = btnStatus;
        if (progress != -1) {
            setButtonProgress(btnStatus, mCenterView, progress);
        }
    }

    /** Static form of the deferred two-button layout that also ends the progress animation, for LiveWallpaperFootRunnable. */
    public static void applyTwoBottomButtonLayoutAndEndProgress(LiveWallpaperFootView view, int btnStatus, String leftViewStr, String centerViewStr, int progress) {
        view.setTwoBottomButtonLayout(btnStatus, leftViewStr, centerViewStr, progress);
        if (view.progressAnimator != null) {
            view.progressAnimator.end();
        }
    }

    /**
     * Foldables use the inner variant, which re-initializes on a status change and always passes
     * progress to setButtonProgress; other devices use setTwoViewLayout.
     */
    private void setTwoBottomButtonLayout(int btnStatus, String leftViewStr, String centerViewStr, int progress) {
        if (CommonUtils2.getInstance().isFold()) {
            setInnerTwoViewLayout(btnStatus, leftViewStr, centerViewStr, progress);
        } else {
            setTwoViewLayout(btnStatus, leftViewStr, centerViewStr, progress);
        }
    }

    /**
     * After the shared styling, ROM 16 applies blur or solid styling and overseas or ROM 16
     * devices force black text; progress display is then cleared through
     * setCenterButtonProgressDisable.
     */
    private void setInnerOneViewLayout(int btnStatus, String centerViewStr) {
        if (mOldStatus != btnStatus) {
            initOneViewLayout();
        }
        setViewEnable(true, View.GONE,
                true, View.VISIBLE,
                true, View.GONE,
                true, View.GONE);
        setViewText(btnStatus, "", centerViewStr, "", "");
        if (OsVersionUtils.isSystemRom16Version()) {
            if (CommonUtils2.getInstance().isEnableButtonBlur(getContext())) {
                mCenterView.setTextColor(getResources().getColor(R.color.black_no_night));
                mCenterView.setDrawType(1);
                mCenterView.setStrokeColor(getResources().getColor(R.color.transparent));
                adaptRightReflectBlur(mCenterView, true);
            } else {
                mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                mCenterTextView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                mCenterView.setDrawType(3);
                mCenterView.setFillColor(getResources().getColor(R.color.white_color_no_space));
            }
        }
        if (DeviceTypeUtils.isOverseas() || OsVersionUtils.isSystemRom16Version()) {
            mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
        }
        mOldStatus = btnStatus;
        setCenterButtonProgressDisable();
    }

    /**
     * Same controls as setTwoViewLayout, but re-initialization is keyed on mOldStatus and progress
     * is always forwarded, including -1 and 0.
     */
    private void setInnerTwoViewLayout(int btnStatus, String leftViewStr, String centerViewStr, int progress) {
        if (mOldStatus != btnStatus) {
            initTwoViewLayout();
        }
        setViewEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE,
                true, View.GONE);
        setViewText(btnStatus, leftViewStr, centerViewStr, "", "");
        mOldStatus = btnStatus;
        setButtonProgress(btnStatus, mCenterView, progress);
    }

    /**
     * Rounds the progress bar to 7 dp when the icon radius level is 1, otherwise to half the
     * button height for a pill. mutate keeps the change off other users of the same drawable. The
     * progress color is white, or the C color of mColorKey with the color interval.
     */
    private void setProgressBarFillet() {
        if (mProgressBar == null || mProgressBar.getBackground() == null) {
            return;
        }
        float fillet = ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1
                ? DensityUtil.dp2px(7.0f) : getButtonHeight() / 2.0f;
        Drawable drawable = mProgressBar.getBackground().mutate();

        if (drawable instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) drawable;
            ThemeLog.d(TAG, "setProgressBarFillet: drawable = " + mIsNeedUseColorInterval);
            if (mIsNeedUseColorInterval) {
                gd.setColor(ThemeColorUtils.newInstance().getHSBColourC(mColorKey));
                gd.setStroke(0, getResources().getColor(R.color.transparent));
            }
            gd.setCornerRadius(fillet);
            mProgressBar.setBackground(gd);
        }
        if(progressAnimButton != null) {
            progressAnimButton.setProgressColor(!mIsNeedUseColorInterval ? getResources().getColor(R.color.white) : ThemeColorUtils.newInstance().getHSBColourC(mColorKey));
        }
    }

    /**
     * Resets the progress button and shrinks the bar to zero width without touching the center
     * button's style.
     */
    private void hideProgressBar() {
        if (progressAnimButton != null) {
            progressAnimButton.setProgress(0);
            progressAnimButton.setVisibility(View.INVISIBLE);
        }
        if (mProgressBar != null) {
            ViewGroup.LayoutParams layoutParams = mProgressBar.getLayoutParams();
            layoutParams.width = 0;
            mProgressBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Cancels and drops the progress animator; the layout animators are handled by
     * onDetachedFromWindow.
     */
    public void onDestroy() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * Statuses DOWNLOAD and DOWNLOADED never show progress. With nothing drawn yet
     * (currentProgress -1) the value is drawn at once, and a progress of 0 resets the bar. Any
     * previous animator is cancelled before a new one runs from curPercent to progress; for
     * example 30 to 45 over the time from getResDownloadProgressTime.
     */
    private void setButtonProgress(int btnStatus, VButton centerView, int progress) {
        if (progressAnimButton == null) {
            return;
        }
        if (btnStatus == FOOT_VIEW_DOWNLOAD || btnStatus == FOOT_VIEW_DOWNLOADED) {
            return;
        }
        progressAnimButton.getProgressFloat();
        float curPercent = currentProgress;
        if (curPercent == -1) {
            curPercent = progress;
            setProgressAnim(mProgressBar, curPercent);
        }
        if (progress == 0) {
            progressAnimButton.setProgress(0);
            curPercent = 0;
        }
        // The center button turns transparent with draw type 1 so the bar behind it shows through;
        // the progress background is transparent under ROM 16 blur and 0x4DFFFFFF otherwise.
        centerView.setFillColor(Color.TRANSPARENT);
        centerView.setDrawType(1);
        if (CommonUtils2.getInstance().isEnableButtonBlur(getContext()) && OsVersionUtils.isSystemRom16Version()) {
            progressAnimButton.setBgColor(Color.TRANSPARENT);
            adaptCenterReflectBlur(centerView);
        } else {
            progressAnimButton.setBgColor(0x4DFFFFFF);
        }
        if(progressAnimator != null){
            progressAnimator.cancel();
        }

        float showProgress = progress;
        progressAnimator = ValueAnimator.ofFloat(curPercent, showProgress);

        // When paused, the new animator is ended before any update listener is attached, so no
        // frame is drawn and the bar stays at its last width.
        if (mBtnStatus == FOOT_VIEW_DOWNLOAD_PAUSE) {
            progressAnimator.end();
            return;
        }

        progressAnimator.setInterpolator(AnimHelper.LINEAR_INTERPOLATOR);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are drawn only while still downloading. Any other status cancels the
                // animator, and status 11 also resets currentProgress so the next download starts
                // by jumping to its first value.
                if (mBtnStatus == FOOT_VIEW_DOWNLOADING) {
                    float progress = (float) animation.getAnimatedValue();
                    setProgressAnim(mProgressBar, progress);
                } else {
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    if (mBtnStatus == 11) {
                        currentProgress = -1;
                    }
                }
            }
        });
        progressAnimator.setDuration(ThemeUtils.getResDownloadProgressTime(curPercent, showProgress));
        progressAnimator.start();
    }

    /**
     * Called from onResponsiveLayout: takes the new grid, clears its foldAdapted flag, recomputes
     * the margins and, on foldables and pads, rebuilds the current arrangement.
     */
    private void updateGridSystem(){
        ResponsiveState state=mBaseStateManager.currentState;
        ThemeLog.d(TAG, "updateGridSystem : " + state.toString());
        mGridLayout=state.gridSystem;
        mGridLayout.foldAdapted=false;
        adjustWidthDpChangeLayout();
        adaptFoldAction();
    }


    public ViewGroup getLeftViewLayout() {
        return mLeftViewLayout;
    }

    /**
     * Read by the reflective setMaterial calls, so a new value takes effect the next time a blur
     * material is applied.
     */
    public void setMaterialContentType(int materialContentType) {
        this.materialContentType = materialContentType;
    }

    /**
     * Only on foldables and pads, re-runs the init method for the current arrangement so sizes
     * match the new grid; adaptFoldActionFlag is true only during these synchronous calls.
     */
    public void adaptFoldAction() {
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            adaptFoldActionFlag = true;
            switch (buttonViewType) {
                case VIEW_TYPE_ONE_VIEW:
                    initOneViewLayout();
                    break;
                case VIEW_TYPE_TWO_VIEW:
                    initTwoViewLayout();
                    break;
                case VIEW_TYPE_TWO_BUTTON:
                    initTwoButtonLayout();
                    break;
                case VIEW_TYPE_THREE_VIEW:
                    initThreeViewLayout();
                    break;
                default:
                    initOneViewLayout();
                    break;
            }
            adaptFoldActionFlag = false;
        }
    }

    private boolean adaptFoldActionFlag = false;

    /**
     * Three controls: left item, center and right buttons. With button blur the right button gets
     * the reflective material, and on ROM 16 the center does as well; without blur both get solid
     * fills.
     */
    private void setThreeViewLayout(int btnStatus, String leftViewStr, String centerViewStr, String rightViewStr) {
        if (buttonViewType != VIEW_TYPE_THREE_VIEW || mLeftView.getVisibility() != VISIBLE || mRightView.getVisibility() != VISIBLE || mCenterView.getVisibility() != VISIBLE) {
            initThreeViewLayout();
        }
        setViewEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE);

        setViewText(btnStatus, leftViewStr, centerViewStr, rightViewStr, "");
        if ((CommonUtils2.getInstance().isEnableButtonBlur(getContext()))) {
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(1);
            adaptRightReflectBlur(mRightView, true);
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterTextView.setShadowLayer(4, 0, 1, 0x33000000);
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(1);
                setCenterViewShadowLayer(false);
                mCenterView.setStrokeColor(getResources().getColor(R.color.transparent));
                adaptCenterReflectBlur(mCenterView);
            }
        } else {
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(3);
                setCenterViewShadowLayer(false);
                mCenterView.setFillColor(getResources().getColor(R.color.space_system_wallpaper_edit_theme_color6_0));
            }
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(3);
            mRightView.setFillColor(getResources().getColor(R.color.white_color_no_space));
        }
        mOldStatus = btnStatus;
        setCenterButtonProgressDisable();
    }

    /**
     * The left item is made VISIBLE before getTwoButtonWidth, so on narrow grids the width formula
     * subtracts the left area; both buttons get that width, separated by mMidMargin.
     */
    private void initThreeViewLayout() {
        buttonViewType = VIEW_TYPE_THREE_VIEW;
        cancelAnimation();
        setLeftViewVisibility(View.VISIBLE);
        int width = getTwoButtonWidth();
        int height = getButtonHeight();
        VViewUtils.setWidth(mLeftViewLayout, mLeftViewWidth);
        if (mGridLayout.columnCount < 4 && VPixelUtils.px2dp(getContext(), mGridLayout.width) <= 420) {
            mCurrentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            VViewUtils.setPaddingRelativeStartEnd(mCurrentLayout, mStartPageMargin, mPageMargin);
        } else {
            mCurrentLayout.setGravity(Gravity.CENTER);
            VViewUtils.setPaddingRelativeStartEnd(mCurrentLayout, 0, 0);
        }
        //中间按钮布局
        if (mCenterView != null) {
            VViewUtils.setTranslationX(mCenterView, 0);
            VViewUtils.setViewAlpha(mCenterView, 1.0f);
            VViewUtils.setVisibility(mCenterView, View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCenterView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMarginStart(mFirstMargin);
            mCenterView.setLayoutParams(layoutParams);
        }
        //右边按钮布局
        if (mRightView != null) {
            VViewUtils.setVisibility(mRightView, View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRightView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMarginStart(mMidMargin);
            layoutParams.setMarginEnd(0);
            mRightView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same as setThreeViewLayout except that mOldStatus is stored first and the center button is
     * reset to a stroked, shadowed draw type 2 before the blur or solid styling is applied.
     */
    private void setUpdateThreeViewLayout(int btnStatus, String leftViewStr, String centerViewStr, String rightViewStr) {
        mOldStatus = btnStatus;
        if (buttonViewType != VIEW_TYPE_THREE_VIEW || mLeftView.getVisibility() != VISIBLE || mRightView.getVisibility() != VISIBLE || mCenterView.getVisibility() != VISIBLE) {
            initThreeViewLayout();
        }
        setViewEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE);
        setViewText(btnStatus, leftViewStr, centerViewStr, rightViewStr, "");
        mCenterView.setDrawType(2);
        setCenterViewShadowLayer(true);
        mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
        if ((CommonUtils2.getInstance().isEnableButtonBlur(getContext()))) {
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(1);
            adaptRightReflectBlur(mRightView, true);
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(1);
                setCenterViewShadowLayer(false);
                mCenterView.setStrokeColor(getResources().getColor(R.color.transparent));
                adaptCenterReflectBlur(mCenterView);
            }
        } else {
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(3);
                setCenterViewShadowLayer(false);
                mCenterView.setFillColor(getResources().getColor(R.color.space_system_wallpaper_edit_theme_color6_0));
            }
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(3);
            mRightView.setFillColor(getResources().getColor(R.color.white_color_no_space));
        }
        setCenterButtonProgressDisable();
    }

    /**
     * Three-control edit theme layout; ROM 15 devices keep a stroked center. It ends with
     * hideProgressBar, which resets the bar without restyling the center button the way
     * setCenterButtonProgressDisable would.
     */
    private void setEditThemeThreeLayout(int btnStatus, String leftViewStr, String centerViewStr, String rightViewStr) {
        mOldStatus = btnStatus;
        if (buttonViewType != VIEW_TYPE_THREE_VIEW || mLeftView.getVisibility() != VISIBLE || mRightView.getVisibility() != VISIBLE || mCenterView.getVisibility() != VISIBLE) {
            initThreeViewLayout();
        }
        setViewEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE);
        setViewText(btnStatus, leftViewStr, centerViewStr, rightViewStr, "");
        if (OsVersionUtils.isAllSystemRom15Version()) {
            mCenterView.setDrawType(2);
            mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
        }
        if ((CommonUtils2.getInstance().isEnableButtonBlur(getContext()))) {
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(1);
            adaptRightReflectBlur(mRightView,true);
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterTextView.setShadowLayer(4, 0, 1, 0x33000000);
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(1);
                mCenterView.setStrokeColor(getResources().getColor(R.color.transparent));
                adaptCenterReflectBlur(mCenterView);
            }
        } else {
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(3);
                mCenterView.setFillColor(getResources().getColor(R.color.space_system_wallpaper_edit_theme_color6_0));
            }
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(3);
            mRightView.setFillColor(getResources().getColor(R.color.white_color_no_space));
        }
        hideProgressBar();
    }

    /**
     * Three-control crop layout with the same blur and solid styling as setThreeViewLayout; it
     * neither updates mOldStatus nor clears progress.
     */
    private void setCropEditThemeThreeLayout(int btnStatus, String leftViewStr, String centerViewStr, String rightViewStr) {
        if (buttonViewType != VIEW_TYPE_THREE_VIEW || mLeftView.getVisibility() != VISIBLE || mRightView.getVisibility() != VISIBLE || mCenterView.getVisibility() != VISIBLE) {
            initThreeViewLayout();
        }
        setViewEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE);
        setViewText(btnStatus, leftViewStr, centerViewStr, rightViewStr, "");
        if ((CommonUtils2.getInstance().isEnableButtonBlur(getContext()))) {
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(1);
            adaptRightReflectBlur(mRightView, true);
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterTextView.setShadowLayer(4, 0, 1, 0x33000000);
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(1);
                setCenterViewShadowLayer(false);
                mCenterView.setStrokeColor(getResources().getColor(R.color.transparent));
                adaptCenterReflectBlur(mCenterView);
            }
        } else {
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(3);
                setCenterViewShadowLayer(false);
                mCenterView.setFillColor(getResources().getColor(R.color.space_system_wallpaper_edit_theme_color6_0));
            }
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(3);
            mRightView.setFillColor(getResources().getColor(R.color.white_color_no_space));
        }
    }

    /**
     * Delegates to setTwoBottomButtonLayout only when not already in the two-view layout. On
     * foldables that path forwards progress 0 to setButtonProgress, and the closing
     * setCenterButtonProgressDisable clears whatever it showed.
     */
    private void setVideoCropApplyTwoLayout(int btnStatus, String leftViewStr, String centerViewStr) {
        if (buttonViewType != VIEW_TYPE_TWO_VIEW || mLeftView.getVisibility() != VISIBLE || mCenterView.getVisibility() != VISIBLE) {
            setTwoBottomButtonLayout(btnStatus, leftViewStr, centerViewStr, 0);
        }
        setViewEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE,
                true, View.GONE);
        setViewText(btnStatus, leftViewStr, centerViewStr, "", "");
        mOldStatus = btnStatus;
        setCenterButtonProgressDisable();
    }

    // 编辑、再应用
    private void setEditThemeLayout(int btnStatus, String leftViewStr, String centerViewStr) {
        mOldStatus = btnStatus;
        if (adaptFoldActionFlag || buttonViewType != VIEW_TYPE_TWO_BUTTON || mRightView.getVisibility() != VISIBLE || mCenterView.getVisibility() != VISIBLE) {
            initTwoButtonLayout();
        }
        setViewEnable(true, View.GONE,
                true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE);
        setViewText(btnStatus, "", leftViewStr, centerViewStr, "");

        if ((CommonUtils2.getInstance().isEnableButtonBlur(getContext()))) {
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(1);
            adaptRightReflectBlur(mRightView,true);
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterTextView.setShadowLayer(4, 0, 1, 0x33000000);
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(1);
                setCenterViewShadowLayer(false);
                mCenterView.setStrokeColor(getResources().getColor(R.color.transparent));
                adaptCenterReflectBlur(mCenterView);
            }
        } else {
            if (OsVersionUtils.isSystemRom16Version()) {
                mCenterView.setTextColor(getResources().getColor(R.color.white));
                mCenterView.setDrawType(3);
                setCenterViewShadowLayer(false);
                mCenterView.setFillColor(getResources().getColor(R.color.space_system_wallpaper_edit_theme_color6_0));
            }
            mRightView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color6_0));
            mRightView.setDrawType(3);
            mRightView.setFillColor(getResources().getColor(R.color.white_color_no_space));
        }
    }

    /**
     * Left item plus a center button in the edit theme color; with blur the center gets the
     * material through adaptRightReflectBlur, otherwise a white fill.
     */
    private void setEditThemeTwoLayout(int btnStatus, String leftViewStr, String centerViewStr) {
        mOldStatus = btnStatus;
        if (buttonViewType != VIEW_TYPE_TWO_VIEW || mLeftView.getVisibility() != VISIBLE || mCenterView.getVisibility() != VISIBLE) {
            initTwoViewLayout();
        }
        setViewEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.GONE,
                true, View.GONE);
        setViewText(btnStatus, leftViewStr, centerViewStr, "", "");
        mCenterView.setTextColor(getResources().getColor(R.color.space_system_wallpaper_apply_color));
        if ((CommonUtils2.getInstance().isEnableButtonBlur(getContext()))) {
            mCenterView.setDrawType(1);
            setCenterViewShadowLayer(false);
            adaptRightReflectBlur(mCenterView,true);
        } else {
            mCenterView.setDrawType(3);
            setCenterViewShadowLayer(false);
            mCenterView.setFillColor(getResources().getColor(R.color.white_color_no_space));
        }
        setCenterButtonProgressDisable();


    }

    /**
     * Creates a new inner adapter for each call; it holds no state of its own and only reaches
     * into the outer view's fields.
     */
    private void setCenterButtonProgressDisable() {
        new OsVersionAdapter().setCenterButtonProgressDisable();
    }

    /**
     * Only category 13 changes mViewType; other categories keep whatever type was set before.
     */
    public void setCategory(int category) {
        mCategory = category;
        if (mCategory == 13) {
            mViewType = BEHAVIOR_TYPE;
        }
    }

    /**
     * Non-static inner class so it can reach the outer view's buttons, progress views and color
     * settings.
     */
    public class OsVersionAdapter {

        /**
         * Removes padding, resets the progress button and collapses the bar. The center is
         * restyled only when mProgressBar exists: ROM 16 by blur, overseas with a white fill,
         * elsewhere with a stroke.
         */
        public void setCenterButtonProgressDisable() {
            if (mCenterView == null) {
                return;
            }
            mCenterView.setPadding(0, 0, 0, 0);

            progressAnimButton.setProgress(0);
            progressAnimButton.setVisibility(View.INVISIBLE);
            if (mProgressBar != null) {
                ViewGroup.LayoutParams layoutParams = mProgressBar.getLayoutParams();
                layoutParams.width = 0;
                mProgressBar.setLayoutParams(layoutParams);

                VBlurUtils.clearMaterial(mCenterView);
                if (OsVersionUtils.isSystemRom16Version()) {
                    if (CommonUtils2.getInstance().isEnableButtonBlur(getContext())) {
                        mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                        mCenterTextView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                        mCenterView.setDrawType(1);
                        adaptRightReflectBlur(mCenterView, true);
                    } else {
                        mCenterTextView.setTextColor(getResources().getColor(R.color.black_no_night));
                        mCenterTextView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                        mCenterView.setDrawType(3);
                        mCenterView.setFillColor(getResources().getColor(R.color.white_color_no_space));
                    }
                } else {
                    if (DeviceTypeUtils.isOverseas()) {
                        mCenterView.setTextColor(getResources().getColor(R.color.black_no_night));
                        mCenterView.setDrawType(3);
                        mCenterView.setFillColor(getResources().getColor(R.color.white_color));
                    } else {
                        mCenterView.setDrawType(2);
                        mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
                    }
                }

            }
        }

        /**
         * Prepares a button for the downloading look: no stroke, a fill of the HSB B color with
         * the color interval, otherwise white before ROM 16 and transparent on ROM 16. Any blur
         * material is cleared, and the center loses its text shadow.
         */
        public void enterDownloadState(VButton button) {
            if (button != null) {
                button.setStrokeColor(getResources().getColor(R.color.transparent));
                if (mIsNeedUseColorInterval) {
                    button.setFillColor(ThemeColorUtils.newInstance().getHSBColourB(mColorKey));
                } else {
                    if (!OsVersionUtils.isSystemRom16Version()) {
                        button.setFillColor(getResources().getColor(R.color.white_Background_color_no_space));
                    } else {
                        button.setFillColor(Color.TRANSPARENT);
                    }
                }
                if ((CommonUtils2.getInstance().isEnableButtonBlur(getContext()))) {
                    VBlurUtils.clearMaterial(button);
                }
                button.setDrawType(3);
                if (button == mCenterView) {
                    setCenterViewShadowLayer(false);
                }

            }
            ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.radius_footer_btn), 2);
        }
    }

    private void setCenterViewShadowLayer(boolean isSet) {
        setTextViewShadowLayer(mCenterTextView, isSet);
    }

    /**
     * Left icon for a status: delete, cancel, collect, or crop video. Every other status returns
     * 0.
     */
    public int getLeftIconId(int btnStatus) {
        int leftDrawableId;
        switch (btnStatus) {
            case FOOT_VIEW_DOWNLOADED:
            case INSTALL_HAS_EDIT_THEME:
            case FOOT_VIEW_INSTALL_APPLY:
            case DOWNLOADED_NEW_EDIT_THEME:
            case DOWNLOADED_ONLY_NEW_EDIT_THEME:
                leftDrawableId = R.drawable.ic_wallpaper_markup_detele;
                break;
            case FOOT_VIEW_DOWNLOAD_PAUSE:
            case LiveWallpaperFootView.FOOT_VIEW_DOWNLOADING:
                leftDrawableId = R.drawable.download_cancle_new;
                break;
            case FOOT_VIEW_DOWNLOAD:
                leftDrawableId = mStyle == STYLE_BLACK ? R.drawable.wallpaper_markup_notcollect : R.drawable.wallpaper_markup_notcollect_black;
                break;
            case FOOT_VIEW_CROP_VIDEO_EDIT_THEME:
            case FOOT_VIEW_CROP_VIDEO_APPLY:
            case FOOT_VIEW_CROP_VIDEO_THIRD_MODEL_RESULT:
            case FOOT_VIEW_CROP_VIDEO_FLIP_OUT_SCREEN_EDIT:
                leftDrawableId = R.drawable.wallpaper_markup_crop_video;
                break;
            default:
                leftDrawableId = 0;
                break;
        }
        return leftDrawableId;
    }

    /**
     * Half the button height when the icon radius level is not 1 and the device is on ROM 15 or
     * domestic, otherwise 8 dp. The value is then adjusted by
     * ThemeAppIconManager.getFilletByStyle.
     */
    private int getBtnCornerSize() {
        int btnFillet;
        if (ThemeAppIconManager.getInstance().getIconRadiusLevel() != 1 &&
                (OsVersionUtils.isSystemRom15Version() || !DeviceTypeUtils.isOverseas())) {
            btnFillet = getButtonHeight() / 2;
        } else {
            btnFillet = (int) DensityUtil.dp2px(8.0f);
        }
        btnFillet = ThemeAppIconManager.getInstance().getFilletByStyle(mContext, btnFillet, true, 102, 2);
        return btnFillet;
    }

    public void setWindowLiveWallpaper(boolean is) {
        isWindowLiveWallpaper = is;
    }

    /**
     * Applies VBlurUtils blur to a visible view with the same corner radius in all eight entries:
     * margin_7 when the icon radius level is 1, margin_23 otherwise. Hidden or null views are
     * skipped.
     */
    public void adaptRightBlur(View view, boolean mIsNeedUseColorInterval) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int vCornerSize = 0;
            if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1) {
                vCornerSize = getResources().getDimensionPixelSize(R.dimen.margin_7);
            } else {
                vCornerSize = getResources().getDimensionPixelSize(R.dimen.margin_23);
            }
            BlurConfig blurConfig = new BlurConfig();
            blurConfig.cornerRadii = new float[]{vCornerSize, vCornerSize, vCornerSize, vCornerSize, vCornerSize, vCornerSize, vCornerSize, vCornerSize};
            VBlurUtils.setBlurEffect(view, 11, blurConfig,
                    false, mIsNeedUseColorInterval, false,
                    false, false, blur -> ThemeLog.d(TAG, "adaptDownloadView: blur " + blur));
        }
    }

    /**
     * Does nothing on displays without HDR support; otherwise switches HDR on for the three
     * controls with the given value.
     */
    public void adaptHDR(float value) {
        if (!HdrUtils.isSupportHDR()) {
            return;
        }
        HdrUtils.switchHdr(mLeftView, true);
        HdrUtils.setHdrInfo(mLeftView, 2, value);
        HdrUtils.switchHdr(mCenterTextView, true);
        HdrUtils.setHdrInfo(mCenterTextView, 0, value);
        HdrUtils.switchHdr(mRightView, true);
        HdrUtils.setHdrInfo(mRightView, 2, value);
    }

    /**
     * Calls material methods on the button by name through ReflectionUnit, in this order:
     * material, corner radius from getBtnCornerSize, clip when blending, then hardware underlay
     * drawing. Any exception is logged, leaving the button as it was after the last successful
     * call.
     */
    private void adaptCenterReflectBlur(View mCenterButton) {
        try {
            Class<?>[] clazzMate = {int.class, int.class};
            Object[] paramsMate = {4, materialContentType};
            ReflectionUnit.invokeMethod(mCenterButton, "setMaterial", clazzMate, paramsMate);
            int btnCornerSize = getBtnCornerSize();
            clazzMate = new Class[]{float.class};
            paramsMate = new Object[]{btnCornerSize};
            ReflectionUnit.invokeMethod(mCenterButton, "setMaterialCornerRadius", clazzMate, paramsMate);
            clazzMate = new Class[]{boolean.class};
            paramsMate = new Object[]{true};
            ReflectionUnit.invokeMethod(mCenterButton, "enableMaterialClipWhenBlend", clazzMate, paramsMate);
            clazzMate = new Class[]{boolean.class};
            paramsMate = new Object[]{true};
            ReflectionUnit.invokeMethod(mCenterButton, "setMaterialDrawOnHwUnderlay", clazzMate, paramsMate);
        } catch (Exception e) {
            ThemeLog.e(TAG, "setMaterial error: ", e);
        }
    }


    private int materialContentType = MATERIAL_CONTENT_TYPE_DEFAULT;

    /**
     * The parameter hides the field of the same name; every call in this class passes true, which
     * applies the material with getBtnCornerSize corners. False would clear the material instead.
     */
    private void adaptRightReflectBlur(View mRightButton, boolean mIsNeedUseColorInterval) {
        if (!mIsNeedUseColorInterval) {
            ReflectionUnit.invokeMethod(mRightButton,"clearMaterial", null, null);
        } else {
            try {
                Class<?>[] clazzMate = {int.class, int.class};
                Object[] paramsMate = {203, materialContentType};
                ReflectionUnit.invokeMethod(mRightButton, "setMaterial", clazzMate, paramsMate);
                int btnCornerSize = getBtnCornerSize();
                clazzMate = new Class[]{float.class};
                paramsMate = new Object[]{btnCornerSize};
                ReflectionUnit.invokeMethod(mRightButton, "setMaterialCornerRadius", clazzMate, paramsMate);
                clazzMate = new Class[]{boolean.class};
                paramsMate = new Object[]{true};
                ReflectionUnit.invokeMethod(mRightButton, "enableMaterialClipWhenBlend", clazzMate, paramsMate);
            } catch (Exception e) {
                ThemeLog.e(TAG, "setMaterial error: ", e);
            }
        }
    }

    public void adaptRightView() {
        if (mRightView != null) {
            adaptRightReflectBlur(mRightView, true);
        }
    }


    /**
     * Re-applies the reflective materials only when button blur is enabled, and to the center
     * button only on ROM 16.
     */
    public void adaptCenterRightView() {
        if (CommonUtils2.getInstance().isEnableButtonBlur(getContext())) {
            if (mRightView != null) {
                adaptRightReflectBlur(mRightView, true);
            }
            if (OsVersionUtils.isSystemRom16Version() && mCenterView != null) {
                adaptCenterReflectBlur(mCenterView);
            }
        }
    }

    /**
     * Like adaptRightBlur but with 7 dp or half the button height as radius, and with
     * isWindowLiveWallpaper passed through to the blur call.
     */
    public void adaptCenterBlur(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int vCornerSize;
            if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1) {
                vCornerSize = (int) DensityUtil.dp2px(7.0f);
            } else {
                vCornerSize = getButtonHeight() / 2;
            }
            BlurConfig blurConfig = new BlurConfig();
            blurConfig.cornerRadii = new float[]{vCornerSize, vCornerSize, vCornerSize, vCornerSize, vCornerSize, vCornerSize, vCornerSize, vCornerSize};

            VBlurUtils.setBlurEffect(view, 17, blurConfig,
                    isWindowLiveWallpaper, true,
                    false, false, false, blur -> ThemeLog.d(TAG, "adaptDownloadView: blur " + blur));
        }
    }

    /**
     * A change in usage sets isUsageStateChange, so the next setFootState re-renders even with the
     * same status and can switch between apply and reapply.
     */
    public void setUsage(boolean usage) {
        isUsageStateChange = isUsage != usage;
        isUsage = usage;
    }

    public boolean isUsage() {
        return isUsage;
    }

    public int getBtnStatus() {
        return mBtnStatus;
    }

    /**
     * Paused counterpart of downloadingReadProgress: reads mProgressNum after clamping it to 0 and
     * joins the paused and continue strings around the percent.
     */
    private void pauseReadProgress(boolean immediately) {
        if (mProgressNum < 0) {
            mProgressNum = 0;
        }

        if (mCenterTextView == null) {
            return;
        }

        StringBuilder str = getDownloadStatusDesc(mProgressNum, getResources().getString(R.string.talkback_paused),
                getResources().getString(R.string.downloading_continue));
        if (immediately) {
            mCenterTextView.announceForAccessibility(str.toString());
        } else {
            readContentDescription(mCenterTextView, str.toString());
        }
    }

    /**
     * Spoken text while waiting for a network: the waiting message, a dash and the button suffix.
     */
    private void pauseWithWaitWlan(String waitStr) {
        if (mProgressNum < 0) {
            mProgressNum = 0;
        }

        if (mCenterTextView == null) {
            return;
        }

        String description = waitStr + "-" + getResources().getString(R.string.speech_text_button);
        readContentDescription(mCenterTextView, description);
    }

    /**
     * Sets the text only when it is non-empty, so an empty string keeps the previous label.
     */
    public void updateTextViewStyle(VButton mCpButton, String txt) {
        if (mCpButton == null) {
            return;
        }

        if (!TextUtils.isEmpty(txt)) {
            mCpButton.setText(txt);
        }
    }

    /**
     * 屏幕密度变化配置按钮状态，进度条状态
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mBaseStateManager.dispatchConfigurationChanged(newConfig);
        setProgressBarFillet();
    }

    /**
     * When the view becomes visible on a phone, re-rounds the center GradientDrawable to the
     * margin_23 radius and, with button blur, re-applies the right button's material.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (mCenterView != null && mCenterView.getVisibility() == View.VISIBLE && !CommonUtils2.getInstance().isPad()) {
                Drawable drawable = mCenterView.getBackground();
                if (drawable instanceof GradientDrawable) {
                    GradientDrawable gd = (GradientDrawable) drawable;
                    gd.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_23), 2));
                    mCenterView.setBackground(gd);
                }
            }
            if ((CommonUtils2.getInstance().isEnableButtonBlur(getContext()))) {
                adaptRightView();
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Configuration newConfig = this.getContext().getResources().getConfiguration();
        if (mAppliedConfig == null || mAppliedConfig.diff(newConfig) != 0) {
            mBaseStateManager.dispatchConfigurationChanged(newConfig);
        }
        progressAnimButton.registerOnProgressChangeListener(onProgressChangeListener);
        progressAnimButton.notifyProgressChange();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ThemeLog.d(TAG, "onLayout");
    }

    @Override
    public Context getResponsiveContext() {
        return  getContext();
    }

    @Override
    public Activity getResponsiveSubject() {
        return ContextUtils2.findActivity(getContext());
    }

    @Override
    public void onBindResponsive(ResponsiveState responsiveState) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressAnimButton.unregisterOnProgressChangeListener(onProgressChangeListener);
        cancelAnimation();

    }

    /**
     * Mirrors each progress value from progressAnimButton into the center text view, which draws
     * it since parsing from the status string is disabled.
     */
    private final ProgressAnimButton.OnProgressChangeListener onProgressChangeListener = progress -> mCenterTextView.setProgressFloat(progress);

    /** Static form of the progress listener, for FootProgressListener. */
    public static void setCenterProgressFloat(LiveWallpaperFootView view, float progress) {
        view.mCenterTextView.setProgressFloat(progress);
    }

    /**
     * Updates the text, the progress button and currentProgress, then sizes the bar. Up to 40 %
     * the width grows linearly from twice the corner radius to 40 % of the text width; above that
     * it is proportional. For a 600 px text and a 46 px cap, 20 % gives (240 - 46) * 20 / 40 + 46
     * = 143 px and 70 % gives 420 px.
     */
    private void setProgressAnim(View view, float percent) {
        if (mCenterTextView != null) {
            String progressText;
            if (NetworkUtilities.isNetworkDisConnect()) {
                if (MmkvUtils.getIntValue("waller_down_net_type", -1) == 254) {
                    progressText = CommonUtils2.checkWlanString(getResources().getString(R.string.wait_network));
                } else {
                    progressText = CommonUtils2.checkWlanString(getResources().getString(R.string.downloading_wait_wifi));
                }
            } else {
                // The percent is concatenated as a float, so 45 appears as "45.0" in the
                // resources_are_downloading format.
                progressText = String.format(getResources().getString(R.string.resources_are_downloading), "" + percent);
            }
            setViewText(mOldStatus, "", progressText, "", "");
        }
        if (progressAnimButton != null) {
            if (progressAnimButton.getVisibility() != View.VISIBLE) {
                progressAnimButton.setVisibility(View.VISIBLE);
            }
            progressAnimButton.setProgress(percent);
        }
        currentProgress = percent;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        float value = Math.min(percent, 100);
        if (mCenterTextView != null) {
            float width = ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_23), 2) * 2;
            if (value == 0) {
                layoutParams.width = 0;
            } else if (value <= 40) {
                layoutParams.width = (int) ((mCenterTextView.getMeasuredWidth() * 0.4f - width) * value / 40 + width);
            } else {
                layoutParams.width = (int) (mCenterTextView.getMeasuredWidth() * value / 100);
            }
        }
        // At exactly 100 the bar collapses, the center returns to its stroked, shadowed style and
        // the progress button is hidden.
        if (percent == 100) {
            layoutParams.width = 0;
            mCenterView.setDrawType(2);
            setCenterViewShadowLayer(true);
            mCenterView.setStrokeColor(mIsNeedUseColorInterval ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.white));
            progressAnimButton.setVisibility(INVISIBLE);
        }
        ThemeLog.i(TAG, "download get mProcess is " + percent);
    }

    public void setActivity(Activity activity) {
    }
}
