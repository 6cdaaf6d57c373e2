/*
 * Name-check callback that, once the name passes, finishes the activity through the fragment held
 * by the given AuthorizeRunnable.
 */
package app.font.handwriting;

public final class HandWritingNameValidListener implements NameValidCallback {

    public final AuthorizeRunnable host;

    public HandWritingNameValidListener(AuthorizeRunnable host) {
        this.host = host;
    }
    @Override
    public void onNameValid() {
        host.fragment.finishActivity();
    }
}
