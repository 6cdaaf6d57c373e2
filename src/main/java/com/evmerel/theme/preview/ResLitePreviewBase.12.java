package com.evmerel.theme.preview;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.DataGather.DataGatherUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import anim.DismissAnimationListener;
import app.blur.RecyclerViewScrollBlur;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import listener.CashRedeemListener;
import app.clock.NightPearlUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.VThemeDivider;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.google.gson.Gson;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.wallet.pay.plugin.model.IntentUtils2;

import app.dispatch2.AccountLoadClickListener;
import app.dispatch2.ApplyConfirmDialogListener2;
import app.dispatch2.EmptyClickListener;
import app.dispatch2.FreeTimeLimitDialogListener;
import app.dispatch2.OpenGalleryDialogListener;
import app.dispatch2.PreviewExposureRunnable;
import app.dispatch2.PreviewScrollListener;
import app.dispatch2.ResApplyTask;
import app.dispatch2.ResPreviewActionListener;
import app.dispatch2.ResPreviewCallbacks;
import app.dispatch2.ResPreviewImageAdapter;
import app.dispatch2.ScrollDividerListener;
import app.dispatch2.ScrollProgressListener;
import dispatch.ToolbarBlurPaddingTask;
import app.dispatch2.ToolbarPaddingTask;
import org.greenrobot.eventbus.Subscribe;
import image.ImageClickListener;
import java.util.concurrent.atomic.AtomicBoolean;

import app.layout.LoadFailInfo;
import loadmore.ClickListener;
import app.download2.ResNotificationSender;
import notify.ToastListener;

import org.greenrobot.eventbus.ThreadMode;

import app.resources.ResourceProvider;
import app.refresh.RefreshLayoutUtils;

import app.delete.EditDeleteCallback;

public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener, LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, ClickListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, DismissAnimationListener {
    public final String defaultTag;
    public Context context = null;
    public FragmentActivity activity = null;

    public final Gson gson;

    public View rootView;
    public View contentView2;
    public RelativeLayout contentLayout2 = null;
    public EasyDragViewPager viewPager = null;

    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public RelativeLayout descContainer = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public VToolbar toolbar;

    public FooterNewView footerView = null;
    public PreviewHeaderLayout headerLayout = null;
    public BannerIndicator bannerIndicator;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public ThemeFooterController dataHelper = null;
    public RelativeLayout bottomContainer;
    public DetailsPageBottomButtonView bottomButtonView;
    public VThemeDivider bottomDivider;
    public FooterStateController bottomButtons;
    public RelativeLayout contentLayout = null;
    public FloatViewHelper floatViewHelper;
    public VDialogToolUtils vDialogToolUtils;
    public ResPreviewImageAdapter bottomView2 = null;
    public ThemeItem themeItem;
    public int resType = 1;
    public int deleteMode = 1;
    public boolean fromSetting;
    public boolean fullScreen = false;
    public RecyclerViewScrollBlur adLoader;
    public String resId = "";
    public String resId2 = "";
    public String resSource = "";
    public boolean detailUpdated;
    public int fromType;
    public ScrollProgressListener scrollProgressListener;
    public boolean hasUserLeft;
    public boolean hasExposed;
    public boolean isBooking;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    public ResListUtils.ResListInfo resListInfo;
    public int exposeFrom;
    public long exposeStartTime;
    public int pageIndex;
    public WeakReferenceHandler messageHandler;
    public boolean isInitialized;
    public ResourceProvider downloadHolder;

    /**
     * The same AtomicBoolean instance is handed to the basic info layout in setupViews, so both
     * sides share one flag.
     */
    public final AtomicBoolean isHandlingFlag;
    public boolean isCancelRequested;

    /**
     * Parses the detail JSON and hands the outcome to the message handler instead of touching
     * views here.
     */
    @Override // com.evmerel.theme.task.LoadLocalDataTask.PreViewCallbacks
    public void queryOfficialThemeDetail(String str) {
        ThemeLog.longLog("ResLitePreviewBase ", "callCommonMethod response =" + str);
        ThemeItem item = ThemeResUtils.resItemToThemeItem(GsonUtil.json2Bean(str, ResItem.class));
        if (item == null) {
            ThemeLog.e("ResLitePreviewBase ", "failed, themeItem == null");
            // A null conversion while offline posts a task; while online it sends 108. Category -1
            // also sends 108.
            if (NetworkUtilities.isNetworkDisConnect()) {
                messageHandler.post(new ResApplyTask(this, 1));
                return;
            } else {
                messageHandler.sendEmptyMessage(108);
                return;
            }
        }
        if (item.getCategory() == -1) {
            messageHandler.sendEmptyMessage(108);
            return;
        }
        // Message 107 carries the converted item in obj, so its handler must read the item from
        // there.
        Message message = messageHandler.obtainMessage();
        message.obj = item;
        message.what = 107;
        messageHandler.sendMessage(message);
    }

    /**
     * Requires a non-null themeItem. Inner resources always hide the description. Offline hides it
     * only for type 105 or while booking; other types stay visible offline.
     */
    public final void updateDownloadButton() {
        if (!themeItem.getIsInnerRes() && (!NetworkUtilities.isNetworkDisConnect() || (resType != 105 && !isBooking))) {
            showDescriptionLayout(true);
        } else {
            showDescriptionLayout(false);
        }
    }

    /**
     * Reports at most when nothing has been exposed yet and isCancelRequested is set. Every listed
     * field must also be non-null.
     */
    public void reportResPreviewExposure() {
        if (themeItem == null) {
            return;
        }
        if (themeItem != null
                && resListInfo != null
                && dataGatherInfo != null
                && !hasExposed
                && isCancelRequested) {
            DataGatherManager.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }
    }

    @Override
    public void retryClick() {}

    @Override
    public void rightBtnClick() {
        // Rapid repeat taps are logged and ignored.
        if (DeviceInfo.isFastClick()) {
            ThemeLog.d("ResLitePreviewBase ", "=======rightBtnClick FastClick===========");
        } else {
            ThemeLog.v("ResLitePreviewBase ", "handleRightButtonClick start." + footerView.getBtnState() + ", " + resSource);
            handleRightBtnClick(true);
        }
    }

    /**
     * Picks the bottom button view from the current download state. A value of 1 means
     * downloading, 0 means paused, and anything else means not downloading.
     */
    public final void initDownloadingBtnState(int progressValue, String state) {
        int downloadState;
        if (resType == 105) {
            // Type 105 takes its state from the item itself, with the codes reversed: an item
            // state of 0 gives 1, and anything else gives 0. Other types read the download
            // database instead.
            downloadState = themeItem.getDownloadState() == 0 ? 1 : 0;
        } else {
            downloadState = DownloadDBUtils.getCurDownloadingState(resType, resId);
        }
        IntentUtils2.appendIntAndDebug("initDownloadingBtnState,downloadState=", downloadState, "ResLitePreviewBase ");
        if (downloadState == 1) {
            // The item stores the opposite code of the local value, so downloading stores 0 and
            // paused stores 1. This matches the reversal above for type 105.
            themeItem.setDownloadState(0);
            if (ThemeUtils.isTryuseRes(resSource)) {
                bottomButtons.setChargeDownloadingView(themeItem);
                updateVipTip(8);
            } else {
                bottomButtons.setDownloadingView(progressValue);
            }
        } else if (downloadState == 0) {
            themeItem.setDownloadState(1);
            if (ThemeUtils.isTryuseRes(resSource)) {
                bottomButtons.setChargeDownloadingPauseView(themeItem);
                updateVipTip(8);
            } else {
                bottomButtons.setDownloadingPauseView(themeItem);
            }
        } else {
            if (themeItem.getHasUpdate()) {
                String str2 = ThemeUtils.getCurrentUseId(resType, true, true);
                boolean isSyriBex = resType == 12;
                String str3 = themeItem.getPackageId();
                // The update view receives true only for an input skin (type 12) whose package id
                // matches the skin currently in use.
                refreshUpdateView(isSyriBex && TextUtils.equals(str3, str2));
            } else {
                setBtnStateByPrice();
            }
        }
        // Runs on every branch, so the footer always reflects the state just set.
        updateFootButtons();
    }

    public void scrollToTop() {
        // Skips scrolling when the list is missing or already at the top.
        if (recyclerView == null || recyclerView.computeVerticalScrollOffset() == 0) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    public void sendThemeNotification(ToastListener listener) {
        if (downloadHolder != null && downloadHolder.getResNotificationMgr() != null) {
            ((ResNotificationSender) downloadHolder.getResNotificationMgr()).sendNotification(listener);
        }
    }

    /**
     * EventBus delivers this on the main thread. Only the "transfer" event reloads the author
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFollowStatus(String from) {
        if (TextUtils.equals(from, "transfer")) {
            ResPreviewAuthorLayout resPreviewAuthorLayout = authorLayout;
            if (resPreviewAuthorLayout != null) {
                resPreviewAuthorLayout.getAuthorData();

            }
        }
    }

    /**
     * Builds a rounded background whose alpha comes only from the alpha argument. The color's own
     * alpha byte is discarded.
     */
    public void setGradientBackground(View view, int cornerRadius, int color, float alpha) {
        if (view == null) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The alpha is clamped to 0..255 and moved into the top byte. For example, 0.5 gives (int)
        // 127.5 = 127, so 0x7F000000, and 1.2 gives 306, clamped to 255.
        int alphaValue = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgbValue = color & 0x00FFFFFF;
        // Plain addition works because the alpha and RGB bits never overlap. For example,
        // 0x7F000000 + 0x336699 = 0x7F336699.
        int colorWithAlpha = alphaValue + rgbValue;
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(colorWithAlpha);
        view.setBackground(gradientDrawable);
    }

    /**
     * Becoming visible restarts the exposure clock and refreshes the buttons. Becoming hidden
     * reports the time elapsed since that clock started.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
        if (getUserVisibleHint()) {
            exposeStartTime = System.currentTimeMillis();
            initBtnState();
            // Exposure is re-reported only after the user has left the page. themeItem must then
            // be non-null, because it is dereferenced here.
            if (hasUserLeft) {
                DataGatherManager.getInstance().reportResPreviewExpose(this.resType, themeItem, this.exposeFrom);
                DataGatherManager.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeFrom, themeItem);
                ThreadManager.getInstance().postRunnable(new PreviewExposureRunnable(this));
            }
        } else {
            DataGatherManager.getInstance().reportResPreviewDurationExpose(this.resType, this.resId2, this.exposeFrom, System.currentTimeMillis() - exposeStartTime, themeItem);
        }
    }

    /**
     * Finds and wires the preview views. Several lookups are guarded by null checks, so a repeated
     * call keeps the first instances and does not re-run their one-time setup.
     */
    public void setupViews() {
         Resources resource = ThemeApp.getInstance().getResources();
        // An unsupported clock type closes the page and shows a toast, with a different message on
        // pads. Setup below still runs afterwards.
        if (resType == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
            closeInvalidPage(activity);
            String str2 = resource.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt);
            ToastUtils.showToast(ThemeApp.getInstance(), str2);
        }
        String InputVersion = JumpWorkHelper.getInstance().getInputVersion();
        int resTypeValue = JumpWorkHelper.getInstance().getResTypeValue();
        StringBuilder str = new StringBuilder("setupViews: InputVersion ==");
        str.append(InputVersion).append("   resTypeValue == ").append(resTypeValue).append("  mResType == ");
        IntentUtils2.appendIntAndInfo(str, resType, "ResLitePreviewBase ");
        // A new-version input skin needs both the standard-version check and the skin check to
        // pass. An older version needs only the skin check.
        if ((resType == 12 && resTypeValue == 12) && ResListHelper.isNewSyriBexRes(InputVersion)) {
            if (!InputImeUtils.getInstance().isSupportSkinStandardVersion() || !InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                closeInvalidPage(activity);
                String str2 = resource.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt);
                ToastUtils.showToast(ThemeApp.getInstance(), str2);
            }
        } else if (resType == 12 && resTypeValue == 12) {
            if (!ResListHelper.isNewSyriBexRes(InputVersion) && !InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                closeInvalidPage(activity);
                String str2 = resource.getString(CommonUtils2.getInstance().isPad() ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt);
                ToastUtils.showToast(ThemeApp.getInstance(), str2);
            }
        }
        if (contentView2 == null) {
            contentView2 = rootView.findViewById(R.id.previewHSBBg);
            ThemeUtils.setNightMode(contentView2, 0);
        }
        if (contentLayout == null) {
            contentLayout = rootView.findViewById(R.id.load_layout);
            contentLayout.setOnClickListener(new EmptyClickListener());
        }
        if (toolbar == null) {
            toolbar = rootView.findViewById(R.id.res_preview_title_view);
            initTitleView();
        }
        // headerLayout must already be set. The indicator and pager are looked up again on every
        // call.
        bannerIndicator = headerLayout.findViewById(R.id.new_indicator);

        viewPager = headerLayout.findViewById(R.id.preview_viewpaper);
        if (viewPager != null) {
            // INVISIBLE hides the pager but keeps its space in the layout.
            if (deleteMode != 1 && resType == 1) {
                viewPager.setVisibility(View.INVISIBLE);
            }
            // Preview height is recomputed unless this is a type 1 or type 4 item outside delete
            // mode 1 that has new preview images. Type 105 on a pad is always recomputed.
            if ((resType != 1 && resType != 4) || deleteMode == 1 || themeItem.getNewPreviewImgs() == null || (CommonUtils2.getInstance().isPad() && resType == 105)) {
                PreviewRatioUtils.updatePreviewHeight(viewPager,
                        themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())),
                        -1);
            }
            if (CommonUtils2.getInstance().isFold() && resType == 16) {
                showFoldView();
            }
            viewPager.setAdapter(bottomView2);
            viewPager.addPagerListener();
            viewPager.setReportData(themeItem, false);
            // The indicator is attached after the adapter and pager listener are set.
            viewPager.setIndicatorLayout(bannerIndicator);
            AccessibilityUtils2.setViewNoAccessibility(viewPager);
        }
        basicInfoLayout = headerLayout.findViewById(R.id.preview_basicinfo_layout);
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeListener(new AccountLoadClickListener(this));
            descContainer = basicInfoLayout.findViewById(R.id.rl_price_layout);
            basicInfoLayout.initData(resId2, resType, fromSetting, themeItem);
            basicInfoLayout.updateFontTypeIfNeed(themeItem, true);
            TextView textView = rootView.findViewById(R.id.limit_discounts_left_time);
            basicInfoLayout.setLimitTimeView(textView);
            basicInfoLayout.setTryOutListenerCallback(new ResPreviewActionListener(this, 1));
            basicInfoLayout.setUpdateResourceListenerCallback(new ResPreviewActionListener(this, 2));
            basicInfoLayout.setIsTryUsing(this.isHandlingFlag);
        }

        // Refresh and load-more are both disabled, but the load-more listener is still registered.
        RefreshLayoutUtils.initConfig(refreshLayout = rootView.findViewById(R.id.refreshLayout));
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);
        if (dataHelper == null) {
            dataHelper = new ThemeFooterController(refreshLayout, rootView.findViewById(R.id.footer));
        }
        adjustRefreshLayoutMargin();
        // The footer view and its controller are created together, once, keyed on bottomButtons.
        if (bottomButtons == null) {
            footerView = rootView.findViewById(R.id.footer_view);
            footerView.initType(resType);
            if (ResListHelper.isDoubleOnePromotion()) {
                footerView.setFootViewTipChangeListener(this);
            }
            bottomButtons = new FooterStateController(footerView, null, this);
        }
        bottomButtonView = rootView.findViewById(R.id.bottom_button);
        // Lite devices and entries from settings use the popup window dialog.
        if (CommonUtils2.getInstance().isLite() || fromSetting) {
            bottomButtonView.setPopWindowDialog(true);
        }
        if (CommonUtils2.getInstance().isFold()) {
            bottomButtonView.setFootViewVipTip(bottomContainer.findViewById(R.id.foot_view_vip_tip));
        }
        bottomDivider = rootView.findViewById(R.id.details_divider_line);
        bottomButtonView.setFromSetting(fromSetting);
        bottomButtonView.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
        bottomButtonView.setButtonClickNotificationEvent(this);
        updateBottomButtons();
        // Inner resources never show the description, whatever updateBottomButtons did.
        if (themeItem.getIsInnerRes()) {
            showDescriptionLayout(false);
        }
        // The floating back view is shown only for fromType 7 when the helper asks for it.
        if (fromType == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                RelativeLayout layout = rootView.findViewById(R.id.res_preview_layout);
                floatViewHelper = new FloatViewHelper(context);
                floatViewHelper.showFloatView(layout, true);
                floatViewHelper.setFloatViewClickListener();
            }
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        if (basicInfoLayout != null && !CommonUtils2.getInstance().isPhoneOrFlip()) {
            basicInfoLayout.setGridIndentListener(new ResPreviewCallbacks(this, 2));
        }
        updateGridSystem();
        updateLayoutSizes();

        boolean needAdjust = CommonUtils2.getInstance().isEnableBlur(getContext());
        boolean isRom155 = OsVersionUtils.isSystemRom15Version();
        // The BELOW rule of the refresh layout is rewritten only when blur is enabled.
        if (needAdjust) {
            View bottomView = refreshLayout;
            if (bottomView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, -1);
                refreshLayout.setLayoutParams(params);
            }
        }

        // Posting defers the padding work until after setup returns, on the UI thread. Without a
        // decor view, the blur padding task runs only when blur is on and both the toolbar and the
        // list exist.
        if (getActivity() != null && getActivity().getWindow() != null
                && getActivity().getWindow().getDecorView() != null) {
            getActivity().getWindow().getDecorView().post(new ToolbarPaddingTask(this));
        } else {
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                if (toolbar != null && recyclerView != null) {
                    toolbar.post(new ToolbarBlurPaddingTask(this));
                }
            }
        }
        //recyclerview的处理
         if ((recyclerView != null) && (refreshLayout != null)) {
             // The progress listener and blur helper are created only once and reused across
             // calls.
             if (this.scrollProgressListener == null) {
                 this.scrollProgressListener = new ScrollProgressListener(this);
             }

             if (this.adLoader == null) {
                 this.adLoader = new RecyclerViewScrollBlur();
             }

             recyclerView.addOnScrollListener(new PreviewScrollListener(this));

             // The divider listener receives the margin_10 dimension in pixels.
             int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.margin_10);
             refreshLayout.addNestedListener(new ScrollDividerListener(this, verticalSpacing, isRom155));
         }
    }

    /**
     * Any dialog already showing is dismissed first, so only one apply-select dialog is visible at
     * a time. Failures are logged, not rethrown.
     */
    public void showApplySelectDialog(boolean lock, boolean desk, boolean aod) {
        try {
           if(vDialogToolUtils != null && vDialogToolUtils.getDialog() != null) {
               if (vDialogToolUtils.getDialog().isShowing()) {
                   vDialogToolUtils.dismiss();
               }
           }
            vDialogToolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), 0xFFFFFFF9)
                    .setTitle(R.string.font_apply_select_dialog_title)
                    .setMessage(R.string.font_apply_select_dialog_message)
                    .setPositiveButton(R.string.font_apply_select_dialog_apply_album_btn_text, new OpenGalleryDialogListener(this))
                    .setNeutralButton(R.string.font_apply_select_dialog_apply_phone_btn_text_new, new ApplyConfirmDialogListener2(this, lock, desk, aod))
                    .setNegativeButton(R.string.cancel, new FreeTimeLimitDialogListener(this))
                    .create();
                    // The style is applied after create and before show.
                    ThemeUtils.setDialogStyle(vDialogToolUtils.getDialog());
            vDialogToolUtils.show();
            DataGatherManager.getInstance().reportDataOrTryDialogExpose(9);
        } catch(Exception e) {
            ThemeLog.e("ResLitePreviewBase ", e.getMessage());
        }
    }

    @Override
    public void showErrorToast(String text) {
        ToastUtils.showToast(getContext(), text);
    }

    @Override
    public void showLoadFail(int type, boolean blockCollapsed, boolean fixRadius, LoadFailInfo info) {
        // Only type 7 without a fixed radius switches to full screen. Nothing here resets
        // fullScreen to false.
        if (type == 7 && !fixRadius) {
            fullScreen = true;
        }
    }

}
