/*
 * Adapts GLTextureView's renderer callbacks to the simpler RenderListener interface. Each
 * surface-created, surface-changed, draw and destroyed event is forwarded when a listener has been
 * set and dropped otherwise. Only a missing listener at draw time is logged as an error.
 */
package com.vivo.themeprocess.vag.glview;

import android.content.Context;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import vivo.util.VLog;

public class GLRenderer implements GLTextureView.Renderer {
    private static final String TAG = "_VAG_GLRender";
    private RenderListener mRenderListener;
    private Context mContext;

    public interface RenderListener{
        void onSurfaceCreated();
        void onSurfaceChanged(int width, int height);
        void onRender(boolean bForce);
        void onSurfaceDestroyed();
    }

    public GLRenderer(Context context){
        this.mContext = context;
    }

    @Override
    public boolean onDrawFrame(GL10 gl) {
        // The force flag is always true, so every frame reaches the listener as forced. The method
        // returns true whether or not a listener exists.
        boolean hasChange = true;
        VLog.d(TAG, "onDrawFrame isFgSurface:" + hasChange);
        if (mRenderListener != null){
            mRenderListener.onRender(hasChange);
        } else {
            VLog.e(TAG, "onDrawFrame mRenderListener is null!!");
        }
        return true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        VLog.d(TAG, "onSurfaceChanged: ");
        if (mRenderListener != null){
            mRenderListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        VLog.d(TAG, "onSurfaceCreated: ");
        if (mRenderListener != null){
            mRenderListener.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        VLog.d(TAG, "onSurfaceDestroyed:");
        if (mRenderListener != null){
            mRenderListener.onSurfaceDestroyed();
        }
    }

    /**
     * The listener may be set or replaced at any time; callbacks that arrived before it was set
     * are not replayed.
     */
    public void setRenderListener(RenderListener renderListener) {
        mRenderListener = renderListener;
    }
}
