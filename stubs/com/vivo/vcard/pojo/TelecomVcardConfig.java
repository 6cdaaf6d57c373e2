package com.vivo.vcard.pojo;

import java.util.List;

// Stands in for com.vivo.vcard.pojo.TelecomVcardConfig of the vendor SDK, which the build lacks:
// one telecom free-traffic package (its id, type, description and the apps it covers).
public class TelecomVcardConfig {
    private String bid;
    private String flowPackageId;
    private int type;
    private String desc;
    private List<String> apps;

    public void setBid(String bid) { this.bid = bid; }
    public String getBid() { return bid; }
    public void setFlowPackageId(String flowPackageId) { this.flowPackageId = flowPackageId; }
    public String getFlowPackageId() { return flowPackageId; }
    public void setType(int type) { this.type = type; }
    public int getType() { return type; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDesc() { return desc; }
    public void setApps(List<String> apps) { this.apps = apps; }
    public List<String> getApps() { return apps; }
}
