/*
 * Holds the integer flags that ResponsiveCalculator computes for a window, plus the display they
 * were measured on. ResponsiveLayoutController compares two of these to detect a change.
 */
package app.responsive;

import android.view.Display;

public class ResponsiveState {
    public int category;
    public Display display;
    public int deviceState;
    public int model;
    public int romState;
    public int windowState;

    /**
     * Copies the five flags but not display. A null source leaves this object unchanged.
     */
    public void copyFrom(ResponsiveState other) {
        if (other != null) {
            this.windowState = other.windowState;
            this.deviceState = other.deviceState;
            this.romState = other.romState;
            this.category = other.category;
            this.model = other.model;
        }
    }

    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer("{");
        // Only positive fields are printed: window 1 and device 8 give "{ window = 1, device =
        // 8}". With window 0, the text begins "{, device".
        if (this.windowState > 0) {
            tmp.append(" window = ");
            tmp.append(this.windowState);
        }
        if (this.deviceState > 0) {
            tmp.append(", device = ");
            tmp.append(this.deviceState);
        }
        if (this.romState > 0) {
            tmp.append(", rom = ");
            tmp.append(this.romState);
        }
        if (this.category > 0) {
            tmp.append(", category = ");
            tmp.append(this.category);
        }
        if (this.model > 0) {
            tmp.append(", model = ");
            tmp.append(this.model);
        }
        tmp.append('}');
        String result = tmp.toString();
        tmp.setLength(0);
        return result;
    }
}
