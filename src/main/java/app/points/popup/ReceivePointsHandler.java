/*
 * Callback for a receive-points request tied to a snackbar. On success with a parsed bean, it
 * stores the after-receive text on the view, runs the view's animation on the main looper thread,
 * and, for positive points, posts onReceivePoints(points, true) to every task listener. A success
 * without a bean binds fallback text instead and reports a failure. On failure it picks error text
 * by server code, binds it to the view, reports and logs; code 1010 also tells every token
 * callback that the token expired.
 */
package app.points.popup;

import android.os.Looper;
import android.text.TextUtils;

import app.galvezo.PointManager;
import app.util.LogUtils2;
import app.util.PointUtils;
import app.util.SafeRunnable2;
import app.util.TaskExecutor;
import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.ReceivePointsBean;
import com.vivo.galvezo.listener.IPointTaskListener;
import com.vivo.galvezo.listener.IPointUserTokenCallback;
import net.dorrenex.BaseRequest;
import net.dorrenex.Result2;

import java.util.HashSet;

public class ReceivePointsHandler implements BaseRequest.Callback2<ReceivePointsBean> {

    public final SnackbarView view;
    public final long points;
    public final int code;
    public final String taskId;
    public final String source;
    public final String openId;
    public final String accessToken;

    /**
     * taskFrom is kept as source and passed, with taskId, to the failure reports; openId and
     * accessToken are used only for the token-expired callbacks.
     */
    public ReceivePointsHandler(PointNotifier pointNotifier, SnackbarView snackbarView, long points, int code, String taskId,
                                String taskFrom, String openId, String accessToken) {
        this.view = snackbarView;
        this.points = points;
        this.code = code;
        this.taskId = taskId;
        this.source = taskFrom;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public void onSuccess(Result2 data) {
        // A null bean is treated like a failure and takes the fallback branch at the end.
        ReceivePointsBean receivePointsBean = (ReceivePointsBean) data.extra;
        if (receivePointsBean != null) {
            ReceivePointsBean.ReceivePointsData receivePointsData = receivePointsBean.getData();
            if (receivePointsData != null) {
                // Without response data, the view's extraInfo is left unchanged, but the animation
                // still runs.
                view.extraInfo = receivePointsData.getAfterReceivePointContent();
            }
            // The view must be a PointSnackBar here. The animation runs directly on the main
            // looper thread, or is posted there with zero delay from any other thread.
            PointSnackBar snackBar = (PointSnackBar) view;
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                TaskExecutor.postToMainThreadDelayed(new ShowAnimationTask(snackBar), 0L);
            } else {
                snackBar.showAnimation();
            }

            // 本次操作的积分大于0, 执行回调
            if (this.points > 0) {
                // 获取积分监听器
                SafeRunnable2 taskRunnable = new SafeRunnable2() {
                    @Override
                    public void execute() {
                        PointManager pointManager = PointManager.Holder.INSTANCE;
                        HashSet<IPointTaskListener> listeners = pointManager.getTaskListeners();
                        for (IPointTaskListener listener : listeners) {
                            LogUtils2.debug("NotifyManager", "give onReceivePoints callback. points: " + points + "; isSync: true; callback: " + listener);
                            listener.onReceivePoints(points, true);
                        }
                    }
                };
                // Listener calls go through mainHandler, and each listener receives this handler's
                // points with sync set to true. With points of 0 or less only a warning is logged,
                // although the animation has already run.
                PointManager.Holder.INSTANCE.mainHandler.post(taskRunnable);
            } else {
                LogUtils2.warn("NotifyManager", "task points is not greater than 0, no callback for receiving points");
            }

        } else {
            // 展示兜底弹幕
            view.bindText(PointManager.Holder.INSTANCE.getToastContent(this.code));
            // The fallback text comes from PointManager for this handler's code, and the request
            // is reported as failed with the fixed code 209 even though the success callback
            // fired.
            PointUtils.reportRequestFailed(-1, 209, 4, taskId, source);
        }
    }

    @Override
    public void onFailure(Result2 errorData) {
        // -1 stands for a missing errorData and falls through to the default text.
        int errorCode = -1;
        if (errorData != null) {
            errorCode = errorData.code;
        }
        // 展示错误弹幕
        String errorContent = "";
        switch (errorCode) {
            // 1018 uses the configured risk-user text when present, else the bundled default
            // string; with no context the text stays empty.
            case 1018:
                // show error toast;
                NotifyConfigBean notifyConfigBean = PointManager.Holder.INSTANCE.userInfo.notifyConfig;
                if (null != notifyConfigBean && null != notifyConfigBean.getData() && !TextUtils.isEmpty(notifyConfigBean.getData().getRiskUserFailedText())) {
                    errorContent = notifyConfigBean.getData().getRiskUserFailedText();
                } else {
                    if (null != PointManager.Holder.INSTANCE.context) {
                        errorContent = PointManager.Holder.INSTANCE.context.getResources().getString(R.string.galvezo_default_account_exception_msg);
                    }
                }
                break;

            // 1010 picks the token-expired text the same way, then posts a task that tells every
            // registered token callback about the expiry.
            case 1010:
                NotifyConfigBean notifyConfigBean1 = PointManager.Holder.INSTANCE.userInfo.notifyConfig;
                // show error toast;
                if (null != notifyConfigBean1 && null != notifyConfigBean1.getData() && !TextUtils.isEmpty(notifyConfigBean1.getData().getUserTokenExpiredText())) {
                    errorContent = notifyConfigBean1.getData().getUserTokenExpiredText();
                } else {
                    if (null != PointManager.Holder.INSTANCE.context) {
                        errorContent = PointManager.Holder.INSTANCE.context.getResources().getString(R.string.galvezo_default_user_token_expired_msg);
                    }
                }
                SafeRunnable2 taskRunnable = new SafeRunnable2() {
                    @Override
                    public void execute() {
                        PointManager pointManager = PointManager.Holder.INSTANCE;
                        // Iterates a copy of tokenCallbacks' keys, so a callback that changes the
                        // map during the loop does not disturb the iteration.
                        HashSet<IPointUserTokenCallback> callbacks = new HashSet<>(pointManager.tokenCallbacks.keySet());
                        if (PointUtils.isCollectionNotEmpty(callbacks)) {
                            for (IPointUserTokenCallback IPointUserTokenCallback : callbacks) {
                                IPointUserTokenCallback.onTokenExpired(openId, accessToken);
                            }
                        }
                    }
                };
                PointManager.Holder.INSTANCE.mainHandler.post(taskRunnable);
                break;

            default:
                // Any other code, including -1, uses PointManager's toast content for the code
                // given at construction, not for the error code.
                errorContent = PointManager.Holder.INSTANCE.getToastContent(this.code);
                break;
        }

        // The text is bound even when empty, and the failure is then reported with the resolved
        // error code.
        view.bindText(errorContent);
        PointUtils.reportRequestFailed(-1, errorCode, 4, taskId, source);
        LogUtils2.error("NotifyManager", "upload action error , code: " + errorCode);
    }
}
