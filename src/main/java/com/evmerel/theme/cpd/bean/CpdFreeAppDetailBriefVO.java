/*
 * Carries a brief ad app detail: a placement type flag, secondary placement info, a third-party
 * reporting parameter, a status string, a pass-through sequence id and a message, plus two nested
 * objects. AppDetailBriefVO holds the store-facing description of the app (ids, names, icon,
 * package, size, download count). CpdAppInfo holds the values passed through for tracking (apk id,
 * channel ticket, DSP and creative ids, token, monitor URLs, third-party data). Several fields are
 * public and also have accessors, so direct access and accessor calls read and write the same
 * value.
 */
package com.evmerel.theme.cpd.bean;

import java.util.List;
import java.util.Map;

/**
 * @description 广告精简详情
 */
public class CpdFreeAppDetailBriefVO {
    /**
     * cp and cpdps are private and reached only through their accessors, unlike thirdParam, stat
     * and msg next to them.
     */
    private int cp;   // 投放类型标记
    private String   cpdps;   // 副资源位信息
    public String thirdParam; //第三方参数用于上报
    // AppDetailBriefVO
    public AppDetailBriefVO appDetailBriefVO;
    // cpd 的app 信息
    public CpdAppInfo cpdAppInfo;
    public String stat; // 回来的状态信息

    private String sequenceId; // 透传唯一标识
    public String msg; 

    public int getCp() {
        return cp;
    }

    public String getCpdps() {
        return cpdps;
    }

    public void setCpdps(String cpdps) {
        this.cpdps = cpdps;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    /**
     * Returns the same nested object that the public field holds, so a change made through it is
     * seen by every holder of this bean.
     */
    public AppDetailBriefVO getAppDetailBriefVO() {
        return appDetailBriefVO;
    }

    public void setAppDetailBriefVO(AppDetailBriefVO appDetailBriefVO) {
        this.appDetailBriefVO = appDetailBriefVO;
    }

    public CpdAppInfo getCpdAppInfo() {
        return cpdAppInfo;
    }

    public void setCpdAppInfo(CpdAppInfo cpdAppInfo) {
        this.cpdAppInfo = cpdAppInfo;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    // 商店Vo 对象
    public static class AppDetailBriefVO{
        /**
         * The id and size are primitive ints, so a missing value reads as 0 rather than null.
         */
        private int   appId;      //应用的id
        private  String   appRemark;          //应用的记号
        private  String   cnName;    //应用的中文名
        private  String enName;     //应用的英文名
        private  String icon; // 图标
        private  String packageName;    // 包名
        private int size; // 应用文件大小
        private long storeDownload; // 应用的商店下载记录

        public int getAppId() {
            return appId;
        }

        public String getAppRemark() {
            return appRemark;
        }

        public String getCnName() {
            return cnName;
        }

        public String getEnName() {
            return enName;
        }

        public String getIcon() {
            return icon;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getSize() {
            return size;
        }

        public long getStoreDownload() {
            return storeDownload;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setAppRemark(String appRemark) {
            this.appRemark = appRemark;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Takes a boxed Long but stores a primitive long, so passing null throws a
         * NullPointerException on unboxing.
         */
        public void setStoreDownload(Long storeDownload) {
            this.storeDownload = storeDownload;
        }


    }

    // 商店cpd 透传的参数
    public static  class CpdAppInfo{
        /**
         * The numeric ids here are primitive ints that default to 0, while channelTicket and token
         * default to null.
         */
        private  int apkId; // apkId
        private  String  channelTicket; // apk渠道id
        private  int  dspId; //  DSP ID
        private  int  ideaId; // 创意 id
        private  String token;
        /**
         * Public, and also exposed under the name clickMonitors by getClickMonitors and
         * setClickMonitors; the setter stores the list reference it is given.
         */
        public  List<String> mMonitorUrls; // 监控url列表
        private Map<String, Object> transData; // 需要上报给第三方的数据

        public int getApkId() {
            return apkId;
        }

        public String getChannelTicket() {
            return channelTicket;
        }

        public int getDspId() {
            return dspId;
        }

        public int getIdeaId() {
            return ideaId;
        }

        public void setApkId(int apkId) {
            this.apkId = apkId;
        }

        public void setChannelTicket(String channelTicket) {
            this.channelTicket = channelTicket;
        }

        public List<String> getClickMonitors() {
            return mMonitorUrls;
        }

        public void setClickMonitors(List<String> clickMonitors) {
            this.mMonitorUrls = clickMonitors;
        }

        public void setDspId(int dspId) {
            this.dspId = dspId;
        }

        public void setIdeaId(int ideaId) {
            this.ideaId = ideaId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Map<String, Object> getTransData() {
            return transData;
        }

        /**
         * Stores the map reference as given, so later changes to the caller's map show through
         * getTransData.
         */
        public void setTransData(Map<String, Object> transData) {
            this.transData = transData;
        }
    }



}
