/*
 * Base encoder element that records a timeline offset and attaches its input DataPort when
 * configured through changeKVSetContent. Keys other than 94 and 4 go to Element.
 */
package com.vivo.videoeditorsdk.element;

import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.utils.Logger;

public class AVEncoder extends Element {
    public long mTimelineOffset;
    public long mInputTimeStamp;
    public long mOutputTimeStamp;
    public DataPort mInPort;
    public DataPort mOutPort;

    public AVEncoder(String name, int recycleCount, int flags) {
        super(VE.GetId(), name, 4, recycleCount, flags);
        mTimelineOffset = 0;
        mInputTimeStamp = 0;
        mOutputTimeStamp = 0;
    }

    @Override
    public int changeKVSetContent(KVSet updated, int key, Object value) {
        if (key == 94) {
            this.mTimelineOffset = ((Long) value).longValue();
            Logger.i(this.mName, "TimelineOffset:" + this.mTimelineOffset);
        } else if (key == 4) {
            DataPort inPort = (DataPort) value;
            if (inPort != null) {
                this.mInFormat = inPort.config().get(22, Integer.valueOf(0)).intValue();
                this.mInPort = inPort;
                this.mInPorts.add(inPort);
                inPort.setDataId(1, 0);
                inPort.setTimeUnit(1, 1000000L);
                inPort.setAutoNotifyReadable(true, true);
                inPort.connect(1, this);
            }
        } else {
            return super.changeKVSetContent(updated, key, value);
        }
        return 0;
    }
}
