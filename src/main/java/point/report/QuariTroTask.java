/*
 * Runs a point-task report request off the UI thread and handles the reply on it. doInBackground
 * posts to the given URL and parses the JSON into a QuariTroResult. onPostExecute stores the
 * reported date under the per-user key for taskType and may broadcast a PointReportMessage.
 */
package point.report;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.point.QuariTroResult;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import app.eventbus.EventBusHelper;
import point.PointReportMessage;

public final class QuariTroTask extends AsyncTask<String, Void, QuariTroResult> {
    public final String taskType;

    public QuariTroTask(String str) {
        this.taskType = str;
    }

    @Override
    public final QuariTroResult doInBackground(String[] strArr) {
        QuariTroResult quariTroResult;
        String[] strArr2 = strArr;
        // Yields null if the task was cancelled, no URL was given, or the network is down. Only
        // the first argument is used.
        if (!isCancelled() && strArr2 != null && strArr2.length >= 1 && !NetworkUtilities.isNetworkDisConnect()) {
            quariTroResult = JsonParserUtils.pauseQuariTroResult(NetworkUtilities.doPost(strArr2[0], null));
        } else {
            quariTroResult = null;
        }
        return quariTroResult;
    }

    @Override
    public final void onPostExecute(QuariTroResult quariTroResult) {
        super.onPostExecute(quariTroResult);
        // A null result or any stat other than "200" ends handling with nothing stored or posted.
        if (quariTroResult == null || !TextUtils.equals("200", quariTroResult.getStat())) {
            return;
        }
        if (quariTroResult.getIsReport() == 0) {
            // Stores the date of the server timestamp, which ReportManager compares with today to
            // skip repeat reports.
            SharedPrefUtils.putStringSPValue(ReportManager.getInstance().getReportActionKey(this.taskType), ThemeUtils.getCurrentDate(quariTroResult.getTimestamps()));
        }
        // The red-dot event is posted only when pointRedDot is 1 and the server timestamp falls on
        // today's local date.
        if (quariTroResult.getPointRedDot() != 1 || !TextUtils.equals(ThemeUtils.getCurrentDate(quariTroResult.getTimestamps()), ThemeUtils.getCurrentDate(System.currentTimeMillis()))) {
            return;
        }
        EventBusHelper.getInstance().post(new PointReportMessage());
    }
}
