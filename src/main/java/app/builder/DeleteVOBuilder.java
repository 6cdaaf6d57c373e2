/*
 * Fluent builder for delete options: setters return this for chaining, and build wraps this same
 * instance in a DeleteVO rather than copying its values.
 */
package app.builder;

import android.content.Intent;

import app.delete.EditDeleteCallback;

public final class DeleteVOBuilder {
    public EditDeleteCallback callback = null;
    public boolean createResDeleteManager = false;
    public boolean recreateDeleteDialog = false;
    public Intent intentData = null;

    public DeleteVOBuilder() {
    }

    /**
     * Each call returns a new DeleteVO over this builder, so setter calls made after build still
     * change what that DeleteVO reports.
     */
    public DeleteVO build() {
        return new DeleteVO(this);
    }

    public DeleteVOBuilder setCallback(EditDeleteCallback callback) {
        this.callback = callback;
        return this;
    }

    public DeleteVOBuilder setCreateResDeleteManager(boolean createResDeleteManager) {
        this.createResDeleteManager = createResDeleteManager;
        return this;
    }

    public DeleteVOBuilder setIntentData(Intent intentData) {
        this.intentData = intentData;
        return this;
    }

    public DeleteVOBuilder setRecreateDeleteDialog(boolean recreateDeleteDialog) {
        this.recreateDeleteDialog = recreateDeleteDialog;
        return this;
    }

}
