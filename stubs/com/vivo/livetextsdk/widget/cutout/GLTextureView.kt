// Stands in for the live-text SDK's GLTextureView: a TextureView that owns an OpenGL ES render
// thread. The thread makes an EGL context on the view's surface, calls setupSurface() once the
// surface exists, then drawFrame() and a buffer swap for every frame; queueEvent() runs work on
// that thread.
package com.vivo.livetextsdk.widget.cutout

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.AttributeSet
import android.view.TextureView
import java.util.concurrent.LinkedBlockingQueue

abstract class GLTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs),
    TextureView.SurfaceTextureListener {

    /** OpenGL ES major version the context is made for. */
    @JvmField var eglContextClientVersion = 3
    /** Frames per second while the thread renders continuously. */
    @JvmField var frameRate = 60

    private val events = LinkedBlockingQueue<Runnable>()
    private var renderThread: Thread? = null
    @Volatile private var running = false

    init {
        isOpaque = false
        surfaceTextureListener = this
    }

    /** Called on the render thread once the surface and its context exist. */
    abstract fun setupSurface()

    /** Called on the render thread for every frame, before the buffers are swapped. */
    abstract fun drawFrame()

    /** Runs [event] on the render thread before the next frame. */
    fun queueEvent(event: Runnable) {
        events.offer(event)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        running = true
        renderThread = Thread({ renderLoop(surface) }, "GLTextureView").also { it.start() }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        running = false
        renderThread?.interrupt()
        renderThread = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    private fun renderLoop(texture: SurfaceTexture) {
        val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) return
        val attribs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_DEPTH_SIZE, 16,
            EGL14.EGL_RENDERABLE_TYPE, if (eglContextClientVersion >= 3) 0x40 else EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            EGL14.eglTerminate(display)
            return
        }
        val eglContext: EGLContext = EGL14.eglCreateContext(
            display, configs[0], EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL14.EGL_NONE), 0
        )
        val eglSurface: EGLSurface = EGL14.eglCreateWindowSurface(
            display, configs[0], texture, intArrayOf(EGL14.EGL_NONE), 0
        )
        try {
            if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)) return
            setupSurface()
            val frameMs = 1000L / frameRate.coerceAtLeast(1)
            while (running) {
                while (true) events.poll()?.run() ?: break
                drawFrame()
                EGL14.eglSwapBuffers(display, eglSurface)
                Thread.sleep(frameMs)
            }
        } catch (e: InterruptedException) {
            // The surface went away; the context is released below.
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, eglSurface)
            EGL14.eglDestroyContext(display, eglContext)
            EGL14.eglTerminate(display)
        }
    }
}
