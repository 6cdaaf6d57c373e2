/*
 * Holds one WebBridgeHelper shared through imageUtils, created at class initialization.
 */
package vision;

import app.webbridge2.WebBridgeHelper;

public abstract class ImageUtilsHolder {
   public static final WebBridgeHelper imageUtils = new WebBridgeHelper();
}
