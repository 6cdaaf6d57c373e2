package app.msgbox.card;

/**
 * <p>Host view that owns an {@link EditCheckBoxController} for its edit mode.
 */
public interface EditControlHost {

    /**
     * get the helper object
     */
    EditCheckBoxController getEditControl();
}
