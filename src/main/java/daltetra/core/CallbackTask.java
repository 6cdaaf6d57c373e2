/*
 * Runnable holding one result code and message that, when run, hands them to the owning DalteTra's
 * callback with request code zero.
 */
package daltetra.core;

public class CallbackTask implements Runnable {
  private final int code;
  private final String message;
  private final DalteTra dalteTra;

  public CallbackTask(DalteTra dalteTra, int resultCode, String resultMessage) {
    this.dalteTra = dalteTra;
    this.code = resultCode;
    this.message = resultMessage;
  }

  @Override public void run() {
    dalteTra.callback.deliver(code, message, 0, null);
  }
}
