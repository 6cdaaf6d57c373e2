// Stands in for the UI library's VTabItemButtonStyleImpl (vendor code that no registry serves).
package com.torviria.widget.tabs;

public class VTabItemButtonStyleImpl {
}
