package webview.activity;

import com.vivo.webviewsdk.ui.activity.BaseWebActivity;

import java.util.Objects;

import operation.webview.OperationWebViewSdk;

public class ProgressListener implements com.vivo.webviewsdk.ui.client.ProgressListener, app.webview.WebErrorListener {

    public final BaseWebActivity activity;

    public ProgressListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    /**
     * 进度条进度改变
     *
     * @param newProgress 进度数
     */
    @Override
    public void onProgress(int newProgress) {
        // Throws NullPointerException if the SDK instance has not been set yet.
        Objects.requireNonNull(OperationWebViewSdk.instance);
        if (activity.progressBar != null) {
            // Only updates the bar when the value differs from the one last stored in lastProgress.
            if (activity.lastProgress != newProgress) {
                activity.lastProgress = newProgress;
                activity.progressBar.setProgress(newProgress, 2);
            }
        }
    }

    /**
     * 请求失败
     *
     * @param errorCode 错误码
     */
    @Override
    public void onError(int errorCode) {
        // The activity chooses the error view to show for this code.
        activity.showErrorView(errorCode);
    }
}
