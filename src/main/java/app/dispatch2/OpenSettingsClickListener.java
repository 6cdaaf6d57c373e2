/*
 * Click handler that opens the system Settings screen from the online preview. Any exception from
 * starting the activity, such as no activity handling the action, is caught and logged rather than
 * thrown.
 */
package app.dispatch2;

import android.content.Intent;
import android.view.View;

import app.format.TextHelper;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final ImmersionResLitePreviewOnline previewOnline;

    public OpenSettingsClickListener(ImmersionResLitePreviewOnline immersionResLitePreviewOnline) {
        this.previewOnline = immersionResLitePreviewOnline;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_SETTINGS);
            previewOnline.startActivity(intent);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("showEmptyErrorLayout: error = "), "ImmersionResLitePreviewOnline");
        }
    }
}
