package webview.activity;

import com.vivo.webviewsdk.ui.activity.BaseWebActivity;

import java.util.Objects;

import operation.webview.OperationWebViewSdk;

public class ProgressListener implements webview.ProgressCallback, app.webview.WebErrorListener {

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
    public void onProgressChanged(int newProgress) {
        // Throws NullPointerException if the SDK instance has not been set yet.
        Objects.requireNonNull(OperationWebViewSdk.instance);
        if (activity.progressBar != null) {
            // Only updates the bar when the value differs from the one last stored in pageState.
            if (activity.pageState != newProgress) {
                activity.pageState = newProgress;
                activity.progressBar.updateProgress(newProgress, 2);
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
