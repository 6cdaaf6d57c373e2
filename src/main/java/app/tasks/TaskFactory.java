package app.tasks;

import android.content.Context;
import android.util.SparseArray;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeItem;

import io.reactivex.internal.operators.flowable.n_2;

import java.util.ArrayList;

import promotion.card.PromCardData;

/**
 * 用于生成 Flowable 对象的工场类
 */
public final class TaskFactory {
    /**
     * volatile makes the double-checked lock publish a fully built instance to other threads.
     */
    public static volatile TaskFactory instance;

    public static TaskFactory getInstance() {
        if (instance == null) {
            synchronized (TaskFactory.class) {
                if (instance == null) {
                    instance = new TaskFactory();
                }
            }
        }
        return instance;
    }

    // 用于缓存从线上下载的资源的预览图
    public rx.ApplyFlowable cacheOnlineThumbCallable(int rscType, String packageId, String resPath) {
        // Every method builds a new task and a new n_2 per call; nothing is cached or shared
        // between calls.
        return new n_2<>(new AttendanceSheetHolder(rscType, packageId, resPath));

    }

    // 用于删除 H5 缓存
    public rx.ApplyFlowable deleteH5ShareFile() {
        return new n_2<>(new DeleteH5ShareFileTask());

    }

    // 用于获取 push 窗格
    public rx.ApplyFlowable getPushCardInfo(ArrayList<MsgItem> msgItems) {
        // The list is handed to GetPushCardInfoTask, which keeps the same reference.
        return new n_2<>(new GetPushCardInfoTask(msgItems));

    }

    // 获取推广的卡片
    public rx.ApplyFlowable getPromCardInfo(ArrayList<PromCardData> promCardData) {
        return new n_2<>(new GetPromCardInfoTask(promCardData));
    }

    // 安装 diy 的字体
    public rx.ApplyFlowable installDiyItemFontIfNeed(ThemeItem themeItem, boolean applyFontOnly, Context context) {
        return new n_2<>(new InstallDiyFontTask(themeItem, applyFontOnly, context));

    }

    // 安装锁屏的效果引擎
    public rx.ApplyFlowable installLockEngineApk() {
        // A fresh InstallLockEngineTask per call gives each call its own single retry.
        return new n_2<>(new InstallLockEngineTask());
    }

    // 用于 vip 用户试用恢复
    public rx.ApplyFlowable restoreVipUseAfterThemeIfNeed(boolean needVip, Context context, SparseArray<ThemeItem> sparseArray) {
        return new n_2<>(new ActivityClearManager(needVip, context, sparseArray));
    }

    // 用于退款用户的使用恢复
    public rx.ApplyFlowable restoreRefundUseAfterThemeIfNeed(boolean needVip, Context context, SparseArray<ArrayList<ThemeItem>> sparseArray) {
        return new n_2<>(new DismissAnimationListener(needVip, context, sparseArray));
    }

}
