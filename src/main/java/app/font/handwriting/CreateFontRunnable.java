/*
 * Wraps the create-font page's local handwriting refresh so it can be posted and run on whichever
 * thread executes this runnable.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.CreateFontFragment;

public final class CreateFontRunnable implements Runnable{
    public final CreateFontFragment fragment;

    public CreateFontRunnable(CreateFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateLocalHandWriting();
    }
}
