/*
 * Sends queued reports to the network one at a time, as a chain that keeps itself going. addReport
 * stores a report and calls ifSendRequest. ifSendRequest claims the isSendingRequest flag and, if
 * the queue has rows and Wi-Fi or mobile data is connected, sends the head report through
 * findFirstReport and sendReport. The network callback leads either to success, which deletes the
 * report, or to failed, which counts the failure and then keeps or drops the report. Both clear
 * the flag and call ifSendRequest again, so sending continues until the queue is empty or the
 * network is gone.
 */
package com.vivo.ad.overseas.reportsdk.report;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.overseas.analysis.manager.ReportManager;
import com.vivo.ad.overseas.TaskExecutor;
import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.net.NetManager;
import com.vivo.ad.overseas.net.callback.Callback;
import com.vivo.ad.overseas.net.error.NetError;
import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.net.request.Request;
import com.vivo.ad.overseas.net.response.Response;
import com.vivo.ad.overseas.reportsdk.model.Report;
import com.vivo.ad.overseas.AdSdkContextHolder;
import com.vivo.ad.overseas.util.VADLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequest {
    public static final String TAG = "ReportRequest";
    public static ReportRequest _INSTANCE = null;
    /**
     * Guards the single send chain. It is set under the lock in ifSendRequest and cleared from
     * worker threads when the queue is empty, the network is down or a send finishes. It is
     * volatile so those writes are visible across threads.
     */
    public volatile boolean isSendingRequest = false;
    public volatile Context mContext;
    // SQLite上报队列
    public ReportQueue reportQueue = new SQLiteReportQueue(ReportConstants.REPORT_QUEUE_CAPACITY);

    /**
     * Takes the head of the queue and sends it. If the queue has been emptied in the meantime, it
     * clears the flag so a later ifSendRequest can start again. On the main looper thread, the
     * database read is posted to TaskExecutor.executor.
     */
    private void findFirstReport() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.executor.execute(new Runnable() {
                public void run() {
                    Report _report = reportQueue.getFirst();
                    if (_report != null) {
                        sendReport(_report);
                    } else {
                        isSendingRequest = false;
                    }
                }
            });
        } else {
            Report _report = reportQueue.getFirst();
            if (_report != null) {
                sendReport(_report);
            } else {
                isSendingRequest = false;
            }

        }
    }

    /**
     * 如果有网络就发送网络请求
     */
    public synchronized void ifSendRequest() {
        // The synchronized method makes this check-and-set atomic, so at most one chain of sends
        // is active. A call made during a chain returns at once; its report is picked up when that
        // chain calls back here.
        if (isSendingRequest) {
            return;
        }
        isSendingRequest = true;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.executor.execute(new Runnable() {
                public void run() {
                    boolean isEmpty = reportQueue.isEmpty();
                    AdSdkContextHolder holder = AdSdkContextHolder.InstanceHolder.instance;
                    boolean isWifi = AdUtils2.isWifiConnected(holder.context);
                    boolean isMobile = AdUtils2.isMobileConnected(holder.context);
                    // Stops without sending when nothing is queued or when neither Wi-Fi nor
                    // mobile data is connected. The flag is cleared so the next addReport or
                    // completion tries again.
                    if (isEmpty || (!isWifi && !isMobile)) {
                        isSendingRequest = false;
                    } else {
                        findFirstReport();
                    }
                }
            });

        } else {
            boolean isEmpty = reportQueue.isEmpty();
            AdSdkContextHolder holder = AdSdkContextHolder.InstanceHolder.instance;
            boolean isWifi = AdUtils2.isWifiConnected(holder.context);
            boolean isMobile = AdUtils2.isMobileConnected(holder.context);
            if (isEmpty || (!isWifi && !isMobile)) {
                isSendingRequest = false;
            } else {
                findFirstReport();
            }
        }
    }

    /**
     * 网络请求控制
     *
     * @param report 上报数据类
     */
    private synchronized void sendReport(final Report report) {
        // 限制连续发送的频率
        checkCount();
        RequestMethod method = RequestMethod.GET;
        // Any method string other than exactly POST, including null, is sent as GET.
        if (RequestMethod.POST.name().equals(report.getRequestMethod())) {
            method = RequestMethod.POST;
        }
        // Prefers the params already parsed in the Report; otherwise it parses requestJson after
        // getRequestJson fills in EVENT_TIME. If parsing fails, the error is logged and the
        // request is sent with null params.
        JSONObject jsonParams = report.getJsonParamsObject();
        if (jsonParams == null && !TextUtils.isEmpty(report.getRequestJson())) {
            try {
                jsonParams = new JSONObject(report.getRequestJson());
            } catch (JSONException e) {
                VADLog.d(ReportManager.TAG, "RequestJson to JSON failed");
            }
        }

        HashMap<String, String> headersParams = new HashMap<>();
        // Flattens a JSON object of headers into a string map using optString. Invalid header JSON
        // is logged, and the request is sent with an empty map.
        if (!TextUtils.isEmpty(report.getRequestHeader())) {
            try {
                JSONObject headersJSON = new JSONObject(report.getRequestHeader());
                Iterator<String> it = headersJSON.keys();
                while (it.hasNext()) {
                    String paramKey = it.next();
                    String paramValue = headersJSON.optString(paramKey);
                    headersParams.put(paramKey, paramValue);
                }
            } catch (JSONException e) {
                VADLog.d(ReportManager.TAG, "RequestHeaders to JSON failed");
            }
        }

        Request request = Request.create()
                .buildUrl(report.getUrl())
                .buildVerification(false)
                .buildRequestMethod(method)
                .buildJsonParams(jsonParams)
                .buildHeader(headersParams)
                .builder();

        // 通知后台
        NetManager.getInstance().request(request, new Callback() {
            @Override
            public void onFailed(NetError error) {
                VADLog.d(TAG, "report failed url:" + report.getUrl() + " failed count:" + report.getFailedCount());
                // JSONObject.NULL.equals also returns true for a null argument, so this branch
                // runs only when parsed params exist. Each retry then carries a fresh random
                // reqId, written back through setJsonParams.
                JSONObject jsonParams = report.getJsonParamsObject();
                if (!JSONObject.NULL.equals(jsonParams)) {
                    try {
                        jsonParams.put("reqId", UUID.randomUUID().toString());
                        report.setJsonParams(jsonParams.toString());
                    } catch (JSONException e) {
                        VADLog.d(TAG, "parsing json error:" + error.getErrorMessage());
                    }
                }
                // Both failed and success clear isSendingRequest and call ifSendRequest, and that
                // is what moves the chain on to the next report.
                failed(report);
            }

            @Override
            public void onSuccess(Response response) {
                VADLog.d(TAG, "report success url:" + report.getUrl());
                success(report, null);
            }
        });
    }

    /**
     * Throttles bursts. Each call increments count. A gap of more than 5000 ms since the previous
     * call resets count to 1. Otherwise, the 11th call in a row (count 11 > 10) sleeps 5000 ms and
     * then restarts the count at 1. Because this runs inside the synchronized sendReport, the
     * sleep also blocks other threads waiting on this instance's lock.
     */
    private void checkCount() {
        count.addAndGet(1);
        Date dateAfter = new Date();
        long millionSeconds = dateAfter.getTime() - dateBefore.getTime();
        dateBefore = new Date();
        if (millionSeconds > ReportConstants.WAITING_TIMEOUT_MILLISECONDS) {
            VADLog.d(TAG, "clear count");
            count.set(1);
        } else if (count.get() > ReportConstants.CONTINUOUS_SEND_LIMIT) {//连续发送的上报数超过CONTINUOUS_SEND_LIMIT 需阻塞
            try {
                Thread.sleep(ReportConstants.WAITING_TIMEOUT_MILLISECONDS);
            } catch (InterruptedException e) {
                VADLog.w(TAG, "warn: " + e.getMessage());
            }
            dateBefore = new Date();
            count.set(1);
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking. The application context is
     * stored the first time a non-null context is passed; later contexts are ignored.
     */
    public static ReportRequest from(Context context) {
        if (_INSTANCE == null) {
            synchronized (ReportRequest.class) {
                if (_INSTANCE == null) {
                    _INSTANCE = new ReportRequest();
                }
            }
        }
        if (context != null && _INSTANCE != null && _INSTANCE.getContext() == null) {
            _INSTANCE.setContext(context.getApplicationContext());
        }
        return _INSTANCE;
    }

    private Context getContext() {
        return mContext;
    }

    private void setContext(Context context) {
        mContext = context;
    }

    /**
     * 添加上报数据
     *
     * @param report 上报数据类
     */
    public void addReport(final Report report) {
        VADLog.d(TAG, "add report:" + report.toString());
        // On the main looper, the database write and the network check are posted to
        // TaskExecutor.executor; on other threads they run inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.executor.execute(new Runnable() {
                public void run() {
                    reportQueue.add(report);
                    ifSendRequest();
                }
            });
        } else {
            reportQueue.add(report);
            ifSendRequest();
        }
    }

    /**
     * 清空本地队列
     */
    public void clearReportDeque() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.executor.execute(new Runnable() {
                public void run() {
                    reportQueue.clear();
                }
            });
        } else {
            reportQueue.clear();
        }

    }

    /**
     * 上报网络请求失败
     *
     * @param report 上报数据类
     */
    public void failed(final Report report) {
        report.setFailedCount(report.getFailedCount() + 1);
        report.setInsertTime(new Date());
        if (Looper.myLooper() == Looper.getMainLooper()) {

            TaskExecutor.executor.execute(new Runnable() {
                public void run() {
                    // Below FAILED_RETRY the report is saved back for another attempt; at or above
                    // it, the report is deleted. updateReport's own ifSendRequest call returns at
                    // once here because the flag is still set. The call made after clearing the
                    // flag sends the next head report.
                    if (report.getFailedCount() < ReportConstants.FAILED_RETRY) {
                        updateReport(report);
                    } else if (report.getFailedCount() >= ReportConstants.FAILED_RETRY) {
                        reportQueue.remove(report);
                    }
                    isSendingRequest = false;
                    ifSendRequest();
                }
            });
        } else {
            if (report.getFailedCount() < ReportConstants.FAILED_RETRY) {
                updateReport(report);
            } else if (report.getFailedCount() >= ReportConstants.FAILED_RETRY) {
                reportQueue.remove(report);
            }
            isSendingRequest = false;
            ifSendRequest();
        }
    }

    /**
     * 上报网络请求成功
     *
     * @param report 上报数据类
     */
    public void success(final Report report, Response response) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.executor.execute(new Runnable() {
                public void run() {
                    // The report is deleted before the flag is cleared, so the next ifSendRequest
                    // sees the queue without it.
                    reportQueue.remove(report);
                    isSendingRequest = false;
                    ifSendRequest();
                }
            });
        } else {
            reportQueue.remove(report);
            isSendingRequest = false;
            ifSendRequest();
        }
    }

    public void updateReport(final Report report) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.executor.execute(new Runnable() {
                public void run() {
                    reportQueue.update(report);
                    ifSendRequest();
                }
            });
        } else {
            reportQueue.update(report);
            ifSendRequest();
        }
    }

    /**
     * Within this class only checkCount reads and writes these. dateBefore starts at construction
     * time, so the first send measures its gap from then.
     */
    public AtomicInteger count = new AtomicInteger(0);//连续发送的请求数
    public Date dateBefore = new Date();//上次发送的时间


}
