// Stands in for the UI library's TypefaceApplier (vendor code that no registry serves): what a
// retrieved font is handed to.
package com.torviria.widget.vcoordinatorlayout.resources;

public interface TypefaceApplier {
    void apply(android.graphics.Typeface typeface);
}
