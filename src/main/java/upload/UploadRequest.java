/*
 * Describes one HTTP upload: the raw bytes form the body sent as application/octet-stream to the
 * configured file-upload URL, and the reply is parsed into a JSONObject for the ResponseCallback
 * handed to the base class.
 */
package upload;

import androidx.annotation.NonNull;

import com.vivo.vcodeimpl.config.ConfigManager;

import net.lorrivan.HttpRequest;
import net.lorrivan.HttpRequestConfig;
import net.lorrivan.JsonParser2;
import net.lorrivan.JsonResponseParser;
import net.lorrivan.ResponseCallback;

import org.json.JSONObject;

public class UploadRequest extends HttpRequest<JSONObject> {

    public final byte[] data;
    public final String fileName;

    public UploadRequest(String moduleId,
                         String eventId,
                         final byte[] data,
                         final String fileName,
                         @NonNull ResponseCallback<JSONObject> callback) {
        super(moduleId, eventId, callback);
        this.data = data;
        this.fileName = fileName;
    }

    @Override
    @NonNull
    public JsonParser2<JSONObject> createParser() {
        return new JsonResponseParser();
    }

    @Override
    @NonNull
    public HttpRequestConfig createConfig() {
        // The file name travels in the fn query parameter, e.g. upload name a.txt gives the upload
        // URL followed by ?fn=a.txt.
        String url = ConfigManager.getFileUploadUrl().concat("?fn=").concat(fileName);
        HttpRequestConfig.Builder builder = new HttpRequestConfig.Builder();
        builder.contentType = "application/octet-stream";
        builder.url = url;
        // Marked not retryable and without keep-alive; repeat attempts come from the retryCount
        // handling in EventFileUploader.
        builder.retryable = false;
        builder.keepAlive = false;
        return builder.build();
    }

    @Override
    public byte[] buildBody() {
        return data;
    }

    @Override
    public int getRequestType() {
        return 3;
    }
}
