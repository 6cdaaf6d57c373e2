// Stands in for the UI library's SeekbarToastListener (vendor code that no registry serves): the listener type of
// the toast of a dragged bar; the seek bars here take it and call nothing on it.
package com.torviria.widget.vgearseekbar;

public interface SeekbarToastListener {
}
