/*
 * Binds an online preview to a view click, so that any click runs that preview's recommendation
 * jump.
 */
package app.dispatch2;

import android.view.View;

import com.evmerel.theme.preview.ResLitePreviewOnline;

/**
 * 在线预览页点击监听
 */
public final class PreviewClickListener2 implements View.OnClickListener {
    public final ResLitePreviewOnline preview;

    public PreviewClickListener2(ResLitePreviewOnline resLitePreviewOnline) {
        this.preview = resLitePreviewOnline;
    }

    @Override
    public void onClick(View v) {
        // Delegates to jumpRecommend. The clicked view is not used.
        ResLitePreviewOnline.jumpRecommend(preview);
    }
}
