package app.makefont.ui;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.view.HandWritingView;

public class WritingStrokeListener implements HandWritingView.StrokeStateListener {
    public final HandWritingFragment fragment;

    public WritingStrokeListener(HandWritingFragment vHandWritingFragment) {
        this.fragment = vHandWritingFragment;
    }

    // com.evmerel.theme.makefont.view.HandWritingView.StrokeStateListener
    public void onStrokeStateChanged() {
        final int initialIndex = HandWritingFragment.INITIAL_INDEX;
        // Every stroke change refreshes undo and redo, so their state tracks the current canvas.
        this.fragment.updateUndoRedoState();
    }
}
