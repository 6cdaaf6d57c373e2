/*
 * Fetches official resources page by page from a remote service, filters and tags them, and shows
 * them in the inherited resource list. A request goes out through requestOnlineList with an
 * OnlineResponseCallback. The reply comes back in handleOnlineResponse, which adds the usable
 * items to mResListLoadInfo.onlineList and then posts updateList to the UI thread. The first load
 * is started by the service-connected event. When the arguments carry a customized selector, image
 * clicks go to the wallpaper selector, and WallpaperStateListener reacts to its states by
 * refreshing the adapter, finishing the activity or replaying the saved click.
 */
package com.evmerel.theme;

import com.evmerel.theme.reslist.ResListFragmentOnline;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.common.ResourceListVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.reslist.customized.WallpaperSelectorCustomized;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WeakResponseCallback;
import com.evmerel.theme.viewmodle.WallpaperSelectedViewModel;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PadOfficialRecmendFragment extends ResListFragmentOnline {
    public static final String TAG = "PadOfficialRecmendFragment";
    /**
     * Only the constructor that takes a ResListInfo sets this. Otherwise it stays null, so
     * requestOnlineList returns at once and the connect event never reloads.
     */
    public IxtaVoServiceManager novaServiceManager;
    /**
     * Sent as the page size. handleOnlineResponse also uses 20 as its threshold for fetching more.
     */
    public final int pageSize = 20;
    /**
     * Set to true on the first connected event seen while the manager exists, so later connect
     * events do not clear and reload the list.
     */
    public boolean serviceReady = false;

    public n4.CustomizedWallpaperSelector wallpaperSelector;
    /**
     * One instance is reused for every click. It holds the latest click so that selector state 8
     * can replay it.
     */
    public n4.ClickState clickState;

    public WallpaperSelectorCustomized customizedSelector;

    @Override
    public void loadOnlineData() {
        requestOnlineList();
    }

    /**
     * Starts connecting at construction, so the connect event can trigger the first load.
     */
    public PadOfficialRecmendFragment(ResListUtils.ResListInfo info) {
        super(info);
        novaServiceManager = IxtaVoServiceManager.getInstance();
        novaServiceManager.connectNovolandService();
    }

    public PadOfficialRecmendFragment() {
        ThemeLog.d(TAG, "PadOfficialRecmendFragment.");
    }


    /**
     * Holds the fragment through a Reference. If the reference or its target is null, the response
     * is dropped.
     */
    public static class OnlineResponseCallback extends WeakResponseCallback<PadOfficialRecmendFragment> {
        public OnlineResponseCallback(PadOfficialRecmendFragment referent) {
            super(referent);
        }

        @Override
        public void onResponse(String response) throws RemoteException {
            Reference ref = this.ref;
            if (ref != null) {
                PadOfficialRecmendFragment fragment = (PadOfficialRecmendFragment) ref.get();
                if (fragment != null){
                    fragment.handleOnlineResponse(response);
                }
            }
        }
    }

    /**
     * Takes local items with the arguments (2, 1), keeps those marked inner, and removes from the
     * given list every online item equal to one of them, using ThemeItem.equals. Removal goes
     * through the iterator so the list can change while it is walked.
     */
    public final void removeInnerResItems(List<ThemeItem> resItemList) {
        List<ThemeItem> localList = LoadLocalDataTask.getLocalResItems(2, 1);
        List<ThemeItem> innerResList = new ArrayList<>();
        for (ThemeItem localItem : localList) {
            if (localItem.getIsInnerRes()) {
                innerResList.add(localItem);
            }
        }
        Iterator<ThemeItem> listIterator = resItemList.iterator();
        while (listIterator.hasNext()) {
            ThemeItem onlineItem = listIterator.next();
            for (ThemeItem itemInner : innerResList) {
                if (itemInner.equals(onlineItem)) {
                    listIterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Only for resType 2 it returns
     * {"springExtra":{"dynamicWallpaperTypes":"apk,mp4,apk_res","codeApkVersion":<box version>}}.
     * Other types, or a JSONException, return null.
     */
    public final String buildExtraParams() {
        if (resListInfo.resType == 2) {
            try {
                JSONObject extra = new JSONObject();
                JSONObject springExtra = new JSONObject();
                extra.put("springExtra", springExtra);
                springExtra.put("dynamicWallpaperTypes", "apk,mp4,apk_res");
                springExtra.put("codeApkVersion", app.wallpaper.video.LiveWallpaperHelper.getBoxVersion());
                return extra.toString();
            } catch (JSONException e) {
                ThemeLog.w(TAG, "getExtra JSONException：" + e.getMessage());
                return null;
            }

        }
        return null;
    }

    public final void handleOnlineResponse(String response) {
        ThemeLog.d(TAG, "online response = " + response);

        ResourceListVo resourceListVo = GsonUtil.json2Bean(response, ResourceListVo.class);
        if (null == resourceListVo) {
            ThemeLog.e(TAG, "failed, resourceListVo == null");
        } else if (null == resourceListVo.resourceCenterList) {
            ThemeLog.e(TAG, "failed, resourceCenterList == null");
        } else {
            ThemeLog.d(TAG, "success, size: " + resourceListVo.resourceCenterList.size());

            // hasMore follows the server. pageIndex moves forward only when a next page exists, so
            // on the last page the index stays where it is.
            resListInfo.hasMore = resourceListVo.hasNextPage();

            if (resourceListVo.hasNextPage()) {
                resListInfo.pageIndex++;
            }

            List<ThemeItem> list = new ArrayList<>();
            for (ResItem resItem : resourceListVo.resourceCenterList) {
                if(null == resItem){
                    continue;
                }
                ThemeItem themeItem = ThemeResUtils.resItemToThemeItem(resItem);
                // Items already downloaded or still downloading are skipped, so a page of 20 can
                // add fewer than 20 items.
                if (!themeItem.getFlagDownload() && !themeItem.getFlagDownloading()) {
                    // For resType 2, empty package or service names fall back to the online
                    // live-wallpaper defaults.
                    if(resListInfo.resType == 2){
                        if(TextUtils.isEmpty(themeItem.getPackageName())){
                            themeItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                        }
                        if(TextUtils.isEmpty(themeItem.getServiceName())){
                            themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
                        }
                    }
                    themeItem.setOfficial(true);
                    list.add(themeItem);
                }
            }

            // Appends rather than replaces, so the list grows across pages until the connect
            // handler clears it.
            mResListLoadInfo.onlineList.addAll(list);

            // Example: a page of 20 where 15 items are already downloaded adds 5. Since 5 < 20 and
            // a next page exists, the next page is requested and the UI is not updated. This
            // repeats until one page adds 20 items or there is no next page.
            if (list.size() < 20 && resourceListVo.hasNextPage()) {
                //当前页不足20个未下载过的资源，且有下一页则继续请求，防止出现有列表，有尾部但没有内容
                requestOnlineList();
                return;
            }
            // This runs on the whole accumulated list, only once paging stops, and before the list
            // is drawn.
            if(resListInfo.resType == 2) {
                //移除内部动态资源
                removeInnerResItems(mResListLoadInfo.onlineList);
            }
        }

        // A failed parse also reaches here and redraws whatever has been accumulated. Posting
        // moves updateList onto the view's UI thread. When rootView is null, the list is not
        // refreshed.
        if (rootView != null) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    updateList(mResListLoadInfo.onlineList);
                }
            });
        }
    }

    public final void requestOnlineList() {
        int realResType = resListInfo.resType;
        // Type 2 gives module 8, and every other type gives 7. For example, 9 gives 7 and 2 gives
        // 8.
        int moduleId = realResType == 9 || realResType != 2 ? 7 : 8;

        if (novaServiceManager == null) {
            return;
        }
        // A null interface means the service is not bound yet. No request is sent and nothing is
        // logged.
        IxtaVoInterface ixtaVoInterface = novaServiceManager.connectNovolandService();
        if (ixtaVoInterface != null) {
            try {
                // Sends the current pageIndex, which handleOnlineResponse advances, with a fixed
                // page size of 20. The reply comes back asynchronously through the callback.
                ixtaVoInterface.getOnlineList(realResType, resListInfo.pageIndex, pageSize,
                        ThemeUtils.THEME_PACKAGE, ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(),
                        GsonUtil.bean2Json(SwitchSelector.DEFAULT), buildExtraParams(), moduleId, null,
                        new OnlineResponseCallback(this));
            } catch (Exception e) {
                // Any exception from the call is only logged. There is no retry, and the list is
                // not updated.
                ThemeLog.e(TAG, "requestOfficalList RemoteException " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a customized selector in the arguments, wallpaperSelector stays null and clicks
        // use the default handling.
        customizedSelector = WallpaperSelectorCustomized.getFromBundle(getArguments());
        if (customizedSelector != null) {
            wallpaperSelector = n4.CustomizedWallpaperSelector.getCustomizedWallpaperSelector(getActivity(), customizedSelector);
            if (wallpaperSelector != null) {
                wallpaperSelector.setOnStateListener(new WallpaperStateListener());
            }
        }
    }

    @Override
    public void onImageClick(View v, int position, int index, int flag) {
        // Positions past the real items, such as a footer, are ignored.
        if (position >= mAdapter.getRealItemCount()) {
            return;
        }

        // Only flag 0 goes to the selector. The click is saved first so that state 8 can later run
        // the default handling with the same arguments.
        if (wallpaperSelector != null && flag == 0) {
            if (clickState == null) {
                clickState = new n4.ClickState(v, position, index, flag);
            } else {
                clickState.setClickView(v);
                clickState.setItemPosition(position);
                clickState.setBannerIndex(index);
                clickState.setClickFlag(flag);
            }

            wallpaperSelector.selectWallpaper(mAdapter.getRealItem(position), position);
        } else {
            super.onImageClick(v, position, index, flag);
        }
    }

    public class WallpaperStateListener implements n4.CustomizedWallpaperSelector.OnStateListener {
        @Override
        public void onState(n4.CustomizedWallpaperSelector.SelectorState state) {
            ThemeLog.d(TAG, "[onState] state=" + state);
            int type = state.type;
            switch (type) {
                // Publishes the chosen wallpaper to the shared view model when the data has the
                // right type, then finishes the activity in every case.
                case 5: {
                    if (state.data != null && state.data instanceof ThemeWallpaperInfoInUse) {
                        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = (ThemeWallpaperInfoInUse) state.data;
                        ThemeApp.getInstance().getAppViewModelProvider(requireActivity())
                                .get(WallpaperSelectedViewModel.class)
                                .getWallpaperSelectedLiveData()
                                .postValue(themeWallpaperInfoInUse);
                    }
                    requireActivity().finish();
                    break;
                }

                case 3:
                case 2: {
                    mAdapter.notifyDataSetChanged();
                    break;
                }

                case 7: {
                    if (state.data != null && state.data instanceof ThemeItem) {
                        ThemeItem themeItem = (ThemeItem) state.data;
                        ThemeLog.d(TAG, "[onState] themeItem.resId=" + themeItem.getResId());
                        // Rebuilds the selector's render list from the adapter's current items
                        // before the refresh, so the redraw uses the updated state.
                        wallpaperSelector.prepareRenderList(mAdapter.getThemeList());
                        //更新状态
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }

                case 6: {
                    if (state.data != null && state.data instanceof ThemeItem) {
                        ThemeItem themeItem = (ThemeItem) state.data;
                        ThemeLog.d(TAG, "[onState] themeItem.resId=" + themeItem.getResId());
                        //更新状态
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }

                case 8: {
                    if (clickState != null) {
                        // Calls the superclass directly to get around this class's override, so
                        // the replayed click does not go back into the selector.
                        PadOfficialRecmendFragment.super.onImageClick(clickState.getClickView(), clickState.getItemPosition(), clickState.getBannerIndex(), clickState.getClickFlag());
                    } else {
                        ThemeLog.d(TAG, "[onState] mOnImageClickState is null");
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    /**
     * EventBus delivers this on a background thread. handleOnlineResponse later posts its list
     * update to rootView.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.ASYNC, priority = 1)
    public void onNovaServiceChangedEvent(NovoServiceChangedEvent event) {
        try {
            // Acts only on the first connected event. The list is cleared before requesting, so a
            // reload starts from an empty list.
            if (event.connected && !serviceReady) {
                if (novaServiceManager != null) {
                    serviceReady = true;
                    if (null != novaServiceManager.getIxtaVoInterface()) {
                        mResListLoadInfo.onlineList.clear();
                        requestOnlineList();
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.i(TAG, "error e: " + e.getMessage());
        }
    }

    @Override
    public void setEmptyText(boolean reloading, boolean init) {
        super.setEmptyText(reloading, init);
        // The network counts as abnormal when it is either disconnected or connected but abnormal.
        boolean isNetworkAbnormal = NetworkUtilities.isNetworkNotConnected() || NetworkUtilities.isNetworkConnectAbnormal();
        // With emptyListType 1 and a working network, the empty state is shown as "no more
        // content" and "all downloaded", because downloaded items were filtered out of the list.
        if (resListInfo.emptyListType == 1 && !isNetworkAbnormal) {
            mEmptySubText.setVisibility(View.VISIBLE);
            mEmptyText.setText(getResources().getString(R.string.no_more_content));
            mEmptySubText.setText(getResources().getString(R.string.all_content_downloaded));
        }
    }

    @Override
    public void updateList(ArrayList<ThemeItem> listData){
        // Gives the selector the new items before the superclass renders them.
        if (wallpaperSelector != null) {
            wallpaperSelector.prepareRenderList(listData);
        }
        super.updateList(listData);
    }
}
