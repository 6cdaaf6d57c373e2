/*
 * Holds a list response made of a status int, a message and a list of recommendation entries. Each
 * entry has a category, a center-resource flag, a content type, a destination, an image URL and a
 * title. The outer fields are public and also have accessors. The nested entry keeps its fields
 * private and uses wrapper types, so a value that was never set reads back as null rather than
 * zero or false.
 */
package com.evmerel.theme.ixtavo.model;

import java.util.List;

public class SettingRecommendListVo {

    public int stat;

    /**
     * This is null until it is assigned, so an empty response and a missing list look different to
     * callers.
     */
    public List<SettingRecommendFeaturedVO> data;
    public String msg;

    public List<SettingRecommendFeaturedVO> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStat() {
        return stat;
    }

    public void setData(List<SettingRecommendFeaturedVO> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    /**
     * The class is static, so entries can be built and filled without an outer instance.
     */
    public static class SettingRecommendFeaturedVO {
        /**
         * These are boxed types, so unboxing an unset getter result into an int or boolean throws
         * NullPointerException. The outer stat, by contrast, is a primitive and defaults to 0.
         */
        private Integer category;
        private Boolean centerResource;
        private Integer contentType;
        private String destination;
        private String imageUrl;
        private String title;

        public Integer getCategory() {
            return category;
        }

        public Boolean getCenterResource() {
            return centerResource;
        }

        public Integer getContentType() {
            return contentType;
        }

        public String getDestination() {
            return destination;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setCategory(Integer category) {
            this.category = category;
        }

        public void setCenterResource(Boolean centerResource) {
            this.centerResource = centerResource;
        }

        public void setContentType(Integer contentType) {
            this.contentType = contentType;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
