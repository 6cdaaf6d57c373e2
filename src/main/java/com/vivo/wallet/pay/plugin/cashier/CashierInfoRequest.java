/*
 * Posts a version and scene form body to a fixed trade-init URL and hands the reply text to a
 * CashierInfoCallback. The single static method runs the blocking request on the calling thread
 * with 20-second connect and read timeouts, reads the reply line by line, then disconnects and
 * closes its streams in the finally block. The callback gets the body only for status 200 with
 * non-empty text.
 */
package com.vivo.wallet.pay.plugin.cashier;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class CashierInfoRequest {
    /**
     * Non-final and static, so each call posts to whatever value this holds at call time.
     */
    private static String tradeInitUrl = "https://pay.wallet.example/api/trade/init";

    public static void fetchH5CashierInfo(String version, String scene, CashierInfoCallback callback) {
        InputStream in = null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        // Values are concatenated as given, e.g. version "2" and scene "pay" give
        // "version=2&scene=pay".
        String params = "version=";
        params += version;
        params += "&scene=";
        params += scene;
        try {
            Log.d("NetUtils", "getH5CashierInfo");
            URL queryUrl = new URL(tradeInitUrl);

            URLConnection urlConnection = queryUrl.openConnection();
            // Returns without calling the callback when the URL does not yield an HTTP connection.
            if (!(urlConnection instanceof HttpURLConnection)) {
                Log.e("NetUtils", "instanceof exception");
                return;
            }
            conn = (HttpURLConnection) queryUrl.openConnection();

            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            OutputStream out = conn.getOutputStream();
            out.write(params.getBytes());
            conn.connect();
            int response = conn.getResponseCode();
            Log.d("NetUtils", "code " + response);
            in = conn.getInputStream();
            if (response == 200) {
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                StringBuffer sb = new StringBuffer();
                // readLine drops line terminators, so a multi-line body arrives joined without
                // separators.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                String result = new String(sb);
                if (!TextUtils.isEmpty(result)) {
                    callback.onResult(sb.toString());
                }
                Log.d("NetUtils", "result  " + sb.toString());
            } else {
                // Reached for non-200 statuses whose stream still opens; error statuses make
                // getInputStream throw, which ends in the catch block with no callback.
                callback.onResult("");
            }
            out.close();
        } catch (Exception e1) {
            Log.e("NetUtils", "getH5CashierInfo " + e1.getMessage());
            e1.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Each close has its own try, so a failure on one still lets the other run.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("NetUtils", "getH5CashierInfo finally" + e.getMessage());
            }
        }
    }
}
