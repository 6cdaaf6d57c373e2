/*
 * Runnable that carries four untyped arguments and a type number, and casts them in run according
 * to that type. Type 0 copies a downloaded result file to the bean's result path and posts a type
 * 2 AigcResultTask to AigcResultManager.mainHandler; type 1 attaches a render view through
 * WallpaperConnection; type 2 starts a plugin payment; every other type loads a wallpaper preview
 * into an image view. Callers must pass the arguments in the order each case casts them, or run
 * throws ClassCastException.
 */
package app.aigc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import account2.PaymentManager;
import com.evmerel.theme.CallbackDispatcher;
import com.evmerel.theme.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.utils.WallpaperConnection;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.reslist.SettingWallpaperAggregationChildAdapter;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;

public final class MultiActionRunnable implements Runnable {
    /**
     * Each slot holds a different type per task type; the slots are cast only in run, so a wrong
     * order shows up only when run executes.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int taskType;


    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                File file = (File) first;
                AIGenerateBean bean = (AIGenerateBean) second;
                Context context = (Context) third;
                Bitmap bitmap = (Bitmap) fourth;

                // Runs on a worker thread; the copy finishes before the post, so the following
                // apply finds the file.
                ThemeUtils.fileChannelCopy(file, new File(bean.getResultPath()));
                AigcResultManager.mainHandler.post(new AigcResultTask(context, bitmap, bean, 2));

                return;
            case 1:
                WallpaperConnection.attachRenderView((WallpaperConnection) first, (View) second, (IBinder) third, (View) fourth);
                return;
            case 2:
                PaymentManager manager = (PaymentManager) first;
                Activity act = (Activity) second;
                CreateOrderEntry orderEntry = (CreateOrderEntry) third;
                ThemeItem ti = (ThemeItem) fourth;

                // The pending target-user task is cancelled before the payment starts.
                manager.cancelTargetUserTask();
                manager.startPlayPluginPayment(act, orderEntry, ti, false);
                return;
            default:

                SettingWallpaperAggregationChildAdapter adapter = ((SettingWallpaperAggregationChildAdapter) first);
                ImageView imageView = (ImageView) second;
                ImageLoadUtils.ImageLoadInfo info = (ImageLoadUtils.ImageLoadInfo) third;
                ThemeItem resItem = (ThemeItem) fourth;

                try {
                    // Views are reused, so a String tag naming a different URL means stale
                    // content, and the placeholder is shown until the new image loads; a tag that
                    // is not a String skips this reset.
                    if ((imageView.getTag() instanceof String) && !TextUtils.equals(info.url, (String) imageView.getTag())) {
                        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.no_preview_default));
                    }
                    ImageLoadUtils.displayAggregationWallpaper(info, resItem, new CallbackDispatcher(adapter, resItem, 3));
                    // The tag is set after the load request, recording which URL this view now
                    // shows for its next reuse.
                    imageView.setTag(info.url);
                } catch (Exception e) {
                    // Failures are only logged; the view keeps whatever drawable it already had.
                    ThemeLog.d("SettingWallpaperAggregationChildAdapter", "onBindViewHolder: e = " + e.getMessage());
                }
        }
    }


    /**
     * Stores the arguments unchanged; no casts or null checks happen until run.
     */
    public MultiActionRunnable(Object first, Object second, Object third, Object fourth, int type) {
        this.taskType = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
