package com.evmerel.theme.preview.nonimmersive;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.ColorUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.SmartWindowView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.sheet.v;
import com.torviria.widget.toolbar.VToolbar;

import app.delete.EditDeleteCallback;

import app.service.RouteNavigator;

import app.account.BusinessAbilityHelper;

import display.DisplayFlags;

import image.ImageClickListener;

import app.preview.callbacks.PreviewDialogShowListener;
import app.preview.callbacks.EffectEngineInstallTimeoutTask;
import app.preview.callbacks.MembershipClickListener;

import refresh.loadmore.LoadMoreListener;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

/**
 * Preview screen for non-immersive themes. This section handles the footer button
 * colouring, VIP and purchase state, and the download button setup.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback,
        GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback, ResPreviewEventListener, ExchangeCallback,
        FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener,
        ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback,
        LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    public PurchaseService purchaseService;
    public v bottomSheet;
    public SmartWindowView smartWindowView;
    public String extraTag;
    public VToolbar toolbar;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public Context context = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter adapter = null;
    public ThemeFooterController footerController = null;
    public SaleCountdownLayout saleCountdownLayout = null;
    public int resType = 1;
    public int listType = 1;
    public boolean isOffShelf = false;
    public String authorizeId = "";
    public String newRight = "";
    public String secondaryId = "";
    public String detailInfo = "";
    public ThemeItem themeItem = null;
    public boolean isPreviewReady = false;
    public int selectedPosition = -1;
    public int pageIndex = 0;
    public int listPosition = -1;
    public FooterStateController bottomBar = null;
    public boolean isExchange = false;
    public boolean isAiFont = false;
    public GetVipMemberLogin vipMemberLoginTask = null;
    public boolean isAuthorHidden;
    public boolean isVipUser;
    public boolean isTrialExpired;
    public int footerPosition;
    public final EffectEngineInstallTimeoutTask configHelper;
    public int authorizeType;
    public boolean isComponentShown;
    public boolean detailsHidden;
    public View rootView;
    public boolean isBannerShown;

    /** Colours the footer buttons and the download progress after the current footer state. */
    public final void updateFootButtonsColor() {
        // Nothing is coloured without a context, and AI font pages keep their own footer colours,
        // so both cases leave the buttons untouched.
        if (context == null || isAiFont) {
            return;
        }
        // With the banner shown, only the right button is painted: a solid theme colour with the
        // shared corner radius. If that button is missing, the code falls through to the normal
        // colouring below.
        if (isBannerShown) {
            RelativeFootItemView bannerButton = (RelativeFootItemView) bottomBar.getRightButton();
            if (bannerButton != null) {
                int color = ThemeApp.getInstance().getResources().getColor(R.color.theme_color);
                int radius = (int) ThemeAppIconManager.getInstance().getRadius(getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(radius);
                bannerButton.setBackground(gradientDrawable);
                return;
            }
        }
        ColorUtils colorUtils = ColorUtils.newInstance();
        // The default colour interval is used unless the item carries a non-empty one of its own.
        String colorInterval = ColorUtils.x;
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
            colorInterval = this.themeItem.getColorInterval();
        }
        RelativeFootItemView leftButton = (RelativeFootItemView) bottomBar.getLeftButton();
        RelativeFootItemView rightButton = (RelativeFootItemView) bottomBar.getRightButton();
        RelativeFootItemView centerButton = (RelativeFootItemView) bottomBar.getCenterButton();
        Resources resources = ThemeApp.getInstance().getResources();
        int radius = (int) ThemeAppIconManager.getInstance().getRadius(getResources().getDimensionPixelOffset(R.dimen.margin_23), 2);
        int os4SysColor = ThemeIconUtils.isSysBlackAndWhiteColorInNightMode() ? this.context.getColor(R.color.theme_blue_color) : ThemeIconUtils.getOS4SysColor(2, 1, this.context.getColor(R.color.theme_blue_color));
        // The system colour is used only on fold devices that support theme editing. For category
        // 105 the second condition always holds, so any fold or pad device qualifies.
        boolean useSysColor = ThemeUtils.supportEditTheme() && CommonUtils2.getInstance().isFold();
        ThemeItem themeItem2 = this.themeItem;
        if (themeItem2 != null && themeItem2.getCategory() == 105) {
            useSysColor = (ThemeUtils.supportEditTheme() || this.themeItem.getCategory() == 105)
                    && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad());
        }
        int rightTextColor;
        int centerTextColor;
        boolean isHslTextColor;
        int leftTextColor;
        // With three buttons, the centre one is the secondary action at low alpha and the right
        // one is solid. While a download is running or paused, the centre alpha drops to 0.1 (0.3
        // without the low-alpha flag) so the progress shows through.
        if (leftButton != null && rightButton != null && centerButton != null) {
            FooterNewView footerNewView = this.footerView;
            if (footerNewView != null && footerNewView.isDownloadingOrPause()) {
                if (useSysColor) {
                    setGradientBackground(centerButton, radius, os4SysColor, 0.1f);
                } else {
                    colorUtils.getOneColorGradientColor(centerButton, colorInterval, 0, DisplayFlags.useLowAlpha ? 0.1f : 0.3f, radius);
                }
            } else if (useSysColor) {
                setGradientBackground(centerButton, radius, os4SysColor, 0.15f);
            } else {
                colorUtils.getOneColorGradientColor(centerButton, colorInterval, 0, 0.2f, radius);
            }
            if (useSysColor) {
                centerTextColor = colorUtils.getColorWithAlpha(0.2f, os4SysColor);
                setGradientBackground(rightButton, radius, os4SysColor, 1.0f);
                rightTextColor = colorUtils.getColorWithAlpha(1.0f, os4SysColor);
                isHslTextColor = false;
                leftTextColor = 0;
            } else {
                centerTextColor = colorUtils.getTextColor(colorInterval, 0, 0.2f);
                colorUtils.getOneColorGradientColor(rightButton, colorInterval, 0, 1.0f, radius);
                rightTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0f);
                isHslTextColor = false;
                leftTextColor = 0;
            }
        } else if (leftButton != null && rightButton != null && leftButton.getId() == R.id.left_layout) {
            FooterNewView footerNewView2 = this.footerView;
            if (footerNewView2 != null && footerNewView2.isDownloadingOrPause()) {
                if (useSysColor) {
                    setGradientBackground(rightButton, radius, os4SysColor, 0.1f);
                } else {
                    colorUtils.getOneColorGradientColor(rightButton, colorInterval, 0, DisplayFlags.useLowAlpha ? 0.1f : 0.3f, radius);
                }
                isHslTextColor = true;
            } else {
                if (useSysColor) {
                    setGradientBackground(rightButton, radius, os4SysColor, 1.0f);
                } else {
                    colorUtils.getOneColorGradientColor(rightButton, colorInterval, 0, 1.0f, radius);
                }
                isHslTextColor = false;
            }
            rightTextColor = useSysColor ? colorUtils.getColorWithAlpha(1.0f, os4SysColor) : colorUtils.getTextColor(colorInterval, 0, 1.0f);
            centerTextColor = 0;
            leftTextColor = 0;
        } else if (leftButton != null && rightButton != null) {
            if (useSysColor) {
                setGradientBackground(leftButton, radius, os4SysColor, 0.2f);
                leftTextColor = colorUtils.getColorWithAlpha(0.2f, os4SysColor);
                setGradientBackground(rightButton, radius, os4SysColor, 1.0f);
                rightTextColor = colorUtils.getColorWithAlpha(1.0f, os4SysColor);
                isHslTextColor = false;
                centerTextColor = 0;
            } else {
                colorUtils.getOneColorGradientColor(leftButton, colorInterval, 0, 0.2f, radius);
                leftTextColor = colorUtils.getTextColor(colorInterval, 0, 0.2f);
                colorUtils.getOneColorGradientColor(rightButton, colorInterval, 0, 1.0f, radius);
                rightTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0f);
                isHslTextColor = false;
                centerTextColor = 0;
            }
        } else if (leftButton != null) {
            if (useSysColor) {
                setGradientBackground(leftButton, radius, os4SysColor, 1.0f);
                leftTextColor = colorUtils.getColorWithAlpha(1.0f, os4SysColor);
            } else {
                colorUtils.getOneColorGradientColor(leftButton, colorInterval, 0, 1.0f, radius);
                leftTextColor = colorUtils.getTextColor(colorInterval, 0, 1.0f);
            }
            isHslTextColor = false;
            rightTextColor = 0;
            centerTextColor = 0;
        } else {
            // A text colour of 0 means "none computed". setButtonTextColor maps 0 to the cancel
            // colour for left_layout and to opaque black for any other button.
            isHslTextColor = false;
            rightTextColor = 0;
            centerTextColor = 0;
            leftTextColor = 0;
        }
        // A type-105 resource that is in use shows a delete icon on the left button, with white or
        // black text and icon chosen by night mode. This replaces the computed colours.
        if (leftButton != null && resType == 105 && this.themeItem.getUsage()) {
            if (ThemeUtils.isNightMode()) {
                leftButton.setTextColor(resources.getColor(R.color.use_white));
                leftButton.setImageResource(R.drawable.res_use_preview_delete_white);
            } else {
                leftButton.setTextColor(resources.getColor(R.color.use_black));
                leftButton.setImageResource(R.drawable.res_use_preview_delete);
            }
        } else if (useSysColor) {
            // In system-colour mode, a text colour equal to the 0.2-alpha system colour is first
            // passed through setButtonTextColor and then overridden with the full system colour.
            // That keeps light backgrounds readable, so the override must stay after the call.
            setButtonTextColor(leftButton, leftTextColor, colorInterval, isHslTextColor);
            if (leftTextColor == colorUtils.getColorWithAlpha(0.2f, os4SysColor) && leftButton != null) {
                leftButton.setTextColor(os4SysColor);
            }
        } else {
            setButtonTextColor(leftButton, leftTextColor, colorInterval, isHslTextColor);
        }
        if (useSysColor) {
            setButtonTextColor(rightButton, rightTextColor, colorInterval, isHslTextColor);
            setButtonTextColor(centerButton, centerTextColor, colorInterval, isHslTextColor);
            if (rightTextColor == colorUtils.getColorWithAlpha(0.2f, os4SysColor) && rightButton != null) {
                rightButton.setTextColor(os4SysColor);
            }
            if (centerTextColor == colorUtils.getColorWithAlpha(0.2f, os4SysColor) && centerButton != null) {
                centerButton.setTextColor(os4SysColor);
            }
        } else {
            setButtonTextColor(rightButton, rightTextColor, colorInterval, isHslTextColor);
            setButtonTextColor(centerButton, centerTextColor, colorInterval, isHslTextColor);
        }
        if (this.footerView != null) {
            // The download progress colour uses alpha 0.15, from the system colour or the
            // interval.
            this.footerView.setProgressColor(useSysColor ? colorUtils.getColorWithAlpha(0.15f, os4SysColor) : colorUtils.getTextColor(colorInterval, 0, 0.15f));
        }
    }

    /**
     * Shows the VIP entry image when z is true and a component-style URL is cached. Returns
     * whether it is shown. On fold devices it returns false without changing the image's
     * visibility. rootView must be set before this is called.
     */
    public final boolean showVipEntry(boolean z) {
        if (CommonUtils2.getInstance().isFold()) {
            return false;
        }
        ImageView imageView = (ImageView) rootView.findViewById(R.id.buy_vip_img);
        if (!z) {
            imageView.setVisibility(View.GONE);
            return false;
        }
        String preferenceString = LogHelper.getPreferenceString("memberToOpenComponentStyleConfig", "");
        if (!TextUtils.isEmpty(preferenceString)) {
            // The component exposure is reported only while the page is visible to the user.
            // isComponentShown is set either way.
            if (this.themeItem != null && getUserVisibleHint()) {
                ThemeItem themeItem = this.themeItem;
                VivoDataReporter.getInstance().reportResourceDetailPageComponent(1, themeItem.getCategory(), themeItem.getResId(), false);
            }
            this.isComponentShown = true;
            imageView.setVisibility(View.VISIBLE);
            ThemeLog.i("ResBasePreview", "mResImageUrl: mResImageUrl == " + preferenceString);
            if (ContextUtils2.isContextValid(this.context)) {
                // The cached URL is trimmed before loading, and the load is skipped when the
                // context is no longer valid.
                Glide.with(this.context).asDrawable().load(preferenceString.trim()).diskCacheStrategy(DiskCacheStrategy.d).skipMemoryCache(false).into(imageView);
            }
            imageView.setOnClickListener(new MembershipClickListener(this));
            return true;
        }
        imageView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Colours compare by exact int equality. A value equal to the 0.2-alpha interval text colour
     * gets the HSB variant (C on pads, A elsewhere). Any other non-zero value is applied only when
     * isHslTextColor is true; otherwise the fixed right-button colour wins. A null view is
     * ignored.
     */
    public final void setButtonTextColor(RelativeFootItemView relativeFootItemView, int color, String colorInterval, boolean isHslTextColor) {
        ColorUtils colorUtils = ColorUtils.newInstance();
        if (relativeFootItemView != null) {
            if (color == colorUtils.getTextColor(colorInterval, 0, 0.2f)) {
                if (!CommonUtils2.getInstance().isPad()) {
                    relativeFootItemView.setTextColor(colorUtils.getHSBColourA(colorInterval));
                } else {
                    relativeFootItemView.setTextColor(colorUtils.getHSBColourC(colorInterval));
                }
            } else if (0 == color) {
                if (relativeFootItemView.getId() == R.id.left_layout) {
                    relativeFootItemView.setTextColor(getResources().getColor(R.color.foot_layout_cancel_download_text_color));
                } else {
                    // Opaque black in ARGB.
                    relativeFootItemView.setTextColor(-16777216);
                }
            } else if (isHslTextColor) {
                relativeFootItemView.setTextColor(color);
            } else {
                relativeFootItemView.setTextColor(ThemeApp.getInstance().getColor(R.color.res_preview_right_btn_color));
            }
        }
    }

    /**
     * themeItem must be non-null. The description is hidden for built-in resources, and offline
     * for type 105 or author-hidden items.
     */
    public final void updateDownloadButton() {
        if (themeItem.getIsInnerRes() || (NetworkUtilities.isNetworkDisConnect()
                && (resType == 105 || isAuthorHidden))) {
            setDescriptionVisible(false);
            return;
        }
        setDescriptionVisible(true);
    }

    /**
     * Derives VIP flags and the footer position from the cached member-information JSON. isVipUser
     * means valid and activated; isTrialExpired means valid but not activated. For example,
     * valid=true and activated=false gives isVipUser=false, isTrialExpired=true and footerPosition
     * 5.
     */
    public final void queryVipStatus() {
        MemberInformationQuery.MemberData memberData;
        boolean z = true;
        if (!BusinessAbilityHelper.isLogin()) {
            // Position 1 marks a logged-out user, but any cached member data below still
            // overwrites it.
            this.footerPosition = 1;
        }
        String stringSPValue = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (TextUtils.isEmpty(stringSPValue)) {
            this.isVipUser = false;
            this.isTrialExpired = false;
        } else {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(stringSPValue);
            if (memberInformationQuery == null) {
                memberData = null;
            } else {
                memberData = memberInformationQuery.getMemberData();
            }
            if (memberData == null) {
                // Unparseable JSON or missing member data returns early. The flags keep their
                // previous values and the payment manager is not updated.
                return;
            }
            this.isVipUser = memberData.isValid() && memberData.isActivated();
            this.isTrialExpired = (!memberData.isValid() || memberData.isActivated()) ? false : z;
            // An end time of 0 means no expiry. A past end time on invalid data gives position 4,
            // ahead of every other case.
            if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                this.footerPosition = 4;
            } else if (memberData.isValid() || memberData.isActivated()) {
                if (this.isVipUser) {
                    this.footerPosition = 3;
                } else if (this.isTrialExpired) {
                    this.footerPosition = 5;
                }
            } else {
                this.footerPosition = 2;
            }
        }
        ThemeLog.i("ResBasePreview", "upVipUserStatus isVipStatus == " + footerPosition);
        // The VIP flag is pushed only while the payment manager for this authorize type is still
        // alive.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(this.authorizeType)) {
            BusinessAbilityHelper.setIsVipUser(this.authorizeType, this.isVipUser);
        }
    }

    public final void initDownloadingBtnState(int i10, String str) {
        int curDownloadingState;
        // For type 105 the state comes from the item, where a stored 0 means downloading (1) and
        // anything else means paused (0). The writes below keep the same inverted mapping.
        if (resType == 105) {
            curDownloadingState = themeItem.getDownloadState() == 0 ? 1 : 0;
        } else {
            curDownloadingState = DownloadDBUtils.getCurDownloadingState(resType, authorizeId);
        }
        ThemeLog.i("ResBasePreview", "initDownloadingBtnState,downloadState=" + curDownloadingState);
        // AI fonts only switch between downloading and paused views and return before recolouring.
        // Any other state leaves the bar as it is.
        if (isAiFont) {
            if (curDownloadingState == 1) {
                bottomBar.setMakeFontDownloadingView(i10);
                return;
            } else {
                if (curDownloadingState == 0) {
                    bottomBar.setFontDownloadingPauseView(themeItem);
                    return;
                }
                return;
            }
        }
        if (curDownloadingState == 1) {
            themeItem.setDownloadState(0);
            // Trial-use resources pick the exchange, VIP or paid variant of the view, in that
            // order of precedence.
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    bottomBar.setExchangeDownloadingView(themeItem);
                } else if (showVipDownloading()) {
                    bottomBar.setChargeVipDownloadingView(themeItem);
                    updateVipTip(0);
                } else {
                    bottomBar.setChargeDownloadingView(themeItem);
                    updateVipTip(8);
                }
            } else {
                bottomBar.setDownloadingView(i10);
            }
        } else if (curDownloadingState == 0) {
            themeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(newRight)) {
                if (isExchange) {
                    bottomBar.setExchangeParseView(themeItem);
                } else if (showVipDownloading()) {
                    bottomBar.setChargeVipDownloadingPauseView(themeItem);
                    updateVipTip(0);
                } else {
                    bottomBar.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(8);
                }
            } else {
                bottomBar.setDownloadingPauseView(themeItem);
            }
        } else if (themeItem.getHasUpdate()) {
            String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
            String packageId = themeItem.getPackageId();
            boolean z = false;
            if (resType == 12) {
                if (TextUtils.equals(packageId, currentUseId)) {
                    z = true;
                }
            }
            initUpdateBtnState(z);
        } else {
            initNormalBtnState();
        }
        // Every non-AI-font path ends with a recolour, because each view setter can swap the
        // footer buttons.
        updateFootButtonsColor();
    }

    /**
     * Only fold devices get the extra start margin. The refresh layout is looked up lazily from
     * rootView when it is not yet cached.
     */
    public final void adjustFoldLayoutMargin() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (this.refreshLayout == null) {
            View view = this.rootView;
            if (view != null) {
                this.refreshLayout = (NestedScrollRefreshLoadMoreLayout) view.findViewById(R.id.refreshLayout);
            }
        }
        if (this.refreshLayout != null) {
            int dimensionPixelSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_margin);
            if (this.refreshLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.refreshLayout.getLayoutParams();
                marginLayoutParams.setMarginStart(dimensionPixelSize);
                // Setting the params again makes the margin change take effect.
                this.refreshLayout.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Off-shelf resources only get a toast. The purchase sheet is used when z is true and the
     * device is not a pad; every other case goes straight to checkAccountAndDownload.
     */
    public final void showPurchaseDialog(boolean z) {
        if (this.isOffShelf) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
            return;
        }
        if (z && !CommonUtils2.getInstance().isPad()) {
            // With an activity present, a logged-in and still valid account is required; otherwise
            // the account page opens instead.
            if (getActivity() == null || (BusinessAbilityHelper.isLogin() && !BusinessAbilityHelper.isLoginInvalid())) {
                if (this.purchaseService == null) {
                    this.purchaseService = (PurchaseService) RouteNavigator.getService(PurchaseService.class);
                }
                PurchaseService purchaseService = this.purchaseService;
                if (purchaseService != null && getContext() != null) {
                    View popUpWindow = purchaseService.getPurchasePopUpWindow(getContext(), this.themeItem, this);
                    // The purchase view may still be attached to an earlier sheet, and a view can
                    // have only one parent, so it is detached first.
                    ViewParent parent = popUpWindow.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(popUpWindow);
                    }
                    // Any previous sheet is dismissed and dropped, so at most one purchase sheet
                    // exists at a time.
                    Dialog dialog = this.bottomSheet;
                    if (dialog != null && dialog.isShowing()) {
                        this.bottomSheet.dismiss();
                    }
                    this.bottomSheet = null;
                    if (ContextUtils2.isContextValid(getActivity()) && ContextUtils2.isContextValid(this)) {
                        v bottomSheetDialog = new v(getActivity());
                        this.bottomSheet = bottomSheetDialog;
                        bottomSheetDialog.setTitle(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.richui.R.string.buy_popup_title));
                        this.bottomSheet.setCancelable(true);
                        this.bottomSheet.setEdgeToEdgeEnabled(true);
                        this.bottomSheet.setBlurEnable(false);
                        this.bottomSheet.setContentView(popUpWindow);
                        this.bottomSheet.build();
                        this.bottomSheet.setOnShowListener(new PreviewDialogShowListener(this));
                    }
                }
                PurchaseService purchaseService2 = this.purchaseService;
                if (purchaseService2 != null) {
                    // If either context was invalid, the service receives a null sheet.
                    purchaseService2.setBottomSheetDialog(this.bottomSheet);
                    this.purchaseService.initData(this.isVipUser, isVipRes(), this.isTrialExpired, this.themeItem != null && this.themeItem.isVipFreeUse());
                }
                // The exposure is reported even without a purchase service, with an empty button
                // list.
                VivoDataReporter.getInstance().reportResPreviewBugDialogExpose("1", this.purchaseService != null ? this.purchaseService.getButtonInclude() : "", this.themeItem);
                return;
            }
            BusinessAbilityHelper.toVivoAccount(getActivity());
            return;
        }
        checkAccountAndDownload(false, false);
    }
}
