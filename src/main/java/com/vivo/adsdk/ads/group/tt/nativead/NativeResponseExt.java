/*
 * Carries the result of a native ad request to the listener: ids, token, the loaded ad models and
 * flags that describe them. Fields are public and are also exposed through getters and setters.
 * Only the six-argument constructor derives sourceType, fileFlag and adType from the model list;
 * the other constructors leave these at zero unless a setter is called.
 */
package com.vivo.adsdk.ads.group.tt.nativead;

import com.vivo.adsdk.ads.group.tt.nativead.tt.VTTFeedAdModel;
import com.vivo.adsdk.common.model.ADModel;

import java.util.List;

/**
 * @Description 原生广告返回数据
 **/
public class NativeResponseExt {
    public String adId;
    public String positionId;
    public String pstId;
    public String token;
    public String reqId;
    public int adType;
    public int adStyle;
    /**
     * Holds either VTTFeedAdModel or ADModel instances; only the first element decides sourceType
     * and fileFlag.
     */
    public List<Object> adModels;
    public int fileFlag;
    public int sourceType;//1——自模型，2——穿山甲
    public int subCode;

    public NativeResponseExt() {
    }

    /**
     * 获取广告Id
     */
    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * 获取广告位Id
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * 获取pstId
     */

    public String getPstId() {
        return pstId;
    }

    /**
     * 获取token
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取请求Id
     */
    public String getReqId() {
        return reqId;
    }


    /**
     * 获取返回数据的广告类型
     */
    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getFileFlag() {
        return fileFlag;
    }

    public void setFileFlag(int fileFlag) {
        this.fileFlag = fileFlag;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    /**
     * 获取广告数据
     */
    public List<Object> getAdModels() {
        return adModels;
    }

    public void setAdModels(List<Object> adModels) {
        this.adModels = adModels;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPstId(String pstId) {
        this.pstId = pstId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * Sets only the three ids; every numeric field stays 0 and adModels stays null.
     */
    public NativeResponseExt(String positionId, String pstId, String reqId) {
        this.positionId = positionId;
        this.pstId = pstId;
        this.reqId = reqId;
    }

    /**
     * adModels must be non-null because its size is read; an empty list leaves sourceType and
     * fileFlag at 0.
     */
    public NativeResponseExt(String adId, String positionId, String token, String reqId, List<Object> adModels, int subCode) {
        this.adId = adId;
        this.positionId = positionId;
        this.token = token;
        this.reqId = reqId;
        this.adModels = adModels;
        if (adModels.size()>0) {
            // A VTTFeedAdModel as first element marks source 2 and maps its image mode; anything
            // else is cast to ADModel, marks source 1 and takes fileFlag from its file tag.
            if (adModels.get(0) instanceof VTTFeedAdModel) {
                VTTFeedAdModel ttFeedAdModel = (VTTFeedAdModel) this.adModels.get(0);
                this.sourceType = 2;
                // 图片模式映射为文件标识
                switch (ttFeedAdModel.getTTFeedAd().getImageMode()) {
                    case 2:
                        this.fileFlag = 2;
                        break;
                    case 3:
                        this.fileFlag = 1;
                        break;
                    case 4:
                        this.fileFlag = 3;
                        break;
                    case 5:
                        this.fileFlag = 5;
                        break;
                }
            } else {
                this.sourceType = 1;
                this.fileFlag = ((ADModel) this.adModels.get(0)).getFileTag();
            }
        }
        this.subCode = subCode;
        // adType is set to 1 whatever the models are.
        this.adType = 1;
    }
}
