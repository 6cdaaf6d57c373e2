package com.bytedance.sdk.openadsdk;

// Stands in for the Pangle ad SDK class of this name, which no registry serves; it loads no ads.
public interface TTAdDislike {
    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
