/*
 * Callback that receives an integer code together with a text message.
 */
package app.callback4;

public interface MessageListener {
  void onMessage(int what, String msg);
}
