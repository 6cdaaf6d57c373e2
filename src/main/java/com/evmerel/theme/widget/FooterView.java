/*
 * Drives a bottom action bar of one, two or three buttons, turning a download, purchase, update or
 * exchange state code into button labels, visibility and enabled flags. setState picks a layout
 * method per state, and each layout method reuses the current buttons when buttonNum already
 * matches its count; otherwise it clears the view, builds a layout through the inherited init
 * methods and fetches new button references. buttonNum, the three button fields and the
 * from-setting and from-local flags are shared by layout, text styling, measuring and inset
 * handling. For the new single-button style, onMeasure sizes a floating shadowed button and
 * onApplyWindowInsets sets the bar's bottom margin from the navigation or task bar. The
 * click-listener setters reach only the buttons referenced at the time of the call.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import app.format.ColorUtils;
import app.price.MathUtils;
import app.account.BusinessAbilityHelper;
import app.fold.FoldScreenUtils;
import app.util.AppUtils;
import app.service.RouteNavigator;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.BaseCuteService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.widget.button.BbkTitleButton;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

public class FooterView extends MarkupView {

    /**
     * State codes from here through EXCHANGE_OWN_DOWNLOADED are the values setState switches on;
     * each one selects a button count and a set of labels.
     */
    public static final int CHARGE_UNDOWNLOAD = 27;

    public static final int CHARGE_DOWNLOADING = 28;
    public static final int CHARGE_DOWNLOADING_PAUSE = 29;
    public static final int CHARGE_TRYUSE_DOWNLOADED = 30;

    public static final int CHARGE_OWN_DOWNLOADED = 31;
    public static final int CHARGE_FREE_LIMIT = 37;

    public static final int CHARGE_UPDATE = 34;

    public static final int CHARGE_LOADING_UPDATE = 35;

    public static final int CHARGE_UPDATE_AUTHORIZE = 36;
    public static final int CHARGE_FREE_LIMIT_AUTHORIZE = 38;
    public static final int CHARGE_FREE_LIMIT_DOWNLOADED_AUTHORIZE_FAILED = 39;

    /**
     * INNER through UPDATE_LOADING are plain, non-charge states; like the charge states they are
     * matched only inside setState.
     */
    public static final int INNER = 23;
    public static final int DOWNLOADING_PAUSE = 20;
    public static final int AUTHORIZING = 26;
    public static final int LOADING = 21;
    public static final int INSTALLING = 22;
    public static final int UPDATE = 24;
    public static final int UPDATE_LOADING = 25;
    /**
     * These three values are also start states for setState and are what buttonNum holds to record
     * which layout is currently built.
     */
    public static final int ONE_BUTTON = 1;
    public static final int TWO_BUTTON = 2;
    public static final int THREE_BUTTON = 3;

    /**
     * The exchange states mirror the charge states, with the "exchange now" label in place of the
     * price button.
     */
    public static final int EXCHANGE_TRYUSE_DEFAULT_STATE = 40; //trial use、 exchange now
    public static final int EXCHANGE_TRYUSE_DOWNLOADING_STATE = 41; //{progress}、 exchangeNow、 Cancel
    public static final int EXCHANGE_TRYUSE_PARSE_STATE = 42; //continue、 exchange now、cancel
    public static final int EXCHANGE_TRYUSE_DOWNLOADED_STATE = 43; //delete、 exchange now、tryuse, trial-use-downloaded
    public static final int EXCHANGE_HAS_UNDOWNLOADED_STATE = 44; //has-own-undownload
    public static final int EXCHANGE_CHARGE_UPDATE = 45;  //delete、 exchange now、update now
    public static final int EXCHANGE_CHARGE_LOADING_UPDATE = 46; //loading
    public static final int EXCHANGE_OWN_DOWNLOADED = 47; //has-own-downloaded

    public static final int FROM_EDIT_THEME_OVERSEA = 100;
    /**
     * Button references stay null until a layout method has built its layout; every method that
     * touches them checks for null or is reached only after such a check.
     */
    private Button mLeftBtn = null;
    private Button mRightBtn = null;
    private Button mCenterBtn = null;
    /**
     * -1 matches none of the three counts, so the first layout call always rebuilds the view.
     */
    private int buttonNum = -1;
    public int mFrom = -1;
    /**
     * Set once the large-font title margin has been raised, so later measure passes don't add
     * another 3dp each time.
     */
    private boolean isFirstMeasure;

    private Context mContext;

    /**
     * Last state handed to setState, read back by getBtnState; -1 until setState runs.
     */
    private int mButtonState;
    private boolean mFromSetting;
    private boolean mFromLocal;
    /**
     * The value 6 picks the blue text color in lite mode and keeps onApplyWindowInsets on the
     * fixed-height branch.
     */
    private int resType;
    /** Font level cap of the buttons; -1 for none. */
    private int fontLevelLimit = -1;
    /**
     * Weak keys let buttons dropped by a rebuild be collected, and Set.add returning false stops a
     * button from being capped twice.
     */
    private final java.util.Set<Button> cappedButtons = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
    /**
     * Read by dispatchDraw; toggled only through updateTopDivider.
     */
    private boolean showTopDivider;
    private android.graphics.Paint topDividerPaint;

    private static final String TAG = "FooterView";

    /** The same as the String variant, with the price given as a number. */
    public void setState(int state, int process, int price) {
        // The numeric price is turned into its decimal string, and waitingWifi defaults to false.
        setState(state, process, String.valueOf(price), false);
    }

    public void setState(int state, int process, int price, boolean waitingWifi) {
        setState(state, process, String.valueOf(price), waitingWifi);
    }

    /**
     * Same as the four-argument form with waitingWifi false.
     */
    public void setState(int state, int process, String price) {
        setState(state, process, price, false);
    }

    /**
     * set button state about design、download、free、buy
     *
     * @param state       button state
     * @param process     download progress
     * @param price       resource price
     * @param waitingWifi whether the download is waiting for wlan
     */
    public void setState(int state, int process, String price, boolean waitingWifi) {
        // A negative progress is clamped to 0, so the progress label never shows a negative
        // number.
        if (process < 0) {
            process = 0;
        }
        // Stored before the switch, so a state with no matching case still updates getBtnState
        // while leaving the buttons as they were.
        mButtonState = state;
        // Built for every state even though only the downloading states show it;
        // ThemeUtils.getLanguageNumStr formats the number for the current language.
        String processStr = String.format(getString(R.string.downloading_pause_with_progress), ThemeUtils.getLanguageNumStr(process));

        // The price text itself is never shown: a price that MathUtils.isFloatEqualsZero treats as
        // zero gives the free label, any other gives the buy label.
        String priceStr = MathUtils.isFloatEqualsZero(price) ? getString(R.string.payment_free) : getString(R.string.buy_right_now);
        ThemeLog.debug(TAG, "state = " + state + "   price = " + price + " buttonNum=" + buttonNum + " progressStr= " + processStr);
        switch (state) {
            case ONE_BUTTON:
            case EXCHANGE_HAS_UNDOWNLOADED_STATE:
                // When BusinessAbilityHelper.freeDataTraffic is true, the download, update and
                // try-use cases show their free-traffic labels instead of the plain ones.
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setOneButtonLayout(getString(R.string.vivo_upgrade_v_fun_download));
                } else {
                    setOneButtonLayout(getString(R.string.download));
                }
                break;
            case TWO_BUTTON:
                setTwoButtonLayout(processStr, getString(R.string.cancel));
                break;
            case THREE_BUTTON:
            // The literal state 6 shares the apply/delete two-button layout with THREE_BUTTON.
            case 6:
                setTwoButtonLayout(getString(R.string.apply), getString(R.string.delete));
                break;
            case DOWNLOADING_PAUSE:
                // No network takes priority over waitingWifi, so a paused download with no
                // connection always offers "continue download".
                if (NetworkUtilities.isNetworkDisConnect()) {
                    setTwoButtonLayout(getString(R.string.continue_download), getString(R.string.cancel));
                } else if (waitingWifi) {
                    // The wait-for-wifi label passes through CommonUtils2.checkWlanString before
                    // it is shown.
                    setTwoButtonLayout(CommonUtils2.checkWlanString(getString(R.string.downloading_wait_wifi)), getString(R.string.cancel));
                } else {
                    setTwoButtonLayout(getString(R.string.downloading_continue), getString(R.string.cancel));
                }
                break;
            case LOADING:
                // Single disabled button used as a busy label; it stays until another setState
                // call.
                setOneButtonDisabled(getString(R.string.loading));
                break;
            case INSTALLING:
                setOneButtonDisabled(getString(R.string.installing));
                break;
            case INNER:
                setOneButtonLayout(getString(R.string.apply));
                break;
            case UPDATE:
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.apply), getString(R.string.free_update), getString(R.string.delete));
                } else {
                    setThreeButtonLayout(getString(R.string.apply), getString(R.string.update_now), getString(R.string.delete));
                }
                break;
            case UPDATE_LOADING:
                // Apply and delete stay usable while the center update button shows loading and is
                // disabled.
                setCenterButtonDisabled(getString(R.string.apply), getString(R.string.loading), getString(R.string.delete));
                break;
            case AUTHORIZING:
                setOneButtonDisabled(getString(R.string.payment_authorize));
                break;
            case CHARGE_LOADING_UPDATE:
                // Here the left button shows loading and is disabled, while the price and delete
                // buttons stay enabled.
                setLeftButtonDisabled(getString(R.string.loading), priceStr, getString(R.string.delete));
                break;
            case CHARGE_UPDATE:
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.free_update), priceStr, getString(R.string.delete));
                } else {
                    setThreeButtonLayout(getString(R.string.update_now), priceStr, getString(R.string.delete));
                }
                break;
            case CHARGE_UPDATE_AUTHORIZE:
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.free_update), getString(R.string.payment_authorize), getString(R.string.delete));
                } else {
                    setThreeButtonLayout(getString(R.string.update_now), getString(R.string.payment_authorize), getString(R.string.delete));
                }
                break;
            case CHARGE_UNDOWNLOAD:
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setTwoButtonLayout(getString(R.string.free_try_to_use), priceStr);
                } else {
                    // The try-use suffix is appended directly to the base label with no separator,
                    // and only when it is not empty.
                    String free = ResListUtils.getTryUseString(mContext);
                    String str = getString(R.string.res_preview_free_tryuse);
                    if (!TextUtils.isEmpty(free)) {
                        setTwoButtonLayout(str + free, priceStr);
                    } else {
                        setTwoButtonLayout(str, priceStr);
                    }
                }
                break;
            case CHARGE_OWN_DOWNLOADED:
                setTwoButtonLayout(priceStr, getString(R.string.delete));
                break;
            case CHARGE_TRYUSE_DOWNLOADED:
                setThreeButtonLayout(getString(R.string.try_to_use_right_now), priceStr, getString(R.string.delete));
                break;
            case CHARGE_DOWNLOADING:
                setThreeButtonLayout(processStr, priceStr, getString(R.string.cancel));
                break;
            case CHARGE_DOWNLOADING_PAUSE:
                if (waitingWifi) {
                    setThreeButtonLayout(CommonUtils2.checkWlanString(getString(R.string.downloading_wait_wifi)), priceStr, getString(R.string.cancel));
                } else {
                    setThreeButtonLayout(getString(R.string.downloading_continue), priceStr, getString(R.string.cancel));
                }
                break;
            case CHARGE_FREE_LIMIT:
                // Single enabled button showing only the free or buy label.
                setOneButtonLayout(priceStr);
                break;
            case CHARGE_FREE_LIMIT_DOWNLOADED_AUTHORIZE_FAILED:
                setTwoButtonLayout(priceStr, getString(R.string.delete));
                break;
            case EXCHANGE_TRYUSE_DEFAULT_STATE:
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setTwoButtonLayout(getString(R.string.free_try_to_use), getString(R.string.exchange_now));
                } else {
                    String free = ResListUtils.getTryUseString(mContext);
                    String str = getString(R.string.res_preview_free_tryuse);
                    if (!TextUtils.isEmpty(free)) {
                        setTwoButtonLayout(str + free, getString(R.string.exchange_now));
                    } else {
                        setTwoButtonLayout(str, getString(R.string.exchange_now));
                    }
                }
                break;
            case EXCHANGE_TRYUSE_DOWNLOADING_STATE:
                // Three-button progress layout with "exchange now" in the middle in place of the
                // price.
                setThreeButtonLayout(processStr, getString(R.string.exchange_now), getString(R.string.cancel));
                break;
            case EXCHANGE_TRYUSE_PARSE_STATE:
                if (waitingWifi) {
                    setThreeButtonLayout(CommonUtils2.checkWlanString(getString(R.string.downloading_wait_wifi)), getString(R.string.exchange_now), getString(R.string.cancel));
                } else {
                    setThreeButtonLayout(getString(R.string.downloading_continue), getString(R.string.exchange_now), getString(R.string.cancel));
                }
                break;

            case EXCHANGE_TRYUSE_DOWNLOADED_STATE:
                setThreeButtonLayout(getString(R.string.try_to_use_right_now), getString(R.string.exchange_now), getString(R.string.delete));
                break;

            case EXCHANGE_CHARGE_UPDATE:
                if (BusinessAbilityHelper.freeDataTraffic()) {
                    setThreeButtonLayout(getString(R.string.free_update), getString(R.string.exchange_now), getString(R.string.delete));
                } else {
                    setThreeButtonLayout(getString(R.string.update_now), getString(R.string.exchange_now), getString(R.string.delete));
                }
                break;

            case EXCHANGE_CHARGE_LOADING_UPDATE:
                // Same disabled-left pattern as CHARGE_LOADING_UPDATE, with "exchange now" in the
                // middle.
                setLeftButtonDisabled(getString(R.string.loading), getString(R.string.exchange_now), getString(R.string.delete));
                break;

            case EXCHANGE_OWN_DOWNLOADED:
                setTwoButtonLayout(getString(R.string.exchange_now), getString(R.string.delete));
                break;
        }

    }

    /**
     * No buttons are built here; they appear on the first setState or layout call.
     */
    public FooterView(Context context, AttributeSet footerview) {
        super(context, footerview);
        mContext = context;
        // Marks that no state has been set yet.
        mButtonState = -1;
    }

    /**
     * Called from onMeasure for each ShadowLayout child while the footer is in the new
     * single-button style; it fixes text size, shadow, padding, width and corner radius before the
     * parent measures.
     */
    private void adjustNewFooterView(ShadowLayout shadowLayout, int childCount, int widthMeasureSpec) {
        BbkTitleButton buttonbbk = (BbkTitleButton) shadowLayout.findViewById(R.id.bbk_title);
        Resources res = getResources();
        buttonbbk.setTextSize(0, res.getDimension(R.dimen.size_text_footer_button));

        float density = DensityUtil.getMatchDensityValue(getResources());
        // Each dimension is read in pixels and scaled by DensityUtil.getMatchDensityValue, the
        // same factor getFloatButtonSize uses.
        int shadowLayoutLimit = (int) (density * res.getDimensionPixelSize(R.dimen.margin_40));
        shadowLayout.setShadowLimit(shadowLayoutLimit);
        int shadowOffsetY = (int) (density * res.getDimensionPixelSize(R.dimen.margin_3));
        shadowLayout.setShadowOffsetY(shadowOffsetY);
        int paddingX = (int) (density * res.getDimensionPixelSize(R.dimen.margin_13));
        VViewUtils.setPadding(buttonbbk,paddingX, 0, paddingX, 0);

        // set the title button width and height
        int buttonWidth;
        int buttonHeight;
        Size size = getFloatButtonSize();
        buttonWidth = size.getWidth();
        buttonHeight = size.getHeight();
        // Width -1 is MATCH_PARENT, so the title fills the shadow layout and only the height is
        // fixed.
        VViewUtils.setWidthHeight(buttonbbk, -1, buttonHeight);

        ViewGroup.LayoutParams layoutParams = shadowLayout.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);

            final Activity activity = ContextUtils2.findActivity(getContext());
            // With an activity and a bounded spec, the width is the smaller of the preferred width
            // and the space left after both side margins. For example, a spec of 1080, a margin of
            // 48 and a button of 792 give min(792, 984) = 792; otherwise the spec size is used as
            // it is.
            if (activity != null && widthMeasureSpecMode != MeasureSpec.UNSPECIFIED) {
                int marginWidth = RouteNavigator.getService(BaseCuteService.class).getHorizontalMargin(activity);
                widthMeasureSpecSize = Math.min(buttonWidth, widthMeasureSpecSize - marginWidth * 2);
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.setMarginStart(0);
            params.setMarginEnd(0);
            params.leftMargin = 0;
            params.topMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
            // The shadow limit is added on each side, so the button keeps its computed width
            // inside the shadow area.
            layoutParams.width = widthMeasureSpecSize + 2 * shadowLayoutLimit;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) layoutParams).weight = 0;
        }

        // raise the title's bottom margin for large font sizes
        boolean fontLarge = VFontSizeLimitUtils.getCurFontLevel(getContext()) >= 5;
        // Applied only for a single child, a large font level (5 or more) and overseas builds, and
        // only on the first such pass per view.
        if (childCount == 1 && fontLarge && ThemeUtils.isOverseas() && !isFirstMeasure) {
            isFirstMeasure = true;
            FrameLayout.LayoutParams lpTitle = (FrameLayout.LayoutParams) buttonbbk.getLayoutParams();
            lpTitle.bottomMargin = lpTitle.bottomMargin + DensityUtil.dp2px(3);
            buttonbbk.setLayoutParams(lpTitle);
        }
        // Non-overseas builds use 7dp when the icon radius level is 1, otherwise half the height,
        // which gives a pill shape; overseas builds take the radius from
        // VThemeIconUtils.getFilletByStyle.
        shadowLayout.setCornerRadius(!DeviceTypeUtils.isOverseas()
                ? ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1 ? DensityUtil.dp2px(7) : buttonHeight / 2
                : VThemeIconUtils.getFilletByStyle(shadowLayout.getContext(), 103, true, ThemeConstants.CORNER_RADIUS_LEVEL_THREE));
    }

    /**
     * Returns a raw dimension in pixels that getFloatButtonSize later scales by density.
     */
    private int getButtonHeight(Resources res, boolean isOverseas) {
        int buttonHeight;
        if (CommonUtils2.getInstance().isPad()) {
            buttonHeight = res.getDimensionPixelSize(R.dimen.margin_46);
        } else {
            boolean isAdvancedFontStyle = VFontSizeLimitUtils.getCurFontLevel(getContext()) >= 5;
            // True when ThemeUtils.sLocale lays text out right to left; combined with a large font
            // it picks the tallest overseas height.
            boolean isRttFontStyle = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
            // Overseas gives 52 for large font with right-to-left text and 50 otherwise; other
            // builds give 46.
            buttonHeight = res.getDimensionPixelSize(isOverseas
                    ? (isAdvancedFontStyle && isRttFontStyle) ? R.dimen.dimen_52 : R.dimen.dimen_50
                    : R.dimen.dimen_46);
        }
        return buttonHeight;
    }

    /**
     * Pads choose by orientation, an unembedded fold inner screen gets the wider phone size, and
     * all other devices get the standard width; overseas builds are wider in the last two cases.
     */
    private int getButtonWidth(Resources res, boolean isOverseas) {
        if (CommonUtils2.getInstance().isPad()) {
            boolean isLandScreen = VViewUtils.isScreenOrientationLand(mContext);
            return res.getDimensionPixelSize(isLandScreen ? R.dimen.margin_388 : R.dimen.margin_310);
        } else if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && !ActivityUtils.isActivityEmbedded(ContextUtils2.findActivity(getContext()))) {
            return res.getDimensionPixelSize(isOverseas ? R.dimen.dimen_338 : R.dimen.dimen_310);
        } else {
            return res.getDimensionPixelSize(isOverseas ? R.dimen.dimen_288 : R.dimen.dimen_264);
        }
    }

    /**
     * Text color for the footer buttons, depending on the footer style, where the footer was
     * opened from and, in lite mode, the resource type.
     */
    private int getDefaultTextColor() {
        int footerViewTextColor;
        if (ThemeUtils.applyNewFooterView(mFromSetting, mFromLocal)) {
            boolean isDiyComponentPreview = CommonUtils2.getInstance().isLite() && mFromSetting && resType == 6;
            if (isDiyComponentPreview) {
                footerViewTextColor = ColorUtils.getColor(getContext(), R.color.theme_blue_color);
            } else {
                // My-page preview means opened from local but not from settings, outside lite
                // mode.
                boolean isMyPagePreview = mFromLocal && !mFromSetting && !CommonUtils2.getInstance().isLite();
                footerViewTextColor = ColorUtils.getColor(getContext(), isMyPagePreview ? R.color.theme_color : R.color.theme_footer_view_text_color);
            }
        } else {
            // The older footer style only distinguishes settings (blue) from everything else.
            footerViewTextColor = ColorUtils.getColor(getContext(), mFromSetting ? R.color.theme_blue_color : R.color.theme_color);
        }
        return footerViewTextColor;
    }

    /**
     * Resolved through the constructor context rather than the view's own resources.
     */
    private String getString(int stringId) {
        return mContext.getResources().getString(stringId);
    }

    /**
     * Each button's visibility and enabled flag are set independently; a button that has not been
     * built is skipped.
     */
    private void setButtonEnable(boolean leftEnable, int leftVisibility, boolean centerEnable, int centerVisibility,
                                 boolean rightEnable, int rightVisibility) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(leftVisibility);
            mLeftBtn.setEnabled(leftEnable);
        }

        if (mCenterBtn != null) {
            mCenterBtn.setVisibility(centerVisibility);
            mCenterBtn.setEnabled(centerEnable);
        }

        if (mRightBtn != null) {
            mRightBtn.setVisibility(rightVisibility);
            mRightBtn.setEnabled(rightEnable);
        }

    }

    /**
     * Uses the same rebuild rule as setThreeButtonLayout, then disables only the center button.
     */
    private void setCenterButtonDisabled(String apply, String loading, String delete) {
        if (buttonNum != FooterView.THREE_BUTTON || mLeftBtn == null
                || mRightBtn == null || mCenterBtn == null) {
            recycleLayoutValues();
            removeAllItems();
            initMarkedThreeLayout();

            mLeftBtn = getLeftButton();
            mCenterBtn = getCenterOneButton();
            mRightBtn = getRightButton();
            if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                return;
            }
        }
        mLeftBtn.setEnabled(true);
        setButtonEnable(true, View.VISIBLE, false,
                View.VISIBLE, true, View.VISIBLE);
        setThreeButtonText(apply, loading, delete);
        buttonNum = FooterView.THREE_BUTTON;
    }

    /**
     * Starts from the service's margin and subtracts the launcher task bar height on folds when it
     * is showing, otherwise the navigation bar height when that is showing. The fold check is made
     * first, so a fold with a task bar never also subtracts the navigation bar.
     */
    public int getBottomMargin(WindowInsetsCompat insets, Activity activity) {
        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        int bottomMargin = RouteNavigator.getService(BaseCuteService.class).getButtonBottomMargin(activity, navigationBars);
        if (CommonUtils2.getInstance().isFold() && VNavigationBarUtils.getLauncherTaskBarShow(activity)) {
            int launcherTaskbarHeight = VNavigationBarUtils.getLauncherTaskbarHeight(activity);
            bottomMargin -= launcherTaskbarHeight;
        } else if (VNavigationBarUtils.isNavigationBarShow(activity)) {
            bottomMargin -= VNavigationBarUtils.getNavigationBarHeight(activity);
        }
        return bottomMargin;
    }

    public int getBtnState() {
        return mButtonState;
    }

    /**
     * Scales the raw width and height by the match density and truncates to int; for example 264
     * px at a density of 1.5 gives 396.
     */
    public Size getFloatButtonSize() {
        Resources res = getResources();
        float density = DensityUtil.getMatchDensityValue(res);
        boolean isOverseas = DeviceTypeUtils.isOverseas();
        int width = getButtonWidth(res, isOverseas);
        int height = getButtonHeight(res, isOverseas);
        return new Size((int) (width * density), (int) (height * density));
    }

    /**
     * Applies the normal single-button style, then overrides the typeface and size for overseas
     * builds.
     */
    private void setDownloadMoreText(String text) {
        if (mLeftBtn == null) {
            return;
        }
        setOneButtonTextStyle();
        // The medium sans-serif typeface at 17sp is set after the shared style, so it replaces
        // whatever that style applied.
        if (DeviceTypeUtils.isOverseas()) {
            mLeftBtn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        mLeftBtn.setText(text);
    }

    /**
     * Uses the same rebuild rule as the other three-button methods, but disables the left button
     * and enables the other two.
     */
    private void setLeftButtonDisabled(String apply, String loading, String delete) {
        if (buttonNum != FooterView.THREE_BUTTON || mLeftBtn == null
                || mRightBtn == null || mCenterBtn == null) {
            recycleLayoutValues();
            removeAllItems();
            initMarkedThreeLayout();

            mLeftBtn = getLeftButton();
            mCenterBtn = getCenterOneButton();
            mRightBtn = getRightButton();
            if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                return;
            }
        }

        setButtonEnable(false, View.VISIBLE, true,
                View.VISIBLE, true, View.VISIBLE);
        setThreeButtonText(apply, loading, delete);
        buttonNum = FooterView.THREE_BUTTON;
    }

    private void setOneButtonDisabled(String text) {
        // The same rebuild rule as setOneButtonLayout, but the layout is built with the
        // no-argument initDeleteLayout. Because reuse is keyed only on buttonNum, a later
        // single-button call keeps the layout built here.
        if (buttonNum != FooterView.ONE_BUTTON || mLeftBtn == null) {
            recycleLayoutValues();
            removeAllItems();
            initDeleteLayout();
            mLeftBtn = getLeftButton();
            if (mLeftBtn == null) {
                return;
            }
         }
        setButtonEnable(false, View.VISIBLE, false,
                View.GONE, false, View.GONE);
        setOneButtonText(text);
        buttonNum = FooterView.ONE_BUTTON;
    }

    /**
     * Text is set before styling so the style applies to the new label; the log shows the width
     * and height from the last layout pass.
     */
    private void setOneButtonText(String text) {
        mLeftBtn.setText(text);
        setOneButtonTextStyle();
        ThemeLog.debug(TAG, "local res buttom Button Text is "
                + text + " , Button width is  " + mLeftBtn.getWidth() + " , height is " + mLeftBtn.getHeight() + "autoPadding is enable ? " + isAutoPadding());
    }

    /**
     * Also called from onVisibilityChanged, so the color is worked out again each time the single
     * button becomes visible.
     */
    private void setOneButtonTextStyle() {
        int textColor;

        if (DeviceTypeUtils.isOverseas()) {
            if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                // With Material You on overseas builds, the new footer version uses the dark-aware
                // color for local non-settings pages and the footer color otherwise.
                if (ThemeUtils.isNewFooterViewVersion()) {
                    textColor = mFromLocal && !mFromSetting ?
                            ColorUtils.getColor(mContext, R.color.material_dynamic_color_p40_dark_p80) :
                            ColorUtils.getColor(mContext, R.color.theme_footer_view_text_color);
                } else {
                    textColor = ColorUtils.getColor(getContext(), R.color.material_dynamic_color_p40);
                }
            } else {
                textColor = getDefaultTextColor();
            }

            mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mLeftBtn.setTextColor(textColor);
            // Text weight 500 is set through VTextWeightUtils for overseas builds only.
            VTextWeightUtils.setTextWeightCustom(mLeftBtn, 500);
        } else {
            // Other builds wrap the default color through ThemeIconUtils.getOS4SysColor, but
            // settings pages keep the plain default color.
            textColor = ThemeIconUtils.getOS4SysColor(2, 1, getDefaultTextColor());
            mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mLeftBtn.setTextColor(mFromSetting ? getDefaultTextColor() : textColor);
        }
    }

    /**
     * Callers must have checked all three buttons for null first; this method does not check them.
     */
    private void setThreeButtonText(String apply, String loading, String delete) {
        mLeftBtn.setText(apply);
        mCenterBtn.setText(loading);
        mRightBtn.setText(delete);
    }

    private void setTwoButtonText(String cancel, String confirm) {
        mLeftBtn.setText(cancel);
        // Both buttons get the same color list, chosen by mFromSetting only.
        mLeftBtn.setTextColor(AppUtils.getColorStateList(mContext, mFromSetting ?
                R.color.theme_footer_view_text_color :
                R.color.theme_color));
        mRightBtn.setText(confirm);
        mRightBtn.setTextColor(AppUtils.getColorStateList(mContext, mFromSetting ?
                R.color.theme_footer_view_text_color :
                R.color.theme_color));
    }

    public void setCenterBtnClickListener(View.OnClickListener listener) {
        if (mCenterBtn != null) {
            mCenterBtn.setOnClickListener(listener);
        }
    }

    /**
     * Like setOneButtonLayout, but passes support as the second initDeleteLayout argument where
     * that method passes mFromLocal.
     */
    public void setDownloadMoreLayout(String text, boolean support) {
        if (buttonNum != FooterView.ONE_BUTTON || mLeftBtn == null) {
            recycleLayoutValues();
            removeAllItems();
            initDeleteLayout(mFromSetting, support);
            mLeftBtn = getLeftButton();
            if (mLeftBtn == null) {
                return;
            }
        }
        setButtonEnable(true, View.VISIBLE, false,
                View.GONE, false, View.GONE);
        setDownloadMoreText(text);
        buttonNum = FooterView.ONE_BUTTON;
    }

    public void setFromLocal(boolean fromLocal) {
        // Asks for a new inset pass, because both flags decide which branch onApplyWindowInsets
        // takes.
        this.mFromLocal = fromLocal;
        ViewCompat.requestApplyInsets(this);
    }

    public void setFromSetting(boolean fromSetting) {
        this.mFromSetting = fromSetting;
        ViewCompat.requestApplyInsets(this);
    }

    public void setLeftBtnClickListener(View.OnClickListener listener) {
        if (mLeftBtn != null) {
            mLeftBtn.setOnClickListener(listener);
        }
    }

    /**
     * When a single-button layout already exists it is reused, so only the text, style and enabled
     * flags change.
     */
    public void setOneButtonLayout(String txt) {
        if (buttonNum != FooterView.ONE_BUTTON || mLeftBtn == null) {
            recycleLayoutValues();
            removeAllItems();
            initDeleteLayout(mFromSetting, mFromLocal);
            mLeftBtn = getLeftButton();
            if (mLeftBtn == null) {
                return;
            }
        }
        setButtonEnable(true, View.VISIBLE, false,
                View.GONE, false, View.GONE);
        setOneButtonText(txt);
        buttonNum = FooterView.ONE_BUTTON;
    }

    /**
     * Caps the buttons' font scaling at this system font level. Buttons that a later layout call
     * builds get the cap when the footer is next measured; each button is capped once.
     */
    public void setFontLevelLimt(int level) {
        // Caps the buttons that exist now; onMeasure caps any built later.
        fontLevelLimit = level;
        applyFontLevelLimit();
    }

    private void applyFontLevelLimit() {
        // A level of 0 or below, including the default -1, turns capping off.
        if (fontLevelLimit > 0) {
            for (Button button : new Button[]{mLeftBtn, mCenterBtn, mRightBtn}) {
                // Set.add returns false for a button already capped, so each button instance is
                // reset once; buttons created by a rebuild are new instances and are capped again.
                if (button != null && cappedButtons.add(button)) {
                    VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), button, fontLevelLimit);
                }
            }
        }
    }

    /** Shows or hides a hairline along the footer's top edge. */
    public void updateTopDivider(boolean show) {
        // Redraws only when the value changes; setWillNotDraw(false) keeps the view's drawing pass
        // enabled.
        if (showTopDivider != show) {
            showTopDivider = show;
            setWillNotDraw(false);
            invalidate();
        }
    }

    @Override
    public void dispatchDraw(android.graphics.Canvas canvas) {
        // The line is drawn after the children so it sits on top of them.
        super.dispatchDraw(canvas);
        if (showTopDivider) {
            if (topDividerPaint == null) {
                topDividerPaint = new android.graphics.Paint();
                // A translucent black line, created on first use and reused afterwards.
                topDividerPaint.setColor(0x1A000000);
            }
            // The height is half a density unit but at least one pixel: density 3 gives 1.5 px,
            // density 1.5 gives max(1, 0.75) = 1 px.
            canvas.drawRect(0, 0, getWidth(), Math.max(1, getResources().getDisplayMetrics().density / 2), topDividerPaint);
        }
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for insets again once attached, so the bottom margin is worked out against the
        // current window.
        ViewCompat.requestApplyInsets(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps any buttons that a layout call built since the last pass.
        applyFontLevelLimit();
        // The new single-button style centers its content and resizes each ShadowLayout child
        // before the parent measures; the parent measure runs in both branches.
        if (buttonNum == ONE_BUTTON && ThemeUtils.applyNewFooterView(mFromSetting, mFromLocal)) {
            setGravity(Gravity.CENTER);
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView instanceof ShadowLayout) {
                    adjustNewFooterView((ShadowLayout) childView, childCount, widthMeasureSpec);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Restyles only when the footer is visible in single-button mode and its button is itself
        // visible.
        if (visibility == VISIBLE && buttonNum == ONE_BUTTON && mLeftBtn != null
                && mLeftBtn.getVisibility() == VISIBLE) {
            setOneButtonTextStyle();
        }
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        if (mRightBtn != null) {
            mRightBtn.setOnClickListener(listener);
        }
    }

    /**
     * All three buttons become visible and enabled; the argument names do not limit which labels
     * callers pass.
     */
    public void setThreeButtonLayout(String apply, String loading, String delete) {
        if (buttonNum != FooterView.THREE_BUTTON || mLeftBtn == null
            || mRightBtn == null || mCenterBtn == null) {
            recycleLayoutValues();
            removeAllItems();
            initMarkedThreeLayout();

            mLeftBtn = getLeftButton();
            mCenterBtn = getCenterOneButton();
            mRightBtn = getRightButton();
            if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                return;
            }
        }
        setButtonEnable(true, View.VISIBLE, true,
                View.VISIBLE, true, View.VISIBLE);
        setThreeButtonText(apply, loading, delete);
        buttonNum = FooterView.THREE_BUTTON;
    }

    /**
     * The center button is hidden and disabled; the layout is built with initCheckLayout.
     */
    public void setTwoButtonLayout(String cancel, String confirm) {
        if (buttonNum != FooterView.TWO_BUTTON || mLeftBtn == null
               || mRightBtn == null) {
            recycleLayoutValues();
            removeAllItems();
            initCheckLayout();
            mLeftBtn = getLeftButton();
            mRightBtn = getRightButton();
            if (mLeftBtn == null || mRightBtn == null) {
                return;
            }
         }
        setButtonEnable(true, View.VISIBLE, false, View.GONE,
                true, View.VISIBLE);
        setTwoButtonText(cancel, confirm);
        buttonNum = FooterView.TWO_BUTTON;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        super.onApplyWindowInsets(v, insets);
        ThemeLog.debug(TAG, "onApplyWindowInsets() called with: insets = [" + insets + "]");
        final Activity activity = ContextUtils2.findActivity(getContext());
        // The floating-button margin applies only with an activity, a single-button new-style
        // footer and a resource type other than 6; all other cases fall through to the
        // fixed-height bar.
        if (activity != null && buttonNum == ONE_BUTTON && ThemeUtils.applyNewFooterView(mFromSetting, mFromLocal)
                && resType != 6) {
            View childView = v.findViewByPredicate(view -> view instanceof ShadowLayout);
            float shadowOffset;
            // With no ShadowLayout or no bottom padding, the offset falls back to a scaled 43
            // dimension; otherwise the shadow padding is used.
            if (childView == null || childView.getPaddingBottom() <= 0) {
                float density = DensityUtil.getMatchDensityValue(getResources());
                shadowOffset = density * getResources().getDimensionPixelSize(R.dimen.margin_43);
            } else {
                shadowOffset = childView.getPaddingBottom();
            }
            ThemeLog.debug(TAG, "onApplyWindowInsets: shadowOffset = " + shadowOffset + ", getPaddingBottom = "
                    + (childView != null ? childView.getPaddingBottom() : null));
            // The shadow's bottom padding is taken off the margin, so the visible button sits at
            // the service's margin: a margin of 96 with padding 40 gives 56.
            int marginBottom = (int) (getBottomMargin(insets, activity) - shadowOffset);
            VViewUtils.setHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT);
            VViewUtils.setMarginBottom(this, marginBottom);
        } else {
            boolean isNavigationBarShow = VNavigationBarUtils.isNavigationBarShow(activity);
            Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            boolean launcherTaskBarShow = NavBarManager.getLauncherTaskBarShow(activity);
            int bottom;
            // When a navigation or task bar is showing, no extra bottom space is added; otherwise
            // overseas builds use NavBarManager's default and other builds use the navigation-bar
            // inset.
            if (isNavigationBarShow || launcherTaskBarShow) {
                bottom = 0;
            } else {
                if (DeviceTypeUtils.isOverseas()) {
                    bottom = NavBarManager.getDefaultMarginBottom(getContext());
                } else {
                    bottom = navigationBarInsets.bottom;
                }
            }
            // The bar height grows by the same amount as the bottom padding, so the buttons keep
            // their fixed height above it.
            VViewUtils.setHeight(this, getResources().getDimensionPixelSize(R.dimen.vivo_bottom_bar_height_new) + bottom);
            VViewUtils.setPaddingBottom(this, bottom);
        }

        // Returns the insets as received, without consuming them.
        return insets;
    }

    /**
     * Update the button status.
     *
     * @param position The button that requires status update.
     * @param state    states
     */

    public void updateBtnState(int position, int state) {
        // Positions 0, 1 and 2 are the left, center and right buttons, and state is a View
        // visibility value; any other position, or a button not yet built, is ignored.
        if (position == 0 && mLeftBtn != null) {
            mLeftBtn.setVisibility(state);
        }
        if (position == 1 && mCenterBtn != null) {
            mCenterBtn.setVisibility(state);
        }
        if (position == 2 && mRightBtn != null) {
            mRightBtn.setVisibility(state);
        }
    }

}
