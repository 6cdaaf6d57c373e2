/*
 * Closes the hosting activity when the screen-writing page's back view is clicked.
 */
package app.font.handwriting;

import android.view.View;

import com.evmerel.theme.makefont.ScreenWritingFragment;

public final class ScreenWritingBackClickListener implements View.OnClickListener {

    public final ScreenWritingFragment fragment;

    public ScreenWritingBackClickListener(ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScreenWritingFragment _this = fragment;
        // Skips the call when the fragment has no activity or the activity is already finishing,
        // so finish is not requested twice.
        if (_this.getActivity() != null && !_this.getActivity().isFinishing()) {
            _this.getActivity().finish();
        }
    }
}
