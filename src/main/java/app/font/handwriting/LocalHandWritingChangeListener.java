/*
 * Callback that receives the full current list of local handwriting entries after it changes.
 */
package app.font.handwriting;

import handwriting.HandWritingInfo;

import java.util.ArrayList;

public interface LocalHandWritingChangeListener {

    void onLocalHandWritingChanged(ArrayList<HandWritingInfo> handWritingList);
}
