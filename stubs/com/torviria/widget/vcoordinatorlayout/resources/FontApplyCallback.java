// Stands in for the UI library's FontApplyCallback (vendor code that no registry serves).
package com.torviria.widget.vcoordinatorlayout.resources;

public interface FontApplyCallback {
}
