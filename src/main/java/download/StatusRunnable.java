/*
 * Handler-posted step of ServiceConnectCallback's status request. Type 0 calls
 * DownloadServerImpl.L with the task's param and callback; any other type reports failure as data
 * type 2 with t(owner, 2) when a callback exists.
 */
package download;


public final class StatusRunnable implements Runnable{

    public final int type;
    public final ServiceConnectCallback task;

    public StatusRunnable(ServiceConnectCallback task,int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final void run(){
        switch (type){
            case 0: {
                {
                    DownloadServerImpl dlControl = task.owner;
                    // This cast throws ClassCastException unless the task was built with a String
                    // param.
                    String s = (String)task.param;
                    dlControl.getClass();
                    DownloadServerImpl.L(s, task.callback);
                    return;
                }


            }
            default: {

                if(task.callback != null) {
                    task.callback.onDataResponse(2, DownloadServerImpl.t(task.owner, 2));
                    return;
                }
                return;

            }
        }
    }
}
