package app.cpd;

/**
 * Starts as unsuccessful with an empty resId. sourceId starts null.
 */
public final class TaskResult {

    public boolean taskSuccess = false;
    public String resId = "";

    public String sourceId;
    /** Name of the finished task, shown as the tip of the exchange sheet; null when none. */
    public String taskName;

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
