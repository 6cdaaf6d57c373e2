/*
 * Receives a check outcome: the flag passed to the task and an integer result code.
 */
package comment;

public interface CheckUserCallback {
    void checkUserResult(boolean realNameChecked, int userLevel);
}
