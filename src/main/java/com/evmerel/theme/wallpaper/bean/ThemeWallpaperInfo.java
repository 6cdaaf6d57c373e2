/*
 * Holds the description of one theme wallpaper as a mutable bean with public fields: package and
 * service names, type codes, identifiers, preview settings, image paths, thumbnail paths and aod
 * data. Equality and hashing reach into the nested Id, PreviewInfo, WallpaperPath, ExtraPath and
 * AodInfo holders, so two infos match only when their nested parts match too. inflateAodInfo
 * replaces the aod part from a JSON string. isBindWallpaper decides from the type and the
 * supportApplyType bit flags, or asks the WallpaperOperateService found through ServiceLocator
 * when no flags are set.
 */
package com.evmerel.theme.wallpaper.bean;

import android.text.TextUtils;

import com.evmerel.theme.service.WallpaperOperateService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import router.ServiceLocator;

import java.util.Objects;

public class ThemeWallpaperInfo {

    private static final String TAG = "ThemeWallpaperInfo";

    /**
     * String values that previewMode is meant to hold; previewMode takes part in equals, hashCode
     * and toString like the other top-level fields except itzPath.
     */
    public static final String PREVIEW_MODE_COMMON = "common";
    public static final String PREVIEW_MODE_INTERACTION = "interaction";

    /**
     * Integer codes from 1 to 7 for the subType field; subType itself is a plain int here, so
     * nothing in this class checks that it holds one of these values.
     */
    public static final int LIVE_SUB_TYPE_THEME_THIRD = 1;
    public static final int LIVE_SUB_TYPE_CUSTOM = 2;
    public static final int LIVE_SUB_TYPE_OFFICIAL = 3;
    public static final int LIVE_SUB_TYPE_DEFORMER = 4;
    public static final int LIVE_SUB_TYPE_VIVO_VIDEO = 5;
    public static final int LIVE_SUB_TYPE_THIRD_APP = 6;
    public static final int LIVE_SUB_TYPE_RINGTONE = 7;

    /**
     * Values for PreviewInfo.playTimes, where a negative value (-1) stands for looping rather than
     * a count.
     */
    public static final int PLAY_TIMES_NONE = 0;
    public static final int PLAY_TIMES_SINGLE = 1;
    public static final int PLAY_TIMES_TWO = 2;
    public static final int PLAY_TIMES_LOOP = -1;

    public String packageName;
    public String serviceName;
    public boolean isInnerRes;
    public int type;
    public boolean isDefaultWallpaper;
    public int subType;
    public boolean isOfficial;
    /**
     * id, wallpaperPath, extraPath and aodInfo start as empty holders, so callers can set their
     * fields without a null check, while previewInfo starts as null and has to be created before
     * use.
     */
    public Id id = new Id();
    /**
     * Bit set read by hasSupportApplyTypeFlag and isBindWallpaper; zero or a negative value means
     * no flags were given, and isBindWallpaper then defers to the wallpaper service.
     */
    public int supportApplyType;
    public PreviewInfo previewInfo;
    public WallpaperPath wallpaperPath = new WallpaperPath();
    public ExtraPath extraPath = new ExtraPath();
    public AodInfo aodInfo = new AodInfo();

    public String previewMode;

    /**
     * Left out of equals, hashCode and toString, so two infos that differ only in itzPath compare
     * equal and print the same.
     */
    public String itzPath;

    /**
     * Compares primitives first and then each reference field through Objects.equals, which treats
     * two nulls as equal, so a pair of infos with previewInfo still null can match. The getClass
     * check means an instance of a subclass never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ThemeWallpaperInfo that = (ThemeWallpaperInfo) o;
        return isInnerRes == that.isInnerRes &&
                type == that.type &&
                isDefaultWallpaper == that.isDefaultWallpaper &&
                subType == that.subType &&
                isOfficial == that.isOfficial &&
                supportApplyType == that.supportApplyType &&
                Objects.equals(packageName, that.packageName) &&
                Objects.equals(serviceName, that.serviceName) &&
                Objects.equals(id, that.id) &&
                Objects.equals(previewInfo, that.previewInfo) &&
                Objects.equals(wallpaperPath, that.wallpaperPath) &&
                Objects.equals(extraPath, that.extraPath) &&
                Objects.equals(previewMode, that.previewMode) &&
                Objects.equals(aodInfo, that.aodInfo);
    }

    /**
     * Bitwise test that is true when any bit of applyType is also set in supportApplyType; with
     * supportApplyType 24 (8 and 16), passing 8 gives 24 & 8 = 8, so true, while passing 4 gives
     * 0, so false.
     */
    public boolean hasSupportApplyTypeFlag(int applyType) {
        return (supportApplyType & applyType) != 0;
    }

    /**
     * Hashes exactly the fields that equals compares, keeping equal infos in the same hash bucket;
     * changing one method without the other breaks use as a map key.
     */
    @Override
    public int hashCode() {
        return Objects.hash(packageName, serviceName, isInnerRes, type, isDefaultWallpaper, subType,
                isOfficial, id, supportApplyType, previewInfo, wallpaperPath, extraPath, previewMode, aodInfo);
    }

    /**
     * Pairs a string resource id with an int inner id; both must match for equality.
     */
    public static class Id {
        public String resId;
        public int innerId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Id id = (Id) o;
            return innerId == id.innerId &&
                    Objects.equals(resId, id.resId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(resId, innerId);
        }

        @Override
        public String toString() {
            return "Id{" +
                    "resId='" + resId + '\'' +
                    ", innerId=" + innerId +
                    '}';
        }
    }

    /**
     * Preview settings; preServiceName and prePackageName appear in toString but are not part of
     * equals or hashCode, so previews differing only in them compare equal.
     */
    public static class PreviewInfo {
        public String previewTypeValue;
        public String preServiceName;
        public String prePackageName;
        public String previewSrcPath;

        /**
         * Defaults to looping (-1), so a freshly created PreviewInfo plays repeatedly until a
         * caller sets another count.
         */
        public int playTimes = PLAY_TIMES_LOOP;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PreviewInfo that = (PreviewInfo) o;
            return playTimes == that.playTimes &&
                    Objects.equals(previewTypeValue, that.previewTypeValue) &&
                    Objects.equals(previewSrcPath, that.previewSrcPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(previewTypeValue, previewSrcPath, playTimes);
        }

        @Override
        public String toString() {
            return "PreviewInfo{" +
                    "previewTypeValue='" + previewTypeValue + '\'' +
                    ", preServiceName='" + preServiceName + '\'' +
                    ", prePackageName='" + prePackageName + '\'' +
                    ", previewSrcPath='" + previewSrcPath + '\'' +
                    ", playTimes=" + playTimes +
                    '}';
        }
    }

    /**
     * Four image paths, two for the primary desktop and lock screens and two for the secondary
     * ones, all compared for equality.
     */
    public static class WallpaperPath {
        public String wallpaperDesktopPath;
        public String wallpaperLockPath;
        public String wallpaperSecondaryDesktopPath;
        public String wallpaperSecondaryLockPath;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            WallpaperPath that = (WallpaperPath) o;
            return Objects.equals(wallpaperDesktopPath, that.wallpaperDesktopPath) &&
                    Objects.equals(wallpaperLockPath, that.wallpaperLockPath) &&
                    Objects.equals(wallpaperSecondaryDesktopPath, that.wallpaperSecondaryDesktopPath) &&
                    Objects.equals(wallpaperSecondaryLockPath, that.wallpaperSecondaryLockPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(wallpaperDesktopPath, wallpaperLockPath, wallpaperSecondaryDesktopPath, wallpaperSecondaryLockPath);
        }

        @Override
        public String toString() {
            return "WallpaperPath{" +
                    "wallpaperDesktopPath='" + wallpaperDesktopPath + '\'' +
                    ", wallpaperLockPath='" + wallpaperLockPath + '\'' +
                    ", wallpaperSecondaryDesktopPath='" + wallpaperSecondaryDesktopPath + '\'' +
                    ", wallpaperSecondaryLockPath='" + wallpaperSecondaryLockPath + '\'' +
                    '}';
        }
    }

    /**
     * Thumbnail paths in default, lock and secondary variants, each with a matching end thumbnail,
     * plus one extra path; all nine take part in equality.
     */
    public static class ExtraPath {
        public String defaultThumbPath;
        public String defaultLockThumbPath;
        public String secondaryThumbPath;
        public String secondaryLockThumbPath;
        public String defaultEndThumbPath;
        public String defaultLockEndThumbPath;
        public String secondaryEndThumbPath;
        public String secondaryLockEndThumbPath;
        public String descriotionPath;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ExtraPath extraPath = (ExtraPath) o;
            return Objects.equals(defaultThumbPath, extraPath.defaultThumbPath) &&
                    Objects.equals(defaultLockThumbPath, extraPath.defaultLockThumbPath) &&
                    Objects.equals(secondaryThumbPath, extraPath.secondaryThumbPath) &&
                    Objects.equals(secondaryLockThumbPath, extraPath.secondaryLockThumbPath) &&
                    Objects.equals(defaultEndThumbPath, extraPath.defaultEndThumbPath) &&
                    Objects.equals(defaultLockEndThumbPath, extraPath.defaultLockEndThumbPath) &&
                    Objects.equals(secondaryEndThumbPath, extraPath.secondaryEndThumbPath) &&
                    Objects.equals(secondaryLockEndThumbPath, extraPath.secondaryLockEndThumbPath) &&
                    Objects.equals(descriotionPath, extraPath.descriotionPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(defaultThumbPath, defaultLockThumbPath, secondaryThumbPath, secondaryLockThumbPath, defaultEndThumbPath, defaultLockEndThumbPath, secondaryEndThumbPath, secondaryLockEndThumbPath, descriotionPath);
        }

        @Override
        public String toString() {
            return "ExtraPath{" +
                    "defaultThumbPath='" + defaultThumbPath + '\'' +
                    ", defaultLockThumbPath='" + defaultLockThumbPath + '\'' +
                    ", secondaryThumbPath='" + secondaryThumbPath + '\'' +
                    ", secondaryLockThumbPath='" + secondaryLockThumbPath + '\'' +
                    ", defaultEndThumbPath='" + defaultEndThumbPath + '\'' +
                    ", defaultLockEndThumbPath='" + defaultLockEndThumbPath + '\'' +
                    ", secondaryEndThumbPath='" + secondaryEndThumbPath + '\'' +
                    ", secondaryLockEndThumbPath='" + secondaryLockEndThumbPath + '\'' +
                    ", descriotionPath='" + descriotionPath + '\'' +
                    '}';
        }
    }

    /**
     * Aod identifiers and path; filled either field by field or wholesale through inflateAodInfo.
     */
    public static class AodInfo {
        public int mainAodId;
        public int subAodId;
        public String aodPath;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AodInfo aodInfo = (AodInfo) o;
            return mainAodId == aodInfo.mainAodId &&
                    subAodId == aodInfo.subAodId &&
                    Objects.equals(aodPath, aodInfo.aodPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mainAodId, subAodId, aodPath);
        }

        @Override
        public String toString() {
            return "AodInfo{" +
                    "mainAodId=" + mainAodId +
                    ", subAodId=" + subAodId +
                    ", aodPath='" + aodPath + '\'' +
                    '}';
        }
    }


    /**
     * Replaces aodInfo with whatever GsonUtil.json2Bean returns for the given JSON text.
     */
    public void inflateAodInfo(String aodData) {
        // A null or empty string leaves the current aodInfo untouched, which by default is the
        // empty holder created with the info.
        if (!TextUtils.isEmpty(aodData)) {
            aodInfo = GsonUtil.json2Bean(aodData, AodInfo.class);
        }
    }

    /**
     * Decides whether this wallpaper has a bind relationship, returning false early for any
     * non-live type.
     */
    public boolean isBindWallpaper() {
        // Only live wallpapers (type 2) can have a bind relationship.
        if (type != 2) {
            ThemeLog.d(TAG,"[isBindWallpaper] not live wallpaper,no bind relationship.");
            return false;
        }
        // With no apply-type flags to read, the answer comes from the wallpaper service for this
        // package and service name.
        if (supportApplyType <= 0) {
            WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
            // When ServiceLocator has no WallpaperOperateService registered, the wallpaper is
            // treated as not bound.
            if (wallpaperOperateService == null)
                return false;
            return wallpaperOperateService.isBindWallpaper(packageName, serviceName);
        } else {
            // True only when bits 1, 2 and 4 are all clear and at least one of bits 8 or 16 is
            // set: 24 gives true, 9 gives false because bit 1 is set, and 32 gives false because
            // neither 8 nor 16 is set.
            boolean isBindWallpaper = !hasSupportApplyTypeFlag(1) && !hasSupportApplyTypeFlag(2)
                    && !hasSupportApplyTypeFlag(4) &&
                    (hasSupportApplyTypeFlag(8) || hasSupportApplyTypeFlag(16));
            return isBindWallpaper;
        }
    }

    /**
     * Prints the nested holders through their own toString, so a null previewInfo shows as "null";
     * itzPath is not printed.
     */
    @Override
    public String toString() {
        return "ThemeWallpaperInfo{" +
                "packageName='" + packageName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", isInnerRes=" + isInnerRes +
                ", type=" + type +
                ", isDefaultWallpaper=" + isDefaultWallpaper +
                ", subType=" + subType +
                ", isOfficial=" + isOfficial +
                ", id=" + id +
                ", supportApplyType=" + supportApplyType +
                ", previewInfo=" + previewInfo +
                ", wallpaperPath=" + wallpaperPath +
                ", extraPath=" + extraPath +
                ", previewMode='" + previewMode + '\'' +
                ", aodInfo=" + aodInfo +
                '}';
    }
}
