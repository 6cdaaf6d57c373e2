/*
 * Glide listener for one preview image position. Failures are counted per position in the
 * adapter's mHashMap, and up to a limit each failure starts a fresh GetPreviewImgTask on the
 * ThreadManager. A successful load reports the position to the adapter's callback. Both methods
 * return false, so Glide still delivers the result to its target.
 */
package com.evmerel.theme.adapter;

import android.graphics.drawable.Drawable;

import com.evmerel.theme.fragment.ImmersionPreviewListener;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PreviewImageLoadListener implements RequestListener<Drawable> {

    public final ImagePreviewViewHolder adapter;
    public final int position;

    public PreviewImageLoadListener(ImagePreviewViewHolder adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Integer count = (Integer) adapter.adapter.mHashMap.get(Integer.valueOf(position));
        // The first failure stores 1, and each later failure adds 1 to the stored count.
        Integer count2 = Integer.valueOf(count != null ? count.intValue() + 1 : 1);
        ThemeLog.nof("CutePreviewImageAdapter", "onLoadFailed: count == " + count2 + " position == " + position);
        adapter.adapter.mHashMap.put(Integer.valueOf(position), count2);
        int intValue = count2.intValue();
        // Retries happen for counts 1 to 3; from the fourth failure at this position on, no new
        // task is started.
        if (intValue > 3) {
            return false;
        }
        // The holder's current task is exited before previewTask is replaced, and the holder then
        // receives the new task's callbacks.
        adapter.exitGetPreImgTask();
        adapter.previewTask = new GetPreviewImgTask(adapter.adapter.themeItem, position);
        adapter.previewTask.setImmersionCallbacks(adapter);
        ThreadManager.getInstance().postTask(adapter.previewTask, new String[]{""});
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ThemeLog.nof("CutePreviewImageAdapter", "onResourceReady: mainListener SUCCESS");
        PreviewAdapterMarker callback = adapter.adapter.mCallback;
        // The callback must implement ImmersionPreviewListener for the cast below.
        if (callback != null) {
            ((ImmersionPreviewListener) callback).previewImgLoad(position);
        }
        return false;
    }
}
