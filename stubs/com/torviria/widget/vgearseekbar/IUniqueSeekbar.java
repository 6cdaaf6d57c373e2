// Stands in for the UI library's IUniqueSeekbar (vendor code that no registry serves): the
// progress bar that the library's seek bars draw and handle touches on themselves.
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public abstract class IUniqueSeekbar extends ProgressBar {

    public IUniqueSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
