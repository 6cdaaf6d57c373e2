/*
 * Groups an app's detail record: a nested AppDetailBrief holding the app's own attributes, plus a
 * third-party parameter and the cp and cpdps values, each behind plain accessors. appDetailBrief
 * and thirdParam are public and can be set directly. cp and cpdps go only through their accessors.
 */
package com.evmerel.theme.cpd.appinfo;

public final class AppDetailInfo {
    /**
     * Null until set. getAppDetailBriefVO returns it as is, so callers must check it before
     * reading the brief.
     */
    public AppDetailBrief appDetailBrief;
    public String thirdParam;
    private int cp;
    private String cpdps;

    public final AppDetailBrief getAppDetailBriefVO() {
        return appDetailBrief;
    }

    public final void setAppDetailBriefVO(AppDetailBrief appDetailBrief) {
        this.appDetailBrief = appDetailBrief;
    }

    public final String getThirdParam() {
        return thirdParam;
    }

    public final void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    public final int getCp() {
        return cp;
    }

    public final void setCp(int cp) {
        this.cp = cp;
    }

    public final String getCpdps() {
        return cpdps;
    }

    public final void setCpdps(String cpdps) {
        this.cpdps = cpdps;
    }

    /**
     * Static, so a brief can be built and filled without an outer AppDetailInfo instance.
     */
    public static final class AppDetailBrief {
        /**
         * appId and size are int here, unlike the Long fields in AdInfo. Copying across needs a
         * widening conversion one way and a range check the other, since int stops at 2147483647.
         */
        private int appId;
        private String packageName;
        private String cnName;
        private String enName;
        private int size;
        private int storeDownload;
        private String icon;
        private String appRemark;

        public final int getAppId() {
            return appId;
        }

        public final void setAppId(int appId) {
            this.appId = appId;
        }

        public final String getPackageName() {
            return packageName;
        }

        public final void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public final String getCnName() {
            return cnName;
        }

        public final void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public final void setEnName(String enName) {
            this.enName = enName;
        }

        public final int getSize() {
            return size;
        }

        public final void setSize(int size) {
            this.size = size;
        }

        public final int getStoreDownload() {
            return storeDownload;
        }

        public final void setStoreDownload(int storeDownload) {
            this.storeDownload = storeDownload;
        }

        public final String getIcon() {
            return icon;
        }

        public final void setIcon(String icon) {
            this.icon = icon;
        }

        public final String getAppRemark() {
            return appRemark;
        }

        public final void setAppRemark(String appRemark) {
            this.appRemark = appRemark;
        }
    }
}
