package com.evmerel.theme.overseas;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.label.LabelListener;
import com.evmerel.theme.mvp.recommend.viewmodle.RecommendFragmentViewModel;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.PaymentManager;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.GetPreviewRelateTask;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResPreviewReceiverManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ResDeleteManager;
import com.evmerel.theme.utils.SearchUtils;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.FullScreenPaper;
import com.evmerel.theme.wallpaper.local.ItzPaperUtils;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.RechargeLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.WallpaperAppBarLayoutBehavior;
import d2.ApplyFlagUtils;

import io.github.iamyours.flingappbarlayout.AppBarLayout;
import java.util.ArrayList;
import java.util.HashMap;
import account2.VivoAccountManager;
import com.evmerel.theme.utils.ResDownloadUtils;
import w1.ResExchangeManager;
import w1.TaskExecutor;
import w1.LogUtils2;

/**
 * Full-screen wallpaper preview that pages through mList and loads further pages of online results
 * as the user swipes.
 */
public class WallpaperPreviewOverseas extends FragmentActivity implements ResPreviewReceiverManager.PreviewCallback,
        ThemeDialogManager.DialogManagerListener, PaymentManager.PaymentCallback,
        ResExchangeManager.ResExchangeListener, ResDeleteManager.ResDeleteListener,
        LoadLocalDataTask.Callbacks, FooterManager.ButtonActionListener,
		AppBarLayout.b_2,
        WallpaperAppBarLayoutBehavior.Callback,
        View.OnClickListener, ResPreviewBasicInfoLayout.Listener, GetTiconNumberTask.Callback, LabelListener, RechargeLayout.RechargeListener{
    private static final String TAG = WallpaperPreviewOverseas.class.getSimpleName();
    private int mExchangePageIndex = 1;
    private FooterViewForFullPreview mFooterViewFullPreview = null;
    public EasyDragViewPager mViewPager = null;
    private ImagePagerAdapter mAdapter = null;
    public ArrayList<ThemeItem> mList = new ArrayList<ThemeItem>();
    /**
     * Positions up to and including mInnerSize are not read from mList as wallpapers. With the
     * default -1, position 0 is already a list item; with 2, list items start at position 3.
     */
    private int mInnerSize = -1;

    private GetResListTask mGetResListTask = null;
    private GetResPreviewDetailTask mGetResPreviewDetailTask = null;
    private GetPreviewRelateTask mGetPreviewRelateTask = null;
    private GetPaymentQuitTask mGetPaymentQuitTask = null;
    private LoadLocalDataTask mLoadLocalDataTask = null;

    private ResListUtils.ResListInfo mResListInfo = null;
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    private ResListUtils.ResListLoadInfo mResListLoadInfo = new ResListUtils.ResListLoadInfo();

    private VivoAccountManager mVivoAccount = null;

    public enum AccountLoadState {
        INIT,
        TRYUSE_LOAD,
        PURCHASE_LOAD,
        COLLECT_LOAD;
    }
    /**
     * INIT means no login is pending; other states record which action to resume once the account
     * result comes back.
     */
    private AccountLoadState mAccountLoadState = AccountLoadState.INIT;

    private BaseUrlManager mThemeUriUtils = null;
    /**
     * Advanced before each request in getListUriMap, so the first load-more asks for page 2.
     */
    private int mPageIndex = 1;
    private RecommendFragmentViewModel listModle;
    private int mResourceListType = 0;
    public ThemeItem mThemeItem; // current theme item info while preview
    private int mType = 0;
    protected boolean mIsExchange = false;
    private GetTiconNumberTask mGetTiconNumberTask = null;
    private boolean isFromWaterfallList = false;

    /**
     * Advanced before each waterfall request, so the first load-more asks for page 1.
     */
    private int mWaterfallPageIndex = 0;

    /**
     * Does nothing without a current item. The position is read before the download starts, so the
     * report refers to the page being shown.
     */
    private void downloadWallpaper(String previewUrl, boolean isHD) {
        if(mThemeItem == null) return;
        int pos = mViewPager.getCurrentItem();
        // 取消显示通知
        cancelNotification(mThemeItem.getPackageId());
        download(previewUrl, isHD);

        // Reporting needs gather info; the download itself does not.
        if (mGatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String,String> map = VivoDataReporter.getInstance().
                    getWallpaperPreviewParams(mThemeItem, pos, mGatherInfo);
            VivoDataReporter.getInstance().reportWallpaperPreview(map, "019|002|01|064", 1);
        }
    }

    private void existGetPaymentQuitTask() {
        if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
    }

    private void existGetTiconNumberTask() {
        if (mGetTiconNumberTask != null && !mGetTiconNumberTask.isCancelled()) {
            mGetTiconNumberTask.cancel(true);
        }
    }

    /**
     * The callback is dropped before cancelling, so a result already on its way has no listener to
     * reach.
     */
    private void existLoadLocalDataTask() {
        if(mLoadLocalDataTask != null){
            mLoadLocalDataTask.resetCallback();
            if(!mLoadLocalDataTask.isCancelled()) {
                mLoadLocalDataTask.cancel(true);
            }
        }
    }

    /**
     * Same order as the other exit methods: detach the listener first, then cancel.
     */
    private void exitGetPreviewRelateTask() {
        if (mGetPreviewRelateTask != null) {
            mGetPreviewRelateTask.setCallbacks(null);
            if (!mGetPreviewRelateTask.isCancelled()) {
                mGetPreviewRelateTask.cancel(true);
            }
        }
    }

    private void exitGetResListTask() {
        if (mGetResListTask != null) {
            mGetResListTask.setCallback(null);
            if (!mGetResListTask.isCancelled()) {
                mGetResListTask.cancel(true);
            }
        }
    }

    private void exitPreviewDetailTask() {
        if (mGetResPreviewDetailTask != null) {
            mGetResPreviewDetailTask.setCallbacks(null);
            if (!mGetResPreviewDetailTask.isCancelled()) {
                mGetResPreviewDetailTask.cancel(true);
            }
        }
    }

    /**
     * Only list positions are refreshed. If the fragment has no view yet, there is nothing to
     * update, and it will build from current state later.
     */
    private void freshWallpaperJumpInfoIfNeed(){
        if(mThemeItem == null) return;
        int pos = mViewPager.getCurrentItem();
        if (pos <= mInnerSize || pos >= mList.size()) {
            return;
        }

        Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, pos);
        if (fragment != null) {
            View view = fragment.getView();
            if (view == null) {
                return;
            }
            if (fragment instanceof WallpaperPreviewFragment) {
                WallpaperPreviewFragment wallpaperFragment = (WallpaperPreviewFragment) fragment;
                wallpaperFragment.setThemeItem(mThemeItem);
                wallpaperFragment.initMoveHeight();
                wallpaperFragment.initTitleAndOperator(false);
            }
        }
    }

    /**
     * Returns "" for any position outside mList.
     */
    private String generateThumbUrl(int pos) {
        String thumbUrl = "";
        if (pos >= mList.size() || pos < 0 || pos >= mList.size()) {
            return thumbUrl;
        }
        ThemeItem resItem = mList.get(pos);
        thumbUrl = resItem.getThumbnail();
        return thumbUrl;
    }

    /**
     * Local mode (mType 0) always uses the file path. Online mode uses the file for downloaded
     * items. Otherwise it tries three sources in turn: the first preview URL, the stored
     * wallpaper_url for the package, then getPreview(). Any exception yields "".
     */
    private String generateUrl(int pos) {
        String url = "";
        try {
            if (mType == 0) {
                LogUtils2.v(TAG, "Local preview, get preview url");
                int size = mList.size();
                if (pos <= mInnerSize || pos >= size) {
                    return url;
                }
                ThemeItem resItem = mList.get(pos);
                String filePath = resItem.getPath();
                // An .itz file is mapped to its static image path, so the pager shows a still
                // picture.
                if (filePath != null && filePath.endsWith(".itz")) {//判断是否是itz动态壁纸文件
                    filePath = ItzPaperUtils.getItzPaperPath(filePath);
                }
                url = ImageDownloader.Scheme.FILE.wrap(filePath);
                LogUtils2.d(TAG, "Local preview, path : " + url);
            } else {
                LogUtils2.v(TAG, "Online preview, get preview url");
                // This bound is pos < mInnerSize, unlike the local branch's pos <= mInnerSize.
                if (pos < mInnerSize || pos >= mList.size()) {
                    return url;
                }
                ThemeItem resItem = mList.get(pos);
                String filePath = resItem.getPath();
                if (resItem.getFlagDownload()) {
                    //预览已下载的动态壁纸也显示静态图
                    if (filePath != null && filePath.endsWith(".itz")) {
                        filePath = ItzPaperUtils.getItzPaperPath(filePath);
                    }
                    url = ImageDownloader.Scheme.FILE.wrap(filePath);
                    LogUtils2.d(TAG, "Downloaded preview, path : " + url);
                } else {
                    if (resItem.getPreviewUrlList() != null && resItem.getPreviewUrlList().size() > 0) {
                        url = resItem.getPreviewUrlList().get(0);
                    }
                    if (url == null || TextUtils.isEmpty(url)) {
                        url = getCurWallpaperUrl(resItem.getPackageId());
                    }
                    url = (url == null || TextUtils.isEmpty(url)) ? resItem.getPreview() : url;
                }
            }
        } catch (Exception e) {
            LogUtils2.d(TAG, "error : " + e.getMessage());
            url = "";
        }
        return url;
    }

    private static class ButtonState {
        private String text;

        public ButtonState(String text) {
            this.text = text;
        }
    }

    /**
     * Order is left, center, right, and missing buttons are skipped. An index therefore does not
     * name a fixed button.
     */
    private ArrayList<ButtonState> getCurBtnList() {
        ArrayList<ButtonState> beans = new ArrayList<ButtonState>();
        if (mFooterViewFullPreview.getmLeftBtn() != null) {
            beans.add(new ButtonState(mFooterViewFullPreview.getmLeftBtn().getText().toString()));
        }
        if (mFooterViewFullPreview.getmCenterBtn() != null) {
            beans.add(new ButtonState(mFooterViewFullPreview.getmCenterBtn().getText().toString()));
        }
        if (mFooterViewFullPreview.getmRightBtn() != null) {
            beans.add(new ButtonState(mFooterViewFullPreview.getmRightBtn().getText().toString()));
        }
        return beans;
    }

    /**
     * Returns "" when no item is selected, never null.
     */
    private String getCurPaperPath() {
        return mThemeItem != null ? mThemeItem.getPath() : "";
    }

    /**
     * Looks up the row whose uid equals packageId.
     */
    private int getCurWallpaperNotificationId(String packageId) {
        return ResDbUtils.queryColumnIntValue(this, 9,
                "notification_id", "uid=?", new String[]{packageId});
    }

    private String getCurWallpaperUrl(String packageId) {
        return ResDbUtils.queryColumnValue(this, 9,
                "wallpaper_url", "uid=?", new String[]{packageId}, null);
    }

    /**
     * Requires mGatherInfo to be non-null. Source 6 maps to "9", 4 to "2", and anything else to
     * "8".
     */
    private String getFromTypeOversea() {
        String type;
        if (mGatherInfo.wallpaperFrom == 6) {
            type = "9";
        } else if (mGatherInfo.wallpaperFrom == 4) {
            type = "2";
        } else {
            type = "8";
        }
        return type;
    }

    /**
     * Builds the request URL without side effects. For the exchange-history list, the offset is
     * the number of items already loaded, with a page size of 30.
     */
    private String getListUri () {
        String url = "";
        if(mIsExchange) {
            if (2131689841 == mResListInfo.titleResId) {
                url = BaseUrlManager.getInstance().getExchangeHistoryListUri(mResListInfo.resType,
                        mResListLoadInfo.onlineList.size(), 30);
            } else {
                url = BaseUrlManager.getInstance().getExchangeListUri(mResListInfo.subListTypeValue,
                        mExchangePageIndex, 30, 1);
            }
        } else if(mResourceListType == 3) {
            url = mThemeUriUtils.getSearchResListUri(9,
                    SearchUtils.getSetId(ThemeApp.getInstance(), 9),
                    mGatherInfo.keyword, mResListLoadInfo.resListCountOnline,
                    mGatherInfo.cfrom);
        } else {
            url = mThemeUriUtils.getSubResListUri(mResListInfo, mResListInfo,
                    mResListLoadInfo.resListCountOnline);
        }
        return url;
    }

    /**
     * Unlike getListUri, this advances mExchangePageIndex or mPageIndex on every call. Calling it
     * twice for one request skips a page.
     */
    private HashMap<String, String> getListUriMap () {
        HashMap<String, String> urlMap =new HashMap<String, String>();
        if(mIsExchange) {
            if (2131689841 == mResListInfo.titleResId) {
                urlMap = BaseUrlManager.getInstance().getExchangeHistoryListUriMap(mResListInfo.resType,
                        mResListLoadInfo.onlineList.size(), 30);
            } else {
                mExchangePageIndex++;
                urlMap = BaseUrlManager.getInstance().getExchangeListUriMap(mResListInfo.subListTypeValue,
                        mExchangePageIndex, 30, 1);
            }
        } else if(mResourceListType == 3) {
            urlMap = mThemeUriUtils.getSearchRecommendResListUriMap(9,
                    SearchUtils.getSetId(ThemeApp.getInstance(), 9),
                    mGatherInfo.keyword, mResListLoadInfo.resListCountOnline,
                    mGatherInfo.cfrom);
        } else {
            mPageIndex++;
            urlMap = mThemeUriUtils.getSubResListUriMap(mResListInfo, mResListInfo, mPageIndex,
                    mResListLoadInfo.resListCountOnline);
        }
        return urlMap;
    }

    /**
     * The waterfall source pages through the view model and returns early. Every other source goes
     * through GetResListTask.
     */
    private void getMoreWallpaperResList(){
        LogUtils2.d(TAG,"getMoreWallpaperResList start. hasMore  is "+mResListInfo.hasMore);
        if(isFromWaterfallList && mResListInfo.hasMore){
            mWaterfallPageIndex++;
            LogUtils2.d(TAG,"getMoreWallpaperResList start. mWaterfallPageIndex =  "+mWaterfallPageIndex );
            listModle.loadWaterfallList(mWaterfallPageIndex);
            return;
        }
        String url = getListUri();
        LogUtils2.i(TAG, "getMoreWallpaperResList---url = "+url);
        // Any earlier list task is detached and cancelled, so at most one load-more is in flight.
        exitGetResListTask();
        if (!TextUtils.isEmpty(url) && mResListInfo.hasMore) {
            // getListUriMap runs here, after url was built, and this call advances the page
            // counter.
            mGetResListTask = new GetResListTask(mResListInfo.resType, mResListInfo.listType, mGatherInfo.cfrom, false,
                    false, getListUriMap());
            mGetResListTask.initList(mResListLoadInfo);
            mGetResListTask.setCallback(new GetResListTask.Callbacks() {
                @Override
                public void updateResList(boolean status, ResListUtils.ResListInfo resListInfo, String uri) {
                    LogUtils2.d(TAG, "updateResList, status is "+status);
                    // The loader's onlineList and mList are kept the same length. If the loader
                    // fell behind, it is resynced from mList. If it grew, the new items replace
                    // mList. Equal sizes change nothing.
                    if (status && mList != null && mResListLoadInfo.onlineList != null) {
                        if (mResListLoadInfo.onlineList.size() < mList.size()) {
                            mResListLoadInfo.onlineList = (ArrayList<ThemeItem>) mList.clone();
                        } else if(mList.size() < mResListLoadInfo.onlineList.size()){
                            mResListInfo.hasMore = resListInfo.hasMore;
                            mList = (ArrayList<ThemeItem>) mResListLoadInfo.onlineList.clone();
                            updateThemeList();
                            // Filtering runs after updateThemeList and before the adapter is told,
                            // so the adapter gets the filtered size.
                            ThemeUtils.filterWallpaperOnlineListInPreview(mList);
                        	if(mAdapter != null) {
                                mAdapter.setDataChange(mList.size(), mList);
                            }
                        }
                    }
                }

                @Override
                public void openIdError() {
                }
            });
            // A failed post is only printed. mGetResListTask stays assigned, and the next call
            // cancels it.
            try {
                TaskExecutor.getInstance().postTask(mGetResListTask, new String[] {url});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoFullScreenPreview() {
        if (mViewPager == null) {
            return;
        }
        String url = "";
        String path = "";
        int size = mList.size();
        int pos = mViewPager.getCurrentItem();
        int imagePos = -1;
        String resType = "0";
        int defaultEdition = -1;
        // Outside the list, imagePos carries the position and url and path stay empty. For list
        // items imagePos stays -1, and the URL and edition come from the item.
        if (pos <= mInnerSize || pos >= size) {
            resType = String.valueOf(pos);
            imagePos = pos;
        } else {
            url = generateUrl(pos);
            // path is set only for downloaded items, so the full-screen page can prefer the local
            // file.
            if (mList.get(pos).getFlagDownload()) {
                path = ImageDownloader.Scheme.FILE.wrap(mList.get(pos).getPath());
            }
            resType = mList.get(pos).getResId();
            defaultEdition = mList.get(pos).getEdition();
        }

        Intent intent = new Intent(this, FullScreenPaper.class);
        intent.putExtra("extra_image_url", url);
        intent.putExtra("extra_image_path", path);
        intent.putExtra("extra_image_pos", imagePos);
        intent.putExtra("extra_image_thumbUrl", generateThumbUrl(pos));
        intent.putExtra("extra_wallpaper_edition", defaultEdition);
        startActivity(intent);

        // 【壁纸】预览点击查看大图的次数
        if (pos < mList.size()) {
            LogUtils2.i(TAG, "url = " + url + " path = " + path + "  getPath = " + mList.get(pos).getPath());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("resid", resType);
            map.put("themetype", String.valueOf(9));
            map.put("exposetype", "2");
            VivoDataReporter.getInstance().reportWallpaperPreview(map, "021|001|02|064", 1);
        }
    }

    /**
     * 继续下载
     */
    private void handleContinueDownload() {
        // A booking download resumes even without a network, with state 1 and net type 255.
        // Otherwise a connection is required, and the current network type is recorded. Offline,
        // only a toast is shown.
        if(mThemeItem == null) return;
        boolean isConnected = !NetworkUtilities.isNetworkDisConnect();
        LogUtils2.d(TAG, "handleContinueDownload: mThemeItem.isBookingDownload() = " + mThemeItem.isBookingDownload());
        if(mThemeItem.isBookingDownload()) {
            ResDownloadUtils.refreshBookingState(getApplicationContext(), 9,
                    mThemeItem.getPackageId(), true);
            mThemeItem.setDownloadState(1);
            mThemeItem.setDownloadNetChangedType(255);
            ResDownloadUtils.resumeDownload(this, mThemeItem);
            updateBtnState();
        } else if (isConnected) {
            mThemeItem.setDownloadState(0);
            mThemeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            ResDownloadUtils.resumeDownload(this, mThemeItem);
            updateBtnState();
        } else {
            ApplyFlagUtils.showToast(this, 2131690914);
        }
    }

    /**
     * Acts only when a login was started from a pending state. This requires mVivoAccount to be
     * set. No openid means no purchase. COLLECT_LOAD never triggers a purchase. The state always
     * returns to INIT, so one login result is handled once.
     */
    private void handleLoginResult() {
        if (mAccountLoadState == AccountLoadState.INIT) {
            return;
        }

        if (TextUtils.isEmpty(mVivoAccount.getAccountInfo("openid"))) {
            mAccountLoadState = AccountLoadState.INIT;
        } else {
            if (mAccountLoadState != AccountLoadState.COLLECT_LOAD) {
                startPurchase(true);
            }
            mAccountLoadState = AccountLoadState.INIT;
        }
    }
}
