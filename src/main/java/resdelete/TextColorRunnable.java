/*
 * Runnable that sets the captured color on the captured button when it runs; both are fixed at
 * construction.
 */
package resdelete;

import android.widget.Button;

public final class TextColorRunnable implements Runnable {
    public final Button button;
    public final int color;

    public TextColorRunnable(Button button, int color) {
        this.button = button;
        this.color = color;
    }

    @Override
    public void run() {
        this.button.setTextColor(this.color);
    }
}
