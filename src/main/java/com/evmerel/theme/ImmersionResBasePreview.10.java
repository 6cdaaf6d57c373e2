package com.evmerel.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.delete.EditDeleteCallback;
import app.grid.ResponsiveHost;
import app.customcall.ListPresenter;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import app.payment.PaymentCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MessageHandler;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import java.util.ArrayList;
import wallpaper2.WallpaperHelper;

/**
 * Preview fragment base that takes the callbacks for payment, VIP purchase, gold, redeem, delete,
 * local data loading and nav bar events through the interfaces below. initData fills the public
 * state from the fragment arguments.
 */
public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener,
        ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, PaymentCallback, VipPurchaseCallback,
        EditDeleteCallback, GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback,
        SpanClickListener, GoldCallback, ButtonTimeListener, ResponsiveHost {

    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ThemeItem themeItem;
    public ThemeItem currentThemeItem = null;
    public FragmentActivity activity;
    public ThemeUriUtils loadingHelper = null;
    public Bundle arguments = null;
    public String packageId = "";
    public String resId = "";
    public boolean isPaused;
    public boolean applyRequested;

    public NavBarManager navBarHelper;
    public boolean applying;
    public LinearLayout bottomLayout;
    public ImageView colorPreviewImage;
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public ArrayList applyTypes;
    public boolean isDataLoaded;

    public ListPresenter resQueryMgr;
    public ResourceProvider resManager;

    public boolean usePackageId;

    public int callbackId;

    public TextView titleView;
    public String mResName;
    public int resType = 1;
    public boolean hasPayed = false;
    public boolean freeEventsPending = false;
    public boolean fromNoti = false;
    public int listType = 1;
    public boolean fromSetting = false;
    public boolean isGalleBex = false;
    public boolean fromSystemLocal = false;
    public boolean isDownloadByOfficial = false;
    public boolean isExchange = false;
    public String redeemCode = "";
    public String emptyString = "";

    public TrialFunctionView trialFunctionView2;

    public int sourceType = -1;
    public int currentFrom = 0;
    public int fromType = -1;

    public String mCurrentRight = "";
    public String newRight = "";
    public int selectedIndex = -1;
    public String cpdAppInfoKey = "";
    public AccountService accountService;

    /**
     * Does nothing when the fragment has no arguments. Any exception while parsing calls
     * finishActivity. The code after the try block still runs when themeItem is non-null.
     */
    public void initData(Bundle savedInstanceState) {
        arguments = getArguments();
        if (arguments == null) {
            return;
        }

        loadingHelper = ThemeUriUtils.getInstance();
        try {
            mResName = arguments.getString("taskId");
            fromNoti = arguments.getBoolean("fromNoti", false);
            resType = arguments.getInt("resType", 1);
            listType = arguments.getInt("listType", 1);
            freeEventsPending = arguments.getBoolean("fromCpdNotification", false);
            hasPayed = arguments.getBoolean("payed", false);
            fromSetting = arguments.getBoolean("fromSetting", false);
            fromSystemLocal = arguments.getBoolean("tryuse", false);
            arguments.getBoolean("useVipRes", false);
            sourceType = arguments.getInt("pos", -1);
            currentFrom = arguments.getInt("pfrom", 0);
            isDownloadByOfficial = arguments.getBoolean("isDownloadByOfficial");
            isPaused = arguments.getBoolean("isTryUseButtonClick");
            isExchange = arguments.getBoolean("isExchange", false);
            redeemCode = arguments.getString("redeemCode");
            emptyString = arguments.getString("frompkg");

            Object objGatherInfo = ThemeUtils.getThemeSerializableExtra(arguments, "gatherInfo");
            if (objGatherInfo instanceof DataGatherUtils.DataGatherInfo) {
                dataGatherInfo = (DataGatherUtils.DataGatherInfo) objGatherInfo;
                ThemeLog.debug("ImmersionResBasePreview", "mGatherInfo=" + dataGatherInfo);
            }
            Object objListInfo = ThemeUtils.getThemeSerializableExtra(arguments, "listInfo");

            if (objListInfo instanceof ResListUtils.ResListInfo) {
                resListInfo = (ResListUtils.ResListInfo) objListInfo;
                ThemeLog.debug("ImmersionResBasePreview", "mListInfo=" + resListInfo);
                if (resListInfo != null) {
                    // Only an galleBexForm of 5 turns on edit-list mode. Without list info
                    // the default ResListInfo stays in place.
                    isGalleBex = resListInfo.galleBexForm == 5;
                }
            }

            Object objThemeItem = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");

            if (objThemeItem instanceof ThemeItem) {
                try {
                    themeItem = ((ThemeItem) objThemeItem).clone();
                    packageId = themeItem.getPackageId();
                    resId = themeItem.getResId();
                    // These are read before the list type 15 override and read again further down,
                    // once themeItem may have been replaced by the local copy.
                    mCurrentRight = themeItem.getRight();
                    newRight = mCurrentRight;

                    // list type 15 opens the item as a try-use resource
                    if (listType == 15) {
                        themeItem.setRight("try");
                        mCurrentRight = "try";
                        newRight = "try";
                    }
                    ThemeLog.debug("ImmersionResBasePreview", "package name : " + themeItem.getPackageName());
                    // fromType starts at -1, so the item's source type is taken only when nothing
                    // set it earlier.
                    if (fromType == -1) {
                        fromType = themeItem.getResSourceType();
                    }
                    // Source 401 maps to index 8 and source 5 to index 5. Any other source keeps
                    // -1, and that value goes to setStartPath and reportUserEnter.
                    if (fromType == 401) {
                        selectedIndex = 8;
                    } else if (fromType == 5) {
                        selectedIndex = 5;
                    }

                    // look up the locally stored copy of the item
                    ThemeItem defaultItem = null;
                    // Lookup order is the skin token for category 17 items that have one, then the
                    // res id, then the package id. If all three are empty, defaultItem stays null.
                    if (themeItem.getCategory() == 17
                            && !TextUtils.isEmpty(themeItem.getBaiduSkinToken())) {
                        defaultItem = ThemeUtils.getThemeItemByToken(getContext(), themeItem.getBaiduSkinToken());
                    } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                        defaultItem = ThemeUtils.getThemeItemByResId(getContext(), themeItem.getResId(), themeItem.getCategory());
                    } else if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                        defaultItem = ThemeUtils.getThemeItem(getContext(), themeItem.getPackageId(), themeItem.getCategory());
                    }

                    if (defaultItem != null) {
                        // After recreation, the saved hasUpdate flag wins over the one carried by
                        // the incoming item.
                        if (savedInstanceState != null) {
                            boolean hasUpdatePre = savedInstanceState.getBoolean("has_Update");
                            ThemeLog.debug("ImmersionResBasePreview", "hasUpdate from bundle =" + hasUpdatePre);
                            defaultItem.setHasUpdate(hasUpdatePre);
                        } else {
                            defaultItem.setHasUpdate(themeItem.getHasUpdate());
                            ThemeLog.debug("ImmersionResBasePreview", "hasUpdate from item =" + themeItem.getHasUpdate());
                        }

                        // The first entry whose res id matches decides: it flags an update only
                        // when its edition is higher, and then the loop stops. For category 17 a
                        // matching token flags an update without any edition check.
                        if (!defaultItem.getHasUpdate()) {
                            for (ResItemInfo itemInfo : ResEditionManager.getResEditionEntrys(themeItem.getCategory())) {
                                if (TextUtils.equals(defaultItem.getResId(), itemInfo.getResId())) {
                                    if (itemInfo.getEdition() > defaultItem.getEdition()) {
                                        defaultItem.setHasUpdate(true);
                                        ThemeLog.debug("ImmersionResBasePreview", "hasUpdate from editManager");
                                    }
                                    break;
                                } else if (defaultItem.getCategory() == 17
                                        && TextUtils.equals(defaultItem.getBaiduSkinToken(), itemInfo.getBaiduToken())) {
                                    ThemeLog.debug("ImmersionResBasePreview", "hasUpdate from bdToken");
                                    defaultItem.setHasUpdate(true);
                                    break;
                                }
                            }
                        }

                        // The edition is only ever raised. For example, stored 3 and incoming 5
                        // gives 5, while stored 5 and incoming 3 keeps 5.
                        if (themeItem.getEdition() > defaultItem.getEdition()) {
                            defaultItem.setEdition(themeItem.getEdition());
                        }
                        defaultItem.setUsage(themeItem.getUsage());
                        // A negative incoming price leaves all four stored price fields untouched.
                        if (MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
                            defaultItem.setPrice(themeItem.getPrice());
                            defaultItem.setPrePrice(themeItem.getPrePrice());
                            defaultItem.setBeforeTaxprice(themeItem.getBeforeTaxprice());
                            defaultItem.setBeforeTaxPreprice(themeItem.getBeforeTaxPreprice());
                        }
                        defaultItem.setPageFrom(themeItem.getPageFrom());
                        defaultItem.setEndLeftTime(themeItem.getEndLeftTime());

                        if (themeItem != null) {
                            String requestId = themeItem.getRequestId();
                            String requestTime = themeItem.getRequestTime();
                            long expireTime = themeItem.getExpireTime();
                            String privilegeToken = themeItem.getPrivilegeToken();
                            // The local item becomes the working item. The request id, request
                            // time, expire time and privilege token still come from the incoming
                            // item.
                            this.themeItem = defaultItem;
                            this.themeItem.setRequestId(requestId);
                            this.themeItem.setRequestTime(requestTime);
                            this.themeItem.setExpireTime(expireTime);
                            this.themeItem.setPrivilegeToken(privilegeToken);
                            this.themeItem.setFlagDownload(defaultItem.getFlagDownload());
                            this.themeItem.setFlagDownloading(defaultItem.getFlagDownloading());
                        } else {
                            this.themeItem = defaultItem;
                        }
                    } else {
                        // With no local copy, a non-inner item is marked as not downloaded, not
                        // downloading and not booked. Its path is cleared unless the list type is
                        // 15.
                        if (!themeItem.getIsInnerRes()) {
                            themeItem.setFlagDownload(false);
                            themeItem.setFlagDownloading(false);
                            themeItem.setBookingDownload(false);
                        }
                        if (listType == 15) {
                            themeItem.setListType(15);
                        } else {
                            themeItem.setPath("");
                        }
                    }
                    themeItem.setDownloadByOfficial(isDownloadByOfficial);
                    // For resType 12 the four default input skin ids are treated as inner
                    // resources, whatever the lookup above found.
                    if (resType == 12
                            && (TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)
                            || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)
                            || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)
                            || TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
                        themeItem.setIsInnerRes(true);
                    }

                    ThemeLog.debug("ImmersionResBasePreview", "package name : " + themeItem.getPackageName());
                    // These are read again because themeItem may now be the local item rather than
                    // the argument copy.
                    packageId = themeItem.getPackageId();
                    resId = themeItem.getResId();

                    mCurrentRight = themeItem.getRight();
                    newRight = mCurrentRight;
                    ThemeUtils.setStartPath(selectedIndex, emptyString);
                    DataReportHelper.reportUserEnter(ThemeApp.getInstance(), resType, selectedIndex, 0L, emptyString);

                    if (savedInstanceState != null) {
                        String jsonData = savedInstanceState.getString("savedInstanceStatePreviewUrlList");
                        // An empty string, a null list or an empty list leaves the preview URLs as
                        // they are.
                        if(!TextUtils.isEmpty(jsonData)) {
                            ArrayList<String> list = GsonUtil.json2List(jsonData, String.class);
                            ThemeLog.debug("ImmersionResBasePreview", "onSaveInstanceState: ");
                            if (list != null && list.size() > 0) {
                                themeItem.setPreviewUrl(list);
                            }
                        }
                    }
                    // The item's pfrom falls back to the "pfrom" argument. The list info then
                    // prefers a non-zero argument over the item's value. For example, an argument
                    // of 0 and an item pfrom of 7 give 7, while an argument of 4 gives 4.
                    if (themeItem.getPfrom() == 0) {
                        themeItem.setPfrom(currentFrom);
                    }
                    if (resListInfo.pfrom == 0) {
                        if (currentFrom == 0) {
                            resListInfo.pfrom = themeItem.getPfrom();
                        } else {
                            resListInfo.pfrom = currentFrom;
                        }
                    }
                    cpdAppInfoKey = "cpd_app_info_" + themeItem.getResId();
                    initWallpaperFrom();
                    // Only resType 9 loads wallpaper local data here. Every other type goes
                    // straight to finishLocalDataLoad.
                    if (resType == 9) {
                        loadWallpaperLocalData();
                    } else {
                        finishLocalDataLoad();
                    }
                    if (resType == 14) {
                        WallpaperHelper.adjustOnlineLiveItem(themeItem);
                    }
                    // This only ever clears usePackageId; nothing here sets it.
                    if (TextUtils.isEmpty(themeItem.getPackageId())) {
                        usePackageId = false;
                    }
                } catch (Exception e) {
                    ThemeLog.info("ImmersionResBasePreview", "initData : error = " + e.getMessage());
                    // finishActivity does not leave initData, so the steps below the inner try
                    // still run.
                    finishActivity();
                }
            } else {
                finishActivity();
            }

            // Category 105, or an official category 2 item, gets 100 mode; everything else gets P3
            // mode. When there is no activity, a null window is passed.
            if (themeItem != null && (themeItem.getCategory() == 105
                    || (themeItem.getCategory() == 2 && themeItem.isOfficial()))) {
                ThemeUtils.setWindowTo100Mode(activity != null ? activity.getWindow() : null);
            } else {
                ThemeUtils.setWindowToP3Mode(activity != null ? activity.getWindow() : null);
            }
            // currentThemeItem is cleared before background task 2 is queued.
            currentThemeItem = null;
            ThemeUtils.runOnWorkThread(new ImmersionResPreviewTask(this, 2));
            accountService = RouteNavigator.getService(AccountService.class);

            if (accountService != null) {
                accountService.getAccountInfo("openid");
            }

            // The fourth flag is true only when the user instruction dialog does not need to be
            // shown.
            BusinessAbilityHelper.constructPaymentManager(callbackId, this, false, !ThemeDialogManager.needShowUserInstructionDialog(), dataGatherInfo);

            loadEditThemeItems();
            navBarHelper = new NavBarManager(ThemeApp.getInstance());
            // isDataLoaded is set from the navigation bar state here.
            isDataLoaded = navBarHelper.getNavBarOn();
            PreviewCallbackAdapter callbacks = new PreviewCallbackAdapter(this);
            navBarHelper.addListener(callbacks);
            // This dereferences themeItem. If it is still null, the outer catch handles the
            // exception.
            resManager = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
            resQueryMgr = resManager.getResQueryMgr();
        } catch (Exception e) {
            ThemeLog.info("ImmersionResBasePreview", "initData : error = " + e.getMessage());
            finishActivity();
        }

        // Runs even after a failure above, guarded only by the null check. The request id and time
        // from the list's request item override the ones copied from the incoming item.
        if (themeItem != null) {
            if (resListInfo != null && resListInfo.requestItem != null) {
                themeItem.setRequestId(resListInfo.requestItem.getRequestId());
                themeItem.setRequestTime(resListInfo.requestItem.getRequestTime());
            }
            applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
            ThemeLog.info("ImmersionResBasePreview", "initData: mApplyTypes = " + applyTypes);
        }
    }


}
