/*
 * One failed upload request as DefaultUpCache keeps it; lastTryTime and size are not written to
 * its file, so after a reload they are 0 and the file length.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import java.util.Map;

public class UpData {
    public static final int TYPE_AD = 1;
    public static final int TYPE_AD_WITH_NO_RETRY = 2;
    public static final int TYPE_NORMAL = 0;
    public long failTime;
    public long lastTryTime;
    public Map<String, String> params;
    public int requestType;
    public long size;
    public int tryNum;
    public int type;
    public String url;

    @Override
    public String toString() {
        // failTime is printed as lastFailTime; type, size and lastTryTime are left out.
        return "UpData [lastFailTime=" + failTime + ", tryNum=" + tryNum + ", url=" + url + ", requestType=" + requestType + ", params=" + params + "]";
    }
}
