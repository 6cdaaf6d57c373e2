/*
 * Builds RxJava Flowables around the task Callables in this package, one new Callable per factory
 * call. Each Flowable runs its Callable only when subscribed, on whatever scheduler the subscriber
 * chooses. It emits the Callable's return value and completes, or signals onError when call
 * throws. Subscribing again runs the same Callable instance again.
 */
package app.tasks;

import android.content.Context;
import android.util.SparseArray;

import promotion.card.PromCardData;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableFromCallable;

import java.util.ArrayList;

public class ThemeTaskFactory {
    /**
     * Volatile, used with the double-checked lock in getInstance, so a thread that sees a non-null
     * value sees a fully constructed factory; the instance is created on first use.
     */
    public volatile static ThemeTaskFactory instance;

    public static ThemeTaskFactory getInstance() {
        if (instance == null) {
            synchronized (ThemeTaskFactory.class) {
                if (instance == null) {
                    instance = new ThemeTaskFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 启动字体安装
     */
    public Flowable<Enum> startInstallFont(ThemeItem item, Context context) {
        return new FlowableFromCallable<>(new StartInstallFontCallable(item, context));
    }

    /**
     * 获取推广卡片
     */
    public Flowable<PromCardData> getPromCardInfo(ArrayList<PromCardData> cardList) {
        // The card list is copied when the Callable is built, so it must be non-null at this call.
        return new FlowableFromCallable<>(new PromCardInfoCallable(cardList));
    }

    /**
     * 获取推送卡片
     */
    public Flowable<MsgItem> getPushCardInfo(ArrayList<MsgItem> msgList) {
        // The message list is kept by reference and read only at subscription.
        return new FlowableFromCallable<>(new PushCardInfoCallable(msgList));
    }

    /**
     * 安装DIY字体
     */
    public Flowable<ArrayList<Boolean>> installDiyItemFontIfNeed(ThemeItem item, boolean applyFlag, Context context) {
        return new FlowableFromCallable<>(new InstallDiyItemFontCallable(item, applyFlag, context));
    }

    /**
     * 复原vip使用
     */
    public Flowable<ArrayList<Boolean>> restoreVipUseAfterThemeIfNeed(boolean isSilent, Context context,
                                                                  SparseArray<ThemeItem> extraData) {
        // extraData must be non-null, and the ResApplyManager is created now rather than at
        // subscription.
        return new FlowableFromCallable<>(new RestoreVipUseCallable(isSilent, context, extraData));
    }

    /**
     * 安装锁屏引擎
     */
    public Flowable<Boolean> installLockEngineApk() {
        // The Callable's retried flag lives on the instance, so after one subscription has
        // retried, later subscriptions to this Flowable do not retry.
        return new FlowableFromCallable<>(new InstallLockEngineCallable());
    }

    /**
     * 缓存网络主题缩略图
     */
    public Flowable<Boolean> cacheOnlineThumbCallable(int resType, String resId, String imageUrl) {
        return new FlowableFromCallable<>(new CacheOnlineThumbCallable(resType, resId, imageUrl));
    }

    /**
     * 删除H5分享文件
     */
    public Flowable<Boolean> deleteH5ShareFile() {
        return new FlowableFromCallable<>(new DeleteH5ShareCallable());
    }

    /**
     * 调整本地主题数据状态
     */
    public Flowable<Boolean> adjustLocalItemStatus(ResListUtils.ResListLoadInfo loadInfo, ResListUtils.ResListInfo resInfo) {
        // Both infos are checked for null inside the Callable, which yields false rather than an
        // error.
        return new FlowableFromCallable<>(new AdjustLocalItemStatusCallable(loadInfo, resInfo));
    }

    /**
     * 生成锁屏播放视频预览图
     */
    public Flowable<String> getLiveWallpaperPreview(ThemeItem item, int previewStatus) {
        return new FlowableFromCallable<>(new LiveWallpaperPreviewCallable(item, previewStatus));
    }
}
