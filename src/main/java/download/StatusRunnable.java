package download;

import androidx.appcompat.app.u0_2;

/**
 * Handler-posted step of a status request. Type 0 runs the query with the String param; any other
 * type sends the failure reply with data type 2 if a callback exists.
 */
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
                    u0_2 dlControl = task.owner;
                    String s = (String)task.param;
                    dlControl.getClass();
                    u0_2.L(s, task.callback);
                    return;
                }


            }
            default: {

                if(task.callback != null) {
                    task.callback.onDataResponse(2, u0_2.t(task.owner, 2));
                    return;
                }
                return;

            }
        }
    }
}
