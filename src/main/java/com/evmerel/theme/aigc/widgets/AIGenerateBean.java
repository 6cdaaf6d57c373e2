/*
 * Carries one AI generation style with its request and result settings, for both text generation
 * (type 1) and image generation (type 2), as a plain Serializable holder. Callers fill it through
 * setters and read it back through getters. Besides the boolean checks on the int codes, only
 * getOutWidth and getOutHeight add logic: they fall back to the current screen size when the
 * stored value is 0. toString dumps every raw field for logging.
 */
package com.evmerel.theme.aigc.widgets;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DensityUtil;

import java.io.Serializable;
import java.util.List;

/**
 * AI生成bean，兼容文字AI生成和绘图AI生成
 */
public class AIGenerateBean implements Serializable, Cloneable {

    //绘图/文字风格名
    private String styleName;
    //绘图/文字风格key
    private String styleId;
    //绘图/文字风格code
    private String styleCode;
    //文字风格名下的内容list
    private List<AITextGenerateBean> aiTextGenerateBeanContentList;
    //文字风格名下的位置list
    private List<AITextGenerateBean> aiTextGenerateBeanLocationList;
    //样式id
    private String resId;
    //缩略图
    private String thumb;
    //具体配置(手机)
    private String detail;
    //具体配置(折叠屏手机)
    private String foldDetail;
    //具体配置(平板)
    private String padDetail;
    //operation -1默认值，1为设置壁纸，2为ai生成结果回调
    private int operation = -1;
    //来源，-1默认值
    private int fromInfo = -1;
    //是图片类还是文字类，1文字类、2图片类
    private int type;
    //任务id
    private String taskId;
    //绘图风格名
    private String simpleName;
    //绘图风格名对应的key
    private String simpleNameKey;
    //文字风格描述
    private String simpleContent;
    //文字风格描述对应的language key id
    private String simpleContentKey;
    //文字风格地点
    private String simpleLocation;
    //文字风格地点对应的language key id
    private String simpleLocationKey;
    //是否获取当前屏幕分辨率
    private boolean isGetCurrentScreenResolution;
    //分辨率宽度，为0时取屏幕宽度
    private int outWidth;
    //分辨率高度，为0时取屏幕高度
    private int outHeight;
    //暗度
    private float darkDegree;
    //最高亮度
    private int maxBrightness;
    //裁剪路径
    private String clipPath;
    //结果url
    private String resultUrl;
    //结果保存路径
    private String resultPath;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean. It is null
     * until it is set.
     */
    public List<AITextGenerateBean> getAiTextGenerateBeanContentList() {
        return aiTextGenerateBeanContentList;
    }

    /**
     * Same reference behaviour as the content list. Its entries are AITextGenerateBean objects.
     */
    public List<AITextGenerateBean> getAiTextGenerateBeanLocationList() {
        return aiTextGenerateBeanLocationList;
    }

    public String getClipPath() {
        return clipPath;
    }

    /**
     * No range is enforced, and any float is kept as given.
     */
    public float getDarkDegree() {
        return darkDegree;
    }

    /**
     * Nothing in this bean picks among detail, foldDetail and padDetail; the caller chooses by
     * device.
     */
    public String getDetail() {
        return detail;
    }

    public String getFoldDetail() {
        return foldDetail;
    }

    /**
     * Starts at -1 and keeps that value until setFromInfo is called.
     */
    public int getFromInfo() {
        return fromInfo;
    }

    public int getMaxBrightness() {
        return maxBrightness;
    }

    /**
     * Defaults to -1, which makes both isOperationSetWallpaper and isOperationForResult false.
     */
    public int getOperation() {
        return operation;
    }

    /**
     * The screen height is read from the application instance on every call, not cached, so a
     * stored 0 follows the current screen.
     */
    public int getOutHeight() {
        if (outHeight == 0) {
            return DensityUtil.getScreenHeight(ThemeApp.getInstance());
        }
        return outHeight;
    }

    /**
     * Same fallback as the height: setOutWidth(0) hands the width back to the screen, while a
     * negative value is returned unchanged.
     */
    public int getOutWidth() {
        if (outWidth == 0) {
            return DensityUtil.getScreenWidth(ThemeApp.getInstance());
        }
        return outWidth;
    }

    public String getPadDetail() {
        return padDetail;
    }

    public String getResId() {
        return resId;
    }

    /**
     * resultPath and resultUrl are set independently, and neither getter fills one from the other.
     */
    public String getResultPath() {
        return resultPath;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public String getSimpleContentKey() {
        return simpleContentKey;
    }

    public String getSimpleLocation() {
        return simpleLocation;
    }

    public String getSimpleLocationKey() {
        return simpleLocationKey;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getSimpleNameKey() {
        return simpleNameKey;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Defaults to 0, which is neither text nor image until setType is called.
     */
    public int getType() {
        return type;
    }

    /**
     * The flag is only stored; the out-size getters decide their fallback by 0 alone and never
     * read it.
     */
    public boolean isGetCurrentScreenResolution() {
        return isGetCurrentScreenResolution;
    }

    /**
     * Only 2 counts as image and isTextType checks only 1, so any other value passes neither
     * check.
     */
    public boolean isImageType() {
        return type == 2;
    }

    public boolean isOperationForResult() {
        return operation == 2;
    }

    public boolean isOperationSetWallpaper() {
        return operation == 1;
    }

    public boolean isTextType() {
        return type == 1;
    }

    /**
     * Stores the caller's list by reference, not a copy. For serialization to succeed, the list
     * implementation must itself be serializable.
     */
    public void setAiTextGenerateBeanContentList(List<AITextGenerateBean> aiTextGenerateBeanContentList) {
        this.aiTextGenerateBeanContentList = aiTextGenerateBeanContentList;
    }

    public void setAiTextGenerateBeanLocationList(List<AITextGenerateBean> aiTextGenerateBeanLocationList) {
        this.aiTextGenerateBeanLocationList = aiTextGenerateBeanLocationList;
    }

    public void setClipPath(String clipPath) {
        this.clipPath = clipPath;
    }

    public void setDarkDegree(float darkDegree) {
        this.darkDegree = darkDegree;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFoldDetail(String foldDetail) {
        this.foldDetail = foldDetail;
    }

    public void setFromInfo(int fromInfo) {
        this.fromInfo = fromInfo;
    }

    /**
     * Named after the boolean field isGetCurrentScreenResolution, so by JavaBeans naming the
     * property reads as getCurrentScreenResolution.
     */
    public void setGetCurrentScreenResolution(boolean getCurrentScreenResolution) {
        isGetCurrentScreenResolution = getCurrentScreenResolution;
    }

    public void setMaxBrightness(int maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    /**
     * Accepts any int. Only 1 and 2 mean anything to the boolean checks, so other values read as
     * neither.
     */
    public void setOperation(int operation) {
        this.operation = operation;
    }

    /**
     * Passing 0 does not store a height of zero: getOutHeight then returns the screen height.
     */
    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
    }

    /**
     * Same rule as setOutHeight: a 0 means the screen width is used when the value is read.
     */
    public void setOutWidth(int outWidth) {
        this.outWidth = outWidth;
    }

    public void setPadDetail(String padDetail) {
        this.padDetail = padDetail;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public void setSimpleContentKey(String simpleContentKey) {
        this.simpleContentKey = simpleContentKey;
    }

    public void setSimpleLocation(String simpleLocation) {
        this.simpleLocation = simpleLocation;
    }

    public void setSimpleLocationKey(String simpleLocationKey) {
        this.simpleLocationKey = simpleLocationKey;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setSimpleNameKey(String simpleNameKey) {
        this.simpleNameKey = simpleNameKey;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * Expects 1 for text or 2 for image; no check rejects other values.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints outWidth and outHeight as stored, so a 0 shows here where the getters would return
     * the screen size. Nested list entries print through AITextGenerateBean.toString, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "AIGenerateBean{" +
                "styleName='" + styleName + '\'' +
                ", styleId='" + styleId + '\'' +
                ", styleCode='" + styleCode + '\'' +
                ", aiTextGenerateBeanContentList=" + aiTextGenerateBeanContentList +
                ", aiTextGenerateBeanLocationList=" + aiTextGenerateBeanLocationList +
                ", resId='" + resId + '\'' +
                ", thumb='" + thumb + '\'' +
                ", detail='" + detail + '\'' +
                ", foldDetail='" + foldDetail + '\'' +
                ", padDetail='" + padDetail + '\'' +
                ", operation=" + operation +
                ", fromInfo=" + fromInfo +
                ", type=" + type +
                ", taskId='" + taskId + '\'' +
                ", simpleName='" + simpleName + '\'' +
                ", simpleNameKey='" + simpleNameKey + '\'' +
                ", simpleContent='" + simpleContent + '\'' +
                ", simpleContentKey='" + simpleContentKey + '\'' +
                ", simpleLocation='" + simpleLocation + '\'' +
                ", simpleLocationKey='" + simpleLocationKey + '\'' +
                ", isGetCurrentScreenResolution=" + isGetCurrentScreenResolution +
                ", outWidth=" + outWidth +
                ", outHeight=" + outHeight +
                ", darkDegree=" + darkDegree +
                ", maxBrightness=" + maxBrightness +
                ", clipPath='" + clipPath + '\'' +
                ", resultUrl='" + resultUrl + '\'' +
                ", resultPath='" + resultPath + '\'' +
                '}';
    }
}
