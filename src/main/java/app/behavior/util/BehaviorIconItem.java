/*
 * A plain holder that pairs an integer id with a bitmap for one behavior icon, read and written
 * through getters and setters.
 */
package app.behavior.util;

import android.graphics.Bitmap;

public class BehaviorIconItem {
    public int id;
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getId() {
        return id;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setUsing(boolean isUsing){

    }
}
