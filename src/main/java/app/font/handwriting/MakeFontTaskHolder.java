/*
 * A mutable record pairing a make-font task id and handwriting with an integer tag.
 */
package app.font.handwriting;

import handwriting.HandWritingInfo;

public final class MakeFontTaskHolder {
    /**
     * The tag stays -1 until setTag is called, and the constructor assigns the same value again.
     */
    public int tag = -1;
    public String taskId;
    public HandWritingInfo handWriting;

    public MakeFontTaskHolder() {
        tag = -1;
    }

    public HandWritingInfo getHandWriting() {
        return handWriting;
    }

    public int getTag() {
        return tag;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setHandWriting(HandWritingInfo handWriting) {
        this.handWriting = handWriting;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
