/*
 * Forwards GLSurfaceView's renderer callbacks to a RenderListener. Surface creation and size
 * changes are passed on when a listener is set, and each draw call becomes onRender(). A missing
 * listener is logged as an error only at draw time. Unlike GLRenderer, it has no destroyed
 * callback and no force flag.
 */
package com.vivo.themeprocess.vag.glview;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import vivo.util.VLog;

public class VAGRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "VAGRenderer";
    private RenderListener mRenderListener;

    /**
     * The listener can be replaced at any time; earlier callbacks are not replayed.
     */
    public void setRenderListener(RenderListener renderListener) {
        mRenderListener = renderListener;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mRenderListener != null){
            mRenderListener.onRender();
        } else {
            VLog.e(TAG, "onDrawFrame mRenderListener is null!!");
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        VLog.d(TAG, "onSurfaceChanged Listener:" + mRenderListener);
        if (mRenderListener != null) {
            mRenderListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        VLog.d(TAG, "onSurfaceCreated");
        if (mRenderListener != null){
            mRenderListener.onSurfaceCreated();
        }

    }

    public interface RenderListener{
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onRender();

    }

}
