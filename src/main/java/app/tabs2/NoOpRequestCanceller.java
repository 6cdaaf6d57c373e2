/*
 * A RequestClearable whose clearRequest does nothing; the tab layout presenter returns it as its
 * model.
 */
package app.tabs2;

import app.request.RequestClearable;

public final class NoOpRequestCanceller implements RequestClearable {
    @Override
    public void clearRequest() {
        // 没有需要取消的请求
    }
}
