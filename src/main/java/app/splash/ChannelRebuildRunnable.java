/*
 * Rebuilds the error notification channel when run; PrivacyDialogCallbacks posts it 1000 ms after
 * agreement.
 */
package app.splash;

import com.evmerel.theme.utils.NotificationChannelUtils;

public final class ChannelRebuildRunnable implements Runnable {
    @Override
    public void run() {
        NotificationChannelUtils.reBuildErrorNotificationChannel();
    }
}
