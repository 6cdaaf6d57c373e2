package app.font.handwriting;

/**
 * Once the name is valid, the hosting fragment finishes its activity.
 */
public final class HandWritingNameValidListener implements NameValidCallback {

    public final HandWritingMakeClickListener host;

    public HandWritingNameValidListener(HandWritingMakeClickListener host) {
        this.host = host;
    }
    @Override
    public void onNameValid() {
        host.fragment.finishActivity();
    }
}
