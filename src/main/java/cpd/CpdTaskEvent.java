package cpd;

/**
 * Posted on the event bus when a CPD task of a resource ends, telling whether it succeeded.
 */
public class CpdTaskEvent {
    public String cpdReqId;
    private boolean taskSuccess;
    private String resId;

    public boolean isTaskSuccess() {
        return taskSuccess;
    }

    public void setTaskSuccess(boolean taskSuccess) {
        this.taskSuccess = taskSuccess;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
