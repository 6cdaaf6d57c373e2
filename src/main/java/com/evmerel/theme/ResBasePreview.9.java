package com.evmerel.theme;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.ExposeReporter;
import com.evmerel.theme.DataGather.LocalReportUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.bean.CpdFreeAppDetailBriefVO;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.ResItemClickListener;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.service.PurchaseCallback;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.task.GetResHasPayTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.BackgroundExecutor;
import com.evmerel.theme.utils.BottomHelper;
import com.evmerel.theme.utils.CpdCallback;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.HomeKeyUtils;
import com.evmerel.theme.utils.JsonUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResDetailCallback;
import com.evmerel.theme.utils.ResInfoCallback;
import com.evmerel.theme.utils.ResListLauncher;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResLoadCallback;
import com.evmerel.theme.utils.ResPreviewHandler;
import com.evmerel.theme.utils.ResPreviewListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeItemCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewRecommendLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.widget.components.divider.VDivider;
import java.lang.reflect.Field;
import java.util.ArrayList;

import account.AccountCallback;
import account.AccountHelper;
import account.AccountLoginCallback;
import account.AccountStateCallback;
import account.AuthorizeManager;
import callback.OnResultCallback;
import dialog.DialogResultListener;
import logging.DebugLog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import platform.IxtaVoCallback;

/**
 * Shared base for resource preview screens. The footer button state is derived from themeItem,
 * price, hasPayed, isExchange, detailUpdateEnd and the try-use rights held in newRight.
 */
public class ResBasePreview extends Fragment implements ResPreviewListener, ThemeItemCallback, ResDetailCallback,
        AccountCallback, SaleCountdownLayout.SaleCountdownEndCallback, GetResPreviewDetailTask.Callbacks, CpdCallback,
        FooterNewView.FootViewTipChangeListener, IxtaVoCallback, LoadLocalDataTask.PreViewCallbacks,
        AccountLoginCallback, AccountStateCallback, PurchaseCallback, DialogResultListener, ResInfoCallback,
        ResItemClickListener, ResRecyclerViewScrollListener.ScrollCallback, OnResultCallback, ResLoadCallback {
    public Context context = null;
    public FragmentActivity activity = null;
    public RecyclerView recyclerView = null;
    public ResRecyclerViewAdapter recyclerAdapter = null;
    public TitleViewLayout titleViewLayout = null;
    public BottomHelper bottomHelper = null;
    public ResPreviewImageAdapter imageAdapter = null;
    public ResPreviewHandler handler;
    public DetailsUriProvider actionCallback = null;
    public String accountOpenId;
    public int scrollY, resType = 1, fontIndex = 1, buyType;
    public boolean isScrolledBottom, isAutoDownloading;
    public boolean isUndercarriage = false;
    public String packageId = "", resId = "", newRight = "";
    public ThemeItem themeItem = null;
    public GetResHasPayTask hasPayTask;
    public boolean detailUpdateEnd = false;
    public boolean hasPayed = false;
    public boolean isTryUseBought = false;
    public boolean isVerifyFailed = false;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public UserAgreementDialogHelper dialogHelper = null;
    public VDivider divider;
    public com.evmerel.theme.utils.ResFootBarController downloadViewHelper = null;
    public boolean isAccountChanged;
    public AuthorizeManager authorizeHelper = null;
    public AccountHelper accountManager = null;
    public boolean showToSeeButton;
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    /**
     * Records which account-gated action was pending when the user was sent to an account step.
     * onResume replays it and then resets it, except for CPD_RECEIVE.
     */
    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD,
        CPD_RECEIVE,
        LOAD_CASH
    }
    public ExposeReporter gatherReporter;

    public boolean isExchange = false;
    public boolean isSpecialCharge;
    public boolean isFontRes = false;
    /**
     * This list is final and is handed to gatherReporter as its data source; it is reused rather
     * than replaced.
     */
    public final ArrayList<ThemeItem> cachedItems = new ArrayList<>();

    public Bundle restoreBundle;
    public PayResCpdLayout payCpdLayout;


    public CpdFreeAppDetailBriefVO cpdFreeAppDetail;

    public PurchaseService purchaseService;

    public IxtaVoInterface ixtaVoInterface;

    public FooterNewView footerView = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewAuthorLayout authorLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewRecommendLayout recommendLayout = null;
    public RelativeLayout bottomLayout = null;
    public TextView installTextView;
    public ScrollBottomListener scrollBottomListener;
    public boolean isDownloadPending;

    public View rootView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryEndLoadingEventMessage(ResTryEndLoadingEventMessage msg) {
        DebugLog.appendAndLog(new StringBuilder("msg.success\uff1a").append(msg.success).append(",  mTryUseBought:"),
                isTryUseBought, "ResBasePreview");
        // This acts only when the try-use ending succeeded and the item was bought while it was
        // being tried.
        if (msg.success && isTryUseBought) {
            // Finish the activity when its window carries the home-key flag
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field field = ReflectionUnit.maybeGetField(lp.getClass(), "vivoPrivateFlags");
                if (field == null) {
                    ThemeLog.i("ResBasePreview", "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found");
                    field = ReflectionUnit.maybeGetField(lp.getClass(), "privateFlags");
                }
                // Any failure while reading the flags, including a null field when neither name
                // exists, lands in the catch below, which retries once with "privateFlags" alone.
                int vivoPrivateFlags = (int) field.get(lp);
                int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                // All bits of homeKeyFlag must be set, not just one. For example, with flags 0x30
                // and homeKeyFlag 0x10, 0x30 & 0x10 is 0x10, so the test is true; with flags 0x20
                // it is 0, so it is false.
                boolean hasVivoPrivateFlags = (vivoPrivateFlags & homeKeyFlag) == homeKeyFlag;
                ThemeLog.i("ResBasePreview", "vivoPrivateFlags has contains : " + hasVivoPrivateFlags);
                if (hasVivoPrivateFlags) {
                    if (getActivity() != null) {
                        ThemeLog.i("ResBasePreview", "finish cur activity");
                        getActivity().finish();
                    }
                }
            } catch (Exception e) {
                DebugLog.logException("vivoPrivateFlags exception : ", e, "ResBasePreview");
                // This is the fallback path. If this read also throws, the error is only logged
                // and the activity stays open.
                try {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    Field field = ReflectionUnit.maybeGetField(lp.getClass(), "privateFlags");
                    int returnHomePrivateFlags = (int) field.get(lp);
                    int homeKeyFlag = HomeKeyUtils.getHomeKeyFlag();
                    boolean hasReturnHomeFlags = (returnHomePrivateFlags & homeKeyFlag) == homeKeyFlag;
                    ThemeLog.i("ResBasePreview", "privateFlags has contains : " + hasReturnHomeFlags);
                    if (hasReturnHomeFlags) {
                        if (getActivity() != null) {
                            ThemeLog.i("ResBasePreview", "finish cur activity");
                            getActivity().finish();
                        }
                    }
                } catch (Exception exception) {
                    DebugLog.logException("privateFlags exception : ", exception, "ResBasePreview");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResTryuseEvent(ResTryuseEventMessage msg) {
        // Both the package id and the category must match, so events for another item, or for the
        // same id under another type, are ignored. themeItem must be non-null when this event
        // arrives.
        if (TextUtils.equals(msg.pkgId, themeItem.getPackageId()) && msg.resType == themeItem.getCategory()) {
            setResultIntent();
            handler.sendEmptyMessage(101);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (authorLayout != null) {
            authorLayout.onResume();
        }
        ThemeUtils.adaptStatusBar(activity);
        isDownloadPending = true;
        ThemeLog.d("ResBasePreview", "wolf-cpd handleLoginResult: " + accountLoadState);
        // Try-using items have their footer rebuilt on every resume, because the resource in use,
        // as given by getCurrentUseId, may differ from the one seen before.
        if (themeItem != null && themeItem.getIsTryUsing()) {
            boolean isVisible = true;
            String curPackageId = ThemeUtils.getCurrentUseId(resType, isVisible, true);
            String id = themeItem.getPackageId();
            if (themeItem.getHasUpdate()) {
                if (isVipFreeUseType()) {
                    downloadViewHelper.setChargeVipUpdateView(themeItem);
                    updateVipTip(View.VISIBLE);
                } else {
                    downloadViewHelper.setChargeUpdateView(themeItem);
                    updateVipTip(View.GONE);
                }
            } else if (TextUtils.equals(id, curPackageId)) {
                if (themeItem.getIsExchange()) {
                    downloadViewHelper.setExchangeDownloadedTryUsingView(themeItem);
                } else {
                    if (isVipFreeUseType()) {
                        updateVipTip(View.VISIBLE);
                        downloadViewHelper.setChargeVipTryUsingView(themeItem);
                    } else {
                        updateVipTip(View.GONE);
                        downloadViewHelper.setChargeTryUsingView(themeItem);
                    }
                    themeItem.setIsTryUsing(true);
                }
            } else {
                if (isVipFreeUseType()) {
                    updateVipTip(View.VISIBLE);
                    downloadViewHelper.setChargeVipTryuseDownloadedView(themeItem);
                } else {
                    updateVipTip(View.GONE);
                    downloadViewHelper.setChargeTryuseDownloadedView(themeItem);
                }
                themeItem.setIsTryUsing(false);
            }
        }
        if (accountManager != null) {
            // Any change of openid sets isAccountChanged, including going from null to a value or
            // from a value to empty. Nothing here clears the flag.
            if (!TextUtils.equals(accountOpenId, accountManager.getAccountInfo("openid"))) {
                accountOpenId = accountManager.getAccountInfo("openid");
                isAccountChanged = true;
            }
        }
        // A state other than INIT means an action was waiting on an account step. It is replayed
        // here only when an openid is present, or when there is no accountManager at all.
        if (accountLoadState != AccountLoadState.INIT) {
            if (accountManager == null || !TextUtils.isEmpty(accountManager.getAccountInfo("openid"))) {
                hasPayTask = new GetResHasPayTask(themeItem, hasPayed);
                hasPayTask.setCallback(new HasPayCallback(this));
                LocalReportUtils.reportAccountLogin(context);
                if (accountLoadState == AccountLoadState.COLLECT_LOAD && accountManager.isLogin()) {
                    basicInfoLayout.handleCollectClick();
                } else if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                    if (accountLoadState == AccountLoadState.LOAD_CASH) {
                        loadGoldBalance();
                    } else {
                        if (ThemeUtils.isPromotionItem(themeItem)) {
                            startLoadOnlineInfo();
                            ThemeLog.i("ResBasePreview", ": startLoadOnlineInfo in isPromotionItem");
                        } else {
                            // Only TRYUSE_LOAD passes true as the first argument. PURCHASE_LOAD
                            // and any other remaining state pass false.
                            checkAndDownload(accountLoadState == AccountLoadState.TRYUSE_LOAD, true);
                        }
                    }
                }
                if (accountLoadState != AccountLoadState.CPD_RECEIVE) {
                    accountLoadState = AccountLoadState.INIT;
                }
            } else {
                accountLoadState = AccountLoadState.INIT;
                if (basicInfoLayout != null) {
                    basicInfoLayout.setEnabled(true);
                }
            }
        } else if (basicInfoLayout != null) {
            basicInfoLayout.setEnabled(true);
        }
        if (themeItem != null && themeItem.getListType() == 15) {
            initBtnState();
        }
        if (scrollY != 0 && titleViewLayout != null) {
            titleViewLayout.onPreviewScrollY(scrollY, resType);
        }
        if (hasPayed) {
            showH5ToastAndSetResult();
        }
        // A selected installTextView keeps its current text.
        if (showToSeeButton && installTextView != null && !installTextView.isSelected()) {
            installTextView.setText(getString(R.string.to_see));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ThemeLog.d("ResBasePreview", "onSaveInstanceState: ");
        super.onSaveInstanceState(outState);

        if (recyclerView != null) {
            outState.putInt("scrollY", recyclerView.getScrollY());
        }
        if (themeItem != null) {
            outState.putBoolean("has_Update", themeItem.getHasUpdate());
        }
        // The preview URLs are saved as JSON only when the list exists and is non-empty.
        if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
            outState.putString("savedInstanceStatePreviewUrlList", JsonUtils.bean2Json(themeItem.getPreviewUrlList()));
        }
        // An oversized bundle is cleared completely, so scrollY, has_Update and the preview URL
        // list are all lost together; no partial state is saved.
        if (ThemeUtils.isBundleTooLarge(outState)) {
            // Avoid TransactionTooLargeException
            outState.clear();
            ThemeLog.d("ResBasePreview", "onSaveInstanceState Bundle clear");
        }
    }

    @Override
    public void onScrollDistanceChanged(int dy) {
        // The latest offset is kept so that onResume can apply it to the title bar again.
        scrollY = dy;
        // On a pad the title bar does not follow the scroll position.
        if (!CommonUtils2.getInstance().isPad()) {
            titleViewLayout.onPreviewScrollY(dy, resType);
        }

        // The divider is hidden at the top of the list (dy <= 0) and shown once the content has
        // scrolled.
        if (dy <= 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        basicInfoLayout.findViewById(R.id.collecting_bubbles_text).setVisibility(View.GONE);
        // canScrollVertically(1) being false means the list is at its bottom. Removing any pending
        // 102 before posting again collapses a burst of scroll events into one message, sent 500
        // ms after the last one.
        if (!recyclerView.canScrollVertically(1)) {
            if (handler != null) {
                handler.removeMessages(102);
                handler.sendEmptyMessageDelayed(102, 500);
            }
        }
        // The snack bar shows only while bottomLayout is not visible, the coupon balance is
        // positive and the item is not yet paid.
        if (isVisibleLocal(bottomLayout, false) || themeItem.getCouponBalance() <= 0 || hasPayed) {
            updateSnackBar(false);
        } else {
            updateSnackBar(true);
        }

        int scrollHeight = recyclerView.getHeight();
        View view = recyclerView.getChildAt(0);
        int contentHeight = view != null ? view.getHeight() : 0;

        // contentHeight comes from the first child only, and is 0 when there is no child. With a
        // list 800 high and a first child 2000 high, this fires once dy reaches 1200.
        if (!isScrolledBottom && dy + scrollHeight >= contentHeight && scrollBottomListener != null) {
            // This latch keeps scrollBottom from firing again on later scrolls until
            // isScrolledBottom is cleared.
            isScrolledBottom = true;
            scrollBottomListener.scrollBottom();
        }
    }

    @Override
    public void onScrollIdle(boolean needClick) {
        ThemeLog.d("ResBasePreview", "onScrollIdle.");

        if (recommendLayout != null) {
            recommendLayout.reportRecommendData();
        }
        if (gatherReporter != null) {
            // The data source is set again before each report, so the report reflects the current
            // contents of cachedItems.
            gatherReporter.setDataSource(cachedItems);
            gatherReporter.reportRecommendData(recyclerView, recyclerAdapter);
        }
    }

    @Override
    public void onSkVerifyFail() {
        if (authorizeHelper != null && !activity.isFinishing()) {
            // isVerifyFailed is cleared before the stored account is reset and the user is sent to
            // the account page.
            isVerifyFailed = false;
            AccountHelper.getInstance().resetAccountInfo();
            AccountHelper.getInstance().toVivoAccount(activity);
            initBtnState();
        }
    }

    @Override
    public void onSpanClick(View view) {
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }
    @Override
    public void onStop() {
        super.onStop();
        //recommend
        if (recommendLayout != null) {
            RecyclerView recommendListView = recommendLayout.getRecommendListView();
            if (ResListLauncher.isViewExpose(recyclerView, recommendListView)) {
                ArrayList<ThemeItem> recommendList = recommendLayout.getRecommendList();
                if (recommendList != null) {
                    int columns = ResListLauncher.getColsOfRow(resType);
                    // Only the first row is reported: the count is the smaller of the list size
                    // and the number of columns. With 3 columns and 7 items, positions 0 to 2 are
                    // reported.
                    int curCount = recommendList.size() > columns ? columns : recommendList.size();
                    ThemeItem expItem;
                    for (int i = 0; i < curCount; i++) {
                        expItem = recommendList.get(i);
                        // resType 12 is reported through the input-skin call, keyed by the item's
                        // res id instead of the item itself.
                        if (resType == 12) {
                            VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(resId, expItem.getResId(), i);
                        } else {
                            VivoDataReporter.getInstance().reportPreviewRecommendExpose(resType, resId, expItem, i);
                        }
                    }
                }
            }
        }
        if (gatherReporter != null) {
            int lastPosition = gatherReporter.getLastVisiblePosition(recyclerAdapter);
            // Nothing is reported unless the last visible position is above 0.
            if (lastPosition > 0 && cachedItems != null) {
                int columns = ResListLauncher.getColsOfRow(resType);
                int curCount = Math.min(cachedItems.size(), columns);
                ThemeItem expItem;
                for (int i = 0; i < curCount; i++) {
                    expItem = cachedItems.get(i);
                    if (resType == 12) {
                        VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(resId, expItem.getResId(), i);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewRecommendExpose(resType, resId, expItem, i);
                    }
                }
            }
        }
        //author
        if (authorLayout != null) {
            if (ThemeUtils.viewVisibleOverHalf(authorLayout.getAuthorTextView())) {
                VivoDataReporter.getInstance().reportPreviewAuthorExpose(resType, resId, themeItem.getAuthor(), themeItem.getName());
            }
            RecyclerView mpgDevListView = authorLayout.getAuthorListView();
            // Author items need full exposure, which is a stricter test than the isViewExpose used
            // for the recommend list. Their positions are reported starting at 1 (i + 1), while
            // recommend positions start at 0.
            if (ResListLauncher.isFullViewExpose(recyclerView, mpgDevListView)) {
                int columns = ResListLauncher.getColsOfRow(resType);
                ArrayList<ThemeItem> authorList = authorLayout.getAuthorList();
                int curCount;
                if (authorList != null) {
                    curCount = authorList.size() > columns ? columns : authorList.size();
                    ThemeItem expItem;
                    for (int i = 0; i < curCount; i++) {
                        expItem = authorList.get(i);
                        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(false, i + 1, expItem.getCategory(), expItem.getResId(), themeItem.getAuthor());
                    }
                }
            }
        }
    }

    @Override
    public void onTollCountryVerifyFail() {
        if (authorizeHelper != null && !getActivity().isFinishing()) {
            initBtnState();
            ToastUtils.showToast(context, R.string.res_is_not_support_to_buy);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage event) {
        // Only fillet changes restyle the footer. Events that only change colors are ignored here.
        if (event.isFilletChanged() && downloadViewHelper != null) {
            updateFootButtonStyle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);

        if (getArguments() != null) {
            // An argument value replaces the default resType of 1 only when arguments exist.
            resType = getArguments().getInt("resType", 1);
        }

        // For resType 105, ixtaVoInterface must exist before init can run. If it is not bound
        // yet, the saved state is kept in restoreBundle and ConnectNovolandRunnable is posted to
        // the background executor.
        if (resType == 105) {
            ixtaVoInterface = IxtaVoManager.getInstance().getIxtaVoInterface();
            if (ixtaVoInterface != null) {
                initPreviewOnCreate(savedInstanceState);
            } else {
                ixtaVoInterface = IxtaVoManager.getInstance().connectNovolandService();
                restoreBundle = savedInstanceState;
                ThemeLog.i("ResBasePreview","NovolandService now is null,wait ThemeApp init bind NovolandService");
                BackgroundExecutor.getInstance().postRunnable(new ConnectNovolandRunnable(this));
            }
        } else {
            initPreviewOnCreate(savedInstanceState);
        }
    }

    /**
     * Resets the download state and shows the footer button for the given price.
     *
     * @param price
     */
    public final void refreshDownloadView(int price) {
        // The downloading flag and progress are reset before the view is chosen, even while
        // details are still loading.
        themeItem.setFlagDownloading(false);
        themeItem.setDownloadingProgress(0);
        // Until the details have loaded, only the loading view is shown, whatever the price.
        if (detailUpdateEnd) {
            // Font resources return early. They skip updateFootButtonStyle and the CPD layout
            // handling that follows.
            if (isFontRes) {
                downloadViewHelper.setMakeFontUndownloadView();
                downloadViewHelper.hindStrokeShouSegmentation();
                return;
            } else if (price < 0 || hasPayed) {
                downloadViewHelper.setUndownloadView();
            } else if (price > 0) {
                if (!isExchange) {
                    // The VIP tip is hidden first, then shown again for the VIP and regular charge
                    // views. For special charge it stays hidden.
                    updateVipTip(View.GONE);
                    if (isVipFreeUseType()) {
                        downloadViewHelper.setChargeVipUndownloadView(themeItem);
                        updateVipTip(View.VISIBLE);
                    } else if (isSpecialCharge) {
                        downloadViewHelper.setSpecialChargeUndownloadView(themeItem);
                    } else {
                        updateVipTip(View.VISIBLE);
                        downloadViewHelper.setChargeUndownloadView(themeItem);
                    }
                } else {
                    downloadViewHelper.setExchangeTryDefualtView(themeItem);
                }
            } else if (price == 0) {
                downloadViewHelper.setChargeFreeLimitView(themeItem);
            }
            updateFootButtonStyle();
            // When a free CPD can be received, the paid CPD layout is hidden.
            if (canReceiveCpdFree()) {
                if (payCpdLayout != null) {
                    payCpdLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (downloadViewHelper != null) {
                downloadViewHelper.setLoadingView();
            }
        }
    }

    @Override
    public void payOnClick() {
        ThemeLog.i("ResBasePreview", " : payOnClick");
        // An undercarriage item blocks the purchase, and no footer click is reported.
        if (isUndercarriage) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.buy_undercarriage_res_new);
            return;
        }
        checkAndDownload(false, true);
        VivoDataReporter.getInstance().reportResPreviewFooterButClick("1", resType, buyType, resId, false, themeItem, -1, resListInfo);
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "1", purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    @Override
    public void payVipFreeUse(int moduleId) {
        ThemeLog.i("ResBasePreview", " : payVipFreeUse");
        // The network is checked before leaving for the membership page. When it fails, no click
        // is reported.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
            return;
        }
        ResListLauncher.gotoMembershipInterestsPage(context, 16, 1, themeItem);
        VivoDataReporter.getInstance().reportResPreviewBuyDialogClick("1", "2", purchaseService != null ? purchaseService.getButtonInclude() : "", themeItem);
    }

    public final void refreshUpdateView(boolean isUnchargeCountryCode) {
        boolean isNetError = NetworkUtilities.isNetworkDisConnect();
        if (ThemeUtils.isTryuseRes(newRight)) {
            // With no network, no detail update will arrive, so the final view is chosen now
            // instead of waiting in a loading state.
            if (detailUpdateEnd || isNetError) {
                if (isExchange) {
                    if (hasPayed) {
                        downloadViewHelper.setLoadingView();
                        authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                    } else {
                        downloadViewHelper.setExchangeChargeUpdateView(themeItem);
                    }
                } else {
                    // A paid item that is online starts authorization with "own" behind a loading
                    // view. When offline, it falls back to the plain update view.
                    if (hasPayed) {
                        if (isNetError) {
                            downloadViewHelper.setUpdateView();
                        } else {
                            downloadViewHelper.setLoadingView();
                            authorizeHelper.startAuthorize(packageId, themeItem, "own", hasPayed);
                        }
                    } else {
                        if (isVipFreeUseType()) {
                            downloadViewHelper.setChargeVipUpdateView(themeItem);
                            updateVipTip(View.VISIBLE);
                        } else {
                            downloadViewHelper.setChargeUpdateView(themeItem);
                            updateVipTip(View.GONE);
                        }
                    }
                }
            } else {
                if (isExchange) {
                    downloadViewHelper.setExchangeChargeUpdateLoadingView(themeItem);
                } else {
                    if (hasPayed) {
                        downloadViewHelper.setUpdateLoadingView();
                    } else {
                        downloadViewHelper.setChargeUpdateLoadingView(themeItem);
                    }
                }
            }
        } else {
            if (detailUpdateEnd || isNetError) {
                if (isUnchargeCountryCode) {
                    downloadViewHelper.setUpdateView(50);
                } else {
                    downloadViewHelper.setUpdateView();
                }
            } else {
                downloadViewHelper.setUpdateLoadingView();
            }
        }
    }
}
