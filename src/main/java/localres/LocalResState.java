package localres;

/**
 * A change of the local resources that a broadcast reports: the resource type (-1 when not
 * given), and for a change of one item (msgType 1) its name and id.
 */
public class LocalResState {
    private int resType = -1;
    private String resName;
    private String resId;
    private int msgType;

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
