/*
 * Opens the TestThemeBitmapOut screen on click and finishes the current activity, so Back does not
 * return to it.
 */
package demo.blur;

import android.content.Intent;
import android.view.View;

import com.vivo.spacesystemblurdemoOS6.DemoActivity;
import com.vivo.spacesystemblurdemoOS6.TestThemeBitmapOut;

public final class ThemeOpenClickListener implements View.OnClickListener {
    public final DemoActivity activity;

    public ThemeOpenClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, TestThemeBitmapOut.class));
        activity.finish();
    }
}
