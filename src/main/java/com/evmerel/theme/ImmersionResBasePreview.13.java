package com.evmerel.theme;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.account.BusinessAbilityHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import com.evmerel.theme.DataGather.DataGatherHelper;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.DisassembleApplyHelper;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.PreviewHelper;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import app.task.FontSizeUtils;
import app.grid.ResponsiveHost;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentCallback;
import app.price.MathUtils;
import app.delete.EditDeleteCallback;

/**
 * Immersive preview screen for one resource. Every click is handled in onClick below, keyed on the
 * view id; themeItem is the resource being previewed.
 */
public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener,
        ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback,
        EditDeleteCallback, GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback,
        SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {

    /**
     * Static and shared across instances. It is cleared before each put, so it holds at most one
     * entry: the res id mapped to the collect state the last click asked for.
     */
    public static final HashMap collectStateMap = new HashMap<>();

    public final ImmersionPageChangeCallback2 busHelper;
    public final CollectManager collectHelper;

    public View bottomBarView;

    public TextView statusTextView;
    public MarqueeTextView tryButtonText;
    public MarqueeTextView shareText;

    public PreviewHelper previewHelper = null;
    public Bundle extraBundle = null;
    public boolean applying = false;
    public ThemeItem themeItem;
    public String packageId = "";
    public String resId = "";
    public int resType = 1;
    public String eventTag = "";

    public DataGatherInfo dataGatherInfo = new DataGatherInfo();
    public ResListInfo resListInfo = new ResListInfo();
    public boolean isVipUser = false;
    public boolean isBuyClicked;
    public int downloadState = 0;
    public final AtomicBoolean isTryUsing;
    public boolean hasPayed;
    public boolean isPaused;
    public int applyMode;
    public ResApplyManager resApplyManager;
    public boolean fromNoti = false;
    public boolean fromSetting = false; // 是否来自设置中的个性化
    public int sourceType = -1;
    public int currentFrom = 0;
    public TextView titleView;

    public ViewGroup container = null;

    public ThemeDialogManager dialogHelper = null; // 弹框处理帮助类

    public ResourceDetailsPopUpWindow detailsPopUpWindow;
    public com.torviria.widget.sheet.v sheetDialog;//资源详情sheet


    public final ArrayList<String> labelList = new ArrayList<>();

    public TrialFunctionView trialFunctionView;

    public ImageView advertisingIcon;

    public TrendInfoVo trendInfo;//作者动态

    public int selectedIndex = -1;

    public CallbackClickableSpan splashHelper;

    public io.reactivex.disposables.b_2 disposable;

    public int commentNum; // 评论总数
    public boolean hasCommentNum;// 是否获取到评论总数字段
    public ArrayList dataList;

    public TextView advertisingInstall;

    @Override
    public void onClick(View v) {
        // A click is ignored when no item is loaded, the view is null, or the same id was clicked
        // again too quickly.
        if (themeItem == null || v == null || FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.share_ll) {
            // applyMode is set to 101 on both share paths that show a dialog instead of sharing.
            // The collect and details paths use 102, and update uses 104.
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(splashHelper);
                applyMode = 101;
            } else if (!SharedPrefUtils.getOnlineSwitchState() && dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 101;
            } else {
                initShareView();
            }
        } else if (v.getId() == R.id.avatar_ll) {
            if (!checkNetworkConnected()) return;

            if (BusinessAbilityHelper.isLogin()) {
                VivoDataReporter.getInstance().reportPreviewAuthorClick(resType, themeItem.getResId(),
                        themeItem.getAuthor(), themeItem.getName(), themeItem);
                VivoDataReporter.getInstance().reportPreviewAuthorClick(selectedIndex, themeItem);
                // All listed categories share one path. Category 2 checks the network against
                // resType and always opens the author page, and category 9 checks it against type
                // 9. Any other category does nothing.
                switch (themeItem.getCategory()) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 12:
                case 14:
                case 16:
                case 17:
                case 18:
                case 20: {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    String name = themeItem.getAuthor();
                    ThemeLog.d("ImmersionResBasePreview", "jump to " + name + " resType--" + resType);
                    // The log above prints the raw author. The default name only replaces it for
                    // the page title.
                    if (TextUtils.isEmpty(name)) {
                        name = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                    }

                    // An empty author id or the id "0" cannot open an author page. Instead a list
                    // screen titled with the author name is opened (listType 2, subListType 14),
                    // with a back button and the preview's res id.
                    if (TextUtils.isEmpty(themeItem.getAuthorId()) || TextUtils.equals(themeItem.getAuthorId(), "0")) {
                        ResListInfo resListInfo = new ResListInfo();
                        resListInfo.resType = resType;
                        resListInfo.title = name;
                        resListInfo.listType = 2;
                        resListInfo.subListType = 14;
                        resListInfo.cfrom = dataGatherInfo.cfrom;
                        resListInfo.showBack = true;
                        resListInfo.fromPreviewResId = themeItem.getResId();
                        ResListHelper.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
                    } else {
                        ResListHelper.gotoAuthorPage(getActivity(), themeItem, name);
                    }
                    DataGatherHelper.reportAuthorClick(themeItem);
                    break;
                }
                case 2: {
                    if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(resType))) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    if (themeItem != null) {
                        String authorName = themeItem.getAuthor();
                        if (TextUtils.isEmpty(authorName)) {
                            authorName = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                        }
                        ResListHelper.gotoAuthorPage(getContext(), themeItem, authorName);
                        DataGatherHelper.reportAuthorClick(themeItem);
                    }
                    break;
                }
                case 9: {
                    if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(9))) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    String name = themeItem.getAuthor();
                    ThemeLog.d("ImmersionResBasePreview", "jump to " + name + " resType--" + resType);
                    if (TextUtils.isEmpty(name)) {
                        name = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                    }

                    if (TextUtils.isEmpty(themeItem.getAuthorId()) || TextUtils.equals(themeItem.getAuthorId(), "0")) {
                        ResListInfo resListInfo = new ResListInfo();
                        resListInfo.resType = resType;
                        resListInfo.title = name;
                        resListInfo.listType = 2;
                        resListInfo.subListType = 14;
                        resListInfo.cfrom = dataGatherInfo.cfrom;
                        resListInfo.showBack = true;
                        resListInfo.fromPreviewResId = themeItem.getResId();
                        ResListHelper.startLabelOrAuthorResListActivity(getActivity(), resListInfo);
                    } else {
                        ResListHelper.gotoAuthorPage(getActivity(), themeItem, name);
                    }
                    DataGatherHelper.reportAuthorClick(themeItem);
                    break;
                }
                default:
                    break;
                }
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (v.getId() == R.id.collect_ll) {
            if (!SharedPrefUtils.getOnlineSwitchState() && dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 102;
            } else if (!checkNetworkConnected()) {
                return;
            } else if (BusinessAbilityHelper.isLogin()) {
                if (collectHelper != null && themeItem != null) {
                    collectHelper.setCollectionSuccessDialogDate(getContext(), themeItem);
                }
                // reportCollect gets the toggled state, while both reports below get the state
                // before the click. The map stores the new state: a click on an uncollected item
                // (collectState 0) puts true.
                collectHelper.reportCollect(themeItem.getResId(), themeItem.getCategory(), !themeItem.getCollectState(), -1);
                int collectState = themeItem.getCollectState() ? 1 : 0;
                collectStateMap.clear();
                collectStateMap.put(themeItem.getResId(), collectState == 0);
                VivoDataReporter.getInstance().reportImmersionResPreviewFavoriteExpose(themeItem, collectState, sourceType);
                VivoDataReporter.getInstance().reportResPreviewCollectButtonClick(themeItem, collectState);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (v.getId() == R.id.tv_preview_and) {
            enterPreviewMode();
            showExitPreviewPopWindow();
        } else if (v.getId() == R.id.try_out_ll) {
            // The age-friendly confirm dialog only appears when the item is neither in trial nor
            // downloading. It reports back to this fragment as a ContinueCallback with request
            // code 30.
            if (isAdaptDialogNeedShow() && themeItem != null  //适老化弹窗
                    && !themeItem.getIsTryUsing() && !themeItem.getFlagDownloading()) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                        R.string.continue_use, ImmersionResBasePreview.this, 30, true);
            } else {
                VivoDataReporter.getInstance().reportPreviewTryBtnClick(resType, resId,
                        dataGatherInfo == null ? "" : dataGatherInfo.keyword, themeItem, 1, tryButtonText == null ? "" : tryButtonText.getText().toString());
                VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 1);
                if (themeItem != null) {
                    // Download type "1" marks this try path. The update path uses "4".
                    themeItem.setDownLoadType("1");
                    VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem,sourceType);
                }
                // Ending a free trial that is in progress: the previously applied resource is
                // found and restored instead of this one.
                if (themeItem != null && themeItem.getFlagDownload() && themeItem.getIsTryUsing()) {//免费试用应用试用
                    // An existing manager is reused but switched into end-of-trial mode.
                    if (resApplyManager == null) {
                        resApplyManager = new ResApplyManager(getActivity(), true);
                    }else{
                        resApplyManager.setEndTryUse(true);
                    }
                    resApplyManager.setRestoreResType(resType);
                    // restoreResType defaults to resType. Type 18 takes it from split item 111 and
                    // type 20 from item 118, when those items exist.
                    Map<Integer, DisassembleApplyItem> itemMap = DisassembleApplyManager.getDisassembleApplyItemMap(true);
                    int restoreResType = resType;
                    if (resType == 18 && itemMap != null) {
                        DisassembleApplyItem item = itemMap.get(111);
                        if (item != null) {
                            restoreResType = item.restoreResType;
                        }
                    }
                    if (resType == 20 && itemMap != null) {//单独逻辑
                        DisassembleApplyItem item = itemMap.get(118);
                        if (item != null) {
                            restoreResType = item.restoreResType;
                        }
                    }

                    String preApplyId = "";
                    // For types 1, 18 and 20, a recorded pre-apply id under type 10 wins and
                    // forces restoreResType to 10. Otherwise the id is looked up under
                    // restoreResType. Other types keep an empty id here.
                    if (resType == 1 || resType == 18 || resType == 20) {
                        preApplyId = TryUseUtils.getPreApplyId(getContext(), 10, packageId);
                        if (!TextUtils.isEmpty(preApplyId)) {
                            restoreResType = 10;
                        } else {
                            preApplyId = TryUseUtils.getPreApplyId(getContext(), restoreResType, packageId);
                        }
                    }

                    ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);

                    // For type 7, a true result from the end-of-trial check means nothing is
                    // restored. Only the notification is cancelled, if a trial is running, and
                    // night mode is kept.
                    if (resType == 7 && ApplyThemeHelper.tryUseEndClock(getContext(), resType, packageId, false)) {
                        if (isTryUsing.get()) {
                            BusinessAbilityHelper.canelNotification(7);
                        }
                        ThemeUtils.setKeepNightMode(true);
                    } else {
                        // This local themeItem shadows the field: it is the item to restore, while
                        // this.themeItem stays the previewed one. If it is missing, a second
                        // lookup by resType runs, except for type 20 restoring type 105.
                        ThemeItem themeItem = ThemeUtils.getThemeItem(getContext(), preApplyId, restoreResType);
                        if (themeItem == null && !(resType == 20 && restoreResType == 105)) {
                            preApplyId = TryUseUtils.getPreApplyId(getContext(), resType, packageId);
                            themeItem = ThemeUtils.getThemeItem(getContext(), preApplyId, resType);
                        }

                        Map<Integer, DisassembleApplyItem> restoreDisassembleItemMap = null;
                        // A split restore map is built only when this type supports split restore,
                        // or when the item to restore has category 10.
                        if (itemMap != null && (DisassembleApplyHelper.isSupportDisassembleRestoreRes(resType)||//判断当前试用的是否支持拆分资源
                                (themeItem != null && themeItem.getCategory()==10))) {//支持恢复拆分的资源，上次试用为创意主题，需要去恢复
                            restoreDisassembleItemMap = DisassembleApplyHelper.getDisassembleApplyItemRestoreItems(itemMap, 115, themeItem,resType);
                            if (themeItem != null && themeItem.getCategory() <=0 && TextUtils.isEmpty(themeItem.getPackageId())){
                                ThemeLog.d("ImmersionResBasePreview"," themeItem category <= 0, packId is null");
                            }
                        }
                        if (resType == 18 && ApplyThemeUtils.isDiyTheme() && themeItem != null && themeItem.getCategory() == 10) {
                            themeItem.setUsingIconsAfterUsingDiy(true);//（创意主题之间的切换，默认使用创意主题中图标）
                        }

                        boolean isNeedRestoreDefaultTheme = ThemeUtils.hasBackupOfficial();

                        // && binds tighter than ||. This branch runs when there is no split map,
                        // or when no official backup exists and an item was found. Otherwise the
                        // official files are restored together with the split map.
                        if (!isNeedRestoreDefaultTheme && themeItem != null || restoreDisassembleItemMap == null) {
                            if (themeItem != null) { // 其他资源恢复
                                ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
                                // Fonts (type 4) are restored from the previewed item to the found
                                // item rather than applied.
                                if (4 == resType) {
                                    result = resApplyManager.startRestoreFont(this.themeItem, themeItem);
                                } else {
                                    boolean isSkipRestBase = false;
                                    // When restoring a type-10 item that has a trial DIY item, the
                                    // backed-up desktop wallpaper file is deleted and the base
                                    // restore is skipped. A failure while deleting is only logged.
                                    if (restoreResType == 10) {
                                        if (BusinessAbilityHelper.hasTryDiyItem(themeItem)) {
                                            try {
                                                File f = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                                                if (f.exists()) {
                                                    ApplyThemeUtils.chmodFile(f);
                                                    ApplyThemeUtils.rmFile(f);
                                                }
                                            } catch (Exception e) {
                                                ThemeLog.e("ImmersionResBasePreview", "error:" + e);
                                            }
                                            isSkipRestBase = true;
                                        }
                                    }
                                    // For types 1, 18 and 20 with no split map, or with the base
                                    // restore skipped, the official theme is restored and the
                                    // method returns. The result handling below is then not
                                    // reached, so the notification is not cancelled here.
                                    boolean isTrialOfficialTheme =
                                            (1 == resType ||
                                                    18 == resType || 20 == resType);
                                    if (isTrialOfficialTheme && (restoreDisassembleItemMap == null || isSkipRestBase)) { // 恢复默认主题
                                        if (isTrialOfficialTheme) {
                                            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                                        }
                                        ThemeLog.i("ImmersionResBasePreview", "ready to restore official files");
                                        resApplyManager.restoreOfficial(getActivity());
                                        cq.e_2.b().f(new ResTryuseEventMessage(packageId, resType));
                                        return;
                                    }
                                    // The split map may be null at this point and is attached as
                                    // it is.
                                    themeItem.setDisassembleApplyItems(restoreDisassembleItemMap);
                                    result = resApplyManager.startApply(themeItem,0);
                                }
                                // The notification cancel, the trial event and the night mode flag
                                // only follow a SUCCESS result. The status bar is reset whatever
                                // the result.
                                if (ResApplyManager.Result.SUCCESS == result) {
                                    if (isTryUsing.get()) {
                                        // The category comes from the previewed item, not the
                                        // restored one.
                                        BusinessAbilityHelper.canelNotification(this.themeItem.getCategory());
                                    }
                                    cq.e_2.b().f(new ResTryuseEventMessage(packageId, resType));
                                    ThemeUtils.setKeepNightMode(true);
                                }
                                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                            } else {
                                // No item to restore: type 1 restores the default official theme.
                                // Type 18 applies only the icons of the default official item. Any
                                // other type just closes the activity.
                                if (1 == resType) {
                                    ThemeLog.i("ImmersionResBasePreview", "ready to restore default official files");
                                    resApplyManager.restoreDefaultOfficial(getActivity()); //恢复默认主题使用
                                    cq.e_2.b().f(new ResTryuseEventMessage(packageId, resType));
                                } else if (resType == 18) { // 恢复默认图标
                                    ThemeLog.i("ImmersionResBasePreview", "ready to restore default official icons");
                                    ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
                                    // The official theme is the fallback when no default trial
                                    // item is recorded.
                                    ThemeItem diyDefaultTheme = TryUseUtils.getDefaultOfficialItem();
                                    if (diyDefaultTheme == null) {
                                        diyDefaultTheme = ThemeUtils.getOfficialTheme();
                                    }
                                    themeItem = DisassembleApplyHelper.getIconsDisassembleApplyRestoreDeafult(diyDefaultTheme, itemMap);
                                    if (themeItem != null) {
                                        result = resApplyManager.startApply(themeItem,0);
                                        if (ResApplyManager.Result.SUCCESS == result) {
                                            if (isTryUsing.get()) {
                                                BusinessAbilityHelper.canelNotification(this.themeItem.getCategory());
                                            }
                                            cq.e_2.b().f(new ResTryuseEventMessage(packageId, resType));
                                            ThemeUtils.setKeepNightMode(true);
                                        }
                                        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                                    } else {
                                        // Without an icon restore item nothing is applied and
                                        // nothing is posted.
                                        ThemeLog.e("ImmersionResBasePreview", "getOfficialTheme is null");
                                    }
                                } else {
                                    getActivity().finish();
                                }
                            }
                        } else {
                            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                            ThemeLog.i("ImmersionResBasePreview", "ready to restore official files");
                            resApplyManager.restoreOfficial(ThemeApp.getInstance(), restoreDisassembleItemMap);
                            cq.e_2.b().f(new ResTryuseEventMessage(packageId, resType));
                        }
                    }
                } else {
                    // Not in a trial: a logged-in user goes on to the bottom button action.
                    // Otherwise isBuyClicked is reset and the login page is opened.
                    if (BusinessAbilityHelper.isLogin()) {
                        onBottomButtonClick();
                    } else {
                        isBuyClicked = false;
                        BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                    }
                }
            }
        } else if (v.getId() == R.id.update_ll) {
            // Login is required before downloading only when the price is above zero.
            if (themeItem != null && MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                return;
            }
            // The download type "4" and the report below still run when the online dialog is shown
            // instead of a download.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 104;
            } else {
                onDownloadButtonClick();
            }
            if (themeItem != null) {
                themeItem.setDownLoadType("4");
                VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, sourceType);
            }
        } else if (v.getId() == R.id.ll_vip_see) {
            // VIP users get no action from this button.
            if (isVipUser) {
                ThemeLog.d("ImmersionResBasePreview", "ll_vip_see onClick isVipUser");
                return;
            }
            if (!checkNetworkConnected()) return;

            if (BusinessAbilityHelper.isLogin()) {
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("5", resType,
                        downloadState, resId, true, themeItem, resListInfo.listId, resListInfo);
                ResListHelper.gotoMembershipInterestsPage(getActivity(), 16,
                        1, themeItem);
            } else {
                BusinessAbilityHelper.toVivoAccount((Activity) getContext());
            }
        } else if (v.getId() == R.id.tv_details_button) {
            // The details sheet needs the online switch on, a connection and an item.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                applyMode = 102;
            } else if (checkNetworkConnected() && themeItem != null) {
                updateSystemUiVisibility();
                VivoDataReporter.getInstance().reportResPreviewFooterButClick("8", resType,
                        downloadState, resId, true, themeItem, resListInfo.listId, resListInfo);
                dismissDetailsPopUpWindow();


                // The fetched comment total replaces the item's count only when it was present and
                // above zero.
                if (hasCommentNum && commentNum > 0) {
                    themeItem.setCommentNum(commentNum);
                }
                detailsPopUpWindow = new ResourceDetailsPopUpWindow(getActivity(), themeItem, buildPriceText(formatPriceParts(themeItem.getPrice())),trendInfo);
                detailsPopUpWindow.setLabels(labelList,dataList);
                detailsPopUpWindow.setResType(resType);
                detailsPopUpWindow.setGatherInfo(dataGatherInfo);
                detailsPopUpWindow.setResourceDetailsShouHide(this);
                detailsPopUpWindow.setFromSetting(fromSetting);
                detailsPopUpWindow.setFromSystemLocal(ThemeUtils.isFromSystemLocal(resListInfo));
                detailsPopUpWindow.initView();
                detailsPopUpWindow.setData(themeItem);
                detailsPopUpWindow.setButtonClickNotificationEvent(ImmersionResBasePreview.this);
                // Any earlier sheet is dismissed and dropped, so only one details sheet exists at
                // a time.
                if (sheetDialog != null) {
                    if (sheetDialog.isShowing()){
                        sheetDialog.dismiss();
                    }
                    sheetDialog = null;
                }
                // The popup above is built even when the fragment has no activity, but it is shown
                // only when one is attached.
                if (getActivity() != null) {
                    sheetDialog = new com.torviria.widget.sheet.v(getActivity());
                    sheetDialog.setTitle(ThemeApp.getInstance().getResources().getString(R.string.resource_details));
                    if (sheetDialog.getTitleDividerView() != null){
                        sheetDialog.getTitleDividerView().setVisibility(View.GONE);
                    }
                    sheetDialog.setCancelable(true);
                    sheetDialog.setEdgeToEdgeEnabled(true);
                    sheetDialog.setBlurEnable(false);
                    sheetDialog.setContentView(detailsPopUpWindow);
                    sheetDialog.build();
                    FontSizeUtils.resetFontsizeIfneeded(getContext(),sheetDialog.getTitleTextView(),5);
                    sheetDialog.setOnShowListener(new ImmersionDialogShowListener(this));
                    sheetDialog.setOnDismissListener(new DetailsSheetDismissListener(this));
                    sheetDialog.show();
                }
            }
        }
    }

}
