package app.rx;

import io.reactivex.functions.Consumer;

/**
 * An RxJava consumer of one result (or error) whose handling throws nothing.
 */
public interface ResultConsumer<T> extends Consumer<T> {
    @Override
    void accept(T t);
}
