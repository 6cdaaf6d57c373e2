/*
 * Describes one behavior wallpaper entry whose constructor fills working defaults: a resource
 * package, the name "flower", weight 0, AOD off with style -1, empty mode and desk icon lists, and
 * asset-based preview and icon images.
 */
package com.evmerel.theme.behavior.protocol;

import java.util.ArrayList;

public class BehaviorWallpaperInfoBean {
    public String resPkgName; // 系统配资源包或三方配资源使用的包名+服务名
    public String settingsActivity; // 三方配置绑定
    public String name; // 壁纸名称
    public int weight; // 权重
    public boolean aodSupport; // 表现形式，是否支持息屏显示
    public int aodStyleId; // 息屏样式id
    public ArrayList<ModeOptions> mode; // 壁纸模式+具体的目标值
    public Images previewAnim; // 预览动画
    public ArrayList<Image> deskIcon; // 圆形图标
    public Image itemDefaultIcon; // item统一图标

    /**
     * Both lists start empty and mutable, so callers can add entries directly without creating
     * them first.
     */
    public BehaviorWallpaperInfoBean() {
        resPkgName = "com.vivo.livewallpaper.behavior.resources";
        name = "flower";
        weight = 0;
        aodSupport = false;
        aodStyleId = -1;
        mode = new ArrayList<>();
        previewAnim = new Images();
        deskIcon = new ArrayList<>();
        itemDefaultIcon = new Image();
    }

    /**
     * Has no constructor, so targetOptions stays null until assigned.
     */
    public static class ModeOptions {
        public int id; // 模式id
        public String type; // 模式name
        // 目标（步数等）
        public ArrayList<TargetOption> targetOptions;
    }

    public static class TargetOption {
        public String name; // 项名称
        public int value; // 项value

        public TargetOption(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Unlike BehaviorStateBean.Images, whose count defaults to 90, this one defaults to 91 frames
     * and to assets under preview_anim/image1.
     */
    public static class Images {
        private static final int DEFAULT_ANI_IMAGE_COUNT = 91; // 动画总帧数（预览动画目前91帧）
        public int id; // 图片id
        public String type;
        public String filePath;
        public int count;

        public Images () {
            id = 1;
            type = "assets";
            filePath = "preview_anim/image1";
            count = DEFAULT_ANI_IMAGE_COUNT;
        }
    }

    /**
     * The constructor does not set id, so it stays 0; type and filePath default to a bundled asset
     * icon.
     */
    public static class Image {
        public int id; // 图片id
        public String type;
        public String filePath;

        public Image() {
            type = "assets";
            filePath = "desk_image/desk_icon.png";
        }
    }
}
