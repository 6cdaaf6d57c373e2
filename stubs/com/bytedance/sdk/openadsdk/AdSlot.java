package com.bytedance.sdk.openadsdk;

// Stands in for the Pangle ad SDK class of this name, which no registry serves; it loads no ads.
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int adCount;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
