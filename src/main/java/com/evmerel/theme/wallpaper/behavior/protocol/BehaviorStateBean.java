/*
 * Holds one behavior wallpaper's settings as public groups: always-on display, common, deformer,
 * lock screen, theme and sky light, plus a resource package name and an onlyCommon flag. Most
 * groups start as fresh instances with defaults, so callers can set fields on them directly. The
 * nested classes are plain data holders with no logic of their own. copyConstruct moves every
 * top-level field from another bean into this one.
 */
package com.evmerel.theme.wallpaper.behavior.protocol;

import java.util.ArrayList;
import java.util.List;

public class BehaviorStateBean {
    public Aod aod = new Aod();
    public Common common = new Common();
    public Deformer deformer = new Deformer();
    public boolean onlyCommon = false;
    public String resPkgName;
    public LockScreen lockScreen = new LockScreen();
    public Theme theme = new Theme();
    /**
     * Unlike the other groups, skyLight starts as null, so code reading it must check for null
     * first.
     */
    public SkyLight skyLight = null;

    public static class Aod {
        public int styleId = -1;
        public int type = 1;
        public String description = "";
        public Images images;
        public String title = "";
        public Images style;
        public boolean enable = false;
        public boolean support = false;

        /**
         * images and style are two separate Images objects, each starting with count 90 and an
         * empty filePath.
         */
        public Aod() {
            images = new Images();
            style = new Images();
        }
    }

    public static class Common {
        public String authorities;
        public int behaviorType;
        public String innerName;
        public int innerId = -1;
        public String modeType;
        public int modeId = 2;
        public int target;
        public String targetUnit;
        public String targetUnitName;
        public String pkgName;
        public int targetProgress = 3405;
        public boolean dailyChanged = false;
        public boolean supportGetProcess = false;
        public String wallpaperName;
    }

    public static class Deformer {
        public Images images;
        public String title = "";
        public String description = "";
        /**
         * No list is created for targetOptions, so it stays null until assigned, unlike
         * tableOptions in SkyLight.
         */
        public List<TargetOption> targetOptions;
        public boolean supportTargetOption = true;
        public String preview;
        public Deformer() {
            images = new Images();
        }
    }

    public static class LockScreen {
        public boolean support = false;
    }

    public static class Theme {
    }

    public static class Images {
        public String format;
        public String filePath = "";
        public int count = 90;
        public String type;
    }

    public static class TargetOption {
        public String name = "";
        public int value;

        /**
         * There is no no-argument constructor, so every option must be given a name and a value.
         */
        public TargetOption(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class TableOption {
        public String name;
        public int value = 1;

        public TableOption(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class SkyLight {
        public boolean accompany = false;
        public String editor = "";
        public String discovery = "";
        public List<TableOption> tableOptions = new ArrayList<>();
    }

    /**
     * Fields are assigned by reference, so both beans then share the same nested objects and a
     * change through either one shows in the other. A null bean throws NullPointerException.
     */
    public void copyConstruct(BehaviorStateBean bean) {
        common = bean.common;
        resPkgName = bean.resPkgName;
        onlyCommon = bean.onlyCommon;
        aod = bean.aod;
        deformer = bean.deformer;
        lockScreen = bean.lockScreen;
        theme = bean.theme;
        skyLight = bean.skyLight;
    }
}
