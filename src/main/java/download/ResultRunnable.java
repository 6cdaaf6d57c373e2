/*
 * Chosen by type, either hands the owner's callback to DownloadServerImpl.p or, for any other
 * type, sends data type 4 with t(owner.owner, 4) to that callback when it is set.
 */
package download;


/**
 * 结果发送周期
 */
public final class ResultRunnable implements Runnable{
    public final int type;
    public final VCardFreeCallback owner;
    public ResultRunnable(VCardFreeCallback callback, int type) {
        this.type = type;
        this.owner = callback;
    }
    @Override
    public void run() {
        switch (type) {
            case 0:
                DownloadServerImpl.p(owner.callback);
                break;
            default:
                if (owner.callback != null) {
                    owner.callback.onDataResponse(4, DownloadServerImpl.t(owner.owner, 4));
                }
                break;
        }
    }
}
