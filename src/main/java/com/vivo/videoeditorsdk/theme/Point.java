/*
 * Holds one vertex as three Vector4f references: location, color and texture coordinate. The
 * getters and setters read and write the fields directly, with no copying, checks or defaults, so
 * any field that is never set stays null.
 */
package com.vivo.videoeditorsdk.theme;

/**
 * simple point
 */

public class Point {
    public Vector4f mLocation;

    public Vector4f mColor;

    public Vector4f mTextureCoordinate;

    public Vector4f getColor() {
        return mColor;
    }

    public Vector4f getLocation() {
        return mLocation;
    }

    public Vector4f getTexcoordinate() {
        return mTextureCoordinate;
    }

    public void setColor(Vector4f color) {
        this.mColor = color;
    }

    public void setLocation(Vector4f location) {
        this.mLocation = location;
    }

    public void setTexcoordinate(Vector4f texcoord) {
        this.mTextureCoordinate = texcoord;
    }

}
