/*
 * Offers static pass-through wrappers around six of the native calls in LockProcessRenderEngine.
 * Each wrapper returns the native long result unchanged. The first call to any of them initializes
 * LockProcessRenderEngine, which loads the native library. The composition, sticker and release
 * natives are not wrapped here.
 */
package com.vivo.themeprocess;

public class LockProcessUtils 
{
    private static final String TAG = "LockProcessUtils";
    public static long pickColorForLockscreen(LockProcessRenderEngine.PickColorForLockscreenInParam inParam, LockProcessRenderEngine.PickColorForLockscreenOutParam outParam) 
    {
        // The two-argument form always passes 0 as the backType argument.
        return LockProcessRenderEngine.nativePickColorForLockscreen(inParam, outParam, 0);
    }

    public static long pickColorForLockscreen(LockProcessRenderEngine.PickColorForLockscreenInParam inParam, LockProcessRenderEngine.PickColorForLockscreenOutParam outParam, int type)
    {
        return LockProcessRenderEngine.nativePickColorForLockscreen(inParam, outParam, type);
    }
    
    public static long batchCalBlockGrayValue(LockProcessRenderEngine.BatchCalBlockGrayValueInParam inParam, LockProcessRenderEngine.BatchCalBlockGrayValueOutParam outParam) 
    {
        return LockProcessRenderEngine.nativeBatchCalBlockGrayValue(inParam, outParam);
    }
    
    public static long calBlockGrayValue(LockProcessRenderEngine.CalBlockGrayValueInParam inParam, LockProcessRenderEngine.CalBlockGrayValueOutParam outParam) {
        return LockProcessRenderEngine.nativeCalBlockGrayValue(inParam, outParam);
    }

    public static long calBlockHistFullPercent(LockProcessRenderEngine.CalBlockGrayValueInParam inParam, LockProcessRenderEngine.CalBlockHistFullPerOutParam outParam) {
        return LockProcessRenderEngine.nativeCalBlockHistFullPercent(inParam, outParam);
    }
    
    public static long calBlockHistPercent(LockProcessRenderEngine.CalBlockHistPerInParam inParam, LockProcessRenderEngine.CalBlockHistPerOutParam outParam) {
        return LockProcessRenderEngine.nativeCalBlockHistPercent(inParam, outParam);
    }
    
    /**
     * Unlike the other wrappers, this one takes a color value and no input holder, and it passes
     * the output holder straight through.
     */
    public static long setColorForLockscreen(int circleColor, LockProcessRenderEngine.PickColorForLockscreenOutParam outParam) {
        return LockProcessRenderEngine.nativeSetColorForLockscreen(circleColor, outParam);
    }
}
