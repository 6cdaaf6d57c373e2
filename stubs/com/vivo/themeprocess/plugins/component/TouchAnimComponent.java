// Stands in for the vendor VAG engine's TouchAnimComponent, the component that animates a touched
// image layer's form rectangle. Its messages are not known here, so it registers for none and
// answers 0; TouchAnimListener reads its state.
package com.vivo.themeprocess.plugins.component;

import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;

public class TouchAnimComponent extends BaseComponent {
    private static final String TAG = "TouchAnimComponent";

    public TouchAnimComponent(VAGState state, VAGMsgDispatcher msgDispatcher) {
        super(state, msgDispatcher);
    }

    @Override
    public void registerMsg() {
    }

    @Override
    public Object handleMsg(int type, String msgId, String msg, Object[] args, boolean forceSyn) {
        return 0L;
    }

    @Override
    public void release() {
    }

    @Override
    public String getComponentId() {
        return TAG;
    }
}
