/*
 * Forwards lifecycle messages to every view in the shared surface view list: it registers for
 * onResume and onPause with the dispatcher, and handleMsg calls the matching method on each view
 * in list order.
 */
package com.vivo.themeprocess.plugins.component;

import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.vag.VAGBaseView;

import java.util.List;

public class LifecycleComponent extends BaseComponent {
    public LifecycleComponent(VAGState state, VAGMsgDispatcher msgDispatcher) {
        super(state, msgDispatcher);
    }

    private boolean do_onPause(String componentID) {
        List<VAGBaseView> lstSurfaceViews = mState.mLstSurfaceViews;
        for (VAGBaseView view : lstSurfaceViews) {
            view.onPause();
        }

        return true;
    }

    private boolean do_onResume(String componentID) {
        List<VAGBaseView> lstSurfaceViews = mState.mLstSurfaceViews;
        for (VAGBaseView view : lstSurfaceViews) {
            view.onResume();
        }

        return true;
    }

    @Override
    public void registerMsg() {
        // Called from the BaseComponent constructor, after mMsgDispatcher has been assigned there.
        mMsgDispatcher.registerMsg("onResume", this);
        mMsgDispatcher.registerMsg("onPause", this);
    }

    @Override
    public void release() {

    }

    @Override
    public String getComponentId() {
        return "LifecycleComponent";
    }

    @Override
    public Object handleMsg(int pid, String command, String componentID, Object[] params,
            boolean enableCache) {
        // Commands other than the two registered ones do nothing, and the method returns 0L for
        // any command, handled or not.
        switch (command) {
            case "onResume":
                do_onResume(componentID);
                break;

            case "onPause":
                do_onPause(componentID);
                break;
        }
        return 0L;
    }
}
