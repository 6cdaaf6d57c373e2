/*
 * Finishes the make-font main activity when the view this listener is attached to is clicked.
 */
package app.makefont.ui;

import android.view.View;

import com.evmerel.theme.makefont.MakeFontMainActivity;

public class FinishActivityClickListener implements View.OnClickListener {
    public final MakeFontMainActivity activity;

    public FinishActivityClickListener(MakeFontMainActivity vMakeFontMainActivity) {
        this.activity = vMakeFontMainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
