/*
 * Runnable whose action on a GIF drawable depends on a type code fixed at construction; type 0
 * requests a redraw.
 */
package app.daltelin;

import java.util.Iterator;

import app.format.TextHelper;

public final class GifInvalidateRunnable implements Runnable {
    public final int type;
    public final com.vivo.gifcodec.gifdrawable.GifDrawable gifDrawable;

    public GifInvalidateRunnable(com.vivo.gifcodec.gifdrawable.GifDrawable gifDrawable, int type) {
        this.type = type;
        this.gifDrawable = gifDrawable;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // invalidateSelf is the standard Drawable call that asks the drawable's callback
                // to redraw it.
                this.gifDrawable.invalidateSelf();
                return;
            default:
                {
                    Iterator iterator = this.gifDrawable.v.iterator();
                    if (iterator.hasNext()) {
                        TextHelper.checkCast(iterator.next());
                        throw null;
                    }
                    return;
                }
        }
    }
}
