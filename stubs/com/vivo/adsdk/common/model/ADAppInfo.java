package com.vivo.adsdk.common.model;

import com.evmerel.appstore.openinterface.PackageData;

// Stands in for com.vivo.adsdk.common.model.ADAppInfo of the vendor SDK, which the build lacks.
public class ADAppInfo {
    public boolean getPromoteSlogan() { return false; }
    public boolean getOriginGroundPic() { return false; }
    public boolean getVideoGroundPic() { return false; }
    public String getIconUrl() { return null; }
    public String getId() { return null; }
    public void getAppPackage() {}
    public void getEncryptParam() {}
    public String getThirdStParam() { return null; }
    public String getAppointmentId() { return null; }
    public String getAppointmentPackage() { return null; }
    public String getName() { return null; }
    public PackageData getPackageData(ADModel p0) { return null; }
}
