/*
 * Mutable holder for a list of items, a batch size starting at 1 and a paused flag starting false.
 */
package handwriting;

import java.util.ArrayList;

public final class HandWritingBatch {
    public int batchSize;
    public final ArrayList items;
    public boolean paused;

    public HandWritingBatch() {
        this.paused = false;
        this.batchSize = 1;
        this.items = new ArrayList();
    }
}
