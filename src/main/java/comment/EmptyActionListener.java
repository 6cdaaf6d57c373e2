/*
 * Called when the empty comment view's action button is tapped.
 */
package comment;

public interface EmptyActionListener {
    public void onEmptyActionBtnClick();
}
