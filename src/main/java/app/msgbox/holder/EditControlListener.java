package app.msgbox.holder;

import android.view.View;

/**
 * Sets up a row's edit control when the row is first bound: which children slide aside in edit
 * mode, and how the row reads to accessibility.
 */
public interface EditControlListener {
    void onInitalListEditControl(EditControl edit, View v);

    /** Edit-mode switch progress, 0 (normal) to 1 (edit). */
    void onAmProgress(float value, boolean toNormal);

    void onAnimationStart(boolean toNormal);

    void onAnimationEnd(boolean toNormal);
}
