/*
 * Maps one input to one output by the kind chosen at construction. Outputs include file paths,
 * map-entry keys and values, ThemeItem fields and copies, streams, filter booleans, a
 * default-wallpaper marker and an async task. The input is cast to whatever the kind expects, so a
 * mismatched object throws ClassCastException. The kind never changes after construction, and
 * every call with the same kind takes the same branch.
 */
package com.evmerel.theme.common;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.google.gson.JsonElement;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaPacket;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class FunctionSwitch implements Function {
    public final int kind;

    public FunctionSwitch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((File) obj).getAbsolutePath();
            case 1:
                return ThemePreviewFinder.extractGroupNumber((String) obj);
            case 2:
                // Casts the key to Integer, so an entry with another key type fails here.
                return (Integer) ((Map.Entry) obj).getKey();
            case 3:
                return (List) ((Map.Entry) obj).getValue();
            case 4:
                return ThumbPathFinder.toGroupId((String) obj);
            case 5:
                return (Integer) ((Map.Entry) obj).getKey();
            case 6:
                return (List) ((Map.Entry) obj).getValue();
            case 7:
                return ((File) obj).getAbsolutePath();
            case 8:
                return CuteEditWallpaperListFragment.copyForRefresh((EditThemeSideslipVo) obj);
            case 9:
                return CuteEditWallpaperListFragment.copyWithIncrementedVersion((ThemeItem) obj);
            case 10:
                // Returns a stream over the array rather than a single value, the form a
                // flattening step needs.
                return Arrays.stream((String[]) obj);
            case 11:
                ThemeItem item = (ThemeItem) obj;
                // The change goes to a clone, so the input item keeps its own category and only
                // the copy gets category 100.
                ThemeItem clone = item.clone();
                clone.setCategory(100);
                return clone;
            case 12:
                // Ignores the input, and each call gives a new empty list, so no two results share
                // one list.
                return new ArrayList();
            case 13:
                return ((EditThemeSideslipVo) obj).getResList().stream();
            case 14:
                return ((ThemeItem) obj).getResId();
            case 15:
                return (ThemeItem) obj;
            case 16:
                return ((ThemeItem) obj).getResId();
            case 17:
                ThemeItem themeItem = (ThemeItem) obj;
                // True only when the item is neither an inner resource nor official; for example,
                // inner false and official true gives false.
                return Boolean.valueOf((themeItem.getIsInnerRes() || themeItem.isOfficial()) ? false : true);
            case 18:
                return Boolean.valueOf(((ThemeItem) obj).getHasUpdate());
            case 19:
                return Boolean.valueOf(((ThemeItem) obj).getFlagDownloading());
            case 20:
                return Long.valueOf(((ThemeItem) obj).getDownloadTime());
            case 21:
                return ((ThemeItem) obj).getResId();
            case 22:
                return (ThemeItem) obj;
            case 23:
                return ((ThemeItem) obj).getResId();
            case 24:
                // Identity for Integer input; any other type throws ClassCastException.
                return (Integer) obj;
            case 25:
                // Ignores the input and builds a fresh in-use wallpaper info marked as the default
                // wallpaper.
                ThemeWallpaperInfo themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                themeWallpaperInfoInUse.isDefaultWallpaper = true;
                return themeWallpaperInfoInUse;
            case 26:
                return ((JsonElement) obj).getAsString();
            case 27:
                Integer num = (Integer) obj;
                // Returns at once; runAsync without an executor runs the runnable on the common
                // fork-join pool, and the future completes when it ends.
                return CompletableFuture.runAsync(new SwitchTaskRunnable(21, num));
            default:
                // Every kind above 27 lands here, boxing the packet's timestamp as a Long.
                return Long.valueOf(YuvMetaParser.getPacketTimeStamp((YuvMetaPacket) obj));
        }
    }
}
