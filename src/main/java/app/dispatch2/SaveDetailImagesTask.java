/*
 * Runnable that saves the preview item's image URL list under its category and resource id, using
 * the application context.
 */
package app.dispatch2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.ResLitePreviewOnline;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 保存详情页图片 URL 任务
 */
public final class SaveDetailImagesTask implements Runnable {

    public final ResLitePreviewOnline preview;

    public SaveDetailImagesTask(ResLitePreviewOnline resLitePreviewOnline) {
        this.preview = resLitePreviewOnline;
    }

    @Override
    public void run() {
        // preview.themeItem must be set when run is called. The item is read at run time, not when
        // the task is created.
        ThemeUtils.saveDetailImgUrl(ThemeApp.getInstance(), preview.themeItem.getCategory(), preview.themeItem.getResId(), preview.themeItem.getPreviewUrlList());
    }
}
