/*
 * Handles three live-photo messages from the dispatcher against the wallpaper surface views held
 * in the shared VAGState. registerMsg subscribes this component to the message names, and
 * handleMsg sends each name to a do_ method. That method parses the JSON payload and works on the
 * user image layer at index 1, or on a layer picked by id. One message stores a crop rectangle and
 * re-renders, one asks whether any layer reports an expanded image, and one reads a layer's
 * rectangle back. Views are touched only while holding their getSyncObj() lock.
 */
package com.vivo.themeprocess.plugins.component;

import android.graphics.Rect;

import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class LivePhotoComponent extends BaseComponent
{
    private static final String TAG = "LivePhotoComponent";

    public LivePhotoComponent(VAGState state, VAGMsgDispatcher msgDispatcher)
    {
        super(state, msgDispatcher);
    }

    @Override
    public void registerMsg()
    {
        mMsgDispatcher.registerMsg("onLivePhotoStateChange", this);
        mMsgDispatcher.registerMsg("getIsExpand", this);
        mMsgDispatcher.registerMsg("getCropRect", this);
    }

    @Override
    public Object handleMsg(int msgId, String msgInfo, String jsonData, Object[] other, boolean isStatic)
    {
        // Unmatched message names fall through and return 0L. The crop-rect case returns directly
        // because its result is a Rect or null rather than a status code.
        Object resultCode = 0L;
        switch (msgInfo)
        {
            case "onLivePhotoStateChange":
                resultCode = do_MSG_ON_LIVE_PHOTO_STATE_CHANGE(jsonData);
                break;
            case "getIsExpand":
                resultCode = do_MSG_GET_IS_EXPAND(jsonData);
                break;
            case "getCropRect":
                return do_MSG_GET_CROP_RECT(jsonData);
            default:
                break;
        }
        return resultCode;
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
     * Returns 0 on success and 1 when the payload is not valid JSON or lacks liveCropRectArray.
     * Returns 6 when a view has no user image layer 1, when liveWallpaperState is not 1, or when
     * no rectangle was parsed.
     */
    public long do_MSG_ON_LIVE_PHOTO_STATE_CHANGE(String msg)
    {
        VLog.d(TAG, "do_MSG_ON_LIVE_PHOTO_STATE_CHANGE in! msg:" + msg);
        long result = 0L;
        try
        {
            JSONObject obj = new JSONObject(msg);

            // 获取数据
            int pageType = obj.optInt("pageType");

            int screenRange = obj.optInt("screenRange");

            int screenOrientation = obj.optInt("screenOrientation");

            int liveWallpaperState = obj.optInt("liveWallpaperState");

            // 解析圈选的数据
            Rect cropRect = null;

            // getJSONArray throws JSONException when the key is absent, so such a message ends in
            // the catch block with result 1. Missing elements read as 0 through optInt; for
            // example [10, 20, 300] gives Rect(10, 20, 300, 0).
            JSONArray liveCropRectArray = obj.getJSONArray("liveCropRectArray");
            if (liveCropRectArray != null)
            {
                int left = liveCropRectArray.optInt(0);
                int top = liveCropRectArray.optInt(1);
                int right = liveCropRectArray.optInt(2);
                int bottom = liveCropRectArray.optInt(3);

                cropRect = new Rect(left, top, right, bottom);
            }

            // Views are chosen by page type and screen range through MgrUtils; screenOrientation
            // is used only for the dump flags below.
            List<VAGBaseView> lstSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            for (VAGBaseView surfaceView : lstSurfaceViews)
            {
                synchronized (surfaceView.getSyncObj())
                {
                    VAGUserImageLayer pUsrImgLayer = surfaceView.getUserImgLayerByIdx(1);
                    // The first view that fails these checks stops the loop. Views earlier in the
                    // list keep the new rectangle and have already rendered, while later ones are
                    // left unchanged.
                    if (pUsrImgLayer == null || liveWallpaperState != 1 || cropRect == null)
                    {
                        VLog.e(TAG, "do_MSG_ON_LIVE_PHOTO_STATE_CHANGE instanceof failed!");
                        result = 6L;
                        break;
                    }
                    pUsrImgLayer.setFormRect(cropRect);
                    // 下次丢图标志位置true
                    surfaceView.setNeedDumpSuckImg(screenRange, screenOrientation, true);
                    // The current-image dump flag is raised only for views whose template type is
                    // 7 and whose raster type is 0; other views get just the general dump flag.
                    if (surfaceView.getTemplateType() == 7
                            && surfaceView.getRasterType() == 0)
                    {
                        surfaceView.setNeedDumpSuckCurrImg(screenRange, screenOrientation, true);
                    }
                    surfaceView.render();
                }
            }
        } catch (JSONException e)
        {
            VLog.e(TAG, "do_MSG_ON_LIVE_PHOTO_STATE_CHANGE exception:" + e.getMessage());
            result = 1L;
        }

        return result;
    }

    /**
     * Returns true as soon as one selected view's user image layer 1 reports an expanded image.
     * Views without that layer are skipped, and an empty view list or invalid JSON yields false.
     */
    public boolean do_MSG_GET_IS_EXPAND(String msg)
    {
        VLog.d(TAG, "do_MSG_GET_IS_EXPAND in! msg:" + msg);
        boolean result = false;

        JSONObject obj;
        try
        {
            obj = new JSONObject(msg);

            // 获取数据
            int pageType = obj.optInt("pageType");

            int screenRange = obj.optInt("screenRange");

            int screenOrientation = obj.optInt("screenOrientation");

            List<VAGBaseView> lstSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange);
            for (VAGBaseView surfaceView : lstSurfaceViews)
            {
                synchronized (surfaceView.getSyncObj())
                {
                    VAGUserImageLayer pUsrImgLayer = surfaceView.getUserImgLayerByIdx(1);
                    if (pUsrImgLayer == null)
                    {
                        VLog.e(TAG, "do_MSG_GET_IS_EXPAND instanceof failed!");
                        continue;
                    }

                    boolean bIsExpandImage = pUsrImgLayer.getExpandImageStatus();
                    VLog.d(TAG, "do_MSG_GET_IS_EXPAND bIsExpandImage:" + bIsExpandImage);
                    if (bIsExpandImage)
                    {
                        result = true;
                        break;
                    }
                }
            }

        } catch (JSONException e)
        {
            VLog.e(TAG, "do_MSG_GET_IS_EXPAND exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * Uses only the single view for pageType and looks the layer up by the id under the nested
     * data object, plus screen range and orientation. Returns a new Rect filled by getFromRect, or
     * null when the view is missing, the layer is not a VAGUserImageLayer, or any exception
     * occurs, including a missing data object.
     */
    public Object do_MSG_GET_CROP_RECT(String msg)
    {
        Rect cropRect = null;

        try
        {
            JSONObject obj = new JSONObject(msg);

            // 获取数据
            int pageType = obj.optInt("pageType");

            int screenRange = obj.optInt("screenRange");

            int screenOrientation = MgrUtils.getScreenOrientationByJson(obj);

            String layerId = obj.getJSONObject("data").optString("layerId");

            VAGBaseView pVAGSurfaceView = MgrUtils.getVAGSurfaceView(mState, pageType);
            if (pVAGSurfaceView == null)
            {
                // Thrown so the shared catch below logs it and returns null.
                throw new Exception("do_MSG_GET_CROP_RECT getVAGSurfaceView failed!");
            }
            synchronized (pVAGSurfaceView.getSyncObj())
            {
                VAGLayer pLayer = pVAGSurfaceView.getLayerById(layerId, screenRange, screenOrientation);

                if (pLayer instanceof VAGUserImageLayer)
                {
                    VAGUserImageLayer pUsrImgLayer = (VAGUserImageLayer) pLayer;
                    cropRect = new Rect();
                    pUsrImgLayer.getFromRect(cropRect);
                }
                else
                {
                    VLog.e(TAG, "do_MSG_GET_CROP_RECT instanceof failed!");
                    return null;
                }
            }
        } catch (Exception e)
        {
            VLog.e(TAG, "do_MSG_GET_CROP_RECT exception:" + e.getMessage());
            return null;
        }

        return cropRect;
    }

}
