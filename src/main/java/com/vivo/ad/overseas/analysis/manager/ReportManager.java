/*
 * Singleton that sends analytics reports over the network and arranges for stored reports to be
 * sent again. sendRequest turns a URL and parameter map into a ReportData and hands it to a
 * SendReportTask on the shared TaskExecutor, together with its report store; it also sends the
 * report directly through NetManager. A failed direct send and init both call retryPushData. That
 * method schedules one retry pass ten seconds later, and the pass runs a RetryReportTask against
 * the same store. When the pass finds a net type of 0, it registers a connectivity receiver
 * instead.
 */
package com.vivo.ad.overseas.analysis.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.AnalysisConfig;
import com.vivo.ad.overseas.ContextHolder;
import com.vivo.ad.overseas.NamedThreadFactory;
import com.vivo.ad.overseas.NetChangeReceiver;
import com.vivo.ad.overseas.ReportCallback;
import com.vivo.ad.overseas.ReportData;
import com.vivo.ad.overseas.RetryReportTask;
import com.vivo.ad.overseas.SendReportTask;
import com.vivo.ad.overseas.TaskExecutor;
import com.vivo.ad.overseas.net.NetManager;
import com.vivo.ad.overseas.net.callback.Callback;
import com.vivo.ad.overseas.net.error.NetError;
import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.net.request.Request;
import com.vivo.ad.overseas.net.response.Response;
import com.vivo.ad.overseas.util.VADLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    public static final String TAG = ReportManager.class.getSimpleName();
    public Context context;
    public static final String COMMON_THREAD_NAME = "ad_common_retry";
    public static final int MAX_RETRY_NUM_IN3G = 100;
    // 记录任务执行的次数
    public AtomicInteger retryCount = new AtomicInteger(0);
    public static final int DELAY_TIME = 10;
    public ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    public static final int REPORT_RETRY_MAX_TIMES = 5;
    public static final int CORE_POOL_SIZE = 1;
    /**
     * The same Runnable is submitted by every retryPushData call that schedules a pass.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            retryTask();
        }
    };
    public NetChangeReceiver reporterNetChangerReceiver;

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once.
     */
    public static ReportManager from() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final ReportManager instance = new ReportManager();
    }

    /**
     * Flattens params into key=value pairs joined by &, in the map's iteration order, then drops
     * the trailing &. Example: {a=1, b=2} becomes a=1&b=2. An empty map becomes an empty string,
     * which sendRequestNoDB then leaves off the URL.
     */
    private ReportData getReportData(String url, Map<String, String> params, String method, String headers, String content) {
        StringBuilder urlParam = new StringBuilder();
        for (String temp : params.keySet()) {
            urlParam.append(temp + "=" + params.get(temp) + "&");
        }
        if (urlParam.length() > 0) {
            urlParam.deleteCharAt(urlParam.length() - 1);
        }

        ReportData reportData = new ReportData();
        reportData.url = url;
        reportData.params = urlParam.toString();
        reportData.method = method;
        reportData.headers = headers;
        reportData.jsonBody = content;
        return reportData;
    }

    /**
     * 尝试普通方式补发已收集数据
     */
    private void retryTask() {

        // Returns without changing the counter when init has not run yet.
        if (context == null) return;
        int netType = AdUtils2.getNetType(context);
        // The counter is lowered here so that a later retryPushData call, such as one from a
        // failed send, can schedule a pass again.
        if (netType == 0) {
            VADLog.e(TAG, "retryTask: netType is " + netType);
            retryCount.decrementAndGet();
            registerReporterNetworkChangeListener();
            return;
        }

        ReportCallback callback = new ReportCallback() {
        };
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        // This method and sendRequest both build and submit their tasks while holding the
        // TaskExecutor instance as a lock.
        synchronized (taskExecutor) {
            RetryReportTask retryReportTask = new RetryReportTask(taskExecutor.reportStore, callback);
            taskExecutor.executor.execute(retryReportTask);
        }
    }


    public void sendRequest(String url, Map<String, String> params, String method, String headers, String content) {
        // A report with an empty URL or a null map is dropped with only a log line.
        if (TextUtils.isEmpty(url) || params == null) {
            VADLog.e(TAG, "sendRequest: url is null or params is null");
            return;
        }

        ReportData reportData = getReportData(url, params, method, headers, content);

        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        synchronized (taskExecutor) {
            SendReportTask sendReportTask = new SendReportTask(reportData, taskExecutor.reportStore);
            taskExecutor.executor.execute(sendReportTask);
        }

        // The same report therefore goes both to the task queue with the store and straight to the
        // network; a failed direct send triggers retryPushData through ResponseListener.
        sendRequestNoDB(reportData);
    }

    public final void sendRequestNoDB(ReportData reportData) {
        String url = reportData.url;
        String params = reportData.params;
        if (!TextUtils.isEmpty(params)) {
            url = url + "?" + params;
        }

        // Any method string other than exactly POST, including null, is sent as GET.
        RequestMethod method = RequestMethod.GET;
        if (RequestMethod.POST.name().equals(reportData.method)) {
            method = RequestMethod.POST;
        }

        JSONObject jsonParams = new JSONObject();

        // A body that fails to parse leaves an empty JSON object, so the request still goes out.
        if (!TextUtils.isEmpty(reportData.jsonBody)) {
            try {
                jsonParams = new JSONObject(reportData.jsonBody);
            } catch (JSONException e) {
                VADLog.d(TAG, "RequestJson to JSON failed");
            }
        }


        HashMap<String, String> headers = new HashMap<>();

        // The header string must be a JSON object, and each value is read with optString. If the
        // string fails to parse, no headers are sent.
        if (!TextUtils.isEmpty(reportData.headers)) {
            try {
                JSONObject jsonObject = new JSONObject(reportData.headers);
                Iterator<String> iterator = jsonObject.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    headers.put(key, value);
                }


            } catch (JSONException e) {
                VADLog.d(TAG, "RequestHeaders to JSON failed");
            }
        }


        Request request = Request.create()
                .buildUrl(url)
                .buildVerification(false)
                .buildRequestMethod(method)
                .buildJsonParams(jsonParams)
                .buildHeader(headers)
                .builder();
        NetManager.getInstance().request(request, new ResponseListener(this, reportData));
    }


    public void init(Context context) {
        // Keeping only the application context stops the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        // The provider builds its URI matcher from this authority on first use and keeps it
        // afterwards.
        AnalysisConfig.Holder.instance.authority = context.getPackageName() + ".VivoContentProvider";
        Context applicationContext = context.getApplicationContext();
        ContextHolder.getInstance().context = applicationContext.getApplicationContext();
        retryPushData();
    }


    /**
     * 补发已收集的数据
     */
    public void retryPushData() {

        // Example: the first call takes the counter from 0 to 1 and schedules a pass; a second
        // call gets 2 and returns. Calls that return early still raise the counter.
        int taskCount = retryCount.incrementAndGet();
        if (taskCount > 1) {
            VADLog.w(TAG, "initTimer: retryTask is running");
            return;
        }

        // A new single-thread executor is created for each pass that gets scheduled.
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE, new NamedThreadFactory(COMMON_THREAD_NAME));
        scheduledThreadPoolExecutor.schedule(runnable, DELAY_TIME, TimeUnit.SECONDS);
    }

    /**
     * Synchronized with the unregister method. The null check keeps the receiver from being
     * registered twice, and the field stays set even if registration throws.
     */
    private synchronized void registerReporterNetworkChangeListener() {
        if (reporterNetChangerReceiver == null) {
            reporterNetChangerReceiver = new NetChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.registerReceiver(reporterNetChangerReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(reporterNetChangerReceiver, intentFilter);
                }
            } catch (Exception e) {
                VADLog.e(TAG, "registerReporterNetworkChangeListener: " + e.getMessage());
            }
        }
    }

    /**
     * Clearing the field lets the next retry pass that finds net type 0 register a fresh receiver.
     */
    public synchronized void unRegisterReporterNetworkChangeListener() {
        if (reporterNetChangerReceiver != null) {
            try {
                context.unregisterReceiver(reporterNetChangerReceiver);
            } catch (Exception e) {
                VADLog.e(TAG, "unRegisterReporterNetworkChangeListener: " + e.getMessage());
            }
            reporterNetChangerReceiver = null;
        }
    }

    /**
     * The answer to one report sent without the database. A failed send schedules a retry.
     */
    public static class ResponseListener extends Callback {
        private final ReportManager manager;
        private final ReportData reportData;

        public ResponseListener(ReportManager manager, ReportData reportData) {
            this.manager = manager;
            this.reportData = reportData;
        }

        @Override
        public void onSuccess(Response response) {
            VADLog.d(TAG, "report succeeded: " + reportData.url);
        }

        @Override
        public void onFailed(NetError error) {
            VADLog.e(TAG, "report failed: " + reportData.url);
            // Goes through the same counter, so a new pass is scheduled only if the counter was 0.
            manager.retryPushData();
        }
    }
}
