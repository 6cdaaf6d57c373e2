/*
 * Contract for theme editor preview views. renderView draws one view property at an index and size
 * and reports completion through ViewRenderCallback, getAddView gives the view to attach, and the
 * lifecycle methods pause, resume and release it.
 */
package com.evmerel.theme.themeEditer.view.preview;

import android.view.View;

import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData;

import org.json.JSONException;

public interface EditerBaseView {
    public interface ViewRenderCallback {
        void viewRenderComplete();
    }

    View getAddView();

    void onPause();

    void onResume();

    void releaseRes();

    void renderView(PreviewType previewType, EditThemeRenderData.ViewProprty viewProperty, int index, int width, int height, ViewRenderCallback callback) throws JSONException;
}
