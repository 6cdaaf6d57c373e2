/*
 * Handles the response to the points-credit request. onBegin always treats it as a failure: it
 * picks a message by response code, closes the snackbar, shows a PointToast and reports the
 * failure. onEnd2 handles a parsed body. On success it runs the popup's onCollected on the main
 * thread and, for positive points, posts the listener callbacks. An empty body falls back to the
 * failure toast with code 209. Token-expired and points callbacks run as posted
 * TokenExpiredNotifyTasks that read openId, token and points back from this object.
 */
package app.point.ui;

import android.os.Looper;
import android.text.TextUtils;

import app.util.PointUtils;

import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.ReceivePointsBean;

import app.callback4.RenderListener;
import app.responsive.ResponseResult;
import app.task.Logger2;
import app.util.TaskExecutor;
import point.task.PointHolder;
import point.task.PointManager;

/**
 * 点数下发请求结果回调
 */
public final class ReceivePointsCallback implements RenderListener {

    public ReceivePointsCallback(SnackBarPopWin callback, long points, int notifyPattern, String actionId,
                                 String taskId, String openId, String token) {
        this.task = callback;
        this.points = points;
        this.errorCode = notifyPattern;
        this.actionId = actionId;
        this.taskId = taskId;
        this.openId = openId;
        this.token = token;
    }

    @Override
    public void onBegin(ResponseResult responseResult) {
        // A null result is treated as code -1, which takes the default branch.
        int code = responseResult != null ? responseResult.code : -1;
        // Despite its name, this local holds the toast text, not a points count, and it shadows
        // the points field.
        String points = "";
        switch (code) {
            case 1018: {
                //风控用户
                PointManager pm = PointHolder.instance;
                NotifyConfigBean notifyConfig = pm.appInfo.notifyConfig;
                String riskUserFailedText;
                // Example: a 1018 response with a configured risk text shows that text. With no
                // config but a context, it shows the default account-exception string. With
                // neither, the text stays empty and no toast appears.
                if(notifyConfig != null && notifyConfig.getData() != null &&
                        !TextUtils.isEmpty(riskUserFailedText =
                                pm.appInfo.notifyConfig.getData().getRiskUserFailedText())){
                    points = riskUserFailedText;
                } else if (pm.context != null){
                    points = pm.context.getResources().getString(R.string.galvezo_default_account_exception_msg);
                }
                break;
            }
            case 1010: {
                // Token失效
                PointManager pm = PointHolder.instance;
                NotifyConfigBean notifyConfig = pm.appInfo.notifyConfig;
                String userTokenExpiredText;
                if(notifyConfig != null && notifyConfig.getData() != null &&
                        !TextUtils.isEmpty(userTokenExpiredText =
                                pm.appInfo.notifyConfig.getData().getUserTokenExpiredText())){
                    points = userTokenExpiredText;
                } else{
                    if (pm.context != null){
                        points = pm.context.getResources().getString(R.string.galvezo_default_user_token_expired_msg);
                    }
                }
                // Type 1 tells every registered user-token callback that the token expired,
                // passing this request's openId and token.
                pm.post(new TokenExpiredNotifyTask(this, 1));
                break;
            }
            default:
                // errorCode selects the notify content for every other code, including -1.
                points = PointHolder.instance.getNotifyContent(errorCode);
                break;
        }
        // The snackbar is dismissed before any toast, whatever the code.
        PopWinManager2.getInstance().dismissSnackBar(task);
        PointToast toast;
        if (TextUtils.isEmpty(points)) {
            Logger2.error("PointToast", "try make toast with empty text, return null");
            toast = null;
        } else {
            toast = new PointToast(1, points, task.mSourceId, task.mActionId, task.mExtra);
        }
        if (toast != null) {
            toast.present();
        } else {
            Logger2.info("SnackBarPopWin", "point toast check null. skip show.");
        }
        // The actual response code is reported, or -1 when there was no result.
        PointUtils.reportRequestFailed(-1, code, 4, actionId, taskId);
        Logger2.debug("NotifyManager", "upload action error , code: " + code);
    }

    @Override
    public void onEnd2(ResponseResult result) {
        // result must be non-null, because unlike in onBegin it is used without a check; data must
        // be a ReceivePointsBean or the cast throws.
        ReceivePointsBean data = (ReceivePointsBean) result.data;
        if (data != null) {
            // 请求成功
            ReceivePointsBean.ReceivePointsData receiveData = data.getData();
            if (receiveData != null) {
                receiveData.getAfterReceivePointContent();
            }
            // task.onCollected() runs directly only on the main thread; from any other thread it
            // is posted to the main thread instead.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                TaskExecutor.postOnMainThread(task::onCollected, 0L);
            } else {
                task.onCollected();
            }
            // Type 0 gives each snackbar listener onReceivePoints with this points value and
            // isSync true; a zero or negative value only logs.
            if (points > 0) {
                PointHolder.instance.post(new TokenExpiredNotifyTask(this, 0));
            } else {
                Logger2.error("NotifyManager", "task points is not greater than 0, no callback for receiving points");
            }
        } else {
            // An empty body is handled like a failure, except that errorCode always picks the text
            // and the reported code is fixed at 209.
            String points = PointHolder.instance.getNotifyContent(errorCode);
            PopWinManager2.getInstance().dismissSnackBar(task);
            PointToast toast;
            if (TextUtils.isEmpty(points)) {
                Logger2.error("PointToast", "try make toast with empty text, return null");
                toast = null;
            } else {
                toast = new PointToast(1, points, task.mSourceId, task.mActionId, task.mExtra);
            }
            if (toast != null) {
                toast.present();
            } else {
                Logger2.info("SnackBarPopWin", "point toast check null. skip show.");
            }
            PointUtils.reportRequestFailed(-1, 209, 4, actionId, taskId);
        }
    }

    public final long points;

    public final String openId;

    public final String actionId;

    public final String token;

    public final String taskId;

    /**
     * Key for getNotifyContent when no code-specific text applies; it arrives as the constructor's
     * notifyPattern argument.
     */
    public final int errorCode;

    /**
     * Popup that supplies the toast's source id, action id and extra, and that gets onCollected on
     * success.
     */
    public final SnackBarPopWin task;

}
