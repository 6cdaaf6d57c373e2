/*
 * Decorator that renders its subtree under its own perspective projection. renderFrame pushes the
 * render matrix, calls setInitStack and then setPerspectiveM with the four stored fields, calls
 * renderChildren, and pops the matrix so the parent's state returns. The fields are read on every
 * frame, so a later setProjection call takes effect on the next frame.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderMatrix;

public class Projection extends Decorator {

    private String TAG = "Projection";
    public float fovy;
    public float aspect;
    public float zNear;
    public float zFar;

    public void setProjection(float fovy, float aspect, float near, float far) {
        this.fovy = fovy;
        this.aspect = aspect;
        this.zNear = near;
        this.zFar = far;
    }

    @Override
    public void renderFrame(LayerRender render, int curTime, int totalDuration) {
        RenderMatrix matrix = render.getRenderMatrix();
        //push current context, then switch to local.
        matrix.pushMatrix();
        // setInitStack runs before setPerspectiveM, so the perspective is set on the initial stack
        // and not on top of what the parents pushed.
        matrix.setInitStack();
        matrix.setPerspectiveM(fovy, aspect, zNear, zFar);
        renderChildren(render, curTime, totalDuration);
        //pop context
        matrix.popMatrix();
    }

}
