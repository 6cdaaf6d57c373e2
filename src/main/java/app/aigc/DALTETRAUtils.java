/*
 * Builds painting requests for image-to-image and text-to-image generation, and starts a
 * style-list request through the painting handler's task queue. Both generate builders start from
 * the shared base config. They fill in the style, the output size and either the bitmap or a JSON
 * prompt, then wrap the built request in a PaintingClient with the caller's callback. loadData
 * instead builds a parameter map and checks it. It then registers the request in the handler's
 * task list under its lock and starts it.
 */
package app.aigc;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import callback.ResultCallback;
import com.evmerel.theme.CallbackDispatcher;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.aigc.widgets.AIPromptBean;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.daltetra.aigc.model.BelveLiaResult;
import com.vivo.localehelper.R;
import ai.core.SdkHelper;
import ai.painting.PaintingClient;
import ai.painting.PaintingRequest;
import ai.painting.PaintingRequestBuilder;
import app.ai.painting.PaintingHandler;
import app.ai.painting.PaintingTaskList;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public class DALTETRAUtils {
    /**
     * Each call gets a fresh random UUID as dataId, so no two builders share an id. Timeout,
     * spacing, business code and the hr flag are the same for every request.
     */
    public static PaintingRequestBuilder createRequestConfig() {
        PaintingRequestBuilder builder = new PaintingRequestBuilder();
        builder.dataId = UUID.randomUUID().toString();
        builder.totalTimeout = 6000L;
        builder.secondSpace = 1;
        builder.businessCode = "itheme";
        builder.enableHr = true;
        return builder;
    }

    public static PaintingClient buildGenerateByImage(Bitmap bitmap, AIGenerateBean aigcGenerateBean, ResultCallback<BelveLiaResult> callback) {
        ThemeLog.i("DALTETRAUtils", "GenerateByImage, OutWidth:" + aigcGenerateBean.getOutWidth() + ", OutHeight:" + aigcGenerateBean.getOutHeight() + ", styleId:" + aigcGenerateBean.getStyleId());
        ThemeLog.i("DALTETRAUtils", "GenerateByImage, bitmap width:" + bitmap.getWidth() + ", height:" + bitmap.getHeight());

        PaintingRequestBuilder paintingRequestConfig = createRequestConfig();
        paintingRequestConfig.image = bitmap;
        paintingRequestConfig.prompt = null;
        // The tested literal is non-empty, so styleType ends up "img2img" here.
        if (TextUtils.isEmpty("img2img")) {
            paintingRequestConfig.styleType = "txt2img";
        } else {
            paintingRequestConfig.styleType = "img2img";
        }

        paintingRequestConfig.styleConfig = aigcGenerateBean.getStyleId();
        paintingRequestConfig.width = aigcGenerateBean.getOutWidth();
        paintingRequestConfig.height = aigcGenerateBean.getOutHeight();

        // min(2048, 1024) gives 1024, which is positive, so maxCompressSize is 1024 and the 512
        // fallback is not taken.
        int max = Math.min(2048, 1024);
        if (max <= 0) {
            max = 512;
        }
        paintingRequestConfig.maxCompressSize = max;
        PaintingRequest build = paintingRequestConfig.build();
        // Throws NullPointerException when the handler singleton is unavailable, before any client
        // is created.
        Objects.requireNonNull(PaintingHandler.getInstance());
        return new PaintingClient(build, callback, null);
    }

    public static PaintingClient buildGenerateByText(AIGenerateBean aigcGenerateBean, ResultCallback<BelveLiaResult> callback) {
        // The prompt is the JSON form of a bean built from the name, content and location keys. No
        // image is set, unlike the image variant.
        AIPromptBean aIPromptBean = new AIPromptBean(aigcGenerateBean.getSimpleNameKey(), aigcGenerateBean.getSimpleContentKey(), aigcGenerateBean.getSimpleLocationKey());
        String json = GsonUtil.bean2Json(aIPromptBean);
        ThemeLog.i("DALTETRAUtils", "GenerateByText::" + json);
        PaintingRequestBuilder createRequestConfig = createRequestConfig();
        createRequestConfig.prompt = json;
        // Both branches assign "txt2img", so text requests always use that style type.
        if (TextUtils.isEmpty("txt2img")) {
            createRequestConfig.styleType = "txt2img";
        } else {
            createRequestConfig.styleType = "txt2img";
        }
        createRequestConfig.styleConfig = aigcGenerateBean.getStyleId();
        createRequestConfig.width = aigcGenerateBean.getOutWidth();
        createRequestConfig.height = aigcGenerateBean.getOutHeight();
        PaintingRequest build = createRequestConfig.build();
        Objects.requireNonNull(PaintingHandler.getInstance());
        return new PaintingClient(build, callback, null);
    }

    /**
     * The request runs as apiType 1201, which the switch below maps to "/api/v1/styles" for
     * logging. Parameter errors and results go to a CallbackDispatcher that wraps loadCallback and
     * the language string.
     */
    public static void loadData(Context context, LoadCallback loadCallback) {
        PaintingHandler paintingHandler = PaintingHandler.getInstance();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("dataId", UUID.randomUUID().toString());
        hashMap.put("businessCode", "itheme");
        hashMap.put("styleType", "img2img");
        String str = context.getString(R.string.match_language);
        ThemeLog.i("DALTETRAUtils", "language is " + str);
        hashMap.put("lang", context.getString(R.string.match_language));
        CallbackDispatcher requestConfigCallback = new CallbackDispatcher(loadCallback, str, 1);
        Objects.requireNonNull(paintingHandler);

        String str3 = hashMap.get("dataId");
        // An empty dataId reports a parameter error through the dispatcher and leaves str3 empty,
        // which skips the request block.
        boolean isEmpty = TextUtils.isEmpty(str3);
        if (isEmpty) {
            requestConfigCallback.onCallback(61001, "params error, dataId is null", 1201, null, new Object[0]);
        } else {
            isEmpty = TextUtils.isEmpty(hashMap.get("businessCode"));
            if (isEmpty) {
                requestConfigCallback.onCallback(61001, "params error, businessCode is null", 1201, null, new Object[0]);
                // Clearing str3 after a missing businessCode makes the check below skip sending.
                // Each error path therefore reports once and sends nothing.
                str3 = null;
            }
        }

        if (!TextUtils.isEmpty(str3)) {
            // Falls back to "txt2img" only when styleType is empty; the map was given "img2img"
            // above.
            if (TextUtils.isEmpty(hashMap.get("styleType"))) {
                hashMap.put("styleType", "txt2img");
            }
            PaintingRequestBuilder paintingRequestConfig = new PaintingRequestBuilder();
            paintingRequestConfig.params = hashMap;
            paintingRequestConfig.callback = requestConfigCallback;
            paintingRequestConfig.timeout = 10000L;
            paintingRequestConfig.handler = null;
            paintingRequestConfig.apiType = 1201;
            PaintingRequest pre = paintingRequestConfig.build();
            // The request id and the data id are both set to the UUID string taken from the map.
            pre.requestId = str3;
            pre.dataId = str3;
            PaintingTaskList paintingTaskList = (PaintingTaskList) paintingHandler.handler;
            Objects.requireNonNull(paintingTaskList);
            StringBuilder sb = new StringBuilder();
            sb.append("AIProcessor process ");
            int api = pre.apiType;
            String path;
            // Maps the api type to its endpoint path only to build the debug log line; unlisted
            // types log "unknown".
            switch (api) {
                case 1201:
                    path = "/api/v1/styles";
                    break;
                case 1202:
                    path = "/api/v1/task_submit";
                    break;
                case 1203:
                    path = "/api/v1/task_cancel";
                    break;
                case 1204:
                    path = "/api/v1/task_progress";
                    break;
                case 1205:
                    path = "/api/v1/task_retry";
                    break;
                case 1210:
                    path = "/api/v1/prompts";
                    break;
                default:
                    path = "unknown";
                    break;
            }
            sb.append(path);
            SdkHelper.logDebug(sb.toString());

            // The request is linked to the queue and added to the shared task list under that
            // list's lock before start() runs. The task is therefore already listed when it
            // starts.
            pre.queue = paintingTaskList;
            synchronized (paintingTaskList.tasks) {
                paintingTaskList.tasks.add(pre);
            }
            pre.start();

            WeakReference<PaintingRequest> paintingRequestWeakReference = new WeakReference<>(pre);
        }
    }

    public interface LoadCallback {
    }
}
