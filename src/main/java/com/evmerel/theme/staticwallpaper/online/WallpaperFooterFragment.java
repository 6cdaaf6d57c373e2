/*
 * Drives the footer of a single static wallpaper preview: download, pause, resume and cancel,
 * apply, delete, and add to or remove from the collection, with an analytics report for most
 * actions. onViewCreated runs initData, then initViews, then updateBtnState, and only then
 * registers with EventBus, because each step reads fields the one before it set. The item from the
 * arguments is both themeItem and the only entry of localItems. As a result, the async local load
 * in updateLocalData, the EventBus sync in onHandleResChangedEvent and copyItemFields all change
 * that one object and then redraw the footer. The footer's button status decides which download,
 * apply, delete or collect path a click takes.
 */
package com.evmerel.theme.staticwallpaper.online;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import account2.VivoAccountManager;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.ThreadManager;
import app.delete.EditDeleteCallback;
import com.evmerel.theme.utils.StaticWallpaperFootHelper;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.ManageSpaceDialog;
import com.evmerel.theme.widget.StaticWallpaperFootView;

import ffpm.FFPMHelper;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import wallpaper2.WallpaperHelper;
import wallpaper3.WallpaperCache;

import app.tryuse.notify.TryUseNotificationManager;

import app.resources.ResourceProvider;

import app.resmgr.ResMgrFactoryProvider;

import router.ServiceLocator;

import vcard.ThemeVcardManager;

import app.wallpaper3.WallpaperApplyCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import point.report.ReportManager;

import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;

/**
 * Besides handling view clicks, the fragment is the callback for the footer helper's buttons, for
 * the delete manager (deleteEnd), for the mobile-data dialog (onDialogResult) and for the local
 * data load (updateLocalData).
 */
public class WallpaperFooterFragment extends Fragment implements StaticWallpaperFootHelper.FootClickCallback, View.OnClickListener, EditDeleteCallback, DialogResultCallback, LoadLocalDataTask.Callbacks {
    public static final String TAG = "WallpaperFooterFragment";

    /**
     * Selectors passed to reportClickEvent, which maps each of them to its own click event id.
     */
    public final int typeFirst = 1;
    public final int typeSecond = 2;
    public final int typeThird = 3;
    public final int typeFourth = 4;

    /**
     * Created lazily by initApplyManager.
     */
    public ThemeItem placeholderItem = null;

    /**
     * Resource manager for category 9, fetched in initData. Its function manager deletes files in
     * deleteRes2 and is destroyed in onDestroy.
     */
    public ResourceProvider resMgr = null;
    public StaticWallpaperFootView footView = null;

    public ViewGroup rootView = null;

    public Activity activity = null;
    public Context context = null;

    public WallpaperApplyCallback applyCallback;
    public Bundle arguments = null;
    /**
     * The field starts at 1, but initData reads it from the arguments with a default of 0. The
     * value 0 selects local mode: the collect controls are hidden, collect clicks turn into
     * delete, and only the downloaded or built-in footer states are shown.
     */
    public int mType = 1;
    public StaticWallpaperFootHelper footPresenter;

    public ResApplyManager resApplyManager;

    /**
     * Positions above this value take the online paths when reporting and applying. With the
     * initial -1, every position of 0 or more counts as online.
     */
    public int localBoundary = -1;

    public int currentPosition = -1;

    /**
     * The previewed item, set once from the arguments. It is the same object as localItems.get(0),
     * so updates made through either one are seen by both.
     */
    public ThemeItem themeItem = null;

    public String cfromSource = "";
    public String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
    public boolean isCollected = false;
    /**
     * Kept at zero or above, because initData and onHandleResChangedEvent both clamp a negative
     * count to 0.
     */
    public long collectionNum;
    public boolean showCollectCount;
    public DataGatherUtils.DataGatherInfo gatherInfo = null;

    public ResCollectManager collectController = null;
    public boolean offShelf = false;
    /**
     * Set when a collect click has to send the user to the account login first.
     */
    public boolean loginPending = false;

    public View collectionLayout;
    public TextView collectionTextView = null;
    public ImageView collectionIconView = null;
    public int lastStatus = -1;

    public ThemeDialogManager dialogManager = null;

    /**
     * Holds at most the one argument item. updateLocalData does nothing unless the list holds
     * exactly one entry.
     */
    public ArrayList<ThemeItem> localItems = new ArrayList<>();

    /**
     * Replaced on every loadLocalData call, and the previous task is cancelled first.
     */
    public LoadLocalDataTask loadTask = null;
    /**
     * The collect callback keeps this list free of duplicates, and collectSetResult hands it back
     * to the calling activity.
     */
    public ArrayList<String> cancelList = new ArrayList<>(); // 已取消收藏的壁纸 packageId

    /**
     * Both parameters are ignored. The empty bundle means initData reads only defaults: mType 0,
     * position -1 and no theme item.
     */
    public static WallpaperFooterFragment newInstance(String param1, String param2) {
        WallpaperFooterFragment fragment = new WallpaperFooterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_wallpaper_footer, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches activity and context only the first time. initData passes this.context to the
        // dialog manager, and onAttach always runs before onViewCreated.
        if (activity == null) {
            activity = getActivity();
        }
        if (this.context == null) {
            this.context = getContext();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: initViews needs themeItem, mType and isCollected from initData, and
        // updateBtnState needs footView and footPresenter from initViews. Registration comes last,
        // so event handlers only ever see a fully built state.
        initData(null);
        initViews();
        updateBtnState();
        EventBus.getDefault().register(this);
    }

    /**
     * fragment销毁
     */
    @Override
    public void onDestroy() {
        // Clears the dialog callback so a late dialog result cannot reach this fragment. It also
        // releases the collect controller and the function manager, then unregisters from
        // EventBus.
        super.onDestroy();
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
        if (collectController != null) {
            collectController.releaseRes();
        }
        if (resMgr != null && resMgr.getResFuncMgr() != null) {
            resMgr.getResFuncMgr().destroy();
        }
        EventBus.getDefault().unregister(this);
        if (applyCallback != null){
            applyCallback = null;
        }
    }

    /**
     * Reads the fragment arguments when savedInstanceState is null, and otherwise reads the saved
     * bundle. Every path returns false. A missing bundle returns before the local load and before
     * the dialog and resource managers are created.
     */
    public boolean initData(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            arguments = getArguments();
        } else {
            arguments = savedInstanceState;
        }
        if (arguments == null) {
            return false;
        }
        // An exception, such as a failed cast of gatherInfo, is logged. Any fields not yet
        // assigned keep their earlier values.
        try {
            mType = arguments.getInt("mType", 0);
            currentPosition = arguments.getInt("currentPosition", -1);
            gatherInfo = (DataGatherUtils.DataGatherInfo) arguments.getSerializable("gatherInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Object selectItem = ThemeUtils.getThemeSerializableExtra(arguments, "themeItem");
        if (selectItem != null && selectItem instanceof ThemeItem) {
            // themeItem is only taken from the arguments once. Adding the same instance to
            // localItems lets the local load update it directly.
            if (themeItem == null) {
                themeItem = (ThemeItem) selectItem;
                localItems.add(themeItem);
            }
        }

        // Starts the async check of the item's download flags. Its result arrives later in
        // updateLocalData, which redraws the buttons.
        loadLocalData();

        if (themeItem != null) {
            isCollected = themeItem.getCollectState();
            // A negative count from the item becomes 0. For example, -1 stores 0.
            collectionNum = themeItem.getCollectionNum() > 0 ? themeItem.getCollectionNum() : 0;
        }
        dialogManager = new ThemeDialogManager(this.context, this);
        resMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(9);
        return false;
    }

    private void initViews() {
        footView = rootView.findViewById(R.id.footView);

        // The item's own interval replaces the default only when it is non-empty. The footer color
        // is set before the helper draws any button state.
        updateColorInterval(themeItem);
        footView.updateFootColor(colorInterval, false);

        // The helper draws the button states on footView and routes its button taps back to
        // centerBtnClick, leftBtnClick and rightBtnClick.
        footPresenter = new StaticWallpaperFootHelper(footView, this);

        collectionTextView = rootView.findViewById(R.id.collection_text_view);
        // Shadow with radius 6, no horizontal offset and a 2px downward offset. The color is black
        // with alpha 0x66, which is about 40% opacity.
        collectionTextView.setShadowLayer(6, 0, 2, 0x66000000);
        collectionIconView = rootView.findViewById(R.id.collection_icon_view);
        collectionLayout = rootView.findViewById(R.id.collection_layout);
        collectionLayout.setOnClickListener(this);
        // Dims the layout to 30% alpha while it is pressed and restores it on up, cancel or
        // outside. Returning false leaves the event unconsumed, so the click listener still fires.
        collectionLayout.setOnTouchListener(new View.OnTouchListener() { // 按压置灰
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha((float) 0.3);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        view.setAlpha((float) 1);
                        break;
                }
                return false;
            }
        });
        // Only outside local mode does the layout show the collected state and get a collect
        // controller. In local mode collectController stays null.
        if (mType != 0) {
            collectionLayout.setSelected(isCollected);
            initCollectController();
        }
    }

    /**
     * Creates each object only when it is null, so repeated calls keep the existing instances.
     */
    public final void initApplyManager() {
        if (placeholderItem == null) {
            placeholderItem = new ThemeItem();
        }
        if (resApplyManager == null) {
            resApplyManager = new ResApplyManager(context, false);
        }
    }

    @Override
    public void centerBtnClick() {
        // Nothing happens until the permission check passes.
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // Dispatches on the footer's current status. Statuses 1 and 8 start a download, 2 pauses,
        // 3 resumes, and 4, 9 and 10 apply. Any other status is ignored.
        int btnStatus = footView.getBtnStatus();
        switch (btnStatus) {
            case 1:
            case 8:
                onStartDownloadClick();
                break;
            case 2:
                pauseAndReport();
                break;
            case 3:
                onDownloadClick();
                break;
            case 4:
            case 9:
            case 10:
                applyWallpaperCheck();
                break;
            default:
                break;
        }
    }

    private void applyWallpaperCheck() {
        // If wallpaper changes are disallowed, a toast is shown and the apply service is never
        // called.
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return;
        }
        applyWallpaper();
    }

    private void applyWallpaper() {
        // The callback is kept in a field while the service may call it, and onDestroy clears it.
        final ThemeWallpaperInfoInUse wallpaperInfoInUse = WallpaperHelper.buildInUseInfoFromItem(themeItem);
        applyCallback = new WallpaperApplyCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                // The apply run records the screens it set in the info's applyType.
                onResult(wallpaperInfoInUse != null ? wallpaperInfoInUse.applyType : 3, isSuccess);
            }

            // On failure, nothing is recorded. On success, the method reports the apply, marks the
            // item as in use and passes a type list to setNotThemeDisassembleApplyData. Type 1
            // gives [109], type 2 gives [110, 113] and type 3 gives [109, 110, 113]. Types 2 and 3
            // also cancel notification 5. Any other type is reported and marked as used, but no
            // list is passed on.
            public void onResult(int type, boolean res) {
                if (!res) {
                    return;
                }
                reportApplyFrom(type);
                themeItem.setUsage(true);
                ArrayList<Integer> typeList = new ArrayList<>();
                switch (type) {
                    case 1:
                        typeList.add(109);
                        ThemeUtils.setNotThemeDisassembleApplyData(typeList, themeItem);
                        break;
                    case 2:
                        TryUseNotificationManager.getInstance().canelNotification(5);
                        typeList.add(110);
                        typeList.add(113);
                        ThemeUtils.setNotThemeDisassembleApplyData(typeList, themeItem);
                        break;
                    case 3:
                        TryUseNotificationManager.getInstance().canelNotification(5);
                        typeList.add(109);
                        typeList.add(110);
                        typeList.add(113);
                        ThemeUtils.setNotThemeDisassembleApplyData(typeList, themeItem);
                        break;
                }
            }
        };
        // If no service is registered, no apply starts and the callback is never invoked.
        StaticWallpaperService lockscreenService = ServiceLocator.getService(StaticWallpaperService.class);
        if (lockscreenService != null) {
            lockscreenService.startApplyStaticWallpaper(getActivity(), wallpaperInfoInUse, true, applyCallback);
        }
    }

    // 预览界面，壁纸应用
    public final void reportApplyFrom(int type) {
        // Takes local copies of the position and item. With localBoundary -1, position 0 or above
        // takes the online branch, which reports the resId and, when gatherInfo exists, a preview
        // event carrying the type. Position -1 takes the other branch, which reports resId "-1"
        // and the source name that WallpaperCache holds for that position.
        int currentPos = currentPosition;
        ThemeItem currentItem = themeItem;
        if (currentPos >= 0 && currentPos > localBoundary) {
            String resId = currentItem.getResId();
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, resId, "", -2);
            if (currentItem != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
                HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(currentItem, currentPos, gatherInfo);
                params.put("type", type + "");
                VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|003|88|064", 1);
            }
        } else {
            // String.valueOf turns a null source name into the text "null" rather than failing.
            String srcName = String.valueOf(WallpaperCache.srcNameAt(currentPos));
            DataGatherUtils.reportWallPaperApplyCfrom(ThemeApp.getInstance(), type, "-1", srcName, currentPos);
        }
    }

    public final void updateColorInterval(ThemeItem item) {
        // Keeps the previous interval when the item is null or has no interval.
        if (item != null && !TextUtils.isEmpty(item.getColorInterval())) {
            colorInterval = item.getColorInterval();
        }
    }

    /**
     * Chooses the footer state from mType, the position and the item's download flags. darkMode is
     * true only while a download is running or paused, and it is passed on in the final color
     * update.
     */
    public void updateBtnState() {
        boolean darkMode = false;

        if (mType == 0) {
            if (currentPosition > localBoundary) {
                if (footPresenter != null) {
                    footPresenter.setDownloadedStateView();
                }
                // The delete label and icon are set even though the layout is hidden, so they are
                // ready if it is shown.
                if (collectionLayout != null) {
                    collectionLayout.setVisibility(View.GONE);
                    collectionTextView.setText(R.string.delete);
                    collectionIconView.setImageResource(R.drawable.res_preview_delete);
                }
            } else {
                if (collectionLayout != null) {
                    collectionLayout.setVisibility(View.GONE);
                }
                if (footPresenter != null) {
                    footPresenter.setInnerWallpaperWithoutPre();
                }
            }
        } else {
            // With no item, the method returns before the final color refresh.
            if (themeItem == null) {
                return;
            }

            if (themeItem.getFlagDownload()) { // 已下载
                if (footPresenter != null) {
                    footPresenter.setDownloadedStateView();
                }
            } else if (themeItem.getFlagDownloading()) { // 下载暂停或下载中
                // Download state 0 shows progress and state 1 shows the paused view. Any other
                // state falls back to the download button plus the collect view.
                switch (themeItem.getDownloadState()) {
                    case 0:
                        if (footPresenter != null) {
                            footPresenter.setDownloadingStateView(themeItem.getDownloadingProgress());
                        }
                        darkMode = true;
                        break;
                    case 1:
                        if (footPresenter != null) {
                            footPresenter.setDownloadPauseStateView(themeItem);
                        }
                        darkMode = true;
                        break;
                    default:
                        if (footPresenter != null) {
                            footPresenter.setDownloadStateView(themeItem);
                            updateCollectState();
                        }
                        break;
                }
            } else { //未下载
                if (footPresenter != null) {
                    footPresenter.setDownloadStateView(themeItem);
                    updateCollectState();
                }
            }
        }
        // Runs for every path that did not return early, so the footer colors always follow the
        // latest item interval.
        updateColorInterval(themeItem);
        footView.updateFootColor(colorInterval, darkMode);
    }

    public void updateCollectState() {
        ThemeLog.d(TAG, "updateCollectState.");
        // Overseas builds and local mode never show the collect count.
        if (ThemeUtils.isOverseas() || mType == 0) {
            return;
        }
        footView.updateCollectView(isCollected, showCollectCount, collectionNum);
    }

    /**
     * Overwrites the server-side detail fields of the existing themeItem in place, so localItems
     * sees them too. The download flags and the local path are not copied, which keeps the local
     * download state. themeItem must be non-null.
     */
    public void copyItemFields(ThemeItem newItem) {
        if (newItem == null) {
            return;
        }

        themeItem.setResId(newItem.getResId());
        themeItem.setName(newItem.getName());
        themeItem.setPrice(newItem.getPrice());
        themeItem.setPrePrice(newItem.getPrePrice());
        themeItem.setDownloadUrl(newItem.getDownloadUrl());
        themeItem.setAuthor(newItem.getAuthor());
        themeItem.setAuthorId(newItem.getAuthorId());
        themeItem.setThemeStyle(newItem.getThemeStyle());
        themeItem.setEndLeftTime(newItem.getEndLeftTime());
        themeItem.setParseTime(newItem.getParseTime());
        themeItem.setDescription(newItem.getDescription());
        themeItem.setDownloads(newItem.getCount());
        themeItem.setScore(newItem.getScore());
        themeItem.setCommentNum(newItem.getCommentNum());
        themeItem.setUpdateLog(newItem.getUpdateLog());
        themeItem.setColorInterval(newItem.getColorInterval());
        themeItem.setSize(newItem.getSize());
        themeItem.setPreviewUrl(newItem.getPreviewUrlList());
        themeItem.setVersion(newItem.getVersion());
        themeItem.setModifyTime(newItem.getModifyTime());
        themeItem.setRecommend(newItem.getRecommend());
        themeItem.setTagList(newItem.getTagList());
        themeItem.setFeatureTagList(newItem.getFeatureTagList());
        themeItem.setThumbnail(newItem.getThumbnail());
        themeItem.setCollectState(newItem.getCollectState());
        themeItem.setPointDeduct(newItem.getPointDeduct());
        themeItem.setBeforeTaxPreprice(newItem.getBeforeTaxPreprice());
        themeItem.setBeforeTaxprice(newItem.getBeforeTaxprice());
        themeItem.setCurrencySymbol(newItem.getCurrencySymbol());
        themeItem.setTaxRate(newItem.getTaxRate());
        themeItem.setOperateTags(newItem.getOperateTags());
        themeItem.setLimitAmount(newItem.getLimitAmount());
        themeItem.setCouponBalance(newItem.getCouponBalance());
        themeItem.setCouponType(newItem.getCouponType());
        themeItem.setDeductPercent(newItem.getDeductPercent());
        themeItem.setCollectionNum(newItem.getCollectionNum());
        themeItem.setNewPreviewImgs(newItem.getNewPreviewImgs());
        // Items of category 12 always get "0" for the cash entrance, whatever the new item says.
        themeItem.setShowCashEntrance(newItem.getCategory() == 12 ? "0" : newItem.isShowCashEntrance());
        themeItem.setAuthorList(newItem.getAuthorList());
        themeItem.setShowAuthorResourcesMore(newItem.getShowAuthorResourcesMore());
        themeItem.setCashPrice(newItem.getCashPrice());
        themeItem.setVideoThumbnailUrl(newItem.getVideoThumbnailUrl());
        themeItem.setVideoUrl(newItem.getVideoUrl());
    }

    @Override
    public void leftBtnClick(boolean isCollected) {
        // Statuses 0, 1, 7, 8 and 9 toggle the collection, 2 and 3 cancel the download, and 4 and
        // 5 delete. Status 9 is also handled by centerBtnClick, where it applies the wallpaper.
        int btnStatus = footView.getBtnStatus();
        switch (btnStatus) {
            case 0:
            case 1:
            case 7:
            case 8:
            case 9:
                // The network check comes before the login check, so an offline user gets the
                // error toast and is never sent to the login screen.
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                    break;
                }
                if (VivoAccountManager.getInstance().isLogin()) {
                    toggleCollect();
                } else {
                    loginPending = true;
                    VivoAccountManager.getInstance().toVivoAccount(activity);
                }
                break;
            case 2:
            case 3:
                cancelAndReport();
                break;
            case 4:
            case 5:
                deleteAndReport();
                break;
            default:
                break;
        }
    }

    private void pauseAndReport() {
        // Clears the booking flag before pausing, so the item is no longer marked as a booked
        // download.
        if (themeItem != null) {
            themeItem.setBookingDownload(false);
        }
        pauseDownload2();
        reportClickEvent(typeThird, VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo));
    }

    /**
     * Clears the booking flag and cancels the download. The cancel is reported inside
     * cancelDownload2.
     */
    private void cancelAndReport() {
        if (themeItem != null) {
            themeItem.setBookingDownload(false);
        }
        cancelDownload2();
        HashMap<String, String> reportParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
    }

    private void deleteAndReport() {
        // Deletion finishes asynchronously in deleteEnd. This click report is sent right away,
        // before the file is actually removed.
        deleteRes2();
        /**
         * [数据埋点， 结果上报]
         */
        if (themeItem != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|004|01|064", 2);
        }
    }

    private void reportDownloadResult(ThemeItem item) {
        // A download cancelled through cancelDownload2 has already been reported as "cancel". The
        // flag is cleared here, and the later result event is skipped instead of being reported as
        // "failed".
        if (item.getPaperDownCaceled()) {
            item.setPaperDownCanceled(false);
            return;
        }

        VivoDataReporter dataReporter = VivoDataReporter.getInstance();
        if (dataReporter != null && gatherInfo != null) {

            HashMap<String, String> params = dataReporter.getWallpaperPreviewParams(item, currentPosition, gatherInfo);
            // The status comes from getFlagDownload: true reports "complete" and anything else
            // reports "failed".
            params.put("status", item.getFlagDownload() ? "complete" : "failed");
            params.put("keyword", gatherInfo.keyword);
            dataReporter.reportWallpaperPreview(params, "019|002|88|064", 1);
            ThemeLog.d(TAG, "wallpaper downloaded." + "paperId=" + item.getPackageId() + ",pos=" + currentPosition + ",result=" + item.getFlagDownload() + ",filepath=" + item.getPath());
        }
    }

    private void reportClickEvent(int what, HashMap<String, String> map) {
        // Maps the selector to an event id. For example, typeSecond (2) selects "019|012|01|064".
        // The wallpaper_view selector also adds resid and res_pos to the map. Any other selector
        // leaves eventId null and sends nothing.
        String eventId = null;
        if (what == R.string.wallpaper_view) {
            if (themeItem == null) {
                return;
            }
            map.put("resid", themeItem.getResId());
            map.put("res_pos", String.valueOf(currentPosition));
            eventId = "019|010|01|064";
        } else if (what == typeFirst) {
            eventId = "019|010|50|064";
        } else if (what == typeSecond) {
            eventId = "019|012|01|064";
        } else if (what == typeFourth) {
            eventId = "019|013|01|064";
        } else if (what == typeThird) {
            eventId = "019|011|01|064";
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        VivoDataReporter.getInstance().reportClick(eventId, 1, map, null, false);
    }

    /**
     * 删除当前壁纸文件
     */
    private void deleteRes2() {
        // The delete call only needs a category and a file path, so a new item carries category 9
        // and the current path. The path is empty when there is no item. This fragment is the
        // callback, so deleteEnd runs when the delete finishes.
        ThemeItem mTempItem = new ThemeItem();
        mTempItem.setCategory(9);
        mTempItem.setPath(getItemPath());
        if (resMgr != null && resMgr.getResFuncMgr() != null) {
            resMgr.getResFuncMgr().deleteRes(context, mTempItem, new DeleteVOBuilder().setCallback(this).build());
        }
    }

    @Override
    public void deleteEnd() {
        if (themeItem != null) {
            ResChangedEventMessage event = new ResChangedEventMessage(1, themeItem);
            EventBus.getDefault().post(event);
        }
        /**
         * 【数据埋点，删除上报】
         */
        HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
        params.put("status", "success");
        VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|004|88|064", 1);
        collectSetResult();
        getActivity().finish();
    }

    /**
     * Returns true when the layout is not selected, meaning the next toggle would mark the item as
     * collected. It returns false when the layout is missing.
     */
    public boolean getCollectState() {
        if (collectionLayout != null) {
            return !collectionLayout.isSelected();
        }
        return false;
    }

    /**
     * Only sets a result when at least one package id was uncollected. The launching intent is
     * reused, so the URI read and write grant flags are removed and the result does not carry
     * those grants back.
     */
    public void collectSetResult() {
        if (cancelList != null && cancelList.size() > 0 && getActivity() != null) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent data = activity.getIntent();
                if (data != null) {
                    data.putExtra("cancelList", cancelList);
                    data.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    data.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.setResult(Activity.RESULT_OK, data);
                }
            }
        }
    }

    /**
     * Checks run in order: storage mounted, enough free space, then network. A booked download may
     * start while offline. If the space dialog cannot be shown, a toast is used instead.
     */
    private void checkStorageAndDownload(ThemeItem item) {
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            if (StorageManagerWrapper.getInstance().isEnoughSpaceForDownload()) {
                ThemeLog.v(TAG, "start download");
                if (NetworkUtilities.isNetworkDisConnect(9) && !item.isBookingDownload()) {
                    PaperUtils.showToast(context, R.string.wallpaper_network_err);
                } else {
                    startDownload(item);
                }
            } else {
                ManageSpaceDialog insufficientSpaceDialog = new ManageSpaceDialog(context.getApplicationContext());
                insufficientSpaceDialog.setDialogInfo(context.getApplicationContext().getResources().getString(R.string.download), ManageSpaceDialog.INTERNAL_STORAGE);
                if (!insufficientSpaceDialog.showDialogInIqooSecure()) {
                    PaperUtils.showToast(context, R.string.sdcard_not_enough);
                }
            }
        } else {
            PaperUtils.showToast(context, R.string.wallpaper_no_sdcard);
        }
    }

    private void startDownload(ThemeItem item) {
        String downloadUrl = item.getDownloadUrl();
        // A null, empty or whitespace-only URL is replaced by the wallpaper_url stored in the
        // local database for this package id.
        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl.trim())) {
            item.setDownloadUrl(queryWallpaperUrl(item.getPackageId()));
        }
        // If the manager refuses to start, the item is marked as not downloading and the footer is
        // left unchanged.
        if (!ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory()).getResDownloadMgr().startDownloadRes(context, item, new DownloadVOBuilder().setBooking(item.isBookingDownload()).build())) {
            item.setFlagDownloading(false);
            return;
        }
        item.setFlagDownloading(true);
        // A booked download gets net-changed type 255 and state 1, which updateBtnState draws as
        // paused. A normal download records the current network type and state 0, which shows
        // progress.
        if (item.isBookingDownload()) {
            item.setDownloadNetChangedType(255);
            item.setDownloadState(1);
        } else {
            item.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
            item.setDownloadState(0);
        }
        updateBtnState();
    }

    private void onDownloadClick() {
        if (offShelf) {
            ToastUtils.showToast(context, R.string.resource_offshelves_tips);
            return;
        }
        if (themeItem != null) {
            themeItem.setBookingDownload(false);
        }

        // A dialog is needed when the connection type is not 2 and free data traffic is off. If
        // showMobileDialog returns false, the resume runs at once. Otherwise onDialogResult
        // continues the flow.
        boolean needDialog = NetworkUtilities.getConnectionType() != 2 && !ThemeVcardManager.freeDataTraffic();

        if (needDialog) {
            if (!dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, themeItem.getResSourceType())) {
                resumeDownload2();
            }
        } else {
            resumeDownload2();
        }

        // The click is reported whether or not the dialog interrupted the resume.
        reportClickEvent(typeSecond, VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo));
    }

    private void onStartDownloadClick() {
        if (offShelf) {
            ToastUtils.showToast(context, R.string.resource_offshelves_tips);
            return;
        }
        if (themeItem != null) {
            // The wallpaper info file is written before any download starts. The download itself
            // is reported later in downloadWallpaper.
            ThemeUtils.writeWallpaperInfoFile(themeItem);
            themeItem.setBookingDownload(false);
        }

        boolean needDialog = NetworkUtilities.getConnectionType() != 2 && !ThemeVcardManager.freeDataTraffic();

        if (needDialog) {
            if (!dialogManager.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, null, true, themeItem.getResSourceType())) {
                downloadWallpaper();
            }
        } else {
            downloadWallpaper();
        }
    }

    private void downloadWallpaper() {
        if (themeItem == null) {
            return;
        }
        // Clears any existing notification for this package before starting again.
        cancelNotification(themeItem.getPackageId());
        checkStorageAndDownload(themeItem);
        // Both reports are sent even when the storage or network checks blocked the download.
        DataGatherUtils.reportPaperCfrom(context, themeItem.getResId(), cfromSource, currentPosition, 963);
        if (gatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            params.put("keyword", gatherInfo.keyword);
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|002|01|064", 1);
        }
    }

    private void cancelNotification(String packageId) {
        // The notification id is derived from the stored value. For example, a stored 7 cancels
        // notification 72. A stored -1 means there is nothing to cancel.
        int colorId = queryNotificationId(packageId);
        if (colorId != -1) {
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNM != null) {
                mNM.cancel(colorId * 10 + 2);
            }
        }
    }

    private void resumeDownload2() {
        if (themeItem == null) {
            return;
        }
        boolean netAvailable = !NetworkUtilities.isNetworkDisConnect(9);
        // A booked download refreshes its booking record and resumes even while offline. A normal
        // resume needs the network, otherwise only a toast is shown.
        if (themeItem.isBookingDownload()) {
            ResDownloadUtils.refreshBookingState(context.getApplicationContext(),
                    9, themeItem.getPackageId(), true);
            ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr()
                    .resumeDownload(context, themeItem, null);
            updateBtnState();
        } else {
            if (netAvailable) {
                ResMgrFactoryProvider.getInstance().getResMgrFactory(9).getResDownloadMgr()
                        .resumeDownload(context, themeItem, null);
                updateBtnState();
            } else {
                PaperUtils.showToast(context, R.string.wallpaper_network_err);
            }
        }
    }

    private void pauseDownload2() {
        if (themeItem == null) {
            return;
        }
        // Uses the item's own category rather than a fixed category 9.
        ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr()
                .pauseDownload(context, themeItem, null);
        updateBtnState();
    }

    private void cancelDownload2() {
        if (themeItem == null) {
            return;
        }
        // This flag is set before cancelling, so the later result event is swallowed by
        // reportDownloadResult.
        themeItem.setPaperDownCanceled(true);
        // The notification is cancelled here only when the item is not currently downloading.
        if (!themeItem.getFlagDownloading()) {
            cancelNotification(themeItem.getPackageId());
        }
        ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory()).getResDownloadMgr().cancelDownload(context, themeItem, null);
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel", themeItem.getResId(), false, themeItem.getName());

        if (gatherInfo != null && VivoDataReporter.getInstance() != null) {
            HashMap<String, String> params = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            params.put("status", "cancel");
            params.put("keyword", gatherInfo.keyword);
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|002|88|064", 1);
            reportClickEvent(typeFourth, VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo));
        }
        updateBtnState();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Ignores results once the activity is finishing. Otherwise, both accepted results set the
        // booking flag, to false for continue and true for booking. The item then resumes if a
        // download exists, or starts a new one. Any other dialog result is ignored.
        if (activity.isFinishing()) {
            return;
        }
        ThemeItem item = themeItem;
        if (result == ThemeDialogManager.DialogResult.MOBILE_CONTINUE) {
            if (item != null) {
                item.setBookingDownload(false);

                if (item.getFlagDownloading()) {
                    resumeDownload2();
                } else {
                    downloadWallpaper();
                }
            }
        } else if (ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING == result) {
            if (item != null) {
                item.setBookingDownload(true);
                if (item.getFlagDownloading()) {
                    resumeDownload2();
                } else {
                    downloadWallpaper();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collection_layout) {
            if (mType == 0) {
                deleteAndReport();
            } else {
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                if (VivoAccountManager.getInstance().isLogin()) {
                    toggleCollect();
                } else {
                    loginPending = true;
                    VivoAccountManager.getInstance().toVivoAccount(activity);
                }
            }
        }

        // Buttons are recognised by their visible label, so these branches depend on the current
        // text and locale. Some labels match by substring and others must match exactly.
        if (v instanceof Button) {
            String text = ((Button) v).getText().toString();
            // The continue branch also matches the label produced from the wait-for-Wi-Fi string.
            String wlan = CommonUtils2.checkWlanString(getString(R.string.downloading_wait_wifi));
            if (text.contains(getString(R.string.wallpaper_view))) {
                if (offShelf) {
                    ToastUtils.showToast(context, R.string.resource_offshelves_tips);
                    return;
                }
            } else if (text.contains(getString(R.string.downloading_pause))) { //暂停
                if (themeItem != null) {
                    themeItem.setBookingDownload(false);
                }
                pauseDownload2();
                HashMap<String, String> reportParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            } else if (text.contains(getString(R.string.downloading_continue)) || text.contains(wlan)) { //继续
                if (offShelf) {
                    ToastUtils.showToast(context, R.string.resource_offshelves_tips);
                    return;
                }
                if (themeItem != null) {
                    themeItem.setBookingDownload(false);
                }
                boolean needDialog = false;
                if (NetworkUtilities.getConnectionType() != 2 && !ThemeVcardManager.freeDataTraffic()) {
                    needDialog = true;
                }
                HashMap<String, String> reportParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
            } else if (TextUtils.equals(text, getString(R.string.wallpaper_apply))) { //应用
                if (ThemeUtils.isDisallowSetWallpaper()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
                    return;
                }
                int from = currentPosition;
                // Only online positions, those above localBoundary, fetch the apply flag and send
                // the preview report.
                if (from > localBoundary) {
                    PaperUtils.getWallApplyFlag(ThemeApp.getInstance());
                }
                if (currentPosition > localBoundary && themeItem != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> reportParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                    VivoDataReporter.getInstance().reportWallpaperPreview(reportParams, "019|003|01|064", 2);
                }
            } else if (TextUtils.equals(text, getString(R.string.delete))) { //删除
                // Starts the async delete, which ends in deleteEnd. The report is sent right away
                // for online positions only.
                deleteRes2();
                if (currentPosition > localBoundary && themeItem != null && gatherInfo != null && VivoDataReporter.getInstance() != null) {
                    HashMap<String, String> reportParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(themeItem, currentPosition, gatherInfo);
                    VivoDataReporter.getInstance().reportWallpaperPreview(reportParams, "019|004|01|064", 2);
                }
            } else if (text.contains(getString(ThemeVcardManager.freeDataTraffic() ? R.string.free_download : R.string.wallpaper_download))) { //下载
                if (offShelf) {
                    ToastUtils.showToast(context, R.string.resource_offshelves_tips);
                    return;
                }
                if (themeItem != null) {
                    ThemeUtils.writeWallpaperInfoFile(themeItem);
                    themeItem.setBookingDownload(false);
                }
                boolean needDialog = false;
                if (NetworkUtilities.getConnectionType() != 2 && !ThemeVcardManager.freeDataTraffic()) {
                    needDialog = true;
                }
            } else if (TextUtils.equals(text, getString(R.string.cancel))) {
                if (themeItem != null) {
                    themeItem.setBookingDownload(false);
                }
            } else if (TextUtils.equals(text, getString(R.string.str_add_collect)) || TextUtils.equals(text, getString(R.string.str_remove_collect))) {
                if (NetworkUtilities.isNetworkDisConnect(9)) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                if (VivoAccountManager.getInstance().isLogin()) {
                    toggleCollect();
                } else {
                    loginPending = true;
                    VivoAccountManager.getInstance().toVivoAccount(activity);
                }
            }
        }
    }

    private void cancelLoadTask() {
        // The callback is reset first, so a result that has already finished cannot reach this
        // fragment. cancel(true) is then called only if the task is not already cancelled.
        if (loadTask != null) {
            loadTask.resetCallback();
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
    }

    private String getItemPath() {
        // Returns an empty path when there is no item.
        String path = "";
        if (themeItem != null) {
            path = themeItem.getPath();
        }
        return path;
    }

    private int queryNotificationId(String packageId) {
        // Reads notification_id from the category 9 table row whose uid equals the package id.
        // cancelNotification treats -1 as no id.
        String[] args = new String[]{packageId};
        return ResDbUtils.queryColumnIntValue(context, 9, "notification_id", "uid=?", args);
    }

    private String queryWallpaperUrl(String packageId) {
        // Reads the stored wallpaper_url for the package id, with null as the default argument.
        // startDownload uses it when the item has no URL.
        String[] args = new String[]{packageId};
        return ResDbUtils.queryColumnValue(context, 9, "wallpaper_url", "uid=?", args, null);
    }

    /**
     * 加载本地数据，同步当前壁纸的下载状态
     */
    public void loadLocalData() {
        // Cancels any running load before posting a new task for category 9 over localItems. An
        // exception during the post is logged, and the item keeps its current download flags.
        cancelLoadTask();
        loadTask = new LoadLocalDataTask(9, 2, localItems, this);
        try {
            ThreadManager.getInstance().postTask(loadTask, new String[]{""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> result) {
        // A null result is ignored. When the activity is finishing, the result is cleared and
        // dropped.
        if (result == null) return;
        if (activity.isFinishing()) {
            result.clear();
            return;
        }
        if (localItems == null) {
            return;
        } else if (localItems != null && localItems.size() != 1) {
            return;
        }
        if (result.size() > 0 && result.get(0) != null) {
            if (localItems.get(0) == null) {
                return;
            }
            // Copies the download flags from the first entry in the first result list that has the
            // same category 9 package id, then redraws the footer. Later matches are ignored.
            for (ThemeItem item : result.get(0)) {
                if (localItems.get(0).equals(9, item.getPackageId())) {
                    localItems.get(0).setFlagDownload(item.getFlagDownload());
                    localItems.get(0).setFlagDownloading(item.getFlagDownloading());
                    updateBtnState();
                    break;
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the view updates here are allowed. Events this fragment
     * posts itself, types 1 and 16, also come back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage message) {
        ThemeLog.d(TAG, "onHandleResChangedEvent");
        if (message.getItem() != null) {
            ThemeItem item = message.getItem();
            // Only change type 12 for the same resId copies fresh detail fields into themeItem.
            if (TextUtils.equals(item.getResId(), themeItem.getResId()) && message.getChangedType() == 12) {
                copyItemFields(item);
            }

            // Updates the matching entries of localItems. A type 8 change on an item sends that
            // item's download result report.
            ResChangedEventMessage.syncListWithChanged(message, localItems, false, new ResChangedEventMessage.ListChangedCallback() {
                @Override
                public void onItemChanged(ComponentVo component) {
                    int changedType = message.getChangedType();
                    if (changedType == 8 && component instanceof ThemeItem) {
                        reportDownloadResult((ThemeItem) component);
                    }
                }
            });

            // The collect fields are refreshed from themeItem for every event, but the footer is
            // redrawn only when the event item equals themeItem.
            isCollected = themeItem.getCollectState();
            collectionNum = themeItem.getCollectionNum() > 0 ? themeItem.getCollectionNum() : 0;
            if (item.equals(themeItem)) {
                updateBtnState();
            }
        }
    }

    private void initCollectController() {
        collectController = new ResCollectManager(new ResCollectManager.CollectCallback() {
            @Override
            public void reportCollectFail(String s) {
                // Error code "402" is not sent to the failure report. Every failure re-enables the
                // layout that toggleCollect disabled.
                if (!TextUtils.equals(s, "402")) {
                    ArrayList<String> errInfo = new ArrayList<>();
                    errInfo.add(String.valueOf(9));
                    errInfo.add(s);
                    FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, errInfo);
                }

                if (collectionLayout != null) {
                    collectionLayout.setEnabled(true);
                }
            }

            @Override
            public boolean updateCollectView(boolean needSet, ThemeItem item, int pos) {
                if (themeItem == null || item == null) {
                    return false;
                }

                String packageId = themeItem.getPackageId();
                if (collectionLayout == null || TextUtils.isEmpty(packageId)) {
                    return false;
                }

                isCollected = needSet;
                if (WallpaperFooterFragment.this.getCollectState() != needSet) {
                    ThemeLog.v(TAG, "the collect state not change, isCollect: " + needSet);
                    return false;
                }
                footView.updateCollectView(isCollected, showCollectCount, collectionNum);

                // Collecting removes the id from cancelList and reports a completed task.
                // Uncollecting adds the id only if it is not already there, so the list never
                // holds duplicates.
                if (needSet) {
                    ReportManager.getInstance().reportTaskCompleted("1001", item.getResId(), String.valueOf(9));
                    if (cancelList.contains(packageId)) {
                        cancelList.remove(packageId);
                    }
                } else {
                    if (!cancelList.contains(packageId)) {
                        cancelList.add(packageId);
                    }
                }

                collectionLayout.setSelected(isCollected);
                collectionLayout.setEnabled(true);
                themeItem.setCollectState(needSet);
                // Posts change type 16 so other screens pick up the new collect state.
                EventBus.getDefault().post(new ResChangedEventMessage(16, themeItem));

                return true;
            }
        });
    }

    private void toggleCollect() {
        if (collectionLayout == null) {
            return;
        }

        // True means the request will collect the item. Collecting an item that is off shelf is
        // refused with a toast.
        boolean ifCancelCollect = getCollectState();
        if (ifCancelCollect && offShelf) {
            ToastUtils.showToast(context, R.string.resource_offshelves_tips);
            collectionLayout.setEnabled(true);
            return;
        }

        // Disabled to block repeated taps until the collect callback enables it again.
        collectionLayout.setEnabled(false);

        if (themeItem != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            String resId = themeItem.getResId();
            params.put("resid", resId);
            params.put("pos", String.valueOf(currentPosition));
            // The status is "0" when ifCancelCollect is true and "1" otherwise.
            params.put("status",ifCancelCollect ? "0" : "1");
            VivoDataReporter.getInstance().reportWallpaperPreview(params, "019|005|01|064", 1);

            if (collectController != null) {
                // The controller is null in local mode, so no collect request is sent there.
                collectController.reportCollect(resId, 9, ifCancelCollect, -1);
            }
        }
    }
}
