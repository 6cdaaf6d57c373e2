/*
 * TimerTask scheduled by DialogUtils.getVoucherCollection 3000 ms after the request starts. It
 * carries the loading dialog, its drawable, the task and every jump argument. run() executes on
 * the Timer's own thread, so it only posts a TimeoutRunnable to the UI thread. It does so only
 * when context is an Activity; any other context makes the timeout do nothing.
 */
package account2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.task.GetVoucherCollectionTask;

import promotion.card.PromCardData;

import java.util.TimerTask;

/**
 * 领券超时定时任务，超时处理切到UI线程执行
 */
public class TimeoutTask extends TimerTask {
    public final Context context;
    public final AlertDialog dialog;
    public final Drawable drawable;
    /**
     * TimeoutRunnable cancels this task if it is still running when the timeout fires.
     */
    public final GetVoucherCollectionTask task;
    /**
     * This field and the ones after it are passed unchanged to jumpPageAt.
     */
    public final int componentsType;
    public final PromCardData promoCard;
    public final BannerItem item;
    public final int pos;
    public final ThemeItem themeItem;
    public final boolean flag1;
    public final boolean flag2;
    public final int clickType;
    public final ViewItemVo vo;
    public final boolean flag3;
    public final int extra;

    public TimeoutTask(Context context, AlertDialog dialog, Drawable drawable, GetVoucherCollectionTask task, int componentsType, PromCardData promoCard, BannerItem item, int pos, ThemeItem themeItem, boolean flag1, boolean flag2, int clickType, ViewItemVo vo, boolean flag3, int extra) {
        super();
        this.context = context;
        this.dialog = dialog;
        this.drawable = drawable;
        this.task = task;
        this.componentsType = componentsType;
        this.promoCard = promoCard;
        this.item = item;
        this.pos = pos;
        this.themeItem = themeItem;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.clickType = clickType;
        this.vo = vo;
        this.flag3 = flag3;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new TimeoutRunnable(this));
        }
    }
}
