/*
 * Holds wallpaper behavior metadata as a three-level tree of plain mutable holders: the top object
 * keeps a list of DataBean entries, and each DataBean keeps its own list of ListBean entries.
 * There is no logic beyond getters, setters and toString, and nothing is validated, so every field
 * keeps its Java default (null references, zero ints, false) until a setter runs. Each toString
 * concatenates its list directly, which makes printing the top object print the whole nested tree.
 */
package com.evmerel.theme.behavior.protocol;

import java.util.List;

public class WallpaperMetaDataBean {

    /**
     * Null until setData is called; toString then prints "data=null" rather than failing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WallpaperMetaDataBean{" +
                "data=" + data +
                '}';
    }

    /**
     * One behavior group: its type, name, setting action and supported version, plus the resource
     * entries in list.
     */
    public static class DataBean {

        private int behaviorType;
        private String name;
        private String settingAction;
        private int supportVersion;
        /**
         * Entries of this group; may be null or empty, and its order is whatever the caller
         * stored.
         */
        private List<ListBean> list;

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

        public int getSupportVersion() {
            return supportVersion;
        }

        public void setSupportVersion(int supportVersion) {
            this.supportVersion = supportVersion;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // Prints list before supportVersion, which differs from field order; string fields are
            // wrapped in single quotes, so a null name prints as 'null'.
            return "DataBean{" +
                    "behaviorType=" + behaviorType +
                    ", name='" + name + '\'' +
                    ", settingAction='" + settingAction + '\'' +
                    ", list=" + list +
                    ", supportVersion=" + supportVersion +
                    '}';
        }

        /**
         * One resource entry of a group, identified by innerId and resId, with a system-resource
         * flag and edition and behaviorVersion numbers.
         */
        public static class ListBean {

            private int innerId;
            private boolean systemRes;
            private int resId;
            private String resName;
            private int edition;
            private int behaviorVersion;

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

            @Override
            public String toString() {
                // Unlike DataBean, resName is printed without quotes, so an empty name shows as
                // "resName=," and a null one as "resName=null".
                return "ListBean{" +
                        "innerId=" + innerId +
                        ", systemRes=" + systemRes +
                        ", resId=" + resId +
                        ", resName=" + resName +
                        ", edition=" + edition +
                        ", behaviorVersion=" + behaviorVersion +
                        '}';
            }
        }
    }
}
