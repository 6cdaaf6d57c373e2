package com.vivo.videoeditorsdk.stream.movie;

/**
 * 表示一个对焦点。
 *
 */
public class FocusPoint {

    /**
     * 对焦点初始化。
     * @hide
     */
    public static final int UPDATE_TYPE_INIT = 0;
    /**
     * 设置对焦点。
     * @hide
     */
    public static final int UPDATE_TYPE_SET = 1;
    /**
     * 删除对焦点。
     * @hide
     */
    public static final int UPDATE_TYPE_REMOVE = 2;
    /**
     * 让对焦点跟踪对象。
     * @hide
     */
    public static final int UPDATE_TYPE_TRACK = 3;

    /**
     * This must hold a MovieMetaDataStream.EditSegment whenever toString or getId runs, because both cast it
     * without a null or type check.
     */
    protected Object mEditObject;

    /**
     * 该对焦点的开始时间。
     */
    public int mStartTime;
    /**
     * 该对焦点的结束时间。
     */
    public int mEndTime;

    /**
     * Status bits tested below: 0x01 user, 0x02 focused, 0x04 locked and 0x20 tracked. They are
     * independent, so several can be set at once.
     */
    protected int mStatus;
    protected int mType;

    /**
     * 将对焦点的详细信息显示为字符串。
     *
     * @return 将对焦点的详细信息显示为字符串。
     */
    @Override
    public String toString() {
        return toString(null);
    }

    /**
     * 克隆一个对焦点。
     *
     * @return 返回克隆出来的对焦点。
     */
    @Override
    public FocusPoint clone() {
        // Builds a plain FocusPoint field by field instead of calling super.clone(). A subclass
        // therefore clones to the base type, and mEditObject is shared by reference rather than
        // copied.
        FocusPoint result = new FocusPoint();
        result.mEditObject = mEditObject;
        result.mStartTime = mStartTime;
        result.mEndTime = mEndTime;
        result.mStatus = mStatus;
        result.mType = mType;
        return result;
    }

    /**
     * 将对焦点的详细信息显示为字符串。
     *
     * @param header 增加修饰头。
     * @return 将对焦点的详细信息显示为字符串。
     */
    public String toString(String header) {
        StringBuilder result = new StringBuilder();
        // A null header adds nothing, so the text starts with " FocusPoint".
        if (header != null) {
            result.append(header);
        }

        result.append(" FocusPoint time:" + mStartTime + "-");
        result.append(mEndTime + " status:0x");
        result.append(Integer.toHexString(mStatus));
        result.append(" onObject:"
                + MovieMetaDataStream.getObjectId(((MovieMetaDataStream.EditSegment) mEditObject).mObjectCode));
        result.append(" type:" + mType);
        result.append(" user:" + isUser());
        return result.toString();
    }

    /**
     * 获得对焦点所在对象的 id。
     *
     * @return 获得对焦点所在对象的 id。
     */
    public int getId() {
        return MovieMetaDataStream.getObjectId(((MovieMetaDataStream.EditSegment) mEditObject).mObjectCode);
    }

    /**
     * 获取对焦点类型。
     *
     * @return 对焦点类型。
     */
    public int getType() {
        return mType;
    }

    /**
     * 判断该对焦点是否可以作用到对象上。
     *
     * @return 该对焦点是否可以作用到对象上。
     */
    public boolean isFocusOnObject() {
        // Type 4100 is the same value that FocusWidgetPainter.paint draws as an object border.
        return mType == 4100;
    }

    /**
     * 判断对焦点是否已经对焦。
     *
     * @return 对焦点是否已经对焦。
     */
    public boolean isFocused() {
        return (mStatus & 0x02) != 0;
    }

    /**
     * 判断对焦点是否已经锁定，
     *
     * @return 对焦点是否已经锁定，
     */
    public boolean isLocked() {
        return (mStatus & 0x04) != 0;
    }

    /**
     * 判断对焦点是否已经被跟踪。
     *
     * @return 对焦点是否已经被跟踪。
     */
    public boolean isTracked() {
        return (mStatus & 0x20) != 0;
    }

    /**
     * 判断对焦点是否是用户设定的。
     *
     * @return 对焦点是否是用户设定的。
     */
    public boolean isUser() {
        return (mStatus & 0x01) != 0;
    }
}
