/*
 * Loads an effect package from assets or external storage and serves its audio, color filters,
 * backgrounds, effects, transitions, text overlays, textures and templates to the editor by id.
 * loadPackage reads the package info file through a ThemeFileLoader. The constructor then walks
 * the listed item roots and parses each root's _info.json into descriptor maps keyed by id.
 * Renderable objects (MixEffect, TextOverlayEffect, GL textures) are built on first request and
 * cached in their own maps, which releaseResource later frees. Template choice is shared state:
 * selectTemplateByAspect sets nTemplateIndex, getThemeTempleate reads it, and createTheme picks
 * the Theme class from the package format.
 */
package com.vivo.videoeditorsdk.themeloader;

import text2.ConcatUtils;

import android.content.Context;
import android.graphics.Bitmap;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.download.LogHelper;
import com.google.gson.reflect.TypeToken;
import com.vivo.imageprocess.videoprocess.PicFilmTheme;
import com.vivo.imageprocess.videoprocess.SameStyleTheme;
import com.vivo.videoeditorsdk.effect.ExtensibleTextOverlayEffect;
import com.vivo.videoeditorsdk.effect.LottieEffect;
import com.vivo.videoeditorsdk.effect.LottieTextOverlayEffect;
import com.vivo.videoeditorsdk.effect.TextOverlayEffect;
import com.vivo.videoeditorsdk.effect.VideoTheme;
import com.vivo.videoeditorsdk.layer.MixEffect;
import com.vivo.videoeditorsdk.layer.Transition;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.theme.EffectResourceLoader;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.utils.JsonParser;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


//支持多模板的特效包

public class EffectPackage implements EffectResourceLoader {
    private static String TAG = "EffectPackage";

    /**
     * These format strings are compared with ThemePackageInfo.format by createTheme and
     * haveThemeTemplate; a package that matches none of the three still gets an ExtensibleTheme
     * when it has templates.
     */
    public String VideoThemePackageName = "com.vivo.videoeditor.videothemepackage"; //视频主题包的名称
    public String VendorPhotoMovieThemeName = "com.vivo.videoeditor.videoeffect.photomovietheme";
    public String VendorSameStyleThemeName = "com.vivo.videoeditor.videoeffect.samestyle";

    /**
     * Set by the constructor only when the loader is an AssetsThemeFileLoader; the path getters
     * then prepend VideoEditorConfig.ASSTESFILEPREFIX to what they return.
     */
    public boolean isAssetsPakcage; //是否是assets内部特效

    /**
     * Descriptor maps filled by loadPackageItemInfo and keyed by the id in each item's _info.json;
     * loadEffect splits effects and transitions by root prefix.
     */
    public Map<String, EffectPackageDefines.AudioInfo> mAudioMap = new HashMap<String, EffectPackageDefines.AudioInfo>();
    public Map<String, EffectPackageDefines.FilterInfoJson> mFilterInfoJsonMap = new HashMap<String, EffectPackageDefines.FilterInfoJson>();
    /**
     * Cache of GL texture ids by texture name, filled by getTextureByName; releaseResource deletes
     * these textures and clears the map.
     */
    public Map<String, Integer> mTextureMap = new HashMap<String, Integer>();
    public Map<String, EffectPackageDefines.EffectInfoJson> mEffectInfoJsonMap = new HashMap<>();
    public Map<String, EffectPackageDefines.EffectInfoJson> mTransitionInfoJsonMap = new HashMap<>();

    public Map<String, TemplateListInfo> mTemplateListInfoMap = new HashMap<String, TemplateListInfo>();
    /**
     * Objects built on first request, keyed by descriptor id; an id already present is returned as
     * stored instead of being rebuilt.
     */
    public Map<String, MixEffect> mEffectMap = new HashMap<>();
    public Map<String, EffectPackageDefines.ItemInfoJsonObject> mResourceInfoJsonMap = new HashMap<>(); //资源
    public Map<String, MixEffect> mTransitionMap = new HashMap<>();
    public Map<String, TextOverlayEffect> mTextOverlayEffectMap = new HashMap<>();

    /**
     * Position in the array from mTemplateListInfoMap.values().toArray(); it points at the same
     * template only while the map's contents, and so its iteration order, stay unchanged.
     */
    public int nTemplateIndex = 0;
    public TemplateListInfo mTemplateListInfo;
    private String mPackagePath;
    private ThemeFileLoader mThemeFileLoader;
    private ThemePackageInfo mThemePackageInfo;

    /**
     * Item descriptors are parsed here only when package info is given; with null info every map
     * stays empty, and methods that read mThemePackageInfo.format must not be called.
     */
    public EffectPackage(String packagePath, ThemeFileLoader fileLoader, ThemePackageInfo packageInfo) {
        mPackagePath = packagePath;
        mThemeFileLoader = fileLoader;
        mThemePackageInfo = packageInfo;

        if (fileLoader instanceof AssetsThemeFileLoader) {
            isAssetsPakcage = true;
        }

        Logger.i(TAG, "new EffectPackage " + mPackagePath + " is asset package " + isAssetsPakcage);
        if (packageInfo != null) {
            loadPackageItemInfo();
        }
    }

    /**
     * The audio root is stored as given, relative to the package, and getAudioPathById adds the
     * package path later; a later root that declares an id already loaded is ignored, so the first
     * one wins.
     */
    private void loadAudioInfo(String audioRootPath) {
        String audioinfoJsonFile = audioRootPath
                + File.separator + "_info.json";
        String audioInfoJson = mThemeFileLoader.loadStringFromFile(audioinfoJsonFile);
        Logger.v(TAG, "audioInfoJson path " + audioinfoJsonFile);

        EffectPackageDefines.AudioInfo audioInfo = (EffectPackageDefines.AudioInfo) JsonParser.stringToObject(audioInfoJson,
                new TypeToken<EffectPackageDefines.AudioInfo>() {
                }.getType());
        if (audioInfo != null && !mAudioMap.containsKey(audioInfo.id)) {
            audioInfo.setRoot(audioRootPath);
            mAudioMap.put(audioInfo.id, audioInfo);
        }
    }

    private void loadBackground(String backgroundRootPath) {
        LogHelper.logVerboseString("loadBackground ", backgroundRootPath, TAG);

        String backGroundInfoJsonFile = backgroundRootPath
                + File.separator + "_info.json";
        String filterInfoJson = mThemeFileLoader.loadStringFromFile(backGroundInfoJsonFile);

        if (filterInfoJson == null) {
            Logger.w(TAG, "loadBackground failed " + backgroundRootPath);
            return;
        }

        EffectPackageDefines.ItemInfoJsonObject filterInfoJsonObject = (EffectPackageDefines.ItemInfoJsonObject) JsonParser.stringToObject(filterInfoJson,
                new TypeToken<EffectPackageDefines.ItemInfoJsonObject>() {
                }.getType());

        if (filterInfoJsonObject != null) {
            // Unlike audio, the stored item root already includes the package path, so
            // getResourcePathByID only adds the assets prefix; a repeated id replaces the earlier
            // entry.
            filterInfoJsonObject.setItemRoot(mPackagePath + File.separator + backgroundRootPath);
            mResourceInfoJsonMap.put(filterInfoJsonObject.id, filterInfoJsonObject);
        }
    }

    private void loadColorFilter(String colorFilterRootPath) {
        String filterInfoJsonFile = colorFilterRootPath
                + File.separator + "_info.json";
        String filterInfoJson = mThemeFileLoader.loadStringFromFile(filterInfoJsonFile);

        if (filterInfoJson == null) {
            Logger.w(TAG, "load color filter failed " + colorFilterRootPath);
            return;
        }

        EffectPackageDefines.FilterInfoJson filterInfoJsonObject = (EffectPackageDefines.FilterInfoJson) JsonParser.stringToObject(filterInfoJson,
                new TypeToken<EffectPackageDefines.FilterInfoJson>() {
                }.getType());

        if (filterInfoJsonObject != null) {
            // The item root carries the package path, which is why getColorFilterLUTPath adds
            // nothing but the assets prefix; the last root with a given id wins.
            filterInfoJsonObject.setItemRoot(mPackagePath + File.separator + colorFilterRootPath);
            mFilterInfoJsonMap.put(filterInfoJsonObject.id, filterInfoJsonObject);

            logging.LogHelper.logWithString(ConcatUtils.newBuilderWith("loadColorFilter "), filterInfoJsonObject.id, TAG);
        }
    }

    private void loadEffect(String effectPath) {
        String infoJsonFile = effectPath
                + File.separator + "_info.json";

        String effectJson = mThemeFileLoader.loadStringFromFile(infoJsonFile);

        // A root without a readable _info.json is skipped without logging.
        if (effectJson == null) {
            return;
        }

        EffectPackageDefines.EffectInfoJson effectData = (EffectPackageDefines.EffectInfoJson) JsonParser.stringToObject(effectJson,
                new TypeToken<EffectPackageDefines.EffectInfoJson>() {
                }.getType());

        effectData.setPath(effectPath);

        if (effectData.id != null) {
            Logger.v(TAG, "add effect: " + effectData.id);
            // Only roots under EffectRootPrefix count as effects; loadPackageItemInfo sends only
            // effect and transition roots here, so every other root is a transition, later looked
            // up by getTransitionById.
            if(effectPath.startsWith(EffectPackageDefines.EffectRootPrefix)) {
                mEffectInfoJsonMap.put(effectData.id, effectData);
            } else {
                mTransitionInfoJsonMap.put(effectData.id, effectData);
            }
        }
        else {
            LogHelper.logVerboseString("loadEffect effect id is null: ", effectPath, TAG);
        }
    }

    /**
     * Picks the loader by storage type and reads EffectPackageDefines.ThemeInfoFileName relative
     * to the package. Returns null if that file is absent or fails to parse, so callers must check
     * for null; a non-null result has already loaded all item descriptors.
     */
    public static EffectPackage loadPackage(String packagePath, boolean isAssetspackage) {
        Logger.i(TAG, "loadPackage " + packagePath + " is asset " + isAssetspackage);

        ThemeFileLoader fileLoader;

        if (isAssetspackage) {
            fileLoader = new AssetsThemeFileLoader(packagePath);
        } else {
            fileLoader = new ExternalThemeFileLoader(packagePath);
        }
        String packageInfoJsonData = fileLoader.loadStringFromFile(EffectPackageDefines.ThemeInfoFileName);
        if (packageInfoJsonData == null) {
            Logger.w(TAG, "read packageinfo failed");
            return null;
        }
        ThemePackageInfo packageInfo = (ThemePackageInfo) JsonParser.stringToObject(
                packageInfoJsonData, new TypeToken<ThemePackageInfo>() {
                }.getType());
        if (packageInfo == null) {
            Logger.e(TAG, "Parse packageInfo failed!");
            return null;
        }

        Logger.i(TAG, "loadPackage format " + packageInfo.format);
        EffectPackage effectPackage = new EffectPackage(packagePath, fileLoader, packageInfo);

        return effectPackage;
    }

    private void loadTemplateInfo(String templateRootPath) {
        // When the config asks to parse only the current aspect, a template root whose path
        // doesn't contain the aspect-mode string is skipped, so the template map may hold only the
        // matching templates.
        if(VideoEditorConfig.getIsOnlyParseCurrentAspect() && !templateRootPath.contains(VideoEditorConfig.getAspectMode()))
        {
            return;
        }

        String templateInfoPath = templateRootPath
                + File.separator + "_info.json";

        String templateInfoJson = mThemeFileLoader.loadStringFromFile(templateInfoPath);

        if (templateInfoJson == null) {
            Logger.e(TAG, "load template json data failed, path " + templateRootPath + File.separator + "_info.json");
            return;
        }

        // Two-step load: _info.json supplies the template id, the icon and the name of a second
        // list file, and that second file, relative to the template root, is what becomes the
        // TemplateListInfo.
        EffectPackageDefines.TemplateInfo templateInfo = (EffectPackageDefines.TemplateInfo) JsonParser.stringToObject(templateInfoJson, new TypeToken<EffectPackageDefines.TemplateInfo>() {
        }.getType());

        String listInfoPath = templateRootPath + File.separator + templateInfo.filename;
        String listInfoJson = mThemeFileLoader.loadStringFromFile(listInfoPath);

        TemplateListInfo themeTemplateinfo = (TemplateListInfo) JsonParser.stringToObject(
                listInfoJson, new TypeToken<TemplateListInfo>() {
                }.getType());

        if (themeTemplateinfo != null) {
            // The template gets its thumbnail path, its id and a back reference to this package
            // before it is stored by id, replacing any template with the same id.
            themeTemplateinfo.setThumbnailImagePath(templateRootPath + File.separator + templateInfo.icon);
            themeTemplateinfo.setID(templateInfo.id);
            themeTemplateinfo.setEffectPackage(this);

            mTemplateListInfoMap.put(templateInfo.id, themeTemplateinfo);
        }
    }

    /**
     * Format checks run in order: the video theme format, then the two vendor formats, then
     * ExtensibleTheme if templates were loaded, else null. Vendor formats are caught first, so the
     * haveThemeTemplate branch is reached only when the template map is non-empty.
     */
    public Theme createTheme() {
        Theme theme = null;

        if(getPackageFormat().equals(VideoThemePackageName))
        {
            Logger.v(TAG, "createTheme");
            theme = new VideoTheme(this);
        }
        else if(VendorPhotoMovieThemeName.equals(mThemePackageInfo.format)){
            theme = new PicFilmTheme(this);
            return theme;
        }else if(VendorSameStyleThemeName.equals(mThemePackageInfo.format)){
            theme = new SameStyleTheme(this);
            return theme;
        }
        else if(haveThemeTemplate()){
                theme = new ExtensibleTheme(this);
        }

        return theme;
    }

    /**
     * Returns null for a null or unknown id.
     */
    public String getAudioPathById(String audioID) {
        if (audioID == null) {
            return null;
        }
        EffectPackageDefines.AudioInfo infoObject = mAudioMap.get(audioID);
        if (infoObject != null) {
            StringBuilder audioBuilder = new StringBuilder();
            // Asset-backed audio gets the assets prefix first, giving prefix + package path +
            // separator + the audio item's path.
            if(mThemeFileLoader instanceof AssetsThemeFileLoader)
            {
                audioBuilder.append(VideoEditorConfig.ASSTESFILEPREFIX);
            }
            audioBuilder.append(mPackagePath).append(File.separator).append(infoObject.getPath());
            return audioBuilder.toString();
        }
        return null;
    }

    /**
     * Returns null for an unknown id; for asset packages the stored image path gets the assets
     * prefix.
     */
    public String getColorFilterLUTPath(String colorFilterID) {
        EffectPackageDefines.FilterInfoJson colorFilterInfoJson = mFilterInfoJsonMap.get(colorFilterID);
        if (colorFilterInfoJson == null) {
            return null;
        }

        if(isAssetsPakcage) {
            return VideoEditorConfig.ASSTESFILEPREFIX + colorFilterInfoJson.getFilterImagePath();
        } else {
            return colorFilterInfoJson.getFilterImagePath();
        }
    }

    /**
     * Returns -1 for an unknown id. The texture is loaded by absolute path on every call and is
     * not recorded in mTextureMap, so releaseResource doesn't delete it.
     */
    public int getColorFilterTextureByID(String colorFilterID) {
        EffectPackageDefines.FilterInfoJson colorFilterInfoJson = mFilterInfoJsonMap.get(colorFilterID);
        if (colorFilterInfoJson == null) {
            return -1;
        }

        int textureId = mThemeFileLoader.loadTextureAbsolutePath(colorFilterInfoJson.getFilterImagePath());
        return textureId;
    }

    /**
     * Returns null unless the id was loaded as an effect; otherwise it returns the cached instance
     * or builds one from the descriptor and caches it.
     */
    public MixEffect getEffectById(String effectId) {
        if(!mEffectInfoJsonMap.containsKey(effectId)) {
            return null;
        }

        EffectPackageDefines.EffectInfoJson effectInfoJson = getEffectInfoJson(effectId);
        Logger.v(TAG, "getEffectById id "+ effectId + " path " + effectInfoJson.getEffectDataPath());

        if (mEffectMap.containsKey(effectId)) {
            return mEffectMap.get(effectId);
        }

        String effectDataName = getEffectInfoJson(effectId).getEffectDataPath();

        MixEffect effect;
        // For Lottie style, each image path becomes packagePath/merge/image and the body becomes
        // packagePath/dataPath; e.g. package "themes/a" and image "img_0.png" give
        // "themes/a/merge/img_0.png", with no assets prefix. Other effects become an
        // ExtensibleEffectProxy that receives this package with the data and texture names.
        if(effectInfoJson.isLottieStyle()) {
            List<String> imagePathList = getEffectInfoJson(effectId).getEffectImagePaths();
            String imagePaths[] = new String[imagePathList.size()];
            for(int i = 0; i < imagePaths.length; ++i) {
                StringBuilder imageBuilder = new StringBuilder();
                imageBuilder.append(mPackagePath);
                ExposeLogUtils.appendThreeParts(imageBuilder, File.separator, "merge", File.separator);
                imageBuilder.append(imagePathList.get(i));
                imagePaths[i] = new String(imageBuilder.toString());
            }

            String bodyPath = ConcatUtils.appendTwoStrings(new StringBuilder().append(mPackagePath), File.separator, effectDataName);

            Context context = VideoEditorConfig.getContext();
            effect = new LottieEffect(context, bodyPath, imagePaths);
        } else {
            String effectTextureName = getEffectInfoJson(effectId).getEffectImagePath();
            effect = new ExtensibleEffectProxy(this, effectDataName, effectTextureName);
        }
        mEffectMap.put(effectId, effect);
        return effect;
    }

    public EffectPackageDefines.EffectInfoJson getEffectInfoJson(String effectId) {
        return mEffectInfoJsonMap.get(effectId);
    }

    /**
     * Prefers the zh_cn name, then en_us; returns null when neither is set or there is no package
     * info.
     */
    public String getName() {
        if(mThemePackageInfo != null) {
            ThemePackageInfo.AssetName assetName = mThemePackageInfo.assetName;
            if (assetName.zh_cn != null) {
                return assetName.zh_cn;
            }
            if (assetName.en_us != null) {
                return assetName.en_us;
            }
        }

        return null;
    }

    public String getName(String languageAbbreviation) {
        if(mThemePackageInfo != null) {
            return mThemePackageInfo.getname(languageAbbreviation);
        }

        return null;
    }

    public String getPackageFormat() {
        return mThemePackageInfo.format;
    }

    /**
     * Adds the assets prefix at most once, so a path that already starts with it is returned
     * unchanged.
     */
    public String getPackagePath() {
        if(isAssetsPakcage && !mPackagePath.startsWith(VideoEditorConfig.ASSTESFILEPREFIX)) {
            return VideoEditorConfig.ASSTESFILEPREFIX + mPackagePath;
        }

        return mPackagePath;
    }

    /**
     * Returns null for unknown ids; in this class only loadBackground fills this map.
     */
    public String getResourcePathByID(String textureAssetID) {
        LogHelper.logVerboseString("getResourcePathByID ", textureAssetID, TAG);
        if(mResourceInfoJsonMap.containsKey(textureAssetID)) {
            EffectPackageDefines.ItemInfoJsonObject infoJsonObject = mResourceInfoJsonMap.get(textureAssetID);
            Logger.v(TAG, "getResourcePathByID file path " + infoJsonObject.getFilePath());
            if(isAssetsPakcage) {
                return VideoEditorConfig.ASSTESFILEPREFIX + infoJsonObject.getFilePath();
            } else {
                return infoJsonObject.getFilePath();
            }
        }

        return null;
    }

    /**
     * Returns the first plain or Lottie text-overlay effect in HashMap iteration order, so when
     * there are several, the package's item order doesn't decide which one comes back; returns
     * null if there are none.
     */
    public TextOverlayEffect getTextOverlayEffect() {
        for (Map.Entry<String, EffectPackageDefines.EffectInfoJson> entryObj : mEffectInfoJsonMap.entrySet()) {
            EffectPackageDefines.EffectInfoJson effectInfoJson = entryObj.getValue();

            if (EffectPackageDefines.EffectInfoJson.EffectTypeLottieTextOverlay.equals(effectInfoJson.getType()) ||
            EffectPackageDefines.EffectInfoJson.EffectTypeTextOverlay.equals(effectInfoJson.getType())) {
                String key = entryObj.getKey();
                TextOverlayEffect textOverlayEffect = getTextOverlayEffectById(key);
                return textOverlayEffect;
            }
        }
        return null;
    }

    /**
     * Text overlays have their own cache, separate from mEffectMap, so one id can yield both a
     * MixEffect from getEffectById and a TextOverlayEffect here.
     */
    public TextOverlayEffect getTextOverlayEffectById(String id) {
        if(!mEffectInfoJsonMap.containsKey(id)) {
            return null;
        }

        if (mTextOverlayEffectMap.containsKey(id)) {
            return mTextOverlayEffectMap.get(id);
        }

        EffectPackageDefines.EffectInfoJson effectInfoJson = getEffectInfoJson(id);

        String effectDataName = getEffectInfoJson(id).getEffectDataPath();

        TextOverlayEffect effect;

        if (EffectPackageDefines.EffectInfoJson.EffectTypeLottieTextOverlay.equals(effectInfoJson.getType())) {
            List<String> imagePathList = getEffectInfoJson(id).getEffectImagePaths();
            String imagePaths[] = new String[imagePathList.size()];
            for(int i = 0; i < imagePaths.length; ++i) {
                StringBuilder imageBuilder = new StringBuilder();
                imageBuilder.append(mPackagePath);
                ExposeLogUtils.appendThreeParts(imageBuilder, File.separator, "merge", File.separator);
                imageBuilder.append(imagePathList.get(i));
                imagePaths[i] = new String(imageBuilder.toString());
            }

            String bodyPath = ConcatUtils.appendTwoStrings(new StringBuilder().append(mPackagePath), File.separator, effectDataName);

            LottieTextOverlayEffect lottieEffect = new LottieTextOverlayEffect(bodyPath, imagePaths);

            // The Lottie text overlay also reads the user-text descriptor file through the package
            // loader and passes its text list to the effect.
            String userTextInfoPath = effectInfoJson.getUserFiledFilePath();
            String userTextInfoJson = mThemeFileLoader.loadStringFromFile(userTextInfoPath);

            EffectPackageDefines.UserTextInfoJson userTextInfoJsonObject = (EffectPackageDefines.UserTextInfoJson) JsonParser.stringToObject(userTextInfoJson,
                    new TypeToken<EffectPackageDefines.UserTextInfoJson>() {
                    }.getType());
            lottieEffect.setUserTextInfoList(userTextInfoJsonObject.getUserTextList());

            effect = lottieEffect;
        } else {
            // Non-Lottie overlays wrap the same kind of ExtensibleEffectProxy that getEffectById
            // builds in an ExtensibleTextOverlayEffect.
            String effectTextureName = getEffectInfoJson(id).getEffectImagePath();
            ExtensibleEffectProxy proxy = new ExtensibleEffectProxy(this, effectDataName, effectTextureName);
            ExtensibleTextOverlayEffect extensibleTextOverlayEffect = new ExtensibleTextOverlayEffect(proxy);
            effect = extensibleTextOverlayEffect;
        }

        mTextOverlayEffectMap.put(id, effect);
        return effect;
    }

    /**
     * Loads merge/<name> through the loader as a relative path, unlike getTextureFullPathByName.
     * Only ids greater than zero are cached, so a failed load is retried on each call and its
     * value is returned as is.
     */
    @Override
    public int getTextureByName(String textureName) {
        Integer textureId = mTextureMap.get(textureName);
        if( textureId == null) {
            String texturePath = ConcatUtils.appendTwoStrings(ConcatUtils.newBuilderWith("merge"), File.separator, textureName);

            textureId = mThemeFileLoader.loadTexture(texturePath);

            if(textureId > 0) {
                mTextureMap.put(textureName, textureId);
            }
        }

        return textureId;
    }

    /**
     * Builds packagePath/merge/name and adds the assets prefix for asset packages; e.g. "themes/a"
     * and "bg.png" give "themes/a/merge/bg.png" before any prefix.
     */
    public String getTextureFullPathByName(String textureName) {
        String texturePath = mPackagePath + File.separator
                + "merge" + File.separator
                + textureName;

        if(mThemeFileLoader instanceof AssetsThemeFileLoader) {
            texturePath = ConcatUtils.appendTwoStrings(new StringBuilder(), VideoEditorConfig.ASSTESFILEPREFIX, texturePath);
        }
        return texturePath;
    }

    /**
     * Returns null when there are no templates; otherwise returns the template at nTemplateIndex
     * in the values array, the same ordering selectTemplateByAspect indexed.
     */
    public TemplateListInfo getThemeTempleate() {
        if(mTemplateListInfoMap.isEmpty()) {
            return null;
        }

        return (TemplateListInfo)mTemplateListInfoMap.values().toArray()[nTemplateIndex];
    }

    /**
     * Returns the first transition in iteration order, built or taken from the cache by
     * getTransitionById; returns null when the package has none.
     */
    public Transition getTransition() {
        if(mTransitionInfoJsonMap.size() > 0) {
            Iterator<Map.Entry<String, EffectPackageDefines.EffectInfoJson>> iterator = mTransitionInfoJsonMap.entrySet().iterator();
            if(iterator.hasNext()) {
                String key = iterator.next().getKey();
                return getTransitionById(key);
            }
        }

        return null;
    }

    /**
     * Same build-and-cache steps as getEffectById, but checked against transition descriptors and
     * cached in mTransitionMap.
     */
    public MixEffect getTransitionById(String id) {
        if(!mTransitionInfoJsonMap.containsKey(id)) {
            return null;
        }

        if (mTransitionMap.containsKey(id)) {
            return mTransitionMap.get(id);
        }

        EffectPackageDefines.EffectInfoJson effectInfoJson = getTransitionInfoJson(id);
        String effectDataName = effectInfoJson.getEffectDataPath();

        MixEffect effect;
        if(effectInfoJson.isLottieStyle()) {
            List<String> imagePathList = effectInfoJson.getEffectImagePaths();
            String imagePaths[] = new String[imagePathList.size()];
            for(int i = 0; i < imagePaths.length; ++i) {
                StringBuilder imageBuilder = new StringBuilder();
                imageBuilder.append(mPackagePath);
                ExposeLogUtils.appendThreeParts(imageBuilder, File.separator, "merge", File.separator);
                imageBuilder.append(imagePathList.get(i));
                imagePaths[i] = new String(imageBuilder.toString());
            }

            String bodyPath = ConcatUtils.appendTwoStrings(new StringBuilder().append(mPackagePath), File.separator, effectDataName);

            Context context = VideoEditorConfig.getContext();
            effect = new LottieEffect(context, bodyPath, imagePaths);
        } else {
            String effectDataPath = getTransitionInfoJson(id).getEffectDataPath();
            String effectTextureName = getTransitionInfoJson(id).getEffectImagePath();
            effect = new ExtensibleEffectProxy(this, effectDataPath, effectTextureName);
        }

        mTransitionMap.put(id, effect);
        return effect;
    }

    public EffectPackageDefines.EffectInfoJson getTransitionInfoJson(String id) {
        return mTransitionInfoJsonMap.get(id);
    }

    public boolean haveColorFilterLUTTexture(String colorFilterID) {
        return mFilterInfoJsonMap.containsKey(colorFilterID);
    }

    /**
     * True for a non-empty template map, and also for the two vendor formats even when no
     * templates were loaded.
     */
    public boolean haveThemeTemplate() {
        if(mTemplateListInfoMap != null && !mTemplateListInfoMap.isEmpty()) {
            return true;
        }
        if(VendorPhotoMovieThemeName.equals(mThemePackageInfo.format))
            return true;
        if(VendorSameStyleThemeName.equals(mThemePackageInfo.format))
            return true;
        return false;
    }

    public Bitmap loadBitmap(String bitmapPath) {
        return mThemeFileLoader.loadBitmap(bitmapPath);
    }

    @Override
    public byte[] loadBufferFromFile(String file) {
        return mThemeFileLoader.loadBufferFromFile(file);
    }

    /**
     * Sends each root to a loader by the first matching prefix: template, audio, effect or
     * transition, color filter, background. Null entries and roots matching no prefix are skipped.
     * If run again, audio keeps its first-loaded entries while the other maps are overwritten.
     */
    public void loadPackageItemInfo() {
        List<String> itemRootList = mThemePackageInfo.itemRoots;
        if(itemRootList == null) {
            return;
        }

        for(String itemRoot : itemRootList) {
            if(itemRoot == null) {
                continue;
            }

            if(itemRoot.startsWith(EffectPackageDefines.TemplateRootPrefix)) {
                loadTemplateInfo(itemRoot);
            } else if(itemRoot.startsWith(EffectPackageDefines.AudioRootPrefix)) {
                loadAudioInfo(itemRoot);
            } else if(itemRoot.startsWith(EffectPackageDefines.EffectRootPrefix)
                    || itemRoot.startsWith(EffectPackageDefines.TransitionRootPrefix)){
                loadEffect(itemRoot);
            } else if(itemRoot.startsWith(EffectPackageDefines.ColorFilterRootPrefix)) {
                loadColorFilter(itemRoot);
            } else if(itemRoot.startsWith(EffectPackageDefines.BackGroundRootPrefix)) {
                loadBackground(itemRoot);
            }
        }
    }

    /**
     * Deletes every cached GL texture and empties that cache, then releases Lottie effects in
     * mEffectMap; those entries stay in the map, and transitions and text overlays are not
     * released here.
     */
    public void releaseResource() {
        Logger.v(TAG, "releaseResource");

        if(mTextureMap != null) {
            for (Map.Entry<String, Integer> entry : mTextureMap.entrySet()) {
                GlUtil.removeTexutre(entry.getValue());
            }
            mTextureMap.clear();
        }

        for (Map.Entry<String,MixEffect> entry : mEffectMap.entrySet()) {
            MixEffect effect = entry.getValue();
            if(effect instanceof LottieEffect) {
                ((LottieEffect) effect).release();
            }
        }
    }

    // Picks the template whose mode aspect ("<width>v<height>") is closest to the given aspect
    public void selectTemplateByAspect(float videoWdithAspect) {
        mTemplateListInfoMap.size();
        Logger.v(TAG, "selectTemplateByAspect " + videoWdithAspect + " template count " + mTemplateListInfoMap.size());
        if(mTemplateListInfoMap.size() == 0) {
            return;
        }

        // The array follows HashMap order; getThemeTempleate indexes the same array, so the map
        // must not change between the two calls.
        Object[] values = mTemplateListInfoMap.values().toArray();

        int bestIndex = 0;
        float minGap = 100;
        for(int i = 0; i < values.length; ++i) {
            TemplateListInfo templateInfo = (TemplateListInfo)values[i];
            String aspect = templateInfo.getMode();
            // Mode "16v9" splits into 16 and 9, giving 16/9 ≈ 1.78; a mode without exactly two
            // parts counts as aspect 1.0.
            String aspecValues[] = aspect.split("v");
            float tmpAspect = 1.0f;
            if(aspecValues.length == 2) {
                int aspectWidth = Integer.valueOf(aspecValues[0]);
                int aspectHeight = Integer.valueOf(aspecValues[1]);
                tmpAspect = (float)aspectWidth / aspectHeight;

                Logger.v(TAG, "selectTemplateByAspect template aspect " + aspect + " " + tmpAspect);
            }

            // Strict less-than keeps the earliest template on ties, and the starting gap of 100
            // makes the first template the initial pick. E.g. a 1.5 video against 16v9 (gap 0.28)
            // and 1v1 (gap 0.5) picks 16v9.
            float gap = videoWdithAspect - tmpAspect;
            if(Math.abs(gap) < minGap) {
                minGap = Math.abs(gap);
                bestIndex = i;
            }
        }

        // Switching to another template releases cached textures and Lottie effects; keeping the
        // same index keeps them.
        if(nTemplateIndex != bestIndex) {
            releaseResource();
        }

        nTemplateIndex = bestIndex;

        Logger.v(TAG, "switch template to aspect " + ((TemplateListInfo)values[bestIndex]).getID());
    }
}
