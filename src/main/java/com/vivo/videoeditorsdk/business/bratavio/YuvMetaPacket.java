/*
 * One frame record, written as an 8-byte timestamp, a 4-byte data length and then the data bytes.
 * mLength and mOffsetInFile are not written.
 */
package com.vivo.videoeditorsdk.business.bratavio;

import java.io.DataOutputStream;

public class YuvMetaPacket {
    public long mTimeStamp;
    public byte[] data;
    public int mLength;
    public long mOffsetInFile;

    /**
     * Returns 0 only when data is non-empty and fully written. Otherwise returns -1, and writes
     * nothing for a null packet or empty data.
     */
    public static int write2Stream(YuvMetaPacket pkt, DataOutputStream dataOS) {
        int result = -1;
        if (pkt != null) {
            try {
                if (pkt.data != null && pkt.data.length > 0) {
                    dataOS.writeLong((long)pkt.mTimeStamp);
                    dataOS.writeInt((int)pkt.data.length);
                    dataOS.write(pkt.data);
                    result = 0;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "YuvMetaPacket " + mTimeStamp + ",data=" + data;
    }
}
