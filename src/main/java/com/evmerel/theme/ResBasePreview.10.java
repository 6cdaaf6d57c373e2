package com.evmerel.theme;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.OfficalDetailParam;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.SyriBexSupportHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoVo;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.refresh.footer.ThemeClassicFooter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.IxtaVoController;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.tryuse.TryUseHelper;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.BackgroundExecutor;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.LoadMoreFooterHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewSizeUtils;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.ResListLauncher;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ShareJumpHelper;
import com.evmerel.theme.utils.StorageManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogHelper;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.LiveWallpaperTipsLayout;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.PreviewHeaderLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.google.gson.Gson;
import compat.IntentHelper;
import dialog.DialogResultListener;
import feature.FeatureFlags;
import festival.FestivalTaskManager;
import font.FontTypefaceHelper;
import refreshconfig.RefreshLayoutConfig;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Preview detail page for a single resource. It receives results from the detail task, the local
 * data task, the resource platform service, dialogs and scrolling, so most fields are set from
 * several callbacks, not only in setup.
 */
public class ResBasePreview extends Fragment implements com.evmerel.theme.utils.VipReLoginCallback, com.evmerel.theme.utils.FootBarCallback, com.evmerel.theme.utils.ResPreviewListener, callback.PreviewDataCallback,
        SaleCountdownLayout.SaleCountdownEndCallback, GetResPreviewDetailTask.Callbacks, com.evmerel.theme.utils.ErrorToastCallback, FooterNewView.FootViewTipChangeListener,
        loadmore.LoadMoreListener, LoadLocalDataTask.PreViewCallbacks, callback.ResChangedCallback, callback.PayResultCallback, com.evmerel.theme.service.IxtaVoServiceCallback, DialogResultListener, com.evmerel.theme.utils.ExchangeCallback,
        com.evmerel.theme.recyclerview.ItemClickCallback, ResRecyclerViewScrollListener.ScrollCallback, account.AccountStateListener, com.evmerel.theme.utils.NetworkStateCallback {
    public final String TAG = "ResBasePreview";
    public Context context = null;
    public FragmentActivity activity = null;
    public RelativeLayout topLayout = null;
    public TitleViewLayout titleViewLayout = null;//标题栏
    public EasyDragViewPager viewPager = null;//顶部图标预览大图
    public BannerIndicator bannerIndicator;

    public ResPreviewBasicInfoLayout basicInfoLayout = null;//顶部图标下方预览基本信息：名称、价格、发布时间
    public RelativeLayout bottomLayout = null;
    public PayResCpdLayout payCpdLayout;
    public ResPreviewDescriptionLayout descriptionLayout = null;//图标预览底部描述信息
    public ResPreviewLabelLayout labelLayout = null; //标签
    public ResPreviewAuthorLayout authorLayout = null;//作者信息
    public FooterNewView footerView = null;//底部状态（下载、替换、购买、free, 暂不可购买)
    public PreviewHeaderLayout headerLayout = null;
    public RecyclerView recyclerView = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public LoadMoreFooterHelper bottomHelper = null;
    public SaleCountdownLayout saleCountdownLayout = null;//销售倒计时
    public RelativeLayout loadLayout = null;
    public ResPreviewImageAdapter imageAdapter = null;//适配器
    public LiveWallpaperTipsLayout liveWallpaperTipsLayout;
    public DetailsUriProvider actionCallback = null;
    public int resType = 1; //预览资源类型
    public int fontIndex = 1; //字体下标
    public String packageId = ""; // 获取不到resId就用packageId去搜详情
    public String resId = ""; // 资源Id
    public String newRight = ""; //操作类型
    public String previewUrl = "";  //预览Url
    public String previewImgUrl = "";
    public ThemeItem themeItem = null; //预览资源对应的item，默认null
    public boolean fromSetting = false; //是否从设置进入
    public boolean isDataRefreshed; //预览当前页面是否可曝光
    public boolean hasPayed = false; //界面传入进来，已经在本地查询支付状态
    public long enterTime;
    public int exposeSource = 0;
    public int fromType = -1;
    public ToastView toastView;
    public View discountTipLayout;
    public View rootView2;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public IxtaVoController ixtaVoInterface;

    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();

    public GetResPreviewDetailTask detailTask = null;

    public ResFootBarController downloadViewHelper = null;

    public DownloadResTask downloadTask;
    public String authorizePackageId = "";
    public VDialogToolUtils applySelectDialog; //应用选择弹窗
    public VDialogToolUtils switchNoticeDialog; //同步切换通知弹窗
    public FloatViewHelper floatViewHelper = null;
    public boolean isVipMember;
    public boolean pendingFreeCpdExpose;

    public final ArrayList cachedItems = new ArrayList<>();

    //预览页是否需要显示弹窗
    public final boolean needAdaptDialog() {
        // Only for resType 1, only when the item asks for it, and only while the network is
        // connected.
        return resType == 1 && themeItem != null && themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect();
    }

    /**
     * 非平板上，组件样式配置为空或资源不支持会员免费使用时返回true
     */
    public final boolean needMemberOpenGuide() {
        // Pads never show the guide. themeItem is only read when the stored config string is
        // non-empty, because of short-circuit evaluation.
        if(CommonUtils2.getInstance().isPad()){
            return false;
        }
        return TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getString("memberToOpenComponentStyleConfig", ""))
                || !themeItem.isVipFreeUse();
    }

    @Override
    public void reLoginVip() {
        ThemeLog.i(TAG, " : reLoginVip");
        VipDialogHelper.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext());
        VipDialogHelper.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new VipConfirmClickListener(this));
    }

    @Override
    public void rightBtnClick() {
        // Repeated taps within the fast click window are dropped, so the footer action runs at
        // most once per tap burst.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d(TAG, "=======rightBtnClick FastClick===========");
            return;
        }
        ThemeLog.v(TAG, "handleRightButtonClick start." + footerView.getBtnState() + ", " + newRight);
        handleRightBtnClick(true);
    }

    /**
     * themeItem is only dereferenced after the resType check passes. All five conditions must hold
     * for the dialog to show, including a price above 0.
     */
    public final boolean shouldShowPayDialog() {
        return exposeSource == 15 && !TryUseHelper.inTryUse
                && resType == 1 && !themeItem.getHasPayed() && themeItem.getPrice() > 0;
    }

    /**
     * Event bus subscriber delivered on the main thread. Only the "transfer" value reloads the
     * author data; any other value is ignored.
     */
    @bh.l_2(threadMode = ThreadMode.MAIN)
    public void setFollowStatus(String follow) {
        if (TextUtils.equals(follow, "transfer")) {
            if (authorLayout != null) {
                authorLayout.getAuthorData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (authorLayout != null) {
            authorLayout.setFragmentVisibility(getUserVisibleHint());
        }
        if (getUserVisibleHint()) {
            enterTime = System.currentTimeMillis();
            initBtnState();

            // Exposure is reported only once data has been refreshed. A free CPD exposure that was
            // deferred earlier is sent on the next visible call.
            if (isDataRefreshed) {
                VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposeSource);
                VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeSource, themeItem);
                BackgroundExecutor.getInstance().postRunnable(new PreviewExposeRunnable(this));
            }
            if (pendingFreeCpdExpose) {
                reportFreeCpdExpose();
            }
        } else {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposeSource, System.currentTimeMillis() - enterTime, themeItem);
        }
    }


    /**
     * Needs rootView2, headerLayout and themeItem to be set before it is called. activity.finish()
     * does not return early, so the rest of the setup still runs after an unsupported resource is
     * detected.
     */
    public void setupViews() {

        Resources res = ThemeApp.getInstance().getResources();
        if (resType == 7 && !FeatureFlags.isSupported()) {
            activity.finish();
            ToastUtils.showToast(ThemeApp.getInstance(), res.getString(CommonUtils2.getInstance().isPad()
                    ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
        }

        String inputVersion = ShareJumpHelper.getInstance().getInputVersion();
        int resTypeValue = ShareJumpHelper.getInstance().getResTypeValue();
        ThemeLog.i(TAG, "setupViews: InputVersion ==" + inputVersion + "   resTypeValue == " +
                resTypeValue + "  mResType == " + resType);

        // Input skin links of type 12 are version gated. The newer skin format needs both standard
        // version support and skin support, while the older format needs only skin support.
        if (resType == 12 && resTypeValue == 12 && ResListLauncher.isNewSyriBexRes(inputVersion)) {
            if (!SyriBexSupportHelper.getInstance().isSupportSkinStandardVersion() ||
                    !SyriBexSupportHelper.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                activity.finish();
                ToastUtils.showToast(ThemeApp.getInstance(), res.getString(CommonUtils2.getInstance().isPad()
                        ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
            }
        } else if (resType == 12 && resTypeValue == 12 && !ResListLauncher.isNewSyriBexRes(inputVersion)) {
            if (!SyriBexSupportHelper.getInstance().isSupportSkin(ThemeApp.getInstance())) {
                activity.finish();
                ToastUtils.showToast(ThemeApp.getInstance(), res.getString(CommonUtils2.getInstance().isPad()
                        ? R.string.model_no_support_resources : R.string.share_jump_exception_prompt));
            }
        }

        titleViewLayout = (TitleViewLayout) rootView2.findViewById(R.id.titleview_layout);
        // Created only once, so calling setupViews again does not register a second click
        // listener.
        if (loadLayout == null) {
            loadLayout = (RelativeLayout) rootView2.findViewById(R.id.load_layout);
            loadLayout.setOnClickListener(new LoadLayoutClickListener());
        }
        liveWallpaperTipsLayout = (LiveWallpaperTipsLayout) rootView2.findViewById(R.id.live_first_tips_view);
        initTitleView();

        bannerIndicator = (BannerIndicator) headerLayout.findViewById(R.id.new_indicator);
        viewPager = (EasyDragViewPager) headerLayout.findViewById(R.id.preview_viewpaper);
        if (viewPager != null) {
            if (fontIndex != 1 && resType == 1) {
                viewPager.setVisibility(View.INVISIBLE);
            }
            // The height is adjusted unless the resource is type 1 or 4, uses a non-default font
            // index, and already has new preview images.
            if ((resType != 1 && resType != 4) || fontIndex == 1
                    || themeItem.getNewPreviewImgs() == null) {
                PreviewSizeUtils.updatePreviewHeight(
                        viewPager, themeItem, true, PreviewSizeUtils.getScreenRatio(ThemeUtils.getFocusScreenId()), -1);
            }
            viewPager.setAdapter(imageAdapter);
            viewPager.addPagerListener();
            viewPager.setReportData(themeItem, false);
            viewPager.setIndicatorLayout(bannerIndicator);
            AccessibilityUtils.setViewNoAccessibility(viewPager);
        }
        basicInfoLayout = (ResPreviewBasicInfoLayout)headerLayout.findViewById(R.id.preview_basicinfo_layout);
        if (basicInfoLayout != null) {
            basicInfoLayout.setExchangeListener(new ExchangeClickListener(this));
            bottomLayout = (RelativeLayout) basicInfoLayout.findViewById(R.id.rl_price_layout);
            basicInfoLayout.initData(resId, resType, fromSetting, themeItem);
            basicInfoLayout.updateFontTypeIfNeed(themeItem, true);
            TextView mLimitTimeView = (TextView) rootView2.findViewById(R.id.limit_discounts_left_time);
            basicInfoLayout.setLimitTimeView(mLimitTimeView);
            payCpdLayout = basicInfoLayout.findViewById(R.id.res_cpd_exchange_layout);
        }
        refreshLayout = (NestedScrollRefreshLoadMoreLayout) rootView2.findViewById(R.id.refreshLayout);
        RefreshLayoutConfig.initConfig(refreshLayout);
        // Refresh and load more start disabled. The listener is registered now so that enabling
        // load more later needs no further wiring.
        refreshLayout.setRefreshEnabled(false);
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);
        if (bottomHelper == null) {
            ThemeClassicFooter footer = rootView2.findViewById(R.id.footer);
            bottomHelper = new LoadMoreFooterHelper(refreshLayout, footer);
        }
        saleCountdownLayout = (SaleCountdownLayout) rootView2.findViewById(R.id.sale_countdown_layout);
        saleCountdownLayout.setSaleCountdownEndCallback(this);

        // footerView is only looked up in this branch. Later calls keep the first footer and
        // controller.
        if (downloadViewHelper == null) {
            footerView = (FooterNewView) rootView2.findViewById(R.id.footer_view);
            footerView.initType(resType);
            if (ResListLauncher.isDoubleOnePromotion()) {
                footerView.setFootViewTipChangeListener(this);
            }
            downloadViewHelper = new ResFootBarController(footerView, saleCountdownLayout, this);
        }

        if (themeItem.getIsInnerRes()) {
            showDescriptionLayout(false);
        }
        discountTipLayout = rootView2.findViewById(R.id.preview_discount_tip_layout);
        // Coming from an H5 page (fromType 7), the float view shows a back icon only when no
        // festival task is active. From anywhere else it shows only when a festival task is
        // active.
        if (fromType == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon() && FestivalTaskManager.getInstance().getFestivalTaskVo() == null) {
                RelativeLayout layout = (RelativeLayout) rootView2.findViewById(R.id.res_preview_layout);
                floatViewHelper = new FloatViewHelper(context);
                floatViewHelper.showFloatView(layout, true);
                floatViewHelper.setFloatViewClickListener();
            }
        } else {
            if (FestivalTaskManager.getInstance().getFestivalTaskVo() != null) {
                RelativeLayout layout = (RelativeLayout) rootView2.findViewById(R.id.res_preview_layout);
                floatViewHelper = new FloatViewHelper(context);
                floatViewHelper.showFloatView(layout, false);
                floatViewHelper.setFloatViewClickListener();
            }
        }

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void showApplySelectDialog(boolean applyLock, boolean applySystem, boolean afterDownload) {
        try {
            // A dialog that is still showing is dismissed before a new one is built, so two
            // apply-select dialogs never stack. Exceptions are logged and swallowed, and then no
            // dialog appears.
            if (applySelectDialog != null && applySelectDialog.getDialog() != null && applySelectDialog.getDialog().isShowing()) {
                applySelectDialog.dismiss();
            }
            applySelectDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -7)
                    .setTitle(R.string.font_apply_select_dialog_title)
                    .setMessage(R.string.font_apply_select_dialog_message)
                    .setPositiveButton(R.string.font_apply_select_dialog_apply_album_btn_text, new ApplyAlbumClickListener(this))
                    .setNeutralButton(R.string.font_apply_select_dialog_apply_phone_btn_text_new,
                            new ApplyPhoneClickListener(this, applyLock, applySystem, afterDownload))
                    .setNegativeButton(R.string.cancel, new ApplySelectCancelListener(this))
                    .create();
            ThemeUtils.setDialogStyle(applySelectDialog.getDialog());
            applySelectDialog.show();
            // Exposure is recorded only after show() returns without throwing.
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9); //暴露
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
    }

    public void showDiscountView(boolean mShow) {
        if(discountTipLayout != null){
            if(mShow){
                discountTipLayout.setVisibility(View.VISIBLE);
            } else{
                discountTipLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    /**
     * For fromType 7 with no festival task, either a plain task toast is shown or, for info type
     * 2, a toast view is inflated from its stub.
     */
    public void showH5ToastAndSetResult() {
        HtmlRelateInfoVo htmlRelateInfo = HtmlRelateInfoHelper.getInstance().getHtmlRelateInfoVo();
        if (fromType == 7) {
            if (FestivalTaskManager.getInstance().getFestivalTaskVo() == null) {
                if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), HtmlRelateInfoHelper.getInstance().getTaskToast());
                } else if (htmlRelateInfo != null && htmlRelateInfo.getmHtmlInfoType() == 2) {
                    ViewStub viewstubLayout = (ViewStub)rootView2.findViewById(R.id.toastview_layout_stub);
                    // The stub can only be inflated once. toastView is checked first, so later
                    // calls neither inflate again nor show the view again.
                    if (toastView == null) {
                        if (viewstubLayout == null) {
                            ThemeLog.d(TAG, "ToastView's viewstub is null.");
                            return;
                        }
                        toastView = (ToastView) viewstubLayout.inflate();
                        toastView.showView();
                        toastView.setClickInfo(context, htmlRelateInfo, true);
                    }
                }
            }
        }

        // The result carries authorizePackageId under "ordernum" with result code 10000. Intent
        // preparation through IntentHelper happens only on API 26 and above.
        if (fromType == 7 && activity != null) {
            Intent local = activity.getIntent();
            if (local != null) {
                local.putExtra("result", true);
                local.putExtra("ordernum", authorizePackageId);
                if (Build.VERSION.SDK_INT >= 26) {
                    IntentHelper.prepareResultIntent(local);
                    IntentHelper.finishResultIntent(local);
                }
                activity.setResult(10000, local);
            }
        }
    }

    public void showSwitchNowRetainResNoticeDialog(SwitchNoticeCallback onConfirm){
        try {
            // Same dismiss-before-rebuild rule as the apply-select dialog.
            if (switchNoticeDialog != null && switchNoticeDialog.getDialog() != null && switchNoticeDialog.getDialog().isShowing()) {
                switchNoticeDialog.dismiss();
            }

            View view = View.inflate(context, R.layout.notify_switch_override_vip_retain_layout, null);
            TextView switchNoticeTip = view.findViewById(R.id.switch_notice_tip);
            switchNoticeTip.setTypeface(FontTypefaceHelper.getHanYiTypeface(55, 0,
                    true, true));
            switchNoticeTip.setText(ThemeUtils.getNoticeStr(resType, themeItem));
            switchNoticeDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                    .setTitle(R.string.change_vip_res)
                    .setPositiveButton(R.string.sure, new SwitchNoticeConfirmListener(this, onConfirm))
                    .setNegativeButton(R.string.cancel, new SwitchNoticeCancelListener(this))
                    .setVigourCustomView(view)
                    .create();
            switchNoticeDialog.show();
            // Button colours are set on the dialog after show().
            switchNoticeDialog.setPositiveButtonColor(context.getColor(R.color.btn_agree_color))
                    .setNegativeButtonColor(context.getColor(R.color.exchange_cancle_color));
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        } catch (Exception e){
            ThemeLog.e(TAG, "showSwitchNowRetainResNoticeDialog", e);
        }
    }

    /**
     * Loads the online detail for the current item. Any earlier task is cancelled and its
     * callbacks are detached first, so a late result from a previous request cannot overwrite this
     * one.
     */
    public void startLoadOnlineInfo(){
        if(detailTask != null){
            if(!detailTask.isCancelled()){
                detailTask.cancel(true);
            }
            detailTask.setCallbacks(null);
        }

        if (themeItem != null && (!TextUtils.isEmpty(resId) || !TextUtils.isEmpty(packageId))) {
            // A resId carrying the custom input skin flag does not count as an id here. The lookup
            // falls back to packageId, and if that is also empty, previewUrl keeps its old value.
            if (!TextUtils.isEmpty(resId) && !resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                previewUrl = actionCallback.getDetailsUri(themeItem, dataGatherInfo, resListInfo, isVipMember, true);
            } else if (!TextUtils.isEmpty(packageId)) {
                previewUrl = actionCallback.getDetailsUri(themeItem, dataGatherInfo, resListInfo, isVipMember, true);
            }
        }

        ThemeLog.d(TAG, "mPreviewUrl is " + previewUrl);
        // The preview image size URL is only built for resType 1, and for resType 4 when not on a
        // pad. In every other case previewImgUrl keeps its previous value, which is still passed
        // to the task below.
        if (themeItem != null && (resType == 1 || (resType == 4 && !CommonUtils2.getInstance().isPad()))) {
            previewImgUrl = actionCallback.getPreviewImgSizeUri(themeItem);
        }
        ThemeLog.d(TAG,"startLoadOnlineInfo, " + (resType == 105) + "   " + resType);
        // For resType 105 the detail comes from the resource platform interface, not from
        // GetResPreviewDetailTask. If the interface is null, nothing is requested and only an
        // error is logged.
        if (resType == 105) {
            OfficalDetailParam mOfficalParam = new OfficalDetailParam();
            mOfficalParam.isOnline = !NetworkUtilities.isNetworkDisConnect();
            mOfficalParam.resType = 105;
            mOfficalParam.resId = themeItem.getResId();
            mOfficalParam.pkgName = ThemeUtils.THEME_PACKAGE;
            mOfficalParam.versionName = ThemeUtils.getAppVersion();
            mOfficalParam.versionCode = ThemeUtils.getAppVersionCode();
            mOfficalParam.isEditResource = ThemeUtils.isEditThemeOnline(themeItem);
            try {
                ThemeLog.d(TAG, "getIxtaVoInterface0, mController is " + (ixtaVoInterface != null ? "not null" : "null"));
                if (ixtaVoInterface != null) {
                    ThemeLog.d(TAG, "callCommonMethod queryOfficialThemeDetail");
                    ixtaVoInterface.callCommonMethod("queryOfficialThemeDetail",
                            new Gson().toJson(mOfficalParam), new OfficialThemeDetailCallback(this));
                } else {
                    ThemeLog.e(TAG, "IIxtaVoInterface is null in startLoadOnlineInfo ");
                }
            } catch (RemoteException e) {
                ThemeLog.e(TAG, "startLoadOnlineInfo error" + e.getMessage());
            }
        } else {
            detailTask = new GetResPreviewDetailTask(themeItem, dataGatherInfo,resListInfo, hasPayed);
            detailTask.setCallbacks(this);
            BackgroundExecutor.getInstance().postTask(detailTask, new String[]{previewUrl, previewImgUrl});
        }

        // When the item can receive the CPD free offer, the pay CPD layout is hidden whichever
        // path loaded the detail.
        if (canReceiveCpdFree()) {
            if (payCpdLayout != null) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cache directory is created if it is missing, or emptied if it exists, so the engine
     * download always lands in an empty directory. A failure to create it is only logged, and the
     * download is still posted.
     */
    public void startLockEngineUpdate() {
        String mLockEnginePath = StorageManager.getInstance().getInternalVolumePath()
                + StorageManager.getInstance().getLockEngineDlCachePath();

        File file = new File(mLockEnginePath);
        if (!file.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(file)) {
                ThemeLog.d(TAG, "create dir failed." + file);
            }
        } else {
            ThemeUtils.deleteAllFiles(file);
        }
        downloadTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl,
                mLockEnginePath, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
        ThemeLog.i(TAG, "Engine Url: " + ThemeConstants.mConfigLockEngineUrl);
        BackgroundExecutor.getInstance().postTask(downloadTask, new String[]{""});
    }
}
