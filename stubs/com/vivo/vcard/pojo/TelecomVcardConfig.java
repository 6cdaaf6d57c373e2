package com.vivo.vcard.pojo;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.vcard.pojo.TelecomVcardConfig of the vendor SDK, which the build lacks.
public class TelecomVcardConfig {
    public void setBid(String p0) {}
    public void setFlowPackageId(String p0) {}
    public void setType(int p0) {}
    public void setDesc(String p0) {}
    public List<String> getApps() { return null; }
    public void setApps(Object p0) {}
    public int getType() { return 0; }
    public Object getDesc() { return null; }
    public boolean getFlowPackageId() { return false; }
}
