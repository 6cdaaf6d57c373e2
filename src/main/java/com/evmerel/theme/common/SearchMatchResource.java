/*
 * Describes where a search match should lead: a jump type that chooses between an in-system and a
 * third-party route, a link target, and details of the matched resource in the nested
 * RelationInfo. The outer class and RelationInfo are both Serializable value holders with plain
 * getters and setters and no validation. toString prints the nested info inline, or nothing when
 * it is absent.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

public  class SearchMatchResource implements Serializable {
    //跳转渠道 1系统内 2第三方
    private int jumpType;
    //链接地址
    private String linkDestination;
    //资源相关信息
    private com.evmerel.theme.common.SearchMatchResource.RelationInfo relationInfo;

    /**
     * Nested value object for the matched resource; it must stay Serializable because the outer
     * class holds it as a field and is itself serialized.
     */
    public static class RelationInfo implements Serializable{
        //资源id
        private String resId;
        //资源类型
        private String resCategory;
        //系列名
        private String series;
        //资源类型
        private String seriesLinkResCategory;

        public String getResCategory() {
            return resCategory;
        }

        public String getResId() {
            return resId;
        }

        public String getSeries() {
            return series;
        }

        public String getSeriesLinkResCategory() {
            return seriesLinkResCategory;
        }

        public void setResCategory(String resCategory) {
            this.resCategory = resCategory;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public void setSeriesLinkResCategory(String seriesLinkResCategory) {
            this.seriesLinkResCategory = seriesLinkResCategory;
        }

        @Override
        public String toString() {
            return "RelationInfo{" +
                    "resId='" + resId + '\'' +
                    ", resCategory='" + resCategory + '\'' +
                    ", series='" + series + '\'' +
                    ", seriesLinkResCategory='" + seriesLinkResCategory + '\'' +
                    '}';
        }
    }

    /**
     * Named values for jumpType; setJumpType stores whatever int it is given, so nothing ties the
     * field to these two values.
     */
    public static final int SEARCH_MATCH_ENTRANCE_SYSTEM = 1;
    public static final int SEARCH_MATCH_ENTRANCE_THIRD_PARTY = 2;

    public int getJumpType() {
        return jumpType;
    }

    public String getLinkDestination() {
        return linkDestination;
    }

    public com.evmerel.theme.common.SearchMatchResource.RelationInfo getRelationInfo() {
        return relationInfo;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLinkDestination(String linkDestination) {
        this.linkDestination = linkDestination;
    }

    public void setRelationInfo(com.evmerel.theme.common.SearchMatchResource.RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    @Override
    public String toString() {
        // A null relationInfo is written as an empty value after relationInfo= instead of the text
        // null.
        return "SearchMatchResource{" +
                "jumpType=" + jumpType +
                ", linkDestination='" + linkDestination + '\'' +
                ", relationInfo=" + (relationInfo != null ? relationInfo.toString() : "") +
                '}';
    }
}
