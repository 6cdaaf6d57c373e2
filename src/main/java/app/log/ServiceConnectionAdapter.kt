/*
 * Receives Android bind callbacks and routes them by type. For type 3 it wires the box-service
 * binder into a ComAidlServiceClient, registers a callback binder with the service, and records
 * connection state 2 on connect and 0 on disconnect. Other types pass the event to a
 * MultiTaskRunnable, which runs on the AlgoServiceClient's handler or inline when there is none.
 */
package app.log

import algo.AlgoServiceClient
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import logging.AlgoLogger
import app.wallpaper.box.BoxServiceProxy
import app.wallpaper.box.IBoxService
import app.wallpaper4.ComAidlServiceClient
import app.wallpaper4.ServiceBase
import com.evmerel.theme.utils.ThemeLog
import com.vivo.themeprocess.plugins.MultiTaskRunnable

/**
 * One connection class serves several clients. `type` picks the branch and fixes the class
 * `target` must have: 3 ComAidlServiceClient, any other AlgoServiceClient. A mismatch fails
 * with ClassCastException.
 */
class ServiceConnectionAdapter(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (type) {
            3 -> {
                ThemeLog.d("ComAIDLServiceClient", "[onServiceConnected]service connected")
                val client = target as ComAidlServiceClient
                var boxService: IBoxService? = null
                if (service != null) {
                    // queryLocalInterface returns the service object itself when the binder lives
                    // in this process; otherwise the raw binder is wrapped in a BoxServiceProxy.
                    val local = service.queryLocalInterface("com.vivo.livewallpaper.box.IMyAidlInterface")
                    if (local is IBoxService) {
                        boxService = local
                    } else {
                        val proxy = BoxServiceProxy()
                        boxService = proxy
                        proxy.remote = service
                    }
                }
                // A null binder leaves mService null.
                client.mService = boxService
                val serviceCallback = ServiceBase()
                // Binding the descriptor to the callback itself makes a same-process query for
                // that descriptor return this object rather than a proxy.
                serviceCallback.attachInterface(serviceCallback, "com.vivo.livewallpaper.box.IServiceCallBack")
                try {
                    val proxy = client.mService as BoxServiceProxy
                    val registered = serviceCallback
                    // Both parcels come from the pool and are recycled in finally, so they are
                    // returned even when transact throws.
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        // The receiving side checks this token against its own descriptor before
                        // it reads the arguments.
                        data.writeInterfaceToken("com.vivo.livewallpaper.box.IMyAidlInterface")
                        data.writeStrongInterface(registered)
                        // transaction 4 registers the callback with the box service
                        proxy.remote.transact(4, data, reply, 0)
                        // Rethrows on this side an exception that the service wrote into the
                        // reply.
                        reply.readException()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } catch (e: RemoteException) {
                    // A failed registration is only logged and does not stop the state update
                    // below.
                    ThemeLog.e("ComAIDLServiceClient", "registeCallback error", e)
                }
                // Set after the registration attempt whether or not it succeeded.
                client.mConnected = 2
            }
            else -> {
                val tag = AlgoServiceClient.log
                AlgoLogger.info(tag, "onServiceConnected E")
                // Code 5 carries the binder to the task.
                val task = MultiTaskRunnable(5, service)
                val handler = (target as AlgoServiceClient).handler
                // Posting runs the task on the handler's thread. With no handler it runs
                // synchronously in this callback.
                if (handler != null) {
                    handler.post(task)
                } else {
                    task.run()
                }
                AlgoLogger.info(tag, "onServiceConnected X")
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (type) {
            3 -> {
                ThemeLog.d("ComAIDLServiceClient", "[onServiceDisconnected]service disconnected")
                (target as ComAidlServiceClient).mConnected = 0
            }
            else -> {
                val tag = AlgoServiceClient.log
                AlgoLogger.info(tag, "onServiceDisconnected E")
                // Code 3 carries this adapter instead of a binder.
                val task = MultiTaskRunnable(3, this)
                val handler = (target as AlgoServiceClient).handler
                if (handler != null) {
                    handler.post(task)
                } else {
                    task.run()
                }
                AlgoLogger.info(tag, "onServiceDisconnected X")
            }
        }
    }
}
