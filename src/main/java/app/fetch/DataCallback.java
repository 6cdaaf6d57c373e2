/*
 * Receives the outcome of one load: either the opened data or the exception that stopped it.
 */
package app.fetch;

public interface DataCallback {
  void onDataReady(Object obj);

  void onLoadFailed(Exception exception);
}
