// Stands in for the UI library's CustomLogicListener (vendor code that no registry serves).
package com.torviria.widget.drawable;

public interface CustomLogicListener {
}
