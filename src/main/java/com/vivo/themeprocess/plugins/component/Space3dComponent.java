/*
 * A message component that switches the 3D wallpaper state of every surface view held in the
 * shared VAGState. registerMsg binds two message names to this component, and handleMsg sends each
 * one to its handler. Each handler parses a JSON argument and returns 0 on success or 1 when the
 * JSON cannot be parsed. It changes each view only while holding that view's sync object, so
 * rendering does not see a half-applied change.
 */
package com.vivo.themeprocess.plugins.component;

import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;

import org.json.JSONException;
import org.json.JSONObject;

public class Space3dComponent extends BaseComponent {

    private static final String TAG = "Space3dComponent";

    public Space3dComponent(VAGState state, VAGMsgDispatcher msgDispatcher) {
        super(state, msgDispatcher);
    }

    @Override
    public String getComponentId() {
        return TAG;
    }

    @Override
    public void registerMsg() {
        mMsgDispatcher.registerMsg("do3DButtonChange", this);
        mMsgDispatcher.registerMsg("msg_buttonChangeState", this);
    }

    @Override
    public Object handleMsg(int msgType, String msgParam, String componentId, Object[] params, boolean needReturn) {
        long result = 0;
        switch (msgParam) {
            case "do3DButtonChange":
                result = do_MSG_SET_3D_STATE(componentId);
                break;
            case "msg_buttonChangeState":
                result = do_MSG_SET_3D_OPEN(componentId);
                break;
        }
        return result;
    }

    /**
     * Only a value other than 1 does anything here. optInt gives 0 for a missing "isOpen", so {}
     * also sets every view to 3D mode 0, while {"isOpen":1} returns 0 and leaves all views
     * unchanged.
     */
    public long do_MSG_SET_3D_STATE(String componentId) {
        try {
            JSONObject argObj = new JSONObject(componentId);
            int isOpen = argObj.optInt("isOpen");
            if (isOpen != 1) {
                for (VAGBaseView baseView : mState.mLstSurfaceViews) {
                    MgrVLog.d(TAG, "baseView:" + baseView.getClass());

                    synchronized (baseView.getSyncObj()) {
                        // Every view gets mode 0 and an immediate render.
                        baseView.set3DWallpaper(0);
                        baseView.render();
                        // Views of type 5 are also asked to dump the suck image again for their
                        // current screen range and orientation.
                        if (baseView.getViewType() == 5) {
                            baseView.setNeedDumpSuckImg(baseView.getScreenRange(), baseView.getScreenOrientation(), true);
                        }
                    }
                }
                MgrVLog.d(TAG, "do_MSG_SET_3D_STATE is3DOpened:" + false);
            }

        } catch (JSONException e) {
            MgrVLog.d(TAG, "do_MSG_SET_3D_STATE exception:" + e.getMessage());
            return 1;
        }

        return 0;
    }

    /**
     * This is the opposite of do_MSG_SET_3D_STATE: it reads "state", and only a value of exactly 1
     * acts. For example, {"state":1} sets mode 2 on every view, while {} or {"state":0} change
     * nothing and return 0.
     */
    public long do_MSG_SET_3D_OPEN(String componentId) {
        try {
            JSONObject argObj = new JSONObject(componentId);
            int isOpen = argObj.optInt("state");
            if (isOpen == 1) {
                for (VAGBaseView baseView : mState.mLstSurfaceViews) {
                    MgrVLog.d(TAG, "baseView:" + baseView.getClass());

                    synchronized (baseView.getSyncObj()) {
                        baseView.set3DWallpaper(2);

                        // Only views of type 6 are re-rendered at once; other views keep mode 2
                        // until they render next.
                        if (baseView.getViewType() == 6) {
                            baseView.render();
                            MgrVLog.d(TAG, "PAGE_LOCK_FG refresh");
                        }

                        if (baseView.getViewType() == 5) {
                            baseView.setNeedDumpSuckImg(baseView.getScreenRange(), baseView.getScreenOrientation(), true);
                        }
                    }
                }
                MgrVLog.d(TAG, "do_MSG_SET_3D_OPEN opened end");
            }
        } catch (JSONException e) {
            MgrVLog.d(TAG, "do_MSG_SET_3D_OPEN exception:" + e.getMessage());
            return 1;
        }

        return 0;
    }

    @Override
    public void release() {

    }
}
