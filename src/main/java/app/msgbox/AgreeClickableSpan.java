/*
 * Link span for the agree text in the banner: a tap hides the banner view and then runs the
 * activity's agree action.
 */
package app.msgbox;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;

public final class AgreeClickableSpan extends ClickableSpan {
    public final MsgBoxActivity activity;

    public AgreeClickableSpan(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The banner fades out before the agree action runs.
        activity.bririVoView.animateHide(null);
        activity.doAgreeClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link colour that the superclass applies but removes the underline it adds.
        ds.setUnderlineText(false);
    }
}
