/*
 * Wraps one offscreen GL framebuffer: a colour texture, either allocated here or supplied by the
 * caller, plus a stencil renderbuffer whose storage is allocated on the first enable.
 * Construction, enable, clear and release issue GLES20 calls, so a GL context must be current on
 * the calling thread for them. enableFramBuffer binds the buffer for drawing, disalbeFrameBuffer
 * returns to the default framebuffer, and the drawn result is read through getColorTextureID. A
 * static counter logs instances constructed and not yet released.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES20;

import logging.LogHelper;
import text2.ConcatUtils;

import com.vivo.videoeditorsdk.utils.Logger;

public class FrameBufferObjectUtils {
    /**
     * Changed without synchronization; each constructor increments it and release decrements it
     * only while a framebuffer name is held.
     */
    public static int nInstanceCount = 0;
    public String TAG = "FrameBufferObjectUtils";
    public boolean bHasStencilBuffer = false;
    public int nBufferHeight;
    public int nBufferWidth;
    public int nColorBufferID = 0;
    public int nFrameBufferID = 0;
    public int nStencilRenderBufferID = 0;

    /**
     * Generates framebuffer and renderbuffer names, then an empty RGBA texture of the given size
     * as the colour target.
     */
    public FrameBufferObjectUtils(int bufferWidth, int bufferHeight) {
        int i = nInstanceCount + 1;
        nInstanceCount = i;
        LogHelper.logIntInfo(ConcatUtils.newBuilderWith("Constructor ").append(hashCode()).append(" count "), nInstanceCount, "FrameBufferObjectUtils");
        this.nBufferWidth = bufferWidth;
        this.nBufferHeight = bufferHeight;
        initFrameBuffer();
        this.nColorBufferID = genColorTexture();
    }

    /**
     * Storage is reserved with no pixel data; the parameters are set on the bound texture, which
     * stays bound to GL_TEXTURE_2D after return.
     */
    private int genColorTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.nBufferWidth, this.nBufferHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, 33071);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, 33071);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, 9729);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, 9729);
        Logger.v(this.TAG, ConcatUtils.newBuilderWith("genColorTexture glGenTextures ").append(textures[0]).append(" ").append(hashCode()).toString());
        return textures[0];
    }

    /**
     * Only names are generated here; nothing is bound, and stencil storage waits for
     * enableFramBuffer.
     */
    private void initFrameBuffer() {
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        this.nFrameBufferID = frameBuffers[0];
        Logger.v(this.TAG, ConcatUtils.newBuilderWith("initFrameBuffer glGenFramebuffers ").append(this.nFrameBufferID).append(" ").append(hashCode()).toString());
        int[] renserBuffers = new int[1];
        GLES20.glGenRenderbuffers(1, renserBuffers, 0);
        this.nStencilRenderBufferID = renserBuffers[0];
        Logger.v(this.TAG, ConcatUtils.newBuilderWith("initFrameBuffer glGenRenderbuffers ").append(this.nStencilRenderBufferID).append(" ").append(hashCode()).toString());
    }

    /**
     * glClearColor affects only later clears, so this glClear uses whatever clear colour was
     * already set; colour and stencil are cleared, depth is not.
     */
    public void clearBuffer() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    public void disalbeFrameBuffer() {
        Logger.v(this.TAG, ConcatUtils.newBuilderWith("disalbeFrameBuffer ").append(hashCode()).toString());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * The colour texture is reattached on every call, so one set with setTexture takes effect at
     * the next enable; stencil storage is allocated once per renderbuffer, guarded by
     * bHasStencilBuffer.
     */
    public void enableFramBuffer() {
        Logger.v(this.TAG, ConcatUtils.newBuilderWith("enableFramBuffer ").append(hashCode()).toString());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.nFrameBufferID);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.nColorBufferID, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, this.nStencilRenderBufferID);
        if (!this.bHasStencilBuffer) {
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_STENCIL_INDEX8, this.nBufferWidth, this.nBufferHeight);
            this.bHasStencilBuffer = true;
            Logger.v(this.TAG, ConcatUtils.newBuilderWith("enableFramBuffer glRenderbufferStorage ").append(this.nStencilRenderBufferID).append(" ").append(hashCode()).toString());
        }
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_STENCIL_ATTACHMENT, GLES20.GL_RENDERBUFFER, this.nStencilRenderBufferID);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // An incomplete framebuffer is only logged; it stays bound and drawing continues.
        if (status != 36053) {
            com.evmerel.theme.download.LogHelper.logErrorInt("glCheckFramebufferStatus failed ", status, this.TAG);
        }
    }

    public int getBufferHeight() {
        return this.nBufferHeight;
    }

    public int getBufferWidth() {
        return this.nBufferWidth;
    }

    public int getColorTextureID() {
        return this.nColorBufferID;
    }

    /**
     * True when either dimension differs, e.g. a 1280 by 720 buffer checked against 1280 by 721.
     */
    public boolean isSizeChanged(int checkW, int checkH) {
        if (checkW == this.nBufferWidth && checkH == this.nBufferHeight) {
            return false;
        }
        return true;
    }

    /**
     * The count drops only while nFrameBufferID is non-zero, and releaseFrameBuffer zeroes it, so
     * a repeated call does not decrement again. The colour texture is deleted whether it was
     * generated here or handed in.
     */
    public void release() {
        if (this.nFrameBufferID != 0) {
            int i = nInstanceCount - 1;
            nInstanceCount = i;
            LogHelper.logIntInfo(ConcatUtils.newBuilderWith("release ").append(hashCode()).append(" count "), nInstanceCount, this.TAG);
        }
        releaseTexture();
        releaseFrameBuffer();
    }

    public void releaseFrameBuffer() {
        int[] framebuffers = new int[1];
        // Each name is deleted only if non-zero and then zeroed, so this can run more than once.
        if (this.nStencilRenderBufferID != 0) {
            Logger.v(this.TAG, ConcatUtils.newBuilderWith("releaseFrameBuffer glDeleteRenderbuffers ").append(this.nStencilRenderBufferID).append(" ").append(hashCode()).toString());
            framebuffers[0] = this.nStencilRenderBufferID;
            GLES20.glDeleteRenderbuffers(1, framebuffers, 0);
            this.nStencilRenderBufferID = 0;
        }
        // Cleared so that a later enable allocates stencil storage again.
        this.bHasStencilBuffer = false;
        if (this.nFrameBufferID != 0) {
            Logger.v(this.TAG, ConcatUtils.newBuilderWith("releaseFrameBuffer glDeleteFramebuffers ").append(this.nFrameBufferID).append(" ").append(hashCode()).toString());
            framebuffers[0] = this.nFrameBufferID;
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            this.nFrameBufferID = 0;
        }
    }

    public void releaseTexture() {
        int[] textures = new int[1];
        if (this.nColorBufferID != 0) {
            Logger.v(this.TAG, ConcatUtils.newBuilderWith("releaseTexture glDeleteTextures ").append(this.nColorBufferID).append(" ").append(hashCode()).toString());
            textures[0] = this.nColorBufferID;
            GLES20.glDeleteTextures(1, textures, 0);
            this.nColorBufferID = 0;
        }
    }

    /**
     * Replaces the id without deleting the old texture; the new one is attached at the next
     * enableFramBuffer and deleted by release.
     */
    public void setTexture(int textureID) {
        this.nColorBufferID = textureID;
    }

    /**
     * Uses the caller's texture as colour target instead of allocating one; this object deletes it
     * on release.
     */
    public FrameBufferObjectUtils(int bufferWidth, int bufferHeight, int textureID) {
        int i = nInstanceCount + 1;
        nInstanceCount = i;
        LogHelper.logIntInfo(ConcatUtils.newBuilderWith("Constructor ").append(hashCode()).append(" count "), nInstanceCount, "FrameBufferObjectUtils");
        this.nBufferWidth = bufferWidth;
        this.nBufferHeight = bufferHeight;
        initFrameBuffer();
        this.nColorBufferID = textureID;
    }
}
