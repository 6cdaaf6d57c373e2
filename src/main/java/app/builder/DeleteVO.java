/*
 * Read-only view over a DeleteVOBuilder; every getter reads the builder's fields live, not a copy.
 */
package app.builder;

import android.content.Intent;

import app.delete.EditDeleteCallback;

public final class DeleteVO {
    public DeleteVOBuilder builder = null;

    public DeleteVO(DeleteVOBuilder builder) {
        // Null is replaced by a fresh builder, so getters return defaults instead of failing.
        this.builder = builder == null ? new DeleteVOBuilder() : builder;
    }

    public EditDeleteCallback getDeleteCallback() {
        return builder.callback;
    }

    public Intent getIntentData() {
        return builder.intentData;
    }

    public boolean isCreateResDeleteManager() {
        return builder.createResDeleteManager;
    }

    public boolean isRecreateDeleteDialog() {
        return builder.recreateDeleteDialog;
    }

    /**
     * Clears the callback on the shared builder itself, so every DeleteVO built from that builder
     * loses it.
     */
    public void release() {
        if (builder != null) {
            builder.setCallback(null);
        }
    }
}
