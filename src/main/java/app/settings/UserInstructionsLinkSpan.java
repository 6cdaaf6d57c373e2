/*
 * A clickable text span that opens the user instructions page through ARouter, forwarding an
 * Intent under the "h5_module_activity_arouter_intent" key. It draws without an underline.
 */
package app.settings;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.ThemeLog;

public final class UserInstructionsLinkSpan extends ClickableSpan {
    @Override
    public void onClick(@NonNull View widget) {
        ThemeLog.v("ThemeAboutContentFragment", "USER_INSTRUCTIONS onclick.");
        Intent targetIntent = new Intent();
        // This span's forwarded Intent also carries "not_event" set to true.
        targetIntent.putExtra("not_event", true);
        ARouter.getInstance().build("/h5module/UserInstructionsActivity")
                .withParcelable("h5_module_activity_arouter_intent", targetIntent).navigation();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Applied after the super call, which turns the underline on, so only the link color
        // remains.
        ds.setUnderlineText(false);
    }
}
