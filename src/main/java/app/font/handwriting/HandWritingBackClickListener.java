/*
 * Closes the hosting activity when the handwriting page's back view is clicked.
 */
package app.font.handwriting;

import android.view.View;

import com.evmerel.theme.makefont.HandWritingFragment;

public final class HandWritingBackClickListener implements View.OnClickListener {
    public final HandWritingFragment fragment;

    public HandWritingBackClickListener(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HandWritingFragment _this = fragment;
        // Skips the call when the fragment has no activity or the activity is already finishing,
        // so finish is not requested twice.
        if (_this.getActivity() != null && !_this.getActivity().isFinishing()) {
            _this.getActivity().finish();
        }
    }
}
