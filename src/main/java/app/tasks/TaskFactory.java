/*
 * Lazily created singleton that wraps each background task in an RxJava FlowableFromCallable,
 * leaving scheduling and subscription to the caller. A task's call() runs once per subscription,
 * on the subscribing thread. Its single return value is emitted and then completion follows. A
 * null return or a thrown exception reaches the subscriber as onError.
 */
package app.tasks;

import android.content.Context;
import android.util.SparseArray;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeItem;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableFromCallable;

import java.util.ArrayList;

import promotion.card.PromCardData;

/**
 * 用于生成 Flowable 对象的工场类
 */
public final class TaskFactory {
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * reference also sees a fully constructed object.
     */
    public static volatile TaskFactory instance;

    public static TaskFactory getInstance() {
        if (instance == null) {
            synchronized (TaskFactory.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new TaskFactory();
                }
            }
        }
        return instance;
    }

    // 用于缓存从线上下载的资源的预览图
    public Flowable cacheOnlineThumbCallable(int rscType, String packageId, String resPath) {
        // Every method builds a new task and a new FlowableFromCallable per call; nothing is cached or shared
        // between calls.
        return new FlowableFromCallable<>(new CacheOnlineThumbCallable(rscType, packageId, resPath));

    }

    // 用于删除 H5 缓存
    public Flowable deleteH5ShareFile() {
        return new FlowableFromCallable<>(new DeleteH5ShareFileTask());

    }

    // 用于获取 push 窗格
    public Flowable getPushCardInfo(ArrayList<MsgItem> msgItems) {
        // A null or empty message list makes the task return null, which this Flowable delivers as
        // an error.
        return new FlowableFromCallable<>(new GetPushCardInfoTask(msgItems));

    }

    // 获取推广的卡片
    public Flowable getPromCardInfo(ArrayList<PromCardData> promCardData) {
        return new FlowableFromCallable<>(new GetPromCardInfoTask(promCardData));
    }

    // 安装 diy 的字体
    public Flowable installDiyItemFontIfNeed(ThemeItem themeItem, boolean applyFontOnly, Context context) {
        return new FlowableFromCallable<>(new InstallDiyFontTask(themeItem, applyFontOnly, context));

    }

    // 安装锁屏的效果引擎
    public Flowable installLockEngineApk() {
        // All subscriptions to the returned Flowable share one InstallLockEngineTask, so after a
        // failed first run its retried flag stays set and later runs get no retry.
        return new FlowableFromCallable<>(new InstallLockEngineTask());
    }

    // 用于 vip 用户试用恢复
    public Flowable restoreVipUseAfterThemeIfNeed(boolean needVip, Context context, SparseArray<ThemeItem> sparseArray) {
        return new FlowableFromCallable<>(new RestoreVipUseCallable(needVip, context, sparseArray));
    }

    // 用于退款用户的使用恢复
    public Flowable restoreRefundUseAfterThemeIfNeed(boolean needVip, Context context, SparseArray<ArrayList<ThemeItem>> sparseArray) {
        return new FlowableFromCallable<>(new RestoreRefundUseCallable(needVip, context, sparseArray));
    }

}
