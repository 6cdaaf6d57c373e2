/*
 * Holds one menu entry: a fixed title plus a settable icon and checked flag.
 */
package app.feedbackmenu;

import android.graphics.drawable.Drawable;

public final class MenuItem2 {
    public Drawable icon;
    public boolean checked;
    public final String title;

    public MenuItem2(String title) {
        this.title = title;
    }
}
