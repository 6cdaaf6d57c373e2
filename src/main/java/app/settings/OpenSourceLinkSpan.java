/*
 * A clickable text span that opens the open-source page through ARouter. It passes an empty Intent
 * under the "h5_module_activity_arouter_intent" key and draws its text without an underline.
 */
package app.settings;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.ThemeLog;

import androidx.compose.material.ripple.n_2;

public final class OpenSourceLinkSpan extends ClickableSpan {
    @Override
    public void onClick(@NonNull View widget) {
        ThemeLog.v("ThemeAboutContentFragment", "openSource onclick.");
        // Navigation failures are caught and logged, so a failed route lookup does not escape the
        // click.
        try {
            Intent targetIntent = new Intent();
            ARouter.getInstance().build("/h5module/OpenSourceActivity").withParcelable("h5_module_activity_arouter_intent", targetIntent).navigation();
        } catch (Exception e) {
            n_2.w("jump for OPEN_SOURCE_HTML_ACTIVITY_PATH failed , ", e, "ThemeAboutContentFragment");
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // ClickableSpan's super call applies link color and underline; the underline is then
        // turned off, keeping only the color.
        ds.setUnderlineText(false);
    }
}
