/*
 * Wraps a single integer item id, exposed through getId.
 */
package app.behavior.util;

public class ItemIdHolder {
    public int id;

    public ItemIdHolder(int id, String filePath) {
        this.id = id;
    }


    public int getId() {
        return id;
    }

}
