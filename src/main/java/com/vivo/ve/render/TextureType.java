/*
 * Lists the three texture sources: solid color, bitmap and external image.
 */
package com.vivo.ve.render;

/**
 * texture的类型，单色，位图，外部数据等
 */
public enum TextureType {
    Color,
    Bitmap,
    ExternalImage
}
