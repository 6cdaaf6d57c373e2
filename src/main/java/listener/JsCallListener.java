/*
 * Two callbacks, each taking a callback name and a data string.
 */
package listener;

public interface JsCallListener {
    void onCallJsMethodOnUi(String callBack,String data);

    void onCallJsMethodOnUidOnNext(String callback,String data);
}
