package theme.editor.selector;

/**
 * Told each state change of an editor theme selection.
 */
public interface OnStateListener {
    void onState(SelectorState state);
}
