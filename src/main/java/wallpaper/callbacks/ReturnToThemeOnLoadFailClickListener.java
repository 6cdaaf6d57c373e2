/*
 * On a click after a load failure, opens the Theme activity with the extras fromloadfail and
 * jumpsource. It reports the jump for the same source type, then finishes the preview.
 */
package wallpaper.callbacks;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.Theme;
import com.evmerel.theme.wallpaper.online.WallpaperPreviewOnline;

public class ReturnToThemeOnLoadFailClickListener implements View.OnClickListener {
    public final WallpaperPreviewOnline previewActivity;

    public ReturnToThemeOnLoadFailClickListener(WallpaperPreviewOnline previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(previewActivity.getApplicationContext(), Theme.class);
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", previewActivity.sourceType);
        // The flags are set as one fixed integer, which replaces any flags already on the intent.
        intent.setFlags(335544320);
        DataGatherUtils.reportLoadFailJumpRecommand(previewActivity.sourceType);
        try {
            // finish() sits in the try block after startActivity, so if starting fails, the
            // preview stays open and the error is only printed.
            previewActivity.startActivity(intent);
            previewActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
