/*
 * Sets up a GLSurfaceView that acts as its own renderer, with an OpenGL ES 3 context, and takes
 * its EGL config chooser and window surface factory from ViewHdrUtils.
 */
package com.vivo.fastrenderengine.glrender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import render.RenderTarget;

import albeza.ViewHdrUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public GLRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLConfigChooser(ViewHdrUtils.colorChooser);
        setEGLWindowSurfaceFactory(ViewHdrUtils.surfaceFactory);
        setEGLContextClientVersion(3);
        // setRenderer must follow the chooser, factory and client version calls, because
        // GLSurfaceView rejects those calls once a renderer is set.
        setRenderer(this);
        // Mode 0 is RENDERMODE_WHEN_DIRTY, so frames are drawn only when requestRender is called
        // or the surface is created or resized.
        setRenderMode(0);
        // With false, the EGL context may be released on pause.
        setPreserveEGLContextOnPause(false);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl10) {
    }

    public void setRender(RenderTarget render) {
    }
}
