/*
 * Runnable for writing an in-memory result bitmap and then applying it: type 0 writes the bitmap
 * to the bean's result path on the current thread and posts a type 1 copy of itself to
 * AigcResultManager.mainHandler, and every other type calls AigcResultManager.apply.
 */
package app.aigc;

import android.content.Context;
import android.graphics.Bitmap;

import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class AigcResultTask implements Runnable {
    public final int taskType;
    public final AIGenerateBean bean;
    public final Bitmap bitmap;
    public final Context context;


    /**
     * The three-argument form always builds the write step, type 0.
     */
    public AigcResultTask(Bitmap b, AIGenerateBean taskBean, Context ctx) {
        taskType = 0;
        bitmap = b;
        bean = taskBean;
        context = ctx;
    }

    public AigcResultTask(Context ctx, Bitmap bitmap, AIGenerateBean taskBean, int type) {
        this.taskType = type;
        this.context = ctx;
        this.bitmap = bitmap;
        this.bean = taskBean;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                Bitmap finalBitmap = bitmap;
                AIGenerateBean finalBean = bean;
                Context finalCtx = context;
                try {
                    ThemeDirUtils.writeBitmapToFile(finalBitmap, finalBean.getResultPath());
                    // Posted only when the write did not throw, so apply runs again only after the
                    // result file has been written.
                    AigcResultManager.mainHandler.post(new AigcResultTask(finalCtx, finalBitmap, finalBean, 1));
                } catch (Exception e) {
                    // A failed write is only logged; apply is not called again, so the menu does
                    // not appear.
                    ThemeLog.e("AIGenerateResultManager", "apply: exception " + e.getMessage());
                }
                return;
            case 1:
                AigcResultManager.apply(context, bitmap, bean);
                return;
            // Type 2, posted by MultiActionRunnable after copying a downloaded file, also ends
            // here.
            default:
                AigcResultManager.apply(context, bitmap, bean);
        }
    }
}
