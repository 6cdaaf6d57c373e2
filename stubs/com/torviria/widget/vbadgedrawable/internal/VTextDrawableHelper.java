// Stands in for the UI library's VTextDrawableHelper (vendor code that no registry serves).
package com.torviria.widget.vbadgedrawable.internal;

public class VTextDrawableHelper {
}
