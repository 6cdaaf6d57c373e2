/*
 * Serializable model of a sign-in response: an outer wrapper holds a status int, a message and a
 * data object, and the data carries sign state, day count, awards, titles, a URL and a list of
 * per-theme display settings. SignDataInfo and SignThemeConfig are nested static classes, so they
 * can be built and serialized without an outer instance. Both implement Serializable because the
 * wrapper's data field and the config list are written along with it.
 */
package com.evmerel.theme.rich.point.bean;

import java.io.Serializable;
import java.util.List;

public class SignDataBean implements Serializable {
    /**
     * Only data has a getter; stat and msg have no getter or setter here, so they keep 0 and an
     * empty string unless set by field access.
     */
    private SignDataInfo data;
    private int stat = 0;
    private String msg = "";


    public SignDataInfo getData() {
        return data;
    }

    public static class SignDataInfo implements Serializable {
        private int isSign;//是否已签到
        private int signDay;//签到第几天
        private int awardPoint;//获得积分数
        private int awardGift;//获得个性装扮数
        /**
         * No default: the list stays null until setThemeConfigList runs, so callers must check for
         * null as well as for an empty list.
         */
        private List<SignThemeConfig> themeConfigList;//个性化签到的配置
        private String subtitle;
        private String signUrl;
        private String mainTitle;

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

    public static class SignThemeConfig implements Serializable {
        /**
         * themeType is a byte, so values outside -128 to 127 cannot be stored.
         */
        private byte themeType;//装扮类型
        private String icon;//装扮图标地址
        /**
         * Colors are kept as raw strings; nothing here parses or validates them, so a malformed
         * value only fails where it is converted.
         */
        private String mainTitleColor;//主标题颜色
        private String subtitleColor;//副标题颜色
        private String bgColor;//背景颜色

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
}
