/*
 * Runs automatic updates of installed resources across a fixed set of categories. The constructor
 * builds one ResCategoryUpdater per category, each owning a ResEditionManager that lists the items
 * with newer editions, and then registers the manager on the event bus. startUpdateRes asks every
 * edition manager to start its updates. The category updater is the edition manager's listener: it
 * marks each item, records its package id as pending and starts the download. Results come back as
 * ResChangedEventMessage on a background thread. Once no category has items left, the callback
 * fires and pendingBytes, updateStarted and updateInProgress are reset together.
 */
package app.resupdate;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResUpdateListener;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.Iterator;

import app.builder.DownloadVOBuilder;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import org.greenrobot.eventbus.ThreadMode;
import wallpaper2.MiscHelpers;

public final class ResAutoUpdateManager {
    private static final String TAG = "ResAutoUpdateManager";
    /**
     * Application instance, set in the constructor; used as the context for starting and pausing
     * downloads, for the auto-update check and for message box writes.
     */
    public ThemeApp themeApp = null;

    /**
     * May stay null; the end of a run then only resets the run fields.
     */
    public UpdateCallback callback = null;


    /** 待更新资源大小，字节 */
    public int pendingBytes;


    /**
     * The ResCategoryUpdater of each category, filled once in the constructor in resTypes order. Readers
     * cast each element.
     */
    public final ArrayList<ResCategoryUpdater> managers = new ArrayList<>();

    /**
     * Set once the edition managers have been told to start in this run, so later startUpdateRes
     * calls do not start them again; cleared when the run ends.
     */
    public boolean updateStarted = false;
    /**
     * ResAutoUpdateUtils.startUpdate returns early while this is true; startUpdateRes sets it
     * whenever updates remain, and it is cleared with the other run fields.
     */
    public boolean updateInProgress = false;
        /**
         * A null argument is ignored, so once a callback is set it cannot be cleared through this
         * method.
         */
        public void setCallback(UpdateCallback callback) {
            if (callback != null) {
                this.callback = callback;
            }
        }


        /**
         * startListener must be assigned before the loop, because each ResCategoryUpdater reads it
         * to decide whether it becomes its edition manager's listener.
         */
        public ResAutoUpdateManager(boolean startListener) {
        // resource categories that take part in auto update
        int[] resTypes = {1, 4, 5, 7, 3, 2, 14, 12, 16, 18, 20};
            MiscHelpers.logBoolean("startlistener=", startListener, "ResAutoUpdateManager");
        this.startListener = startListener;
            // Registration comes last, after every category updater is in managers, so the event
            // handler never walks a half-filled list.
            synchronized(this){
                themeApp=ThemeApp.getInstance();
                for (int i = 0; i < resTypes.length; i++) {
                    managers.add(new ResCategoryUpdater(this, resTypes[i], this.startListener));
                }
                EventBusHelper.getDefault().register(this);
            }
        }

        /**
         * A run is over once every category's edition list is empty; both startUpdateRes and the
         * event handler use this test to end the run.
         */
        public synchronized boolean hasUpdate() {// 当前管理器中是否还存在更新资源。
            for(Iterator iT = managers.iterator();iT.hasNext();){
                ResCategoryUpdater manager=(ResCategoryUpdater)iT.next();
                if (manager.editionManager.getEditionThemeItems().size() > 0) {
                    return true;
                }
            }
            return false;
        }

        public final boolean startListener;

        /**
         * Lets each edition manager reload its edition list for its resType;
         * ResAutoUpdateUtils.startUpdate calls this before sizing the pending downloads.
         * Categories whose editionManager is null are skipped.
         */
        public synchronized void initResEditionInfo() {
            ThemeLog.debug("ResAutoUpdateManager", "initResEditionInfo");
            Iterator iT = managers.iterator();
            while (iT.hasNext()) {
                ResCategoryUpdater manager = (ResCategoryUpdater) iT.next();
                if (manager.editionManager != null) {
                    manager.editionManager.initResEditionInfos(manager.resType);
                }
            }

        }

        public boolean isUpdateInProgress() {
            return updateInProgress;
        }

        /**
         * There are two outcomes. If any category still lists items, the first call of a run calls
         * startUpdateAll on every edition manager and sets updateStarted, while a later call only
         * marks the run in progress. If no category lists items, the run ends at once: the
         * callback, if set, is told, and the three run fields go back to 0 and false, the same
         * reset the event handler does after the last download.
         */
        public final synchronized void startUpdateRes() {
            ThemeLog.debug("ResAutoUpdateManager", "startUpdateRes");
            if (hasUpdate()) {
                if (!updateStarted) {
                    Iterator iT = managers.iterator();
                    while (iT.hasNext()) {
                        ResCategoryUpdater manager = (ResCategoryUpdater) iT.next();
                        manager.editionManager.startUpdateAll(true, false);
                    }
                    updateStarted = true;
                }
                updateInProgress = true;
                return;
            }
            ThemeLog.verbose("ResAutoUpdateManager", "handleResDownloaded-all res downloaded");
            UpdateCallback callback1 = this.callback;
            if (callback1 != null) {
                callback1.onUpdateComplete();
            }

            pendingBytes = 0;
            updateStarted = false;
            updateInProgress = false;
        }

        /**
         * Runs on a background thread and is not synchronized, so it can overlap the synchronized
         * methods; only events of changed type 8 that carry a non-null item are handled.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onHandleResChangedEvent(ResChangedEventMessage event) {
            ThemeLog.debug(TAG, "onHandleResChangedEvent.");
            ThemeItem changedItem = event.getItem();
            if (null == changedItem) {
                return;
            }
            if(8 == event.getChangedType()) {
                boolean isSuccess = false;

                Iterator iT = managers.iterator();
                while (true) {
                    if (!iT.hasNext()) {
                        break;
                    }
                    ResCategoryUpdater manager = (ResCategoryUpdater) iT.next();
                    // Each value in resTypes occurs once, so at most one category updater matches
                    // the item's category.
                    if (manager.resType == changedItem.getCategory()) {
                        String itemId = changedItem.getPackageId();
                        // The item's download flag is taken as the download result and is passed
                        // on to the edition manager below.
                        isSuccess = changedItem.getFlagDownload();
                        boolean isAutoUpdate = DownloadUtils.isAutoUpdate(themeApp, changedItem.getCategory(), changedItem.getPackageId());

                        StringBuilderUtils.appendBooleanLogVerbose(new StringBuilder("handleResDownloaded-success=").append(isSuccess).append(", pkgId=")
                                .append(itemId).append(", autoUpdate="), isAutoUpdate, "ResAutoUpdateManager");
                        // For auto-updated items only, a successful download is reported to the
                        // message box and the package id leaves the pending list; other downloads
                        // of the category still reach onResDownloaded.
                        if (isAutoUpdate) {
                            if (isSuccess) {
                                ThemeItem item = null;
                                // The edition list is cloned so the search walks a snapshot and is
                                // not disturbed if the list changes meanwhile.
                                Iterator iT2 = ((ArrayList) manager.editionManager.getEditionThemeItems().clone()).iterator();
                                while (true) {
                                    if (!iT2.hasNext()) {
                                        break;
                                    }
                                    ThemeItem themeItem = (ThemeItem) iT2.next();
                                    if (themeItem.getPackageId().equals(itemId)) {
                                        item = themeItem;
                                        break;
                                    }
                                }
                                // Only a named, non-official item that is still in the edition
                                // list is recorded in the message box.
                                if (item != null && item.getName() != null && !item.isOfficial()) {
                                    ResAutoUpdateUtils.updateInfoToMsgBox(manager.manager.themeApp, manager.resType, item.getName(), itemId);
                                }
                            }

                            synchronized (manager.pendingPackageIds) {
                                manager.pendingPackageIds.remove(itemId);
                            }
                        }

                        // Called for success and failure alike, after the pending id has been
                        // removed.
                        manager.editionManager.onResDownloaded(itemId,isSuccess);
                        // manager.manager is this same object, since the constructor passes this;
                        // the block repeats the end-of-run reset of startUpdateRes.
                        if (!manager.manager.hasUpdate()) {
                            ResAutoUpdateManager manager2 = manager.manager;
                            ThemeLog.verbose(TAG, "handleResDownloaded-all res downloaded");
                            UpdateCallback callback1 = manager2.callback;
                            if (callback1 != null) {
                                callback1.onUpdateComplete();
                            }

                            manager2.pendingBytes = 0;
                            manager2.updateStarted = false;
                            manager2.updateInProgress = false;
                        }
                    }
                }
            }
        }

    /**
     * Told when an update run has no download left.
     */
    public interface UpdateCallback {
        /**
         * Called from startUpdateRes or from the event handler, on the caller's thread, before the
         * run fields are reset.
         */
        void onUpdateComplete();
    }

    /**
     * The auto update of one resource category: it starts the downloads its edition manager hands
     * it, keeps the ids of those still pending, and can pause them.
     */
    public static final class ResCategoryUpdater implements ResUpdateListener {
        public final ResAutoUpdateManager manager;
        public final int resType;
        public final ResEditionManager editionManager;
        /** Package ids whose update download was started and has not finished yet. */
        public final ArrayList<String> pendingPackageIds = new ArrayList<>();

        /**
         * Without startListener the edition manager has no listener, so it starts no download.
         */
        public ResCategoryUpdater(ResAutoUpdateManager manager, int resType, boolean startListener) {
            this.manager = manager;
            this.resType = resType;
            this.editionManager = new ResEditionManager(resType, true, startListener ? this : null);
        }

        /**
         * Adds the id under the list's lock and only once, so the start, downloading and resume
         * callbacks for one package leave a single entry.
         */
        private void addPending(ThemeItem item) {
            synchronized (pendingPackageIds) {
                if (!pendingPackageIds.contains(item.getPackageId())) {
                    pendingPackageIds.add(item.getPackageId());
                }
            }
        }

        /**
         * The item is flagged as updating and downloading, with progress 0 and the current time,
         * before the download starts. Its id is also made pending first, so a completion event
         * that arrives quickly finds the id to remove.
         */
        @Override
        public void onStartUpdateRes(ThemeItem item) {
            ThemeLog.d(TAG, "start auto update, pkgId:" + item.getPackageId() + ", resType:" + resType);
            item.setHasUpdate(true);
            item.setFlagDownloading(true);
            item.setDownloadingProgress(0);
            item.setDownloadTime(System.currentTimeMillis());
            addPending(item);
            ResourceProvider provider = ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory());
            // The download is started as an update that is not manual, carrying the item's right
            // and download flag 2.
            provider.getResDownloadMgr().startDownloadRes(manager.themeApp, item,
                    new DownloadVOBuilder().setUpdate(true).setIsManual(false).setDownloadRight(item.getRight()).setDownloadFlag(2).build());
        }

        @Override
        public void onDownloadingRes(ThemeItem item) {
            addPending(item);
        }

        @Override
        public void onResumeUpdateRes(ThemeItem item) {
            addPending(item);
        }

        /**
         * Pauses the downloads still pending in this category; they resume with the next run.
         */
        public void pausePendingUpdates() {
            // The ids are copied under the lock, and the pause calls then run without holding it.
            ArrayList<String> pending;
            synchronized (pendingPackageIds) {
                pending = new ArrayList<>(pendingPackageIds);
            }
            // Only items that are both pending and still in a snapshot of the edition list are
            // paused; a pending id whose item has left the list is skipped.
            for (Object obj : (ArrayList) editionManager.getEditionThemeItems().clone()) {
                ThemeItem item = (ThemeItem) obj;
                if (pending.contains(item.getPackageId())) {
                    ResourceProvider provider = ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory());
                    provider.getResDownloadMgr().pauseDownload(manager.themeApp, item, new DownloadVOBuilder().build());
                }
            }
        }
    }
}
