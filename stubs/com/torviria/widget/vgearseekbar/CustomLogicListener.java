// Stands in for the UI library's CustomLogicListener (vendor code that no registry serves): the listener type of
// custom drag logic; the seek bars here take it and call nothing on it.
package com.torviria.widget.vgearseekbar;

public interface CustomLogicListener {
}
