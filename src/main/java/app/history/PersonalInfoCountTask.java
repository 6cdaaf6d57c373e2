/*
 * Background task that counts personal-info history records of one type between two timestamps.
 * doInBackground queries the routed history service and returns 0 when the service is absent.
 * onPostExecute treats the result as an Integer and, when a listener was given, casts it to
 * LastTimePreferenceListener to update the collect times.
 */
package app.history;

import com.evmerel.theme.services.commercialize.PersonalInfoHistoryService;
import com.evmerel.theme.task.ThemeAsyncTask;

import app.service.RouteNavigator;

import app.settings.LastTimePreferenceListener;

public final class PersonalInfoCountTask extends ThemeAsyncTask {
    public final CollectTimesListener callback;
    public final long endTime;
    public final long startTime;
    public final int type;

    public PersonalInfoCountTask(CollectTimesListener callback, long startTime, long endTime, int type) {
        this.callback = callback;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        PersonalInfoHistoryService service = RouteNavigator.getService(PersonalInfoHistoryService.class);
        // 0 is autoboxed to Integer, so the cast in onPostExecute also holds on the fallback path.
        return service != null ? service.queryCountByType(startTime, endTime, type) : 0;
    }

    @Override
    public final void onPostExecute(Object result) {
        Integer count = (Integer) result;
        CollectTimesListener countListener = callback;
        super.onPostExecute(count);
        // A null listener just drops the count.
        if (countListener != null) {
            ((LastTimePreferenceListener) countListener).updateCollectTimes(count);
        }
    }
}
