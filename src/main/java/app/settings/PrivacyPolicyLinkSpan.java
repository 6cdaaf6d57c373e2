/*
 * A clickable text span that opens the privacy policy page through ARouter, passing an empty
 * Intent as the parcelable extra. It draws in link color without an underline.
 */
package app.settings;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.ThemeLog;

public final class PrivacyPolicyLinkSpan extends ClickableSpan {
    @Override
    public void onClick(@NonNull View widget) {
        ThemeLog.v("ThemeAboutContentFragment", "PRIVACY_POLICY_DEYAILS onclick.");
        Intent targetIntent = new Intent();
        ARouter.getInstance().build("/h5module/PrivacyPolicyActivity").withParcelable("h5_module_activity_arouter_intent", targetIntent).navigation();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // This must follow the super call, which turns the underline on.
        ds.setUnderlineText(false);
    }
}
