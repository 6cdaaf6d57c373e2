/*
 * Abstract Flowable that carries one value fixed at construction.
 */
package app.holder;

import io.reactivex.Flowable;

public abstract class ValueHolder extends Flowable {

    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
