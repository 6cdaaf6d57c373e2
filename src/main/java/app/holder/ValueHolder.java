package app.holder;

import app.reactive.ApplyFlowable;

/**
 * Holds one value, fixed at construction and never reassigned.
 */
public abstract class ValueHolder extends ApplyFlowable {

    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
