/*
 * Static facade over one ThemeStyleHelper: each static method passes its arguments unchanged to
 * the same-named method on delegate and returns its result. Callers get style and layout ids,
 * dialog text and view styling without holding a helper. An instance can also hold a Context, set
 * by the one-argument constructor and dropped by destroy.
 */
package com.evmerel.theme;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.tips.LorvoVioWindow;
import app.privacy.PrivacyDialog;

public class ThemeUiHelper {
    /**
     * Assigned once in the static initializer and final, so every call in the process reaches the
     * same ThemeStyleHelper instance.
     */
    public static final ThemeStyleHelper delegate;
    /**
     * Results come straight from the delegate; this class adds no caching, checks or defaults.
     */
    public static int getDiySelectionDrawable() {
        return delegate.getDiySelectionDrawable();
    }
    public static int[] getDiyShowTypes() {
        return delegate.getDiyShowTypes();
    }
    /**
     * The two contexts are passed in the same order, anActivity then firstMostActivity, and the
     * delegate does the styling.
     */
    public static void setMessageMaterialColor(final TextView messageView, final android.content.Context anActivity, final android.content.Context firstMostActivity) {
        delegate.setMessageMaterialColor(messageView, anActivity, firstMostActivity);
    }

    public static void setTitleMaterialColor(final android.widget.TextView aCenterTitle, final android.content.Context anActivity, final android.content.Context firstMostActivity) {
        delegate.setTitleMaterialColor(aCenterTitle, anActivity, firstMostActivity);
    }

    /** The activity an instance holds for its owner (Theme's contextHolder) until destroy(). */
    private Context context;

    /**
     * With the no-argument constructor, context stays null.
     */
    public ThemeUiHelper() {
    }

    public ThemeUiHelper(Context context) {
        this.context = context;
    }

    /**
     * Drops the Context reference so this instance no longer keeps the activity reachable; calling
     * it twice changes nothing more.
     */
    public void destroy() {
        context = null;
    }

    static {
        // Static initialization finishes before any static method here can run, so delegate is
        // never null when a forwarder reads it.
        delegate = new ThemeStyleHelper();
    }

    public static void setPaddingLeftRight(View customContainerPrimaryButton, int sizeRem, int i) {
        delegate.setPaddingLeftRight(customContainerPrimaryButton, sizeRem, i);
    }

    /**
     * The map, list and Resources go to the delegate as given; any null handling or formatting of
     * day is left to the delegate.
     */
    public static String getRefundDialogMsg(int day, java.util.Map<java.lang.Integer,java.lang.String> refundCondition,java.util.ArrayList<java.lang.Integer> freeRefundResult, android.content.res.Resources res) {
        return delegate.getRefundDialogMsg(day, refundCondition, freeRefundResult, res);
    }

    /**
     * Both recommend helpers pass the caller's layout id on and let the delegate decide; no
     * mapping happens in this class.
     */
    public static boolean isLocalTwoRecommend(int layoutId) {
        return delegate.isLocalTwoRecommend(layoutId);
    }

    public static int getLocalRecommendId(int layoutId) {
        return delegate.getLocalRecommendId(layoutId);
    }

    public static int getIdItemBgHolderTag() {
        return delegate.getIdItemBgHolderTag();
    }

    public static int getPrivacyDocumentUpdateId() {
        return delegate.getPrivacyDocumentUpdateId();
    }

    public static int getIdMainBottomTabLayout() {
        return delegate.getIdMainBottomTabLayout();
    }

    /**
     * The Context is used only by the delegate, which builds the returned ColorStateList.
     */
    public static android.content.res.ColorStateList getMyColorStateList(android.content.Context context) {
        return delegate.getMyColorStateList(context);
    }

    public static int getIdWaterfallFeedbackGuideLayout() {
        return delegate.getIdWaterfallFeedbackGuideLayout();
    }

    public static int getIdWallpaperListRoot() {
        return delegate.getIdWallpaperListRoot();
    }

    public static int getIdCPDStyleViewTag() {
        return delegate.getIdCPDStyleViewTag();
    }

    public static int getEmptyIconId() {
        return delegate.getEmptyIconId();
    }


    public static int getIdCPDStyleTextTag() {
        return delegate.getIdCPDStyleTextTag();
    }

    public static int getRefundTitleId() {
        return delegate.getRefundTitleId();
    }

    public static int getIdBaseStatusBar() {
        return delegate.getIdBaseStatusBar();
    }

    public static int getIdFeedbackGuideHandTag() {
        return delegate.getIdFeedbackGuideHandTag();
    }

    public static int getStyleViewId() {
        return delegate.getStyleViewId();
    }

    /**
     * The Arabic-config flag is forwarded with the tips window; this method itself changes nothing
     * on the window.
     */
    public static void setForceRtlDisabled(LorvoVioWindow tipsPop, boolean isArabicConfig) {
        delegate.setForceRtlDisabled(tipsPop, isArabicConfig);
    }

    public static int getLayoutGridLayoutList() {
        return delegate.getLayoutGridLayoutList();
    }


    public static int getDiyUsageMyDrawable() {
        return delegate.getDiyUsageMyDrawable();
    }

    public static int getLayoutVigourScreenTitle() {
        return delegate.getLayoutVigourScreenTitle();
    }

    public static int getStyleRightRtlViewId() {
        return delegate.getStyleRightRtlViewId();
    }


    public static int getTorviRiaNavigationBgColor() {
        return delegate.getTorviRiaNavigationBgColor();
    }


    public static int getPopWindowLayoutId() {
        return delegate.getPopWindowLayoutId();
    }

    public static int getIdPriceTag() {
        return delegate.getIdPriceTag();
    }

    public static int getLocalIconStringId() {
        return delegate.getLocalIconStringId();
    }

    /**
     * The flags are passed in order, newRefundFee then newSmsPay.
     */
    public static CharSequence getUserInstruction(FragmentActivity activity, boolean newRefundFee, boolean newSmsPay) {
        return delegate.getUserInstruction(activity, newRefundFee, newSmsPay);
    }


    public static int getLocalClockStringId() {
        return delegate.getLocalClockStringId();
    }

    public static String getAsid() {
        return delegate.getAsid();
    }


    public static int getDrawableThemeEditTextMaterialCursor() {
        return delegate.getDrawableThemeEditTextMaterialCursor();
    }


    public static int getLayoutDiyRenameLayout() {
        return delegate.getLayoutDiyRenameLayout();
    }

    /**
     * totalSupport goes in unchanged and the returned int comes from the delegate.
     */
    public static int getCollectLimitedString(int totalSupport) {
        return delegate.getCollectLimitedString(totalSupport);
    }

    public static int getExchangeTitleText() {
        return delegate.getExchangeTitleText();
    }

    public static CharSequence getPrivacyStatement(FragmentActivity activity) {
        return delegate.getPrivacyStatement(activity);
    }

    public static int getIdAuthorTag() {
        return delegate.getIdAuthorTag();
    }

    public static int getAlertDialogLayoutId() {
        return delegate.getAlertDialogLayoutId();
    }

    public static int getAlertStyleId() {
        return delegate.getAlertStyleId();
    }

    /**
     * The WifiInfo is forwarded as is; the address string comes entirely from the delegate.
     */
    public static String getLocalIpAddress(WifiInfo wifiInfo) {
        return delegate.getLocalIpAddress(wifiInfo);
    }

    /**
     * Anchor and container are forwarded in that order.
     */
    public static void showVipTipsInDiyList(View anchor, RecyclerView containerView) {
        delegate.showVipTipsInDiyList(anchor, containerView);
    }

    public static int getIdFeedbackGuideTvTag() {
        return delegate.getIdFeedbackGuideTvTag();
    }

    /**
     * The window is handed to the delegate unchanged.
     */
    public static void setupDecorMy(Window decorWindow) {
        delegate.setupDecorMy(decorWindow);
    }

    public static void setParentPanelViewBackgroundResourceForMy(ViewGroup parentPanel) {
        delegate.setParentPanelViewBackgroundResourceForMy(parentPanel);
    }

    public static int getLayoutMainLayout() {
        return delegate.getLayoutMainLayout();
    }

    public static int getLayoutLocalLayout() {
        return delegate.getLayoutLocalLayout();
    }

    public static int getRecyclerviewLeftMargin(Context context) {
        return delegate.getRecyclerviewLeftMargin(context);
    }

    public static int getLayoutTitleBarViewLayout() {
        return delegate.getLayoutTitleBarViewLayout();
    }

    public static void setPositiveBtnColor(PrivacyDialog privacyDialog) {
        delegate.setPositiveBtnColor(privacyDialog);
    }

    /**
     * Passes the dialog and the focus listener to the delegate; this class keeps no reference to
     * either.
     */
    public static void setWindowFocusChangeListener(com.torviria.widget.dialog.VDialog moveBoolDialog, WindowFocusListener listener) {
        delegate.setWindowFocusChangeListener(moveBoolDialog, listener);
    }

    /**
     * The blur type int is passed through without range checks.
     */
    public static void setBlurType(com.torviria.widget.sheet.BottomSheetDialog sheetDialog, int type) {
        delegate.setBlurType(sheetDialog, type);
    }
}
