package com.evmerel.theme.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.BusinessAbilityHelper;
import app.download2.CommonResDeleteMgr;
import app.eventbus.EventBusHelper;
import app.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import app.price.MathUtils;
import app.resources.ResourceProvider;
import app.delete.EditDeleteCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DownloadDataReporter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.eventbus.AccountChangedEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ConnectivityMonitor;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.ResDialogManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.floatview.FloatViewHelper;
import com.torviria.widget.recyclerview.VRecyclerView;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CuteThemePreviewFragment extends Fragment implements NetworkChangeListener2,
        DialogButtonListener, SpanClickListener, EditDeleteCallback, MessageHandler2,
        IncidentCallback, View.OnClickListener, gb.GoldCallback {

    public Context context = null;

    public FragmentActivity activity = null;
    public TextView emptyHintText = null;
    public EasyDragViewPager viewPager = null; // 上方预览图viewpager
    public ResPreviewBasicInfoLayout basicInfoLayout = null; //主题介绍上边Layout
    public ResPreviewDescriptionLayout descriptionLayout = null; //主题介绍布局
    public ResPreviewAuthorLayout authorLayout = null; //作者布局
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public FooterNewView footerView = null;
    public VRecyclerView recyclerView = null;
    public ResRecyclerViewAdapter previewAdapter = null;
    public boolean isFromOutEntrance = false;
    public CuteResPreviewImageAdapter pagerAdapter = null;
    public Bundle argBundle = null;
    // for themeItem
    public int resType = 1;
    public int downloadType = 1;
    public String resId = "";
    public String downloadRight = "";
    public ThemeItem themeItem = null;
    public int position = -1;  // 当前点击内容在网格的列表位置
    public int exposeFrom = 0;
    public int jumpSource = -1;
    public DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();

    public boolean isResumed = false;

    public ResDialogManager mDialogHelper = null;
    public ConnectivityMonitor downloadReceiverManager = null;
    public FooterStateController downloadStateHelper = null;
    public ResApplyManager applyManager = null;
    public AccountService accountService = null;
    public PreviewFinishHelper dialogHelper = null;
    public VcardService vcardService = null;
    public FloatViewHelper floatViewHelper = null;

    public FoldStateTracker screenConfigHelper;
    public boolean isOfficialTheme;
    public long exposeStartTime;
    public boolean downloadByOfficial = false;
    public MaterialYouUtils commonHelper;
    public boolean hasDetailData = false;
    public boolean isFront;
    public boolean isDownloadCancelled = false;
    public boolean hasPayed = false;
    public boolean isVipExpired = false;
    public CallbackClickableSpan splashHelper = null;
    public WeakReferenceHandler mHandler;
    public int pendingDialogType = -1; // 待显示避免重叠
    public int dialogType = -1;

    public View rootView;

    public int lastOrientation;

    public ResourceProvider downloadManagerHolder;
    public UpLoader upLoader;

    /**
     * Resolves the related item with category 2 for the current theme and returns the first match,
     * or null when there is none. themeItem must be non-null. Inner resources are read from local
     * storage, and the other resources use themeItem as it is.
     */
    public final ThemeItem getRelatedCategoryItem() {
        ThemeItem lockItem = null;
        ThemeItem item = null;
        if (themeItem.getIsInnerRes()) {
            NovolandService commonService = ARouter.getInstance().navigation(NovolandService.class);
            if (commonService != null) {
                lockItem = commonService.getResInfoByResId(context,themeItem.getResId());
            }
            if (lockItem != null) {
                // The file path is joined directly with the file name, so it must already end with
                // a separator. If parsing fails, item stays null and the method returns null.
                ResItem desItem = DefaultThemeXmlParser.parse(lockItem.getFilePath()
                        + "description.xml");
                if (desItem != null) {
                    desItem.setFilePath(lockItem.getFilePath());
                    item = ThemeResUtils.resItemToThemeItem(desItem);
                } else {
                    ThemeLog.e("CuteThemePreviewFragment", "getResInfoByResId resItem null!");
                }
            }
        } else {
            item = themeItem;
        }
        if (item != null) {
            List<ThemeItem> relatedItemList = item.getRelatedResItems();
            if (relatedItemList != null && !relatedItemList.isEmpty()) {
                for (ThemeItem relateItem : relatedItemList) {
                    if (relateItem.getCategory() == 2) {
                        if(lockItem!=null){//以本地为准
                            relateItem.setDefault(lockItem.isDefault());
                        }
                        return relateItem;
                    }
                }
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChangeEvent(AccountChangedEventMessage accountMsg) {
        if (null != accountService) {
            accountService.getAccountInfo("openid");
        }
        startLoadOnlineInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields are filled only when empty, so a value set earlier is kept.
        if (activity == null) {
            activity = getActivity();
        }

        if (this.context == null) {
            this.context = getContext();
        }
        // A new dialog manager is created on every attach, and its callback is reset in onDetach
        // and onDestroy.
        mDialogHelper = new ResDialogManager(getContext(), new CuteThemePreviewDialogResultListener(this));
        splashHelper = new CallbackClickableSpan(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_ll) {
            //联网提示条判断
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                mDialogHelper.showOnlineContentDialog();
                pendingDialogType = 104;
                return;
            }
            if (!NetworkUtilities.isNetworkDisConnect()) { // 有网络
                if (themeItem != null) {
                    if (dataGatherInfo != null) {
                        VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(themeItem, position, dataGatherInfo);
                    }
                    // A paused download is resumed first, even when an update is available. The
                    // update branch is checked only after that.
                    if (themeItem.getDownloadState() == 1 && themeItem.getFlagDownloading()) { // 继续下载
                        startDownload(true);
                    } else if (themeItem.getHasUpdate()) { // 更新
                        if (!themeItem.getFlagDownloading()) { // 没开始下载的资源
                            startDownloadRes(downloadRight, true); // 开始新下载
                        } else {
                            startPauseDownloadRes(); // 暂停下载
                        }
                    }
                }
            } else {
                // In lite mode, tapping while offline gives no feedback.
                if (!CommonUtils2.getInstance().isLite()) {
                    if (!SharedPrefUtils.getOnlineSwitchState()) {
                        mDialogHelper.showOnlineContentDialog();
                    } else {
                        ToastUtils.showToast(getActivity(), getString(R.string.make_font_network_not_toast));
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isChange = false;
        // 平板
        if (CommonUtils2.getInstance().isPad()) {
            if (viewPager != null && pagerAdapter != null) {
                // The local images are reset before the adapter is set again, so the rebind starts
                // from the reset state.
                pagerAdapter.resetLocalImg();
                viewPager.setAdapter(pagerAdapter);
                PreviewRatioUtils.updatePreviewHeight(viewPager, themeItem, true,
                        PreviewRatioUtils.getScreenRatio(ThemeUtils.getFocusScreenId(ThemeApp.getInstance())),
                        -1);
            }
            if (newConfig.orientation != lastOrientation) {
                lastOrientation = newConfig.orientation;
                isChange = true;
            }
            if (isChange && recyclerView == null) {
                return;
            }
        }

        if (CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isInnerScreen()) {
                // lastOrientation is updated only when the list exists, so without a list the same
                // orientation change is detected again on the next call.
                if (newConfig.orientation != lastOrientation) {
                    //横竖屏
                    if(pagerAdapter!=null){
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (recyclerView == null) {
                        return;
                    }
                    lastOrientation = newConfig.orientation;
                }
            }
            // 不管是内屏还是外屏都需要处理
            if (screenConfigHelper != null && screenConfigHelper.isConfigureChanged(context)) {
                if(pagerAdapter!=null){
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOfficialTheme = DeviceTypeUtils.isOverseas();
        SmartWindowUtils.queryFreeFormAppInfoList(); // 查询支持小窗显示app列表
        // The handler lives from onCreate until onDestroy, where it is released and set to null.
        mHandler = new WeakReferenceHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cute_theme_preview, container, false);
        // Only the footer is looked up here, and the other view fields stay null until assigned.
        footerView = rootView.findViewById(R.id.footer_view);
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != upLoader) {
            upLoader.destroy();
        }
        ThemeLog.v("CuteThemePreviewFragment", "onDestroy start.");
        // Unregistering comes before the handler is released and nulled below. After this point no
        // event handler can reach a null mHandler.
        EventBusHelper.getInstance().unregister(this);
        // The duration is reported only while the fragment is still user-visible. For example, an
        // expose start of 10000 ms and a current time of 25000 ms report 15000 ms.
        if (getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewDurationExpose(resType, resId, exposeFrom, System.currentTimeMillis() - exposeStartTime,themeItem);
        }
        if (null != mHandler) {
            // A null token removes every pending message and runnable before the handler is
            // released.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.release();
            mHandler = null;
        }
        if (downloadReceiverManager != null) {
            downloadReceiverManager.unRegisterReceiver(getContext());
            downloadReceiverManager = null;
        }

        if (downloadStateHelper != null) {
            downloadStateHelper.resetCallback();
        }

        if (applyManager != null) {
            applyManager.releaseRes();
        }

        // The delete manager is cast to CommonResDeleteMgr, so any other type would throw here.
        if(downloadManagerHolder != null && downloadManagerHolder.getResFuncMgr() != null){
            ((CommonResDeleteMgr)downloadManagerHolder.getResFuncMgr()).destroy();
        }

        if (mDialogHelper != null) {
            mDialogHelper.resetCallback();
        }

        // The key is this instance's hashCode.
        BusinessAbilityHelper.releaseCallback(hashCode());
        if (basicInfoLayout != null) {
            basicInfoLayout.setCallbacks(null);
            basicInfoLayout.releaseRes();
        }

        if (descriptionLayout != null) {
            descriptionLayout.release();
        }

        if (dialogHelper != null) {
            dialogHelper.unRegisterReceiver();
        }

        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
        if (null != authorLayout) {
            authorLayout.setOnAuthorClickListener(null);
        }

        if (null != floatViewHelper) {
            floatViewHelper.resetCallback();
        }

        if (null != previewAdapter) {
            previewAdapter.setOnClickCallback(null);
            previewAdapter.releaseRes();
        }

        if (null != recyclerView) {
            recyclerView.removeAllViewsInLayout();
        }

        if (null != refreshLayout) {
            refreshLayout.setOnLoadMoreListener(null);
        }
        if (jumpSource == 7) {
            HtmlRelateInfoHelper.getInstance().relaseRes();
        }

        // onDestroy runs before onDetach, which is where context is set to null, so context is
        // still set at this point.
        ThemeUtils.fixInputMethodManagerLeak(context);
        if (pagerAdapter != null) {
            pagerAdapter.releaseRes();
            pagerAdapter = null;
        }
        if (splashHelper != null) {
            splashHelper.resetCallback();
        }
        if(VipDialogUtils.getInstance()!=null){
            VipDialogUtils.getInstance().clearDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super.onDestroyView, while getView() still returns the
        // view.
        View decor = getView();
        if (decor != null) {
            decor.getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
        }
        super.onDestroyView();
    }

    /**
     * Clears the activity and context references so the fragment holds neither after detach. The
     * dialog callback is reset here as well as in onDestroy.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mDialogHelper != null) {
            mDialogHelper.resetCallback();
        }
        if (activity != null) {
            activity = null;
        }
        if (context != null) {
            context = null;
        }
    }

    /**
     * 资源改变事件。
     *
     * @param msg 事件信息对象。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        if (msg == null) {
            ThemeLog.d("CuteThemePreviewFragment", "onHandleResChangedEvent, msg is null");
            return;
        } else {
            ThemeLog.d("CuteThemePreviewFragment", "onHandleResChangedEvent msg = " + msg);
        }
        if (msg.getChangedType() == 2) {
            if (themeItem != null && themeItem.equals(msg.getItem())) {
                // Clearing the flag lets later progress events for this item through the check
                // below.
                isDownloadCancelled = false;
                int type;
                // Report type: a price above zero gives 2 when the user has paid and VIP free use
                // is set, and 4 otherwise. A zero price gives 3, and any other price gives 1.
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    if (hasPayed && themeItem.isVipFreeUse()) { // 会员免费
                        type = 2;
                    } else {
                        type = 4;
                    }
                } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                    type = 3;
                } else {
                    type = 1;
                }
                DownloadDataReporter.reportDownloadRes(themeItem.getResId(), type);
            }
        }
        // Progress events are dropped unless the message's progress is strictly higher than the
        // item's current progress, and are always dropped after a cancel. For example, with
        // current progress 40, a message with 40 is ignored and one with 41 goes on. This check
        // reads themeItem and msg.getItem() without null checks.
        if (msg.getChangedType() == 3) {
            if (!(msg.getItem().getDownloadingProgress()
                    > themeItem.getDownloadingProgress())
                    || isDownloadCancelled) {
                return;
            }
        }

        // Nothing in this block runs unless adjustItemWithResChangedEvent returns true.
        if (ResChangedEventMessage.adjustItemWithResChangedEvent(themeItem, msg)) {
            if (msg.getChangedType() == 8) {
                handleResDownloaded(themeItem.getFlagDownload(), msg.getDownState(), msg.isCancelDownload());
                // The inner id is copied from the message only while this category 2 item has none
                // yet (zero or below).
                if (themeItem.getFlagDownload() && 2 == themeItem.getCategory() && themeItem.getInnerId() <= 0) {
                    themeItem.setInnerId(msg.getItem().getInnerId());
                }
                // A finished update returns here, so the front handling, message 101 and the
                // author list sync below are all skipped.
                if (themeItem.getHasUpdate() && themeItem.getFlagDownload()) {
                    return;
                }
                if (isFront && themeItem.getFlagDownload()) {
                    boolean updateDownloadResId = TextUtils.equals(themeItem.getResId(),
                            SharedPrefUtils.getStringSPValue(themeItem.getResId(), ""));
                    ThemeLog.d("CuteThemePreviewFragment",
                            "Downloaded mThemeItem.getDesktopLayout(): " + themeItem.getDesktopLayout() + " UpdateDownloadResId：" + SharedPrefUtils.getStringSPValue(themeItem.getResId(), ""));
                    if (TextUtils.equals(themeItem.getResId(), Downloads.sLastDownloadTryResId)) { // 试用
                        updateVipStatus();
                        // VIP free use may come from the item or from the "vipFreeUse" argument.
                        // Either way, the item is upgraded only when the user has paid.
                        if (themeItem.isVipFreeUse() || (argBundle!=null && argBundle.getBoolean("vipFreeUse"))) {
                            if (hasPayed) {
                                themeItem.setVipFreeUse(true);
                                themeItem.setIntendedForVipUse(true);
                            }
                        }
                        if (isVipRetainRequired()) {
                            initBtnState();
                            showSwitchNowRetainResNoticeDialog(new CuteThemePreviewListener(this, 0));
                        } else {
                            mHandler.sendEmptyMessage(103);
                        }
                        return;
                    } else if (TextUtils.equals(themeItem.getResId(), Downloads.sLastDownloadTryResId)
                            && TextUtils.isEmpty(themeItem.getDesktopLayout()) && updateDownloadResId) {
                        if(ThemeUtils.is56DialogNeedShow(resType, themeItem)){
                            VivoDataReporter.getInstance().report56DialogExpose(1,ThemeUtils.is56Layout()?1:0);
                            int msgIdRes = ThemeUtils.is56Layout()?R.string.apply_theme_mismatch_56_desktop_56:R.string.theme_mismatch_56_desktop_non_56;
                            int activeBtnRes = ThemeUtils.is56Layout()?R.string.change_layout:R.string.use_continue;
                            int proBtnRes = ThemeUtils.is56Layout()?R.string.dialog_goit_btn:R.string.cancel;
                            DialogUtils.show56informationDialog(getContext(), msgIdRes,activeBtnRes ,proBtnRes,this,2,true,1);
                            return;
                        }
                    } else if (TextUtils.equals(themeItem.getResId(), Downloads.sLastDownloadSyriBexId)) { //主题内下载的键盘资源
                        mHandler.sendEmptyMessage(104);
                        return;
                    }
                }
            } else if (msg.getChangedType() == 2) {
                downloadRight = themeItem.getRight();
            } else if (msg.getChangedType() == 1) {
                if (downloadType == 1 || downloadType == 2) {
                    ThemeLog.d("CuteThemePreviewFragment", "delete finish");
                    finishActivity(activity);
                }
            }
            // This is checked on its own after the chain above, not as part of it.
            if (msg.getChangedType() == 14) {
                // The item is marked usable when its price is "-1" or zero, when it is already
                // paid, or when it is VIP free while the user has paid and VIP has not expired.
                if (MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1") || MathUtils
                        .isFloatEqualsZero(themeItem.getPrice()) || themeItem
                        .getHasPayed() || (themeItem.isVipFreeUse() && hasPayed && !isVipExpired)) {
                    themeItem.setUsage(true); //该主题已经购买
                }
                if (TextUtils.equals(themeItem.getRight(), "try")) {
                    if (basicInfoLayout != null) {
                        basicInfoLayout.setUpResourceTrial();
                        basicInfoLayout.initCountTimer(); // 假如是试用，需要更新试用倒计时
                    }
                }
            }
            // Every adjusted event that did not return earlier triggers message 101.
            mHandler.sendEmptyMessage(101);
        }
        int authorNum = 0;
        if (themeItem != null && themeItem.getAuthorList() != null) {
            authorNum = themeItem.getAuthorList().size();
        }
        // The author list is kept in sync only while the author layout is visible, has entries,
        // and the item was not downloaded by the official path. For changed type 14, a second
        // message 101 replaces the list sync.
        if (authorLayout != null && authorNum > 0 && authorLayout.getVisibility() == View.VISIBLE && resType != 105 && !downloadByOfficial) {
            if (msg.getChangedType() == 14) {
                mHandler.sendEmptyMessage(101);
            } else {
                ResChangedEventMessage.syncListWithChanged(msg, themeItem.getAuthorList(), false, new ItemChangedCallback(this));
            }
        }
    }

    @Override
    public void onMobileConnectedToast(String resId) {
        LogHelper.logVerboseString("onMobileConnectedToast resId:", resId, "CuteThemePreviewFragment");
        if (themeItem != null && TextUtils.equals(resId, themeItem.getResId())) {
            if (!BusinessAbilityHelper.freeDataTraffic()) {
                ToastUtils.showMobileConnectedToast();
            }
        }
    }

    @Override
    public void onNetworkChange(int preNetReach, int curNetReach) {
        LogHelper.appendBooleanLogVerbose("onNetworkChange " + preNetReach + ", " + curNetReach + ", mIsFront:", isFront, "CuteThemePreviewFragment");

        if (curNetReach == 0) { // 当前无网络
            if (isFront) {
                ToastUtils.showNetworkErrorToast();
            }
        }

        if (preNetReach == 0 && curNetReach != 0) {
            if (!hasDetailData) {
                NetworkUtilities.isNetworkDisConnect();
            }
        }

        // Reach 2 starts booked downloads. For a booked update, the flags are switched to
        // downloaded and not downloading before handleUpdateBtnClick(true) is called.
        if (curNetReach == 2) {
            if (themeItem != null && themeItem.getFlagDownloading()) {
                if (themeItem.isBookingDownload()) {
                    themeItem.setDownloadState(0);
                    if (themeItem.getHasUpdate()) { // booking update download
                        themeItem.setBookingDownload(false);
                        themeItem.setFlagDownloading(false);
                        themeItem.setFlagDownload(true);
                        handleUpdateBtnClick(true);
                    } else {
                        startDownload(true); // 新资源正常下载
                    }
                }
            }
        } else if (preNetReach == 1 && curNetReach != 0) {
            if (mDialogHelper != null && mDialogHelper.dismissNetworkDialog()) {
                ThemeLog.d("CuteThemePreviewFragment", "onResDialogResult(DialogResult.MOBILE_CONTINUE)");
                onResDialogResult(DialogResult.MOBILE_CONTINUE);
            }
        } else {
            // The remaining changes pause an active download unless data traffic is free.
            if (themeItem == null) {
                return;
            } else if (themeItem.getFlagDownloading() && !BusinessAbilityHelper
                    .freeDataTraffic()) { // 正在下载时切换为暂停
                ThemeLog.d("CuteThemePreviewFragment", "onNetworkChange, curTheme downloading");
                themeItem.setDownloadState(1);
                downloadStateHelper.setDownloadingPauseView(themeItem);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // isFront gates the network toast and the post-download handling in the event callback.
        isResumed = false;
        isFront = false;

        if (basicInfoLayout != null) {
            basicInfoLayout.setCollectionGuideVisibility(false);
        }
        if (themeItem != null) {
            ThemeLog.nof("CuteThemePreviewFragment",
                    "CuteThemePreviewFragment Pause mThemeItem category = " + themeItem.getCategory() + ", resId=" + themeItem.getResId() + ", progress=" + themeItem
                            .getDownloadingProgress() + ", downloadState=" + themeItem
                            .getDownloadState());
        }
    }

    public final PreviewWindowFocusListener focusChangeListener;

}
