package app.rx;

import io.reactivex.functions.Consumer;

/**
 * An RxJava consumer of one result (or error).
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
