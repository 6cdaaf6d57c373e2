package com.vivo.ve.render;

/**
 * 表示surface展示方式。
 */
public enum EGLHolder$SurfaceConfig {
    /**
     * 8bit surface
     */
      SURFACE_RGBA_8_BIT,
    /**
     * 10bit surface
     */
    SURFACE_RGBA_10_BIT,
    /**
     * 10bit log surface
     */
    SURFACE_RGBA_10_BIT_LOG
}
