package ipc.invoke;

import android.os.IInterface;

/**
 * Callback binder that a caller may hand to {@link IpcInvoker#invoke}; the remote side answers
 * through it.
 */
public interface InvokeCallback extends IInterface {
}
