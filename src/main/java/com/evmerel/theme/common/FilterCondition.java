/*
 * Holds media filter settings in three groups. The video group covers showing formats, hiding
 * video, accepted formats and a duration range. The image group covers format display, accepted
 * formats and hiding normal images or live photos. The file group holds an id list and whether ids
 * are shown. It is a plain holder with getters and setters and does no filtering itself.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class FilterCondition {

    /**
     * 视频资源
     */
    private boolean showVideoFormat = false;
    /**
     * All boolean flags start false and the three lists start null, so readers must null-check the
     * lists until a setter has run.
     */
    private boolean notShowVideo = false;// 是否不显示视频

    private ArrayList<String> videoFormatList; // 视频展示的格式：比如3gp, mp4
    /**
     * Both durations start at 0 and are stored exactly as given.
     */
    private int maxDuration; //视频最大时长
    private int minDuration; //视频最小时长

    /**
     * 图片资源
     */
    private boolean showImageFormat = false;// 是否显示图片格式
    private ArrayList<String> imageFormatList; // 图片展示格式：比如gif,jpeg
    private boolean notShowNormalImage = false; // 不显示正常图片
    private boolean notShowLivePhoto = false; // 不显示livePhoto

    /**
     * 文件资源
     */
    private ArrayList<Integer> idList;
    private boolean showId = false;// 文件ID是否要显示

    public boolean isShowVideoFormat() {
        return showVideoFormat;
    }

    public void setShowVideoFormat(boolean showVideoFormat) {
        this.showVideoFormat = showVideoFormat;
    }

    /**
     * List getters return the stored list itself, so changes made by the caller show up in this
     * condition.
     */
    public ArrayList<String> getVideoFormatList() {
        return videoFormatList;
    }

    public void setVideoFormatList(ArrayList<String> videoFormatList) {
        this.videoFormatList = videoFormatList;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public boolean isNotShowVideo() {
        return notShowVideo;
    }

    public void setNotShowVideo(boolean notShowVideo) {
        this.notShowVideo = notShowVideo;
    }

    public boolean isShowImageFormat() {
        return showImageFormat;
    }

    public void setShowImageFormat(boolean showImageFormat) {
        this.showImageFormat = showImageFormat;
    }

    public ArrayList<String> getImageFormatList() {
        return imageFormatList;
    }

    public void setImageFormatList(ArrayList<String> imageFormatList) {
        this.imageFormatList = imageFormatList;
    }

    public boolean isNotShowNormalImage() {
        return notShowNormalImage;
    }

    public void setNotShowNormalImage(boolean notShowNormalImage) {
        this.notShowNormalImage = notShowNormalImage;
    }

    public boolean isNotShowLivePhoto() {
        return notShowLivePhoto;
    }

    public void setNotShowLivePhoto(boolean notShowLivePhoto) {
        this.notShowLivePhoto = notShowLivePhoto;
    }

    public ArrayList<Integer> getIdList() {
        return idList;
    }

    public void setIdList(ArrayList<Integer> idList) {
        this.idList = idList;
    }

    public boolean isShowId() {
        return showId;
    }

    public void setShowId(boolean showId) {
        this.showId = showId;
    }
}
