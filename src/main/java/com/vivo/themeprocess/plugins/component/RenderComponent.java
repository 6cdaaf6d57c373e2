/*
 * Serves msg_requestRender by rendering every surface view selected for a page type and screen
 * range. handleMsg passes the JSON to do_MSG_REQUEST_RENDER, which reads the selection options and
 * asks MgrUtils for the matching views. It then renders each view with a duration offset while
 * holding that view's lock. It returns 0 on success, 2 when no view matches and 1 when the JSON
 * cannot be parsed.
 */
package com.vivo.themeprocess.plugins.component;

import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.MgrUtils;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RenderComponent extends BaseComponent
{
    private static final String TAG = "RenderComponent";

    public RenderComponent(VAGState state, VAGMsgDispatcher msgDispatcher)
    {
        super(state, msgDispatcher);
    }

    @Override
    public void registerMsg()
    {
        mMsgDispatcher.registerMsg("msg_requestRender", this);
    }

    @Override
    public Object handleMsg(int msgId, String sender, String msgJson, Object[] other, boolean isStatic)
    {
        long res = 0L;

        switch (sender)
        {
            case "msg_requestRender":
                res = do_MSG_REQUEST_RENDER(msgJson);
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

    // 渲染
    public long do_MSG_REQUEST_RENDER(String msg)
    {
        long result = 0L;
        try
        {
            JSONObject obj = new JSONObject(msg);

            // 获取数据
            int pageType = obj.optInt("pageType");
            // 获取范围
            int screenRange = obj.optInt("screenRange");

            // getJSONObject throws when data is absent, so such a message returns 1; a missing
            // duration reads as 0.
            JSONObject data = obj.getJSONObject("data");

            // 获取渲染时间
            int offSetMs = data.optInt("duration");

            // 是否同步所有壁纸 (false为跟随屏幕范围，Ture为同步所有范围壁纸)
            boolean bNoFollow = obj.optBoolean("noFollow", false);

            // noFollow defaults to false and hierarchyType to 1 when absent; both are passed to
            // MgrUtils to choose the views.
            int hierarchyType = obj.optInt("hierarchyType", 1);

            List<VAGBaseView> lstSurfaceViews = MgrUtils.getSurfaceViewsWithFollow(mState, pageType, screenRange, bNoFollow, hierarchyType);
            if (lstSurfaceViews.size() <= 0)
            {
                MgrVLog.e(TAG, "do_MSG_REQUEST_RENDER getVAGSurfaceView failed!");
                return 2L;
            }

            for (VAGBaseView surfaceView : lstSurfaceViews)
            {
                // Each view is rendered under its own sync object, so views are locked one at a
                // time rather than all together.
                synchronized (surfaceView.getSyncObj())
                {
                    MgrVLog.i(TAG, "do_MSG_REQUEST_RENDER getVAGSurfaceView:" + surfaceView.getViewType());
                    surfaceView.render(offSetMs);
                }
            }
            result = 0L;

        } catch (JSONException e)
        {
            MgrVLog.d(TAG, "do_MSG_REQUEST_RENDER exception:" + e.getMessage());
            result = 1L;
        }

        return result;
    }
}
