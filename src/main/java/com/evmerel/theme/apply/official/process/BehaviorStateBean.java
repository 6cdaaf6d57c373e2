/*
 * Holds a resource's behavior state as plain public fields with defaults, grouped into nested
 * sections: Common, LockScreen, Deformer, Aod, Theme and SkyLight. The constructor creates every
 * section, and the Aod, Deformer and SkyLight constructors create their Images, so those
 * references start non-null while the lists and most strings start null. Nothing here validates or
 * derives values; callers read and write the fields directly.
 */
package com.evmerel.theme.apply.official.process;

import java.util.List;

public class BehaviorStateBean {

    public Common common;
    /**
     * Defaults to true; nothing in this class changes it.
     */
    public boolean onlyCommon = true;

    public LockScreen lockScreen;
    public Deformer deformer;
    public Aod aod;
    public Theme theme;

    public String resPkgName;

    public SkyLight skyLight;

    public BehaviorStateBean() {
        common = new Common();
        lockScreen = new LockScreen();
        deformer = new Deformer();
        aod = new Aod();
        theme = new Theme();
        skyLight = new SkyLight();
    }
    public static class Aod {
        public boolean support = true;
        public String description;
        public Images style;
        public Images images;

        public Aod() {
            style = new Images();
            images = new Images();
        }
    }

    public static class Deformer {
        public String title;
        public boolean supportTargetOption = true;
        public List<TargetOption> targetOptions;
        public Images images;
        public String preview;

        public String description;

        public Deformer() {
            images = new Images();
        }
    }

    public static class Theme {

    }

    public static class SkyLight {
        public boolean accompany = false;
        public Images images;
        public List<TableOptions> tableOptions;

        public SkyLight() {
            images = new Images();
        }
    }

    public static class TableOptions {
        public int id;
        public String name;
        public int value;

        public TableOptions(int id, String name, int value) {
            this.id = id;
            this.name = name;
            this.value = value;
        }
    }

    public static class LockScreen {
        /**
         * Defaults to false, unlike Aod.support, which defaults to true.
         */
        public boolean support = false;
    }

    public static class Common {

        public String pkgName;
        public String authorities;

        public String wallpaperName;
        public int    behaviorType;
        /**
         * -1 is the value when no inner id has been set.
         */
        public int     innerId = -1;
        public String innerName;

        public boolean dailyChanged = false;

        public boolean supportGetProcess = false;

        /**
         * The target ints and their display strings are independent literals; 4000 and 3405 pair
         * with "4.0" and "3.4" only through their defaults, so changing one does not update the
         * other.
         */
        public int target = 4000;
        public int targetProgress = 3405;

        // 目标步数
        public String targetName = "4.0";

        // 当前步数
        public String targetProgressName = "3.4";

        public String targetUnit = "step";

        public String modeType = "pstep";
        public int modeId = 2;
    }

    public static class TargetOption {
        public String name;
        public int    value;

        public TargetOption(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class Images {
        public String type = "assets";
        public String filePath = "preview_image/image";

        /**
         * By default an Images points at an assets path holding 90 webp images; each section gets
         * its own instance, so changing one leaves the others as they are.
         */
        public int count = 90;
        public String format = "webp";
    }

}
