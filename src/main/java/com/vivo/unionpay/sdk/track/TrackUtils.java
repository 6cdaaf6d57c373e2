/*
 * Sends analytics events as HTTP POST requests whose parameters all travel in the query string.
 * Each public report method builds a map with eventId plus its own fields and hands it to
 * reportParams. reportParams adds the shared device and app fields on the calling thread, then on
 * a new thread adds the values from b_2.a(context). It then runs TraceReportTask on the AsyncTask
 * thread pool. The task builds the URL with addParams, and when d.a() returns "IN" it sends
 * nothing.
 */
package com.vivo.unionpay.sdk.track;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.vivo.unionpay.a.a_2;
import com.vivo.unionpay.a.b_2;
import com.vivo.unionpay.a.c_2;
import com.vivo.unionpay.a.d;
import com.vivo.unionpay.a.f;
import com.vivo.unionpay.a.g;
import com.vivo.unionpay.sdk.account.common.utils.Constants;
import com.vivo.unionpay.sdk.account.sdk.SdkAccountManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TrackUtils {

  public static final String TAG = "TrackUtils";

  /**
   * Picks the report URL from d.a(): "IN" gets its own URL and any other value gets the default
   * one.
   */
  private static String getCurrentDomain() {
    String cm = d.a();
    switch (cm) {
      case "IN":
        return "https://in-stats.example/report";
      default:
        return "https://sg-stats.example/report";
    }
  }

  /**
   * Builds a fresh map on each call, so event_time and elapsedtime record when reportParams was
   * called, not when the request is sent.
   */
  private static Map<String, String> getBaseParam(Context context) {
    HashMap<String, String> params = new HashMap<>();
    params.put("appId", "YOUR_APP_ID");
    params.put("cm", d.a());
    params.put("model", Build.MODEL);
    params.put("sysversion", String.valueOf(Build.VERSION.SDK_INT));
    params.put("product", String.valueOf(Build.PRODUCT));
    // event_time is wall-clock milliseconds; elapsedtime is SystemClock.elapsedRealtime(),
    // milliseconds since boot, which does not move when the clock is changed.
    params.put("event_time", String.valueOf(System.currentTimeMillis()));
    params.put("package", context.getPackageName());
    params.put("app_version_code", String.valueOf(1610));
    params.put("app_version_name", "1.6.1.0");
    params.put("uuid", g.a(context).a());
    params.put("userid", SdkAccountManager.getInstance().getUid());
    params.put("elapsedtime", String.valueOf(SystemClock.elapsedRealtime()));
    params.put("nt", a_2.a(context));

    return params;
  }

  /**
   * 采集普通数据
   *
   * @param context
   * @param eventId 事件id
   */
  public static void reportNormal(Context context, String eventId) {
    HashMap<String, String> params = new HashMap<>();
    params.put("eventId", eventId);
    reportParams(context, params);
  }

  /**
   * 采集普通数据
   *
   * @param context
   * @param params   key,value参数
   * @param eventId  事件id
   */
  public static void reportNormalWithParams(Context context, String eventId, HashMap<String, String> params) {
    // A non-null map from the caller is changed in place: eventId, the base fields and, later on
    // another thread, gaid and idLimited are all added to it.
    if (params == null) {
      params = new HashMap<>();
    }
    params.put("eventId", eventId);
    reportParams(context, params);
  }

  /**
   * 采集点击事件
   *
   * @param context
   * @param eventId 事件id
   * @param isBuy   true 购买；false 取消
   */
  public static void reportClick(Context context, String eventId, boolean isBuy) {
    HashMap<String, String> params = new HashMap<>();
    params.put("eventId", eventId);
    // isBuy true sends type "1", false sends "2".
    params.put("type", isBuy ? "1" : "2");
    reportParams(context, params);
  }

  /**
   * 采集登录结果
   *
   * @param context
   * @param eventId   事件id
   * @param loginType 登录状态
   */
  public static void reportLoginResult(Context context, String eventId, int loginType) {
    String status = "";
    switch (loginType) {
      case Constants.VIVO_LOGIN_SUCCESS:
        status = "1";
        break;
      case Constants.VIVO_LOGIN_FAILED:
        status = "2";
        break;
      case Constants.VIVO_LOGIN_CANCEL:
        status = "3";
        break;
      // Any code other than the three login constants leaves status as the initial empty string.
      default:
        break;
    }
    HashMap<String, String> params = new HashMap<>();
    params.put("eventId", eventId);
    params.put("status", status);
    reportParams(context, params);
  }

  public static void reportParams(final Context context, final HashMap<String, String> params) {
    HashMap<String, String> params1 = params;
    if (params == null) {
      params1 = new HashMap<>();
    }

    f.a(TAG, "report event, eventId=" + params1.get("eventId"));
    final HashMap<String, String> finalParams = params1;
    // Base fields are added after the caller's, so a caller key that matches one, such as "model",
    // is overwritten.
    finalParams.putAll(getBaseParam(context));

    // The gaid lookup runs on its own thread, and the task is started from there, so reportParams
    // returns at once.
    new Thread(new Runnable() {
      @Override
      public void run() {
        c_2 adInfo = b_2
            .a(context);
        finalParams.put("gaid", adInfo.a());
        finalParams.put("idLimited", String.valueOf(adInfo.b()));

        new TraceReportTask(finalParams)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    }).start();
  }

  public static String addParams(String url, Map<String, String> params) {
    if (url == null || params == null) {
      return url;
    }
    StringBuilder originUrl = new StringBuilder(url);
    Set<Map.Entry<String, String>> entries = params.entrySet();
    for (Map.Entry<String, String> entry : entries) {
      String key = entry.getKey();
      String value = entry.getValue();
      if (value == null) {
        value = "";
      }
      if (key != null) {
        originUrl.append("&").append(key).append("=").append(value);
      }
    }
    String urlResult = originUrl.toString();
    return urlResult.replaceFirst("&", "?");
  }

  public static class TraceReportTask extends AsyncTask {

    private HashMap<String, String> mParams;

    public TraceReportTask(HashMap<String, String> params) {
      mParams = params;
    }

    @Override
    protected Object doInBackground(Object[] params) {
      // IN 地区不上报数据
      if ("https://in-stats.example/report".equals(getCurrentDomain())) {
        return null;
      }
      HttpURLConnection conn = null;
      try {
        String reportUrl = addParams(getCurrentDomain(), mParams);
        URL requestUrl = new URL(reportUrl);
        conn = (HttpURLConnection) requestUrl.openConnection();
        // No body is written; getResponseCode sends the request, and its code or any exception is
        // only passed to f.b before the connection is closed in finally.
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(5 * 1000);
        conn.setDoInput(true);
        int responseCode = conn.getResponseCode();
        f.b(TAG, "doInBackground: responseCode " + responseCode);
      } catch (MalformedURLException e) {
        f.b(TAG, "doInBackground: MalformedURLException e = " + e.getMessage());
      } catch (IOException e) {
        f.b(TAG, "doInBackground: IOException e = " + e.getMessage());
      } finally {
        if (conn != null) {
          conn.disconnect();
        }
      }

      return null;
    }
  }
}
