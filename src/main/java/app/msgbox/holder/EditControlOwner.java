package app.msgbox.holder;

/**
 * A list row that carries an edit check box.
 */
public interface EditControlOwner {
    EditControl getEditControl();
}
