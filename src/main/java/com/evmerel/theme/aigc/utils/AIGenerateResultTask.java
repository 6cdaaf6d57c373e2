/*
 * Runs one deferred step for an AI-generated bitmap as a Runnable, so it can be posted to a thread
 * or handler. The task type picks the step: types 0 and 1 apply the result through
 * AIGenerateResultManager.apply. Every other type writes the bitmap and notifies. The
 * three-argument constructor fixes the type at 2, which takes that write-and-notify path.
 */
package com.evmerel.theme.aigc.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.evmerel.theme.aigc.widgets.AIGenerateBean;

public final class AIGenerateResultTask implements Runnable {
    public final int taskType;
    public final Bitmap bitmap;
    public final AIGenerateBean bean;
    public final Context context;

    public AIGenerateResultTask(Context context, Bitmap bitmap, AIGenerateBean aIGenerateBean) {
        // Type 2 falls into the default branch of run, so this constructor always leads to
        // writeBitmapAndNotify.
        this.taskType = 2;
        this.bitmap = bitmap;
        this.bean = aIGenerateBean;
        this.context = context;
    }

    public AIGenerateResultTask(Context context, Bitmap bitmap, AIGenerateBean aIGenerateBean, int i) {
        this.taskType = i;
        this.context = context;
        this.bitmap = bitmap;
        this.bean = aIGenerateBean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskType;
        Bitmap bitmap = this.bitmap;
        Context context = this.context;
        AIGenerateBean aIGenerateBean = this.bean;
        // For example, type 0 or 1 calls apply, while type 2 or any other value calls
        // writeBitmapAndNotify.
        switch (i) {
            case 0:
                AIGenerateResultManager.apply(context, bitmap, aIGenerateBean);
                break;
            case 1:
                AIGenerateResultManager.apply(context, bitmap, aIGenerateBean);
                break;
            default:
                AIGenerateResultManager.writeBitmapAndNotify(context, bitmap, aIGenerateBean);
                break;
        }
    }
}
