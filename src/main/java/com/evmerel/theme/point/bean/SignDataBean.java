/*
 * Holds a parsed sign-in response: a status code and a message around a SignDataInfo payload. The
 * payload carries the sign-in state, display texts, a link, reward counts and a list of
 * SignThemeConfig styling entries. Every field is a plain value with no validation, so an absent
 * value reads as 0, null or the initializer shown.
 */
package com.evmerel.theme.point.bean;

import java.util.List;

public class SignDataBean {

    private SignDataInfo data;
    /**
     * Starts at 0, and msg starts at the empty string, so an instance that is never filled in
     * reads as code 0 with no message; this class exposes no accessor for either field.
     */
    private int stat = 0;
    private String msg = "";

    /**
     * Payload of the response; each getter returns the stored value unchanged, and the int fields
     * read 0 until set.
     */
    public static class SignDataInfo {

        private int isSign;// 是否已签到
        private String mainTitle;// 主标题
        private String subtitle;// 副标题
        private String signUrl;// 跳转链接
        private int signDay;
        private int awardPoint;// 积分数量
        private int awardGift;// 礼物数量
        /**
         * Null until setThemeConfigList is called; the list reference is stored as passed, so
         * later changes made by the caller show through here.
         */
        private List<SignThemeConfig> themeConfigList;

        public int getAwardGift() {
            return awardGift;
        }

        public int getAwardPoint() {
            return awardPoint;
        }

        public int getIsSign() {
            return isSign;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public int getSignDay() {
            return signDay;
        }

        public String getSignUrl() {
            return signUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<SignThemeConfig> getThemeConfigList() {
            return themeConfigList;
        }

        public void setAwardGift(int awardGift) {
            this.awardGift = awardGift;
        }

        public void setAwardPoint(int awardPoint) {
            this.awardPoint = awardPoint;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setSignDay(int signDay) {
            this.signDay = signDay;
        }

        public void setSignUrl(String signUrl) {
            this.signUrl = signUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setThemeConfigList(List<SignThemeConfig> themeConfigList) {
            this.themeConfigList = themeConfigList;
        }
    }

    /**
     * Styling for one theme entry: the colors and the icon are kept as strings in whatever form
     * the source supplied, plus a byte type selector whose values are not interpreted here.
     */
    public static class SignThemeConfig {
        private String bgColor;
        private String icon;
        private String mainTitleColor;
        private String subtitleColor;
        private byte themeType;

        public String getBgColor() {
            return bgColor;
        }

        public String getIcon() {
            return icon;
        }

        public String getMainTitleColor() {
            return mainTitleColor;
        }

        public String getSubtitleColor() {
            return subtitleColor;
        }

        public byte getThemeType() {
            return themeType;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMainTitleColor(String mainTitleColor) {
            this.mainTitleColor = mainTitleColor;
        }

        public void setSubtitleColor(String subtitleColor) {
            this.subtitleColor = subtitleColor;
        }

        public void setThemeType(byte themeType) {
            this.themeType = themeType;
        }
    }

    /**
     * Only public access to the payload; it returns null when no payload was assigned, since this
     * class has no setter for it.
     */
    public SignDataInfo getData() {
        return data;
    }
}
