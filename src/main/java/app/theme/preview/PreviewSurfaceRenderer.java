/*
 * Builds the request for a remotely rendered preview and makes at most one fetch until the flag is
 * reset. render() stores the item and callback. While surfaceViewRendered is false, it fills a
 * Bundle with the host window token, size, screen scale, the item's AOD slot data, type and unlock
 * info. It then posts a kind-0 PreviewRenderTask to a worker thread, and that task later sets
 * surfaceViewRendered and calls renderCallback. Once the flag is set, render() only reports
 * completion until resetSurfaceViewRendered() clears it. The SurfaceHolder callbacks do nothing
 * but log.
 */
package app.theme.preview;

import app.anim.config.ThemeEditerParams;
import app.format.TextHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.bean.AodInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.utils.AodFollowHelper;
import com.evmerel.theme.themeEditer.utils.EditThemePaths;
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * A SurfaceHolder.Callback that is responsible for maybe initializing and
 * triggering the preview renderer.
 */
public final class PreviewSurfaceRenderer implements SurfaceHolder.Callback {

    private static final String TAG = "PreviewSurfaceRenderer";

    public final SurfaceView surfaceView;
    public final PreviewType previewType;
    public final RenderListener readyListener;
    /**
     * Set by PreviewRenderTask after it attaches a reply. It decides whether render() sends a new
     * provider request.
     */
    public boolean surfaceViewRendered = false;
    /**
     * Replaced on every render() call. The task reads the field when the reply arrives, so the
     * newest callback is the one notified.
     */
    public EditerBaseView.ViewRenderCallback renderCallback;
    /**
     * The last non-null item passed to render(). PreviewRenderTask also reads it to build the
     * follow-unlock message.
     */
    public ThemeEditerParams renderItem;
    public boolean isSurfaceViewRendered() {
        return surfaceViewRendered;
    }


    public PreviewSurfaceRenderer(SurfaceView surfaceView, PreviewType previewType,
                                  RenderListener readyListener) {
        this.surfaceView = surfaceView;
        this.previewType = previewType;
        this.readyListener = readyListener;
    }

    /**
     * Defaults the preview type to AOD, so requests go to safeCpSpCurrentUri.
     */
    public PreviewSurfaceRenderer(SurfaceView surfaceView, RenderListener readyListener) {
        this(surfaceView, PreviewType.AOD, readyListener);
    }

    /**
     * A null item still replaces renderCallback, but sends no request and calls no callback.
     */
    public void render(ThemeEditerParams item, int width, int height, EditerBaseView.ViewRenderCallback viewRenderCallback) {
        ThemeLog.debug(TAG, "render: ");
        renderCallback = viewRenderCallback;
        if (item != null) {
            EditThemeItem editThemeItem = item.editThemeItem;
            if (null != editThemeItem) {
                AodInfo followAodInfo = editThemeItem.getAodInfo();
                if (null != followAodInfo) {
                    ThemeLog.debug(TAG, "render followInfo =" + followAodInfo.getSlot(1) + ",change aodinfo=" + followAodInfo.getSlot(2));
                }
            }
            renderItem = item;
            if (!surfaceViewRendered) {
                try {
                    Bundle inBundle = new Bundle();
                    // The provider uses this token to host its surface in this view's window. The
                    // view must be attached for getWindowToken to return a token.
                    inBundle.putBinder("host_token", surfaceView.getWindowToken());
                    inBundle.putInt("width", width);
                    inBundle.putInt("height", height);
                    inBundle.putInt("display_id", 0);
                    // Foldable devices also send a second-screen scale. Other devices send only
                    // main_screen_scale.
                    if (CommonUtils2.getInstance().isFold()) {
                        inBundle.putFloat("main_screen_scale", EditThemePaths.SCALE_FOLD_MAINSCREEN);
                        inBundle.putFloat("second_screen_scale", EditThemePaths.SCALE_DEFAULT);
                    } else {
                        inBundle.putFloat("main_screen_scale", EditThemePaths.SCALE_DEFAULT);
                    }
                    if (null == renderItem) {
                        inBundle.putString("aod_data", null);
                        inBundle.putInt("type", 1);
                    } else {
                        AodInfo aodinfo =  renderItem.editThemeItem.getAodInfo();
                        // Slot 1 always supplies aod_data. Slots 2, 5 and 4 are optional and are
                        // added only when their strings are non-empty.
                        inBundle.putString("aod_data", aodinfo.getSlot(1).getAodInfoString());
                        // overrideType forces type 3. sub_type below depends only on editThemeType
                        // being 1, so it is still sent when type was overridden.
                        if (renderItem.overrideType) {
                            inBundle.putInt("type", 3);
                        } else {
                            inBundle.putInt("type", renderItem.editThemeType);
                        }
                        if (renderItem.editThemeType == 1) {
                            inBundle.putInt("sub_type", renderItem.editThemeItem.getCurrentAodSlot().getSubType());
                        }
                        if (!TextUtils.isEmpty(aodinfo.getSlot(2).getAodInfoString())) {
                            inBundle.putString("aod_change_data", aodinfo.getSlot(2).getAodInfoString());
                        }
                        if (!TextUtils.isEmpty(aodinfo.getSlot(5).getAodInfoString())) {
                            inBundle.putString("full_aod_data", aodinfo.getSlot(5).getAodInfoString());
                        }

                        if (renderItem.editThemeItem.getEditItemInfo().isZalviDorTemplate()) {
                            if (TextUtils.isEmpty(aodinfo.getSlot(4).getAodInfoString())) {
                                // For ZalviDor templates, an empty slot 4 is bound to slot 1 on the
                                // item's own AodInfo, so aod_zalvidor_data falls back to the base
                                // data.
                                aodinfo.bindSlot(4, aodinfo.getSlot(1));
                            }
                            if (!TextUtils.isEmpty(aodinfo.getSlot(4).getAodInfoString())) {
                                inBundle.putString("aod_zalvidor_data", aodinfo.getSlot(4).getAodInfoString());
                            }
                        }

                        EditThemeInfo curScreenEditThemeInfo = renderItem.editThemeItem.getCurScreenEditThemeInfo();
                        if (curScreenEditThemeInfo != null) {
                            inBundle.putInt("aod_type", curScreenEditThemeInfo.getAodType());
                            // isAODFollow 0 gives 1, and 5 gives 4 with ZalviDor support, else 1.
                            // Values 1 or 2 give 2, and anything else gives 0. With no
                            // EditThemeInfo, style_type is 1.
                            if (curScreenEditThemeInfo.isAODFollow() == 0) {
                                inBundle.putInt("style_type", 1);
                            } else if (curScreenEditThemeInfo.isAODFollow() == 5) {
                                inBundle.putInt("style_type", AodFollowHelper.INSTANCE.aodSupportZalviDor() ? 4 : 1);
                            } else if (curScreenEditThemeInfo.isAODFollow() == 2 || curScreenEditThemeInfo.isAODFollow() == 1) {
                                inBundle.putInt("style_type", 2);
                            } else {
                                inBundle.putInt("style_type", 0);
                            }
                        } else {
                            inBundle.putInt("style_type", 1);
                        }

                        // editType is 4 for ZalviDor templates and 0 otherwise.
                        int editType = 0;
                        if (null != renderItem && renderItem.editThemeItem.getEditItemInfo().isZalviDorTemplate()) {
                            editType = 4;
                        }
                        inBundle.putInt("editType", editType);

                        // Sends the theme's unlock info as its JSON string.
                        inBundle.putString("unlock_info", renderItem.editThemeItem.getThemeUnlockInfo().getUnlock_infoJson());
                    }
                    ThemeLog.debug(TAG, "maybeRenderPreview: " + inBundle.toString());
                    // Only the bundle is handed off here. Nothing in this method waits for the
                    // provider's reply.
                    ThemeUtils.runOnWorkThread(new PreviewRenderTask(this, inBundle, 0));
                } catch (Exception e) {
                    // Any exception while building the bundle is logged. No task is posted and
                    // renderCallback is not called.
                    TextHelper.logExceptionError(e, new StringBuilder("maybeRenderPreview: "), TAG);
                }
            } else if (null != renderCallback) {
                renderCallback.viewRenderComplete();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThemeLog.debug(TAG, "surfaceCreated: " + surfaceView.hashCode() + " -- " +
                previewType);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Lets the next render() send a fresh request. The SurfacePackage already attached to the view
     * is left in place.
     */
    public void resetSurfaceViewRendered() {
        surfaceViewRendered = false;
        ThemeLog.debug(TAG, "resetSurfaceViewRendered.");
    }
}
