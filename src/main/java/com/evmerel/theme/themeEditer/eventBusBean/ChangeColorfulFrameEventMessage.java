/*
 * An event message that carries one template path string, which is null until setTemplatePath is
 * called.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class ChangeColorfulFrameEventMessage {
    private String templatePath;

    public final String getTemplatePath() {
        return this.templatePath;
    }

    public final void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }
}
