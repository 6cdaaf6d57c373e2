/*
 * Groups a raw list of items with one OcrItem style.
 */
package com.vivo.livetextsdk.widget;

import app.geometry.OcrItem;
import java.util.ArrayList;

public final class RenderInfo {
    public ArrayList items;
    public OcrItem style;
}
