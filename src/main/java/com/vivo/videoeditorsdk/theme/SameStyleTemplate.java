/*
 * Defines a template that plays user clips and built-in clips in timed fragments. Callers read the
 * total time and clip counts, get each fragment's FragmentInfo by index, supply images through
 * setRenderData, and then call renderFrame with a target size and a time in ms. FragmentInfo is a
 * mutable record of one fragment: its time window, its indexes among all clips and among user
 * clips, its ratio, an inner resource path and display flags.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

public interface SameStyleTemplate {

    /*获取持续时长*/
    int getTotalTime();

    int getAllClipCount();

    int getUserClipCount();

    FragmentInfo getFragmentInfo(int index);

    /*设置替换图片*/
    void setRenderData(int index, RenderData renderItem);

    /*根据时间渲染*/
    int renderFrame(LayerRender render, int fboWidth, int fboHeight, int occurTimeInMs);

    /*获取总的宽高比*/
    float getRatio();

    /*获取背景音乐*/
    String getBackGroundMusic();

    public static class FragmentInfo {
        public int userClipIndex;
        public int allClipIndex;
        public int startTimeMs; //可以替换图片的起始时间
        public int endTimeMs; //可以替换图片的结束时间
        public float clipRatio;
        public String innerResourcePath;
        public int resourceType;
        public boolean bShowFragment;
        public boolean bExpandDisplayArea;

        public FragmentInfo(int startTimeMs, int endTimeMs, int userClipIndex, int allClipIndex, float clipRatio,
                            int resType, String resPath, boolean bShowFragment, boolean bExpandDisplayArea) {
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
            this.userClipIndex = userClipIndex;
            this.allClipIndex = allClipIndex;
            this.clipRatio = clipRatio;
            this.innerResourcePath = resPath;
            this.resourceType = resType;
            this.bShowFragment = bShowFragment;
            this.bExpandDisplayArea = bExpandDisplayArea;
        }

        /**
         * Returns the index among all clips, not the user-clip index.
         */
        public int getClipIndex() {
            return allClipIndex;
        }

        public int getClipStartTime() {
            return startTimeMs;
        }

        public int getClipEndTime() {
            return endTimeMs;
        }

        /**
         * The duration comes from the stored window. For example, 1200 to 3700 gives 2500. It is
         * not clamped, so an end before the start gives a negative value.
         */
        public int getClipDuration() {
            return endTimeMs - startTimeMs;
        }

        public float getClipRatio() {
            return clipRatio;
        }

        /**
         * Returns 0 whatever resType was passed to the constructor. The passed value is kept in
         * the resourceType field.
         */
        public int getResourceType() {
            return 0;
        }

        public String getInnerResourcePath() {
            return innerResourcePath;
        }

        public int getUserClipIndex() {
            return userClipIndex;
        }

        /**
         * A negative userClipIndex marks an inner resource, and 0 or above counts as a user clip.
         */
        public boolean isInnerResource() {
            return userClipIndex < 0;
        }

        /**
         * The setters move only the window, and getClipDuration reflects them on its next call.
         */
        public void setClipStartTime(int startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        public void setClipEndTime(int endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        public boolean isShowFragment() { return bShowFragment; }

        public boolean isSupportExpandArea() { return bExpandDisplayArea; }
    }
}
