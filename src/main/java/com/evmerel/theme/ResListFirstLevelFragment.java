/*
 * Shows the first-level local resource list for one resource type (searchFromType). It combines
 * the user's own items with a local recommend stream, and both go through resultMap into
 * firstLevelAdapter. New data reaches updateDisplayList, which keeps at most 12 local items,
 * copies usage and download flags onto mRecommendResult and hands the map to the adapter;
 * localReferralStreamList loads recommend pages on a background task and posts a 3000 ms timeout
 * runnable. Resource, delete, copy, online-content and ring-playing events either post row-level
 * updates on rootView or call reloadData, and type 1 loads through the resViewModel presenter
 * while other types use loadLocalData. Clicks pass through onItemClick, which can defer to an
 * agreement dialog, drops repeats within 500 ms, reports the click and opens the matching preview.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;

import app.account.BusinessAbilityHelper;
import app.blur.RecyclerViewScrollBlur;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.clock.NightPearlUtils;
import app.customcall.ListPresenter;
import app.diff.ThemeItemDiffCallback;
import app.fold.FoldScreenUtils;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import report.DataReporter;
import wallpaper2.WallpaperHelper;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.UiUpdateTask;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LocalReferralStreamEventMessage;
import com.evmerel.theme.eventbus.LocalResDeleteEventMessage;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.ResCopyEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.reslist.BlurBackgroundCallback;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.LoadLocalRecommendTask;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.CategoryTitleView;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.WidgetApplyStatusRemoveEvent;
import com.evmerel.theme.widget.res.horizontal.HorizontalListAdapter;
import com.evmerel.theme.widget.res.level.ResListFirstLevelAdapter;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.widget.dividerline.VDivider;
import com.torviria.widget.recyclerview.VGridRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一级资源列表页面。
 */
public class ResListFirstLevelFragment extends ResListFragmentLocal {
    private static final String TAG = "ResListFirstLevelFragment";
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onAttach and used for reporting, dialogs and registering and unregistering
     * themeSaveReceiver, so anything that reads it must run after attach.
     */
    public Context mContext;
    /**
     * Created in onViewCreated only when still null, so a recreated view reuses the same adapter;
     * setData receives the whole resultMap.
     */
    public ResListFirstLevelAdapter firstLevelAdapter;
    /**
     * Injected through setHorizontalListAdapter and holds the local rows; findItemPosition indexes
     * into its theme list, and onItemClick returns at once while it is null.
     */
    public HorizontalListAdapter horizontalAdapter;
    /** The footer bar; this version never sets it, so its auto padding is left alone. */
    public MarkupView linearView = null;
    /**
     * Injected through setLocalReferralStreamListAdapter; holds the recommend-stream rows, which
     * updateDisplayList diffs against mRecommendResult.
     */
    public ResRecyclerViewAdapter localReferralAdapter;
    /**
     * Set by onPause; onResume clears it only on the path where it reloads type 1 with no change
     * event recorded.
     */
    public boolean isPaused;
    /** Id of the resource in use for searchFromType, as last read. */
    public String currentUseId = "";
    /** Page of the local recommend stream; each load-more asks for the next one. */
    public int recommendPageNum = 1;
    /** The ringtone status header, inflated once and added to the first-level list. */
    public View ringtoneStatusHeader;
    /**
     * Replaced on every localReferralStreamList call and posted on handler 3000 ms later.
     */
    public ChangeBatchCompleteRunnable timeoutRunnable;
    /**
     * Assigned in onViewCreated only in control-center mode when the host activity supplies a
     * parent of this type; initBlurWithCategoryTitle takes its title bar, category title and
     * divider from it.
     */
    public ResCategoryListFirstLevelFragment parentCategoryFragment;
    /** 是否已经处于可见的状态 */
    public boolean isResumed = false;
    /**
     * Set when the network comes back while the page is not resumed, so onResume can reload once
     * it is visible again.
     */
    public boolean networkChanged = false;
    /**
     * Recommend-stream items stored under key 10086 in resultMap; localReferralStreamList swaps in
     * a new empty list before each load.
     */
    public ArrayList<ThemeItem> mRecommendResult = new ArrayList<>();

    /**
     * onResume reloads type 1 after a pause only while this is still -1, that is, when no change
     * event has arrived since creation.
     */
    public int lastChangedType = -1; // 最近一次资源变化通知类型
    // key 为资源类型，10086 对应本地推荐流
    public LinkedHashMap resultMap = new LinkedHashMap<>(2);
    /**
     * At most one recommend task is kept; its callback is reset and it is cancelled before a new
     * one replaces it or the fragment is destroyed.
     */
    public LoadLocalRecommendTask mRecommendTask = null;
    /**
     * Cleared after onResume requests the agreement dialog, so that dialog is requested at most
     * once per fragment instance.
     */
    public boolean mShowAgreement = true;
    // The click waiting for the user agreement (request code 103) or the online switch (102).
    public View pendingClickView = null;
    public int pendingClickPos = -1;
    public int pendingClickId = -1;
    public int pendingClickType = -1;
    /**
     * Click types other than 0 and 4 leave all of these fields as they were.
     */
    public int pendingRequestCode = -1;
    // Set when the first load waits for the list to stop scrolling.
    public boolean loadDialog = false;
    /**
     * Comes from the constructor; when true, listType-1 clicks are not reported, and it is passed
     * to the adapter and to button reports.
     */
    public boolean isSpecialMode = false;
    /**
     * Registered in onViewCreated for the theme-save action and unregistered in release.
     */
    public DefaultThumbReceiver themeSaveReceiver = null;
    /**
     * Factory fetched with id 105 in startLoadData for type 1; resViewModel is taken from it.
     */
    public ResourceProvider resMgrFactory = null;
    /**
     * Presenter used only for type 1, and it stays null until startLoadData runs while the list is
     * idle, so every caller checks it for null.
     */
    public ListPresenter resViewModel = null;
    /**
     * Set by updateLocalList so that the next onResume reloads once more and then clears it.
     */
    public boolean needReload = false;

    /**
     * Public no-argument constructor as required for fragment re-creation; searchFromType and
     * isSpecialMode keep their default values.
     */
    public ResListFirstLevelFragment() {
    }

    /**
     * searchFromType is copied from the info's resType only when info is non-null; otherwise it
     * keeps its default.
     */
    public ResListFirstLevelFragment(ResListUtils.ResListInfo v, boolean isSpecial) {
        super(v);
        if ( v != null ) {
            searchFromType = v.resType;
        }
        isSpecialMode = isSpecial;
    }

    /**
     * 当 列表内容点击后
     *
     * @param position  当前 点击项 所在位置。
     */
    public void onItemClick(int position, int productId, int clickType) {
        // Treats the click as coming from the local list, so it reads horizontalAdapter.
        onItemClick(position, productId, clickType, false);
    }

    /**
     * 当 列表内容点击后
     *
     * @param position  当前 点击项 所在位置。
     * @param isLocalReferralStreamList 是否为 本地推荐列表的 点击。
     */
    public void onItemClick(int position, int productId, int clickType, boolean isLocalReferralStreamList) {
        // The method needs horizontalAdapter even for stream clicks, so a missing local adapter
        // ends every click.
        if ( horizontalAdapter == null ) {
            return;
        }
        if ( isLocalReferralStreamList && localReferralAdapter == null ) {
            return;
        }
        // The same choice of adapter recurs below for item counts, resolveItemPos and logging.
        ResRecyclerViewAdapter cvtAdapter = isLocalReferralStreamList ? localReferralAdapter : horizontalAdapter;
        ThemeItem selectedItem = cvtAdapter.getRealItem(position);
        if (selectedItem == null) {
            return;
        }
        // mItem is set before the lite and agreement checks can return, so it holds the clicked
        // item even when the click is cut short.
        mItem = selectedItem;
        if ( CommonUtils2.getInstance().isLite() ) {
            /* 针对 极速版 的适配 */
            if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                // In the lite build, a visible real item whose price is zero or more shows the
                // recover-install dialog instead of opening, and the click stops there.
                if (position < (isLocalReferralStreamList ? localReferralAdapter : horizontalAdapter).getRealItemCount()) {
                    if (MathUtils.isFloatBiggerOrEqualsZero(selectedItem.getPrice())) {
                        if (dialogManager != null) {
                            dialogManager.showRecoverInstallDialog(true);
                        }
                        return;
                    }
                }
            }
        } else if (SharedPrefUtils.isBasicServiceType()) {
            /* 基础服务类型 */
            if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                // Basic-service mode: clickType 4 records request code 102, while clickType 0
                // stores position, id and type with code 103 so the click can be replayed after
                // the agreement.
                if (clickType == 4) {
                    pendingRequestCode = 102;
                } else if (clickType == 0) {
                    pendingClickView = null;
                    pendingClickPos = position;
                    pendingClickId = productId;
                    pendingClickType = clickType;
                    pendingRequestCode = 103;
                }
                // Only non-built-in items ask for the agreement and stop; built-in items, or a
                // missing dialogManager, let the click continue.
                if (!selectedItem.getIsInnerRes()) {
                    if (dialogManager != null) {
                        dialogManager.requestUserAgreementDialog(agreementListener, resListInfo.fromSetting);
                        return;
                    }
                }
            }
        }
        // Repeat-click filter: clicks at 1000, 1400 and 1800 ms keep only the first, because
        // lastClickTime moves even when a click is dropped, so every gap is 400 ms, under 500.
        boolean isDuplicateClick = false;
        // The list id (12 for the stream, 8 for the local list) and the page-from value (7 or 6)
        // tag which list the click came from; the mode choice below reads listId.
        resListInfo.resourceListType = resourceListType;
        resListInfo.listId = isLocalReferralStreamList ? 12 : 8;
        mItem.setPageFrom(isLocalReferralStreamList ? 7 : 6);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            isDuplicateClick = true;
            ThemeLog.d(TAG, "onImageClick-duplicate click events, drop it.");
        }
        lastClickTime = currentTime;
        if (isDuplicateClick) {
            return;
        }
        // Reporting: a non-empty layoutId reports as a special-layout click; otherwise only
        // listType 1 outside special mode reports. Overseas builds go to DataReporter with a
        // request item built from the clicked item.
        if (!TextUtils.isEmpty(resListInfo.layoutId)) {
            if (overseas) {
                RequestAiItem requestAiItem = new RequestAiItem();
                if (!TextUtils.isEmpty(mItem.getRequestId())) {
                    requestAiItem.setRequestId(mItem.getRequestId());
                    requestAiItem.setRequestTime(mItem.getRequestTime());
                }
                resListInfo.requestItem = requestAiItem;
                DataReporter.getInstance().reportLocalResourceClick(
                        resListInfo,
                        resListInfo.resType,
                        mItem.getResId(),
                        position,
                        ResListUtils.defaultMode,
                        CommonUtils2.getFromPkg(mItem),
                        CommonUtils2.getResTypeClass(mItem)
                );
            } else {
                VivoDataReporter.getInstance().reportItemClick(resListInfo.resType,
                        VivoDataReporter.ITEM_FORM_TYPE.SPECIAL.setValue(resListInfo.layoutId),
                        selectedItem, resListInfo.title);
            }
        } else if (resListInfo.listType == 1 && !isSpecialMode) {
            if (overseas) {
                RequestAiItem requestAiItem = new RequestAiItem();
                if (!TextUtils.isEmpty(selectedItem.getRequestId())) {
                    requestAiItem.setRequestId(selectedItem.getRequestId());
                    requestAiItem.setRequestTime(selectedItem.getRequestTime());
                }
                resListInfo.requestItem = requestAiItem;
                // Mode example: a stream click has listId 12 and gives 2; a local official item or
                // category 105 gives 3; other local items give 0 when internal, else 1.
                int mode;
                if (resListInfo.listId == 12) {
                    mode = 2;
                } else {
                    if (selectedItem.isOfficial() || selectedItem.getCategory() == 105) {
                        mode = 3;
                    } else {
                        mode = selectedItem.isInternalRes() ? 0 : 1;
                    }
                }
                DataReporter.getInstance().reportLocalResourceClick(resListInfo, selectedItem.getCategory(),
                        selectedItem.getResId(), position, ResListUtils.defaultMode,
                        CommonUtils2.getFromPkg(selectedItem), mode);
            } else {
                // The adapter's shared request item gets this item's id and time; it is passed to
                // the report only for stream clicks.
                RequestAiItem requestAiItem = firstLevelAdapter.getRequestAiItem();
                if (requestAiItem != null) {
                    requestAiItem.setRequestId(selectedItem.getRequestId());
                    requestAiItem.setRequestTime(selectedItem.getRequestTime());
                }
                VivoDataReporter.getInstance().reportLocalResItemClick(selectedItem, position, resListInfo,
                        isLocalReferralStreamList ? firstLevelAdapter.getRequestAiItem() : null);
            }
        }

        if (exchangeMode) {
            VivoDataReporter.getInstance().reportExchangeListItemClick(resListInfo.subListTypeValue, resListInfo.resType, selectedItem, position);
        }
        // A built-in item of resType 7 opens the screen-clock preview directly; every other click
        // fills dataGatherInfo and goes through the preview routing below.
        if (resListInfo.resType == 7 && selectedItem.getIsInnerRes() && hostActivity != null) { //原生时钟单独处理
            String pkg = selectedItem.getPackageId();
            NightPearlUtils.gotoScreenClockPreview(hostActivity, selectedItem.getIsNightPearWallpaper(), resListInfo.displayId, pkg);
        } else {
            dataGatherInfo.pos = position;
            dataGatherInfo.keyword = keyword;
            dataGatherInfo.setId = setId;
            if (exchangeMode) {
                // Exchange mode overrides the gather source with 1048.
                dataGatherInfo.cfrom = 1048;
            }
            ArrayList<ThemeItem> itemContents = new ArrayList<ThemeItem>();
            // itemContents starts empty and goes to resolveItemPos with the chosen adapter; the
            // returned index and the list are what the preview calls receive.
            int newItemPos = resolveItemPos(itemContents, position, isLocalReferralStreamList ? localReferralAdapter : horizontalAdapter);
            ThemeLog.d(TAG, "itemPos ==== " + position + "  newItemPos === " + newItemPos + "  mWallpaperList.size === " + itemContents.size());
            if ((isLocalReferralStreamList ? localReferralAdapter : horizontalAdapter).getThemeList() != null) {
                ThemeLog.d(TAG, "allList size === " + (isLocalReferralStreamList ? localReferralAdapter : horizontalAdapter).getThemeList().size());
            }
            selectedItem.setPfrom(ResListUtils.getPfrom(resListInfo));
            mItem.setPfrom(ResListUtils.getPfrom(resListInfo));
            // The jump checks below sit in a try block, so an exception is only logged and the
            // click falls through to the normal preview.
            try {
                // resType 12 with resource id "0" is the custom entry. When the input method
                // supports skins and the permission request passes, it either jumps to the
                // create-permission screen or opens the gallery picker with request code 12;
                // otherwise a dialog offers a reset. Every path then reports the button click and
                // returns without opening a preview.
                if (resListInfo.resType == 12) {
                    String syriBexToken = selectedItem.getResId();
                    if ((BusinessAbilityHelper.getJoviImeVersion(mContext) >= ThemeConstants.INPUT_SKIN_CUSTOME_VERSION
                            || BusinessAbilityHelper.getJoviImeVersion(mContext) < ThemeConstants.INPUT_SKIN_CUSTOME_VERSION_INNER)
                            && TextUtils.equals(syriBexToken, "0")) { // 自定义规则
                        int defaultRequestCode = 12;

                        if (BusinessAbilityHelper.isJoviIme(mContext) && BusinessAbilityHelper.isSupportSkin(mContext)) {
                            if (mContext instanceof Activity) {
                                if (ThemeUtils.requestPermission((Activity) mContext)) {
                                    if (BusinessAbilityHelper.isSupportJumpSkinCreatePermission() && ThemeUtils.jumpJoviInputCreatePermission(getActivity())) {
                                        return;
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(intent, defaultRequestCode);
                                    }
                                }
                            }
                        } else {
                            InputMethodResetClickListener resetClickListener = new InputMethodResetClickListener(this);
                            ResDialogClickListener cancelClickListener = new ResDialogClickListener(0);
                            DialogUtils.showNowNotJoviInputMethodDialog(mContext, defaultRequestCode, resetClickListener, cancelClickListener);
                        }

                        if (DeviceTypeUtils.isOverseas()) {
                            DataReporter.getInstance().reportLocalResListButtonClickEvent(resListInfo, String.valueOf(searchFromType),
                                    3, isSpecialMode);
                        } else {
                            DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, 3, searchFromType, isSpecialMode);
                        }
                        return;
                    }
                } else if (resListInfo.resType == 17) {
                    // resType 17 with skin token "0" opens the custom-skin screen instead of a
                    // preview.
                    String syriBexToken = selectedItem.getBaiduSkinToken();
                    if (TextUtils.equals(syriBexToken, "0")) {
                        ThemeUtils.jumpBaiduCustomActivity(getActivity());
                        return;
                    }
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, "default syriBex jump error: ", e);
            }
            // Routing: category 105, or a built-in category-1 item, opens the official theme
            // preview; searchFromType 6 hands the click to RingItemLayout; anything else opens the
            // general preview with the adapter's request item and, overseas, pfrom 27 for stream
            // clicks or 9 for local ones.
            if (selectedItem.getCategory() == 105 ||
                    (selectedItem.getIsInnerRes() && selectedItem.getCategory() == 1)) {
                ResListUtils.goToOfficialThemePreview(mContext, selectedItem, null, resListInfo, null, newItemPos, itemContents);
            } else if (searchFromType == 6) {
                RingItemLayout.handleClick(mContext, clickType, mItem, resListInfo.listType, dataGatherInfo, mItem.ismIsSearchHotRecommendRes());
            } else {
                if (resListInfo != null && firstLevelAdapter != null) {
                    resListInfo.requestItem = firstLevelAdapter.getRequestAiItem();
                }
                if (DeviceTypeUtils.isOverseas()) {
                    if (resListInfo != null) {
                        resListInfo.pfrom = isLocalReferralStreamList ? 27 : 9;
                    }
                }
                ResListUtils.goToPreview(mContext, selectedItem, dataGatherInfo, resListInfo, null, newItemPos, itemContents);
            }
        }
    }

    /**
     * 铃声播放状态变化时刷新对应的列表项，找不到时刷新整个列表。
     */
    public static void notifyPlayingItemChanged(ResRecyclerViewAdapter adapter, String playId) {
        // Refreshes only the first row whose resId matches, shifted by the header count. With one
        // header and a match at index 3, row 4 is rebound. An empty playId or no match rebinds the
        // whole adapter; a null adapter does nothing.
        if (adapter != null) {
            ArrayList<ThemeItem> themeList = adapter.getThemeList();
            int headersCount = adapter.getHeadersCount();
            if (TextUtils.isEmpty(playId)) {
                ThemeLog.d(TAG, "playId is empty");
                adapter.notifyDataSetChanged();
                return;
            }
            ThemeLog.d(TAG, "onRingPlayingStateChange mAdapter themeItems =  " + themeList.size()
                    + " headCounts " + headersCount + " resId " + playId);
            for (int i = 0; i < themeList.size(); i++) {
                if (TextUtils.equals(themeList.get(i).getResId(), playId)) {
                    adapter.notifyItemChanged(i + headersCount);
                    return;
                }
            }
            ThemeLog.d(TAG, "playMusic not found: " + playId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first matching resId in the local list, not shifted by headers, or
     * -1 when the adapter is missing, the list is empty or nothing matches.
     */
    public final int findItemPosition(String resId) {
        if ( horizontalAdapter == null ) {
            return -1;
        }
        ArrayList<ThemeItem> themeList = horizontalAdapter.getThemeList();
        if ( themeList != null && themeList.size() != 0 ) {
            int size = themeList.size();
            for (int i = 0; i < size; i++) {
                ThemeItem item = themeList.get(i);
                if ( TextUtils.equals(item.getResId(), resId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True when the map is null or empty, or when both the local entry (key searchFromType) and
     * the stream entry (key 10086) are missing or empty.
     */
    public final boolean isBothListsEmpty() {
        if (resultMap != null && !resultMap.isEmpty()) {
            ArrayList list = (ArrayList) resultMap.get(searchFromType);
            ArrayList list1 = (ArrayList) resultMap.get(10086);
            boolean isEmpty = list == null || list.isEmpty();
            boolean isEmpty1 = list1 == null || list1.isEmpty();
            return isEmpty && isEmpty1;
        }
        return true;
    }

    /**
     * Type 1 reloads through the presenter with a fresh request that skips the cache and does not
     * switch to the IO thread, then passes the flag to setJumpCompareData after loadData; types 12
     * and 17 reload local data, and other types do nothing.
     */
    public final void reloadByType(boolean flag) {
        if ( searchFromType == 1 ) {
            ResListVO resListVO = new ResListVOBuilder()
                    .setFromSetting(resListInfo.fromSetting)
                    .setLoadCache(false)
                    .setLoadOnIOThread(false)
                    .build();
            if ( resViewModel != null ) {
                resViewModel.loadData(resListVO);
                resViewModel.callCustomMethod("setJumpCompareData", new Boolean[]{flag});
            }
        } else if ( searchFromType == 12 || searchFromType == 17 ) {
            loadLocalData();
        }
    }

    /**
     * Non-type-1 pages always reload local data; type 16 also starts a recommend load when no
     * recommend result is held.
     */
    public final void reloadData(boolean isChange) {
        if (searchFromType == 1) {
            reloadByType(isChange);
        } else {
            loadLocalData();
        }
        if (searchFromType == 16) {
            if (mRecommendResult == null || mRecommendResult.isEmpty()) {
                localReferralStreamList(false);
            }
        }
    }

    /**
     * Makes the empty layout, its icon and its text visible, after the empty text is set for the
     * given flag.
     */
    public final void showEmptyView(boolean isShowEmptyView) {
        setEmptyText( false, isShowEmptyView );
        ImageView emptyImage = null;
        if ( emptyLayout != null ) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
        }
        if (emptyImage != null) {
            emptyImage.setVisibility(View.VISIBLE);
        }
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Merges new local data with the recommend stream. The local adapter is diffed against the
     * full new list, but the map keeps at most 12 items: with 20 items the adapter gets all 20
     * while resultMap gets the first 12.
     */
    public final void updateDisplayList(ArrayList newListData) {
        final ArrayList displayList = new ArrayList();
        ArrayList<ThemeItem> oldRecommendList = new ArrayList<>();
        if (horizontalAdapter != null) {
            ArrayList<ThemeItem> oldListData = horizontalAdapter.getThemeList();
            horizontalAdapter.setUseDiff(true);
            updateThemeList(oldListData, newListData);
        }
        if (localReferralAdapter != null) {
            // Snapshot of the stream adapter's current list, diffed against mRecommendResult at
            // the end.
            oldRecommendList = localReferralAdapter.getThemeList();
            localReferralAdapter.setUseDiff(true);
        }

        if (!CommonUtils2.getInstance().isListEmpty(newListData)) {
            if (newListData.size() > 12) {
                displayList.addAll(newListData.subList(0, 12));
            } else {
                displayList.addAll(newListData);
            }
        }
        // Cleared before the view checks, so a refresh counts as finished even when the method
        // stops early.
        isRefreshing = false;

        // Without the loading view, context or first-level adapter, only the local adapter is
        // updated.
        if (mLoadingLayout == null || mContext == null || firstLevelAdapter == null) {
            return;
        }
        if (mLoadingLayout.getVisibility() == View.VISIBLE) {
            mLoadingLayout.setVisibility(View.GONE);
        }

        if (resultMap == null) {
            resultMap = new LinkedHashMap(2);
        }
        // Both lists empty: an empty local entry is stored, listType 15 switches emptyListType to
        // 18, and the empty layout shows with its icon and text hidden and the footer gone.
        if (CommonUtils2.getInstance().isListEmpty(displayList) && CommonUtils2.getInstance().isListEmpty(mRecommendResult)) {
            resultMap.put(searchFromType, new ArrayList());
            if (resListInfo.listType == 15) {
                resListInfo.emptyListType = 18;
            }
            setEmptyText(false, false);
            emptyLayout.setVisibility(View.VISIBLE);
            ImageView emptyImage = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
            emptyImage.setVisibility(View.GONE);
            if (emptyText != null) {
                emptyText.setVisibility(View.GONE);
            }
            footer.setVisibility(View.GONE);
        } else {
            // Non-empty: the capped list is stored, the stream key is ensured, and scroll speed is
            // set to 1 with needRestoreScrollSpeed set so it can be restored later.
            resultMap.put(searchFromType, displayList);
            addRecommendedStream();
            emptyLayout.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
            mLayoutManager.setScrollSpeed(1.f);
            needRestoreScrollSpeed = true;
        }

        // With the online switch on, the flag first means "no recommend result yet". Outside
        // control-center support, or in it for resTypes other than 1, 5 and 20, the 1000 ms
        // time-limit check replaces that test.
        if (SharedPrefUtils.getOnlineSwitchState()) {
            boolean extracted = CommonUtils2.getInstance().isListEmpty(mRecommendResult);
            if (CommonUtils2.isSupportControlCenter()) {
                int resType = resListInfo.resType;
                if (resType != 1 && resType != 5 && resType != 20) {
                    extracted = ThemeUtils.isViewTimeLimitClick(1000, "mRecommendResult");
                }
            } else {
                extracted = ThemeUtils.isViewTimeLimitClick(1000, "mRecommendResult");
            }

            ArrayList onlineResult = null;
            if (resultMap.containsKey(10086)) {
                onlineResult = (ArrayList) resultMap.get(10086);
            }
            // Starting a load requires the flag and an empty or missing stream entry; an empty
            // placeholder is put first so the adapter shows the stream section.
            if (extracted && (onlineResult == null || onlineResult.isEmpty())) {
                resultMap.put(10086, new ArrayList());
                localReferralStreamList(false);
            } else if (mRecommendResult != null && !mRecommendResult.isEmpty()) {
                for (ThemeItem item : mRecommendResult) {
                    item.setUsage(false);
                }
                ThemeLog.i(TAG, "updateData: add local_referral_stream");
                for (int i = 0; i < displayList.size(); i++) {
                    ThemeItem mListThemeItem = (ThemeItem) displayList.get(i);
                    if (mListThemeItem.getUsage()) {
                        for (ThemeItem onlineThemeItem : mRecommendResult) {
                            if (onlineThemeItem.equals(mListThemeItem)) {
                                onlineThemeItem.setUsage(true);
                            }
                        }
                    }
                }

                // For type 6, each matching recommend item also copies the local item's
                // downloading flag, stopping at the first match.
                if (searchFromType == 6) {
                    for (int i = 0; i < displayList.size(); i++) {
                        ThemeItem themeItem = (ThemeItem) displayList.get(i);
                        for (int j = 0; j < mRecommendResult.size(); j++) {
                            ThemeItem mOnlineThemeItem = mRecommendResult.get(j);
                            if (mOnlineThemeItem.equals(themeItem)) {
                                mOnlineThemeItem.setFlagDownloading(themeItem.getFlagDownloading());
                                break;
                            }
                        }
                    }
                }
                resultMap.put(10086, mRecommendResult);
            }
        }

        // The adapter gets the whole map; the stream adapter is diffed only after that, followed
        // by the bottom view and onDataReady.
        recyclerView.setVisibility(View.VISIBLE);
        firstLevelAdapter.setData(resultMap, false);

        if (localReferralAdapter != null) {
            updateRecommendThemeList(oldRecommendList, mRecommendResult);
        }
        updateLocalBottomView();
        onDataReady();
    }

    /**
     * Online with no stream key, an empty placeholder is added. Offline, cached recommend results
     * fill the key. Online with the key already present, nothing changes.
     */
    public void addRecommendedStream() {
        if (resultMap == null) {
            return;
        }
        if (!NetworkUtilities.isNetworkDisConnect()) {
            if (resultMap != null && !resultMap.containsKey(10086)) {
                resultMap.put(10086, new ArrayList());
                return;
            }
        }
        if (mRecommendResult != null && !mRecommendResult.isEmpty()
                && NetworkUtilities.isNetworkDisConnect()) {
            resultMap.put(10086, mRecommendResult);
        }
    }

    /**
     * Handles a resource change. Repeated-cancel events and events without an item are ignored,
     * and the type is kept in lastChangedType. For types 1, 2 and 8 the presenter is told whether
     * the page is visible, and a category-6 item found in the stream list triggers a full reload
     * instead.
     */
    @Override
    public final void handResChangedEvent(ResChangedEventMessage event) {
        if (event == null) {
            return;
        }
        if (event.isRepeatCanCel()) { // 下载取消 再 下载 则跳过该事件。
            return;
        }
        ThemeItem changeItem = event.getItem();
        if (changeItem == null) {
            return;
        }
        int changeType = event.getChangedType();
        lastChangedType = event.getChangedType();
        ThemeLog.d(TAG, "handResChangedEvent changedType=" + changeType
                + ", name=" + changeItem.getName() + ", state=" + changeItem.getDownloadState() + ", downloading=" + changeItem.getFlagDownloading());

        if (changeType == 2 || changeType == 8 || changeType == 1) {
            if ( resViewModel != null ) {
                resViewModel.callCustomMethod("pageVisible", new Boolean[]{isResumed});
            }
            if ( changeItem.getCategory() == 6 && localReferralAdapter != null ) {
                ArrayList<ThemeItem> list = localReferralAdapter.getThemeList();
                if (list != null && list.size() != 0) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ThemeItem item = list.get(i);
                        if (changeItem.equals(item)) {
                            if ( i >= 0 ) {
                                reloadData(false);
                                return;
                            }
                            break;
                        }
                    }
                }
            }
        }
        // An item missing from the local list still passes for type 14, or for type 2 when its
        // category equals searchFromType. For example, a type-3 change for an unknown item, or a
        // type-2 change of another category, is dropped.
        int mChangedItemPos = findItemPosition(changeItem.getResId());
        if (mChangedItemPos < 0 && changeType != 14 && changeType != 2) {
            return;
        }
        if (mChangedItemPos < 0 && searchFromType != changeItem.getCategory() && changeType != 14) {
            return;
        }
        // Type 3, and type 2 on official items, update the row in place with mode 0 (type 4 uses
        // mode 1); other type-2 and all type-8 changes post a task 200 ms later.
        if (changeType == 3 || (changeType == 2 && changeItem.isOfficial())) {
            rootView.post(new ItemProgressUpdateRunnable(this, mChangedItemPos, changeItem, 0));
        } else if (changeType == 8 || changeType == 2) {
            rootView.postDelayed(new androidx.compose.material.ripple.m_2(9, this), 200);
        } else if (changeType == 14) {
            // In-use change: currentUseId is refreshed so onResume compares against the new value.
            currentUseId = ThemeUtils.getCurrentUseId(searchFromType);
            // Type 16 collects every local position whose resId is among the widget ids in use and
            // posts them together; nothing is posted when none match.
            if ( searchFromType == 16 ) {
                ArrayList<Integer> posList = null;
                ResRecyclerViewAdapter mSourceAdapter = horizontalAdapter;
                if (mSourceAdapter != null) {
                    ArrayList<ThemeItem> themeList = mSourceAdapter.getThemeList();
                    if (themeList != null && themeList.size() != 0) {
                        List<String> resIds = BusinessAbilityHelper.getCurrentWidgetUseIds();
                        if (resIds != null && !resIds.isEmpty()) {
                            posList = new ArrayList<Integer>();
                            int size = themeList.size();
                            for (int i = 0; i < size; i++) {
                                ThemeItem item = themeList.get(i);
                                if ( resIds.contains(item.getResId()) ) {
                                    posList.add(Integer.valueOf(i));
                                }
                            }
                        }
                    }
                }
                if ( posList != null && !posList.isEmpty() ) {
                    rootView.post(new WidgetInUseUpdateRunnable(this, posList));
                }
            } else {
                // Other types find the first item flagged in use (-1 if none) and post it with the
                // changed position.
                int mPos = -1;
                ResRecyclerViewAdapter mSourceAdapter = horizontalAdapter;
                if ( mSourceAdapter != null ) {
                    ArrayList<ThemeItem> themeList = mSourceAdapter.getThemeList();
                    if ( themeList != null && themeList.size() != 0 ) {
                        int size = themeList.size();
                        for (int i = 0; i < size; i++) {
                            ThemeItem item = themeList.get(i);
                            if ( item.getUsage() ) {
                                mPos = i;
                                break;
                            }
                        }
                    }
                }
                rootView.post(new UiUpdateTask(this, mPos, mChangedItemPos, 1));
            }
        } else if (changeType == 1) {
            // A deleted item is dropped by reloading the lists.
            rootView.post(new ResListFirstLevelRefresher(this));
        } else if (changeType == 4) {
            rootView.post(new ItemProgressUpdateRunnable(this, mChangedItemPos, changeItem, 1));
        }
    }

    @Override
    public final void handleItemClick(View view, int position, int productId, int clickType) {
        // The view argument is not used; the click goes to onItemClick as a local-list click.
        onItemClick(position, productId, clickType);
    }

    @Override
    public void handleItemDelete(int position, String resId) {
        super.handleItemDelete(position, resId);
    }

    /**
     * Does nothing, so base-class item-update callbacks leave this list unchanged.
     */
    @Override
    public void handleItemUpdate(int position, String resId) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnlineContentChangeMessage(OnlineContentChangeMessage onlineContentChangeMessage) {
        // Reloads with isChange true, which type 1 passes to setJumpCompareData.
        reloadData(true);
    }

    /**
     * Wires blur and header alpha to the parent category page; it needs the parent and all three
     * of its title views, otherwise nothing is set up.
     */
    public void initBlurWithCategoryTitle() {
        if (parentCategoryFragment == null) {
            return;
        }
        CategoryTitleView mCategoryTitleView = parentCategoryFragment.getThemeCategoryTitleView();
        VTitleBarView mVTitleBarView = parentCategoryFragment.getCategoryListFirstLevelTitleView();
        VDivider mVDividerView = parentCategoryFragment.getVDividerView();
        if (mCategoryTitleView == null || mVTitleBarView == null || mVDividerView == null) {
            return;
        }

        // Padding is applied in a posted runnable so the title bar has been laid out first.
        mVTitleBarView.post(new ResListPaddingRunnable(this, mVTitleBarView, mCategoryTitleView, mVDividerView));
        ScrollHeadAlphaListener scrollHeadAlphaListener = new ScrollHeadAlphaListener(this);
        RecyclerViewScrollBlur recyclerViewScrollBlur = new RecyclerViewScrollBlur();

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new FirstLevelScrollListener2(this, recyclerViewScrollBlur, scrollHeadAlphaListener));
        }
        mRefreshLayout.addNestedListener(new NestedScrollListener2(this, recyclerViewScrollBlur, scrollHeadAlphaListener));

        // With blur, both title views drop the OS toolbar background, get the same blur settings
        // with a drawable built from the tablet toolbar color, and share material group 119
        // without forced background updates.
        if (CommonUtils2.getInstance().isEnableBlur(getContext()) && recyclerView != null) {
            mVTitleBarView.setUseVToolbarOSBackground(false);
            int color = mContext.getColor(com.evmerel.theme.R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            Drawable drawable = VResUtils.getDrawable(mContext, color);

            VBlurUtils.setBlurEffect(mCategoryTitleView, 2,
                    false, true, VGlobalThemeUtils.isApplyGlobalTheme(mContext), false,
                    new BlurBackgroundCallback(mCategoryTitleView, drawable));

            VBlurUtils.setBlurEffect(mVTitleBarView, 2,
                    false, true, VGlobalThemeUtils.isApplyGlobalTheme(mContext), false,
                    new TitleBarBlurCallback(mVTitleBarView, drawable));

            VBlurUtils.setMaterialGroupId(mVTitleBarView, 119);
            VBlurUtils.setMaterialGroupId(mCategoryTitleView, 119);

            VBlurUtils.setMaterialForceUpdateBg(mVTitleBarView, false);
            VBlurUtils.setMaterialForceUpdateBg(mCategoryTitleView, false);
            // While visible, the parent header starts fully transparent, and the scroll listeners
            // raise its alpha.
            if (parentCategoryFragment != null && getUserVisibleHint()) {
                parentCategoryFragment.setHeadAlpha(0f);
            }
            recyclerView.addOnScrollListener(new FirstLevelScrollListener(this, scrollHeadAlphaListener));
            mRefreshLayout.addNestedListener(new NestedScrollListener2(this, recyclerViewScrollBlur, scrollHeadAlphaListener));
        } else {
            // Without blur, both title views get the page's plain background color.
            int color = TorviRiaUtils.getLocalFragmentBgColor(mContext, resListInfo);
            mVTitleBarView.setBackgroundColor(color);
            mCategoryTitleView.setBackgroundColor(color);
        }
    }

    /**
     * Loads a page of the recommend stream. Offline, it either ends the adapter's batch state or,
     * when both lists are empty, shows the empty view, and then returns.
     */
    public void localReferralStreamList(boolean needAdd) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (!isBothListsEmpty()) {
                if (firstLevelAdapter != null) {
                    firstLevelAdapter.changeBatchComplete();
                }
            } else {
                showEmptyView(true);
            }
            return;
        }
        if (needAdd) {
            // Load more moves to the next page: page 1 becomes a request for page 2.
            recommendPageNum = recommendPageNum + 1;
        }
        try {
            // Results are cleared first, and the previous task's callback is reset before it is
            // cancelled.
            mRecommendResult = new ArrayList<>();
            if (mRecommendTask != null) {
                mRecommendTask.resetCallback();
                if (!mRecommendTask.isCancelled()) {
                    mRecommendTask.cancel(true);
                }
            }
            // The task gets the current local list from the map, the page number and a callback
            // that knows whether this was a load-more.
            mRecommendTask = new LoadLocalRecommendTask(resListInfo.resType,
                    (ArrayList) resultMap.get(searchFromType), new RecommendListCallback(this, needAdd), true,
                    recommendPageNum, resListInfo.fromSetting);
            ThreadManager.getInstance().postTask(mRecommendTask, new String[]{""});
        } catch (Exception e) {
            ThemeLog.e(TAG, "localReferralStreamList err : ", e);
        }

        // The timeout is posted even when creating the task threw, so the batch state is still
        // ended after 3000 ms.
        timeoutRunnable = new ChangeBatchCompleteRunnable(this);
        if (handler != null) {
            handler.postDelayed(timeoutRunnable, 3000);
        }
    }

    @Override
    public final boolean isControlCenterMode() {
        // Needs control-center support and a non-null info. Example: listType 2 with subListType
        // 16 and resType 5 gives true; the same with resType 3 gives false at once. listType 1 on
        // level page 1 with resType 1, 5 or 20 gives true.
        boolean isControlCenter = false;
        if (CommonUtils2.isSupportControlCenter() && resListInfo != null) {
            int listType = resListInfo.listType;
            if (listType == 2) {
                int subListType = resListInfo.subListType;
                if (subListType == 17 || subListType == 16) {
                    int resType = resListInfo.resType;
                    return resType == 1 || resType == 5 || resType == 20 ? true : isControlCenter;
                }
            }
            int resType = resListInfo.resType;
            if ((resType == 1 || resType == 5 || resType == 20)
                    && resListInfo.levelPage == 1 && listType == 1) {
                isControlCenter = true;
            }
        }
        return isControlCenter;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * On the inner screen of a foldable, an orientation change posts a stream event with true. On
     * a pad the horizontal padding is set to zero, keeping the vertical padding, and the adapter
     * is attached again, released and notified so every row rebinds.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (FoldScreenUtils.foldAble && FoldScreenUtils.isInnerScreen()) { // 折叠屏内屏
            if (newConfig.orientation != orientation) {
                orientation = newConfig.orientation;
                ThemeLog.d(TAG, "NEW FOLD IN MAIN SCREEN , ORIENTATION IS CHANGED");
                EventBus.getDefault().post(new LocalReferralStreamEventMessage(true));
            }
        }
        if (CommonUtils2.getInstance().isPad()) {
            if ( recyclerView != null && firstLevelAdapter != null ) {
                recyclerView.setPadding(0, recyclerView.getPaddingTop(), 0, recyclerView.getPaddingBottom());
                recyclerView.setAdapter(firstLevelAdapter);
                firstLevelAdapter.release();
                firstLevelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cancels the recommend task after resetting its callback, then clears adapter, results and
     * receiver through release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecommendTask != null) {
            mRecommendTask.resetCallback();
            if (!mRecommendTask.isCancelled()) {
                mRecommendTask.cancel(true);
            }
        }
        release();
    }

    @Override
    public final void onHandleWidgetApplyStatusRemove(WidgetApplyStatusRemoveEvent event) {
        // Rebinds every row after a widget's apply status is removed.
        if ( firstLevelAdapter != null ) {
            firstLevelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Each load-more asks for the next recommend page.
        super.onLoadMore();
        localReferralStreamList(true);
    }

    /**
     * Hidden and coming online: the change is only flagged for onResume. Otherwise, including any
     * move to no network, a refresher runs 500 ms later. Going from no network to a network with
     * the online switch on also starts a recommend load for the current page.
     */
    @Override
    public void onNetworkChange(int oldNetworkType, int newNetworkType) {
        super.onNetworkChange(oldNetworkType, newNetworkType);
        if ( !isResumed && newNetworkType != 0 ) {
            networkChanged = true;
        } else {
            if ( handler != null ) {
                handler.postDelayed(new ResListFirstLevelRefresher(this), 500);
            }
        }

        if ( oldNetworkType == 0 && newNetworkType != 0 ) {
            if (!NetworkUtilities.isNetworkDisConnect() && SharedPrefUtils.getOnlineSwitchState()) {
                localReferralStreamList(false);
            }
        }
    }

    /**
     * Marks the page hidden; inside a category parent the visible hint is also cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        isPaused = true;
        if (getParentFragment() instanceof ResCategoryListFirstLevelFragment) {
            setUserVisibleHint(false);
        }
    }

    /**
     * Reload checks run in order and can each reload. Type 1 reloads after a pause when no change
     * event was seen. A network change reloads only when the local list is empty, and when the
     * list has items it returns early, skipping the checks below. Type 1 also reloads when the
     * in-use id changed, and needReload forces a reload once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() instanceof ResCategoryListFirstLevelFragment) {
            setUserVisibleHint(true);
        }
        if (isPaused && lastChangedType == -1 && searchFromType == 1) {
            reloadData(false);
            isPaused = false;
        }
        isResumed = true;
        if ( networkChanged ) {
            if (horizontalAdapter != null && !CommonUtils2.getInstance().isListEmpty(horizontalAdapter.getThemeList())) {
                return;
            }
            reloadData(false);
        }

        String tmpId = ThemeUtils.getCurrentUseId(searchFromType);
        if (searchFromType == 1 && !TextUtils.equals(currentUseId, tmpId)) {
            currentUseId = tmpId;
            reloadData(false);
        }
        if ( needReload ) {
            reloadData(false);
            needReload = false;
        }
        // 仅特定入口需要弹出用户协议
        if (searchFromType != 18 || resListInfo == null || resListInfo.startPath != 17) {
            if (searchFromType != 16 || resListInfo == null) {
                return;
            }
            int startPath = resListInfo.startPath;
            if (startPath != 14 && startPath != 15 && startPath != 26) {
                return;
            }
        }
        if (dialogManager != null && SharedPrefUtils.isBasicServiceType() && mShowAgreement) {
            dialogManager.requestUserAgreementDialog(agreementListener);
            mShowAgreement = false;
        }
    }

    @Override
    public void onRingPlayingStateChange(String playId) {
        super.onRingPlayingStateChange(playId);
        // Both lists are refreshed because the playing item can appear in either.
        notifyPlayingItemChanged(horizontalAdapter, playId);
        notifyPlayingItemChanged(localReferralAdapter, playId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateItemByResCopy(ResCopyEventMessage message) {
        // A copied resource found in the local list gets its row updated through a posted task.
        int position = findItemPosition(message.resId);
        if ( position >= 0 && rootView != null ) {
            rootView.post(new ResListNotifyTask(this, position, 1));
        }
    }

    /**
     * Sets up the list view. The order matters: the recycler view must exist before the adapter is
     * created and attached, and the adapter must exist before a header is added.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.changeTitleStyleToOs5();
        if (recyclerView == null) {
            recyclerView = (VGridRecyclerView) rootView.findViewById(R.id.recyclerview);
        }

        // From settings, type 18 with 50 or more stream items turns off load-more and hides the
        // footer.
        if (resListInfo.fromSetting && searchFromType == 18
                && resultMap.containsKey(10086)) {
            ArrayList newList = (ArrayList) resultMap.get(10086);
            if (newList != null && newList.size() >= 50) {
                mRefreshLayout.setLoadMoreEnabled(false);
                footer.setVisibility(View.GONE);
            }
        }
        mRefreshLayout.setOnLoadMoreListener(this);
        if (firstLevelAdapter == null) {
            firstLevelAdapter = new ResListFirstLevelAdapter(searchFromType, resListInfo, this, recyclerView, isSpecialMode);
        }
        recyclerView.setAdapter(firstLevelAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        TitleDividerScrollListener titleDividerScrollListener = null;
        if (OsVersionUtils.isSystemRom15Version()) {
            titleDividerScrollListener = new TitleDividerScrollListener(this);
        }
        // Control-center pages blur together with the parent category titles; other pages use the
        // sliding blur on their own title bar, with a divider listener on ROM 15 versions.
        if (isControlCenterMode()) {
            if (getActivity() instanceof ParentFragmentProvider) {
                androidx.fragment.app.Fragment parentFragment = ((ParentFragmentProvider) getActivity()).getParentFragment1();
                if (parentFragment instanceof ResCategoryListFirstLevelFragment) {
                    parentCategoryFragment = (ResCategoryListFirstLevelFragment) parentFragment;
                    initBlurWithCategoryTitle();
                }
            }
        } else {
            ThemeUtils.slidingBlurSpatialSystem(isEnableBlur, VStatusBarUtils.getStatusBarHeight(ThemeApp.getInstance()), hostActivity,
                    titleBarView, null, null, null, mRefreshLayout, recyclerView, null, titleDividerScrollListener);
        }
        if (isEnableBlur) {
            // With blur, content draws under the padding so it scrolls beneath the blurred title.
            recyclerView.setClipToPadding(false);
        }

        themeSaveReceiver = new DefaultThumbReceiver(this);
        IntentFilter filter = new IntentFilter("com.evmerel.theme.ACTION_THEME_SAVE");
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(mContext, themeSaveReceiver, filter);
        if (dataGatherInfo != null) {
            dataGatherInfo.isLocalFeed = true;
        }
        // Type 14 on devices with video ringtone support shows the status header, inflated only
        // once and added to the adapter on each view creation.
        if (searchFromType == 14 && WallpaperHelper.isSupportVideoRing(mContext)) {
            if ( ringtoneStatusHeader == null ) {
                ringtoneStatusHeader = View.inflate(getContext(), com.evmerel.theme.R.layout.video_ringtone_setting_status, null);
            }
            firstLevelAdapter.addHeaderView(ringtoneStatusHeader);
        }
        if (linearView != null) {
            linearView.setAutoPadding(false);
        }
    }

    /**
     * Reloads once the permission is granted.
     */
    public final void permissionAgree() {
        reloadData(false);
    }

    /**
     * Releases the adapter, clears both result holders and unregisters the theme-save receiver; it
     * is called from onDestroy.
     */
    public void release() {
        if ( firstLevelAdapter != null ) {
            firstLevelAdapter.release();
        }
        if ( mRecommendResult != null ) {
            mRecommendResult.clear();
        }
        if ( resultMap != null ) {
            resultMap.clear();
        }
        if ( themeSaveReceiver != null ) {
            mContext.unregisterReceiver(themeSaveReceiver);
        }
    }

    /**
     * scroll to top
     */
    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            ResListUtils.scrollToTop(recyclerView);
            // The scroll listener is reset only when the adapter has items.
            if (mScrollListener != null && firstLevelAdapter != null && firstLevelAdapter.getItemCount() > 0) {
                mScrollListener.reset();
            }
        }
    }

    /**
     * Must be called before clicks can work; onItemClick ignores every click while this adapter is
     * unset.
     */
    public void setHorizontalListAdapter(HorizontalListAdapter adapter) {
        horizontalAdapter = adapter;
    }

    public void setLocalReferralStreamListAdapter(ResRecyclerViewAdapter adapter) {
        localReferralAdapter = adapter;
    }

    /**
     * Type 1 shows loading unless listType is 3, hides the empty view and reports settings entries
     * without a recommend section. If the list is idle it builds the presenter from factory 105
     * with a cached request on the IO thread, initialises it with an observer and then loads;
     * otherwise it sets loadDialog to load later. Other types use the base loader.
     */
    @Override
    public final void startLoadData() {
        if (searchFromType == 1) {
            // 首次进入资源列表，显示Loading
            if (mLoadingLayout != null && resListInfo.listType != 3) {
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
            if ( emptyLayout != null ) {
                emptyLayout.setVisibility(View.GONE);
            }

            if ( resListInfo.fromSetting && !resListInfo.showRecommend ) {
                DataGatherUtils.reportLocalEntryClick(mContext, resListInfo.resType, 1);
            }
            if (scrollIdle()) {
                resMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(105);
                ResListVO resListVO = new ResListVOBuilder()
                        .setFromSetting(resListInfo.fromSetting)
                        .setLoadCache(true)
                        .setLoadOnIOThread(true)
                        .build();
                resViewModel = resMgrFactory.getResQueryMgr();
                resViewModel.initViewModel(this, new LiveDataDispatchObserver(0, this), resListVO);
                resViewModel.loadData(resListVO);
                loadDialog = false;
            } else {
                loadDialog = true;
            }
        } else {
            startLoadData(true);
        }
    }

    @Override
    public final void updateList(ArrayList newListData) {
        // Type 1 is skipped here because its data arrives through updatePageGone instead.
        if (searchFromType != 1) {
            updateDisplayList(newListData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalList(LocalResDeleteEventMessage deleteEventMessage) {
        if (deleteEventMessage != null) {
            ThemeLog.i(TAG, "LocalResDeleteEventMessage: mResType:" + deleteEventMessage.resType);
            // Reloads at once and also sets needReload, so the next onResume reloads again.
            if (searchFromType == deleteEventMessage.resType) {
                needReload = true;
                reloadData(false);
            }
        }
    }

    /**
     * For type 1, the list goes through updateDisplayList; then the local adapter is given the
     * map's capped entry, which replaces the full list set during the diff.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePageGone(List<ThemeItem> newList) {
        if (newList == null) {
            return;
        }
        ThemeLog.i(TAG, "updatePageGone: list = " + newList.size());
        if (searchFromType == 1) {
            updateDisplayList((ArrayList) newList);
        }
        if (horizontalAdapter != null && resultMap != null) {
            horizontalAdapter.setThemeList((ArrayList) resultMap.get(searchFromType));
        }
    }

    /**
     * The diff is calculated before the adapter takes the new list, so it compares against the old
     * contents; the updates are then sent to the adapter.
     */
    public void updateRecommendThemeList(ArrayList<ThemeItem> oldList, ArrayList<ThemeItem> newList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeItemDiffCallback(oldList, newList));

        localReferralAdapter.setThemeList(newList);

        diffResult.dispatchUpdatesTo(localReferralAdapter);
    }

    /**
     * Same order for the local list: diff the old list against the new one, then set the list,
     * then dispatch.
     */
    public void updateThemeList(ArrayList<ThemeItem> oldList, ArrayList<ThemeItem> newList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeItemDiffCallback(oldList, newList));

        horizontalAdapter.setThemeList(newList);

        diffResult.dispatchUpdatesTo(horizontalAdapter);
    }

    /**
     * Adds a blank Space as a footer with the given minimum height, for example 48 px of empty
     * scroll room below the last row.
     */
    public final void addFooterSpace(int height) {
        View view = new Space(mContext);
        view.setMinimumHeight(height);
        firstLevelAdapter.addFooterView(view);
    }
}
