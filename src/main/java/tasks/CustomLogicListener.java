package tasks;

import android.os.Process;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Posted by ThemeReceiver 2000 ms after a connectivity change that started no upgrade check: the
 * process woken only for the broadcast has nothing left to do and ends, as ThemeReceiver's other
 * branch does.
 */
public final class CustomLogicListener implements Runnable {
    @Override
    public void run() {
        ThemeLog.v("ThemeReceiver", "no upgrade check, killProcess");
        Process.killProcess(Process.myPid());
    }
}
