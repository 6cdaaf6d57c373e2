/*
 * Requests the media config for one mediaInfo value and reports an outcome once to an
 * IPointAdsConfigCallback. requestConfig sends the request with a BeanParser of type 0 and a
 * TaggedDelegate holding the loader. notifyConfigResult delivers a result by storing a valid
 * config on PointHolder and calling onSuccess or onFail: directly on the main thread, or through a
 * ConfigCallbackTask from any other thread.
 */
package app.points2;

import android.os.Looper;
import android.text.TextUtils;

import com.vivo.galvezo.bean.MediaConfigBean;
import com.vivo.galvezo.listener.IPointAdsConfigCallback;

import belvelia.TaggedDelegate;

import net.pelmero.NetDataLoader;

import point.task.PointHolder;

import java.util.concurrent.ConcurrentHashMap;

import app.util.LogUtils2;
import app.util.TaskExecutor;

public final class PointAdsConfigLoader  {
    private static final String TAG = "PointAdsConfigLoader";

    //接口回调
    public volatile IPointAdsConfigCallback callback;
    //媒体信息
    public final String mediaInfo;

    public PointAdsConfigLoader(IPointAdsConfigCallback callback,
                                 String mediaInfo) {
        this.callback = callback;
        this.mediaInfo = mediaInfo;
    }

    public static void notifyConfigResult(PointAdsConfigLoader loader, boolean success, int code, String message, MediaConfigBean config) {
        LogUtils2.debug(TAG, "load ad config onCallback , isSuccess:" + success + " code: " + code + ", msg: " + message);
        // The check compares against the main looper's thread. Any other thread hands the work to
        // ConfigCallbackTask, so the callback runs through TaskExecutor rather than on the
        // caller's thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            TaskExecutor.post(new ConfigCallbackTask(loader, success, code, message, config));
        } else {
            if (null != loader.callback) {
                if (success && config != null) {
                    PointHolder.instance.mediaConfig = config;
                    loader.callback.onSuccess();
                } else {
                    loader.callback.onFail(code, message);
                }
                //清空监听
                loader.callback = null;
            }
        }
    }

    /**
     * True only when the bean, its data, and all three of the activity URL, template URL and
     * template reg are present and non-empty.
     */
    public static boolean isConfigValid(PointAdsConfigLoader loader, MediaConfigBean bean) {
        return bean != null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMediaActivityUrl())
                && !TextUtils.isEmpty(bean.getData().getMediaTemplateUrl())
                && !TextUtils.isEmpty(bean.getData().getMediaTemplateReg());
    }

    public static void requestConfig(PointAdsConfigLoader loader) {
        LogUtils2.debug(TAG, "load remote ad config.");
        NetDataLoader netLoader = new NetDataLoader(PointHolder.instance.context);
        ConcurrentHashMap arrayMap = new ConcurrentHashMap();
        // ConcurrentHashMap rejects null values, so a null mediaInfo throws NullPointerException
        // here before any request is made.
        arrayMap.put("mediaInfo", loader.mediaInfo);
        netLoader.requestWithTimeout("https://api.example/sdk/config/media", arrayMap, new BeanParser(0, loader), new TaggedDelegate(23, loader), 5000);
    }

}
