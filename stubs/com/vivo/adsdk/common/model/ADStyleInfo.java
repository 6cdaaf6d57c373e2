package com.vivo.adsdk.common.model;

import java.util.List;

// Stands in for com.vivo.adsdk.common.model.ADStyleInfo of the vendor SDK, which the build lacks.
// No ad is served here, so an ad carries no style: no bullet chat, labels or button attributes.
public class ADStyleInfo {
    public List<String> getBulletChatList() { return null; }
    public ButtonAttributeInfo getButtonAttributeInfo() { return null; }
    public List<String> getLabelList() { return null; }

    // The text and colour of an ad's download button.
    public static class ButtonAttributeInfo {
        private String copyWriting;
        private String colour;

        public String getCopyWriting() { return copyWriting; }
        public String getColour() { return colour; }
    }
}
