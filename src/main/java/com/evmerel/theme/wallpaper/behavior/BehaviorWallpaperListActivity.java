/*
 * Shows the installed behavior wallpapers as a grouped RecyclerView, with a footer button that
 * leads to the online list. onCreate reads the current desktop state into currentItem and fetches
 * apsList. When apsList has more than two entries it posts a BehaviorLocalDataTask, then builds
 * views that start with the loading indicator showing. The task's callback updateLocalData
 * rebuilds behaviorList, finds the current wallpaper and schedules a scroll to it. EventBus
 * messages either rerun the task or remove a deleted item. Dialog results go to the online list,
 * re-show the agreement or trigger a reinstall, and onDestroy cancels the task and detaches every
 * helper callback.
 */
package com.evmerel.theme.wallpaper.behavior;

import com.evmerel.theme.utils.DialogResultCallback;
import app.behavior.util.BehaviorListCloseListener;
import app.behavior.util.BehaviorListScrollToTopListener;
import app.wallpaper.BehaviorWallpaperManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.BehaviorExposeTracker;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.widget.FooterView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives load results from BehaviorLocalDataTask, span clicks from UserAgreementHelper and
 * dialog outcomes from ThemeDialogManager; all three are wired to this instance in onCreate.
 */
public class BehaviorWallpaperListActivity extends VivoBaseActivity implements BehaviorLocalDataTask.LocalDataListener, UserAgreementHelper.SplashCallback, DialogResultCallback {
    public BehaviorGroupAdapter groupAdapter;
    /**
     * Raw list of BehaviorApkDataBean entries, also handed to exposeTracker in onCreate, so
     * updateLocalData clears and refills this same instance instead of replacing it.
     */
    public final ArrayList behaviorList = new ArrayList();
    public FooterView footerView = null;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ThemeItem currentItem;
    public BehaviorStateBean behaviorState;
    /**
     * Index in behaviorList of the group holding the current wallpaper; paired with fixedItemPos,
     * the index inside that group's item list. When both are 0 no scroll is scheduled.
     */
    public int fixedGroupPos = 0;
    public int fixedItemPos = 0;
    public BehaviorExposeTracker exposeTracker = null;
    public String fromPage;
    public View loadingView = null;
    public UserAgreementHelper permissionHelper = null;
    public ThemeDialogManager agreementHelper = null;
    public View titleDivLine = null;
    /**
     * Installed behavior apk entries from BehaviorApksManager, sorted in place with comparator;
     * updateLocalData turns each entry into a name row plus a list row.
     */
    public ArrayList apsList;
    public final BehaviorComparator comparator = new BehaviorComparator();
    public BehaviorLocalDataTask loadTask;

    public BehaviorWallpaperListActivity() {
    }

    /**
     * In lite mode only the recover-install dialog is shown. Otherwise, under the basic service
     * type, the user agreement is requested, and its outcome returns through onDialogResult, which
     * calls this method again. In every other case the resType 13 list page opens with the local
     * behavior papers attached.
     */
    public final void goToOnlineList() {
        if (CommonUtils2.getInstance().isLite()){
            agreementHelper.showRecoverInstallDialog(false);
        } else {
            // Any exception while building or launching the list page is logged and swallowed, so
            // the click simply does nothing.
            try{
                if (agreementHelper != null && SharedPrefUtils.isBasicServiceType()) {
                    agreementHelper.requestUserAgreementDialog(permissionHelper);
                } else {
                    ResListInfo resListInfo = new ResListInfo();
                    resListInfo.useNewPage = true;
                    resListInfo.listType = 2;
                    resListInfo.title = getString(R.string.online_behavior_paper);
                    resListInfo.showBack = true;
                    resListInfo.statusBarTranslucent = false;
                    resListInfo.resType = 13;
                    resListInfo.localAllBehaviorResDataArrayList = BehaviorWallpaperManager.getInstance().getAllLocalBehaviorPapers();
                    ThemeLog.d("BehaviorWallpaperListActivity", "goToList ==========goToList");
                    ResListUtils.startResListActivity(this, resListInfo);
                }
            } catch (Exception e){
                ThemeLog.e("BehaviorWallpaperListActivity", "goToOnlineBehaviorPaperList error " + e);
            }
        }
    }

    /**
     * Detaches the task's callback and then cancels it with interruption unless it is already
     * cancelled; does nothing when no task has been started.
     */
    public final void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.resetCallback();
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.behavior_wallpaper_list);

        // loadTask is still null on a fresh instance, so this only matters if the field was
        // already set.
        cancelLoadTask();
        // 获取当前桌面壁纸id
        behaviorState = BehaviorWallpaperUtilsV20.getInstance().getCurrentState(true, null);
        // currentItem is built only when both the state and its common part exist; category 13 is
        // what updateLocalData checks before searching for it.
        if (behaviorState != null && behaviorState.common != null) {
            currentItem = new ThemeItem();
            currentItem.setBehaviortype(behaviorState.common.behaviorType);
            currentItem.setInnerId(behaviorState.common.innerId);
            currentItem.setCategory(13);
            ThemeLog.d("BehaviorWallpaperListActivity", "initData innerid " + behaviorState.common.innerId + ",behaviortype="+behaviorState.common.behaviorType);
        }
        apsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        // An empty or missing list triggers initialisation, and the list is read again on the next
        // line to pick up the result.
        if (apsList == null || apsList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        apsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        ThemeLog.d("BehaviorWallpaperListActivity", "initData: behaviorApsList = " + (apsList == null ? 0 : apsList.size()));
        // Only more than two entries start the load; with two or fewer no task is posted here, so
        // updateLocalData is not called from onCreate and the loading view stays visible.
        if(apsList != null && apsList.size() > 2) {
            loadTask = new BehaviorLocalDataTask(apsList, this);
            ThreadManager.getInstance().postTask(loadTask, new String[]{""});

            // Sorts in place the same list object that the task was given, so updateLocalData
            // emits groups in comparator order.
            Collections.sort(apsList, comparator);
        }
        // 曝光/点击
        exposeTracker = new BehaviorExposeTracker();
        // The tracker reads behaviorList directly, which is why that list is never reassigned.
        exposeTracker.setBehaviorDataSource(behaviorList);
        try {
            // The "pfrom" extra is forwarded to the adapter and to scroll exposure reports; a
            // failure to read it leaves fromPage null.
            fromPage = getIntent().getStringExtra("pfrom");
        } catch (Exception e) {
            ThemeLog.v("BehaviorWallpaperListActivity", "initData error: " + e.getMessage());
        }
        ThemeLog.d("BehaviorWallpaperListActivity", "initData: behaviorList = " + (behaviorList == null ? 0 : behaviorList.size()));

        // This activity serves as both the context and the dialog result callback.
        agreementHelper = new ThemeDialogManager(this,this);
        permissionHelper = new UserAgreementHelper(this);

        getVTitleBarView().showInCenter(false)
                .setTitle(getResources().getString(R.string.behavior_wallpaper))
                .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                .setNavigationContentDescription()
                .setOnTitleClickListener(new BehaviorListScrollToTopListener(this))
                .setNavigationOnClickListener(new BehaviorListCloseListener(this));

        // Views and groupAdapter must exist before the EventBus registration below, because
        // onHandleResChangedEvent calls groupAdapter directly.
        setupViews();
        EventBus.getDefault().register(this);
        VivoDataReporter.getInstance().localOfficalExpose(13);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling the task keeps updateLocalData from running against destroyed views, and
        // unregistering balances the registration in onCreate.
        cancelLoadTask();
        EventBus.getDefault().unregister(this);
        if (agreementHelper != null) {
            agreementHelper.resetCallback();
        }
        if (permissionHelper != null) {
            permissionHelper.resetCallback();
        }
        if (groupAdapter != null) {
            groupAdapter.onDestory();
        }
    }

    @Override
    public void onDialogResult(DialogResult result) {
        if(result == DialogResult.USERINSTRUCTION_CONTINUE || result == DialogResult.PERMISSION_AGREE) {
            // 更多
            VivoDataReporter.getInstance().reportBehaviorPageBtnClick(ThemeConstants.BEHAVIOR_WALLPAPER_MORE_BTN_NAME);
            ThemeUtils.setStartPath(2, "");
            goToOnlineList();
        } else if (result == DialogResult.PERMISSION_KNOW) {
            agreementHelper.requestUserAgreementDialog(permissionHelper);
        } else if (result == DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(this, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg){
        ThemeLog.d("BehaviorWallpaperListActivity", "onHandleResChangedEvent in BehaviorWallpaperListActivity");
        ThemeItem item = msg.getItem();
        if (item == null) {
            return;
        }

        int changedType = msg.getChangedType();
        ThemeLog.d("BehaviorWallpaperListActivity", "syncBehaviorList: " + changedType);
        if (changedType == 8) {
            ThemeLog.d("BehaviorWallpaperListActivity", "syncBehaviorList: complete");
            cancelLoadTask();
            loadTask = new BehaviorLocalDataTask(apsList, this);
            ThreadManager.getInstance().postTask(loadTask, new String[]{""});
        } else if (changedType == 1) { // 删除
            ThemeLog.d("BehaviorWallpaperListActivity", "syncBehaviorList: delete");
            // Only the first entry with a matching behavior type is searched, and only the first
            // item with an equal inner id is removed. Breaking right after the removal keeps the
            // index loop from running past the shortened list.
            for (BehaviorApkDataBean apk : (ArrayList<BehaviorApkDataBean>) behaviorList) {
                int behaviortype = item.getBehaviortype();
                if (behaviortype == apk.getBehaviorType()) {
                    ArrayList<ThemeItem> itemList = apk.getmBehaviorItem20List();
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).getInnerId() == item.getInnerId()) {
                            ThemeLog.d("BehaviorWallpaperListActivity", "behaviortype " + behaviortype + ",innerId=" + item.getInnerId() + " removed");
                            itemList.remove(itemList.get(i));
                            break;
                        }
                    }
                    break;
                }
            }

            // The adapter is refreshed even when no item matched.
            groupAdapter.setmBehaviorList(behaviorList);
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineContentChange(OnlineContentChangeMessage msg) {
        // Only reveals the more button; a message that online content is closed leaves its
        // visibility unchanged.
        if (msg.isOnlineContentOpened()) {
            if (footerView != null && footerView.getLeftButton() != null) {
                footerView.getLeftButton().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The exposure status is reset on every resume, after the page exposure report.
        ThemeUtils.adaptStatusBar(this);
        VivoDataReporter.getInstance().reportBehaviorPageExpose();
        if (exposeTracker != null) {
            exposeTracker.resetExposeStatus();
        }
    }

    @Override
    public void onSpanClick(View view) {
        agreementHelper.hideUserAgreementDialog();
        agreementHelper.showUserInstructionsNewDialog();
    }

    /**
     * Starts with the loading view visible and the list GONE until updateLocalData swaps them.
     * When the online switch is off the more button is INVISIBLE, so it keeps its layout space and
     * onlineContentChange can reveal it later.
     */
    public void setupViews() {
        loadingView = findViewById(R.id.search_loading_layout);
        loadingView.setVisibility(View.VISIBLE);

        NestedScrollLayout nestedScrollLayout = findViewById(R.id.nested_layout);
        recyclerView = findViewById(R.id.behavior_group_recyclerview);
        ScreenUtils.revertPaddingHorizon(recyclerView);

        groupAdapter = new BehaviorGroupAdapter(this, behaviorState, fromPage);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(groupAdapter);
        recyclerView.setAccessibilityDelegate(new BehaviorAccessibilityDelegate());
        footerView = findViewById(R.id.footer_view);
        footerView.setOneButtonLayout(getString(R.string.more_behavior_wallpaper));
        View moreBtn = footerView.getLeftButton();
        if (moreBtn != null) {
            moreBtn.setOnClickListener(new MoreButtonClickListener(this));
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                moreBtn.setVisibility(View.INVISIBLE);
            }
        }

        RecyclerViewScrollListener recyclerViewScrollListener = new RecyclerViewScrollListener();
        recyclerView.setOnScrollListener(recyclerViewScrollListener);
        recyclerView.setVisibility(View.GONE);
        titleDivLine = findViewById(R.id.title_div_bottom_line);
    }

    @Override
    public void updateLocalData() {
        ThemeLog.d("BehaviorWallpaperListActivity", "updateLocalData: ");
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        behaviorList.clear();
        if (apsList != null) {
            for (BehaviorApkDataBean apk : (ArrayList<BehaviorApkDataBean>) apsList) {
                BehaviorApkDataBean nameBean = new BehaviorApkDataBean();
                nameBean.behaviortypeName = apk.behaviortypeName;
                nameBean.groupType = BehaviorApkDataBean.NAME_TYPE;
                behaviorList.add(nameBean);
                apk.groupType = BehaviorApkDataBean.LIST_TYPE;
                behaviorList.add(apk);
            }
        }
        // For each row whose behavior type matches, the inner loop stops at the first equal inner
        // id; the outer loop keeps going, so a later matching row would overwrite the result.
        // Example: the current wallpaper as the third item of B above gives fixedGroupPos 3 and
        // fixedItemPos 2.
        if (currentItem != null && currentItem.getCategory() == 13) {
            for (int i = 0; i < behaviorList.size(); i++) {
                BehaviorApkDataBean apk = (BehaviorApkDataBean) behaviorList.get(i);
                if (apk != null && apk.getBehaviorType() == currentItem.getBehaviortype()) {
                    ArrayList<ThemeItem> itemList = apk.getmBehaviorItem20List();
                    if (itemList != null && itemList.size() > 0) {
                        for (int j = 0; j < itemList.size(); j++) {
                            ThemeItem item = itemList.get(j);
                            if (item != null) {
                                // A NumberFormatException thrown during the comparison is logged,
                                // and the scan moves on to the next item.
                                try {
                                    if (currentItem.getInnerId() == item.getInnerId()) {
                                        fixedItemPos = j;
                                        fixedGroupPos = i;
                                        break;
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    ThemeLog.d("BehaviorWallpaperListActivity", "findFixedPosition: NumberFormatException packageId = " + currentItem.getInnerId());
                                }
                            }
                        }
                    }
                }
            }
        }

        groupAdapter.setmBehaviorList(behaviorList);
        groupAdapter.notifyDataSetChanged();
        // Both positions at zero counts as no target; otherwise ScrollToFixedRunnable runs 300 ms
        // after the adapter has been notified.
        if (fixedGroupPos != 0 || fixedItemPos != 0) {
            new Handler().postDelayed(new ScrollToFixedRunnable(this), 300L);
        }
    }

    /**
     * Uses RecyclerView scroll states, where 1 is dragging; exposure is reported only when the
     * user starts dragging, not on idle or settling.
     */
    public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            ThemeLog.d("BehaviorWallpaperListActivity", " onScrollStateChanged: newState = " + newState);
            switch(newState) {
                case 0:
                case 2:
                    break;
                case 1:
                    if(exposeTracker != null && groupAdapter != null) {
                        exposeTracker.reportBehaviorExposeData(BehaviorWallpaperListActivity.this.recyclerView, BehaviorWallpaperListActivity.this.groupAdapter, BehaviorWallpaperListActivity.this.fromPage);
                    }
                    break;
                default:
                    return;
            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The title divider is hidden while the first row is the first visible item and shown
            // once it has scrolled away.
            int firstVisiblePos = ((LinearLayoutManager) BehaviorWallpaperListActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstVisiblePos == 0) {
                titleDivLine.setVisibility(View.GONE);
            } else {
                titleDivLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
