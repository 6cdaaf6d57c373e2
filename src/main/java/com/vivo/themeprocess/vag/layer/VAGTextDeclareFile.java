/*
 * VAGFile subtype that adds native text-editing calls: text, colour, font, style, layout
 * direction, frame state and transparent colour. Each call returns a long result from the native
 * side. The constructor is private, so Java code outside this class cannot create instances. It
 * logs each native handle it wraps.
 */
package com.vivo.themeprocess.vag.layer;

import android.graphics.Rect;

import vivo.util.VLog;

/**
 * This class is related to Text declare file.
 */
public class VAGTextDeclareFile extends VAGFile {
    private static final String TAG = "VAGTextDeclareFile";
    static {
        // Loads the same ThemeProcess library as VAGFile; repeated loads of one library by the
        // same class loader are ignored.
        System.loadLibrary("ThemeProcess");
    }

    /**construct DeclareFile and save nativeContext
     * @param nativeContext native handle of the file
     */
    private VAGTextDeclareFile(long nativeContext) {
        super(nativeContext);
        VLog.i(TAG, "VAGTextDeclareFile nativeContext:" + nativeContext);
    }
    public native long nativeChangeLayout(int layoutDir, Rect textLayoutRect, Rect startTextPos);

    public native long nativeSetTexTransparentColor(boolean isUseDefaultColor);

    public native long nativeSetText(String newText, int layerIndex);

    public native long nativeSetTextColor(int DefaultOrCurTextColor, int argbValuel);

    public native long nativeSetTextFont(String T97FontPath, String newFontName);

    public native long nativeSetTextFrameStatus(boolean isOpen);

    public native long nativeSetTextStyle(int alignType, int charInterval, String T97FontPath, String newFontName, Rect startTextPosRect, Rect textLayoutRect);
}
