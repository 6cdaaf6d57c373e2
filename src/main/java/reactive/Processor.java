/*
 * Joins a Subscriber of T and a Publisher of R into one stage.
 */
package reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
