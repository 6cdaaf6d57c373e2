package com.evmerel.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.fold.FoldUtils;
import app.privacy.PrivacyDialog;
import app.tips.LorvoVioWindow;

import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.bririvo.VBririVoView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Supplies style choices for theme screens: layout, id, drawable and string resource ids; margins;
 * dialog and banner setup. Many members return fixed values, such as 0, "" or null, or do nothing.
 * The rest pick a resource by OS version, screen state or resource type. showVipTipsInDiyList
 * builds the member banner and hands it to listener and padding tasks that use this helper.
 */
public final class ThemeStyleHelper {
    /**
     * Holds 0 here; no method in this class reads or writes it.
     */
    public int defaultStyle = 0;
    // Height of the mash-up member banner, added to the list's top padding while it shows.
    public int bririVoHeight = 0;

    public CharSequence getUserInstruction(FragmentActivity fragmentActivity, boolean z, boolean z2) {
        return "";
    }

    public CharSequence getPrivacyStatement(FragmentActivity fragmentActivity) {
        return "";
    }

    public String getRefundDialogMsg(int i, Map<Integer, String> map, ArrayList<Integer> arrayList, Resources resources) {
        return "";
    }

    /**
     * Picks the empty-list picture by OS version: the os_6_0 variant on ROM 16, the plain fold
     * picture on any other version.
     */
    public int getEmptyIconId() {
        int i;
        if (OsVersionUtils.isSystemRom16Version()) {
            i = R.drawable.empty_pic_no_resource_fold_os_6_0;
        } else {
            i = R.drawable.empty_pic_no_resource_fold;
        }
        return i;
    }

    public int getLayoutGridLayoutList() {
        return R.layout.grid_layout_list;
    }

    public int getLayoutLocalLayout() {
        return R.layout.local_layout;
    }

    public int getLayoutVigourScreenTitle() {
        return R.layout.vigour_screen_title;
    }

    public int getLayoutTitleBarViewLayout() {
        return R.layout.black_title_bar_view_layout;
    }

    public int getLayoutDiyRenameLayout() {
        return R.layout.diy_rename_layout;
    }

    public int getLayoutMainLayout() {
        return R.layout.main_layout;
    }

    public void setupDecorMy(Window window) {
    }

    /**
     * A result of 0 stands for "no id" for these tag and layout lookups, so callers must not treat
     * it as a real view id.
     */
    public int getIdFeedbackGuideHandTag() {
        return 0;
    }

    public int getIdFeedbackGuideTvTag() {
        return 0;
    }

    public int getIdMainBottomTabLayout() {
        return 0;
    }

    public int getIdBaseStatusBar() {
        return R.id.vivo_base_titleview;
    }

    public int getIdCPDStyleViewTag() {
        return 0;
    }

    public int getIdCPDStyleTextTag() {
        return 0;
    }

    public int getIdItemBgHolderTag() {
        return 0;
    }

    public int getIdAuthorTag() {
        return 0;
    }

    public int getIdPriceTag() {
        return 0;
    }

    public int getIdWallpaperListRoot() {
        return R.id.res_layout;
    }

    public int getIdWaterfallFeedbackGuideLayout() {
        return 0;
    }

    public int getAlertDialogLayoutId() {
        return R.layout.vigour_alert_dialog;
    }

    public int getAlertStyleId() {
        return 0;
    }

    /**
     * A null dialog is ignored. Otherwise focus changes reach the listener through a
     * WindowFocusForwarder wrapper.
     */
    public void setWindowFocusChangeListener(com.torviria.widget.dialog.VDialog dialog, WindowFocusListener windowFocusListener) {
        if (dialog != null) {
            dialog.setOnWindowFocusChangeListener(new WindowFocusForwarder(windowFocusListener));
        }
    }

    /**
     * Skips null views and passes the left and right padding values to VViewUtils unchanged.
     */
    public void setPaddingLeftRight(View view, int i, int i2) {
        if (view != null) {
            VViewUtils.setPaddingLeftRight(view, i, i2);
        }
    }

    public ColorStateList getMyColorStateList(Context context) {
        return null;
    }

    public void setParentPanelViewBackgroundResourceForMy(ViewGroup viewGroup) {

    }

    public void setMessageMaterialColor(TextView textView, Context context, Context context2) {

    }

    public void setTitleMaterialColor(TextView textView, Context context, Context context2) {

    }

    public int getDrawableThemeEditTextMaterialCursor() {
        return 0;
    }

    public int getPrivacyDocumentUpdateId() {
        return 0;
    }

    public int getDiyUsageMyDrawable() {
        return R.drawable.selection_controls_vos;
    }

    public int getDiySelectionDrawable() {
        return R.drawable.selection_controls_vos;
    }

    /**
     * Maps a local resource type to a grid layout. Types 4 and 18 use two columns, type 9 uses the
     * wallpaper grid, and type 1 and every other value fall back to the three-column online grid.
     */
    public int getLocalRecommendId(int localResType) {
        int stypeId = R.layout.gridview_three_online;
        switch (localResType) {
            case 1:
                return stypeId;
            case 4:
            case 18:
                return R.layout.gridview_two_online_common;
            case 9:
                return R.layout.gridview_wallpaper_three;
            default:
                return stypeId;
        }
    }

    public boolean isLocalTwoRecommend(int i) {
        return false;
    }

    public int getExchangeTitleText() {
        return R.string.resource_exchange;
    }

    public int getTorviRiaNavigationBgColor() {
        return R.color.torviria_bottomnavigationview_background_color_rom13_5;
    }

    /**
     * Builds a new array on each call, so a caller that changes it does not affect other callers.
     */
    public int[] getDiyShowTypes() {
        return new int[]{10, 11, 12, 13, 14};
    }

    public void setForceRtlDisabled(LorvoVioWindow lorvoVioWindow, boolean z) {
    }

    public int getPopWindowLayoutId() {
        return R.layout.suspend_pop_layout;
    }

    public void setPositiveBtnColor(PrivacyDialog privacyDialog) {

    }

    public String getAsid() {
        return "12345678912345";
    }

    public int getStyleRightRtlViewId() {
        return R.id.item_right_position;
    }

    public int getStyleViewId() {
        return R.id.item_style_text;
    }

    public int getLocalIconStringId() {
        return R.string.icon;
    }

    public int getLocalClockStringId() {
        return R.string.local_clock_item_text;
    }

    public int getCollectLimitedString(int i) {
        return R.string.toast_collect_limited;
    }

    public int getRefundTitleId() {
        // -1 marks that no refund title resource applies.
        return -1;
    }

    /**
     * On success, returns the dotted IP string that int2ip makes from the int address. If any
     * exception occurs, including a null wifiInfo, it returns an error sentence with the exception
     * message, so callers get text in both cases.
     */
    public String getLocalIpAddress(WifiInfo wifiInfo) {
        try {
            return ThemeUtils.int2ip(wifiInfo.getIpAddress());
        } catch (Exception e) {
            return " Failed to get local ip Address, please check wifi connection.\n" + e.getMessage();
        }
    }

    /**
     * Unlike most members here, there is no null check; a null dialog throws.
     */
    public void setBlurType(com.torviria.widget.sheet.BottomSheetDialog bottomSheetDialog, int i) {
        bottomSheetDialog.setBlurType(i);
    }

    /**
     * Returns a pixel margin for the list: 0 when context is null, the fold side margin in
     * landscape when the activity is not embedded, and the window margin otherwise.
     */
    public int getRecyclerviewLeftMargin(Context context) {
        int dimensionPixelSize = 0;
        if (context != null) {
            int dimensionPixelSize2 = R.dimen.window_horizontal_margin;
            // An embedded activity keeps the normal window margin even in landscape, because it
            // shares the screen.
            if (FoldUtils.isScreenLandscape(context) && !ActivityUtils.isActivityEmbedded(ContextUtils2.findActivity(context))) {
                dimensionPixelSize2 = R.dimen.margin_fold_page_side_land;
            }
            dimensionPixelSize = context.getResources().getDimensionPixelSize(dimensionPixelSize2);
        }
        return dimensionPixelSize;
    }

    /**
     * Adds the member banner to a DIY list page. It only acts when both views are present, the
     * root is a RelativeLayout, member storage status holds, and the "mashup_member_reminder"
     * preference is false (its default).
     */
    public void showVipTipsInDiyList(View view, RecyclerView recyclerView) {
        if (view != null && recyclerView != null) {
            if (!(view instanceof RelativeLayout)) {
                ThemeLog.e("CollineHelper", "rootView not instanceof RelativeLayout, XML declared error ");
            } else if (ThemeUtils.isMemberStorageStatus() && !SharedPrefUtils.getBooleanSpValue("mashup_member_reminder", false)) {
                try {
                    // The inner try covers building and attaching the view; if that fails, the
                    // method logs and returns before the view is set up further.
                    VBririVoView vBririVoView = new VBririVoView(view.getContext(), null);
                    try {
                        // Full-width, wrap-content height, placed below the title divider line
                        // through the BELOW rule; the minimum height is 50 dp converted to pixels.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(3, R.id.title_div_bottom_line);
                        vBririVoView.setLayoutParams(layoutParams);
                        vBririVoView.setClickable(true);
                        vBririVoView.setMinimumHeight(DensityUtil.dp2px(50.0f));
                        ((RelativeLayout) view).addView(vBririVoView);
                    } catch (Exception unused) {
                        ThemeLog.e("CollineHelper", "construct mashStatusBar err, return");
                        return;
                    }
                    vBririVoView.setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVipNotUseInDiyStr());
                    vBririVoView.setIcon(null);
                    vBririVoView.setItemMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
                    vBririVoView.setItemMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24));
                    vBririVoView.setWidgetType(3);
                    if (OsVersionUtils.isAllSystemRom15Version()) {
                        vBririVoView.setBlurEnable(true);
                    }
                    // The click listener and the padding task both get this helper, the banner and
                    // the list, so they can adjust the list together with the banner.
                    vBririVoView.setBannerButtonClickListener(new MashUpBannerClickListener(this, vBririVoView, recyclerView));
                    // Posted so that it runs after the banner has been laid out and its measured
                    // height is available.
                    vBririVoView.post(new BannerPaddingUpdateTask(this, vBririVoView, recyclerView));
                    SharedPrefUtils.putBooleanSPValue("mashup_member_reminder", false);
                } catch (Exception e) {
                    // Any failure after construction, such as in setters or the preference write,
                    // is only logged.
                    androidx.compose.material.ripple.n_2.w("showVipTipsInDiyList : e = ", e, "CollineHelper");
                }
            }
        }
    }
}
