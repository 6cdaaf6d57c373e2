/*
 * Bundles many single-method callbacks into one class that acts on the object held in target. Most
 * interface methods cast target to the type they expect, such as a blur layout, a border light
 * effect, a request, a date picker, a glow paint, a path string or a context, and then work on it.
 * The int constructor instead seeds target with an empty map or deque, and attachContext replaces
 * it with a Context. What target holds therefore decides which casting methods an instance can
 * serve; calling one that expects another type fails with ClassCastException.
 */
package app.network2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.x_2;

import animation3.ValueUpdateListener;
import app.blur.BlurSuccessListener;
import breakpoint.BreakPointConfig;
import cache.CacheDirProvider;
import app.callback2.ResultCallback;
import light.panel.SpotGlowPaint;
import app.grid.GridSpec;
import app.callbacks.ViewHost;
import app.display.util.MiscUtils;
import lighteffect.EffectUniforms;
import lighteffect.LightEffect;
import app.responsive.LocationReporter;
import app.format.TextHelper;
import app.render2.ArcScanParams;
import render.ClipCallback;
import request.BaseRequest;
import app.payment.SplashListener;

import com.airbnb.lottie.network.FileExtension;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.timepicker.VLunarDatePicker;
import com.torviria.widget.timepicker.ValueChangeCallback;
import com.torviria.widget.vcoordinatorlayout.resources.FontApplyCallback;
import com.vivo.network.okhttp3.j;
import com.vivo.network.okhttp3.n0_2;
import com.vivo.network.okhttp3.q0_2;
import com.vivo.nsr.core.ExtraParamsProvider;
import com.vivo.nsr.core.PreloadListProvider;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackAdapter implements SplashListener, CacheDirProvider, ExtraParamsProvider,
        BlurSuccessListener, ViewHost, ValueChangeCallback, FontApplyCallback, ResultCallback,
        com.vivo.network.okhttp3.Callback, PreloadListProvider, ClipCallback, ValueUpdateListener {
    /**
     * Public and reassigned by attachContext, so its runtime type can change after construction.
     */
    public Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /** Kind 20 is the default extra-params provider of an NsrConfiguration (the target). */
    public CallbackAdapter(int i, Object target) {
        this.target = target;
    }

    /**
     * A new empty map is returned on each call, so callers get no extra parameters and may modify
     * the result freely.
     */
    @Override
    public HashMap getExtraParams() {
        return new HashMap();
    }

    /**
     * Seeds target by kind. Kind 13 gets an empty ArrayDeque, kind 15 leaves target null, and kind
     * 12 or any other kind gets an empty HashMap. For example, kind 7 fails all three checks and
     * gets a HashMap.
     */
    public CallbackAdapter(int i) {
        if (i != 12) {
            if (i != 13) {
                if (i != 15) {
                    target = new HashMap<>();
                    return;
                }
                return;
            } else {
                target = new ArrayDeque(0);
                return;
            }
        }
        target = new HashMap();
    }

    /**
     * Every run of non-word characters is stripped from the key, and then the temp or final
     * extension is appended, as useTemp selects. For example, key a/b-c.1 becomes
     * lottie_cache_abc1 followed by the extension.
     */
    public static String buildCacheName(String cacheKey, FileExtension extension, boolean useTemp) {
        return "lottie_cache_" + cacheKey.replaceAll("\\W+", "") + (useTemp ? extension.tempExtension() : extension.extension);
    }

    @Override
    public void clipCanvas(Canvas canvas) {
        // Nothing is clipped until the effect is attached.
        if (((BorderHighLightEffect) target).isAttached) {
            // Shape type 2 is first shifted down by the inner offset, so the clip applies in the
            // shifted space. The inner light's useCustomClip flag then decides whether the helper
            // does the clipping or a plain clipPath does.
            if (((BorderHighLightEffect) target).mShapeType == 2) {
                canvas.translate(0.0f, ((BorderHighLightEffect) target).mInnerOffset);
                if (((ArcScanParams) ((BorderHighLightEffect) target).innerLight).useCustomClip) {
                    BorderHighLightEffect.clipCanvasToPath((BorderHighLightEffect) target, canvas, ((BorderHighLightEffect) target).mPath);
                    return;
                } else {
                    canvas.clipPath(((BorderHighLightEffect) target).mPath);
                    return;
                }
            }
            // Any other shape type clips to the same path with no translation.
            canvas.clipPath(((BorderHighLightEffect) target).mPath);
        }
    }

    /**
     * A fresh empty list is returned on every call, so the preload list is always empty.
     */
    @Override
    public ArrayList get() {
        return new ArrayList();
    }

    /**
     * The result is recorded on the layout first, and the material is applied only on success; the
     * notification at the end runs for both outcomes.
     */
    @Override
    public void isBlurSuccess(boolean success) {
        ((VBlurRelativeLayout) target).blurSuccess = success;
        PluginUtils.debugWithBoolean("blurBackground-result:", success, "VBlurRelativeLayoutBase");
        if (success) {
            VBlurUtils.setMaterialAlpha((VBlurRelativeLayout) target, ((VBlurRelativeLayout) target).materialAlpha);
            // A group id of -1 skips both the force-update flag and the group assignment.
            if (((VBlurRelativeLayout) target).materialGroupId != -1) {
                VBlurUtils.setMaterialForceUpdateBg((VBlurRelativeLayout) target, false);
                VBlurUtils.setMaterialGroupId((VBlurRelativeLayout) target, ((VBlurRelativeLayout) target).materialGroupId);
            }
        }
        // Color 0 is fully transparent, so a successful blur drops the old background, while a
        // failed one keeps it.
        if (success) {
            ((VBlurRelativeLayout) target).setBackground(new ColorDrawable(0));
        }
        ((VBlurRelativeLayout) target).notifyBlurResult((VBlurRelativeLayout) target, success);
    }

    /**
     * After this call, createItem reads target as its Context.
     */
    @Override
    public void attachContext(Context context) {
        target = context;
    }

    /**
     * Target must be a directory path string; a new File is built on each call.
     */
    @Override
    public File getCacheDirectory() {
        return new File((String) target);
    }

    @Override
    public void update(float f) {
        // Zero and negative progress are ignored, so the glow keeps its last size when f drops to
        // 0. Positive f derives one size from maxSize, baseHeight and f and sets it as both
        // diffusion dimensions.
        if (f > 0.0f) {
            SpotGlowPaint spotGlowPaint = (SpotGlowPaint) target;
            float maxSize = spotGlowPaint.maxSize;
            float baseHeight = spotGlowPaint.baseHeight;
            float size = x_2.a(maxSize, baseHeight, f, baseHeight);
            LightEffect lightEffect = spotGlowPaint.shader;
            lightEffect.getClass();
            EffectUniforms.setDiffusionSize(lightEffect, size, size);
        }
    }

    /**
     * The error is forwarded only while the request still passes checkValid, so callbacks that
     * arrive after it is no longer valid are dropped.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        if (((BaseRequest) target).checkValid()) {
            ((BaseRequest) target).notifyError(errorCode, errorMsg);
        }
    }

    /**
     * A failed call clears all three cached location codes to empty strings, so no earlier lookup
     * result outlives a failure.
     */
    public void onFailure(j call, IOException e) {
        LocationReporter.cachedProvinceCode = "";
        LocationReporter.cachedCityCode = "";
        LocationReporter.cachedCountryCode = "";
    }

    /**
     * Fields are copied only when the body parses as JSON, code is 0 and a data object exists. Any
     * exception leaves the cached codes as they were.
     */
    public void onResponse(j call, n0_2 response) {
        ((LocationReporter) target).getClass();
        q0_2 body = response.x;
        if (body != null) {
            JSONObject dataObject = null;
            try {
                JSONObject responseObject = new JSONObject(body.j());
                if (MiscUtils.getJsonInt("code", responseObject) == 0) {
                    try {
                        String dataKey = "data";
                        // Data is read only when the key is present and not JSON null. A data
                        // value that is not an object throws inside the inner try and leaves
                        // dataObject null.
                        if (!(TextUtils.isEmpty(dataKey) || responseObject.isNull(dataKey))) {
                            dataObject = responseObject.getJSONObject(dataKey);
                        }
                    } catch (JSONException ignored) {
                    }
                    if (dataObject != null) {
                        // Values are stored as the code names them: clientIP goes to
                        // cachedProvinceCode, location to cachedCityCode and isp to
                        // cachedCountryCode.
                        LocationReporter.cachedProvinceCode = MiscUtils.getJsonString("clientIP", dataObject);
                        LocationReporter.cachedCityCode = MiscUtils.getJsonString("location", dataObject);
                        LocationReporter.cachedCountryCode = MiscUtils.getJsonString("isp", dataObject);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (((BaseRequest) target).checkValid()) {
            BaseRequest baseRequest = (BaseRequest) target;
            // A null response is reported as the text of an empty JSON object.
            if (response == null) {
                baseRequest.notifySuccess("{}");
                return;
            }
            // Every apiType, whether listed or falling to default, ends in the same call with
            // response.toString().
            int i = baseRequest.apiType;
            if (!(i == 1201 || i == 1210)) {
                switch (i) {
                    case 1203:
                    case 1204:
                    case 1205:
                        break;
                    default:
                        baseRequest.notifySuccess(response.toString());
                        return;
                }
            }
            baseRequest.notifySuccess(response.toString());
        }
    }

    /**
     * Converts the breakpoint value i from dp to pixels, using the attached context when there is
     * one and the context-free conversion otherwise. The resulting GridSpec takes that pixel
     * width, and every other field is copied from the config.
     */
    @Override
    public GridSpec createItem(int i, BreakPointConfig breakPointConfig) {
        int dp2Px;
        Context context = (Context) target;
        if (context == null) {
            dp2Px = VPixelUtils.dp2Px(i);
        } else {
            dp2Px = VPixelUtils.dp2Px(context, i);
        }
        // The log text is built only when debug logging is on.
        if (VLogUtils.sIsDebugOn) {
            StringBuilder s = x_2.s("value=", i, ",windowWidth", dp2Px, ",level=");
            s.append(breakPointConfig.level);
            s.append(",maxWindowWidth=");
            s.append(breakPointConfig.maxWindowWidth);
            s.append(",column=");
            s.append(breakPointConfig.column);
            s.append(",gutter=");
            s.append(breakPointConfig.gutter);
            s.append(",margin=");
            s.append(breakPointConfig.margin);
            s.append(",cardMargin");
            TextHelper.logInt(s, breakPointConfig.cardMargin, "SpringLayoutAdapter");
        }
        return new GridSpec(dp2Px,
                breakPointConfig.level,
                breakPointConfig.maxWindowWidth,
                breakPointConfig.column,
                breakPointConfig.gutter,
                breakPointConfig.margin,
                breakPointConfig.cardMargin);
    }

    /**
     * The placeholder flag is set before each handler call, so it already holds the new choice
     * when the handler runs.
     */
    @Override
    public void onSelected(int i, String str) {
        // a value made only of dashes is the empty placeholder entry
        if (str.matches("[-]+")) {
            ((VLunarDatePicker) target).placeholderSelected = true;
            VLunarDatePicker.handlePlaceholderSelected((VLunarDatePicker) target);
            return;
        }
        ((VLunarDatePicker) target).placeholderSelected = false;
        // Any real value clears the flag and passes the index on, together with the fixed argument
        // 2.
        VLunarDatePicker.handleValueSelected((VLunarDatePicker) target, i, 2);
    }

    public CallbackAdapter() {
    }
}
