package app.ui.factory;

/**
 * An RxJava consumer of one value (or error).
 */
public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
