/*
 * Holds red, green and blue x/y values read from system properties for the native color
 * conversion, with both white values fixed at 0. The constructor reads each of the six properties
 * once through reflection, defaulting to 0 when a property is unset, and getString formats all
 * eight values for logging.
 */
package com.android.gallery3d.colorspace;

import com.evmerel.theme.os.utils.ReflectionUnit;

public class ColorAttribute {
    public int redX;
    public int redY;
    public int greenX;
    public int greenY;
    public int blueX;
    public int blueY;
    public int whiteX;
    public int whiteY;

    public ColorAttribute() {
        whiteX = 0;
        whiteY = 0;
        
        // Each reflective result is cast to int, so the call must return an Integer for
        // construction to succeed.
        redX = (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt", new Object[]{"persist.color.red.x", 0});
        redY = (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt", new Object[]{"persist.color.red.y", 0});
        greenX = (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt", new Object[]{"persist.color.green.x", 0});
        greenY = (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt", new Object[]{"persist.color.green.y", 0});
        blueX = (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt", new Object[]{"persist.color.blue.x", 0});
        blueY = (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt", new Object[]{"persist.color.blue.y", 0});
    }

    public String getString() {
        StringBuilder sb = new StringBuilder();
        // Values appear as red, green, blue, then white, x before y; with no properties set the
        // text is "ColorAttribute { 0, 0, 0, 0, 0, 0, 0, 0 }".
        sb.append("ColorAttribute { ");
        sb.append(redX);
        sb.append(", ");
        sb.append(redY);
        sb.append(", ");
        sb.append(greenX);
        sb.append(", ");
        sb.append(greenY);
        sb.append(", ");
        sb.append(blueX);
        sb.append(", ");
        sb.append(blueY);
        sb.append(", ");
        sb.append(whiteX);
        sb.append(", ");
        sb.append(whiteY);
        sb.append(" }");
        return sb.toString();
    }
}
