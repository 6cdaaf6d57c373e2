/*
 * Lets a component receive the image click listener it should notify.
 */
package reporting;

import image.ImageClickListener;

public interface ClickListenable {
    void setClickListener(ImageClickListener clkListener);
}
