package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.RenderProcessGoneDetail of the vendor SDK, which the build lacks.
public interface RenderProcessGoneDetail {
    boolean didCrash();
    int rendererPriorityAtExit();
}
