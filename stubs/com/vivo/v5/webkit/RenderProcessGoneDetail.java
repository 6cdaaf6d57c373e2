package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.RenderProcessGoneDetail of the vendor SDK, which the build lacks.
public abstract class RenderProcessGoneDetail {
    public abstract boolean didCrash();
    public abstract int rendererPriorityAtExit();
}
