/*
 * Mutable holder for a task's outcome: a success flag that starts false and a resource ID that
 * starts empty.
 */
package app.cpd;

public class CpdTaskResult {
    public boolean taskSuccess = false;
    public String resId = "";

    public String getResId() {
        return resId;
    }

    public boolean isTaskSuccess() {
        return taskSuccess;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setTaskSuccess(boolean taskSuccess) {
        this.taskSuccess = taskSuccess;
    }
}
