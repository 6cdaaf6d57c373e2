/*
 * Defers another task until the calling thread's message queue first runs out of work. execute()
 * installs a one-shot idle handler that runs next, if it is set, and returning false removes the
 * handler after that single run. execute() must run on a thread that has a Looper.
 */
package app.galvezo;

import android.os.Looper;
import android.os.MessageQueue;

import app.util.SafeRunnable2;

public class IdleInitTask extends SafeRunnable2 {
    public final SafeRunnable2 next;

    @Override
    public void execute() {
          // Run the next task once the current looper becomes idle.
          MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
                  @Override
                  public boolean queueIdle() {
                      SafeRunnable2 task = IdleInitTask.this.next;
                      if (task != null) {
                          task.execute();
                      }

                 return false;
             }
         };
         
         Looper.myQueue().addIdleHandler(idleHandler);
     }

    public IdleInitTask(PointManager manager, SafeRunnable2 next) {
        this.next = next;
    }
}
