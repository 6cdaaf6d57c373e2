/*
 * Reacts to screen range and orientation changes by forwarding the new value to every surface view
 * in the shared state's list. The payload for both messages is a bare integer string parsed with
 * Integer.valueOf, so a non-numeric payload throws NumberFormatException out of handleMsg. Range
 * changes also set the shared mIsChangeScreenChange flag, while orientation changes apply only
 * when VAGConfig.sDeviceType is 14. Both pass the state's lock render callback to each view, and
 * handleMsg returns 0 whenever it returns normally.
 */
package com.vivo.themeprocess.plugins.component;

import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;

import java.util.List;

public class ScreenChangeComponent extends BaseComponent
{
    private static final String TAG = "ScreenChangeComponent";

    public ScreenChangeComponent(VAGState state, VAGMsgDispatcher msgDispatcher)
    {
        super(state, msgDispatcher);
    }

    @Override
    public void registerMsg()
    {
        mMsgDispatcher.registerMsg("onScreenChange", this);
        mMsgDispatcher.registerMsg("onScreenOrientation", this);
    }

    @Override
    public Object handleMsg(int msgId, String msgInfo, String jsonData, Object[] other, boolean isStatic)
    {
        long resultCode = 0L;
        switch (msgInfo)
        {
            case "onScreenChange":
                changeScreenRange(Integer.valueOf(jsonData));
                break;
            case "onScreenOrientation":
                rotateScreenOrientation(Integer.valueOf(jsonData));
                break;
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

    public void changeScreenRange(int screenRange)
    {
        List<VAGBaseView> lstSurfaceViews = mState.mLstSurfaceViews;
        // The flag is set before any view is updated and is not cleared here.
        mState.mIsChangeScreenChange = true;
        MgrVLog.d(TAG, "changeScreenRange screenRange:" + screenRange + ", mIsChangeScreenChange:" + mState.mIsChangeScreenChange);
        for (VAGBaseView surfaceView : lstSurfaceViews)
        {
            surfaceView.changeScreenRange(screenRange, mState.mLockRenderCallback);
        }
    }

    public void rotateScreenOrientation(int screenOrientation)
    {

        List<VAGBaseView> lstSurfaceViews = mState.mLstSurfaceViews;
        // On any other device type the orientation message is ignored.
        if (14 == VAGConfig.sDeviceType)
        {
            MgrVLog.d(TAG, "rotateScreenOrientation screenOrientation:" + screenOrientation);
            for (VAGBaseView surfaceView : lstSurfaceViews)
            {
                surfaceView.rotateScreenOrientation(screenOrientation, mState.mLockRenderCallback);
            }
        }
    }

}
