package app.vision.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.vivo.aiservice.cv.VisionInfo;
import com.vivo.aiservice.cv.VisionInfoV2;

import daltetra.remote.CvResponseStub;

/**
 * The binder interface of the vision service ("com.vivo.aiservice.cv.ICVRequest"): one-way
 * vision requests whose results come back through the callback stub.
 */
public interface IpcConnection extends IInterface {
    void requestVision(VisionInfo info, CvResponseStub stub) throws RemoteException;

    void requestVisionV2(VisionInfoV2 info, CvResponseStub stub) throws RemoteException;
}
