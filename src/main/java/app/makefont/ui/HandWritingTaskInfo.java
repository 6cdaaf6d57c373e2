/*
 * Holds a handwriting record together with a task id and an integer tag.
 */
package app.makefont.ui;

import handwriting.HandWritingInfo;

public class HandWritingTaskInfo {
    public HandWritingInfo handWriting;
    /**
     * Starts at -1 and stays there until setTag is called.
     */
    public int tag = -1;
    public String taskId;

    public HandWritingInfo getHandWriting() {
        return this.handWriting;
    }

    public int getTag() {
        return this.tag;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setHandWriting(HandWritingInfo handWritingInfo) {
        this.handWriting = handWritingInfo;
    }

    public void setTag(int i) {
        this.tag = i;
    }

    public void setTaskId(String str) {
        this.taskId = str;
    }
}
