/*
 * A serializable data holder for a gender code and a list of preference tags, each tag carrying a
 * name, preview id, preview URL, tag id and tag type. Its string constants include keys whose text
 * matches these field names.
 */
package com.evmerel.theme.splash;

import java.io.Serializable;
import java.util.ArrayList;

public class UserPreferenceRecommendVO implements Serializable {
    /**
     * STAT, DATA and MSG have no matching field in this class. The other keys match field names of
     * this class or its nested tag class.
     */
    public static final String STAT = "stat";
    public static final String DATA = "data";
    public static final String TAGTYPE = "tagType";
    public static final String TAGID = "tagId";
    public static final String PREVIEWID = "previewId";
    public static final String NAME = "name";
    public static final String GENDER = "gender";
    public static final String MSG = "msg";
    public static final String PREFERENCES = "preferences";
    public static final String PREVIEWURL = "previewUrl";
    /**
     * SUCCESS is the text "200", so comparing against it takes String equality, not an int.
     */
    public static final String SUCCESS = "200";

    private int gender;
    /**
     * Stays null until setPreferences runs. The getter and setter pass the same list reference, so
     * changes made through either one are visible to both sides.
     */
    private ArrayList<UserTagVO> preferences;

    public int getGender() {
        return gender;
    }

    public ArrayList<UserTagVO> getPreferences() {
        return preferences;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPreferences(ArrayList<UserPreferenceRecommendVO.UserTagVO> preferences) {
        this.preferences = preferences;
    }

    /**
     * Static, so instances need no outer object. It is Serializable so that the preferences list
     * can be serialized along with its owner.
     */
    public static class UserTagVO implements Serializable {
        /**
         * Strings stay null and ints stay 0 until their setters are called.
         */
        private String name;
        private String previewId;
        private String previewUrl;
        private int tagId;
        private int tagType;

        public String getName() {
            return name;
        }

        public String getPreviewId() {
            return previewId;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public int getTagId() {
            return tagId;
        }

        public int getTagType() {
            return tagType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPreviewId(String previewId) {
            this.previewId = previewId;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }
    }

}
