/*
 * Builds AI generation requests for the SDK, loads the AI home-page data, and turns the SDK's JSON
 * response into an AIDataBean. The text, image and task-id builders each refresh the account data
 * first, then fill a request builder and hand it to TaggedDelegate with the caller's
 * ResultCallback. loadData sends a data request whose reply comes back through
 * DataCallbackForwarder to dispatchAiResult. handleResult then parses the image and text items and
 * calls the DalteTraDataCallback exactly once. On a failed status it passes null instead.
 */
package com.evmerel.theme.aigc.utils;

import app.format.TextHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.compose.foundation.lazy.grid.d0_2;
import androidx.profileinstaller.c_2;

import app.account.BusinessAbilityHelper;
import app.stat.ApiStat;
import belvelia.TaggedDelegate;
import belvelia.Wrapper;
import ai.callback.BelveLiaClient;
import ai.callback.BelveLiaRequest;
import ai.callback.BelveLiaRequestBuilder;
import ffpm.FFPMHelper;
import result.callback.ResultCallback;

import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.AIPromptBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateBean;
import com.evmerel.theme.aigc.widgets.AITextGenerateContentLocationAdapter;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.localehelper.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class DALTETRAUtils {
    private static final String TAG = "DALTETRAUtils";
    /**
     * Sent as the business code with every request; failure reports pass the same value as a
     * literal.
     */
    private static final String BUSINESS_CODE = "itheme";

    /**
     * The prompt is the JSON form of an AIPromptBean built from the bean's name, content and
     * location keys. The bean's style id and output size go into the request.
     */
    public static BelveLiaClient buildGenerateByText(AIGenerateBean bean, ResultCallback resultCallback) {
        AIPromptBean aiPromptBean = new AIPromptBean(bean.getSimpleNameKey(), bean.getSimpleContentKey(), bean.getSimpleLocationKey());
        String promptBeanStr = GsonUtil.bean2Json(aiPromptBean);
        c_2.q("GenerateByText::", promptBeanStr, TAG);

        // Runs before the builder is created, so each request starts with the current account
        // values in the Wrapper singleton.
        setUserData();
        BelveLiaRequestBuilder builder = buildBaseParams();
        builder.prompt = promptBeanStr;
        if (TextUtils.isEmpty("txt2img")) {
            builder.styleType = "txt2img";
        } else {
            builder.styleType = "txt2img";
        }
        builder.styleConfig = bean.getStyleId();

        builder.width = bean.getOutWidth();
        builder.height = bean.getOutHeight();
        return TaggedDelegate.getInstance().createRequest(builder.build2(), resultCallback);
    }

    /**
     * Image-to-image variant. It sends the bitmap with no prompt, and the style id and output size
     * come from the bean.
     */
    public static BelveLiaClient buildGenerateByImage(Bitmap bitmap, AIGenerateBean bean, ResultCallback resultCallback) {
        ThemeLog.i(TAG, "GenerateByImage, OutWidth:" + bean.getOutWidth() + ", OutHeight:"+ bean.getOutHeight() + ", styleId:" + bean.getStyleId());
        ThemeLog.i(TAG, "GenerateByImage, bitmap width:" + bitmap.getWidth() + ", height:"+ bitmap.getHeight());

        setUserData();
        BelveLiaRequestBuilder builder = buildBaseParams();
        builder.bitmap = bitmap;
        builder.prompt = null;
        if (TextUtils.isEmpty("img2img")) {
            builder.styleType = "txt2img";
        } else {
            builder.styleType = "img2img";
        }
        builder.styleConfig = bean.getStyleId();

        builder.width = bean.getOutWidth();
        builder.height = bean.getOutHeight();

        // Math.min(2048, 1024) gives 1024, which is positive, so the builder gets 1024 and the 512
        // fallback does not apply.
        int maxCompressSize = Math.min(2048, 1024);
        if (maxCompressSize <= 0) {
            maxCompressSize = 512;
        }
        builder.maxCompressSize = maxCompressSize;

        return TaggedDelegate.getInstance().createRequest(builder.build2(), resultCallback);
    }

    /**
     * Resumes or queries a task by its id. It sets only the task id and business code, so it does
     * not use buildBaseParams and gets no new dataId.
     */
    public static BelveLiaClient buildGenerateByTaskId(String taskId, ResultCallback resultCallback) {
        setUserData();
        BelveLiaRequestBuilder builder = new BelveLiaRequestBuilder();
        builder.taskId = taskId;
        builder.businessCode = BUSINESS_CODE;
        return TaggedDelegate.getInstance().createRequest(builder.build2(), resultCallback);
    }

    /**
     * Shared defaults for the text and image requests. Each call creates a fresh random UUID as
     * dataId, so no two requests share one.
     */
    private static BelveLiaRequestBuilder buildBaseParams() {
        BelveLiaRequestBuilder builder = new BelveLiaRequestBuilder();
        builder.dataId = UUID.randomUUID().toString();
        builder.businessCode = BUSINESS_CODE;
        builder.enableHr = true;
        builder.secondSpace = 1;
        builder.totalTimeout = 6000L;

        return builder;
    }

    /**
     * Copies the account's openid and token into the Wrapper singleton. Both keys are always put,
     * even when a value is null, so both containsKey checks pass and both fields are overwritten
     * on every call.
     */
    private static void setUserData() {
        HashMap<String, String> map = new HashMap();
        map.put("openId", BusinessAbilityHelper.getAccountInfo("openid"));
        map.put("vivoToken", BusinessAbilityHelper.getAccountInfo("vivotoken"));

        TaggedDelegate.getInstance();
        if (!map.isEmpty()) {
            if (map.containsKey("vivoToken")) {
                Wrapper.getInstance().vivoToken = map.get("vivoToken");
            }
            if (map.containsKey("openId")) {
                Wrapper.getInstance().openId = map.get("openId");
            }
        }
    }

    /**
     * Receives the parsed home-page data with the status code. On any failure path the bean is
     * null.
     */
    public interface DalteTraDataCallback {
        void onAiResult(AIDataBean aiDataBean, int code);
    }

    /**
     * Entry point used by DataCallbackForwarder. It forwards all SDK arguments unchanged to
     * handleResult.
     */
    public static void dispatchAiResult(DALTETRAUtils.DalteTraDataCallback callback, String language, int i, String s, int i1, ApiStat apiStat, Object[] objects) {
        handleResult(callback, language, i, s, i1, apiStat, objects);
    }

    /**
     * Only status 200 with a non-null first element in objects leads to parsing. That element is
     * cast to String and read as JSON. Each call ends with exactly one callback invocation.
     */
    private static void handleResult(DALTETRAUtils.DalteTraDataCallback callback, String language, int i, String s, int i1, ApiStat apiStat, Object[] objects) {
        if (i == 200) {
            if (objects != null && objects.length > 0) {
                Object object = objects[0];
                if (object != null) {
                    String jsonStr = (String) object;
                    AIDataBean aiDataBean = new AIDataBean();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // getJSONObject throws when "result" is missing, so a bad reply goes to
                        // the catch block below rather than past the null check.
                        JSONObject object2 = jsonObject.getJSONObject("result");
                        if (object2 == null) {
                            ThemeLog.e(TAG, "object2 == null, data is " + jsonObject);
                        }

                        ArrayList<AIGenerateBean> aiGenerateImageBeanList = new ArrayList<>();
                        // getJSONArray also throws on a missing key. If "imageItem" is absent,
                        // parsing stops here and the bean reaches the callback with no lists set.
                        JSONArray imageArray = object2.getJSONArray("imageItem");
                        if (imageArray == null || imageArray.length() == 0) {
                            ThemeLog.e(TAG, "imageArray error, data is " + object2);
                        }
                        if (imageArray != null) {
                            for (int j = 0; j < imageArray.length(); j++) {
                                AIGenerateBean bean = new AIGenerateBean();
                                JSONObject obj = imageArray.getJSONObject(j);
                                // Image items are tagged type 2 and text items type 1. optString
                                // gives an empty string for any missing field, so absent fields do
                                // not abort parsing.
                                bean.setType(2);
                                bean.setDetail(obj.optString("detail"));
                                bean.setFoldDetail(obj.optString("foldDetail"));
                                bean.setPadDetail(obj.optString("padDetail"));
                                bean.setThumb(obj.optString("thumb"));
                                bean.setStyleName(obj.optString("languageVal"));
                                bean.setSimpleName(obj.optString("name"));
                                bean.setSimpleNameKey(obj.optString("languageKey"));
                                bean.setStyleId(obj.optString("style_id"));
                                aiGenerateImageBeanList.add(bean);
                            }
                            aiDataBean.setImageList(aiGenerateImageBeanList);
                            ThemeLog.i(TAG,  "imageList's size is " + aiGenerateImageBeanList.size());
                        }

                        ArrayList<AIGenerateBean> aiGenerateTextBeanList = new ArrayList<>();
                        // The image list is already stored at this point. If "textItem" is
                        // missing, the callback still gets a bean with images but no text list.
                        JSONArray textArray = object2.getJSONArray("textItem");
                        if (textArray == null || textArray.length() == 0) {
                            ThemeLog.e(TAG, "textArray error, data is " + object2);
                        }
                        if (textArray != null) {
                            for (int j = 0; j < textArray.length(); j++) {
                                AIGenerateBean generateBean = new AIGenerateBean();
                                JSONObject obj = textArray.getJSONObject(j);
                                generateBean.setType(1);
                                generateBean.setDetail(obj.optString("detail"));
                                generateBean.setFoldDetail(obj.optString("foldDetail"));
                                generateBean.setPadDetail(obj.optString("padDetail"));
                                generateBean.setThumb(obj.optString("thumb"));
                                generateBean.setStyleName(obj.optString("languageVal"));
                                generateBean.setSimpleName(obj.optString("name"));
                                generateBean.setSimpleNameKey(obj.optString("languageKey"));
                                generateBean.setStyleId(obj.optString("style_id"));

                                ArrayList<AITextGenerateBean> aiTextGenerateBeanContentList = new ArrayList<>();
                                JSONArray contentArray = obj.getJSONArray("content");
                                if (contentArray == null || contentArray.length() == 0) {
                                    ThemeLog.e(TAG, "contentArray error, data is " + obj);
                                }

                                // Content and location entries keep the same three fields:
                                // languageVal as the content, name as the simple content, and
                                // languageKey.
                                for (int index = 0; index < contentArray.length(); index++) {
                                    JSONObject imageItem2 = contentArray.getJSONObject(index);
                                    AITextGenerateBean aiGenerateImageItemBean2 = new AITextGenerateBean();
                                    aiGenerateImageItemBean2.setContent(imageItem2.optString("languageVal"));
                                    aiGenerateImageItemBean2.setSimpleContent(imageItem2.optString("name"));
                                    aiGenerateImageItemBean2.setLanguageKey(imageItem2.optString("languageKey"));
                                    // Only the first entry of each list is given the RANDOM_TYPE
                                    // view-holder type. Later entries keep the bean's default
                                    // type.
                                    if (index == 0) {
                                        aiGenerateImageItemBean2.setViewHolderType(AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.RANDOM_TYPE.ordinal());
                                    }
                                    aiTextGenerateBeanContentList.add(aiGenerateImageItemBean2);
                                }
                                generateBean.setAiTextGenerateBeanContentList(aiTextGenerateBeanContentList);


                                ArrayList<AITextGenerateBean> aiTextGenerateBeanLocationList = new ArrayList<>();
                                // A missing "location" array throws and drops this text item and
                                // every item after it, because the text list is only stored after
                                // the loop.
                                JSONArray locationArray = obj.getJSONArray("location");
                                if (locationArray == null || locationArray.length() == 0) {
                                    ThemeLog.e(TAG, "locationArray error, data is " + obj);
                                }
                                for (int index = 0; index < locationArray.length(); index++) {
                                    JSONObject imageItem2 = locationArray.getJSONObject(index);
                                    AITextGenerateBean aiGenerateImageItemBean2 = new AITextGenerateBean();
                                    aiGenerateImageItemBean2.setContent(imageItem2.optString("languageVal"));
                                    aiGenerateImageItemBean2.setSimpleContent(imageItem2.optString("name"));
                                    aiGenerateImageItemBean2.setLanguageKey(imageItem2.optString("languageKey"));
                                    if (index == 0) {
                                        aiGenerateImageItemBean2.setViewHolderType(AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.RANDOM_TYPE.ordinal());
                                    }
                                    aiTextGenerateBeanLocationList.add(aiGenerateImageItemBean2);
                                }
                                generateBean.setAiTextGenerateBeanLocationList(aiTextGenerateBeanLocationList);

                                aiGenerateTextBeanList.add(generateBean);
                            }
                            aiDataBean.setTextList(aiGenerateTextBeanList);
                            ThemeLog.i(TAG,"textList's size is " + aiGenerateTextBeanList.size());
                        }
                        ThemeLog.i(TAG, "parse end");
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "Exception::error status, errorCode: " + i + "\nerrMsg: " + s);
                        TextHelper.logException(e, new StringBuilder("Exception::"), TAG);
                    }
                    if (callback != null) {
                        callback.onAiResult(aiDataBean, i);
                    }
                    return;
                } else {
                    // A 200 status whose first element is null is reported as an index-page data
                    // failure. The method then falls through to deliver null.
                    ThemeLog.d(TAG, "reportAIGCIndexPageDataFailed");
                    reportAIGCIndexPageDataFailed("itheme", language);
                }
            } else {
                ThemeLog.d(TAG, "reportAIGCIndexPageDataFailed");
                reportAIGCIndexPageDataFailed("itheme", language);
            }
        } else {
            // Non-200 codes include the 61001 from loadData's parameter checks. Each one reaches
            // the callback as null with that code.
            ThemeLog.e(TAG, "error status, errorCode: " + i + "\nerrMsg: " + s);
        }
        if (callback != null) {
            callback.onAiResult(null, i);
        }
    }

    /**
     * Builds three "key =value" lines, covering lite mode, business code and language, and sends
     * them as an FFPM report. Any exception in reporting is logged and swallowed, so the callback
     * below still runs.
     */
    private static void reportAIGCIndexPageDataFailed(String businessCode, String language) {
        try {
            ArrayList<String> reportContent = new ArrayList<>();
            reportContent.add("isLite =" + CommonUtils2.getInstance().isLite());
            reportContent.add("businessCode =" + businessCode);
            reportContent.add("language =" + language);

            FFPMHelper.getInstance().reportFFPMData("10003_56", 3, 1, reportContent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "reportAIGCIndexPageDataFailed : ", e);
        }
    }

    /**
     * Requests the AI home-page data. The reply goes to DataCallbackForwarder, which routes it
     * through handleResult to the given callback.
     */
    public static void loadData(Context context, DalteTraDataCallback callback) {
        TaggedDelegate delegate = TaggedDelegate.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        map.put("dataId", UUID.randomUUID().toString());
        map.put("businessCode", BUSINESS_CODE);
        map.put("styleType", "img2img");
        // The language string is read from resources once for the failure reports, and again for
        // the "lang" parameter.
        String language = context.getString(R.string.match_language);
        c_2.q("language is ", language, TAG);
        map.put("lang", context.getString(R.string.match_language));
        DataCallbackForwarder dataCallbackTransfer = new DataCallbackForwarder(callback, language);

        String dataId = (String)map.get("dataId");
        // On an empty dataId or businessCode, onError is invoked with 61001. That ends as
        // callback(null, 61001), and dataId is set to null so no request is sent.
        if (TextUtils.isEmpty(dataId)) {
            dataCallbackTransfer.onError(61001, "params error, dataId is null", 1201, null, new Object[0]);
            dataId = null;
        } else if (TextUtils.isEmpty((String)map.get("businessCode"))) {
            dataCallbackTransfer.onError(61001, "params error, businessCode is null", 1201, null, new Object[0]);
            dataId = null;
        }

        if (!TextUtils.isEmpty(dataId)) {
            // Falls back to txt2img only when styleType is empty. Here it was put as img2img
            // above.
            if (TextUtils.isEmpty((CharSequence)map.get("styleType"))) {
                map.put("styleType", "txt2img");
            }

            BelveLiaRequestBuilder builder = new BelveLiaRequestBuilder();
            builder.params = map;
            builder.callback = dataCallbackTransfer;
            builder.timeout = 10000L;
            builder.handler = null;
            // Uses the same apiType, 1201, as the parameter-error replies above. The timeout of
            // 10000 is longer than the 6000 totalTimeout used for generation requests.
            builder.apiType = 1201;

            BelveLiaRequest request = builder.build2();
            // The request carries the map's dataId as both its request id and its data id.
            request.requestId = dataId;
            request.dataId = dataId;
            ((d0_2)delegate.value).b(request);
            WeakReference<BelveLiaRequest> reference = new WeakReference<>(request);
        }
    }

}
