package com.evmerel.theme.preview.nonimmersive;

import com.evmerel.theme.DataGather.DataGatherUtils;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoVo;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.refresh.footer.ThemeClassicFooter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ExchangeCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.ExchangeUpBottomWindow;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.FreePickUpBottomWindow;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;

import snackbar.SnackBarActionCallback;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.ResPreviewImageAdapter;
import app.preview.callbacks.DialogDismissListener;
import app.preview.callbacks.FreeTimeLimitCancelListener;
import app.preview.callbacks.FreeTimeLimitGalleryClickListener;
import app.preview.callbacks.FreeTimeLimitUseListener;
import app.preview.callbacks.InstallDialogClickListener;
import app.preview.callbacks.InstallResultCallback;
import app.preview.callbacks.NoOpClickListener;
import app.preview.callbacks.PreviewActionClickListener;
import app.preview.callbacks.PreviewClickListener;
import app.preview.callbacks.PreviewMultiCallback;
import app.preview.callbacks.PreviewOverScrollListener;
import app.preview.callbacks.PreviewScrollListener;
import app.preview.callbacks.RetainSwitchDialogClickListener;
import app.preview.callbacks.RetainSwitchDialogListener;
import app.preview.callbacks.RetainSwitchDialogOkListener;
import app.preview.callbacks.ToolbarPaddingAdjuster;
import app.preview.callbacks.ToolbarPaddingRunnable;
import app.preview.callbacks.ToolbarScrollListener;
import java.util.concurrent.atomic.AtomicBoolean;

import refresh.loadmore.LoadMoreListener;

import app.delete.EditDeleteCallback;

import image.ImageClickListener;

import listener.CashRedeemListener;
import listener.GoldPaymentCallback;

import app.blur.RecyclerViewScrollBlur;

import app.layout.LoadFailInfo;

import logging.LogHelper;

import app.refresh.RefreshLayoutUtils;

import support.ResTypeSupport;

/**
 * Registered with ARouter under this path. The class acts as the listener for the footer, dialogs,
 * refresh layout and bottom buttons itself.
 */
@Route(path = "/BaseRich/main/ResBasePreview")
public class ResBasePreview extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, GoldPaymentCallback, SaleCountdownLayout.SaleCountdownEndCallback,
        ResPreviewEventListener, ExchangeCallback, FooterNewView.FootViewTipChangeListener, SnackBarActionCallback, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener,
        ContinueCallback, VipPurchaseCallback, SpanClickListener, MessageHandler2, ImageClickListener,
        ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener,
        FreePickUpBottomWindow.GoldCoinExchangeCallback, ExchangeUpBottomWindow.CallBack, GoldCallback, ResponsiveHost {
    public BannerIndicator bannerIndicator;
    public DetailsPageBottomButtonView bottomButtonView;
    public VThemeDivider divider;
    public ToolbarScrollListener bottomDialogHelper;
    public RecyclerViewScrollBlur pageLayoutHelper;
    public long lastClickTime;
    public View rootView2;
    public VToolbar toolbar;
    public View foldHiddenView;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public Context context = null;
    public FragmentActivity activity = null;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout bottomContainer = null;
    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public ThemeFooterController detailAdapter = null;
    public SaleCountdownLayout saleCountdownLayout = null;
    public RelativeLayout loadingLayout = null;
    public ResPreviewImageAdapter mPaymentHelper = null;
    public int resType = 1;
    public int mode = 1;
    public boolean isOffShelf = false;
    public String resId = "";
    public String pkgName = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    /**
     * -1 never equals 7, so the lastFoldState 7 branches stay off until it is assigned.
     */
    public int lastFoldState = -1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean isDataLoaded = false;
    public FooterStateController bottomBar = null;
    public String payRequestKey = "";
    public FloatViewHelper floatViewHelper = null;
    public GetVipMemberLogin vipLoginTask = null;

    public boolean isFirstShow;
    public boolean isPageVisible;
    public VDialogToolUtils firstDialogTool;
    public VDialogToolUtils secondDialogTool;
    /**
     * final, so the flag object handed to basicInfoLayout stays the same instance for the
     * fragment's lifetime.
     */
    public final AtomicBoolean isRequesting;
    public RelativeLayout halfDetailContainer;
    public View rootView;

    public void setupViews() {
        Resources mRes = ThemeApp.getInstance().getResources();
        // The activity is asked to finish, but this method does not return. The rest of the setup
        // below still runs.
        if (this.resType == 7 && !ResTypeSupport.isSupported()) {
            finishActivitySafely(activity);
            ToastUtils.showToast(ThemeApp.getInstance(), mRes.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
        }
        String inputVersion = JumpWorkHelper.getInstance().getInputVersion();
        int resTypeValue = JumpWorkHelper.getInstance().getResTypeValue();
        com.vivo.wallet.pay.plugin.model.a.C(androidx.profileinstaller.c_2.k("setupViews: InputVersion ==",
                inputVersion, "   resTypeValue == ", resTypeValue, "  mResType == "), this.resType, "ResBasePreview");
        // Only applies when both the fragment and the jump helper carry resType 12. New-format
        // input skins need both the standard-version check and the skin check; other formats need
        // only the skin check.
        if (this.resType == 12 && resTypeValue == 12 && ResListHelper.isNewSyriBexRes(inputVersion)) {
            if (!InputImeUtils.getInstance().isSupportSkinStandardVersion() || !InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                finishActivitySafely(activity);
                ToastUtils.showToast(ThemeApp.getInstance(), mRes.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
            }
        } else if (this.resType == 12 && resTypeValue == 12 && !ResListHelper.isNewSyriBexRes(inputVersion)) {
            if (!InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                finishActivitySafely(activity);
                ToastUtils.showToast(ThemeApp.getInstance(), mRes.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
            }
        }

        // Each view in this group is looked up once. A repeated setupViews call neither rebinds it
        // nor repeats initTitleView.
        if (this.foldHiddenView == null) {
            this.foldHiddenView = this.rootView.findViewById(R.id.previewHSBBg);
            ThemeUtils.setNightMode(this.foldHiddenView, 0);
        }
        if (loadingLayout == null) {
            loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.load_layout);
            // Setting a click listener makes the loading layout clickable. Taps on it are consumed
            // instead of reaching the views underneath.
            loadingLayout.setOnClickListener(new NoOpClickListener());
        }
        if (this.toolbar == null) {
            this.toolbar = (VToolbar) this.rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }

        // headerLayout is dereferenced without a check, so it must be set before this method runs.
        this.bannerIndicator = (BannerIndicator) this.headerLayout.findViewById(R.id.new_indicator);
        this.viewPager = (EasyDragViewPager) this.headerLayout.findViewById(R.id.preview_viewpaper);

        // In right-to-left locales the pager is mirrored horizontally.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            this.viewPager.setScaleX(-1.0f);
        }

        if (this.viewPager != null) {
            // INVISIBLE keeps the pager's space in the layout, unlike GONE.
            if (this.mode != 1 && this.resType == 1) {
                this.viewPager.setVisibility(View.INVISIBLE);
            }

            // The pager height is recomputed from the focused screen's ratio unless the type is 1
            // or 4, mode is not 1 and new preview images exist. Type 105 on a pad is always
            // recomputed. The themeItem call is reached only when the earlier tests fail.
            if ((this.resType != 1 && this.resType != 4) || this.mode == 1 || this.themeItem.getNewPreviewImgs() == null
                    || (CommonUtils2.getInstance().isPad() && this.resType == 105)) {
                PreviewRatioUtils.updatePreviewHeight(this.viewPager, this.themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())), -1);
            }

            if (CommonUtils2.getInstance().isFold() && this.resType == 16) {
                adjustPreviewForFold();
            }
            // The adapter is set before the pager listener, report data and indicator are
            // attached.
            this.viewPager.setAdapter(mPaymentHelper);
            this.viewPager.addPagerListener();
            this.viewPager.setReportData(this.themeItem, false);
            this.viewPager.setIndicatorLayout(this.bannerIndicator);

            AccessibilityUtils2.setViewNoAccessibility(this.viewPager);
        }

        this.basicInfoLayout = (ResPreviewBasicInfoLayout) this.headerLayout.findViewById(R.id.preview_basicinfo_layout);
        if (CommonUtils2.getInstance().isPad()) {
            this.basicInfoLayout.setGridIndent(true);
        }

        if (this.basicInfoLayout != null) {
            this.basicInfoLayout.setExchangeListener(new PreviewActionClickListener(this));
            this.bottomContainer = (RelativeLayout) this.basicInfoLayout.findViewById(R.id.rl_price_layout);
            this.basicInfoLayout.initData(this.resId, this.resType, this.fromSetting, this.themeItem);
            this.basicInfoLayout.updateFontTypeIfNeed(this.themeItem, true);

            TextView limitTimeView = (TextView) this.rootView.findViewById(R.id.limit_discounts_left_time);

            this.basicInfoLayout.setLimitTimeView(limitTimeView);
            // The second argument selects which action the shared listener class runs: 3 for
            // try-out, 4 for resource update.
            this.basicInfoLayout.setTryOutListenerCallback(new PreviewClickListener(this, 3));
            this.basicInfoLayout.setUpdateResourceListenerCallback(new PreviewClickListener(this, 4));
            // The same AtomicBoolean instance is shared, so a flag set by either side is seen by
            // both.
            this.basicInfoLayout.setIsTryUsing(isRequesting);
        }

        this.refreshLayout = (NestedScrollRefreshLoadMoreLayout) this.rootView.findViewById(R.id.refreshLayout);
        RefreshLayoutUtils.initConfig(this.refreshLayout);
        // 默认刷新禁用
        this.refreshLayout.setRefreshEnabled(false);

        // Both pull directions start disabled. Registering this fragment now means enabling
        // load-more later needs no extra wiring.
        this.refreshLayout.setLoadMoreEnabled(false);
        this.refreshLayout.setOnLoadMoreListener(this);

        if (this.detailAdapter == null) {
            this.detailAdapter = new ThemeFooterController(this.refreshLayout, (ThemeClassicFooter) this.rootView.findViewById(R.id.footer));
        }

        adjustFoldLayoutMargin();

        this.saleCountdownLayout = (SaleCountdownLayout) this.rootView.findViewById(R.id.sale_countdown_layout);
        // 倒计时结束监听
        this.saleCountdownLayout.setSaleCountdownEndCallback(this);
        // The footer view is looked up only while bottomBar is null, so a later call keeps the
        // earlier footerView and controller.
        if (this.bottomBar == null) {
            this.footerView = (FooterNewView) this.rootView.findViewById(R.id.footer_view);
            // 设置FooterView资源类型
            this.footerView.initType(this.resType);
            // The tip change listener is registered only while
            // ResListHelper.isDoubleOnePromotion() holds.
            if (ResListHelper.isDoubleOnePromotion()) {
                this.footerView.setFootViewTipChangeListener(this);
            }
            this.bottomBar = new FooterStateController(footerView, saleCountdownLayout, this);
        }

        this.bottomButtonView = (DetailsPageBottomButtonView) this.rootView.findViewById(R.id.bottom_button);


        // On lite devices, or when opened from settings, the bottom button uses a pop-up window
        // dialog.
        if (CommonUtils2.getInstance().isLite() || this.fromSetting) {
            bottomButtonView.setPopWindowDialog(true);
        }

        if (CommonUtils2.getInstance().isFold()) {
            // On foldables halfDetailContainer must already be non-null.
            bottomButtonView.setFootViewVipTip((MarqueeTextView) this.halfDetailContainer.findViewById(R.id.foot_view_vip_tip));
        }

        this.divider = (VThemeDivider) this.rootView.findViewById(R.id.details_divider_line);

        bottomButtonView.setFromSetting(this.fromSetting);
        bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
        // 设置底部按钮View监听
        bottomButtonView.setButtonClickNotificationEvent(this);
        updateBottomButtonMargin();

        if (this.footerView != null && CommonUtils2.getInstance().isPad()) {
            this.footerView.adjustButtonLayoutForPad();
        }
        // themeItem must be non-null here. Inner resources hide the description.
        if (themeItem.getIsInnerRes()) {
            setDescriptionVisible(false);
        }
        this.rootView2 = this.rootView.findViewById(R.id.preview_discount_tip_layout);

        // The floating back view is added only when lastFoldState is 7 and the helper asks for a
        // back icon.
        if (lastFoldState == 7 && HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
            RelativeLayout rlRoot = (RelativeLayout) this.rootView.findViewById(R.id.res_preview_layout);
            floatViewHelper = new FloatViewHelper(context);
            floatViewHelper.showFloatView(rlRoot, true);
            floatViewHelper.setFloatViewClickListener();
        }

        // scrollListener is one of two scroll listeners on this list; PreviewScrollListener is
        // added further down.
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
        if (this.basicInfoLayout != null && !CommonUtils2.getInstance().isPhoneOrFlip()) {
            this.basicInfoLayout.setGridIndentListener(new PreviewMultiCallback(this, 7));
        }
        updateGridSystem();
        updatePreviewLayout();

        // Only when blur is enabled, the BELOW rule is pointed at no view, so refreshLayout is no
        // longer placed under a sibling.
        final boolean isSdLauncher = CommonUtils2.getInstance().isEnableBlur(getContext());
        final boolean isSystemRom15Version = OsVersionUtils.isSystemRom15Version();
        if (isSdLauncher && this.refreshLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.refreshLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, View.NO_ID);
            this.refreshLayout.setLayoutParams(params);
        }

        // Posting defers the padding work to a later message on the UI thread, after this setup
        // has returned. The toolbar is the fallback host when no decor view is reachable, and that
        // path runs only with blur enabled and both views present.
        if (getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                if (this.toolbar != null && this.recyclerView != null) {
                    this.toolbar.post(new ToolbarPaddingAdjuster(this));
                }
            }
        } else {
            getActivity().getWindow().getDecorView().post(new ToolbarPaddingRunnable(this));
        }

        if (this.recyclerView != null && this.refreshLayout != null) {
            if (this.bottomDialogHelper == null) {
                this.bottomDialogHelper = new ToolbarScrollListener(this);
            }
            if (this.pageLayoutHelper == null) {
                this.pageLayoutHelper = new RecyclerViewScrollBlur();
            }
            this.recyclerView.addOnScrollListener(new PreviewScrollListener(this));

            // 10dp converted to pixels for the overscroll listener.
            int dividerHeight_10dp = getResources().getDimensionPixelSize(R.dimen.margin_10);
            this.refreshLayout.addNestedListener(new PreviewOverScrollListener(this, dividerHeight_10dp, isSystemRom15Version));
        }
    }

    public void showApplySelectDialog(final boolean isApplyAB, final boolean isSelChangeLockWallpaperAB, final boolean isChangedLockWallpaper) {
        try {

            // Any earlier dialog in this slot is dismissed first, so repeated calls do not stack
            // dialogs. Exceptions are only logged; the caller gets no failure signal.
            if (firstDialogTool != null && firstDialogTool.getDialog() != null && firstDialogTool.getDialog().isShowing()) {
                firstDialogTool.dismiss();
            }
            firstDialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -7).
                    setTitle(R.string.font_apply_select_dialog_title).
                    setMessage(R.string.font_apply_select_dialog_message).
                    setPositiveButton(R.string.font_apply_select_dialog_apply_album_btn_text, new FreeTimeLimitGalleryClickListener(this)).
                    setNeutralButton(R.string.font_apply_select_dialog_apply_phone_btn_text_new, new FreeTimeLimitUseListener(this, isApplyAB, isSelChangeLockWallpaperAB, isChangedLockWallpaper)).
                    setNegativeButton(R.string.cancel, new FreeTimeLimitCancelListener(this)).
                    create();
            ThemeUtils.setDialogStyle(firstDialogTool.getDialog());
            firstDialogTool.show();
            // Exposure is reported only after show() returned without throwing.
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9);
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
    }

    public void showDiscountView(boolean isShow) {
        if (this.rootView2 != null) {
            if (isShow) {
                this.rootView2.setVisibility(View.VISIBLE);
            } else {
                this.rootView2.setVisibility(View.GONE);
            }
        }
    }

    public VDialogToolUtils thirdDialogTool;
    public InstallResultCallback effectEngineInstaller = null;
    /**
     * Returns true only when the dialog was built and shown. Returns false when the activity is
     * gone or finishing, or when building throws. Each call replaces effectEngineInstaller with a
     * new callback.
     */
    public boolean showEffectEngineInstallTipsDialog(boolean isNeedDownload) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        if (effectEngineInstaller != null) {
            effectEngineInstaller = null;
        }

        LogHelper.logBoolean("showWidgetEffectEngineInstallTipsDialog : isNeedDownload = ", isNeedDownload, "ResBasePreview");
        try {
            effectEngineInstaller = new InstallResultCallback(this);
            thirdDialogTool = VDialogToolUtils.newInstance();
            thirdDialogTool.buildVigourDialogBuilder(true, getActivity(), -2)
                    .setMessage(R.string.widget_effect_engine_apk_install_tip)
                    .setPositiveButton(R.string.res_cpd_get_app_install, new InstallDialogClickListener(this, isNeedDownload))
                    .setNegativeButton(R.string.cancel, new DialogDismissListener(this))
                    .create().show().setPositiveButtonColor(getActivity().getColor(R.color.theme_color));
            return true;
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "showWidgetEffectEngineInstallTipsDialog err :", e);
            return false;
        }
    }

    @Override
    public void showErrorToast(String str) {
        ToastUtils.showToast(getContext(), str);
    }

    public ToastView toastView;

    public void showH5ToastAndSetResult() {
        final HtmlRelateInfoVo htmlRelateInfoVo = HtmlRelateInfoHelper.getInstance().getHtmlRelateInfoVo();

        // Everything in this method, including the result below, happens only when lastFoldState
        // is 7.
        if (lastFoldState == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                ToastUtils.showToast(ThemeApp.getInstance(), HtmlRelateInfoHelper.getInstance().getTaskToast());
            } else if (htmlRelateInfoVo != null && htmlRelateInfoVo.getmHtmlInfoType() == 2) {
                // Inflating a ViewStub replaces it in the hierarchy, so this lookup finds nothing
                // after the first inflation. toastView holds the inflated view, so the toast view
                // is set up only once.
                ViewStub mViewStub = (ViewStub) rootView.findViewById(R.id.toastview_layout_stub);
                if (toastView == null) {
                    if (mViewStub == null) {
                        ThemeLog.d("ResBasePreview", "ToastView's viewstub is null.");
                        // Returning here also skips setting the activity result in the block
                        // below.
                        return;
                    }
                    toastView = (ToastView) mViewStub.inflate();
                    toastView.showView();
                    toastView.setClickInfo(context, htmlRelateInfoVo, true);
                }
            }
        }

        // The launch intent is changed in place and handed back as the result: result is true and
        // ordernum carries payRequestKey. Both URI grant flags are removed first, so the caller is
        // not handed read or write URI access by the returned intent.
        if (lastFoldState == 7) {
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.putExtra("result", true);
                    intent.putExtra("ordernum", payRequestKey);
                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.setResult(10000, intent);
                }
            }
        }
    }

    @Override
    public void showLoadFail(int failType, boolean shouldRetry, boolean isNetError, LoadFailInfo loadFailInfo) {
        // Only a type 7 failure that is not a network error marks the item off shelf. Nothing here
        // clears the flag again.
        if (failType == 7 && !isNetError) {
            isOffShelf = true;
        }
    }

    public void showSwitchNowRetainResNoticeDialog(final RetainSwitchDialogListener listener) {
        try {
            // 判断弹窗是否显示中
            if (secondDialogTool != null && secondDialogTool.getDialog() != null && secondDialogTool.getDialog().isShowing()) {
                secondDialogTool.dismiss();
            }

            View customView = View.inflate(context, R.layout.notify_switch_override_vip_retain_layout, null);
            TextView messageTip = (TextView) customView.findViewById(R.id.switch_notice_tip);
            TextView messageTitle = (TextView) customView.findViewById(R.id.switch_notice_title);
            TextView messageCancelBtn = (TextView) customView.findViewById(R.id.switch_notice_cancel_btn);
            Button messageOKBtn = (Button) customView.findViewById(R.id.switch_notice_ok_btn);

            // On foldables the custom view's own title and buttons are hidden, leaving the
            // dialog's title and buttons.
            if (CommonUtils2.getInstance().isFold()) {
                if (messageTitle != null) {
                    messageTitle.setVisibility(View.GONE);
                }
                if (messageCancelBtn != null) {
                    messageCancelBtn.setVisibility(View.GONE);
                }
                if (messageOKBtn != null) {
                    messageOKBtn.setVisibility(View.GONE);
                }
            }

            messageTip.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
            messageTip.setText(ThemeUtils.getNoticeStr(this.resType, this.themeItem));
            secondDialogTool = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).
                    setTitle(R.string.change_vip_res).
                    setPositiveButton(R.string.sure, new RetainSwitchDialogClickListener(this, listener)).
                    setNegativeButton(R.string.cancel, new RetainSwitchDialogOkListener(this)).
                    setVigourCustomView(customView).
                    create();
            secondDialogTool.show();
            // Button colours are set after show().
            secondDialogTool.setPositiveButtonColor(context.getColor(R.color.btn_agree_color)).setNegativeButtonColor(context.getColor(R.color.exchange_cancle_color));
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        } catch (Exception e) {
            ThemeLog.e("ResBasePreview", "showSwitchNowRetainResNoticeDialog", e);
        }
    }

}
