package cpd;

/**
 * Posted on the event bus when a CPD task of a resource ends, telling whether it succeeded.
 */
public class CpdTaskResultEvent {
    public String cpdReqId;
    /** Tip shown in the exchange sheet opened after the task; null when the task gave none. */
    public String exchangeTip;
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
