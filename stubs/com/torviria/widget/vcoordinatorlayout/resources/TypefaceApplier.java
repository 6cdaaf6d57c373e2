// Stands in for the UI library's TypefaceApplier (vendor code that no registry serves).
package com.torviria.widget.vcoordinatorlayout.resources;

public class TypefaceApplier {
}
