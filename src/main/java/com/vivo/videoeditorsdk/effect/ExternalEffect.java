/*
 * Loads an effect package from a directory, either as an asset or from the filesystem, by parsing
 * its _info.json. It then builds either a LottieEffect or an ExtensibleEffectProxy as the
 * MixEffect behind both render paths. The single-clip Effect render and the two-clip Transition
 * render both forward to that object. isSupportedPath only checks that the info file can be
 * opened, while the constructor reads and parses it synchronously.
 */
package com.vivo.videoeditorsdk.effect;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.layer.Effect;
import com.vivo.videoeditorsdk.layer.MixEffect;
import com.vivo.videoeditorsdk.layer.Transition;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.theme.EffectResourceLoader;
import com.vivo.videoeditorsdk.themeloader.EffectPackageDefines;
import com.vivo.videoeditorsdk.themeloader.ExtensibleEffectProxy;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.JsonParser;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.File;
import java.util.List;

import wallpaper2.MiscHelpers;

public class ExternalEffect implements Effect, Transition {
    static String TAG = "ExternalEffect";

    String EffectPath;
    /**
     * Assigned in every branch of the constructor and never reassigned. Both render methods
     * dereference it directly.
     */
    MixEffect mEffect;

    boolean isAsset = false;

    @Override
    public int renderFrame(LayerRender layerRender, RenderData videoImage, int iFrame, int iTotalFrames) {
        return mEffect.renderFrame(layerRender, videoImage, iFrame, iTotalFrames);
    }

    @Override
    public void renderFrame(LayerRender layerRender, RenderData videoImage1, RenderData videoImage2, int iFrame1,
                            int iFrame2) {
        mEffect.renderFrame(layerRender, videoImage1, videoImage2, iFrame1, iFrame2);
    }

    public static Effect createEffectByPath(String path) {
        return new ExternalEffect(path);
    }

    /**
     * The info file is path plus "/_info.json". Because it starts with path, testing infoFile for
     * the asset prefix gives the same answer as testing path. For assets, the prefix is stripped
     * before lookup, since asset loading takes a path relative to the asset root.
     */
    public ExternalEffect(String path) {
        String infoFile = path + File.separator + "_info.json";

        isAsset = infoFile.startsWith(VideoEditorConfig.ASSTESFILEPREFIX);
        EffectPath = path;

        String jsonStr = null;
        if (isAsset) {
            jsonStr = FileUtil.loadStringFromAsset(infoFile.substring(VideoEditorConfig.ASSTESFILEPREFIX.length()));
        } else {
            jsonStr = FileUtil.loadStringFromFile(infoFile);
        }

        EffectPackageDefines.EffectInfoJson effectInfo = (EffectPackageDefines.EffectInfoJson) JsonParser.stringToObject(jsonStr, new TypeToken<EffectPackageDefines.EffectInfoJson>(){}.getType());
        effectInfo.setPath(path);

        // Lottie image names are resolved under a "merge" subfolder. For example, path "/data/fx"
        // with entry "img_0.png" becomes "/data/fx/merge/img_0.png".
        if (effectInfo.isLottieStyle()) {
            List<String> paths = effectInfo.getEffectImagePaths();
            int len = paths.size();
            String[] imagePath = new String[len];

            for (int i = 0; i < len; i++) {
                imagePath[i] = new String(EffectPath + File.separator + "merge" + File.separator + paths.get(i));
            }

            Context context = VideoEditorConfig.getContext();
            mEffect = new LottieEffect(context, effectInfo.getEffectDataPath(), imagePath);
        } else {
            // This loader reports texture 0 for every window name. It reads buffers with the same
            // prefix rule used for the info file: prefixed names come from assets with the prefix
            // stripped, and all others come from the filesystem.
            mEffect = new ExtensibleEffectProxy(new EffectResourceLoader() {
                @Override
                public int getTextureByName(String windowName) {
                    return 0;
                }
                @Override
                public byte[] loadBufferFromFile(String fileName) {
                    LogUtils.logInfoText("loadBufferFromFile ", fileName, ExternalEffect.TAG);
                    if (fileName.startsWith(VideoEditorConfig.ASSTESFILEPREFIX)) {
                        return FileUtil.loadBufferFromAssets(fileName.substring(VideoEditorConfig.ASSTESFILEPREFIX.length()));
                    } else {
                        return FileUtil.loadBufferFromFile(fileName);
                    }
                }
            }, effectInfo.getEffectDataPath(), effectInfo.getEffectImagePath());
        }
    }

    public static Transition createTransitionByPath(String path) {
        Logger.i(TAG, "createTransitionByPath " + path);
        return new ExternalEffect(path);
    }

    /**
     * For assets, the info file is opened and closed at once, and any exception, including a
     * missing file, yields false. Filesystem paths are checked only for existence, so a present
     * but malformed _info.json still returns true here and fails later in the constructor.
     */
    public static boolean isSupportedPath(String path) {
        Logger.i(TAG, "isSupportedPath " + path);
        String infoFile = path + File.separator + "_info.json";
        boolean isAsset = path.startsWith(VideoEditorConfig.ASSTESFILEPREFIX);
        if (isAsset) {
            try {
                VideoEditorConfig.getResource()
                        .getAssets().open(infoFile.substring(VideoEditorConfig.ASSTESFILEPREFIX.length())).close();
            } catch (Exception e) {
                return false;
            }
        } else if (!MiscHelpers.fileExists(infoFile)) {
            return false;
        }
        return true;
    }

    @Override
    public void release() {

    }
}
