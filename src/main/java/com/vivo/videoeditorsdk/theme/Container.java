/*
 * Groups child renderables under an optional host effect and draws them in insertion order.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.themeloader.ExtensibleEffect;

public class Container extends Decorator {
    public ExtensibleEffect mEffect;

    public Container() {

    }

    public void setHostEffect(ExtensibleEffect effectBase) {
        mEffect = effectBase;
    }

    @Override
    public ExtensibleEffect getHostEffect() {
        // Without its own host effect, the container uses the lookup inherited from Decorator.
        if (null != mEffect) {
            return mEffect;
        }
        return super.getHostEffect();
    }

    //渲染所有元素
    @Override
    public void renderFrame(LayerRender layerRender, int nProgressMS, int nTotalMS) {

        renderChildren(layerRender, nProgressMS, nTotalMS);

    }
}
