/*
 * Runnable that passes its PackageData and Handler to DownloadServerImpl.D when type is 0, and to
 * g for any other type.
 */
package download;

import android.os.Handler;


import com.evmerel.appstore.openinterface.PackageData;

public final class PackageTaskRunnable implements Runnable{

    public final int type ;
    public final DownloadServerImpl mDLControl;
    public final PackageData mPackageData;
    public final Handler mHandler;

    /**
     * The constructor takes type first and the handler before the owner, an order that differs
     * from both the field order and the other task runnables.
     */
    public PackageTaskRunnable(int type,Handler handler,DownloadServerImpl mDLControl, PackageData mPackageData) {
        this.type = type;
        this.mDLControl = mDLControl;
        this.mPackageData = mPackageData;
        this.mHandler = handler;
    }

    @Override
    public final void run(){
        switch (type){
            case 0: {
                mDLControl.D(mPackageData,mHandler);
                return;
            }
            default: {
                mDLControl.g(mPackageData,mHandler);
                return;
            }
        }
    }
}
