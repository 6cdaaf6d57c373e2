package makefont.handwriting;

/**
 * Told by BlankSwitchLayout (arrow taps) and the swipe listeners when the handwriting screen
 * moves to the neighbouring sample character.
 */
public interface PageSwitchCallback {

    /**
     * isNext is true for the next character, false for the previous one.
     */
    void OnSwitch(boolean isNext);

}
