/*
 * Routes a view click to one of three handlers chosen by the mode given at construction. Mode 0
 * forwards to the image generation adapter's static item-click handler, and mode 1 forwards to the
 * text generation adapter's. Any other mode treats the stored values as a behavior group adapter,
 * a data bean and a list. In that case it calls the adapter's inner-item handler only when the
 * bean has wallpaper info.
 */
package com.evmerel.theme.aigc.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.behavior.BehaviorGroupAdapter;

import java.util.ArrayList;
import java.util.Objects;

public final /* synthetic */ class AdapterClickListener implements View.OnClickListener {
    /**
     * The three Object fields are cast only inside onClick, according to mode, so a value that
     * does not match its mode fails with ClassCastException when the view is clicked, not when the
     * listener is built.
     */
    public final /* synthetic */ Object adapter;
    public final /* synthetic */ Object  data;
    public final /* synthetic */ Object  holder;
    public final /* synthetic */ int mode;

    public /* synthetic */ AdapterClickListener(RecyclerView.Adapter adapter, Object data, Object holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The default branch covers every mode other than 0 and 1, negatives included.
        switch (mode) {
            case 0:
                AIImageGenerateAdapter.onItemClick(
                        (AIImageGenerateAdapter) this.adapter,
                        (AIImageGenerateAdapter.AIGenerateViewHolder) this.data,
                        (RecyclerView.ViewHolder) this.holder,
                        v);
                break;
            case 1:
                AITextGenerateAdapter.onItemClick(
                        (AITextGenerateAdapter) this.adapter,
                        (AITextGenerateAdapter.AIGenerateViewHolder) this.data,
                        (RecyclerView.ViewHolder) this.holder,
                        v);
                break;
            default:
                BehaviorGroupAdapter behaviorGroupAdapter = (BehaviorGroupAdapter) this.adapter;
                BehaviorApkDataBean behaviorApkDataBean = (BehaviorApkDataBean) this.data;
                ArrayList arrayList = (ArrayList) this.holder;
                // A null adapter throws NullPointerException here, before the bean is read.
                Objects.requireNonNull(behaviorGroupAdapter);
                // Beans whose wallpaper info is null are ignored, so such clicks do nothing.
                if (behaviorApkDataBean.getWallpaperInfo() != null) {
                    behaviorGroupAdapter.onInnerItemClick(behaviorApkDataBean, arrayList, v);
                }
                return;
        }
    }
}
