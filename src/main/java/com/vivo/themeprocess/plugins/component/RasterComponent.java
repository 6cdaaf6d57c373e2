/*
 * Drives the raster (image list or video) wallpaper shown on the page-type 5 surface view.
 * handleMsg maps each registered message name to a do_ method that parses its JSON, fetches that
 * view through MgrUtils.getVAGSurfaceView and returns a status code. The codes are 0 on success, 1
 * for a JSON error, 2 when the view is missing and 11 when a switch arrives while the animator in
 * mState is running. Resource changes set the raster type (0 for image, 1 for video), which the
 * click and index handlers later read. Image switches fade in through a ValueAnimator whose alpha
 * feeds the view each frame, and click switching computes the next index itself and reuses the
 * plain switch handler.
 */
package com.vivo.themeprocess.plugins.component;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    grid component
 */
public class RasterComponent extends BaseComponent
{
    private static final String TAG = "RasterComponent";

    public RasterComponent(VAGState state, VAGMsgDispatcher msgDispatcher)
    {
        super(state, msgDispatcher);
    }

    @Override
    public void registerMsg()
    {
        mMsgDispatcher.registerMsg("msg_onRasterSetImageIndex", this);
        mMsgDispatcher.registerMsg("msg_RasterResChanged", this);
        mMsgDispatcher.registerMsg("msg_startPreviewRaster", this);
        mMsgDispatcher.registerMsg("msg_WallpaperpreviewRasterIsReady", this);

        mMsgDispatcher.registerMsg("msg_onRasterClickImages", this);

        mMsgDispatcher.registerMsg("msg_onImgRasterPreLoad", this);

        mMsgDispatcher.registerMsg("msg_onConfChangeDeepState", this);
    }

    @Override
    public Object handleMsg(int msgId, String sender, String msgJson, Object[] other, boolean isStatic)
    {
        // Number lets the render-index handler return a boxed int beside the long status codes;
        // unmatched names return 0L.
        Number res = 0L;
        switch (sender)
        {
            case "msg_onRasterSetImageIndex":
                res = do_MSG_RASTER_SWITCH_IMAGES(msgJson);
                break;
            case "msg_RasterResChanged":
                res = do_MSG_RASTER_RES_CHANGE(msgJson);
                break;
            case "msg_startPreviewRaster":
                res = do_MSG_RASTER_PREVIEW(msgJson);
                break;
            case "msg_WallpaperpreviewRasterIsReady":
                // Readiness is only forwarded as message 102 msg_previewRasterIsReady with no
                // payload, and the result stays 0.
                MsgSender.sendMsg(102, "msg_previewRasterIsReady", null, null);
                break;
            case "msg_onRasterClickImages":
                res = do_MSG_THEME_SWITCH_IMAGES_MSG(msgJson);
                break;
            case "msg_onImgRasterPreLoad":
                res = do_MSG_RASTER_IMAGES_PRELOAD(msgJson);
                break;
            case "msg_onConfChangeDeepState":
                res = do_MSG_GET_RASTER_RENDER_INDEX(msgJson);
                break;
        }
        return res;
    }

    @Override
    public String getComponentId()
    {
        return TAG;
    }

    @Override
    public void release()
    {

    }

    /**
     * Fades the image at imageIndex in over 250 ms. Returns 11 without parsing anything while the
     * animator held in mState's weak reference is running, 2 when the view is missing and 1 for
     * invalid JSON.
     */
    public long do_MSG_RASTER_SWITCH_IMAGES(String msg)
    {
        // 动画在执行时不响应
        if (null != mState.mValueAnimatorWeakReference)
        {
            ValueAnimator valueAnimator = mState.mValueAnimatorWeakReference.get();
            if (null != valueAnimator && valueAnimator.isRunning())
            {
                MgrVLog.e(TAG, "do_MSG_THEME_SWITCH_IMAGES_MSG  could not response");
                return 11L;
            }
        }
         try
         {
             JSONObject jsonObj = new JSONObject(msg);
             //get value
             int imageIndex = jsonObj.optInt("imageIndex");

             VAGBaseView pVAGSurfaceView = MgrUtils.getVAGSurfaceView(mState, 5);

             if (pVAGSurfaceView == null)
             {
                 return 2L;
             }

             // 进行动画
             ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                     PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
             valueAnimator.setDuration(250L);
             // Cubic bezier easing with control points (0.33, 0) and (0.67, 1), giving a slow
             // start and a slow finish.
             valueAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1.0f));

             valueAnimator.cancel();
             // Each frame passes the fixed target index and the current alpha, from 0.0 to 1.0, to
             // the view. Because the curve is symmetric, alpha is 0.5 at 125 ms.
             valueAnimator.addUpdateListener(animation -> pVAGSurfaceView.setCurrentImageIndexP(imageIndex, (Float) animation.getAnimatedValue()));
             valueAnimator.start();

         } catch (JSONException e)
         {
             LogUtils.logJsonError(e, new StringBuilder("do_RASTER_SWITCH_IMAGES exception:"), TAG);
             return 1L;
         }

        return 0L;
    }

    /**
     * Applies a new image or video resource set to the raster view and then renders it through
     * renderLock. The view is fetched before parsing, so a missing view returns 2 even for invalid
     * JSON. A JSON error, including a non-string path or a non-integer changeList entry, returns
     * 1.
     */
    public long do_MSG_RASTER_RES_CHANGE(String msg)
    {
        long res = 0L;
        try
        {
            VAGBaseView pVAGSurfaceView = MgrUtils.getVAGSurfaceView(mState, 5);
            if (pVAGSurfaceView == null)
            {
                return 2L;
            }

            JSONObject jsonObj = new JSONObject(msg);
            //get value
            String resUpdateType = jsonObj.optString("resUpdateType");
            int imageNum = jsonObj.optInt("imageNum");
            int operate = jsonObj.optInt("operate");

            ArrayList<String> imageList = new ArrayList<>();
            if (jsonObj.has("imagePath"))
            {
                JSONArray imageJsonArray;
                imageJsonArray = jsonObj.getJSONArray("imagePath");
                for (int i = 0; i < imageJsonArray.length(); i++)
                {
                    imageList.add(imageJsonArray.getString(i));
                }
            }

            ArrayList<String> masksList = new ArrayList<>();
            // Masks are read only for image updates; for video the empty list is passed on.
            if (resUpdateType.equals("image") && jsonObj.has("masksPath"))
            {
                JSONArray imageJsonArray;
                imageJsonArray = jsonObj.getJSONArray("masksPath");
                for (int i = 0; i < imageJsonArray.length(); i++)
                {
                    masksList.add(imageJsonArray.getString(i));
                }
            }

            int rmIndex = jsonObj.optInt("rmIndex");
            int rasterIndex = jsonObj.optInt("rasterIndex");

            ArrayList<Integer> indexList = new ArrayList<>();
            if (jsonObj.has("changeList"))
            {
                JSONArray indexJsonArray;
                indexJsonArray = jsonObj.getJSONArray("changeList");
                for (int i = 0; i < indexJsonArray.length(); i++)
                {
                    indexList.add(indexJsonArray.getInt(i));
                }
            }

            // video
            String videoPath = jsonObj.optString("videoPath");
            String resViewPath = jsonObj.optString("videoFirstFrame");
            int frameNum = jsonObj.optInt("videoFrameNum");
            int frameRate = jsonObj.optInt("videoFrameRate");
            int duration = jsonObj.optInt("videoTime");
            String from = jsonObj.optString("videoResFrom");

            // Each branch sets the raster type before passing the resource lists, with the last
            // argument matching that type. An update type other than image or video changes
            // nothing here but still reaches the render below.
            if (resUpdateType.equals("image"))
            {
                pVAGSurfaceView.setRasterType(0);
                pVAGSurfaceView.setRasterResChange(imageList, operate, rmIndex, rasterIndex, indexList, masksList, 0);
                if (operate == 5)
                {
                    // Operate 5 also prepares a template change, after the resource change has
                    // been recorded.
                    pVAGSurfaceView.prepareRasterTemplateChange();
                }
            }
            if (resUpdateType.equals("video"))
            {
                pVAGSurfaceView.setRasterType(1);
                pVAGSurfaceView.setRasterVideoParams(videoPath, frameNum, frameRate, duration, resViewPath, from);
                // The first-frame path is also handed over as the raster path change.
                pVAGSurfaceView.setRasterVideoPathChange(resViewPath);

                pVAGSurfaceView.setRasterResChange(imageList, operate, rmIndex, rasterIndex, indexList, masksList, 1);
                if (operate == 5)
                {
                    pVAGSurfaceView.prepareRasterTemplateChange();
                }

            }

            // The callback from mState is attached just before renderLock on every call, whatever
            // the update type.
            pVAGSurfaceView.setLockRenderCallback(mState.mLockRenderCallback);
            // 独立渲染
            pVAGSurfaceView.renderLock();

            res = 0L;
        }
        catch (JSONException e)
        {
            LogUtils.logJsonError(e, new StringBuilder("do_RASTER_RES_CHANGE exception:"), TAG);
            res = 1L;
        }
        return res;
    }

    /**
     * Preloads image sources for the raster view. res starts at 1, so for image updates it becomes
     * 0 only when setImagesRasterSource returns 0, and any other return value is reported as 1.
     * Non-image update types return 0 without loading anything, and a missing view returns 2.
     */
    public long do_MSG_RASTER_IMAGES_PRELOAD(String msg)
    {
        long res = 1L;
        try
        {
            VAGBaseView pVAGSurfaceView = MgrUtils.getVAGSurfaceView(mState, 5);
            if (pVAGSurfaceView == null)
            {
                return 2L;
            }

            JSONObject jsonObj = new JSONObject(msg);
            //get value
            String resUpdateType = jsonObj.optString("resUpdateType");
            int imageNum = jsonObj.optInt("imageNum");
            int operate = jsonObj.optInt("operate");

            ArrayList<String> imageList = new ArrayList<>();
            if (jsonObj.has("imagePath"))
            {
                JSONArray imageJsonArray;
                imageJsonArray = jsonObj.getJSONArray("imagePath");
                for (int i = 0; i < imageJsonArray.length(); i++)
                {
                    imageList.add(imageJsonArray.getString(i));
                }
            }

            if (resUpdateType.equals("image"))
            {
                long renderRes = pVAGSurfaceView.setImagesRasterSource(imageList, operate);
                if (renderRes == 0)
                {
                    res = renderRes;
                }
            }
            else
            {
                res = 0L;
            }
        }
        catch (JSONException e)
        {
            LogUtils.logJsonError(e, new StringBuilder("do_MSG_RASTER_IMAGES_PRELOAD exception:"), TAG);
            res = 1L;
        }
        return res;
    }

    /**
     * Steps the raster preview by type: 1 prepares it, 2 starts it, and 3 or 4 end it and send
     * message 104 msg_endPreviewRaster. Any other type, including a missing one that reads as 0,
     * changes no state, but the view is still rendered.
     */
    public long do_MSG_RASTER_PREVIEW(String msg)
    {
        try
        {
            JSONObject jsonObj = new JSONObject(msg);
            //get value
            int infoType = jsonObj.optInt("type");

            VAGBaseView pVAGSurfaceView = MgrUtils.getVAGSurfaceView(mState, 5);

            if (pVAGSurfaceView == null)
            {
                return 2L;
            }
            switch (infoType)
            {
                case 1:
                    pVAGSurfaceView.setPrepareStartRaster();
                    break;
                case 2:
                    pVAGSurfaceView.setStartRasterPreview();
                    break;
                case 3:
                case 4:
                    pVAGSurfaceView.setEndRasterRasterPreview();
                    MsgSender.sendMsg(104, "msg_endPreviewRaster", null, null);
                    break;
            }

            pVAGSurfaceView.render();
        }
        catch (JSONException e)
        {
            LogUtils.logJsonError(e, new StringBuilder("do_RASTER_PREVIEW exception:"), TAG);
            return 1L;
        }
        return 0L;
    }

    /**
     * Click handler that advances the image raster by one. It uses the same running-animator
     * guard, returns 2 when the view is missing, and returns 0 without action for a video raster
     * (type 1).
     */
    public long do_MSG_THEME_SWITCH_IMAGES_MSG(String msg)
    {
        // 动画在执行时不响应
        if (null != mState.mValueAnimatorWeakReference)
        {
            ValueAnimator valueAnimator = mState.mValueAnimatorWeakReference.get();
            if (null != valueAnimator && valueAnimator.isRunning())
            {
                MgrVLog.e(TAG, "do_MSG_THEME_SWITCH_IMAGES_MSG  could not response");
                return 11L;
            }
        }

        VAGBaseView pVAGSurfaceView = MgrUtils.getVAGSurfaceView(mState, 5);
        if (pVAGSurfaceView == null)
        {
            return 2L;
        }

        if (pVAGSurfaceView.getRasterType() == 1) {
            MgrVLog.d(TAG, "video raster not response click message");
            return 0L;
        }

        int currentIndex = pVAGSurfaceView.getRasterRenderIndex();
        int imageList_Size = pVAGSurfaceView.getRasterListSize();
        MgrVLog.d(TAG, "current Index:" + currentIndex + "imageList Size:" + imageList_Size);

        // 到最后一张后回到第一张
        int indexNext = 0;
        // Wraps to 0 after the last image: with 3 images, index 1 gives 2 and index 2 gives 0. A
        // list of size 0 also gives 0.
        if (currentIndex < (imageList_Size -1)) {
            indexNext = currentIndex +1;
        }


        String jsonString = new StringBuilder(128)
                .append('{')
                .append("\"imageIndex\": " + indexNext)
                .append("}")
                .toString();

        // The switch result is ignored. The new index is reported as message 104
        // msg_onRasterGetImageIndex with the same JSON, and the method returns 0 from here in
        // every case.
        do_MSG_RASTER_SWITCH_IMAGES(jsonString);

        MgrVLog.d(TAG, jsonString);
        MsgSender.sendMsg(104, "msg_onRasterGetImageIndex", jsonString, null);
        return 0L;

    }

    /**
     * Returns the view's raster render index, or -1 when the page-type 5 view is missing or shows
     * a video raster.
     */
    public int do_MSG_GET_RASTER_RENDER_INDEX(String msg) {
        int renderIndex = -1;
        VAGBaseView pVAGSurfaceView = MgrUtils.getVAGSurfaceView(mState, 5);
        if (pVAGSurfaceView == null)
        {
            MgrVLog.e(TAG, "could not find lock view!");
            return renderIndex;
        }
        if (pVAGSurfaceView.getRasterType() == 1) {
            MgrVLog.e(TAG, "video raster not response click message");
            return renderIndex;
        }

        //获取当前需要渲染的索引

        renderIndex = pVAGSurfaceView.getRasterRenderIndex();

        MgrVLog.d(TAG, "getRasterRenderIndex: " + renderIndex);
        return renderIndex;
    }

    /**
     * Not reached through handleMsg. Reads getRasterCurIndex directly and falls back to 0 when the
     * page-type 5 view is missing, so a missing view cannot be told apart from index 0.
     */
    public int getMgrRasterCurIndex() {
        int imgIndex = 0;
        VAGBaseView pVAGSurfaceView = MgrUtils.getVAGSurfaceView(mState, 5);
        if (pVAGSurfaceView != null)
        {
            imgIndex = pVAGSurfaceView.getRasterCurIndex();
        }
        else
        {
            MgrVLog.e(TAG, "getVAGSurfaceView empty! pageType:5");
        }
        return imgIndex;

    }


}
