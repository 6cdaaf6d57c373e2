/*
 * Supplies an AtomicInteger, starting at zero, that BufferedObserver uses to guard draining.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicInteger;

public class WipCounter {

    public final AtomicInteger    wip;

    public WipCounter(){
        this.wip = new AtomicInteger();
    }
}
