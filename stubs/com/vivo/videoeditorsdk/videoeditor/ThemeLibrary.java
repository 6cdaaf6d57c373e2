// Stands in for the video editor SDK's ThemeLibrary: the effect packages (themes, effects,
// transitions, colour filters, text overlays) of the asset store and install folders, each
// package a sub-folder read through EffectPackage, loaded once and kept; a path with an asset
// prefix is read from the app's assets.
package com.vivo.videoeditorsdk.videoeditor;

import com.vivo.imageprocess.videoprocess.AeEffect;
import com.vivo.videoeditorsdk.effect.TextOverlayEffect;
import com.vivo.videoeditorsdk.layer.Effect;
import com.vivo.videoeditorsdk.layer.Transition;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.themeloader.EffectPackage;
import com.vivo.videoeditorsdk.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ThemeLibrary {
    private static final LinkedHashMap<String, EffectPackage> sPackages = new LinkedHashMap<>();
    private static String sAssetStoreRootPath;
    private static String sAssetInstallRootPath;
    private static boolean sRootsScanned;

    private ThemeLibrary() {
    }

    public static synchronized void setAssetStoreRootPath(String path) {
        sAssetStoreRootPath = path;
        sRootsScanned = false;
    }

    public static synchronized void setAssetInstallRootPath(String path) {
        sAssetInstallRootPath = path;
        sRootsScanned = false;
    }

    /** The package at path, loaded once; null when it has no readable package info. */
    private static synchronized EffectPackage getPackage(String path) {
        if (path == null) {
            return null;
        }
        if (sPackages.containsKey(path)) {
            return sPackages.get(path);
        }
        boolean isAsset = FileUtil.isAssetPath(path);
        EffectPackage effectPackage = EffectPackage.loadPackage(
                isAsset ? path.substring(FileUtil.getAssetPathPrefix(path).length()) : path, isAsset);
        sPackages.put(path, effectPackage);
        return effectPackage;
    }

    /** Every package of the two root folders, then any loaded by path. */
    private static synchronized List<EffectPackage> getPackages() {
        if (!sRootsScanned) {
            sRootsScanned = true;
            for (String root : new String[]{sAssetStoreRootPath, sAssetInstallRootPath}) {
                File[] dirs = root == null ? null : new File(root).listFiles(File::isDirectory);
                if (dirs != null) {
                    for (File dir : dirs) {
                        getPackage(dir.getAbsolutePath());
                    }
                }
            }
        }
        List<EffectPackage> packages = new ArrayList<>();
        for (EffectPackage effectPackage : sPackages.values()) {
            if (effectPackage != null) {
                packages.add(effectPackage);
            }
        }
        return packages;
    }

    public static Theme getThemeByPath(String path) {
        EffectPackage effectPackage = getPackage(path);
        return effectPackage == null ? null : effectPackage.createTheme();
    }

    public static Transition getTransitionByPath(String path) {
        EffectPackage effectPackage = getPackage(path);
        return effectPackage == null ? null : effectPackage.getTransition();
    }

    /** An after-effects transition is read by the image-process engine from its own path. */
    public static AeEffect getAeEffect(String path) {
        return path == null ? null : new AeEffect(path);
    }

    public static TextOverlayEffect getTextOverlayEffectByPath(String path) {
        EffectPackage effectPackage = getPackage(path);
        return effectPackage == null ? null : effectPackage.getTextOverlayEffect();
    }

    public static Effect getEffectById(String id) {
        for (EffectPackage effectPackage : getPackages()) {
            Effect effect = effectPackage.getEffectById(id);
            if (effect != null) {
                return effect;
            }
        }
        return null;
    }

    /** Packages hold one version of each transition, drawn in HDR or SDR by the layer. */
    public static Transition getTransitionById(String id, boolean isHdr) {
        for (EffectPackage effectPackage : getPackages()) {
            Transition transition = effectPackage.getTransitionById(id);
            if (transition != null) {
                return transition;
            }
        }
        return null;
    }

    public static TextOverlayEffect getTextOverlayEffectById(String id) {
        for (EffectPackage effectPackage : getPackages()) {
            TextOverlayEffect effect = effectPackage.getTextOverlayEffectById(id);
            if (effect != null) {
                return effect;
            }
        }
        return null;
    }

    public static String getColorFilerLUTPathByID(String id) {
        for (EffectPackage effectPackage : getPackages()) {
            if (effectPackage.haveColorFilterLUTTexture(id)) {
                return effectPackage.getColorFilterLUTPath(id);
            }
        }
        return null;
    }

    /** The filter's LUT texture, or -1 when no package has the filter. */
    public static int getColorFilterLUTTexture(String id) {
        for (EffectPackage effectPackage : getPackages()) {
            if (effectPackage.haveColorFilterLUTTexture(id)) {
                return effectPackage.getColorFilterTextureByID(id);
            }
        }
        return -1;
    }
}
