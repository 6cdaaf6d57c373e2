/*
 * Serializable value object for one displayed item. It carries ids, text, an image path, a content
 * type and relation data, plus optional ad, coupon and AI-request payloads. It can also nest
 * further items of its own type through secondaryViews, so items form a tree. Callers fill it
 * through setters, or by direct field access within the same package, and read it back through
 * getters; no method validates or transforms a value.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ViewItemVo implements Serializable {
    /**
     * String keys for the item's properties. Most equal the matching field name, but OPACT_ID is
     * "operationId", MIX_VIEW_INFO is "secondaryViews" and FIRST_FRAME is "GRID_FIRST_FRAME", so
     * look a key up here rather than deriving it from a field name.
     */
    public static final String ALBUMID = "albumId";
    public static final String ALBUMNAME = "albumName";
    public static final String CATEGORY = "category";
    public static final String CONTENTDESTINATION = "contentDestination";
    public static final String CONTENTTYPE = "contentType";
    public static final String DESCRIPTION = "description";
    public static final String EXTRA = "extra";
    public static final String FIRST_FRAME = "GRID_FIRST_FRAME";
    public static final String ID = "id";
    public static final String INTERVENTIONFLAG = "interventionFlag";
    public static final String IS_ACCESSADS = "isAccessAds";
    public static final String IS_MAIN_LAYOUT = "isMainLayout";
    public static final String MIX_VIEW_INFO = "secondaryViews";
    public static final String OPACT_ID = "operationId";
    public static final String PICHSBINDEX = "picHsbIndex";
    public static final String PICPATH = "picPath";
    public static final String RELATEDBENEFIT = "relatedBenefit";
    public static final String RELATIONINFO = "relationInfo";
    public static final String RELATIONTGPE = "relationType";
    public static final String STARTDATE = "startDate";
    public static final String TITLE = "title";
    /**
     * Fields with no access modifier are package-private, so code in com.evmerel.theme.common can
     * read or write them without going through the setters; int and long fields left unset read as
     * 0, which looks the same as an explicit 0.
     */
    int albumId;
    String albumName;
    /**
     * Serializing this item succeeds only if the objects held in bannerCpdBean,
     * componentCouponsItem, requestAiItem, secondaryViews and the relationInfo values are
     * Serializable too; otherwise writeObject throws NotSerializableException.
     */
    BannerCpdAppDetailBean.CpdAppAdvertisementVO bannerCpdBean;
    int category;
    ComponentCouponsItem componentCouponsItem;
    String contentDestination;
    int contentType;
    String description;
    String firstFrame;
    int id;
    /**
     * Boxed Boolean, so it stays null until set; unboxing a null value into a boolean throws
     * NullPointerException.
     */
    Boolean interventionFlag;
    /**
     * Private and false by default, so only setNativeAd changes it after construction.
     */
    private boolean isNativeAd = false;
    String opactId;
    int picHsbIndex;
    String picPath;
    Map<String, Object> relationInfo;
    int relationType;
    private RequestAiItem requestAiItem;
    /**
     * Child items of this same type, which let one item hold a nested list; null until set, and
     * serialization recurses through each child.
     */
    ArrayList<ViewItemVo> secondaryViews;
    long startDate;
    String title;

    public int getAlbumId() {
        return this.albumId;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public BannerCpdAppDetailBean.CpdAppAdvertisementVO getBannerCpdBean() {
        return this.bannerCpdBean;
    }

    /**
     * Creates a new BannerItem with its no-argument constructor on every call; it reads none of
     * this item's fields and is not stored, so changes to the result are not kept here.
     */
    public BannerItem getBannerItem() {
        return new BannerItem();
    }

    public int getCategory() {
        return this.category;
    }

    public ComponentCouponsItem getComponentCouponsItem() {
        return this.componentCouponsItem;
    }

    public String getContentDestination() {
        return this.contentDestination;
    }

    public int getContentType() {
        return this.contentType;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFirstFrame() {
        return this.firstFrame;
    }

    public int getId() {
        return this.id;
    }

    public Boolean getInterventionFlag() {
        return this.interventionFlag;
    }

    public boolean isNativeAd() {
        return this.isNativeAd;
    }

    public String getOpactId() {
        return this.opactId;
    }

    public int getPicHsbIndex() {
        return this.picHsbIndex;
    }

    public String getPicPath() {
        return this.picPath;
    }

    /**
     * Returns the stored map itself, not a copy, so edits made through the result change this
     * item's relation data.
     */
    public Map<String, Object> getRelationInfo() {
        return this.relationInfo;
    }

    public int getRelationType() {
        return this.relationType;
    }

    public RequestAiItem getRequestAiItem() {
        return this.requestAiItem;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this item's children.
     */
    public ArrayList<ViewItemVo> getSecondaryViews() {
        return this.secondaryViews;
    }

    public long getStartDate() {
        return this.startDate;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setBannerCpdBean(BannerCpdAppDetailBean.CpdAppAdvertisementVO bannerCpdBean) {
        this.bannerCpdBean = bannerCpdBean;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setComponentCouponsItem(ComponentCouponsItem componentCouponsItem) {
        this.componentCouponsItem = componentCouponsItem;
    }

    public void setContentDestination(String contentDestination) {
        this.contentDestination = contentDestination;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterventionFlag(Boolean interventionFlag) {
        this.interventionFlag = interventionFlag;
    }

    /**
     * The setter name drops the field's "is" prefix, which pairs it with isNativeAd() as one bean
     * property named nativeAd.
     */
    public void setNativeAd(boolean isNativeAd) {
        this.isNativeAd = isNativeAd;
    }

    public void setOpactId(String opactId) {
        this.opactId = opactId;
    }

    public void setPicHsbIndex(int picHsbIndex) {
        this.picHsbIndex = picHsbIndex;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setRelationInfo(Map<String, Object> relationInfo) {
        this.relationInfo = relationInfo;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setRequestAiItem(RequestAiItem requestAiItem) {
        this.requestAiItem = requestAiItem;
    }

    public void setSecondaryViews(ArrayList<ViewItemVo> secondaryViews) {
        this.secondaryViews = secondaryViews;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
