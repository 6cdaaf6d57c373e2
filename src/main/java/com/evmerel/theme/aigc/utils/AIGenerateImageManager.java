/*
 * Runs image generation through the BelveLia client for a UI screen. generateByText and
 * generateByImage first check the network and the daily limit. They then build a client whose
 * ResultCallback comes from onResult, schedule the progress dialog for 300 ms later and start the
 * task. The callback updates the dialog's duration from the first positive ETA and turns audit
 * failures, empty URLs, cancellation and SDK error codes into dialogs or toasts. It reports
 * success, cancellation and failures with their elapsed time through AIGCReportHelper. pause,
 * resume and retry act on whichever client the last get or generate call stored, and share
 * mStartTime, mEstimateTime and the progress flag with the callback.
 */
package com.evmerel.theme.aigc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.TaskDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo;
import com.vivo.daltetra.aigc.model.BelveLiaResult;

import ai.callback.BelveLiaClient;
import ai.callback.BelveLiaRequest;
import ai.callback.BelveLiaRequestBuilder;
import ai.callback.BelveLiaResultCallback;
import ai.callback.BelveLiaTask;

import app.daltetra.AiLog;

import result.callback.ResultCallback;

import request.BaseRequest;

import result.BaseResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Wraps one BelveLiaClient run: starting it, showing the progress dialog, pausing or retrying
 * it, and handing back the first image URL or an error through DalteTraGenerateResult. After
 * onDestroy, isDestroyed makes every SDK callback a no-op.
 */
public class AIGenerateImageManager {
    private final String TAG = "AIGenerateImageManager";
    /**
     * Pending delayed show of the progress dialog, kept so that dismiss, onDestroy and a later
     * showProgressDialog can withdraw it before it runs.
     */
    private Runnable mShowDialogRunnable;
    private BelveLiaClient mBelveLiaClient;
    /**
     * Set once the current run has produced a result with a positive ETA, so only that first
     * result sets the dialog duration and mEstimateTime. Every start and retry clears it again.
     */
    private boolean mStartProgressFlag = false;
    private final Context mContext;
    /**
     * Set when the progress dialog is scheduled. reportGenerateResult subtracts it from the
     * current time to get the real duration in milliseconds.
     */
    private long mStartTime;
    /**
     * Server ETA in seconds, taken from the first positive taskEta and reported next to the real
     * time. It stays 0 if no positive ETA arrives.
     */
    private int mEstimateTime = 0;
    /**
     * True only between a pause that actually stopped polling and the next resume.
     */
    private boolean isPause = false;
    /**
     * Set by onDestroy. Both callback methods check it first and return, so results delivered
     * afterwards touch no dialog, toast or report.
     */
    private boolean isDestroyed = false;

    private static final String GENERATE_IMAGE_TASK_ID = "1";
    private static final String GENERATE_IMAGE_TASK_NAME = "AIGenerateImage";

    private static final int AI_SDK_ERROR_CODE_12000 = 12000;
    private static final int AI_SDK_ERROR_CODE_13000 = 13000;

    /**
     * The pollingStatus value that isClientRunning treats as a running task.
     */
    private static final int POLLING_STATUS_2 = 2;

    private static final int PROCESS_VALUE_99 = 99;
    private static final int PROCESS_VALUE_100 = 100;

    private static final int POST_DELAY_TIME_100 = 100;
    private static final int POST_DELAY_TIME_300 = 300;
    private static final int POST_DELAY_TIME_1000 = 1000;

    private static final int AI_SDK_ERROR_CODE_40113 = 40113;
    private static final int AI_SDK_ERROR_CODE_61002 = 61002;
    private static final int AI_SDK_ERROR_CODE_61206 = 61206;
    private static final int GENERATE_IMAGE_ESTIMATED_DURATION = 15;

    private static final int STEP_VALUE_1 = 1;

    /**
     * Receives the outcome. onResult gets the first image URL through the dialog manager's finish
     * callback. onGenerateError is called only for code 12102 when its JSON error_code is 40113.
     */
    public interface DalteTraGenerateResult {
        void onResult(String url);

        void onGenerateError(int errorCode);
    }


    /**
     * Builds a manager bound to an existing task id without starting it; retry can later re-query
     * that task. If the utility returns no client, pause, resume and retry do nothing.
     */
    public static AIGenerateImageManager get(Context context, AIGenerateBean bean, DalteTraGenerateResult result) {
        AIGenerateImageManager manager = new AIGenerateImageManager(context);
        manager.obtain(bean, result);
        return manager;
    }

    public AIGenerateImageManager(Context context) {
        this.mContext = context;
    }


    /**
     * Returns false when offline or when today's limit is reached. When offline it shows the
     * network dialog with the listener if isNeedDialog is true, otherwise just a toast. The
     * over-limit case always shows its own dialog and ignores both arguments. Callers pass a
     * listener that calls them again, so confirming the dialog repeats the whole check.
     */
    private boolean checkGenerateReady(AIGenerateDialogHelper.DialogClickListener listener, boolean isNeedDialog) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.i(TAG, "checkGenerateReady network, dialog is " + isNeedDialog);
            if (isNeedDialog) {
                AIGenerateDialogHelper.getInstance().showNetworkErrorDialog(mContext, listener);
            } else {
                ToastUtils.showToast(mContext, mContext.getString(R.string.new_empty_network_not_connected_text));
            }
            return false;
        }
        if (AIGenerateDialogHelper.getInstance().isOverLimit()) {
            ThemeLog.w(TAG, "today is over limit!");
            AIGenerateDialogHelper.getInstance().showOverLimitDialog(mContext);
            return false;
        }
        return true;
    }

    private void dismiss() {
        // An answer within the first 300 ms comes before the delayed show, which is withdrawn.
        if (mShowDialogRunnable != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(mShowDialogRunnable);
        }
        TaskDialogManager.INSTANCE.dismissProgressDialog();
    }

    /**
     * Reads the status directly from the client's task result. Only status 2 counts as running, so
     * pause does nothing in any other state.
     */
    private boolean isClientRunning() {
        if (mBelveLiaClient != null) {
            ThemeLog.i(TAG, "client status:" + mBelveLiaClient.task.result.pollingStatus);
            return mBelveLiaClient.task.result.pollingStatus == POLLING_STATUS_2;
        }
        return false;
    }

    /**
     * 通过TaskId进行生图
     *
     * @param bean   请求参数
     * @param result 结果回调
     */
    private void obtain(AIGenerateBean bean, DalteTraGenerateResult result) {
        // Uses the same callback factory as the generate calls, so results for a task loaded by id
        // go through the same handling.
        mBelveLiaClient = DALTETRAUtils.buildGenerateByTaskId(bean.getTaskId(), onResult(bean, result));
        if (mBelveLiaClient != null) {
            ThemeLog.i(TAG, "obtain BelveLiaClient by taskId : " + bean.getTaskId());
        } else {
            ThemeLog.e(TAG, "obtain error, taskId is " + bean.getTaskId());
        }
    }

    /**
     * Builds the SDK callback for one run. It captures bean and the outer result, so each generate
     * or obtain call gets its own callback while sharing this manager's fields.
     */
    private ResultCallback onResult(AIGenerateBean bean, DalteTraGenerateResult dalteTraGenerateResult) {
        return new ResultCallback() {
            public void onResult(BaseResult baseResult) {
                onResult((BelveLiaResult) baseResult);
            }

            public void onResult(BelveLiaResult result) {

                if (isDestroyed) {
                    ThemeLog.w(TAG, "onResult but manager is destroyed, skip");
                    return;
                }

                ThemeLog.i(TAG, "mStartProgressFlag = " + mStartProgressFlag + ", result.getTaskEta() = " + result.taskEta + ", result.isCancel() = " + result.cancelled);
                // A cancelled result skips all handling below and goes to the else branch, which
                // closes the dialog and reports user_cancel.
                if (!result.cancelled) {
                    // Only the first result with taskEta > 0 in a run sets the duration. For ETAs
                    // 0, 12 and 9 the dialog gets 12000 ms and mEstimateTime is 12. A result with
                    // ETA 0 only logs and leaves the flag clear, so a later result can still set
                    // it.
                    if (!mStartProgressFlag) {
                        if (result.taskEta > 0) {

                            // 更新预计时间
                            updateDialogProcess(result.taskEta);

                            mEstimateTime = result.taskEta;

                            mStartProgressFlag = true;
                            // The generate calls clear the bean's task id before starting, so this
                            // first progress result stores the server's id. A bean loaded through
                            // get keeps its own id, and the code only logs whether the two match.
                            if (TextUtils.isEmpty(bean.getTaskId())) {
                                bean.setTaskId(result.taskId);
                                ThemeLog.i(TAG, "set task id is " + result.taskId);

                            } else {
                                ThemeLog.i(TAG, "task equal is " + TextUtils.equals(bean.getTaskId(), result.taskId) + ", " + "result.getTaskId() is " + result.taskId);
                            }


                        } else {
                            ThemeLog.e(TAG, "Progress can not start, time is " + result.taskEta);
                        }
                    }

                    ThemeLog.i(TAG, "Process:: image size : " + result.imagesUrl.size() + ",  time is " + result.taskEta + ", wait person is " + result.queueAhead);

                    ThemeLog.i(TAG, "Result:: status : " + result.status + ",  finished " + result.finished);

                    // Only the first image's audit status is checked. Any non-zero value closes
                    // the dialog and shows the non-compliance dialog, whose confirm calls
                    // retry(false) when online. The failure is then reported with the first audit
                    // message, or with the status when there is no message.
                    int[] imagesAuditStatus = result.imagesAuditStatus;
                    if (imagesAuditStatus.length > 0) {
                        int auditStatus = (imagesAuditStatus)[0];
                        if (auditStatus != 0) {
                            ThemeLog.i(TAG, "Audit Error Status, " + auditStatus);
                            dismiss();
                            AIGenerateDialogHelper.getInstance().showNonComplianceDialog(mContext, bean.isImageType(), new AIGenerateDialogHelper.DialogClickListener() {
                                @Override
                                public void confirm() {
                                    if (NetworkUtilities.isNetworkDisConnect()) {
                                        ToastUtils.showToast(mContext, mContext.getString(R.string.new_empty_network_not_connected_text));
                                    } else {
                                        ThemeLog.i(TAG, "retry at showNonComplianceDialog");
                                        retry(false);
                                    }
                                }
                            });

                            if (result.imagesAudit.size() > 0) {
                                ThemeLog.e(TAG, "Audit Error Message, " + (String) result.imagesAudit.get(0));
                                reportGenerateResult(bean, false, (String) result.imagesAudit.get(0));
                            } else {
                                reportGenerateResult(bean, false, "Audit Error, status is " + auditStatus);
                            }



                            // Returns before the URL check, so a flagged image is never passed to
                            // the caller.
                            return;
                        }
                    }

                    // With no URL yet, the result only reports progress: nothing is dismissed or
                    // reported and the dialog keeps running.
                    if (result.imagesUrl.size() > 0) {
                        String imageUrl = (String) result.imagesUrl.get(0);
                        ThemeLog.i(TAG, "generate result : " + imageUrl);
                        if (dalteTraGenerateResult != null && !TextUtils.isEmpty(imageUrl)) {
                            if (TextUtils.isEmpty(bean.getTaskId())) {
                                ThemeLog.e(TAG, "bean's TaskId is null!");
                            }
                            // A fresh resId, "AIGC_" plus the current epoch milliseconds, is set
                            // before the success report so the report carries it.
                            bean.setResId("AIGC_" + System.currentTimeMillis());
                            // The URL is not delivered here but from the callback given to
                            // finishAllTask, so the dialog manager decides when the caller
                            // receives it. The lambda returns null for Kotlin's Unit.
                            TaskDialogManager.INSTANCE.finishAllTask(true, () -> {
                                dalteTraGenerateResult.onResult(imageUrl);
                                return null;
                            });

                            reportGenerateResult(bean, true, "");

                        } else {
                            // Reached when the list has a URL but the outer callback is null or
                            // the URL string is empty.
                            ThemeLog.e(TAG, "dalteTraGenerateResult == null || imageUrl is null");
                            ToastUtils.showToast(mContext, R.string.image_result_failed_and_try);
                            dismiss();

                            reportGenerateResult(bean, false, "imageUrl is null");
                        }
                    }

                } else {
                    ThemeLog.w(TAG, "onResult:: isCancel!!");
                    dismiss();
                    reportGenerateResult(bean, false, "user_cancel");
                }
            }

            // Picks one message by error code, then every branch falls through to closing the
            // dialog and reporting errorMsg as the failure reason.
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isDestroyed) {
                    ThemeLog.w(TAG, "onError but manager is destroyed, skip");
                    return;
                }
                ThemeLog.i(TAG, "onError, errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                if (errorCode == AI_SDK_ERROR_CODE_61206) {
                    AIGenerateDialogHelper.getInstance().showPreViewNonComplianceDialog(mContext);
                } else if (errorCode == AI_SDK_ERROR_CODE_61002) {
                    ToastUtils.showToast(mContext, R.string.image_result_failed_time_out);
                } else {
                    // Codes in [12000, 13000) other than 12102 show the network error dialog,
                    // which retries with the dialog enabled. For example, 12500 lands here, while
                    // 13000 falls to the generic toast.
                    if (errorCode >= AI_SDK_ERROR_CODE_12000 && errorCode < AI_SDK_ERROR_CODE_13000) {
                        // For 12102, errorMsg is parsed as JSON. Only error_code 40113 goes to the
                        // caller; any other value shows nothing, and text that cannot be parsed
                        // shows the retry toast.
                        if (errorCode == 12102) {
                            try {
                                JSONObject jsonObject = new JSONObject(errorMsg);
                                int realCode = jsonObject.optInt("error_code");
                                if (realCode == AI_SDK_ERROR_CODE_40113) {
                                    dalteTraGenerateResult.onGenerateError(errorCode);
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(mContext, R.string.image_result_failed_and_try);
                                ThemeLog.e(TAG, "BelveLiaCallBack onError, errorMsg: " + errorMsg);
                            }
                        } else {
                            AIGenerateDialogHelper.getInstance().showNetworkErrorDialog(mContext, new AIGenerateDialogHelper.DialogClickListener() {
                                @Override
                                public void confirm(DialogInterface dialog) {
                                    dialog.dismiss();
                                    ThemeLog.i(TAG, "retry at showNetworkErrorDialog");
                                    // Passing true means a device that is still offline gets the
                                    // network dialog again rather than a toast.
                                    retry(true);
                                }
                            });
                        }
                    } else {
                        ToastUtils.showToast(mContext, R.string.image_result_failed_and_try);
                    }
                }
                dismiss();
                reportGenerateResult(bean, false, errorMsg);
            }
        };
    }

    private void reportGenerateResult(AIGenerateBean bean, boolean isSuccess, String reason) {
        // For example, scheduling the dialog at 1000 ms and finishing at 16500 ms reports 15500 ms
        // next to the ETA in seconds.
        long spendTime = System.currentTimeMillis() - mStartTime;
        ThemeLog.i(TAG, "resId:" + bean.getResId() + ", isSuccess:" + isSuccess + ", reason:" + reason +
        ", server time: " + mEstimateTime + " s, real time: " + spendTime + " ms");

        AIGCReportHelper.reportGenerateResult(bean, isSuccess, spendTime, mEstimateTime, reason);
    }

    /**
     * 文生图生成
     */
    public void generateByText(AIGenerateBean bean, DalteTraGenerateResult dalteTraGenerateResult) {
        if (checkGenerateReady(new AIGenerateDialogHelper.DialogClickListener() {
            @Override
            public void confirm(DialogInterface dialog) {
                dialog.dismiss();
                generateByText(bean, dalteTraGenerateResult);
            }
        }, false)) {
            // Clearing the flag lets the new run's first positive ETA set the dialog duration.
            mStartProgressFlag = false;
            mBelveLiaClient = DALTETRAUtils.buildGenerateByText(bean, onResult(bean, dalteTraGenerateResult));
            showProgressDialog();
            // The id is cleared before startTask so that the first progress result can store the
            // server's task id.
            bean.setTaskId("");
            mBelveLiaClient.startTask();
        }
    }

    /**
     * 以图生图生成
     *
     * @param bitmap 原图
     * @param bean   参数
     * @param result 结果回调
     */
    public void generateByImage(Bitmap bitmap, AIGenerateBean bean, DalteTraGenerateResult result) {
        // Keeps the caller's bitmap for the retry listener, because the bitmap parameter may be
        // replaced below.
        final Bitmap sourceBitmap = bitmap;
        if (checkGenerateReady(new AIGenerateDialogHelper.DialogClickListener() {
            @Override
            public void confirm(DialogInterface dialog) {
                dialog.dismiss();
                generateByImage(sourceBitmap, bean, result);
            }
        }, false)) {
            // A recycled bitmap is replaced by decoding the bean's clip path. If that also fails,
            // the call returns with no dialog, no client change and no callback.
            if (BitmapUtils.isBitmapRecycled(bitmap)) {
                bitmap = BitmapFactory.decodeFile(bean.getClipPath());
                ThemeLog.i(TAG, "generateByImage isBitmapRecycled -- new bitmap == null ? " + BitmapUtils.isBitmapRecycled(bitmap));
                if (BitmapUtils.isBitmapRecycled(bitmap)) {
                    ThemeLog.e(TAG, "generateByImage isBitmapRecycled bitmap is null");
                    return;
                }
            }
            mStartProgressFlag = false;
            mBelveLiaClient = DALTETRAUtils.buildGenerateByImage(bitmap, bean, onResult(bean, result));
            showProgressDialog();
            bean.setTaskId("");
            mBelveLiaClient.startTask();
            ThemeLog.i(TAG, "BelveLiaClient task has start");
        }
    }

    /**
     * Marks the manager destroyed first, then withdraws any pending dialog show and cancels the
     * client. Once the client is null, pause, resume and retry do nothing.
     */
    public void onDestroy() {
        isDestroyed = true;
        if (mShowDialogRunnable != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(mShowDialogRunnable);
            mShowDialogRunnable = null;
        }

        if (mBelveLiaClient != null) {
            mBelveLiaClient.cancelTask();
            mBelveLiaClient = null;
        }
    }

    /**
     * Acts only while the task is running (status 2). It sets the status to 4 and stops polling
     * without cancelling the task, and marks the pause so resume can start it again.
     */
    public void pause() {
        if (mBelveLiaClient != null) {
            if (isClientRunning()) {
                ThemeLog.i(TAG, "AI task pause");
                BelveLiaClient client = mBelveLiaClient;
                AiLog.infoTagged("BelveLiaClient", "stopTask");
                BelveLiaTask task = client.task;
                task.result.pollingStatus = 4;
                task.cancelPolling();
                isPause = true;
            }
        }
    }

    /**
     * Acts only after a pause that took effect. It restarts through startTask without showing the
     * dialog again or clearing the progress flag.
     */
    public void resume() {
        if (mBelveLiaClient != null && isPause) {
            ThemeLog.i(TAG, "AI task resume");
            mBelveLiaClient.startTask();
            isPause = false;
        }
    }

    /**
     * Re-checks readiness, resets the progress flag and shows the dialog. Without a server task id
     * the client starts over. With one, it re-queries that task under a new request id instead of
     * submitting a new generation.
     */
    public void retry(boolean showDialog) {
        if (mBelveLiaClient != null) {
            if (checkGenerateReady(new AIGenerateDialogHelper.DialogClickListener() {
                @Override
                public void confirm(DialogInterface dialog) {
                    dialog.dismiss();
                    ThemeLog.i(TAG, "retry at retry Dialog");
                    retry(showDialog);
                }
            }, showDialog)) {
                mStartProgressFlag = false;
                showProgressDialog();
                ThemeLog.i(TAG, "Retry Task");
                if (TextUtils.isEmpty(mBelveLiaClient.task.result.taskId)) {
                    ThemeLog.i(TAG, "retry, TaskId is null");
                    mBelveLiaClient.startTask();
                } else {
                    BelveLiaClient client = mBelveLiaClient;
                    AiLog.infoTagged("BelveLiaClient", "retryTask");
                    BelveLiaTask task = client.task;
                    // Clears the cancelled mark and stops any current polling before the new
                    // query.
                    task.canceled = Boolean.FALSE;
                    task.cancelPolling();
                    // If the client is not ready, no query is sent.
                    if (client.isReady()) {
                        BelveLiaRequest request = client.request;
                        if (TextUtils.isEmpty(request.taskId)) {
                            // An empty request task id is reported through dispatchError with code
                            // 61001 and the given message instead of sending a query.
                            BelveLiaTask.dispatchError(61001, task, false, "params error, taskId is null");
                        } else {
                            // 重新查询已有任务，使用新的请求id
                            request.dataId = request.requestId = UUID.randomUUID().toString();
                            BelveLiaResult taskResult = task.result;
                            // Status 1 is set before the request goes out. isClientRunning treats
                            // only 2 as running, so a pause issued at this point does nothing.
                            taskResult.pollingStatus = 1;
                            taskResult.taskId = request.taskId;
                            HashMap params = new HashMap<>();
                            params.put("task_id", request.taskId);
                            params.put("businessCode", request.businessCode);
                            params.put("dataId", request.dataId);
                            BelveLiaResultCallback resultCallback = new BelveLiaResultCallback(1, request, task);
                            BelveLiaRequestBuilder builder = new BelveLiaRequestBuilder();
                            builder.params = params;
                            builder.callback = resultCallback;
                            builder.timeout = request.timeout;
                            builder.handler = request.workHandler;
                            builder.apiType = 1205;
                            BaseRequest baseRequest = builder.build();
                            baseRequest.start();
                            // The task holds the request through a WeakReference, so the task does
                            // not keep it alive.
                            task.requestRef = new WeakReference<>(baseRequest);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing if a dialog is already showing, which also leaves mStartTime unchanged.
     * Otherwise it wires the dialog's cancel to the client and shows the dialog after 300 ms, so
     * an early dismiss can withdraw it. The 15 s sub-task duration holds until the first ETA
     * replaces it.
     */
    public void showProgressDialog() {
        TaskDialogManager taskDialogManager = TaskDialogManager.INSTANCE;
        if (!taskDialogManager.isDialogShowing()) {
            ThemeLog.d(TAG, "showProgressDialog start show");
            ArrayList<SubTaskInfo> progressSubTasks = new ArrayList<>();
            progressSubTasks.add(new SubTaskInfo(GENERATE_IMAGE_TASK_ID, GENERATE_IMAGE_TASK_NAME, 15 * 1000L));
            taskDialogManager.setCancelCallback(this::cancelTaskInternal);
            int titleColor = mContext.getColor(R.color.font_color_title);
            if (mShowDialogRunnable != null) {
                ThemeApp.getInstance().getHandler().removeCallbacks(mShowDialogRunnable);
            }

            mShowDialogRunnable = () -> showProgressDialogInternal(progressSubTasks, titleColor);
            ThemeApp.getInstance().getHandler().postDelayed(mShowDialogRunnable, POST_DELAY_TIME_300);
            mStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Converts seconds to milliseconds, so 20 becomes 20000.
     */
    public void updateDialogProcess(int second) {
        ThemeLog.i(TAG, "updateDialogProcess, time is " + second);
        TaskDialogManager.INSTANCE.updateTaskEstimatedDuration(GENERATE_IMAGE_TASK_ID, ((long) second) * 1000);
    }

    /**
     * Cancel handler for the dialog. It cancels the current client and returns null as Kotlin's
     * Unit.
     */
    private Unit cancelTaskInternal() {
        ThemeLog.i(TAG, "cancelTask");
        mBelveLiaClient.cancelTask();
        return null;
    }

    /**
     * Runs from the handler after the delay. It shows the dialog with the single sub-task and then
     * starts that sub-task so its progress begins.
     */
    private void showProgressDialogInternal(ArrayList<SubTaskInfo> progressSubTasks, int titleColor) {
        // 显示进度弹窗

        TaskDialogManager progressDialogManager = TaskDialogManager.INSTANCE;

        progressDialogManager.showProgressDialog(
                mContext,
                progressSubTasks,
                mContext.getString(R.string.image_result_generate),
                "",
                mContext.getString(R.string.cancel),
                titleColor,
                false,
                true,
                false
        );

        progressDialogManager.startTask(GENERATE_IMAGE_TASK_ID);
    }

}
