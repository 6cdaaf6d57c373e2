/*
 * Serializable holder for a scene key and the copy-writing texts shown for it: one main text and
 * two deputy variants. All four fields start as empty strings rather than null, so a reader of an
 * unset field gets "" and needs no null check.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

public class MemberCopyWriting implements Serializable {

    public String scene = "";

    public String copyWriting = "";

    public String deputyCopyWriting = "";

    /**
     * Kept separately from deputyCopyWriting. Setting either one leaves the other unchanged.
     */
    public String deputyCopyWritingV2 = "";

    public String getCopyWriting() {
        return copyWriting;
    }

    public String getDeputyCopyWriting() {
        return deputyCopyWriting;
    }

    public String getDeputyCopyWritingV2() {
        return deputyCopyWritingV2;
    }

    public String getScene() {
        return scene;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public void setDeputyCopyWriting(String deputyCopyWriting) {
        this.deputyCopyWriting = deputyCopyWriting;
    }

    public void setDeputyCopyWritingV2(String deputyCopyWritingV2) {
        this.deputyCopyWritingV2 = deputyCopyWritingV2;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
