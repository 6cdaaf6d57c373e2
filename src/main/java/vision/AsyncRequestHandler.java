/*
 * Runs asynchronous vision requests on its own handler thread, keyed by request id. Message 1
 * starts a request, submits an AsyncRequestTask to the shared pool, records it in pendingRequests
 * and schedules a timeout. Message 3 delivers a result for a recorded id, and message 2 delivers a
 * timeout result if the id is still recorded. Message 4, sent back by CallbackRunnable after the
 * app callback runs, removes the id. Results and timeouts reach the app through CallbackRunnable
 * posted on the main looper.
 */
package vision;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.vivo.daltetra.cv.local.api.VisionResult;
import com.vivo.daltetra.cv.local.internal.ApiRequest;

import vision2.CvAsyncRequest;

import app.thread.ThreadCachePool;

import logging.CvLogger;

import java.util.concurrent.FutureTask;

public final class AsyncRequestHandler implements Handler.Callback {
   /**
    * The client from VisionClientHolder; each handler registers with it so dispatchAsyncResult can
    * reach it.
    */
   public static final VisionClient sVisionClient = VisionClientHolder.client;
   public final SparseArray pendingRequests = new SparseArray();
   public final Handler handler;

   public AsyncRequestHandler() {
      HandlerThread handlerThread = new HandlerThread("Cv-AsyncRequestThread");
      handlerThread.start();
      this.handler = new Handler(handlerThread.getLooper(), this);
      VisionClient client = sVisionClient;
      // Registration takes the same list lock that dispatchAsyncResult holds while iterating.
      synchronized (client.asyncHandlers) {
         client.asyncHandlers.add(this);
      }
   }

   @Override
   public final boolean handleMessage(Message msg) {
      switch (msg.what) {
         case 1:
            Object obj = msg.obj;
            if (!(obj instanceof CvAsyncRequest)) break;

            try {

               CvAsyncRequest asyncRequest = (CvAsyncRequest) obj;
               asyncRequest.start();
               ApiRequest visionReq = asyncRequest.request;
               Handler requestHandler = this.handler;
               AsyncRequestTask requestTask = new AsyncRequestTask();
               requestTask.request = visionReq;
               requestTask.handler = requestHandler;
               FutureTask task = new FutureTask(requestTask);
               // A failing task posts message 3 to this handler, but this thread stays in this
               // case until the put below, so that message is handled only after the id is
               // recorded.
               ThreadCachePool.getInstance().submit(task);
               asyncRequest.task = task;

               synchronized (this.pendingRequests) {
                  this.pendingRequests.put(asyncRequest.request.r, asyncRequest);
                  Message timeoutMessage = new Message();
                  timeoutMessage.what = 2;
                  timeoutMessage.obj = asyncRequest.request.r;
                  // The timeout message is never removed; when it fires after message 4 has
                  // dropped the id, case 2 only logs.
                  this.handler.sendMessageDelayed(timeoutMessage, asyncRequest.timeout);
               }
            } catch (Exception e) {
               CvLogger.error("VisionAsyncReqHandler", "msg start error " + e);
            }
            break;
         case 2:
            obj = msg.obj;
            if (!(obj instanceof Integer)) break;
            int reqId = (Integer)obj;
            synchronized (this.pendingRequests) {
               // An id is still present if no message 4 removed it, which includes a request whose
               // result met a null callback.
               CvAsyncRequest asyncReq = (CvAsyncRequest) pendingRequests.get(reqId);
               if (asyncReq != null) {
                  VisionResult visionRes = new VisionResult();
                  visionRes.t = asyncReq.request.s;
                  visionRes.u = asyncReq.request.t;
                  // On this path A gets 100006, and the text in z includes the configured timeout.
                  visionRes.A = 100006;
                  visionRes.r = reqId;
                  visionRes.z = "request timeout, time=" + asyncReq.timeout;
                  asyncReq.onTimeOut();
                  asyncReq.onResult(visionRes);
                  asyncReq.end();
                  Looper mainLooper = Looper.getMainLooper();
                  // what 1 sends CallbackRunnable into its timeout branch.
                  new Handler(mainLooper).post(new CallbackRunnable(this, asyncReq, visionRes, 1));
               } else {
                  CvLogger.debug("VisionAsyncReqHandler", "MSG_TIMEOUT receive msg , but async req not in list id = " + reqId);
               }
            }
            break;
      case 3:
         Object obj2 = msg.obj;
         if (!(obj2 instanceof VisionResult)) break;
         VisionResult visionResultObj = (VisionResult)msg.obj;
         synchronized(this.pendingRequests) {
            // dispatchAsyncResult sends each result to every registered handler, so a handler that
            // never started this id takes the warning branch.
            CvAsyncRequest cvAsyncRequest = (CvAsyncRequest)this.pendingRequests.get(visionResultObj.r);
            if (cvAsyncRequest != null) {
               cvAsyncRequest.onResult(visionResultObj);
               cvAsyncRequest.end();
               Looper looper = Looper.getMainLooper();
               (new Handler(looper)).post(new CallbackRunnable(this, cvAsyncRequest, visionResultObj, 0));
            } else CvLogger.warn("VisionAsyncReqHandler", "MSG_END receive msg , but async req not in list " + visionResultObj.toString());
         }
      // Case 3 has no break, so control continues here; a VisionResult fails the Integer check and
      // leaves the switch.
      case 4:
         Object obj3 = msg.obj;
         if (!(obj3 instanceof Integer)) break;
         int id = (Integer)obj3;
         synchronized(this.pendingRequests) {
            // This is the only place an id leaves pendingRequests, and the log line is written on
            // every removal.
            this.pendingRequests.remove(id);
            CvLogger.debug("VisionAsyncReqHandler", "MSG_RELEASE receive msg , not in list id = " + id);
         }
      }
      return true;
   }
}
