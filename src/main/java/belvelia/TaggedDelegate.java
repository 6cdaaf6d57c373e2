/*
 * One class serves as many unrelated callbacks: each instance pairs an int type with a value
 * object, and each interface method casts value to the object it works on, such as a
 * SplitViewHolder, TextView, Glide ArrayPool, light effect, time picker, request or config loader.
 * The type-only constructor builds a fresh value for some types, the Resources constructor fixes
 * type 13, and the two-argument constructor accepts any pairing; isBlurSuccess and update also
 * branch on type. A method whose cast does not match the held value throws ClassCastException, so
 * each instance must be handed only to the interfaces its value supports.
 */
package belvelia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.foundation.lazy.grid.d0_2;

import app.callback4.MessageListener;
import app.callback4.RenderListener;
import app.daltetra.AiLog;
import app.blur.BlurSuccessListener;
import app.fetch.ModelFetcher;
import app.format.TextHelper;
import app.glide.transform.ResourceTransformer;
import app.points2.PointAdsConfigLoader;
import app.render2.ParticleEmitter;
import app.responsive.ResponseResult;
import daltetra.request.TextRequest;
import animation3.AnimationEndListener;
import animation3.ValueUpdateListener;
import ai.callback.BelveLiaClient;
import ai.callback.BelveLiaRequest;
import ai.callback.BelveLiaTask;
import font.StyleExtractor;
import image.option.Encoder;
import image.option.Options2;
import layout.responsive.AnimationCallback;
import light.panel.GlowSurfacePaint;
import lighteffect.HighlightUniforms;
import lighteffect.LightEffect;
import net.fendalix.ReportConstants;
import app.task.Logger2;
import net.util.NotifyTarget;
import net.util.TaskExecutor;
import point.task.PointActionTask;
import point.task.PointHolder;
import point.task.PointManager;
import request.BaseRequest;
import app.callback2.ResultCallback;
import sdk.init.TalviNia;
import shader.effect.ShaderUniforms;
import style.StyleEntry;
import android.widget.TextView;

import com.bumptech.glide.load.engine.Resource;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.bririvo.VBririVoBase;
import com.torviria.widget.timepicker.OnDateChangedListener;
import com.torviria.widget.timepicker.VTimePicker;
import com.torviria.widget.vcoordinatorlayout.resources.TypefaceApplier;
import com.vivo.daltetra.aigc.model.BelveLiaResult;
import com.vivo.nsr.core.NsrConfigHolder;
import com.vivo.nsr.core.NsrData;
import com.vivo.galvezo.bean.MediaConfigBean;
import com.vivo.rxui.view.splitview.impl.SplitViewHolder;
import com.vivo.systemlighteffect.panellight.ArcScanLightEffect;
import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public final class TaggedDelegate implements
    StyleExtractor, ModelFetcher, Encoder, ResourceTransformer, BlurSuccessListener,
    OnDateChangedListener, TypefaceApplier, ResultCallback,
    RenderListener, MessageListener, AnimationCallback, ValueUpdateListener, AnimationEndListener {
  /**
   * Created by getInstance with double-checked locking on the class; nothing in this class resets
   * it.
   */
  public static TaggedDelegate instance;
  /**
   * 委托类型
   */
  public final int type;
  /**
   * 值
   */
  public Object value;

  /**
   * The pair is stored as given; nothing checks that value suits type.
   */
  public TaggedDelegate(int type, Object value) {
    this.type = type;
    this.value = value;
  }

  /**
   * Type 9 leaves value null, and every type not listed, including 0 from getInstance, gets a new
   * d0_2 built with 1.
   */
  public TaggedDelegate(int type) throws JSONException {
    this.type = type;
    switch (type) {
      case 6:
        this.value = new HashMap<>();
        break;
      case 9:
        break;
      case 21:
        // Every report key starts as an empty string, ReportConstants.DISABLED or -1; the catch
        // still stores the same, possibly partly filled, object, so value is never null for type
        // 21.
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("dns_phase", "");
          jsonObject.put("dns_status", ReportConstants.DISABLED);
          jsonObject.put("dns_host", "");
          jsonObject.put("main_domain", ReportConstants.DISABLED);
          jsonObject.put("dns_cost", -1L);
          jsonObject.put("error_info", "");
          jsonObject.put("dns_result_ip", "");
          jsonObject.put("http_dns_scheme", "");
          jsonObject.put("http_dns_status_code", -1);
          jsonObject.put("http_dns_response_code", -1);
          jsonObject.put("http_dns_server_ip", "");
          jsonObject.put("dns_order", -1);
          this.value = jsonObject;
        } catch (JSONException e) {
          VLog.e("CaptureDnsInfoManager", e.toString());
          this.value = jsonObject;
        }
        break;
      case 22:
        // Insertion order is kept, which fixes the order of names from getTurboTemplateNameList.
        this.value = new LinkedHashMap<String, ArrayList<NsrData>>();
        break;
      default:
        this.value = new d0_2(1);
        break;
    }
  }

  public TaggedDelegate(Resources resources) {
    this.type = 13;
    this.value = resources;
  }

  /**
   * The task starts not disposed, not canceled and with a result of status 0; the request's own
   * callbackHandler is kept as callerHandler, while callbackHandler ends up as the main handler
   * from TalviNia.
   */
  public static BelveLiaClient createRequest(BelveLiaRequest request,
      result.callback.ResultCallback callback) {
    BelveLiaClient client = new BelveLiaClient();
    client.request = request;
    Handler handler = request.callbackHandler;
    BelveLiaTask paintingTask = new BelveLiaTask();
    paintingTask.disposed = false;
    paintingTask.callback = callback;
    paintingTask.canceled = Boolean.FALSE;
    BelveLiaResult result = new BelveLiaResult();
    result.status = 0;
    paintingTask.result = result;
    paintingTask.callerHandler = handler;
    paintingTask.callbackHandler = null;
    paintingTask.callbackHandler = TalviNia.getInstance().mainHandler;
    client.task = paintingTask;
    return client;
  }

  public static TaggedDelegate getInstance() {
    try {
      if (instance == null) {
        synchronized (TaggedDelegate.class) {
          if (instance == null) {
            // The type-only constructor declares JSONException, which sneakyThrow passes on
            // unchecked because getInstance declares none.
            instance = new TaggedDelegate(0);
          }
        }
      }
      return instance;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The progress is the mask alpha as given, so 0 makes the mask fully transparent and 1 fully
   * opaque.
   */
  @Override
  public final void setProgress(float f) {
    ((SplitViewHolder) this.value).mFragmentMaskView.setAlpha(f);
  }

  @Override
  public final void apply(Typeface typeface) {
    ((TextView) this.value).setTypeface(typeface);
  }

  /**
   * Puts the mask back at full alpha and View.VISIBLE (0), the reverse of onAnimationEnd.
   */
  @Override
  public final void reset() {
    ((SplitViewHolder) this.value).mFragmentMaskView.setAlpha(1.0f);
    ((SplitViewHolder) this.value).mFragmentMaskView.setVisibility(0);
  }

  @Override
  public final void cleanup() {
  }

  @Override
  public final Object fetch() {
    // Type 10 hands back the model it holds, as it is.
    return this.value;
  }

  @Override
  public final void onMessage(int i, String str) {
    NotifyTarget notifyTarget = (NotifyTarget) this.value;
    Logger2.d("NetUtils",
        TextHelper.newBuilderWithInt("sendH5request end.", i, ",isRetry = ").append(notifyTarget.isRetry)
            .toString());
    // With isRetry set and a code of 202 or 205, a PointActionTask built with 12 and this delegate
    // is posted after 1000 ms; any other code ends without retry.
    if (notifyTarget.isRetry && (i == 202 || i == 205)) {
      Logger2.d("NetUtils", "retry request.");
      TaskExecutor.postDelayed(new PointActionTask(12, this), 1000L);
    }
  }

  public final Object getData() {
    return this.value;
  }

  /**
   * isItalic and getWeight read only the StyleEntry passed in and ignore value, so any instance
   * can answer them.
   */
  @Override
  public final boolean isItalic(Object obj) {
    return ((StyleEntry) obj).italic;
  }

  @Override
  public final void isBlurSuccess(boolean z) {
    // Type 14 is a banner: a successful blur makes its background transparent (0), and a failure
    // restores its backgroundColor.
    switch (this.type) {
      case 14:
        if (VLogUtils.sIsDebugOn) {
          PluginUtils.debugWithBoolean("setBlurEnable: result=", z, "VBririVoBase");
        }
        if (!z) {
          VBririVoBase bririVo = (VBririVoBase) this.value;
          bririVo.setBackgroundColor(bririVo.backgroundColor);
        } else {
          ((VBririVoBase) this.value).setBackgroundColor(0);
        }
        return;
    }
  }

  @Override
  public final int getWeight(Object obj) {
    return ((StyleEntry) obj).weight;
  }

  @Override
  public final boolean encode(Object obj, File file, Options2 options2) {
    // Copies the stream into the file through a 65536-byte buffer borrowed from the ArrayPool in
    // value; the input stream is not closed here and stays with the caller.
    InputStream stream = (InputStream) obj;
    byte[] array =
        ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.value).get(65536,
        byte[].class);
    boolean success = false;
    OutputStream outputStream = null;
    try {
      try {
        outputStream = new FileOutputStream(file);
        while (true) {
          int read = stream.read(array);
          // Only reaching end of stream (-1) sets success, so an IOException at any point returns
          // false.
          if (read != -1) {
            outputStream.write(array, 0, read);
          } else {
            outputStream.close();
            success = true;
            break;
          }
        }
      } catch (IOException e) {
        // 3 is Log.DEBUG, so the failure is logged only when that level is enabled for the tag.
        if (Log.isLoggable("StreamEncoder", 3)) {
          Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
        }
      }
    } finally {
      // The file stream is closed again and the buffer goes back to the pool on success and on
      // failure alike.
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException unused) {
        }
      }
      ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.value).put(array);
    }
    return success;
  }


  @Override
  public final void update(float f) {
    // Every type other than 27 takes the default branch and must hold a GlowSurfacePaint.
    switch (this.type) {
      case 27:
        ((ArcScanLightEffect) this.value).getClass();
        // Only progress 0 sets the arc moving, marking the start of a pass.
        if (f == 0.0f) {
          ArcScanLightEffect.setArcMove((ArcScanLightEffect) this.value, true);
        }
        ((ArcScanLightEffect) this.value).arcOffset += 0.01f;
        ((ArcScanLightEffect) this.value).arcSpeed += 0.005f;
        // arcOffset grows by 0.01 and arcSpeed by 0.005 per call, not with f, so the outer radius
        // (startScale plus arcOffset) and inner radius (endScale plus arcSpeed) widen with the
        // number of updates.
        LightEffect arcShader = ((ArcScanLightEffect) this.value).arcShader;
        float f2 = ((ArcScanLightEffect) this.value).arcOffset;
        float f3 = ((ArcScanLightEffect) this.value).startScale;
        arcShader.getClass();
        ShaderUniforms.setOuterRadius(arcShader, f3 + f2);
        LightEffect innerShader = ((ArcScanLightEffect) this.value).arcShader;
        float innerRadius =
            ((ArcScanLightEffect) this.value).endScale + ((ArcScanLightEffect) this.value).arcSpeed;
        innerShader.getClass();
        ShaderUniforms.setInnerRadius(innerShader, innerRadius);
        // Brightness falls from arcWidth at f = 0 to arcWidth - 1 at f = 1.
        float f4 = ((ArcScanLightEffect) this.value).arcWidth - f;
        ((ArcScanLightEffect) this.value).arcShader.getClass();
        ShaderUniforms.setBrightness(
            ((ArcScanLightEffect) this.value).arcShader, f4);
        ((ArcScanLightEffect) this.value).arcShader.getClass();
        ShaderUniforms.setTime(
            ((ArcScanLightEffect) this.value).arcShader, f);
        ArcScanLightEffect scanLightEffect2 = (ArcScanLightEffect) this.value;
        // The HDR factor goes from 6 at f = 0 through 3.5 at f = 0.5 to 1 at f = 1.
        float f5 = 6.0f - (f * 5.0f);
        ArcScanLightEffect.switchHdrInfo(scanLightEffect2, true, f5);
        break;
      default:
        GlowSurfacePaint glowSurfacePaint = (GlowSurfacePaint) this.value;
        // Both strength and the diffusion progress take f as given.
        glowSurfacePaint.strength = f;
        glowSurfacePaint.getClass();
        ((GlowSurfacePaint) this.value).getClass();
        ((GlowSurfacePaint) this.value).shader.setAlpha(
            0.0f - (0.0f * f));
        LightEffect highlightShader = ((GlowSurfacePaint) this.value).shader;
        highlightShader.getClass();
        HighlightUniforms.setDiffusionProgress(highlightShader, f);
        break;
    }
  }


  @Override
  public final Resource transform(Resource resource, Options2 options2) {
    // A null resource gives null; any other must hold a Bitmap and is wrapped lazily with the
    // type-13 Resources.
    Resources resources = (Resources) this.value;
    return resource == null ? null
        : com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(resources, (Resource<android.graphics.Bitmap>) resource);
  }

  /**
   * Ends with the mask transparent and View.GONE (8), and the main container back at
   * IMPORTANT_FOR_ACCESSIBILITY_YES (1).
   */
  @Override
  public final void onAnimationEnd() {
    ((SplitViewHolder) this.value).mFragmentMaskView.setAlpha(0.0f);
    ((SplitViewHolder) this.value).mFragmentMaskView.setVisibility(8);
    ((SplitViewHolder) this.value).mMainContainer.setImportantForAccessibility(1);
  }

  @Override
  public final void onChanged(String str, String str2) {
    ((VTimePicker) this.value).hour = VStringUtils.parseInt(str2);
    if (!((VTimePicker) this.value).is24HourView) {
      if (((VTimePicker) this.value).hour == 12) {
        ((VTimePicker) this.value).hour = 0;
      }
      if (!((VTimePicker) this.value).isAm) {
        ((VTimePicker) this.value).hour += 12;
      }
    }
    ((VTimePicker) this.value).notifyTimeChanged();
  }

  @Override
  public final void onEnd() {
    // Unpauses the panel effect and clears every counter, timestamp and buffer of its scan
    // particles, so the next run starts from empty.
    PanelSurfaceLightEffect panelSurfaceLightEffect = ((PanelSurfaceLightEffect) this.value);
    panelSurfaceLightEffect.paused = false;
    ParticleEmitter particleEffect = panelSurfaceLightEffect.scanParticles;
    particleEffect.frameCount = 0;
    particleEffect.startTimeMillis = 0L;
    particleEffect.lastFrameTimeMillis = 0L;
    particleEffect.positionData = null;
    particleEffect.velocityData = null;
    particleEffect.particleCount = 0;
    particleEffect.aliveCount = 0;
    particleEffect.vertexBuffer = null;
    particleEffect.colorBuffer = null;
    particleEffect.sizeBuffer = null;
  }

  @Override
  public final void onError(int i, String del) {
    ((TextRequest) this.value).notifyError(i, del);
  }

  @Override
  public final void onSuccess(Object obj) {
    BaseRequest baseRequest = (TextRequest) this.value;
    int i = TextRequest.DEFAULT_KIND;
    baseRequest.getClass();
    AiLog.debug("onResponse " + obj);
    // Only apiType 2101 delivers a result; others stop after the debug log, and a null response is
    // delivered as "{}".
    if (baseRequest.apiType != 2101) {
      return;
    }
    if (obj == null) {
      baseRequest.notifySuccessRaw("{}");
    } else{
      baseRequest.notifySuccessRaw((String) obj);
    }
  }

  @Override
  public final void onBegin(ResponseResult responseResult) {
    PointAdsConfigLoader pointAdsConfigLoader = (PointAdsConfigLoader) this.value;
    // This callback always reports failure, with the response's own code, or -2 when there is no
    // response.
    int code = responseResult != null ? responseResult.code : -2;
    PointAdsConfigLoader.notifyConfigResult(
        pointAdsConfigLoader, false, code, "net load fail", null);
  }

  /** Type 22: the names of the templates with cached NSR data, or null while the cache is empty. */
  public final ArrayList<String> getTurboTemplateNameList() {
    LinkedHashMap<String, ArrayList<NsrData>> cache = (LinkedHashMap<String, ArrayList<NsrData>>) this.value;
    // The list is a copy of the keys in insertion order, so changing it leaves the cache alone.
    return cache.isEmpty() ? null : new ArrayList<>(cache.keySet());
  }

  /** Type 22: drops the NSR entries that have been ready for more than a day. */
  public final void evictExpired() {
    for (ArrayList<NsrData> objects : ((LinkedHashMap<String, ArrayList<NsrData>>) this.value).values()) {
      java.util.Iterator<NsrData> iterator = objects.iterator();
      while (iterator.hasNext()) {
        NsrData data = iterator.next();
        // 24 * 3600 * 1000 is 86,400,000 ms, and abs also expires ready entries whose readyTime
        // lies more than a day ahead of the clock; removal goes through the iterator to avoid
        // ConcurrentModificationException, drop runs on each removed entry, and emptied lists stay
        // in the map.
        if (data.isReady() && Math.abs(System.currentTimeMillis() - data.readyTime) > 24 * 3600 * 1000) {
          iterator.remove();
          data.drop();
        }
      }
    }
  }

  public final void printNsrCache() {
    // Nothing is logged unless NSR debug logging is on; each key gets one warning line with its
    // count and each entry's hashCode and status.
    if (NsrConfigHolder.configuration.debugLogEnabled) {
      for (Map.Entry<String, ArrayList<NsrData>> entry :
          ((LinkedHashMap<String, ArrayList<NsrData>>) this.value).entrySet()) {
        ArrayList<NsrData> objects =
            ((LinkedHashMap<String, ArrayList<NsrData>>) this.value).get(entry.getKey());
        if (objects != null) {
          StringBuilder sb = new StringBuilder();
          sb.append("nsr cache print ");
          sb.append("[type = " + entry.getKey() + "] ");
          sb.append("[total " + objects.size() + "] ");
          for (NsrData data : objects) {
            sb.append("[");
            sb.append(data.hashCode());
            sb.append(" status ");
            sb.append(data.getStatus());
            sb.append("] ");
          }
          Log.w("_V_H5TURBO_RendaRelCache", sb.toString());
        }
      }
    }
  }

  /**
   * @param responseResult 结果
   */
  @Override
  public final void onEnd2(ResponseResult responseResult) {
    String str;
    // Failure codes are -3 for a missing result, -1 when the PointHolder manager has no context,
    // and -3 with the response code when isConfigValid rejects the bean; success reports 0 with
    // the bean.
    if (responseResult == null) {
      PointAdsConfigLoader.notifyConfigResult((PointAdsConfigLoader) this.value, false, -3,
          "loadResult is null", null);
      return;
    }
    PointManager pointManager = PointHolder.instance;
    if (pointManager.context == null) {
      Logger2.d("PointAdsConfigLoader", "context is null, do not load remote ad config");
      PointAdsConfigLoader.notifyConfigResult((PointAdsConfigLoader) this.value, false, -1,
          "context is null", null);
      return;
    }
    MediaConfigBean mediaConfigBean = (MediaConfigBean) responseResult.data;
    if (PointAdsConfigLoader.isConfigValid(((PointAdsConfigLoader) this.value), mediaConfigBean)) {
      ((PointAdsConfigLoader) this.value).getClass();
      // An empty body is not stored, yet success is still reported; the body and the refresh time
      // in milliseconds go to the private preference file through two separate apply calls.
      if (!TextUtils.isEmpty((String) responseResult.body)) {
        SharedPreferences.Editor edit =
            pointManager.context.getSharedPreferences("point_sdk_preference", 0).edit();
        edit.putString("prefs.local_ads_config", (String) responseResult.body).apply();
        pointManager.context.getSharedPreferences("point_sdk_preference", 0).edit()
            .putLong("prefs.last_ads_config_refresh_time", System.currentTimeMillis()).apply();
      }
      str = "";
      PointAdsConfigLoader.notifyConfigResult((PointAdsConfigLoader) this.value, true, 0, str,
          mediaConfigBean);
      return;
    }
    str = "parse error: " + responseResult.code;
    PointAdsConfigLoader.notifyConfigResult((PointAdsConfigLoader) this.value, false, -3,
        str, null);
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so any Throwable passes; the RuntimeException return type only
    // lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

}
