package com.vivo.adsdk.common.model;

import com.evmerel.appstore.openinterface.PackageData;

// Stands in for com.vivo.adsdk.common.model.ADAppInfo of the vendor SDK, which the build lacks.
public class ADAppInfo {
    public String getPromoteSlogan() { return null; }
    public String getOriginGroundPic() { return null; }
    public String getVideoGroundPic() { return null; }
    public String getIconUrl() { return null; }
    public String getId() { return null; }
    public String getAppPackage() { return null; }
    public String getEncryptParam() { return null; }
    public String getThirdStParam() { return null; }
    public int getAppointmentId() { return 0; }
    public String getAppointmentPackage() { return null; }
    public String getName() { return null; }
    public String getBottomButtonRgb() { return null; }
    public PackageData getPackageData(ADModel p0) { return null; }
}
