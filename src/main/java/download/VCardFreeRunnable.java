/*
 * Handler-posted step of VCardFreeCallback's type 0 request. Type 0 calls DownloadServerImpl.N
 * with the task's callback; any other type reports failure as data type 3 with t(owner, 3) when
 * the callback is not null.
 */
package download;


public final class VCardFreeRunnable implements Runnable{

    public final int type;
    public final VCardFreeCallback task;

    public VCardFreeRunnable(VCardFreeCallback task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                final DownloadServerImpl dlControl = task.owner;
                dlControl.getClass();
                DownloadServerImpl.N(task.callback); break;
            }
            default: {
                if (task.callback != null) {
                    task.callback.onDataResponse(3, DownloadServerImpl.t(task.owner, 3));
                }
                break;
            }
        }
    }
}
