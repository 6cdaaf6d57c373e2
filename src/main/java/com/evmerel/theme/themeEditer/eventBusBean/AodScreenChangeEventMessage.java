/*
 * An event message that carries a render width and height, given to the constructor and changeable
 * later through setters.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class AodScreenChangeEventMessage {
    private int renderHeight;
    private int renderWidth;

    /**
     * The arguments come width first and then height, even though the fields are declared height
     * first. For example, new AodScreenChangeEventMessage(1080, 2400) gives getRenderWidth 1080
     * and getRenderHeight 2400.
     */
    public AodScreenChangeEventMessage(int renderWidth, int renderHeight) {
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
    }

    public final int getRenderHeight() {
        return this.renderHeight;
    }

    public final int getRenderWidth() {
        return this.renderWidth;
    }

    public final void setRenderHeight(int renderHeight) {
        this.renderHeight = renderHeight;
    }

    public final void setRenderWidth(int renderWidth) {
        this.renderWidth = renderWidth;
    }
}
