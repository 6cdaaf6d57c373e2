/*
 * Shows the device's local wallpapers in a list and sends taps to the matching preview screen.
 * Data loads through the LoaderManager with WallpaperLoaderCallbacks under id 0, and onResume
 * refreshes the current home and lock wallpaper paths and the live wallpaper state. Preview lists
 * reach WallpaperPreview through the static BigDataTransferHelper field rather than intent extras,
 * and a result of 100 from it triggers a reload. The package receiver is registered in setupViews
 * and unregistered in onDestroy, and the left button opens the full wallpaper list, possibly after
 * a user-instructions dialog.
 */
package com.evmerel.theme.wallpaper.local;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import app.webbridge2.PackageChangeReceiver;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.common.BigDataTransferHelper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Space;

import com.evmerel.theme.DataGather.DataGatherDateUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import app.wallpaper.video.LiveWallpaperHelper;
import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;
import com.evmerel.theme.utils.ButtonClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FooterLoadController;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ResImageClickListener;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper3.WallpaperCache;
import com.evmerel.theme.widget.FooterView;

import java.util.ArrayList;

/**
 * <p class="note">壁纸本地页</p>
 */
public class WallpaperLocalFragment extends ResListFragment implements ResImageClickListener,
        ButtonClickListener {
    static final String TAG = WallpaperLocalFragment.class.getSimpleName();
    private FooterLoadController footerController = null;
    private FooterView footerView = null;
    private Space mBottomSpace = null;
    private ThemeDialogManager mDialogManager = null;

    /**
     * Read by showPreview and showStillWallpaperPreview; package-private and never assigned in
     * this class, so it stays 0 unless another class in the package sets it.
     */
    int innerResCount = 0;
    /**
     * Subtracted from the tapped position when reporting a click on an inner still wallpaper.
     */
    int previewOffset = 0;
    /**
     * These four fields are refreshed on every onResume, since the wallpapers can change while the
     * fragment is away.
     */
    private String homeWallpaperPath = null;
    private String lockWallpaperPath = null;
    private String usingLiveWallpaperId = null;
    private boolean lockIsLiveWallpaper = false;
    /**
     * Passed to both initLoader and restartLoader, so each load of loader 0 in this class reports
     * back through the same callbacks.
     */
    private LoaderManager.LoaderCallbacks mCallbacks = new WallpaperLoaderCallbacks(this);
    /**
     * Registered in setupViews and unregistered in onDestroy.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

    public WallpaperLocalFragment() {
    }

    public WallpaperLocalFragment(ResListUtils.ResListInfo resListInfo) {
        resListInfo = resListInfo;
    }

    /**
     * @param value     boolean value
     * @param resInfo   resource list information
     * @return fragment
     */
    public static Fragment newInstance(boolean value, ResListUtils.ResListInfo resInfo) {
        return new WallpaperLocalFragment(resInfo);
    }

    /**
     * Exposes the inherited RecyclerView to other code.
     */
    public RecyclerView getListView() {
        return recyclerView;
    }

    @Override
    public void setupViews() {
        // The header is added before the adapter is attached; the dialog manager is built here
        // with this fragment, while leftBtnClick's fallback wraps the fragment in
        // DialogResultCallback.
        super.setupViews();
        mAdapter.addHeaderView(mHeaderView);
        recyclerView.setAdapter(mAdapter);
        mDialogManager = new ThemeDialogManager(context, this);
        footerView = (FooterView) getView().findViewById(R.id.footview);
        footerController = new FooterLoadController(footerView, null, this);
        setupFooter();
        // A setting-originated entry is reported on each view setup.
        if (resListInfo.fromSetting) {
            DataGatherUtils.reportLocalResTypeFromSettingClickEvent(String.valueOf(resListInfo.resType));
        }
        invokePackageReceiver();
    }

    private void invokePackageReceiver() {
        // Package installs, removals and changes, plus external-storage app availability, all go
        // to packageReceiver, which was built with this fragment.
        String[] filterActions = new String[] {Intent.ACTION_PACKAGE_ADDED,
                Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_CHANGED,
                Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE,
                Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE};
        ThemeUtils.registerPackageReceivers(getActivity(), filterActions, packageReceiver);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        mTitleExtraView.setVisibility(View.GONE);
    }

    private void setupFooter() {
        String message = getString(2131624410);
        footerController.setAllUnUpdateView(null, message);
        // The null check keeps repeated setupFooter calls from adding a second bottom spacer to
        // the adapter.
        if (mBottomSpace == null) {
            mBottomSpace = new Space(context);
            mBottomSpace.setMinimumHeight((int) getResources().getDimension(2131427943));
            mAdapter.addFootView(mBottomSpace);
        }

        footerView.setClickable(true);
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The daily reset of the click and apply records runs on each creation of the fragment.
        resetDisconnectInfoIfNewDay();
    }

    @Override
    public void onResume() {
        super.onResume();

        // save paths for current wallpapers
        homeWallpaperPath = PaperUtils.loadCurHomeWallpaper(getActivity());
        lockWallpaperPath = PaperUtils.loadCurLockWallpaper(getActivity());
        // While the still-home flag is set, live wallpaper state is cleared instead of read from
        // WallpaperManager.
        if (LiveWallpaperHelper.getFlagSettingStillHome(getActivity())) {
            ThemeLog.v(TAG, "is Setting wallpaper!!!");
            usingLiveWallpaperId = "";
            lockIsLiveWallpaper = false;
        } else {
            ThemeLog.v(TAG, "not Setting wallpaper!!!");
            loadCurrentUsingLiveWallpaper();
        }
        // Checked on every resume, so an instructions dialog that no longer needs showing is
        // closed.
        releaseUserInstructionsDialog();
    }

    /**
     * <p>关闭弹框</p>
     */
    private void releaseUserInstructionsDialog() {
        if (!ThemeDialogManager.needShowUserInstructionDialog()) {
            mDialogManager.dismissUserInstructionsDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDialogManager can still be null if neither setupViews nor leftBtnClick ran.
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }
        ThemeUtils.unregisterReceivers(getActivity(), packageReceiver);
    }

    /**
     * <p class="note">重置分组信息</p>
     */
    final void refreshGroupItems(int innerCount, int outerCount) {
        // Groups are cleared first, so when there are no outer items, or every item is outer, the
        // list shows no group headers.
        mAdapter.clearGroupItem();
        if (outerCount > 0 && outerCount != innerCount) {
            String rightText = getString(2131624064);
            mAdapter.addGroupItem(0, getString(2131624414) + rightText);
            // With innerCount 10 and outerCount 4, the second header lands at index 7, and
            // setItemCount gets 4 and 6.
            int groupTitleIndex = innerCount - outerCount + 1;
            mAdapter.addGroupItem(groupTitleIndex, getString(2131624413) + rightText);
            mAdapter.setItemCount(outerCount, innerCount - outerCount);
        }
    }

    @Override
    public void startLoadData() {
        super.startLoadData();
        if (resListInfo.fromSetting) {
            DataGatherUtils.reportLocalEntryClick(context, 9, 1);
        }
        // initLoader reuses loader 0 if it already exists; loadLocalData uses restartLoader to
        // force a fresh load.
        getLoaderManager().initLoader(0, null, mCallbacks);
    }

    @Override
    public void loadLocalData() {
        // Reloading is deferred while the list isn't idle or the fragment isn't resumed;
        // mNeedReloadData records the pending reload.
        if (scrollIdle() && isResumed()) {
            getLoaderManager().restartLoader(0, null, mCallbacks);
            mNeedReloadData = false;
        } else {
            mNeedReloadData = true;
        }
    }

    @SuppressLint("ServiceCast")
    public void loadCurrentUsingLiveWallpaper() {
        // Reset first so a stale id or lock flag doesn't survive when no live wallpaper is set.
        usingLiveWallpaperId = "";
        lockIsLiveWallpaper = false;
        WallpaperManager wpm = (WallpaperManager) getActivity().getSystemService(Context.WALLPAPER_SERVICE);
        // getWallpaperInfo is null for a static wallpaper, so both checks run only when a live
        // wallpaper is active; the package id is taken only under a traditional launcher.
        if (wpm != null && wpm.getWallpaperInfo() != null) {
            if (ThemeUtils.isCurrentTraditionalLauncher(getActivity())) {
                usingLiveWallpaperId = LiveWallpaperHelper.getUsingPackageId(getActivity());
            }
            lockIsLiveWallpaper = LiveWallpaperHelper.isLockIsUsingLivewallpaper(getActivity());
        }
        ThemeLog.v(TAG, "Cur using: " + usingLiveWallpaperId + "; lock live? " + lockIsLiveWallpaper);
        // These preference values are only logged.
        String lockWPFile = PreferenceUtils.getString(getActivity(), "lockscreen_wallpaper_res");
        String desktopWPFile = PreferenceUtils.getString(getActivity(), "desktop_wallpaper_res");
        ThemeLog.v(TAG, "wallpaper_res lockscreen:" + lockWPFile + ",desktop:" + desktopWPFile);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onImageClick(int position, int groupPos, int childPos) {
        // Taps at or past getRealItemCount open nothing.
        if (position < mAdapter.getRealItemCount()) {
            showPreview(position);
        }
    }

    private void showPreview(int position) {
        ArrayList<ThemeItem> themeList = mAdapter.getThemeList();
        // Out-of-range positions are ignored; the branches below choose the preview by category,
        // inner flag and downloading flag.
        if (position > -1 && position < themeList.size()) {
            ThemeItem item = themeList.get(position);
            int offset = themeList.size() - innerResCount;
            // innerRes still wallpaper
            if (item.getCategory() == 9 && item.getIsInnerRes()) {
                ThemeLog.v(TAG, "show preview for inner still wallpaper");
                showStillWallpaperPreview(themeList, position);
                DataGatherUtils.reportPaperClickCfrom(getActivity(), "-1", item.getName(), position - previewOffset);
                return;
            }
            ThemeLog.d(TAG, "showPreview, category: " + item.getCategory() + "; downloading: " + item.getFlagDownloading());
            // Live wallpaper
            if (2 == item.getCategory()) {
                // A live wallpaper still downloading opens the online preview; a finished one
                // opens the local live preview, and only inner ones are reported.
                if (item.getFlagDownloading()) {
                    goToPreview(item);
                } else {
                    showLiveWallpaperPreview(item);
                    if (item.getIsInnerRes()) {
                        DataGatherUtils.reportPaperClickCfrom(getActivity(), "-1", item.getPackageId(), -1);
                    }
                }
                return;
            } else {
                // A downloading still wallpaper is previewed on its own through a single-item
                // list.
                if (item.getFlagDownloading()) {
                    showDownloadingPreview(item);
                    return;
                } else {
                    ArrayList<ThemeItem> downloadingItems = new ArrayList<>();
                    for (ThemeItem theme : themeList) {
                        if (theme.getFlagDownloading()) {
                            downloadingItems.add(theme);
                        }
                    }

                    // Downloading items are removed from the list returned by getThemeList before
                    // previewing.
                    themeList.removeAll(downloadingItems);

                    // The position is shifted back by the count of all downloading items: position
                    // 5 with 2 downloading items gives index 3.
                    int previewIndex = position - downloadingItems.size();
                    showStillWallpaperPreview(themeList, previewIndex);
                    DataGatherUtils.reportPaperClickCfrom(getActivity(), item.getResId(), "",-2);
                }
            }
        }
    }

    /**
     * show preview for still wallpaper
     *
     * @param wallpapers    all of still wallpaper
     * @param position      current select image position
     */
    private void showStillWallpaperPreview(ArrayList<ThemeItem> wallpapers, int position) {
        ArrayList<ThemeItem> themeItems = new ArrayList<ThemeItem>();
        int index = position;
        ThemeItem theme;
        // Only non-inner items with an empty package name are collected; each item with a package
        // name before the tapped position moves index back by one, so position 3 with package
        // names at 0 and 2 gives 1.
        for(int i = 0; i < wallpapers.size(); i++){
            theme = wallpapers.get(i);
            if (theme.getPackageName() != null && !TextUtils.isEmpty(theme.getPackageName())) {
                if (position > i) {
                    index--;
                }
            } else if (!theme.getIsInnerRes()) {
                ThemeLog.d(TAG, "show preview, collect still paper : " + theme.getPath() + " for " + theme.getPackageId());
                themeItems.add(theme);
            }
        }
        int innerWallpaperCount = mAdapter.getRealItemCount() - innerResCount - WallpaperCache.size();
        // An index below 0 or above the list size falls back to 0.
        if (index < 0 || index > wallpapers.size()) {
            index = 0;
        }
        startWallpaperPreview(themeItems, index);
    }

    /**
     * 显示动态壁纸预览
     *
     * @param item 所选的动态壁纸
     */
    private void showLiveWallpaperPreview(ThemeItem item) {
        // Targets the wallpaper's own service component with the standard WallpaperService action;
        // request code 100 is passed to the preview.
        Intent i = new Intent(WallpaperService.SERVICE_INTERFACE);
        i.putExtra("state", "local");
        i.putExtra("uid", item.getPackageId());
        i.setClassName(item.getPackageName(), item.getServiceName());
        LocalLiveWallpaperPreview.showPreview(getActivity(), 100, i, item.mWallpaperInfo);
    }

    /**
     * 预览下载中的item
     *
     * @param downloadingItem   正在下载的item
     */
    private void showDownloadingPreview(ThemeItem downloadingItem) {
        Intent intent = new Intent(getActivity(), WallpaperPreview.class);
        ArrayList<ThemeItem> list = new ArrayList<ThemeItem>(1);
        // status: downloading
        ThemeItem item = new ThemeItem();
        // A fresh item carries over the package id, download state, name, description and
        // thumbnail, with category set to 9.
        item.setCategory(9);
        item.setPackageId(downloadingItem.getPackageId());
        item.setFlagDownload(false);
        item.setFlagDownloading(true);
        item.setDownloadingProgress(downloadingItem.getDownloadingProgress());
        item.setDownloadState(downloadingItem.getDownloadState());
        item.setDownloadNetChangedType(downloadingItem.getDownloadNetChangedType());
        item.setBookingDownload(downloadingItem.isBookingDownload());
        item.setDownloadTime(downloadingItem.getDownloadTime());
        item.setName(downloadingItem.getName());
        item.setDescription(downloadingItem.getDescription());
        item.setThumbnail(downloadingItem.getThumbnail());
        list.add(item);
        intent.putExtra("type", 1);
        // Position 0 because the list holds only this item; it is started without a result, so
        // closing this preview does not trigger a reload.
        intent.putExtra("pos", 0);
        if (list != null) {
            BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList<ThemeItem>) list.clone();
        }
        intent.putExtra("title", getString(2131624174));
        intent.putExtra("fromLocal", true);
        intent.putExtra("fromSetting", resListInfo.fromSetting);
        startActivity(intent);
    }

    /**
     * 跳转到此item在线预览页面
     * @param item 需要被预览的资源
     */
    private void goToPreview(ThemeItem item) {
        ResListUtils.goToPreview(getActivity(), item, null, null);
    }

    /**
     * 预览多个壁纸
     *
     * @param wallpaperList 壁纸列表
     * @param pos           当前预览的item
     */
    private void startWallpaperPreview(ArrayList<ThemeItem> wallpaperList, int pos) {
        Intent intent = new Intent(getActivity(), WallpaperPreview.class);
        if (wallpaperList != null) {
            // ArrayList.clone copies only the list, so the preview shares the same ThemeItem
            // objects; the list travels in a static field instead of the intent.
            BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList<ThemeItem>) wallpaperList.clone();
        }
        intent.putExtra("pos", pos);
        intent.putExtra("title", getString(2131624173));
        intent.putExtra("fromLocal", true);
        intent.putExtra("fromSetting", resListInfo.fromSetting);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 100 result for request 100 reloads the list, subject to loadLocalData's deferral
        // rules.
        if (requestCode == 100 && 100 == resultCode) {
            loadLocalData();
        }
    }

    @Override
    public void leftBtnClick() {
        if (mDialogManager == null) {
            // Created lazily with a DialogResultCallback wrapper when setupViews hasn't built one.
            mDialogManager = new ThemeDialogManager(context, new DialogResultCallback(this));
        }
        // show user instructions
        if (mDialogManager != null
                && mDialogManager.showUserInstructionsDialog(ThemeDialogManager.FROM_STILL_PAPER, 0)) {
            // The dialog is showing, so the list opens later from onDialogResult on
            // USERINSTRUCTION_CONTINUE.
            return;
        }
        openLocalWallpaperList();
    }

    @Override
    public void centerBtnClick() {
    }

    @Override
    public void rightBtnClick() {
    }

    @Override
    public void onDialogResult(DialogResult result) {
        // Any other result does nothing.
        if(result == DialogResult.USERINSTRUCTION_CONTINUE){
            openLocalWallpaperList();
        }
    }

    final void openLocalWallpaperList(){
        // Entries from settings and from elsewhere report different events.
        if (!resListInfo.fromSetting) {
            DataGatherUtils.reportLocalResListLoadMoreButtonClickEvent(String.valueOf(resListInfo.resType));
        } else {
            DataGatherUtils.reportLocalToOnlineClick(resListInfo.resType);
        }
        // With the local tab shown and not overseas, the in-app list activity opens with fromLocal
        // as the inverse of fromSetting; otherwise an action intent opens the wallpaper screen in
        // a new or cleared task.
        if (ThemeUtils.isShowLocalTab() && !ThemeUtils.isOverseas()) {
            ResListUtils.ResListInfo resInfo = new ResListUtils.ResListInfo();
            resInfo.listType = 2;
            resInfo.title = context.getString(2131624064);
            resInfo.resType = 9;
            resInfo.showBack = true;
            resInfo.showSearch = true;
            resInfo.statusBarTranslucent = true;
            resInfo.fromSetting = resListInfo.fromSetting;
            resInfo.fromLocal = !resListInfo.fromSetting ? true : false;
            ResListUtils.startResListActivity(context, resInfo);
        } else {
            Intent intent = new Intent("com.vivo.action.theme.Wallpaper");
            intent.putExtra("fromSetting", resListInfo.fromSetting);
            intent.putExtra("fromLocal", !resListInfo.fromSetting ? true : false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void resetDisconnectInfoIfNewDay() {
        SharedPreferences dSp = ThemeApp.getInstance()
                .getSharedPreferences("datagather_wallpaper_disconnect_info",
                        Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = dSp.edit();
        String currentDay = DataGatherDateUtils.getCurrentDate(System.currentTimeMillis());
        String origDay = dSp.getString("key_date", "");
        // Clears the three keys only when a date is stored and differs from today; with no stored
        // date nothing is cleared, and this method never writes today's date.
        if (!TextUtils.isEmpty(origDay) && !TextUtils.equals(currentDay, origDay)) {
            editor.putString("key_date", "");
            editor.putString("key_click","");
            editor.putString("key_apply","");
            editor.apply();
        }
    }
}
