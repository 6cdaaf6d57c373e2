// Stands in for the UI library's VToolBarHoverMananger (vendor code that no registry serves).
package com.torviria.widget.toolbar;

public class VToolBarHoverMananger {
}
