package holder;

import app.font.handwriting.ImageClickCallback;

/**
 * A list item holder that reports clicks on its images to the callback it is given.
 */
public interface ItemClickable {
    void setClickListener(ImageClickCallback clickCallback);
}
