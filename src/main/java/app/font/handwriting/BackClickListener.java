/*
 * Click listener that closes the hosting activity of a CreateFontFragment, skipping the finish
 * call when the fragment is detached or its activity is already finishing.
 */
package app.font.handwriting;

import android.view.View;

import com.evmerel.theme.makefont.CreateFontFragment;

public final class BackClickListener implements View.OnClickListener {

    public final CreateFontFragment fragment;

    public BackClickListener(CreateFontFragment createFontFragment) {
        this.fragment = createFontFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().finish();
        }
    }
}
