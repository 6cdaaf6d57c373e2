/*
 * Source of T values; subscribe attaches a consumer of T or a supertype.
 */
package reactive;

public interface Publisher<T> {

    void subscribe(Subscriber<? super T> subscriber);
}
