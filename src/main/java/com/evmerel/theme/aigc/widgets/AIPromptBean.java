/*
 * Bundles a prompt's style, content and location strings, each set only through the constructor.
 */
package com.evmerel.theme.aigc.widgets;

public class AIPromptBean {
    private String style;

    private String content;

    private String location;

    public AIPromptBean(String style, String content, String location) {
        this.style = style;
        this.content = content;
        this.location = location;
    }
}
