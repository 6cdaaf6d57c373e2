// Stands in for the UI library's FillPath (vendor code that no registry serves): a filled vector path's colour.
package com.torviria.widget.drawable;

public class FillPath {
    private int fillColor;

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
