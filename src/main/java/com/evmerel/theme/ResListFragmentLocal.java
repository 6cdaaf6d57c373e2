/*
 * Adds local-only behavior to the shared list fragment. A tap outside edit mode records the tapped
 * item and then hands off to the base handler. setEditMode switches the adapter into record
 * selection and hides the footer; it reports when edit mode starts and posts change events when it
 * ends. The selected and current items are copied into download info objects that hold only their
 * delete state and id. deleteResult undoes a deleted item's use when it was the one in use. The
 * bottom view and the center button either turn online content on or open this type's online list.
 */
package com.evmerel.theme;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeItemDownLoadInfo;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.SettingRecommendListVo;
import com.evmerel.theme.os.common.WallpaperFootView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.FooterController;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import app.resources.ResourceProvider;

/**
 * Grid list of the resources on the device for one resource type: applied, downloaded and built-in
 * items, with an edit mode that selects records for deletion and a bottom view that leads to the
 * online list.
 */
public class ResListFragmentLocal extends ResListFragment {
    private static final String TAG = "ResListFragmentLocal";
    public static final int DEFAULT_VALUE = 0;

    /**
     * Item last tapped outside edit mode, stored before the base class handles the tap; null until
     * a valid position is tapped.
     */
    public ThemeItem mClickItem = null;
    /**
     * Changed only through setEditMode; while true, taps do not reach the base handler and the
     * footer stays hidden, even after updateLocalBottomView.
     */
    public boolean mIsEditMode = false;
    /**
     * When true and the adapter has a non-empty unfolded list, getCurrentList reports that list
     * instead of the visible one.
     */
    public boolean mIsFoldThemeItem = false;
    /** "1" from the title menu, "2" from a long press; sent with the delete reports. */
    public String deleteFrom = "1";
    public String localPageId = "1";
    public String deleteReportInfo = "1";
    public boolean reportSource = false;
    public boolean reportExtra = false;
    public int reportPosition = 0;
    /**
     * While true, onImageClick ignores every tap, just as it does in edit mode.
     */
    public boolean isClickBlocked = false;
    public boolean isLoading = false;
    /**
     * While true, isDividerEnabled returns false even if a divider view exists.
     */
    public boolean dividerFixed = false;
    public boolean recommendClicked = false;
    public View dividerView = null;
    public View toolbarView = null;
    public View mFooterView = null;
    public WallpaperFootView markupView = null;
    public FooterController localBottomView = null;
    /**
     * Passed as the third argument to the bottom view each time updateLocalBottomView runs.
     */
    public String recommendText = "";
    public ThemeDialogManager dialogManager = null;
    public CallbackClickableSpan agreementListener = null;
    public Dialog deleteDialog = null;
    public Dialog deletingDialog = null;
    public ResourceProvider resMgrFactory = null;
    public final ArrayList<ThemeItemDownLoadInfo> downloadInfoList = new ArrayList<>();
    public final ArrayList<ThemeItemDownLoadInfo> selectedInfoList = new ArrayList<>();
    public ArrayList<ThemeItem> recordsSelect = new ArrayList<>();
    public ArrayList<ThemeItem> recordsSelectType17 = new ArrayList<>();
    /**
     * getRecommendFeatured returns only the first entry, or null while the list is empty.
     */
    public final ArrayList<SettingRecommendListVo.SettingRecommendFeaturedVO> recommendList = new ArrayList<>();

    public ResListFragmentLocal() {
    }

    public ResListFragmentLocal(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
    }

    /**
     * In edit mode a tap selects the record through the adapter, so no preview opens.
     */
    @Override
    public void onImageClick(View view, int itemPos, int bannerIndex, int clickFlag) {
        // A blocked click returns here too, so neither mClickItem nor the base handler is touched.
        if (mIsEditMode || isClickBlocked) {
            return;
        }
        handleItemClick(view, itemPos, bannerIndex, clickFlag);
    }

    public void handleItemClick(View view, int itemPos, int bannerIndex, int clickFlag) {
        // Positions outside the real items, such as -1 or a footer row, leave mClickItem at its
        // previous value, but the base handler still runs for them.
        if (mAdapter != null && itemPos >= 0 && itemPos < mAdapter.getRealItemCount()) {
            mClickItem = mAdapter.getRealItem(itemPos);
        }
        super.onImageClick(view, itemPos, bannerIndex, clickFlag);
    }

    public void initTitleView() {
        if (titleBarView != null) {
            titleBarView.setTitle(generateTitleText(context, resListInfo));
        }
    }

    public void initBlurWithSyriBex() {
    }

    public View getListView() {
        return recyclerView;
    }

    public int getLocalResType() {
        return resListInfo.resType;
    }

    public boolean hasDeletableRes() {
        // No adapter or no list counts as nothing to delete.
        if (mAdapter == null || mAdapter.getThemeList() == null) {
            return false;
        }
        for (ThemeItem item : mAdapter.getThemeList()) {
            // Null entries are skipped and built-in items never count, so a list of only inner
            // resources returns false.
            if (item != null && !item.getIsInnerRes()) {
                return true;
            }
        }
        return false;
    }

    public void refreshLocalList() {
        loadLocalData();
    }

    /** On a local list (type 1) a deleted row has left loadInfo.localList (the base's sync); the list shows it, as CuteResListLocalFragment does. */
    @Override
    public void handResChangedEvent(ResChangedEventMessage event) {
        if (event.getChangedType() == 1 && resListInfo.listType == 1 && rootView != null) {
            // The lambda reads loadInfo.localList when it runs on the view's queue, not when the
            // event arrives.
            rootView.post(() -> updateList(loadInfo.localList));
        }
    }

    @Override
    public void setupViews() {
        // setAdapter runs after super.setupViews, so it uses the recyclerView and mAdapter as the
        // base left them.
        super.setupViews();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void startLoadData(boolean fromCreateView) {
        // The base loading runs first, then the local records are loaded.
        super.startLoadData(fromCreateView);
        loadLocalData();
    }

    public void setEditMode(boolean editMode, String from) {
        mIsEditMode = editMode;
        // from is stored on exit as well, so leftBtnClick passes the same value back when it
        // leaves edit mode.
        deleteFrom = from;
        if (mAdapter != null) {
            mAdapter.setRecordsEditMode(editMode);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }
        if (editMode) {
            // Entering edit mode reports the delete page exposure and a button click: event 17
            // when deleteFrom is "1", otherwise 18, for example for "2" from a long press.
            VivoDataReporter.getInstance().reportLocalResDelPageExpose(deleteFrom, resListInfo.resType + "");
            DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, "1".equals(deleteFrom) ? 17 : 18, resListInfo.resType, reportSource);
        } else if (mAdapter != null && mAdapter.getThemeList() != null) {
            // Items that were downloading when edit mode began get a type 3 change event.
            for (ThemeItem item : mAdapter.getThemeList()) {
                if (item.getDownloadingDeleteRes()) {
                    EventBusHelper.getDefault().post(new ResChangedEventMessage(3, item));
                }
            }
        }
    }

    public ArrayList<ThemeItemDownLoadInfo> getSelectList() {
        // Null without an adapter; an adapter with nothing selected gives an empty list instead.
        if (mAdapter == null) {
            return null;
        }
        return toDownLoadInfos(mAdapter.getRecordsSelectList());
    }

    /**
     * Uses the unfolded list while folded, otherwise the visible list.
     */
    public ArrayList<ThemeItemDownLoadInfo> getCurrentList() {
        if (mAdapter == null) {
            return null;
        }
        ArrayList<ThemeItem> unFolded = mAdapter.getUnFoldItemList();
        // For example, folded with 3 unfolded items gives those 3; folded with an empty or null
        // unfolded list falls back to the visible list.
        return toDownLoadInfos(mIsFoldThemeItem && unFolded != null && !unFolded.isEmpty() ? unFolded : mAdapter.getThemeList());
    }

    private static ArrayList<ThemeItemDownLoadInfo> toDownLoadInfos(List<ThemeItem> items) {
        // Null input gives an empty list. Each entry copies only the two delete flags, the delete
        // progress and the resource id.
        ArrayList<ThemeItemDownLoadInfo> infos = new ArrayList<>();
        if (items == null) {
            return infos;
        }
        for (ThemeItem item : items) {
            ThemeItemDownLoadInfo info = new ThemeItemDownLoadInfo();
            info.setDownloadedDelete(item.getDownloadedDelete());
            info.setProgressDeleteRes(item.getProgressDeleteRes());
            info.setDownloadingDeleteRes(item.getDownloadingDeleteRes());
            info.setResId(item.getResId());
            infos.add(info);
        }
        return infos;
    }

    /**
     * Acts only when the deleted item is the one in use: a try-use item ends its trial, an owned
     * font is restored.
     */
    public void deleteResult(ThemeItem item) {
        int resType = resListInfo.resType;
        // The current-use id is looked up for this resource type, in its try-use form when the
        // item's right is a trial. A different package id means the item was not in use, so
        // nothing happens, not even the apply notification.
        if (!TextUtils.equals(ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(item.getRight())), item.getPackageId())) {
            return;
        }
        if (TextUtils.equals(item.getRight(), "try")) {
            // Category 4 ends a trial through the font path; every other trial category goes
            // through the try-use dialog helper with mode 2.
            if (item.getCategory() == 4) {
                TryUseUtils.tryUseEndFont(getActivity(), item);
            } else {
                TryUseUtils.getResInfoOrGotoTryuseDialog(getActivity(), item, item.getCategory(), true, 2);
            }
        } else if (item.getCategory() == 4) {
            // A failure in the font restore or the status bar reflection is only logged, and the
            // apply notification below still goes out.
            try {
                new ResApplyManager(getActivity(), false).startRestoreFont(item, null);
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            } catch (Exception e) {
                ThemeLog.e(TAG, e.getMessage());
            }
        }
        // Sent after every deletion of the item in use, whether it was a trial or owned.
        ResDelOrApplyReceiverManager.notifyResApply(getActivity());
    }

    public void updateLocalBottomView() {
        int resType = resListInfo.resType;
        // Resource type 10 never gets the bottom view; the loading layout and the adapter must
        // also exist.
        if (resType == 10 || mLoadingLayout == null || mAdapter == null) {
            return;
        }
        // The label follows the online switch: download more when online content is on, otherwise
        // the text that opens it.
        String downloadMore = getString(SharedPrefUtils.getOnlineSwitchState() ? R.string.btn_download_more : R.string.online_content_dialog_title_open);
        if (localBottomView != null) {
            localBottomView.setRecommend("", downloadMore, recommendText);
        }
        mLoadingLayout.showBottomSpace();
        showBottomSpaceView(true);
        if (mFooterView != null) {
            mFooterView.setVisibility(mIsEditMode ? View.GONE : View.VISIBLE);
        }
        // The adapter reserves a footer row even when localBottomView is null.
        mAdapter.setHasFootView(true);
    }

    public void showBottomSpaceView(boolean show) {
        // headerSpace is only checked, never changed; footLayout is toggled only when both views
        // exist.
        if (headerSpace != null && footLayout != null) {
            footLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void leftBtnClick() {
        if (mIsEditMode) {
            // Outside edit mode this button does nothing.
            setEditMode(false, deleteFrom);
        }
    }

    public void centerBtnClick() {
        // Passes true, so the center button turns online content on instead of opening the online
        // list.
        gotoOnlineList(true);
    }

    /**
     * In basic service mode the user agreement is asked first. openOnline turns online content
     * on; otherwise the online list of this resource type opens.
     */
    public void gotoOnlineList(boolean openOnline) {
        // In basic service mode both paths stop here; the agreement dialog shows only if a dialog
        // manager exists.
        if (SharedPrefUtils.isBasicServiceType()) {
            if (dialogManager != null) {
                dialogManager.requestUserAgreementDialog(agreementListener, resListInfo.fromSetting);
            }
            return;
        }
        // When offline a toast is shown; turning online content on still goes ahead, but opening
        // the list stops here.
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showToast(getContext(), StringResUtils.getString(R.string.new_empty_network_not_connected_text));
            if (!openOnline) {
                return;
            }
        }
        if (openOnline) {
            // The switch state is saved and the dialog flag cleared before the message is posted
            // and the bottom view and data reload, so these later steps see online content as on.
            BusinessAbilityHelper.saveOnlineSwitchState(true);
            SharedPrefUtils.saveShowOnlineContentDialog(false);
            OnlineContentChangeMessage message = new OnlineContentChangeMessage();
            message.setOnlineContentOpened(true);
            EventBusHelper.getDefault().post(message);
            updateLocalBottomView();
            loadLocalData();
            return;
        }
        String action;
        // Each supported type maps to one online list action; types 2 and 9 share the wallpaper
        // action, and any other type opens nothing.
        switch (resListInfo.resType) {
            case 1: action = "com.vivo.action.theme.Theme"; break;
            case 4: action = "com.vivo.action.theme.Font"; break;
            case 5: action = "com.vivo.action.theme.Unclock"; break;
            case 7: action = "com.vivo.action.theme.Clock"; break;
            case 2:
            case 9: action = "com.vivo.action.theme.Wallpaper"; break;
            case 14: action = "com.vivo.action.theme.SolbeDor"; break;
            default: return;
        }
        Intent intent = new Intent(action);
        intent.putExtra("fromSetting", resListInfo.fromSetting);
        // fromLocal is always the inverse of fromSetting.
        intent.putExtra("fromLocal", !resListInfo.fromSetting);
        // Only type 2 marks the target as a live wallpaper list, although type 9 opens the same
        // action.
        intent.putExtra("isLiveWallpaper", resListInfo.resType == 2);
        intent.putExtra("ringType", resListInfo.fromRingToneType);
        // CLEAR_TOP brings back an existing instance of the target and closes the activities above
        // it; NEW_TASK lets the start work from a context outside a task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void reportList() {
        reportFragmentLoaded();
    }

    public void onNetworkChange(int oldState, int newState) {
        // oldState is dropped; only the new state reaches the base handler.
        onNetworkChange(newState);
    }

    public SettingRecommendListVo.SettingRecommendFeaturedVO getRecommendFeatured() {
        return recommendList.isEmpty() ? null : recommendList.get(0);
    }

    public void setRecommendClicked(boolean clicked) {
        recommendClicked = clicked;
    }

    public void switchTab(int index) {
        // index is ignored; any tab switch scrolls this list to the top.
        scrollToTop();
    }

    public boolean isDividerEnabled() {
        return dividerView != null && !dividerFixed;
    }

    public void updateScrollAlpha(float alpha) {
        if (dividerView != null) {
            dividerView.setAlpha(alpha);
        }
    }

    /** Keeps the wallpaper list in order: built-in items after the downloaded ones. */
    public void defineWallpaperClass(ArrayList<ThemeItem> items) {
        sortInnerLast(items);
    }

    public void defineLiveWallpaperClass(ArrayList<ThemeItem> items) {
        // Live wallpapers use the same ordering.
        sortInnerLast(items);
    }

    /**
     * The partition is stable and done in place, so callers holding the list see the new order.
     * For example [A inner, B, C inner, D] becomes [B, D, A, C].
     */
    private static void sortInnerLast(ArrayList<ThemeItem> items) {
        if (items == null) {
            return;
        }
        ArrayList<ThemeItem> inner = new ArrayList<>();
        ArrayList<ThemeItem> others = new ArrayList<>();
        for (ThemeItem item : items) {
            (item.getIsInnerRes() ? inner : others).add(item);
        }
        items.clear();
        items.addAll(others);
        items.addAll(inner);
    }
}
