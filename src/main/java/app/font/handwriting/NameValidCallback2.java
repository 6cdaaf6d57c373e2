/*
 * Once the name is reported valid, leaves the screen-writing page by calling the fragment's
 * exitPage().
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.ScreenWritingFragment;

public final class NameValidCallback2 implements NameValidCallback {

    public final ScreenWritingFragment fragment;


    public NameValidCallback2(ScreenWritingFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onNameValid() {
        int i = ScreenWritingFragment.DEFAULT_INT;
        fragment.exitPage();
    }
}
