package com.vivo.vcode.bean;

// Stands in for com.vivo.vcode.bean.ModuleInfo of the vendor SDK, which the build lacks:
// the identity of one reporting module (id, version, package) and its type.
public class ModuleInfo {
    public static final int TYPE_NET = 1;

    private String moduleId;
    private String versionCode;
    private String versionName;
    private String pkgName;
    private int type;

    public ModuleInfo() {
    }

    public ModuleInfo(String moduleId, String versionCode, String versionName, String pkgName, int type) {
        this.moduleId = moduleId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.pkgName = pkgName;
        this.type = type;
    }

    public int getType() { return type; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getPkgName() { return pkgName; }

    @Override
    public String toString() {
        return "ModuleInfo{moduleId=" + moduleId + ", versionCode=" + versionCode + ", versionName=" + versionName
                + ", pkgName=" + pkgName + ", type=" + type + "}";
    }
}
