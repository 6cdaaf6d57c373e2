/*
 * Runs one of four deferred jobs chosen by taskType, reading its three arguments from the untyped
 * fields first, second and third. Type 0 hands a RecyclerView and adapter to
 * RecommendExposeReporter.reportRecommendData, which is how
 * RecommendExposeReporter.updateDataSource schedules its delayed report. Type 1 fires one
 * immediate event through DataReportHelper. Type 2 forwards a download state to a remote callback.
 * Any other value runs the try-use end check for ResTryUseEndJobService. The caller must pass
 * arguments whose runtime types match the casts of the chosen branch, or run throws
 * ClassCastException.
 */
package com.evmerel.theme.DataGather;

import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.apply.tryuse.ResTryUseEndJobService;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import app.theme.data.IxtaVoConfig;
import app.theme.download.DownloadState;
import ffpm.FFPMHelper;
import app.ixtavo.IxtaVoDownloadCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class MultiTaskRunnable implements Runnable {
    /**
     * What these argument slots mean depends on taskType. In the default branch, first is the job
     * service, second a Context, and third a mutable list of resource types that run fills in
     * place and later posts to the service handler.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int taskType;

    public MultiTaskRunnable(Object first, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                RecommendExposeReporter recommendExposeReporter = (RecommendExposeReporter) this.first;
                recommendExposeReporter.reportRecommendData((RecyclerView) this.second, (ResRecyclerViewAdapter) this.third);
                return;
            case 1:
                // Event id, value and extra parameter map are passed straight through to
                // DataReportHelper.onSingleImmediateEvent.
                String eventId = (String) this.first;
                String eventValue = (String) this.second;
                HashMap hashMap = (HashMap) this.third;
                DataReportHelper.onSingleImmediateEvent(eventId, eventValue, hashMap);
                return;
            case 2:
                // In the download branch, the message type picks one callback method: 1 is
                // success, 2 failure, 3 progress and 4 pause, and any other value is ignored
                // without a call. Each call receives the item serialized to JSON together with the
                // raw download status.
                DownloadState downloadState = (DownloadState) this.first;
                IxtaVoDownloadCallback ixtaVoDownloadCallback = (IxtaVoDownloadCallback) this.second;
                ResItem resItem = (ResItem) this.third;
                try {
                    int downloadMessageType = downloadState.getDownloadMessageType();
                    int downloadStatus = downloadState.getDownloadStatus();
                    if (downloadMessageType == 1) {
                        ThemeLog.d("IxtaVoDelegate", "EVENT_MESSAGE_TYPE_DOWNLOAD_SUCCEED");
                        ixtaVoDownloadCallback.onResDownloadSucceed(GsonUtil.bean2Json(resItem), downloadStatus);
                        return;
                    } else if (downloadMessageType != 2) {
                        if (downloadMessageType != 3) {
                            if (downloadMessageType == 4) {
                                ThemeLog.d("IxtaVoDelegate", "EVENT_MESSAGE_TYPE_DOWNLOAD_PAUSE");
                                ixtaVoDownloadCallback.onResDownloadPaused(GsonUtil.bean2Json(resItem), downloadStatus);
                            }
                            return;
                        }
                        ThemeLog.d("IxtaVoDelegate", "EVENT_MESSAGE_TYPE_DOWNLOAD_PROGRESS_CHANGE");
                        ixtaVoDownloadCallback.onResDownloadProgressChange(GsonUtil.bean2Json(resItem), downloadStatus);
                        return;
                    } else {
                        ThemeLog.d("IxtaVoDelegate", "EVENT_MESSAGE_TYPE_DOWNLOAD_FAILED");
                        ixtaVoDownloadCallback.onResDownloadFailed(GsonUtil.bean2Json(resItem), downloadStatus);
                        return;
                    }
                } catch (RemoteException e) {
                    ThemeLog.e("IxtaVoDelegate", "syncDownloadStatus RemoteException:" + e.getMessage());
                    return;
                }
            default:
                // For each resource type in mVipUseEndTypes, this try-use end check decides
                // whether the trial resource is still the one in use and can be found, and
                // collects such types in the list taken from third.
                ResTryUseEndJobService resTryUseEndJobService = (ResTryUseEndJobService) this.first;
                Context context = (Context) this.second;
                ArrayList<Integer> arrayList = (ArrayList) this.third;
                int[] resTypes = resTryUseEndJobService.mVipUseEndTypes;
                int length = resTypes.length;
                ResourceRetentionVO resourceRetentionVO = null;
                int index = 0;
                while (index < length) {
                    int resType = resTypes[index];
                    String currentUseId = ThemeUtils.getCurrentUseId(resType, true, true);
                    String tryUseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), resType);
                    // When the current resource differs from the trial one, nothing is added for
                    // this type; the mismatch and both ids are reported and the loop moves on.
                    if (!TextUtils.equals(currentUseId, tryUseId)) {
                        ThemeLog.v("ResTryUseEndJobService", "interceptHandlerForVipUse curUseId:" + currentUseId + ",id:" + tryUseId);
                        ArrayList<String> notEqualInfo = new ArrayList<>();
                        notEqualInfo.add("cur not equal vip");
                        notEqualInfo.add(currentUseId);
                        notEqualInfo.add(tryUseId);
                        FFPMHelper.getInstance().reportFFPMData("10003_44", 3, 1, notEqualInfo);
                    } else {
                        ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), tryUseId, resType);
                        // Resource type 1 also asks the resource platform provider to scan
                        // official and related resources; any exception from that call is logged
                        // and the check continues.
                        if (resType == 1) {
                            try {
                                ThemeApp.getInstance().getContentResolver().call(IxtaVoConfig.RES_PLATFORM_URI, "scan_official_and_related_resource", null, null);
                            } catch (Exception e2) {
                                ThemeLog.e("ResTryUseEndJobService", "call SCAN_OFFICIAL_AND_RELATED_RESOURCE ex:" + e2.getMessage());
                            }
                        }
                        // A found item means the trial is still active for this type, so the type
                        // is queued for handling.
                        if (themeItem != null) {
                            arrayList.add(Integer.valueOf(resType));
                        } else {
                            ThemeLog.v("ResTryUseEndJobService", "interceptHandlerForVipUse for resType:" + resType + ",but item is null because of something, just try scan");
                            // A rescan happens only when the instruction dialog is due, the type
                            // was never scanned locally, or it has no default item; if none of
                            // these holds, the type is left out with no report.
                            if (ThemeDialogManager.needShowUserInstructionDialog() || !LocalScanManager.hasScan(resType) || TryUseUtils.getDefThemeItem(resTryUseEndJobService, resType) == null) {
                                // The timer interval is reset from the current id only for types
                                // that have never been scanned, and before the scan starts.
                                if (!LocalScanManager.hasScan(resType)) {
                                    TryUseUtils.setVipUseTimerInterval(context, currentUseId, resType);
                                }
                                LocalScanManager.getInstance().startScanLocalRes(resType);
                                // The item is looked up again after startScanLocalRes. If it is
                                // still missing, the try-use timer is cancelled and the type,
                                // trial id and stored scan status are reported instead of queuing
                                // the type.
                                ThemeItem scannedItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), tryUseId, resType);
                                ThemeLog.v("ResTryUseEndJobService", "scan finish, item result:" + scannedItem);
                                if (scannedItem == null) {
                                    ThemeLog.v("ResTryUseEndJobService", "after scan res,themeItem also is null, just exit");
                                    TryUseUtils.cancelTryUseTimer(context, resType);
                                    ArrayList<String> nullItemInfo = new ArrayList<>();
                                    nullItemInfo.add("query item from db null");
                                    nullItemInfo.add(String.valueOf(resType));
                                    nullItemInfo.add(tryUseId);
                                    nullItemInfo.add(String.valueOf(MmkvUtils.getBooleanValue("local_res_scan_status", String.valueOf(resType), false)));
                                    FFPMHelper.getInstance().reportFFPMData("10003_44", 3, 1, nullItemInfo);
                                } else {
                                    arrayList.add(Integer.valueOf(resType));
                                }
                            }
                        }
                    }
                    index++;
                }
                // Unless recycling is forced, the retention settings are fetched with a GET,
                // decrypted and parsed, and the collected types are attached so the handler of
                // message 103 can see them.
                if (!resTryUseEndJobService.mForceRecycleVipUse) {
                    resourceRetentionVO = JsonParserUtils.convert2ResourceRetentionVO(ThemeUriUtils.getInstance().decryptSeckeysdkResponse(NetworkUtilities.doGet(ThemeUriUtils.getInstance().getVipResourceRetainQueryUri(), null)));
                    resourceRetentionVO.setCheckVipUseTypes(arrayList);
                }
                // The outcomes are exclusive: message 103 with the retention object when retention
                // is allowed, else message 101 with the type list when it is non-empty, else the
                // job ends. Both messages need mHandler; without it the job is finished directly.
                if (resourceRetentionVO != null && resourceRetentionVO.isAllowResourceRetention() && resTryUseEndJobService.mHandler != null) {
                    Message messageObtainMessage = resTryUseEndJobService.mHandler.obtainMessage();
                    messageObtainMessage.what = 103;
                    messageObtainMessage.obj = resourceRetentionVO;
                    resTryUseEndJobService.mHandler.sendMessage(messageObtainMessage);
                    return;
                }
                if (arrayList.size() > 0 && resTryUseEndJobService.mHandler != null) {
                    Message messageObtainMessage2 = resTryUseEndJobService.mHandler.obtainMessage();
                    messageObtainMessage2.what = 101;
                    messageObtainMessage2.obj = arrayList;
                    resTryUseEndJobService.mHandler.sendMessage(messageObtainMessage2);
                    return;
                }
                ThemeLog.v("ResTryUseEndJobService", "interceptHandlerForVipUse but need list is null,exit.");
                // Passing false to jobFinished asks the scheduler not to reschedule this job.
                resTryUseEndJobService.jobFinished(resTryUseEndJobService.mJobParameters, false);
                return;
        }
    }
}
