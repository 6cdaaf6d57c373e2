/*
 * Holds behavior wallpaper state as public mutable fields, grouped into nested section classes
 * (common info, lock screen, deformer, AOD, theme, sky light). The constructor creates a default
 * instance of every section except skyLight, which stays null until a caller assigns it.
 * copyConstruct copies references rather than contents, so the two beans then share their section
 * objects. Both SkyLight.tableOptions and Deformer.targetOptions hold option entries; the first
 * starts as an empty list and the second starts as null.
 */
package com.evmerel.theme.behavior.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步数据bean类
 */

public class BehaviorStateBean {
    // 公共信息
    public Common common;
    // 主题表现形式信息
    public Theme theme;
    // 资源包名+服务名，第三方设置跳转时使用
    public String resPkgName;
    // 标识符，如日出日落（特殊处理需要）
    public boolean onlyCommon = false;
    // 熄屏显示
    public Aod aod;
    // 锁屏
    public LockScreen lockScreen;
    // 个性化
    public Deformer deformer;
    // 夜幕
    public SkyLight skyLight;

    /**
     * Sets defaults: common, lockScreen, deformer, aod and theme each get a new default instance;
     * code that reads skyLight must handle null.
     */
    public BehaviorStateBean() {
        common = new Common();
        lockScreen = new LockScreen();
        deformer = new Deformer();
        aod = new Aod();
        theme = new Theme();
        skyLight = null;
    }

    /**
     * Shallow copy: after this call both beans point at the same Common, Aod, Deformer,
     * LockScreen, Theme and SkyLight objects, so a nested change made through one bean shows in
     * the other; a null argument throws NullPointerException.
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

    /**
     * Until assigned, innerId is -1, modeId is 2, and targetProgress takes the class constant; the
     * reference fields start as null.
     */
    public static class Common {
        private static final int DEFAULT_TARGET_PROGRESS = 3405; // 默认最小进度值
        public String pkgName; // 包名
        public String innerName; // 对内名称（目录名）
        public int innerId = -1; // 内部索引id
        public int behaviorType; // 数据来源
        public String authorities; // 读取内容使用的authorities
        public String modeType; // deformer/lunarflower
        public int modeId = 2; // 各个模式的id
        public int target; // 当前目标
        public String targetUnit; // 目标计量单位名称，deformer
        public String targetUnitName; // 目标计量单位，lunarflower (deformer和lunarflower之间定义不同导致)
        public String wallpaperName; // 对外名称
        public boolean dailyChanged = false; // 是否支持换一批
        public boolean supportGetProcess = false; // 是否支持获取进度
        public int targetProgress = DEFAULT_TARGET_PROGRESS; // 第三方快照最小进度值
    }

    public static class LockScreen {
        public boolean support = false; // 是否支持
    }

    public static class Deformer {
        public boolean supportTargetOption = true; // 是否支持目标选项
        public Images images = new Images(); // 预览图数据
        public String title = ""; // 标题
        public String description = ""; // 描述信息
        /**
         * Starts null, unlike SkyLight.tableOptions, which starts as an empty list, so callers
         * must null-check before iterating.
         */
        public List<TargetOption> targetOptions; // 目标选项（如步数等）
        public String preview; // 预览图路径
    }

    public static class Aod {
        public boolean support = false; // 是否支持熄屏显示
        public boolean enable = false; // 是否开启
        public int styleId = -1; // 熄屏选中的样式id
        public Images images = new Images(); // aod预览图
        public Images style = new Images(); // 样式图
        public String title = ""; // 标题
        public String description = ""; // 描述
        /**
         * Defaults to 1, the image-set type, with 2 meaning command line, as the field comment
         * states.
         */
        public int type = 1; // 资源类型 1：图集；2：命令行
    }

    /**
     * Has no fields, but the constructor still allocates one, so theme is non-null by default.
     */
    public static class Theme {
    }

    public static class SkyLight {
        public boolean accompany = false; // 是否支持夜幕陪伴
        public String editor = ""; // 编辑页面（目前使用包名）
        public String discovery = ""; // 发现页面（目前使用包名）
        public List<TableOption> tableOptions = new ArrayList<>(); // 诗词选项
    }

    /**
     * Same shape as TargetOption (a name plus an int value), but a separate type, so one cannot be
     * passed where the other is expected.
     */
    public static class TableOption {
        public String name; // 项名称
        public int value; // 项value

        public TableOption(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class Images {
        /**
         * Gives count its default of 90 frames; filePath starts empty while format and type start
         * null.
         */
        private static final int COUNT_PICS = 90; // 动画默认总帧数
        public String filePath = ""; // 本地路径
        public String format; // 名称格式,file类型
        public int count = COUNT_PICS; // 总数
        public String type; // 图片类型（file，assets）
    }

    public static class TargetOption {
        public String name; // 项名称
        public int value; // 项value

        public TargetOption(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }
}
