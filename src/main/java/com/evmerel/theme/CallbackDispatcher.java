/*
 * Routes four unrelated callback interfaces through one class. The constructor's target and
 * payload are cast to different types depending on which callback fires, and the type field is
 * read only by installResult. deliver turns a JSON AI-generation response into an AIDataBean of
 * image and text entries and hands it, or null on failure, to a DalteTraDataCallback target. The
 * two callback methods resume a wallpaper repository fetch after a service connection attempt and
 * restart an adapter thumbnail load. installResult reports an APK install outcome either to a
 * wallpaper selector (type 4) or to a remote client (any other type).
 */
package com.evmerel.theme;

import android.os.RemoteException;

import ability.ThemeInstallRunnable;
import daltetra.core.ResultCallback;
import aigc.AIGCResponse;
import app.theme.sort.BehaviorWallpaperRepository;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.aigc.utils.DALTETRAUtils;
import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateContentLocationAdapter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.SettingWallpaperAggregationChildAdapter;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import io.reactivex.ObservableEmitter;
import ffpm.FFPMHelper;
import app.ixtavo.IxtaVoClientCallback;
import wallpaper.select.WallpaperSelector;
import wallpaper.select.WallpaperSelectorBase;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallbackDispatcher implements ResultCallback, ImageLoadUtils.ImageRetryCallback, ApplyThemeUtils.InstallResultCallback, IxtaVoServiceManager.ConnectCallback {
    /**
     * Selects the installResult branch: 4 means a wallpaper selector target, any other value a
     * theme install runnable; the other callbacks ignore it.
     */
    public final int type;
    /**
     * Untyped so each callback can cast them to what it needs; a mismatched pair makes that
     * callback throw ClassCastException.
     */
    public final Object target, payload;
    public CallbackDispatcher(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Expects target to be a DalteTraDataCallback or null, and payload a String used only in the
     * failure report. The type parameter shadows the field and is not read. data must be non-null,
     * since its length is read on the success path. onAiResult is called at most once: with a
     * parsed bean on code 200 with data, and with null otherwise.
     */
    @Override
    public void deliver(int errorCode, String errMsg, int type, AIGCResponse response, Object[] data) {
        String payloadText;
        Object loadCallback = this.target;
        payloadText = (String) this.payload;
        AIDataBean aIDataBean;
        // Only 200 counts as success; every other code is logged and ends in onAiResult(null,
        // errorCode).
        if (errorCode == 200) {
            if (data.length > 0 && data[0] != null) {
                // data[0] must be a String holding the JSON; any other type throws
                // ClassCastException here, outside the try block.
                String result = (String) data[0];
                aIDataBean = new AIDataBean();
                try {
                    // org.json's getJSONObject and getJSONArray throw JSONException when a key is
                    // missing or has the wrong type, so a missing result, imageItem, textItem,
                    // content or location ends parsing at the catch below.
                    JSONObject result2Object = new JSONObject(result);
                    JSONObject result_object = result2Object.getJSONObject("result");
                    if (result_object == null) {
                        ThemeLog.e("DALTETRAUtils", "object2 == null, data is " + result2Object);
                    }
                    // Image entries get type 2; optString gives an empty string for any missing
                    // field, so an item lacking thumb still yields a bean.
                    ArrayList<AIGenerateBean> aIGenerateBeans = new ArrayList();
                    JSONArray imageArray = result_object.getJSONArray("imageItem");
                    if (imageArray == null || imageArray.length() == 0) {
                        ThemeLog.e("DALTETRAUtils", "imageArray error, data is " + result_object);
                    }
                    if (imageArray != null) {
                        for (int offset = 0; offset < imageArray.length(); ++offset) {
                            AIGenerateBean aIGenerateBean = new AIGenerateBean();
                            JSONObject itemObject = imageArray.getJSONObject(offset);
                            aIGenerateBean.setType(2);
                            aIGenerateBean.setDetail(itemObject.optString("detail"));
                            aIGenerateBean.setFoldDetail(itemObject.optString("foldDetail"));
                            aIGenerateBean.setPadDetail(itemObject.optString("padDetail"));
                            aIGenerateBean.setThumb(itemObject.optString("thumb"));
                            aIGenerateBean.setStyleName(itemObject.optString("languageVal"));
                            aIGenerateBean.setSimpleName(itemObject.optString("name"));
                            aIGenerateBean.setSimpleNameKey(itemObject.optString("languageKey"));
                            aIGenerateBean.setStyleId(itemObject.optString("style_id"));
                            aIGenerateBeans.add(aIGenerateBean);
                        }
                        ThemeLog.i("DALTETRAUtils", "imageList's size is " + aIGenerateBeans.size());
                        aIDataBean.setImageList(aIGenerateBeans);
                    }
                    // Text entries get type 1 and also carry content and location lists, parsed
                    // field by field the same way.
                    ArrayList<AIGenerateBean> textList = new ArrayList();
                    JSONArray textArray = result_object.getJSONArray("textItem");
                    if (textArray == null || textArray.length() == 0) {
                        ThemeLog.e("DALTETRAUtils", "textArray error, data is " + result_object);
                    }
                    if (textArray != null) {
                        for (int offset = 0; offset < textArray.length(); ++offset) {
                            AIGenerateBean aIGenerateBean = new AIGenerateBean();
                            JSONObject itemObj = textArray.getJSONObject(offset);
                            aIGenerateBean.setType(1);
                            aIGenerateBean.setDetail(itemObj.optString("detail"));
                            aIGenerateBean.setFoldDetail(itemObj.optString("foldDetail"));
                            aIGenerateBean.setPadDetail(itemObj.optString("padDetail"));
                            aIGenerateBean.setThumb(itemObj.optString("thumb"));
                            aIGenerateBean.setStyleName(itemObj.optString("languageVal"));
                            aIGenerateBean.setSimpleName(itemObj.optString("name"));
                            aIGenerateBean.setSimpleNameKey(itemObj.optString("languageKey"));
                            aIGenerateBean.setStyleId(itemObj.optString("style_id"));
                            ArrayList<AITextGenerateBean> contentList = new ArrayList();
                            JSONArray content2Array = itemObj.getJSONArray("content");
                            if (content2Array == null || content2Array.length() == 0) {
                                ThemeLog.e("DALTETRAUtils", "contentArray error, data is " + itemObj);
                            }
                            for (int offset2 = 0; offset2 < content2Array.length(); ++offset2) {
                                JSONObject content2Obj = content2Array.getJSONObject(offset2);
                                AITextGenerateBean aITextGenerateBean = new AITextGenerateBean();
                                aITextGenerateBean.setContent(content2Obj.optString("languageVal"));
                                aITextGenerateBean.setSimpleContent(content2Obj.optString("name"));
                                aITextGenerateBean.setLanguageKey(content2Obj.optString("languageKey"));
                                // Only the first content option is marked with the RANDOM_TYPE
                                // view holder type; later ones keep the bean's default.
                                if (offset2 == 0) {
                                    aITextGenerateBean.setViewHolderType(AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.RANDOM_TYPE.ordinal());
                                }
                                contentList.add(aITextGenerateBean);
                            }
                            aIGenerateBean.setAiTextGenerateBeanContentList(contentList);
                            ArrayList<AITextGenerateBean> locationList = new ArrayList();
                            JSONArray locationArray = itemObj.getJSONArray("location");
                            if (locationArray == null || locationArray.length() == 0) {
                                ThemeLog.e("DALTETRAUtils", "locationArray error, data is " + itemObj);
                            }
                            for (int loffset = 0; loffset < locationArray.length(); ++loffset) {
                                JSONObject locationObj = locationArray.getJSONObject(loffset);
                                AITextGenerateBean locationBean = new AITextGenerateBean();
                                locationBean.setContent(locationObj.optString("languageVal"));
                                locationBean.setSimpleContent(locationObj.optString("name"));
                                locationBean.setLanguageKey(locationObj.optString("languageKey"));
                                // As with content, only the first location gets RANDOM_TYPE.
                                if (loffset == 0) {
                                    locationBean.setViewHolderType(AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.RANDOM_TYPE.ordinal());
                                }
                                locationList.add(locationBean);
                            }
                            aIGenerateBean.setAiTextGenerateBeanLocationList(locationList);
                            textList.add(aIGenerateBean);
                        }
                        ThemeLog.i("DALTETRAUtils", "textList's size is " + textList.size());
                        aIDataBean.setTextList(textList);
                    }
                    ThemeLog.i("DALTETRAUtils", "parse end");
                } catch (Exception exception) {
                    ThemeLog.e("DALTETRAUtils", "Exception::error status, errorCode: " + errorCode + "\nerrMsg: " + errMsg);
                    androidx.recyclerview.widget.a_2.z(exception, new StringBuilder("Exception::"), "DALTETRAUtils");
                }
                // Returning here keeps the shared call below from running a second time; with no
                // callback, control falls through to a null check that does nothing.
                if (loadCallback != null) {
                    ((DALTETRAUtils.DalteTraDataCallback) loadCallback).onAiResult(aIDataBean, errorCode);
                    return;
                }
            } else {
                // A success code with empty data or a null first element is reported as an index
                // page data failure, tagged with the payload string, and then delivered as null.
                ThemeLog.d("DALTETRAUtils", "reportAIGCIndexPageDataFailed");
                FFPMHelper.getInstance().reportAIGCIndexPageDataFailed("itheme", payloadText);
            }
        } else {
            ThemeLog.e("DALTETRAUtils", "error status, errorCode: " + errorCode + "\nerrMsg: " + errMsg);
        }
        if (loadCallback != null) {
            ((DALTETRAUtils.DalteTraDataCallback) loadCallback).onAiResult(null, errorCode);
        }
    }

    /**
     * Runs after an IxtaVo service connection attempt, with target a BehaviorWallpaperRepository
     * and payload the emitter of the stream being built.
     */
    @Override
    public void callback(boolean z) {
        BehaviorWallpaperRepository behaviorWallpaperRepository = (BehaviorWallpaperRepository)(this.target);
        ObservableEmitter e2 = (ObservableEmitter)(this.payload);
        Objects.requireNonNull(behaviorWallpaperRepository);
        // Only a successful connect replaces the repository's interface. On failure the fetch
        // below still runs with whatever interface the repository already held, so the emitter is
        // passed on either way.
        if (z) {
            behaviorWallpaperRepository.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        }
        behaviorWallpaperRepository.fetchOnlineBehaviorList(e2);
    }

    /**
     * Kind 3: an aggregation wallpaper preview failed to load, so the adapter fetches the item's
     * thumbnail again.
     */
    @Override
    public void callback() {
        ((SettingWallpaperAggregationChildAdapter) this.target).startLoadThumbTask((ThemeItem) this.payload);
    }

    /**
     * Type 4 expects a WallpaperSelectorBase target and a ThemeItem payload. Other types expect a
     * ThemeInstallRunnable target and an IxtaVoClientCallback payload, which may be null.
     */
    @Override
    public void installResult(ThemeConstants.InstallApkResult installApkResult) {
        switch (this.type) {
            case 4:
                WallpaperSelectorBase wallpaperSelectorBase = (WallpaperSelectorBase)(this.target);
                ThemeItem themeItem = (ThemeItem) this.payload;
                Objects.requireNonNull(wallpaperSelectorBase);
                ThemeLog.d("WallpaperSelectorBase", "[installApkLWIfNeed] install result=" + installApkResult);
                // On success the installing hint is cleared, listeners get state 6 with the item
                // and parent position, and the selected wallpaper is posted.
                if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
                    ThemeLog.d("WallpaperSelectorBase", "[installApkLWIfNeed] install success.");
                    themeItem.putExtraParams("apkInstallingHint", "");
                    if (wallpaperSelectorBase.stateListener != null) {
                        WallpaperSelector.State stateRes = new WallpaperSelector.State();
                        stateRes.state = 6;
                        stateRes.wallpaperInfo = themeItem;
                        stateRes.parentPosition = wallpaperSelectorBase.parentPosition;
                        wallpaperSelectorBase.stateListener.onState(stateRes);
                    }
                    wallpaperSelectorBase.postSelectedWallpaper();
                    return;
                } else if (installApkResult == ThemeConstants.InstallApkResult.INSTALLING) {
                    themeItem.putExtraParams("apkInstallingHint", wallpaperSelectorBase.activity.getString(R.string.apk_installing_hint));
                    if (wallpaperSelectorBase.stateListener != null) {
                        WallpaperSelector.State stateRes2 = new WallpaperSelector.State();
                        stateRes2.state = 7;
                        stateRes2.wallpaperInfo = themeItem;
                        stateRes2.parentPosition = wallpaperSelectorBase.parentPosition;
                        wallpaperSelectorBase.stateListener.onState(stateRes2);
                        return;
                    }
                    return;
                } else if (installApkResult == ThemeConstants.InstallApkResult.FAILED) {
                    themeItem.putExtraParams("apkInstallingHint", "");
                    return;
                } else {
                    return;
                }
            default:
                ThemeInstallRunnable themeInstallRunnable = (ThemeInstallRunnable)(this.target);
                IxtaVoClientCallback ixtaVoClientCallback = (IxtaVoClientCallback) this.payload;
                Objects.requireNonNull(themeInstallRunnable);
                // Only success notifies the remote client; a failure is logged without a reply. A
                // RemoteException from the binder call is printed, not rethrown.
                if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
                    ThemeLog.d("ThemeAbilityImpl", "Plugin install success");
                    if (ixtaVoClientCallback != null) {
                        try {
                            ixtaVoClientCallback.onResponse("plugin install success");
                            return;
                        } catch (RemoteException remoteException) {
                            remoteException.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    ThemeLog.d("ThemeAbilityImpl", "Plugin install failed");
                    return;
                }
        }
    }
}
