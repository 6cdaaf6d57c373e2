// Stands in for the UI library's MoveBoolButtonUtil (vendor code that no registry serves).
package com.torviria.widget.components.switches;

public class MoveBoolButtonUtil {
}
