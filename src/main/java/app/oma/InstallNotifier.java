/*
 * Sends an OMA download install-notify report by HTTP POST and turns the outcome into an int. The
 * int is returned and, when a Handler is given, also posted as arg1 of a Message. The POST body is
 * the report text from statusReport, and OmaRetryHandler decides retries. A run that completes
 * gives 1 only for a 900 report that either got a 200 to 207 answer or could not be delivered (no
 * URL, a connect timeout or no response); every other completed case gives 0.
 */
package app.oma;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.utils.ThemeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * 安装结果通知
 */
public final class InstallNotifier {
    static {
        new InstallNotifier();
    }

    public InstallNotifier() {
    }


    public static int installNotify(InstallNotifyParams param, Handler handler) {
        // Starts at 1 because two paths skip the later assignment and keep this value: a timed-out
        // or unanswered 900 report, and a missing URL with status 900.
        int result = 1;
        URL notifyUrl = param.getInstallNotifyUrl();

        // Becomes 1 only for a 200 to 207 answer to a 900 report. It becomes the result whenever
        // the labeled block runs to its end.
        int bNeedToMark = 0;
        // 当 notifyURL 不为空时
        if (notifyUrl != null) {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(notifyUrl.toString());

            try {
                // Turning off Expect: 100-continue sends the body together with the headers
                // instead of waiting for an interim response.
                HttpProtocolParams.setUseExpectContinue(post.getParams(), false);
                // 生成 HTTP Entity
                StringEntity requestEntity = new StringEntity(
                        statusReport(param.getStatusCode()) + "\n\r");
                post.setEntity(requestEntity);
            } catch (Exception e) {
                // If building the entity fails, the error is only printed and the POST still goes
                // out without a body.
                e.printStackTrace();
            }

            // OmaRetryHandler decides retries, so execute may try the request several times before
            // a ConnectTimeoutException or NoHttpResponseException reaches the catches below.
            client.setHttpRequestRetryHandler(new OmaRetryHandler());

            HttpResponse response;
            HttpEntity entity;
            // 状态码为 900 时连接超时或无响应，则保留结果 1
            keepResult: {
                try {
                    response = client.execute(post);
                    if (response.getStatusLine() != null) {
                        int statusCode = response.getStatusLine().getStatusCode();
                        // Any status from 200 to 207 counts as accepted. For example, a 204 answer
                        // to a 900 report marks 1, while a 204 answer to a 902 report leaves 0.
                        if ((statusCode == 200 || statusCode == 202 || statusCode == 201 || statusCode == 207 || statusCode == 203 || statusCode == 204 || statusCode == 206 || statusCode == 205) && param.getStatusCode() == 900) {
                            bNeedToMark = 1;
                        }

                        entity = response.getEntity();
                        if (entity != null) {
                            InputStream entityInputStream = null;

                            try {
                                entityInputStream = entity.getContent();
                                if (entityInputStream != null) {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(entityInputStream));

                                    String line;
                                    // The response body is read line by line only so it can be
                                    // logged; its content does not change the result.
                                    while((line = reader.readLine()) != null) {
                                        ThemeLog.v("DownloadManager/OMA", "Response: " + line);
                                    }
                                }
                            } finally {
                                if (entityInputStream != null) {
                                    entityInputStream.close();
                                }
                                // This runs even when reading throws, so the entity is finished
                                // before the client is shut down.
                                entity.consumeContent();

                            }
                        }
                    }
                } catch (ConnectTimeoutException e) {
                    // These two catches must come before the IOException catch because both types
                    // extend IOException. For any status other than 900 they fall through to the
                    // assignment and give 0.
                    ThemeLog.e("DownloadManager/OMA", e.toString());
                    post.abort();
                    if (param.getStatusCode() == 900) {
                        break keepResult;
                    }
                } catch (NoHttpResponseException e) {
                    ThemeLog.e("DownloadManager/OMA", e.toString());
                    post.abort();
                    if (param.getStatusCode() == 900) {
                        break keepResult;
                    }
                } catch (IOException e) {
                    ThemeLog.e("DownloadManager/OMA", e.toString());
                    // Other I/O failures fall through, so the result is whatever bNeedToMark
                    // holds: 0 if the request itself failed, or 1 if a 900 report was accepted and
                    // only reading the body failed.
                    post.abort();
                }

                result = bNeedToMark;
            }

            // Runs on every path that leaves the labeled block and releases the client's
            // connections.
            client.getConnectionManager().shutdown();
        } else if (param.getStatusCode() != 900) {
            // With no URL nothing is sent. A 900 report still returns 1 and any other status
            // returns 0; for example, the default -1 from InstallNotifyParams gives 0.
            result = 0;
        }

        if (handler != null) {
            Message message = Message.obtain();
            // The Handler receives the same value as the caller, in arg1 of a pooled Message.
            message.arg1 = result;
            handler.sendMessage(message);
        }

        return result;
    }

    /** The OMA download install-notify report: the status code and its standard text, e.g. "900 Success". */
    private static String statusReport(int code) {
        switch (code) {
            case 900: return "900 Success";
            case 901: return "901 Insufficient memory";
            case 902: return "902 User Cancelled";
            case 903: return "903 Loss of Service";
            case 905: return "905 Attribute mismatch";
            case 906: return "906 Invalid descriptor";
            case 951: return "951 Invalid DDVersion";
            case 952: return "952 Device Aborted";
            case 953: return "953 Non-Acceptable Content";
            case 954: return "954 Loader Error";
            // Codes not listed are sent as the bare number; for example, 904 becomes "904" with no
            // text.
            default: return String.valueOf(code);
        }
    }
}
