// Stands in for the UI library's VTextAppearance (vendor code that no registry serves).
package com.torviria.widget.vbadgedrawable.resources;

public class VTextAppearance {
}
