package app.font.handwriting;

/**
 * Once the name is valid, the hosting fragment finishes its activity.
 */
public final class HandWritingNameValidListenerAlt implements NameValidCallback{

    public HandWritingNameValidListenerAlt(HandWritingMakeClickListener host) {
        this.host = host;
    }

    public final HandWritingMakeClickListener host;


    @Override
    public void onNameValid() {
        host.fragment.finishActivity();
    }
}
