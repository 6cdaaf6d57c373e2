/*
 * Renders a resource preview footer whose one, two or three action buttons, labels, progress bar
 * and TalkBack descriptions follow an integer state code. Callers push a state through setState,
 * or through setFontState for the font-editing variant. setState snapshots its arguments in
 * lastState, builds the price and progress labels, and hands them to a layout method such as
 * setOneButtonLayout or setThreeButtonLayout. The layout methods rebuild the base class views only
 * when buttonNum names another layout or a cached button is null, and most also during a
 * configuration replay; they then set visibility, texts and, through setProcessBarProcess and
 * progressAnim, the progress bar. onConfigurationChanged replays lastState with
 * onConfigurationChangedFlag raised to force the rebuild, and label changes may fade through two
 * AnimatorSets that are cancelled before each new change and on detach.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.account.BusinessAbilityHelper;
import app.format.ColorUtils;
import app.format.DrawableLoader;
import app.fold.FoldScreenUtils;
import app.price.MathUtils;
import fontsymbol.FontSymbolSupport;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.google.android.material.color.MaterialColors;

/**
 * The cached button references change meaning with the layout: in the one- and two-button layouts
 * mLeftBtn points at the base class's center view, and in the cancel/delete layout mRightBtn does,
 * so code outside should reach buttons through getLeftNewButton and its siblings rather than the
 * base getters.
 */
public class FooterNewView extends FooterBaseView {
    private static final String TAG = FooterNewView.class.getSimpleName();

    /**
     * Size in dp passed to DensityUtil.dp2px for symbol-font icons in setSymbolsIcon; the overseas
     * value replaces it when DeviceTypeUtils.isOverseas() is true, and SYMBOL_FONT_WEIGHT goes to
     * the same call.
     */
    private static final int SYMBOL_FONT_SIZE = 16;
    private static final int SYMBOL_FONT_SIZE_OVERSEAS = 17;
    private static final int SYMBOL_FONT_WEIGHT = 500;

    /**
     * Set through setOfficeDetail and forwarded as the second argument of every setProgress call
     * on the progress bar.
     */
    private boolean isThemeDetail;

    /**
     * State codes for setState and setFontState. ONE_BUTTON, TWO_BUTTON and THREE_BUTTON double as
     * the layout identifiers kept in buttonNum, next to TWO_CANCEL_BOTTON, so 3 means the
     * delete-and-apply state when passed to setState but a built three-button layout when stored
     * in buttonNum.
     */
    public static final int ONE_BUTTON = 1;
    public static final int TWO_BUTTON = 2;
    public static final int THREE_BUTTON = 3;

    public static final int DOWNLOADING_PAUSE = 20; // 下载暂停
    public static final int LOADING = 21; // loading按钮
    public static final int INSTALLING = 22;  // 安装
    public static final int INNER = 23;  // 应用
    public static final int INNER_USING = 51;  // 已使用

    public static final int UPDATE = 24;     // 刷新  立即更新  应用
    public static final int UPDATE_LOADING = 25;     // 刷新  loading  应用
    // CHECKSTYLE IGNORE 3 FOR NEXT 3 LINES
    public static final int AUTHORIZING = 26;  // 授权

    public static final int UPDATE_NEW_EDIT_THEME = 67; // 刷新 创建局部编辑主题 应用

    /**
     * Paid-resource states; their purchase label is the costPrice text that setState derives from
     * the price and the gold exchange price.
     */
    public static final int CHARGE_UNDOWNLOAD = 27;
    public static final int CHARGE_DOWNLOADING = 28;
    public static final int CHARGE_DOWNLOADING_PAUSE = 29;
    public static final int CHARGE_TRYUSE_DOWNLOADED = 30;
    public static final int CHARGE_OWN_DOWNLOADED = 31;

    public static final int CHARGE_UPDATE = 34; // 立即更新  立即购买  应用
    public static final int CHARGE_LOADING_UPDATE = 35; //  loading  立即购买  应用
    public static final int CHARGE_UPDATE_AUTHORIZE = 36; // 授权

    public static final int CHARGE_FREE_LIMIT = 37; // 仅限免费会员免费下载
    public static final int CHARGE_FREE_LIMIT_AUTHORIZE = 38; // 仅限免费会员免费下载  授权并下载
    public static final int CHARGE_FREE_LIMIT_DOWNLOADED_AUTHORIZE_FAILED = 39; // 仅限免费会员免费下载

    public static final int EXCHANGE_TRYUSE_DEFAULT_STATE = 40; // 兑换立即试用和立即购买后的试用默认状态
    public static final int EXCHANGE_TRYUSE_DOWNLOADING_STATE = 41; // 兑换立即试用和立即购买后的试用下载中状态
    public static final int EXCHANGE_TRYUSE_PARSE_STATE = 42; // 兑换立即试用和立即购买后的试用应用中状态
    public static final int EXCHANGE_TRYUSE_DOWNLOADED_STATE = 43; // 兑换立即试用和立即购买后的试用已下载状态
    public static final int EXCHANGE_HAS_UNDOWNLOADED_STATE = 44;
    public static final int EXCHANGE_CHARGE_UPDATE = 45; // 兑换立即购买和刷新
    public static final int EXCHANGE_CHARGE_LOADING_UPDATE = 46; // loading  兑换立即购买
    public static final int EXCHANGE_OWN_DOWNLOADED = 47; // 兑换刷新和已下载
    public static final int CHARGE_TRY_USING = 48;  // 使用
    public static final int EXCHANGE_TRYUSING_DOWNLOADED_STATE = 49; // 兑换立即试用和立即购买后的使用状态

    public static final int INPUT_SKIN_USING_UPDATE = 50;    // 输入法皮肤立即更新  立即购买  应用
    public static final int SPECIAL_CHARGE_UNDOWNLOAD = 52;
    public static final int INPUT_SKIN_CHARGE_UNDOWNLOAD = 53;
    public static final int INPUT_SKIN_CHARGE_DOWNLOAD = 54;
    public static final int EXCHANGE_INPUT_SKIN_CHARGE_DOWNLOAD = 55;

    /**
     * Member states; their layouts pair the quick_buy label with the free, progress or apply
     * label.
     */
    public static final int CHARGE_VIP_UNDOWNLOAD = 56;  // 免费会员
    public static final int CHARGE_VIP_DOWNLOADING = 57;
    public static final int CHARGE_VIP_DOWNLOADING_PAUSE = 58;
    public static final int CHARGE_VIP_TRY_USING = 59;
    public static final int CHARGE_VIP_TRYUSE_DOWNLOADED = 60;
    public static final int CHARGE_VIP_UPDATE = 61;

    /**
     * These two states reach setThreeButtonLayout with a USB try-use label on the right, which
     * getUsbTestStr recognises so the USB variant with a hidden center is built.
     */
    public static final int CHARGE_USB_TESTRES_START_TRY = 62;  // usb小程序开始试用
    public static final int CHARGE_USB_TESTRES_STOP_TRY = 63; // usb小程序结束试用

    public static final int INNER_NEW_EDIT_THEME = 64; // 创建局部编辑主题
    public static final int DOWNLOADED_NEW_EDIT_THEME_TWO = 65;
    public static final int DOWNLOADED_NEW_EDIT_THEME_THREE = 66;

    /**
     * Buttons of the layout built last. Each layout method reassigns them and nulls the slots its
     * layout lacks, so the null checks in the rebuild guards also detect that a different layout
     * is showing.
     */
    private RelativeFootItemView mLeftBtn = null;
    private RelativeFootItemView mRightBtn = null;
    private RelativeFootItemView mCenterBtn = null;
    /**
     * Mirror of the right button; setButtonEnable copies the visibility and enabled flag of
     * getRightButton onto it.
     */
    private View mAnimRightBtn = null;
    /**
     * The button that last received text through setChangeAnimator. progressAnim writes the
     * running percentage into it, so in a cancel-plus-progress layout it is the button showing the
     * download text.
     */
    private RelativeFootItemView btnCurrent;

    // 有几个按钮 有一个按钮  两个按钮就TWO_BUTTON 三个按钮就THREE_BUTTON
    private int buttonNum = -1;
    /**
     * Last state code given to setState or setFontState, -1 from the constructor until then.
     * isDownloadingOrPause and the center TalkBack delegate read it at the moment they run.
     */
    private int mButtonState; // 按钮状态
    private int mResType = 1;
    private boolean mIsUsage = false;
    private Context mContext;
    /**
     * Bar progress reached by the running animation, or -1 when none has run since
     * stopProgressAnim. With -1, progressAnim jumps the bar to the target instead of animating
     * from an old value, and setState's pause case sets the bar directly.
     */
    private float lastProgress = -1;
    private RelativeFootItemView mEditBtn = null;
    private boolean fullScreen;
    private boolean mIsInnerScreen;

    /**
     * Fade sets built by setChangeAnimator, kept so cancelTextAlphaAnimator can stop them before a
     * newer label is applied.
     */
    private AnimatorSet mStartTextAlpha = null;
    private AnimatorSet mHideTextAlpha = null;

    /**
     * Localized progress number from ThemeUtils.getLanguageNumStr, reused in the TalkBack progress
     * description; mProgressValue holds the clamped integer and serves as the percentage fallback
     * in setProcessBarProcess.
     */
    public String mProgressNum = "";
    public int mProgressValue = 0;
    private ValueAnimator progressAnimator;
    /**
     * False while the download is paused or waiting. setProcessBarProcess recomputes it from the
     * label on each call, and both progressAnim and its update listener stop animating while it is
     * false.
     */
    private boolean shouldDownloading = true;
    /**
     * Stored so setProcessBarProcess can reapply these colors each time the bar is shown; the
     * setters below also apply them at once when the bar exists.
     */
    private int mProgressColor;
    private int mProgressBgColor;
    private float mProgressBgRadius;

    private FootViewTipChangeListener mFootViewTipChangeListener;
    public static final int TWO_CANCEL_BOTTON = 4;

    /**
     * True only inside refreshCurrentState. The layout guards treat it like a layout mismatch, so
     * a replay after a configuration change rebuilds the views even when the same layout is
     * already showing.
     */
    private boolean onConfigurationChangedFlag = false;

    /**
     * Snapshot of the latest setState call for refreshCurrentState; setFontState does not update
     * it.
     */
    private FooterState lastState;

    /**
     * Holder for setState's six arguments. progress is stored before clamping, so a negative value
     * is replayed and clamped again.
     */
    public static class FooterState {
        public int state;
        public int progress;
        public String price;
        public boolean booking;
        public boolean isSyriBexRes;
        public int goldExchangePrice;

        /**
         * Plain assignment of each argument; price may be null, as the holder does no checks.
         */
        public FooterState(int state, int progress, String price, boolean booking, boolean isSyriBexRes, int goldExchangePrice) {
            this.state = state;
            this.progress = progress;
            this.price = price;
            this.booking = booking;
            this.isSyriBexRes = isSyriBexRes;
            this.goldExchangePrice = goldExchangePrice;
        }
    }

    /**
     * Told whether the footer tip bar should show; checkNeedShowTipView calls it only while the
     * promotion check passes.
     */
    public interface FootViewTipChangeListener {
        void onChange(boolean needShow);
    }

    /**
     * Font-editing shortcut with booking false, so a paused download shows the continue label
     * rather than the wait-for-WLAN one.
     */
    public void setFontState(int state, int progress) {
        setFontState(state, progress, false);
    }

    /**
     * Shortcut with booking and isSyriBexRes false and goldExchangePrice -1, so the price label
     * never takes the buy-and-exchange wording.
     */
    public void setState(int state, int progress, String price) {
        setState(state, progress, price, false, false, -1);
    }


    /**
     * 刷新状态
     */
    public void setFontState(int state, int progress, boolean booking) {

        // Font-editing counterpart of setState: it uses the edit-button layouts, does not record
        // lastState, does not notify the tip listener and skips adaptTalkBack, so a configuration
        // change does not replay it. Negative progress is clamped to 0 before formatting; for
        // example -3 shows as the localized 0 in the progress label.
        String progressStr;
        if (progress < 0) {
            progress = 0;
        }


        mButtonState = state;
        String btnStr = mContext.getString(R.string.downloading_pause);
        if(btnStr!=null&&btnStr.length()>12){
            btnStr.substring(0,12);
        }
        mProgressNum = ThemeUtils.getLanguageNumStr(progress);
        mProgressValue = progress;


        // progressStr fills the pause-with-progress template with the localized number; only the
        // downloading case shows it, the others replace or ignore it.
        progressStr = String.format(getString(R.string.downloading_pause_with_progress), mProgressNum);

        ThemeLog.d(TAG, "state = " + state + " buttonNum=" + buttonNum + " progressStr= " + progressStr);

        switch (state) {
            case ONE_BUTTON: {
                setCancelAndDeleteEditButtonLayout(getString(R.string.delete), getString(R.string.download));
                break;
            }
            case THREE_BUTTON: {                // 删除 应用
                setCancelAndDeleteEditButtonLayout(getString(R.string.delete), getString(R.string.apply));
                break;
            }
            case TWO_BUTTON: { // 删除 下载中
                setCancelAndDeleteEditButtonLayout(getString(R.string.cancel), progressStr);
                break;
            }
            // A disconnected network switches to the non-edit cancel/delete layout with the
            // continue label; with a connection, booking selects the wait-for-WLAN label passed
            // through checkWlanString, otherwise the continue label.
            case DOWNLOADING_PAUSE: { // 继续下载/等待Wlan
                if (NetworkUtilities.isNetworkDisConnect()) {
                    setCancelAndDeleteButtonLayout(getString(R.string.cancel), getString(R.string.continue_download));
                } else {
                    if (booking) {
                        progressStr = getString(R.string.downloading_wait_wifi);
                        progressStr = CommonUtils2.checkWlanString(progressStr);
                        setCancelAndDeleteEditButtonLayout(getString(R.string.cancel), progressStr);
                    } else {
                        setCancelAndDeleteEditButtonLayout(getString(R.string.cancel), getString(R.string.downloading_continue));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    public void setState(int state, int progress, String price, boolean booking) {
        setState(state, progress, price, booking, false, -1);
    }

    /**
     * Overload that keeps isSyriBexRes false; a positive goldExchangePrice switches the price
     * label to buy-and-exchange on phones.
     */
    public void setState(int state, int progress, String price, boolean booking, int goldExchangePrice) {
        setState(state, progress, price, booking, false, goldExchangePrice);
    }

    /**
     * 刷新状态
     */
    public void setState(int state, int progress, String price, boolean booking, boolean isSyriBexRes, int goldExchangePrice) {
        // The snapshot is taken first with the raw arguments, so refreshCurrentState repeats
        // exactly this call.
        lastState = new FooterState(state, progress, price, booking, isSyriBexRes, goldExchangePrice);
        String progressStr;
        if (progress < 0) {
            progress = 0;
        }


        mButtonState = state;
        String btnStr = mContext.getString(R.string.downloading_pause);
        if(btnStr!=null&&btnStr.length()>12){
            btnStr.substring(0,12);
        }
        mProgressNum = ThemeUtils.getLanguageNumStr(progress);
        mProgressValue = progress;


        progressStr = String.format(getString(R.string.downloading_pause_with_progress), mProgressNum);

        String applyStr = getString(R.string.apply);


        String costPrice;
        // Chooses the purchase label: a zero price gives the free label; otherwise a positive
        // goldExchangePrice on a device that is neither a pad nor a foldable gives
        // buy-and-exchange, else buy-now. For example price "6" with goldExchangePrice 100 gives
        // buy_right_now_and_exchange on a phone but buy_right_now on a tablet, and the shorter
        // overloads' -1 always gives buy_right_now.
        if (MathUtils.isFloatEqualsZero(price)) {
            costPrice = getString(R.string.payment_free);
        } else {
            if(goldExchangePrice > 0 && !CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
                costPrice = getString(R.string.buy_right_now_and_exchange);
            } else {
                costPrice = getString(R.string.buy_right_now);
            }
        }

        //显示 App全局首购折扣悬浮条
        checkNeedShowTipView(state);

        ThemeLog.d(TAG, "setState state = " + state + " price = " + price + " buttonNum=" + buttonNum + " progressStr= " + progressStr  + "; booking=" + booking + "; progress=" + progress );

        // Each case picks one layout method and its labels, and freeDataTraffic swaps the download
        // and update labels for their free-data wording. Codes with no case leave the buttons as
        // they were, while the tip listener and TalkBack are still updated.
        switch (state) {
            case ONE_BUTTON: // default
            case EXCHANGE_HAS_UNDOWNLOADED_STATE: {
                // 下载
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setOneButtonLayout(getString(R.string.vivo_upgrade_v_fun_download));
                } else {
                    setOneButtonLayout(getString(R.string.download));
                }

                break;
            }

            case THREE_BUTTON: { // 删除 应用
                if (DeviceTypeUtils.isOverseas()) {
                    setCancelAndDeleteButtonLayout(getString(R.string.delete),
                        getString(R.string.apply));
                } else {
                    setCancelAndDeleteButtonLayout(getString(R.string.delete),
                        applyStr);
                }

                break;
            }

            case TWO_BUTTON: { // 删除 下载中
                setCancelAndDeleteButtonLayout(getString(R.string.cancel), progressStr);
                break;
            }

            // The literal codes 6, 11, 12 and 13 are handled like the named states; this class
            // defines no constants for them.
            case 6: { // 删除 应用
                setCancelAndDeleteButtonLayout(getString(R.string.delete), applyStr);
                break;
            }

            case 11: { // 删除 开始使用
                setCancelAndDeleteButtonLayout(getString(R.string.delete), getString(R.string.start_use));
                break;
            }

            case 12: { // 删除 重新应用
                setCancelAndDeleteButtonLayout(getString(R.string.delete), getString(R.string.reapply_button));
                break;
            }

            case 13: { // 开始使用
                setOneButtonLayout(getString(R.string.start_use));
                break;
            }

            case DOWNLOADING_PAUSE: { // 继续下载/等待网络
                // Disconnected: the waiting label depends on a network type read from MMKV. A
                // stored 254 with no booking selects the generic wait-network label; any other
                // value, including the -1 default when nothing is stored, selects the
                // wait-for-WLAN label.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    int waitResId;
                    if (MmkvUtils.getIntValue("waller_down_net_type", -1) == 254 && !booking) {
                        waitResId = R.string.wait_network;
                    } else {
                        waitResId = R.string.downloading_wait_wifi;
                    }
                    String waitStr = CommonUtils2.checkWlanString(getResources().getString(waitResId));
                    setCancelAndDeleteButtonLayout(getString(R.string.cancel), waitStr);
                } else if (booking) {
                    progressStr = getString(R.string.downloading_wait_wifi);
                    progressStr = CommonUtils2.checkWlanString(progressStr);
                    setCancelAndDeleteButtonLayout(getString(R.string.cancel), progressStr);
                } else {
                    setCancelAndDeleteButtonLayout(getString(R.string.cancel), getString(R.string.downloading_continue));
                }
                // The layout call above has already run setProcessBarProcess; while no animation
                // has recorded a value, the bar is set straight to the download's real progress
                // rather than to whatever was parsed from the label.
                if (lastProgress == -1) {
                    mButtonProcessBar.setProgress(progress, isThemeDetail);
                }
                break;
            }

            // The busy states LOADING, INSTALLING and AUTHORIZING show one disabled button with a
            // fixed label.
            case LOADING: { // loading
                setOneButtonDisabled(getString(R.string.loading));
                break;
            }

            case INSTALLING: { // 安装中
                setOneButtonDisabled(getString(R.string.installing));
                break;
            }

            case AUTHORIZING: { // 授权
                setOneButtonDisabled(getString(R.string.payment_authorize));
                break;
            }

            case INNER: { // 应用
                setOneButtonLayout(getString(R.string.apply));
                break;
            }

            case INNER_NEW_EDIT_THEME: { // 创建局部编辑 应用
                setTwoButtonLayout(getString(R.string.create_edit_theme), applyStr);
                break;
            }

            case INNER_USING: { // 已使用
                setOneButtonLayout(getString(R.string.has_used));
                break;
            }

            case INPUT_SKIN_CHARGE_UNDOWNLOAD: {
                setOneButtonLayout(costPrice);
                break;
            }

            case INPUT_SKIN_CHARGE_DOWNLOAD: {
                setCancelAndDeleteButtonLayout(getString(R.string.delete), costPrice);
                break;
            }

            case EXCHANGE_INPUT_SKIN_CHARGE_DOWNLOAD: {
                setCancelAndDeleteButtonLayout(getString(R.string.delete), getString(R.string.exchange_now));
                break;
            }

            case UPDATE: { // 删除 立即更新 应用
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.free_update),
                        applyStr);
                } else {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.update_now),
                        applyStr);
                }

                break;
            }

            case UPDATE_NEW_EDIT_THEME: { // 删除 立即更新 创建局部编辑
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.free_update),
                        getString(R.string.create_edit_theme));
                } else {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.update_now),
                        getString(R.string.create_edit_theme));
                }

                break;
            }

            // Delete and apply stay usable while the disabled center shows loading.
            case UPDATE_LOADING: { // 删除 loading 应用
                setCenterButtonDisabled(getString(R.string.delete),
                    getString(R.string.loading), applyStr);

                break;
            }

            case CHARGE_UNDOWNLOAD: { // 立即购买 试用
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setTwoButtonLayout(getString(R.string.free_try_to_use), costPrice);
                } else {
                    setTwoButtonLayout(getString(R.string.res_preview_free_tryuse), costPrice);
                }

                break;
            }

            case CHARGE_VIP_UNDOWNLOAD: { // 快速购买 免费获取
                setTwoButtonLayout(getString(R.string.quick_buy), getString(R.string.free_suer));
                break;
            }

            case CHARGE_VIP_DOWNLOADING: { // 删除 快速购买 下载中
                setThreeButtonLayout(getString(R.string.cancel), getString(R.string.quick_buy), progressStr);
                break;
            }

            case CHARGE_VIP_DOWNLOADING_PAUSE: { // 删除 快速购买 下载/等待Wlan
                if (booking) {
                    progressStr = getString(R.string.downloading_wait_wifi);
                    progressStr = CommonUtils2.checkWlanString(progressStr);
                    setThreeButtonLayout(getString(R.string.cancel), getString(R.string.quick_buy), progressStr);
                } else {
                    setThreeButtonLayout(getString(R.string.cancel), getString(R.string.quick_buy), getString(R.string.downloading_continue));
                }
                break;
            }

            case CHARGE_FREE_LIMIT_DOWNLOADED_AUTHORIZE_FAILED: { // 删除 立即购买
                setCancelAndDeleteButtonLayout(getString(R.string.delete), costPrice);
                break;
            }

            case CHARGE_TRY_USING: { // 删除 结束试用 立即购买
                setThreeButtonLayout(getString(R.string.delete), getString(R.string.tryuse_end),
                    costPrice);
                break;
            }

            case CHARGE_VIP_TRY_USING: { // 删除 快速购买 使用中
                setThreeButtonLayout(getString(R.string.delete), getString(R.string.quick_buy), getString(R.string.new_apply));
                break;
            }

            case CHARGE_VIP_TRYUSE_DOWNLOADED: { // 删除 快速购买 应用
                setThreeButtonLayout(getString(R.string.delete), getString(R.string.quick_buy), getString(R.string.new_apply));
                break;
            }

            case CHARGE_OWN_DOWNLOADED: { // 删除 立即购买
                setCancelAndDeleteButtonLayout(getString(R.string.delete), costPrice);
                break;
            }

            case CHARGE_FREE_LIMIT: { // 立即购买
                setOneButtonLayout(costPrice);
                break;
            }

            // Here the left delete is disabled and the center loading label stays enabled, the
            // reverse of UPDATE_LOADING.
            case CHARGE_LOADING_UPDATE: { // 删除 loading 立即购买
                setLeftButtonDisabled(getString(R.string.delete), getString(R.string.loading), costPrice);
                break;
            }

            case CHARGE_USB_TESTRES_START_TRY: { // 删除 开始试用
                // The empty center label goes to a center that the USB variant hides.
                setThreeButtonLayout(getString(R.string.usb_test_delete), "", getString(R.string.usb_test_tryuse_start));
                break;
            }

            case CHARGE_USB_TESTRES_STOP_TRY: { // 删除 结束试用
                setThreeButtonLayout(getString(R.string.usb_test_delete), "", getString(R.string.usb_test_tryuse_end));
                break;
            }

            case CHARGE_VIP_UPDATE: { // 删除 单独购买 更新并应用
                setLeftButtonDisabled(getString(R.string.delete), getString(R.string.buy_separately), getString(R.string.update_and_apply));
                break;
            }

            case CHARGE_UPDATE: { // 删除 立即更新 立即购买
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.free_update), costPrice);
                } else {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.update_now), costPrice);
                }
                break;
            }

            case CHARGE_UPDATE_AUTHORIZE: { // 删除 立即更新 授权
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.free_update), getString(R.string.payment_authorize));
                } else {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.update_now), getString(R.string.payment_authorize));
                }
                break;
            }

            case SPECIAL_CHARGE_UNDOWNLOAD:
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setTwoButtonLayout(getString(R.string.free_try_to_use), costPrice);
                } else {
                    ResListUtils.getSpecialTryUseString(mContext);
                    setTwoButtonLayout(getString(R.string.res_preview_free_tryuse), costPrice);
                }
                break;
            // Progress sits in the center, which is the label setThreeButtonLayout feeds to the
            // progress bar.
            case CHARGE_DOWNLOADING: { // 删除 立即购买 下载中
                setThreeButtonLayout(getString(R.string.cancel), progressStr, costPrice);
                break;
            }


            case CHARGE_DOWNLOADING_PAUSE: { // 删除 立即购买 下载/等待Wlan
                if (booking) {
                    progressStr = getString(R.string.downloading_wait_wifi);
                    progressStr = CommonUtils2.checkWlanString(progressStr);
                    setThreeButtonLayout(getString(R.string.cancel), progressStr, costPrice);
                } else {
                    setThreeButtonLayout(getString(R.string.cancel), getString(R.string.downloading_continue), costPrice);
                }
                // Forced false after the layout call has run setProcessBarProcess, so an animator
                // update still pending cancels itself instead of advancing the paused bar.
                shouldDownloading = false;
                break;
            }

            case CHARGE_TRYUSE_DOWNLOADED: { // 删除 立即试用 立即购买
                setThreeButtonLayout(getString(R.string.delete), getString(R.string.try_to_use_right_now),
                    costPrice);
                break;
            }

            case EXCHANGE_TRYUSE_DEFAULT_STATE: { // 兑换立即试用 试用
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setTwoButtonLayout(getString(R.string.free_try_to_use), getString(R.string.exchange_now));
                } else {
                    setTwoButtonLayout(getString(R.string.res_preview_free_tryuse), getString(R.string.exchange_now));
                }
                break;
            }

            case EXCHANGE_TRYUSE_DOWNLOADING_STATE: { // 取消 下载中 兑换
                setThreeButtonLayout(getString(R.string.cancel), progressStr, getString(R.string.exchange_now));
                break;
            }

            case EXCHANGE_TRYUSE_PARSE_STATE: { // 取消 继续下载/等待Wlan 兑换
                if (booking) {
                    progressStr = getString(R.string.downloading_wait_wifi);
                    progressStr = CommonUtils2.checkWlanString(progressStr);
                    setThreeButtonLayout(getString(R.string.cancel), progressStr, getString(R.string.exchange_now));
                } else {
                    setThreeButtonLayout(getString(R.string.cancel), getString(R.string.downloading_continue), getString(R.string.exchange_now));
                }
                break;
            }

            case EXCHANGE_TRYUSE_DOWNLOADED_STATE: { // 删除 应用 兑换
                setThreeButtonLayout(getString(R.string.delete), getString(R.string.new_apply), getString(R.string.exchange_now));
                break;
            }

            case EXCHANGE_CHARGE_UPDATE: { // 删除 立即更新 兑换立即购买
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.free_update), getString(R.string.exchange_now));
                } else {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.update_now), getString(R.string.exchange_now));
                }
                break;
            }

            case EXCHANGE_CHARGE_LOADING_UPDATE: { // 删除 loading 兑换立即购买
                setLeftButtonDisabled(getString(R.string.delete), getString(R.string.loading), getString(R.string.exchange_now));
                break;
            }

            case EXCHANGE_OWN_DOWNLOADED: { // 删除 兑换
                setCancelAndDeleteButtonLayout(getString(R.string.delete), getString(R.string.exchange_now));
                break;
            }

            case EXCHANGE_TRYUSING_DOWNLOADED_STATE: { // 删除 结束试用 兑换
                setThreeButtonLayout(getString(R.string.delete), getString(R.string.tryuse_end), getString(R.string.exchange_now));
                break;
            }

            case INPUT_SKIN_USING_UPDATE: {//删除，立即更新，已使用
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.free_update), getString(R.string.has_used));
                } else {
                    setThreeButtonLayout(getString(R.string.delete), getString(R.string.update_now), getString(R.string.has_used));
                }
                break;
            }

            case DOWNLOADED_NEW_EDIT_THEME_TWO: { // 删除,创建局部编辑 二按钮
                setCancelAndDeleteButtonLayout(getString(R.string.delete), getString(R.string.create_edit_theme));
                break;
            }

            case DOWNLOADED_NEW_EDIT_THEME_THREE: { // 删除,创建局部编辑,应用 三按钮
                setThreeButtonLayout(getString(R.string.delete), getString(R.string.create_edit_theme), getString(R.string.apply));
                break;
            }

            default:
                break;
        }

        // TalkBack descriptions are rebuilt last so they read the labels just set.
        adaptTalkBack();
    }

    /**
     * mContext is kept for all string and color lookups; mButtonState -1 means no state yet, so
     * isDownloadingOrPause stays false until a state arrives.
     */
    public FooterNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mButtonState = -1;
    }

    /**
     * Turns the center layout into one focusable TalkBack node with silenced children. The
     * delegate reads mButtonState and mProgressNum each time node info is built, so the spoken
     * text follows later state changes without re-registering. Click and long-click are stripped
     * from the node, and the click label is replaced through ViewCompat: pause while downloading,
     * activate otherwise.
     */
    private void adaptCenterLayoutTalkBack() {
        if(!AccessibilityUtils2.isViewVisible(mCenterLayout)){
            return;
        }
        AccessibilityUtils2.ignoreAllChildViewAccessibility(mCenterLayout);
        ThemeUtils.setTalkBackType(mCenterLayout, View.class.getName());
        mCenterLayout.setFocusable(true);
        if(AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())){
            mCenterLayout.setFocusableInTouchMode(true);
        }
        // setScreenReaderFocusable exists from API 28, hence the version check.
        if (ThemeUtils.isAndroidPorLater()) {
            mCenterLayout.setScreenReaderFocusable(true);
        }
        mCenterLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setEnabled(true);
                info.setFocusable(true);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
                info.setClickable(false);
                info.setLongClickable(false);
                // Downloading states announce the pause label, the button role and the progress
                // description built from mProgressNum; other states announce the center text, when
                // present, and the button role.
                if(mButtonState == TWO_BUTTON || mButtonState == CHARGE_DOWNLOADING){
                    StringBuilder text = new StringBuilder();
                    text.append(mContext.getString(R.string.downloading_pause)).append(",");
                    text.append(mContext.getString(R.string.speech_text_button)).append(",");
                    text.append(mContext.getString(R.string.desc_downloading_progress, mProgressNum));
                    // The role text goes into the node extras under the key
                    // AccessibilityNodeInfoCompat uses for role descriptions.
                    info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", text.toString());
                    ViewCompat.replaceAccessibilityAction(host, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, mContext.getString(R.string.downloading_pause), null);
                }else{
                    StringBuilder text = new StringBuilder();
                    if(AccessibilityUtils2.isTextNotEmpty(mCenterTv)){
                        text.append(mCenterTv.getText().toString()).append(",");
                    }
                    text.append(getString(R.string.speech_text_button));
                    info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", text.toString());
                    ViewCompat.replaceAccessibilityAction(host, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, mContext.getString(R.string.speech_text_activate), null);
                }
            }
        });
    }

    /**
     * For each visible layout among left, edit and right it builds label, button role and
     * double-tap hint, dropping the label when empty, sets that as the plain description and hides
     * the children so each layout is read once. The center layout gets its delegate from
     * adaptCenterLayoutTalkBack. It runs after inflation and after every setState.
     */
    private void adaptTalkBack(){
        if(mContext == null){
            return;
        }
        if(AccessibilityUtils2.isViewVisible(mLeftLayout)) {
            StringBuilder text = new StringBuilder();
            if(AccessibilityUtils2.isTextNotEmpty(mLeftTv)){
                text.append(mLeftTv.getText().toString()).append(",");
            }
            text.append(mContext.getString(R.string.speech_text_button)).append(",");
            text.append(mContext.getString(R.string.barrier_free_audio_double_click));
            AccessibilityUtils2.setPlainTextDesc(mLeftLayout, text.toString());
            AccessibilityUtils2.ignoreAllChildViewAccessibility(mLeftLayout);
        }
        if(AccessibilityUtils2.isViewVisible(mEditLayout)) {
            StringBuilder text = new StringBuilder();
            if(AccessibilityUtils2.isTextNotEmpty(mEditTv)){
                text.append(mEditTv.getText().toString()).append(",");
            }
            text.append(mContext.getString(R.string.speech_text_button)).append(",");
            text.append(mContext.getString(R.string.barrier_free_audio_double_click));
            AccessibilityUtils2.setPlainTextDesc(mEditLayout, text.toString());
            AccessibilityUtils2.ignoreAllChildViewAccessibility(mEditLayout);
        }

        adaptCenterLayoutTalkBack();

        if(AccessibilityUtils2.isViewVisible(mRightLayout)) {
            StringBuilder text = new StringBuilder();
            if(AccessibilityUtils2.isTextNotEmpty(mRightTv)){
                text.append(mRightTv.getText().toString()).append(",");
            }
            text.append(mContext.getString(R.string.speech_text_button)).append(",");
            text.append(mContext.getString(R.string.barrier_free_audio_double_click));
            AccessibilityUtils2.setPlainTextDesc(mRightLayout, text.toString());
            AccessibilityUtils2.ignoreAllChildViewAccessibility(mRightLayout);
        }
    }

    /**
     * Listeners are removed before cancel because Animator.cancel() also delivers onAnimationEnd,
     * which would otherwise set the text-changed flag and write a stale label. Both fields are
     * nulled so the next setChangeAnimator builds fresh sets.
     */
    private void cancelTextAlphaAnimator() {
        if (mStartTextAlpha != null) {
            mStartTextAlpha.removeAllListeners();
            for (Animator item : mStartTextAlpha.getChildAnimations()) {
                item.removeAllListeners();
            }
            mStartTextAlpha.cancel();
            mStartTextAlpha = null;
        }
        if (mHideTextAlpha != null) {
            mHideTextAlpha.removeAllListeners();
            for (Animator item : mHideTextAlpha.getChildAnimations()) {
                item.removeAllListeners();
            }
            mHideTextAlpha.cancel();
            mHideTextAlpha = null;
        }
    }

    /**
     * Acts only while ResListUtils.isDoubleOnePromotion is true. The listener then hears true for
     * the paid states listed and false for all others. Outside the promotion the listener is not
     * called, so whatever it last showed stays.
     */
    private void checkNeedShowTipView(int state) {
        if (ResListUtils.isDoubleOnePromotion()) {
            switch (state) {
                case CHARGE_UNDOWNLOAD:
                case CHARGE_DOWNLOADING:
                case CHARGE_DOWNLOADING_PAUSE:
                case CHARGE_TRYUSE_DOWNLOADED:
                case CHARGE_OWN_DOWNLOADED:
                case CHARGE_UPDATE:
                case CHARGE_LOADING_UPDATE:
                    if (mFootViewTipChangeListener != null) {
                        mFootViewTipChangeListener.onChange(true);
                    }
                    break;
                default:
                    if (mFootViewTipChangeListener != null) {
                        mFootViewTipChangeListener.onChange(false);
                    }
                    break;
            }
        }
    }

    /**
     * Every label here comes through this helper, so the TextUtils.equals comparisons against
     * getString results match only strings resolved from the same context.
     */
    private String getString(int stringId) {
        return mContext.getResources().getString(stringId);
    }

    /**
     * Animates the bar from lastProgress to percent. After a reset (lastProgress -1) the bar first
     * jumps to percent and the run goes from percent to percent. A paused download returns after
     * that jump. A running animator is cancelled first, and a target below the start, such as 20
     * after 60, turns shouldDownloading off and leaves the bar where it is until
     * setProcessBarProcess turns it on again.
     */
    private void progressAnim(final ProgressAnimButton progress, float percent) {
        float fromPercent = lastProgress;
        if (lastProgress == -1) {
            fromPercent = percent;
            progress.setProgress(percent, isThemeDetail);
        }
        if (!shouldDownloading) {
            return;
        }

        if (progressAnimator != null) { // 正在做动画时，需要先将旧的动画停掉
            progressAnimator.cancel();
            progressAnimator = null;
        }

        if (fromPercent > percent) { // 起始进度大于目标进度时不做动画
            shouldDownloading = false;
            return;
        }

        // Each frame sets the bar, records lastProgress from the bar and rewrites btnCurrent with
        // the value formatted by %.1f, so 37.46 appears as 37.5 in the pause-with-progress
        // template.
        progressAnimator = ValueAnimator.ofFloat(fromPercent, percent);
        progressAnimator.setInterpolator(AnimHelper.LINEAR_INTERPOLATOR);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                if (!shouldDownloading) {
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    return;
                }
                progress.setProgress(value, isThemeDetail);
                Object[] objects = new Object[1];
                objects[0] = String.format("%.1f", value);
                lastProgress = progress.getProgressFloat();

                String progressStr = String.format(getResources().getString(R.string.downloading_pause_with_progress), objects);
                if (btnCurrent != null) {
                    btnCurrent.setText(progressStr);
                }
            }
        });
        // The duration comes from ThemeUtils and depends on both ends, so larger jumps can take
        // longer.
        progressAnimator.setDuration(ThemeUtils.getResDownloadProgressTime(fromPercent,percent));
        progressAnimator.start();
    }

    /**
     * Applies visibility and enabled flags to each cached button and resets alpha to 1, undoing a
     * half-finished fade. Layout methods call it before their text helpers, so a later disable,
     * such as for the has_used label in setOneButtonText or setTwoButtonText, is not overwritten.
     */
    private void setButtonEnable(boolean leftEnable, int leftVisibility, boolean centerEnable, int centerVisibility, boolean rightEnable, int rightVisibility) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(leftVisibility);
            mLeftBtn.setEnabled(leftEnable);
            mLeftBtn.setAlpha(1f);
        }

        if (mCenterBtn != null) {
            mCenterBtn.setVisibility(centerVisibility);
            mCenterBtn.setEnabled(centerEnable);
            mCenterBtn.setAlpha(1f);
        }

        if (mRightBtn != null) {
            mRightBtn.setVisibility(rightVisibility);
            mRightBtn.setEnabled(rightEnable);
            mRightBtn.setAlpha(1f);
        }

        // The mirror takes its values from the base right button after that button has been
        // updated above.
        if (mAnimRightBtn != null) {
            View tmpRightBtn = getRightButton();
            if (tmpRightBtn != null) {
                mAnimRightBtn.setVisibility(tmpRightBtn.getVisibility());
                mAnimRightBtn.setEnabled(tmpRightBtn.isEnabled());
                mAnimRightBtn.setAlpha(1f);
            }
        }
    }

    /**
     * Three-button layout whose center, the loading label, is disabled while left and right stay
     * active; unlike setThreeButtonLayout it does not update the progress bar.
     */
    private void setCenterButtonDisabled(String leftStr, String centerString, String rightStr) {
        // 防止重复布局  setCenterButtonDisabled
        if (buttonNum != THREE_BUTTON || mLeftBtn == null
            || mRightBtn == null || mAnimRightBtn == null || mCenterBtn == null || onConfigurationChangedFlag) {
            // Rebuilds when another layout is showing, a cached button is missing or a
            // configuration replay runs. After the init call the base getters supply the views; a
            // missing one returns early without changing buttonNum, so the next call tries the
            // rebuild again.
            initThreeButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            mAnimRightBtn = getAminRightButton();

            if (mLeftBtn == null || mRightBtn == null || mAnimRightBtn == null || mCenterBtn == null) {
                return;
            }
        }

        mLeftBtn.setEnabled(true);

        setButtonEnable(true, View.VISIBLE,
            false, View.VISIBLE,
            true, View.VISIBLE);
        setThreeButtonText(leftStr, centerString, rightStr);
        buttonNum = THREE_BUTTON;
    }

    /**
     * Changes a button label, fading it while mClickBtnFlag is 1 and either mStartTextChanged or
     * mHideTextChanged is still false. The first pending flag gets a 50 ms fade-out, the label
     * swap at its end, then a 150 ms fade-in; the end listener sets that flag, so once both are
     * set later calls take the immediate path. btnCurrent is updated first so progress text
     * targets the most recently labelled button.
     */
    private void setChangeAnimator(final RelativeFootItemView btn, final String str) {
        ThemeLog.d(TAG, "setChangeAnimator: mClickBtnFlag=" + mClickBtnFlag + "mStartTextChanged=" + mStartTextChanged + "mHideTextChanged=" + mHideTextChanged);
        btnCurrent = btn;
        if (mClickBtnFlag == 1 && (!mStartTextChanged || !mHideTextChanged)) {
            TextView textView = btn.getTextView();
            if (textView != null) {
                cancelTextAlphaAnimator();
                if (!mStartTextChanged) {
                    mStartTextAlpha = new AnimatorSet();
                    Animator animator1 = ObjectAnimator.ofFloat(textView, View.ALPHA, 1, 0).setDuration(50);
                    animator1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mStartTextChanged = true;
                            btn.setText(str);
                        }
                    });
                    Animator animator2 = ObjectAnimator.ofFloat(textView, View.ALPHA, 0, 1).setDuration(150);
                    mStartTextAlpha.playSequentially(animator1, animator2);
                    mStartTextAlpha.start();
                } else if (!mHideTextChanged) {
                    mHideTextAlpha = new AnimatorSet();
                    Animator animator1 = ObjectAnimator.ofFloat(textView, View.ALPHA, 1, 0).setDuration(50);
                    animator1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mHideTextChanged = true;
                            btn.setText(str);
                        }
                    });
                    Animator animator2 = ObjectAnimator.ofFloat(textView, View.ALPHA, 0, 1).setDuration(150);
                    mHideTextAlpha.playSequentially(animator1, animator2);
                    mHideTextAlpha.start();
                }
            }
        } else {
            // Immediate path: stops any fade and restores alpha 1, since a cancelled fade can
            // leave the text transparent.
            cancelTextAlphaAnimator();
            btn.setText(str);
            TextView textView = btn.getTextView();
            if(textView != null){
                textView.setAlpha(1);
            }
        }
    }

    /**
     * Edit-layout version of setButtonEnable; the edit button takes only the right-hand enabled
     * flag and the alpha reset.
     */
    private void setEditButtonEnable(boolean leftEnable, int leftVisibility, boolean centerEnable, int centerVisibility, boolean rightEnable, int rightVisibility) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(leftVisibility);
            mLeftBtn.setEnabled(leftEnable);
            mLeftBtn.setAlpha(1f);
        }

        if (mCenterBtn != null) {
            mCenterBtn.setVisibility(centerVisibility);
            mCenterBtn.setEnabled(centerEnable);
            mCenterBtn.setAlpha(1f);
        }
        if (mEditBtn != null) {
            mEditBtn.setEnabled(rightEnable);
            mEditBtn.setAlpha(1f);
        }
    }

    /**
     * The left icon is picked by comparing the label with the delete and cancel strings, and other
     * labels keep the previous icon. mStyle 0 uses the dark icons; any other style uses white
     * icons and white text, with the filled delete icon in full screen. The edit button always
     * gets the font-editing icon.
     */
    private void setEditButtonText(String leftStr, final String centerStr, final String rightStr) {

        if (mStyle == 0) {
            if (TextUtils.equals(leftStr, getString(R.string.delete))) {
                mLeftBtn.setImageResource(R.drawable.ic_undo_delete);
            } else if (TextUtils.equals(leftStr, getString(R.string.cancel))) {
                mLeftBtn.setImageResource(R.drawable.res_preview_cancel);
            }
            mEditBtn.setImageResource(R.drawable.ic_make_font_preview);
        } else {
            if (TextUtils.equals(leftStr, getString(R.string.delete))) {
                if (fullScreen) {
                    mLeftBtn.setImageResource(R.drawable.res_preview_delete_fill);
                } else {
                    mLeftBtn.setImageResource(R.drawable.res_preview_delete_white);
                }
            } else if (TextUtils.equals(leftStr, getString(R.string.cancel))) {
                mLeftBtn.setImageResource(R.drawable.res_preview_cancel_white);
            }
            mLeftBtn.setTextColor(0xffffffff);
            mEditBtn.setImageResource(R.drawable.ic_make_font_preview_white);
            mEditBtn.setTextColor(0xffffffff);
        }
        mCenterBtn.setText(centerStr);
        mLeftBtn.setText(leftStr);
        mEditBtn.setText(rightStr);
    }

    /**
     * fullScreen takes precedence over mStyle. Icons come from setSymbolsIcon, which prefers a
     * tinted symbol-font drawable and falls back to the drawable resource; the full-screen delete
     * icon is a plain resource. Labels other than delete and cancel leave the icon unchanged, and
     * only the non-zero style turns the text white.
     */
    private void setLeftBtnStyle(String leftStr){
        if(fullScreen){
            if (TextUtils.equals(leftStr, getString(R.string.delete))) {
                mLeftBtn.setImageResource(R.drawable.res_preview_delete_fill);
            } else if (TextUtils.equals(leftStr, getString(R.string.cancel))) {
                mLeftBtn.setImageDrawable(setSymbolsIcon(0x00106094, R.drawable.res_preview_cancel_white, mContext, R.color.white_color));
            }
        } else {
            if(mStyle == 0){
                if (TextUtils.equals(leftStr, getString(R.string.delete))) {
                    mLeftBtn.setImageDrawable(setSymbolsIcon(0x0010605c, R.drawable.res_preview_delete, mContext, R.color.symbol_black_icon_color));
                } else if (TextUtils.equals(leftStr, getString(R.string.cancel))) {
                    mLeftBtn.setImageDrawable(setSymbolsIcon(0x00106094, R.drawable.res_preview_cancel, mContext, R.color.symbol_black_icon_color));
                }
            }else {
                if (TextUtils.equals(leftStr, getString(R.string.delete))) {
                    mLeftBtn.setImageDrawable(setSymbolsIcon(0x0010605c, R.drawable.res_preview_delete_white, mContext, R.color.symbol_white_icon_color));
                } else if (TextUtils.equals(leftStr, getString(R.string.cancel))) {
                    mLeftBtn.setImageDrawable(setSymbolsIcon(0x00106094, R.drawable.res_preview_cancel_white, mContext, R.color.symbol_white_icon_color));
                }
                mLeftBtn.setTextColor(0xffffffff);
            }
        }
    }

    /**
     * Three-button layout with the left button disabled and center and right enabled; it does not
     * update the progress bar.
     */
    private void setLeftButtonDisabled(String leftStr, String centerString, String rightStr) {
        if (buttonNum != THREE_BUTTON || mLeftBtn == null
            || mRightBtn == null || mAnimRightBtn == null || mCenterBtn == null || onConfigurationChangedFlag) {
            initThreeButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            mAnimRightBtn = getAminRightButton();

            if (mLeftBtn == null || mRightBtn == null || mAnimRightBtn == null || mCenterBtn == null) {
                return;
            }
        }
        setButtonEnable(false, View.VISIBLE,
            true, View.VISIBLE,
            true, View.VISIBLE);
        setThreeButtonText(leftStr, centerString, rightStr);
        buttonNum = THREE_BUTTON;
    }

    /**
     * Single disabled button. mIsOneButtonDisable is set before initOneButton so the flag already
     * holds while the base class builds the layout; the button is the base center view, stored as
     * mLeftBtn.
     */
    private void setOneButtonDisabled(String costPrice) {
        if (buttonNum != ONE_BUTTON || mLeftBtn == null || onConfigurationChangedFlag) {
            mIsOneButtonDisable = true;

            initOneButton();
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = null;
            mAnimRightBtn = null;
            mCenterBtn = null;
            if (mLeftBtn == null) {
                return;
            }
        }
        setButtonEnable(false, View.VISIBLE,
            false, View.GONE,
            false, View.GONE);
        setOneButtonText(costPrice);
        buttonNum = ONE_BUTTON;
    }

    /**
     * The loading label is set directly, with no fade and without becoming btnCurrent; any other
     * label goes through setChangeAnimator, and has_used also disables the button after
     * setButtonEnable enabled it.
     */
    private void setOneButtonText(String costPrice) {
        if (!TextUtils.equals(costPrice, getString(R.string.loading))) {
            setChangeAnimator(mLeftBtn, costPrice);
            if (TextUtils.equals(getString(R.string.has_used), costPrice)) {
                mLeftBtn.setEnabled(false);
            }
        } else {
            mLeftBtn.setText(costPrice);
        }
    }

    /**
     * Drives the progress bar from a label. shouldDownloading turns false when the label contains
     * the continue-download or wait-for-WLAN text and true otherwise. In a downloading or paused
     * state the bar shows with the stored colors and animates toward the percentage NumberUtils
     * reads from the label, with mProgressValue as the fallback only when the label contains a
     * percent sign; any other state stops the animation, resets lastProgress and hides the bar.
     */
    private void setProcessBarProcess(String costPrice) {
        ThemeLog.d(TAG, "setProcessBarProcess:" + costPrice);
        if (mButtonProcessBar == null) {
            return;
        }

        if (costPrice.contains(getString(R.string.downloading_continue)) || costPrice.contains(CommonUtils2.checkWlanString(getString(R.string.downloading_wait_wifi)))) {
            shouldDownloading = false;
        } else {
            shouldDownloading = true;
        }
        if (isDownloadingOrPause()) {
            mButtonProcessBar.setVisibility(View.VISIBLE);

            float percent = NumberUtils.getProgressFromProgressStr(costPrice, !TextUtils.isEmpty(costPrice) && costPrice.contains("%") ? mProgressValue : 0f);
            mButtonProcessBar.setProgressColor(mProgressColor);
            mButtonProcessBar.setBgColor(mProgressBgColor);
            progressAnim(mButtonProcessBar, percent);
        } else {
            shouldDownloading = false;
            stopProgressAnim();
            mButtonProcessBar.resetButtonStyle();
            mButtonProcessBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when context is null or res is not positive. Otherwise it asks SymbolsUtils for
     * a symbol-font drawable at SYMBOL_FONT_WEIGHT, sized 16 dp or 17 dp overseas and tinted with
     * colorId, and falls back to the drawable res when symbol fonts are unsupported or the helper
     * returns null.
     */
    private Drawable setSymbolsIcon(int symbolChar, int res, Context context, int colorId) {
        Drawable drawable = null;
        if(context!=null && res>0) {
            if (FontSymbolSupport.isSupported()) {
                drawable = SymbolsUtils.getInstance().
                        getFontSymbolDrawableHelper(symbolChar, SYMBOL_FONT_WEIGHT, DensityUtil.dp2px(getContext(), DeviceTypeUtils.isOverseas() ? SYMBOL_FONT_SIZE_OVERSEAS : SYMBOL_FONT_SIZE), res, context, colorId, false);
            }
            if (drawable == null) {
                drawable = ThemeApp.getInstance().getDrawable(res);
            }
        }
        return drawable;
    }

    /**
     * The right label decides the variant: the USB try-use labels build the USB layout with a
     * hidden center, anything else the full three-button layout. The center label is the one that
     * animates and feeds setProcessBarProcess, so downloading states put their progress text
     * there.
     */
    private void setThreeButtonLayout(String leftStr, String centerString, final String rightStr) {
        // 防止重复布局  setThreeButtonLayout
        if (buttonNum != THREE_BUTTON || mLeftBtn == null
            || mRightBtn == null || mAnimRightBtn == null || mCenterBtn == null || onConfigurationChangedFlag) {
            if (getUsbTestStr(rightStr)) {
                initUsbTestButton();
            } else {
                initThreeButton();
            }
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            mAnimRightBtn = getAminRightButton();

            if (mLeftBtn == null || mRightBtn == null || mAnimRightBtn == null || mCenterBtn == null) {
                return;
            }
        }

        // On tablets the left label is passed to TypefaceUtils with 65 and sized 11 dip on every
        // call, including calls where the guard skipped the rebuild.
        if(CommonUtils2.getInstance().isPad() && mLeftBtn!= null) {
            TypefaceUtils.setTypeface(mLeftBtn.getTextView(), 65);
            if (mLeftBtn.getTextView() != null) {
                mLeftBtn.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
            }
        }

        if (getUsbTestStr(rightStr)) {
            setButtonEnable(true, View.VISIBLE,
                false, View.GONE,
                true, View.VISIBLE);
        } else {
            setButtonEnable(true, View.VISIBLE,
                true, View.VISIBLE,
                true, View.VISIBLE);
        }

        setThreeButtonText(leftStr, centerString, rightStr);
        setProcessBarProcess(centerString);
        buttonNum = THREE_BUTTON;
    }

    /**
     * Only the center goes through setChangeAnimator, so it becomes btnCurrent and receives live
     * progress text; left and right are set directly.
     */
    private void setThreeButtonText(String leftStr, String centerString, final String rightStr) {
        setLeftBtnStyle(leftStr);
        mLeftBtn.setText(leftStr);
        setChangeAnimator(mCenterBtn, centerString);
        mRightBtn.setText(rightStr);
    }

    /**
     * A cancel on the left means the right label is the changing one, progress or a wait text, and
     * it animates; with delete both labels are static; any other left label animates while the
     * right one is static. has_used disables the right button and its mirror, and pending fades
     * are cancelled first.
     */
    private void setTwoButtonText(String leftStr, final String rightStr) {
        setLeftBtnStyle(leftStr);
        if (TextUtils.equals(rightStr, getString(R.string.has_used))) {
            mRightBtn.setEnabled(false);
            mAnimRightBtn.setEnabled(false);
        }
        cancelTextAlphaAnimator();
        if (TextUtils.equals(leftStr, getString(R.string.cancel))) {
            mLeftBtn.setText(leftStr);
            setChangeAnimator(mRightBtn, rightStr);
        } else if (TextUtils.equals(leftStr, getString(R.string.delete))) {
            mLeftBtn.setText(leftStr);
            mRightBtn.setText(rightStr);
        } else {
            mRightBtn.setText(rightStr);
            setChangeAnimator(mLeftBtn, leftStr);
        }
    }

    /**
     * Resetting lastProgress to -1 makes the next progressAnim jump straight to its target instead
     * of animating from the old value.
     */
    private void stopProgressAnim() {
        if (progressAnimator != null)
            progressAnimator.cancel();

        lastProgress = -1;
    }

    public int getBtnState() {
        return mButtonState;
    }

    public View getCenterNewButton() {
        return mCenterBtn;
    }

    /**
     * colorPrimary is treated as a theme attribute and resolved with MaterialColors, giving 0 when
     * the theme lacks it; every other value is read as a color resource id.
     */
    public int getSystemColor(int colorId) {
        if (colorId == android.R.attr.colorPrimary) {
            return MaterialColors.getColor(mContext, android.R.attr.colorPrimary, 0);
        } else {
            return mContext.getColor(colorId);
        }
    }

    public View getLeftNewButton() {
        return mLeftBtn;
    }

    @Override
    public Context getResponsiveContext() {
        return null;
    }

    public View getRightNewButton() {
        return mRightBtn;
    }

    /**
     * True only for the two USB try-use labels; setThreeButtonLayout uses it to choose the USB
     * variant.
     */
    public boolean getUsbTestStr(String str) {
        return TextUtils.equals(str, getString(R.string.usb_test_tryuse_start)) || (TextUtils.equals(str, getString(R.string.usb_test_tryuse_end)));
    }

    public void initType(int type) {
        mResType = type;
    }

    /**
     * States in which the progress bar is shown; setProcessBarProcess checks mButtonState here,
     * not the label, and hides the bar for all other states.
     */
    public boolean isDownloadingOrPause() {
        return mButtonState == TWO_BUTTON
            || mButtonState == DOWNLOADING_PAUSE
            || mButtonState == CHARGE_DOWNLOADING_PAUSE
            || mButtonState == CHARGE_DOWNLOADING
            || mButtonState == EXCHANGE_TRYUSE_DOWNLOADING_STATE;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Replays the last state so the layout is rebuilt for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshCurrentState();
    }

    /**
     * Cancels the fades and the progress animator so their listeners stop writing into detached
     * views.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTextAlphaAnimator();
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    public void onFinishInflate() {
        // TalkBack descriptions are set once the inflated children exist, before any state
        // arrives.
        super.onFinishInflate();
        adaptTalkBack();
    }


    /**
     * Replays the last setState call with onConfigurationChangedFlag raised, which forces the
     * layout method setState picks to rebuild; before the first setState it does nothing.
     */
    public void refreshCurrentState() {
        if (lastState != null) {
            onConfigurationChangedFlag = true;
            setState(lastState.state, lastState.progress, lastState.price, lastState.booking, lastState.isSyriBexRes, lastState.goldExchangePrice);
            onConfigurationChangedFlag = false;
        }
    }

    @Override
    public void setActivity(Activity activity) {

    }

    /**
     * Two-button layout built from the base left button and the base center button, stored as
     * mRightBtn, with the center slot nulled. Text colors are applied only on a rebuild: style 0
     * gives a fold-specific or black left color and a computed marquee color for the right label,
     * other styles white on the left and white with a black shadow on the marquee.
     * TWO_CANCEL_BOTTON marks this layout in buttonNum.
     */
    public void setCancelAndDeleteButtonLayout(String leftStr, String rightStr) {
        // 防止重复布局
        if (buttonNum != TWO_CANCEL_BOTTON || mLeftBtn == null
            || mRightBtn == null || onConfigurationChangedFlag) {
            initCancelAndDeleteButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();

            if(CommonUtils2.getInstance().isPad() && mLeftBtn!= null) {
                TypefaceUtils.setTypeface(mLeftBtn.getTextView(), 65);
                if (mLeftBtn.getTextView() != null) {
                    mLeftBtn.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                }
            }

            mRightBtn = (RelativeFootItemView) getCenterButton();
            mAnimRightBtn = getAminRightButton();
            mCenterBtn = null;

            if (mLeftBtn == null || mRightBtn == null) {
                return;
            }

            if (mStyle == 0) {

                if(CommonUtils2.getInstance().isFold()) {
                    mLeftBtn.setTextColor(ColorUtils.getColor(ThemeApp.getInstance()
                            , R.color.res_preview_footer_left_textColor_cancel_fold));
                } else {
                    mLeftBtn.setTextColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.black));
                }

                // themeColor is the blue theme color when mFrom is 2 and the standard theme color
                // otherwise. It is used as-is in black-and-white night mode; otherwise overseas
                // devices with Material You take the dynamic p40 color, and the rest ask
                // ThemeIconUtils.getOS4SysColor, passing themeColor.
                int themeColor = mContext.getColor(mFrom == 2 ?
                        R.color.theme_blue_color : R.color.theme_color);
                int rightColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? themeColor :
                        ((DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(mContext)) ? mContext.getColor(R.color.material_dynamic_color_p40) :
                                ThemeIconUtils.getOS4SysColor(2, 1, themeColor));
                setMarqueeColorsTextColorInt(rightColor, mContext.getColor(R.color.white_color));
            } else {
                mLeftBtn.setTextColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.white));
                setMarqueeColorsTextColor(R.color.white_color, R.color.black_no_night);
            }
        }

        // Records whether a foldable is on its inner screen; other devices keep the last value.
        if (CommonUtils2.getInstance().isFold()) {
            boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
            if (mIsInnerScreen != isInnerScreen) {
                mIsInnerScreen = isInnerScreen;
            }
        }
        setButtonEnable(true, View.VISIBLE,
            false, View.GONE,
            true, View.VISIBLE);
        // The right label animates when the left one is cancel and then feeds the progress bar, so
        // download states show progress on the right.
        setTwoButtonText(leftStr, rightStr);
        ThemeLog.d(TAG, "setCancelAndDeleteButtonLayout, rightStr = " + rightStr);
        setProcessBarProcess(rightStr);
        buttonNum = TWO_CANCEL_BOTTON;
    }

    /**
     * Layout for setFontState with left, center and edit buttons; the edit label is always the
     * edit string and buttonNum records THREE_BUTTON.
     */
    public void setCancelAndDeleteEditButtonLayout(String leftStr, String centerString) {
        // 防止重复布局
        if (buttonNum != TWO_CANCEL_BOTTON || mLeftBtn == null
            || mCenterBtn == null) {
            initEditButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = null;
            mAnimRightBtn = null;
            mEditBtn = (RelativeFootItemView) getEditButton();
            if (mLeftBtn == null || mCenterBtn == null || mEditBtn == null) {
                return;
            }

            // The center background is the highlighted preview background for apply and start_use
            // and the font-making background otherwise; a GradientDrawable gets a corner radius of
            // half the button height, for example 20 px for a 40 px button, giving round ends.
            int bgColor = R.drawable.res_make_font_footer_bg;
            if (TextUtils.equals(centerString, getString(R.string.apply)) || TextUtils.equals(centerString, getString(R.string.start_use))) {
                bgColor = R.drawable.res_preview_center_footer_bg;
            }
            Drawable bg = DrawableLoader.getDrawable(mContext, bgColor);
            if (bg instanceof GradientDrawable) {
                ((GradientDrawable) bg).setCornerRadius(getButtonHeight() / 2.0f);
            }
            mCenterBtn.setBackground(bg);
        }

        setEditButtonEnable(true, View.VISIBLE,
            true, View.VISIBLE,
            true, View.VISIBLE);
        setEditButtonText(leftStr, centerString, getString(R.string.edit));
        buttonNum = THREE_BUTTON;
    }

    /**
     * Attaches to the view cached by the layout already built; before a layout exists the button
     * is null and the listener is dropped, so listeners should be set after the first state.
     */
    public void setCenterBtnClickListener(OnClickListener clickListener) {
        if (mCenterBtn != null) {
            mCenterBtn.setOnClickListener(clickListener);
        }
    }

    public void setEditBtnClickListener(OnClickListener clickListener) {
        if (mEditBtn != null) {
            mEditBtn.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置底部提示条显示变化监听
     */
    public void setFootViewTipChangeListener(FootViewTipChangeListener mFootViewTipChangeListener) {
        this.mFootViewTipChangeListener = mFootViewTipChangeListener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setLeftBtnClickListener(OnClickListener clickListener) {
        if (mLeftBtn != null) {
            mLeftBtn.setOnClickListener(clickListener);
        }
    }

    /**
     * Takes color resource ids, or the colorPrimary attribute, and resolves them through
     * getSystemColor; nothing changes unless the center layout's text view is a
     * MarqueeColorsTextView.
     */
    public void setMarqueeColorsTextColor(int colorId, int shadowColorId) {
        if (mCenterLayout == null) {
            return;
        }
        AnimFootItemView tmpCenterBtn = (AnimFootItemView) mCenterLayout;
        if (tmpCenterBtn.getTextView() instanceof MarqueeColorsTextView) {
            ((MarqueeColorsTextView) tmpCenterBtn.getTextView()).setColors(getSystemColor(colorId), getSystemColor(shadowColorId));
        }
    }

    /**
     * Same as setMarqueeColorsTextColor but takes already resolved color values.
     */
    public void setMarqueeColorsTextColorInt(int colorId, int shadowColorId) {
        if (mCenterLayout == null) {
            return;
        }
        AnimFootItemView tmpCenterBtn = (AnimFootItemView) mCenterLayout;
        if (tmpCenterBtn.getTextView() instanceof MarqueeColorsTextView) {
            ((MarqueeColorsTextView) tmpCenterBtn.getTextView()).setColors(colorId, shadowColorId);
        }
    }

    public void setOfficeDetail(boolean isThemeDetail) {
        this.isThemeDetail = isThemeDetail;
    }

    /**
     * Enabled single button on the base center view, stored as mLeftBtn. The empty label passed to
     * setProcessBarProcess hides the bar unless the current state is a downloading or paused one.
     */
    public void setOneButtonLayout(String costPrice) {
        // 防止重复布局
        if (buttonNum != ONE_BUTTON || mLeftBtn == null || onConfigurationChangedFlag) {
            mIsOneButtonDisable = false;

            initOneButton();
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = null;
            mAnimRightBtn = null;
            mCenterBtn = null;
            if (mLeftBtn == null) {
                return;
            }
        }
        setButtonEnable(true, View.VISIBLE,
            false, View.GONE,
            false, View.GONE);
        setOneButtonText(costPrice);
        setProcessBarProcess("");
        buttonNum = ONE_BUTTON;
    }

    /**
     * Like setOneButtonLayout plus the edit button, which is enabled but given no text here; it
     * does not touch the progress bar. On a rebuild the AI-font creation label under the monster
     * UI gets its own background.
     */
    public void setOneEditButtonLayout(String costPrice) {
        // 防止重复布局
        if (buttonNum != ONE_BUTTON || mLeftBtn == null || mEditBtn == null) {
            initOneButton();
            mIsOneButtonDisable = false;
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = null;
            mAnimRightBtn = null;
            mCenterBtn = null;
            mEditBtn = (RelativeFootItemView) getEditButton();
            if (mLeftBtn == null || mEditBtn == null) {
                return;
            }
            String applyAiFontText = getString(((ThemeUtilsHelperImpl)ThemeUtilsHelperImpl.getInstance()).getCreatAiFontBtnStrId());
            if (TextUtils.equals(applyAiFontText, costPrice) && ThemeUtils.isMonsterUI()) {
                mLeftBtn.setBackgroundResource(R.drawable.res_make_font_footer_bg_monster);
            }
        }
        setEditButtonEnable(true, View.VISIBLE,
            false, View.GONE,
            false, View.GONE);
        setOneButtonText(costPrice);
        buttonNum = ONE_BUTTON;
    }

    /**
     * Stored for setProcessBarProcess and applied at once when the bar exists.
     */
    public void setProgressBgColor(int progressBgColor) {
        mProgressBgColor = progressBgColor;

        if (mButtonProcessBar != null) {
            mButtonProcessBar.setBgColor(progressBgColor);
        }
    }

    /**
     * Applied at once when the bar exists; setProcessBarProcess reapplies only the two colors.
     */
    public void setProgressBgRadius(float progressBgRadius) {
        mProgressBgRadius = progressBgRadius;

        if (mButtonProcessBar != null) {
            mButtonProcessBar.setCornerRadius(progressBgRadius);
        }
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;

        if (mButtonProcessBar != null) {
            mButtonProcessBar.setProgressColor(progressColor);
        }
    }

    public void setRightBtnClickListener(OnClickListener clickListener) {
        if (mRightBtn != null) {
            mRightBtn.setOnClickListener(clickListener);
        }
    }

    /**
     * Two buttons from the base center and right views, used for try-or-buy and similar choices.
     * The left label may wrap to two lines with an end ellipsis, and its text is set before
     * setTwoButtonText, which may then fade it in again.
     */
    public void setTwoButtonLayout(String leftStr, String rightStr) {
        // 防止重复布局
        if (buttonNum != TWO_BUTTON || mLeftBtn == null
            || mRightBtn == null || mAnimRightBtn == null || onConfigurationChangedFlag) {
            initTwoButton();
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            mAnimRightBtn = getAminRightButton();
            mCenterBtn = null;
            if (mLeftBtn == null || mRightBtn == null || mAnimRightBtn == null) {
                return;
            }
        }


        // The left text view gets multi-line settings on every call, so a rebuilt view also
        // receives them.
        TextView leftTv = mLeftBtn.getTextView();
        if (leftTv != null) {
            leftTv.setSingleLine(false);
            leftTv.setMaxLines(2);
            leftTv.setEllipsize(TextUtils.TruncateAt.END);
        }
        mLeftBtn.setText(leftStr);


        setButtonEnable(true, View.VISIBLE,
            false, View.GONE,
            true, View.VISIBLE);
        setTwoButtonText(leftStr, rightStr);
        setProcessBarProcess("");
        buttonNum = TWO_BUTTON;
    }

    public void setUsage(boolean mIsUsage) {
        this.mIsUsage = mIsUsage;
    }
}
