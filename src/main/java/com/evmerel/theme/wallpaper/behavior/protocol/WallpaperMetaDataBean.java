/*
 * Holds wallpaper behavior metadata as a three-level tree of plain mutable objects: the root keeps
 * a list of DataBean entries, and each entry keeps its own list of ListBean records. Every level
 * has matching get/set pairs that store and return the given references directly, with no checks,
 * so callers share the stored lists. The toString methods chain downward, so printing the root
 * prints every entry and every record.
 */
package com.evmerel.theme.wallpaper.behavior.protocol;

import java.util.List;

/**
 * 壁纸行为元数据配置文件对象
 */
public class WallpaperMetaDataBean {
    /**
     * Relies on List.toString, which calls each DataBean's toString in turn; a null data list
     * prints as the text null.
     */
    @Override
    public String toString() {
        return "WallpaperMetaDataBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Stays null until setData is called, so callers must check for null before iterating what
     * getData returns.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list, holding scalar fields beside a nested list of ListBean records;
     * nothing here checks that these values agree with one another.
     */
    public static class DataBean {
        @Override
        public String toString() {
            // name and settingAction are wrapped in single quotes, while the nested list is
            // printed through each ListBean's own toString.
            return "DataBean{" +
                    "behaviorType=" + behaviorType +
                    ", name='" + name + '\'' +
                    ", settingAction='" + settingAction + '\'' +
                    ", list=" + list +
                    ", supportVersion=" + supportVersion +
                    '}';
        }

        /**
         * The int fields default to 0 when never set, so a zero cannot be told apart from an
         * absent value.
         */
        private int behaviorType;
        private String name;
        private String settingAction;
        private List<ListBean> list;
        private int supportVersion;

        public int getBehaviorType() {
            return behaviorType;
        }

        public void setBehaviorType(int behaviorType) {
            this.behaviorType = behaviorType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSettingAction() {
            return settingAction;
        }

        public void setSettingAction(String settingAction) {
            this.settingAction = settingAction;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getSupportVersion() {
            return supportVersion;
        }

        public void setSupportVersion(int supportVersion) {
            this.supportVersion = supportVersion;
        }

        /**
         * Leaf record of the tree, holding only scalar fields and a name string, with no link back
         * to its parent entry.
         */
        public static class ListBean {
            private int innerId;
            /**
             * Defaults to false when never set, just as the int fields here default to 0.
             */
            private boolean systemRes;
            private int resId;
            private String resName;
            private int edition;
            private int behaviorVersion;

            @Override
            public String toString() {
                // Unlike the DataBean output, resName is printed without quotes, so a null name
                // and the text null look the same.
                return "ListBean{" +
                        "innerId=" + innerId +
                        ", systemRes=" + systemRes +
                        ", resId=" + resId +
                        ", resName=" + resName +
                        ", edition=" + edition +
                        ", behaviorVersion=" + behaviorVersion +
                        '}';
            }

            public int getInnerId() {
                return innerId;
            }

            public void setInnerId(int innerId) {
                this.innerId = innerId;
            }

            public boolean isSystemRes() {
                return systemRes;
            }

            public void setSystemRes(boolean systemRes) {
                this.systemRes = systemRes;
            }

            public int getResId() {
                return resId;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            public String getResName() {
                return resName;
            }

            public void setResName(String resName) {
                this.resName = resName;
            }

            public int getEdition() {
                return edition;
            }

            public void setEdition(int edition) {
                this.edition = edition;
            }

            public int getBehaviorVersion() {
                return behaviorVersion;
            }

            public void setBehaviorVersion(int behaviorVersion) {
                this.behaviorVersion = behaviorVersion;
            }
        }
    }
}
