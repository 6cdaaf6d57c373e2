/*
 * Name-check callback identical in effect to HandWritingNameValidListener: a valid name calls
 * host.fragment.finishActivity().
 */
package app.font.handwriting;

public final class HandWritingNameValidListenerAlt implements NameValidCallback{

    public HandWritingNameValidListenerAlt(AuthorizeRunnable host) {
        this.host = host;
    }

    public final AuthorizeRunnable host;


    @Override
    public void onNameValid() {
        host.fragment.finishActivity();
    }
}
