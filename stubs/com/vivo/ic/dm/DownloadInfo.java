package com.vivo.ic.dm;

import com.evmerel.theme.ixtavo.net.bean.PkgExtras;

// Stands in for com.vivo.ic.dm.DownloadInfo of the vendor SDK, which the build lacks.
public class DownloadInfo {
    public long getCurrentBytes() { return 0L; }
    public long getTotalBytes() { return 0L; }
    public int getStatus() { return 0; }
    public CharSequence getAllowedNetType() { return null; }
    public long getId() { return 0L; }
    public String getAppExtraOne() { return null; }
    public String getAppExtraFive() { return null; }
    public String getAppExtraTwo() { return null; }
    public String getAppExtraThree() { return null; }
    public String getAppExtraFour() { return null; }
    public String getFileName() { return null; }
    public Object getUri() { return null; }
}
