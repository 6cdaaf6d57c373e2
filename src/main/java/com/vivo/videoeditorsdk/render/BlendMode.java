/*
 * Maps blend-mode names to integer IDs and sorts those IDs into groups. A caller first turns a
 * name into an ID with getBlendModeID, then checks the ID with isBlendModeSupported and
 * isShaderBlendMode. No constant is 0, so 0 marks an unrecognized name.
 */
package com.vivo.videoeditorsdk.render;

public class BlendMode {
    public static final int BlendModeMultiply = 1;
    public static final int BlendModeScreen = 2;
    public static final int BlendModeOverlay = 3;
    public static final int BlendModeLighten = 5;
    public static final int BlendModeColorDodge = 6;
    public static final int BlendModeSoftLight = 9;
    public static final int BlendModeAdd = 16;
    public static final int BlendModeColor = 14;
    public static final int BlendModeLinearDodge = 100;

    /**
     * Matching is exact and case-sensitive, so "Add" returns 0. A null name throws
     * NullPointerException from the string switch.
     */
    public static int getBlendModeID(String mode) {
        switch (mode) {
            case "add":
                return BlendModeAdd;
            case "multiply":
                return BlendModeMultiply;
            case "screen":
                return BlendModeScreen;
            case "softlight":
                return BlendModeSoftLight;
            case "colordodge":
                return BlendModeColorDodge;
            case "lineardodge":
                return BlendModeLinearDodge;
            case "lighten":
                return BlendModeLighten;
            default:
                return 0;
        }
    }

    /**
     * Returns false for 0, so an unknown name passed through getBlendModeID is rejected here.
     */
    public static boolean isBlendModeSupported(int mode) {
        return mode == BlendModeMultiply ||
                mode == BlendModeScreen ||
                mode == BlendModeAdd ||
                mode == BlendModeOverlay ||
                mode == BlendModeSoftLight ||
                mode == BlendModeLighten ||
                mode == BlendModeColorDodge ||
                mode == BlendModeLinearDodge;
    }

    /**
     * Accepts the supported set minus Multiply and Screen, so 2 returns false while 16 returns
     * true.
     */
    public static boolean isShaderBlendMode(int mode) {
        return mode == BlendModeOverlay ||
                mode == BlendModeSoftLight ||
                mode == BlendModeAdd ||
                mode == BlendModeLinearDodge ||
                mode == BlendModeLighten ||
                mode == BlendModeColorDodge;
    }
}
