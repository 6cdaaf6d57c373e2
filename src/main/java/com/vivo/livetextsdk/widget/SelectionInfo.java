/*
 * Pairs an OfflineOcrResult range with a raw list of rects.
 */
package com.vivo.livetextsdk.widget;

import app.geometry.OfflineOcrResult;
import java.util.ArrayList;

public final class SelectionInfo {
    public OfflineOcrResult range;
    public ArrayList rects;
}
