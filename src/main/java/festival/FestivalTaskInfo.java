/*
 * Plain holder for one festival task's ids, links, type, completion flag and report count, read
 * and written by FestivalTaskHelper. The constructor starts strings at "" and numbers and flags at
 * zero or false. Getters therefore return non-null strings until a setter stores null.
 */
package festival;

public class FestivalTaskInfo {
    public int activityId;
    public String deeplink;
    public int taskId;
    public int taskType;
    public String userId;
    public String webview;
    /**
     * Set from the parsed done flag, and set again when a completion report succeeds.
     */
    public boolean taskDone;
    /**
     * Count of completion reports already attempted. The helper stops retrying once it exceeds 3.
     */
    public int taskReportNum;
    public FestivalTaskInfo() {
        this.webview = "";
        this.userId = "";
        this.taskId = 0;
        this.activityId = 0;
        this.deeplink = "";
        this.taskType = 0;
        this.taskDone = false;
        this.taskReportNum = 0;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public int getTaskReportNum() {
        return this.taskReportNum;
    }

    public int getTaskType() {
        return this.taskType;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getWebview() {
        return this.webview;
    }

    public boolean isTaskDone() {
        return this.taskDone;
    }

    public void setActivityId(int i) {
        this.activityId = i;
    }

    public void setCode(int i) {
    }

    public void setDeeplink(String str) {
        this.deeplink = str;
    }

    public void setTaskDone(boolean z) {
        this.taskDone = z;
    }

    public void setTaskId(int i) {
        this.taskId = i;
    }

    public void setTaskReportNum(int i) {
        this.taskReportNum = i;
    }

    public void setTaskType(int i) {
        this.taskType = i;
    }

    public void setUrl(String url) {
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setWebview(String str) {
        this.webview = str;
    }
}
