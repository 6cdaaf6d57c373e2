/*
 * Runs one of two stages that fetch a rendered preview surface from a content provider and show it
 * in the renderer's SurfaceView. Kind 0 runs on a worker thread (PreviewSurfaceRenderer.render
 * posts it there). It calls the provider's "get_preview" method with the request bundle, then
 * posts a new kind-1 task carrying the reply to the UI thread. Kind 1 notifies the readyListener,
 * attaches the returned SurfacePackage, replays pending text messages saved in shared preferences
 * over the event bus, and marks the renderer as rendered. All state read or written lives on the
 * shared PreviewSurfaceRenderer.
 */
package app.theme.preview;

import app.dispatch2.DispatchRunnable;
import app.format.TextHelper;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceControlViewHost;


import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.eventBusBean.CustomTextChangeEventMessage;
import com.evmerel.theme.themeEditer.eventBusBean.FollowUnlockEventMessage;
import com.evmerel.theme.themeEditer.eventBusBean.TextDepthLayoutEventMessage;
import com.evmerel.theme.themeEditer.eventBusBean.TextStyleChangeMessage;
import com.evmerel.theme.themeEditer.utils.AodFollowHelper;
import com.evmerel.theme.themeEditer.utils.EditThemePaths;
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.eventbus.EventBusHelper;

public final class PreviewRenderTask implements Runnable {
    /**
     * Stage selector: 0 makes the provider call, and any other value runs the attach stage.
     */
    public final int kind;
    public final PreviewSurfaceRenderer renderer;
    /**
     * The request bundle for kind 0, or the provider's reply for the attach stage, which may be
     * null.
     */
    public final Bundle data;

    public PreviewRenderTask(PreviewSurfaceRenderer renderer, Bundle data, int kind) {
        this.kind = kind;
        this.renderer = renderer;
        this.data = data;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Bundle data = this.data;
        PreviewSurfaceRenderer renderer = this.renderer;
        // kind 0 requests the preview from the provider, any other kind attaches the result
        switch (kind) {
            case 0: {
                Uri uri = null;
                // Only DESKTOP and AOD map to a provider URI. For any other preview type uri stays
                // null and the task ends without calling any listener or callback.
                if (renderer.previewType == PreviewType.DESKTOP) {
                    uri = EditThemePaths.launcherPreviewCurrentUri;
                } else if (renderer.previewType == PreviewType.AOD) {
                    uri = EditThemePaths.safeCpSpCurrentUri;
                }
                if (uri != null) {
                    try {
                        // The content resolver call waits for the provider's reply, which is why
                        // this stage runs off the UI thread. The reply bundle becomes the data of
                        // the follow-up task.
                        Bundle res = renderer.surfaceView.getContext().getContentResolver().call(uri, "get_preview", null, data);
                        // The attach stage touches views, so it is posted to the UI thread rather
                        // than run here.
                        ThemeUtils.runOnUiThread(new PreviewRenderTask(renderer, res, 1));
                    } catch (Exception e) {
                        TextHelper.logExceptionError(e, new StringBuilder("maybeRenderPreview: "), "PreviewSurfaceRenderer");
                    }
                }
                return;
            }
            default: {
                // The listener is called before the null check, so it also receives a null reply.
                RenderListener listener = renderer.readyListener;
                if (listener != null) {
                    listener.onRender(data);
                }
                if (data != null) {
                    SurfaceControlViewHost.SurfacePackage pkg = (SurfaceControlViewHost.SurfacePackage) data.getParcelable("surface_package");
                    renderer.surfaceView.setChildSurfacePackage(pkg);
                    // Records whether a follow-unlock message was scheduled below. When one was,
                    // viewRenderComplete is not called from this method.
                    boolean sthShow = false;
                    String customTextChangeMsg;
            
                    // Each of the three pending messages is stored as a string preference under
                    // its own key. It is posted once on the event bus when non-empty, then reset
                    // to "" so the next attach does not replay it.
                    customTextChangeMsg = SharedPrefUtils.getStringSPValue("customTextChangeMsg", "");
                    if (!TextUtils.isEmpty(customTextChangeMsg)) {
                        CustomTextChangeEventMessage message = new CustomTextChangeEventMessage();
                        message.setCustomTextChangeInfo(customTextChangeMsg);
                        EventBusHelper.getInstance().post(message);
                        SharedPrefUtils.putStringSPValue("customTextChangeMsg", "");
                    }
            
                    customTextChangeMsg = SharedPrefUtils.getStringSPValue("textDepthMsg", "");
                    if (!TextUtils.isEmpty(customTextChangeMsg)) {
                        TextDepthLayoutEventMessage message = new TextDepthLayoutEventMessage();
                        message.setTextDepthLayoutInfo(customTextChangeMsg);
                        EventBusHelper.getInstance().post(message);
                        SharedPrefUtils.putStringSPValue("textDepthMsg", "");
                    }
            
                    customTextChangeMsg = SharedPrefUtils.getStringSPValue("textStyleChangeMsg", "");
                    if (!TextUtils.isEmpty(customTextChangeMsg)) {
                        TextStyleChangeMessage message = new TextStyleChangeMessage();
                        message.setTextStyleChangeInfo(customTextChangeMsg);
                        EventBusHelper.getInstance().post(message);
                        SharedPrefUtils.putStringSPValue("textStyleChangeMsg", "");
                    }
            
                    // Follow-unlock sync happens only when render() has stored an item and
                    // ThemeUtils.isSupportLeverMerge() is false.
                    if (renderer.renderItem != null && !ThemeUtils.isSupportLeverMerge()) {
                        FollowUnlockEventMessage message = new FollowUnlockEventMessage();
                        EditThemeInfo mEditInfo = renderer.renderItem.editThemeItem.getCurScreenEditThemeInfo();
                        if (mEditInfo != null) {
                            // Same mapping as style_type in render: 0 gives 1, and 5 gives 4 with
                            // ZalviDor support, else 1. Other values leave the follow field unset.
                            if (mEditInfo.isAODFollow() == 0) {
                                message.setAODFollow(1);
                            } else if (mEditInfo.isAODFollow() == 5) {
                                message.setAODFollow(AodFollowHelper.INSTANCE.aodSupportZalviDor() ? 4 : 1);
                            }
                            // If isAODFollow was neither 0 nor 5, the setter was never called and
                            // this reads the message's initial value. A null or -1 skips the
                            // dispatch.
                            Integer followLabel = message.isAODFollow();
                            if (followLabel != null && followLabel != -1) {
                                sthShow = true;
                                // Hands the message and renderer to a DispatchRunnable with code
                                // 25, posted on the app handler after 10 ms.
                                ThemeApp.getInstance().getHandler().postDelayed(new DispatchRunnable(25, renderer, message), 10);
                            }
                        }
                    }
                    
                    
                    // Set before the callback so that later render() calls skip the provider
                    // request and only report completion.
                    renderer.surfaceViewRendered = true;
                    if (!sthShow) {
                        EditerBaseView.ViewRenderCallback renderCallback = renderer.renderCallback;
                        if (renderCallback != null) {
                            renderCallback.viewRenderComplete();
                        }
                    }
                }
                return;
            }
        }
    }
}
