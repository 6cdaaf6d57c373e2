package app.font.handwriting;

import android.os.AsyncTask;

import app.makefont.MakeFontUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import handwriting.HandWritingBatch;

/**
 * Fetches one page of made fonts into the given batch.
 */
public final class LoadOnlineListTask extends AsyncTask<String, Integer, HandWritingBatch> {

    public final HandWritingBatch request;
    public WallpaperEntrancePresenter callback;

    public LoadOnlineListTask(HandWritingBatch request, WallpaperEntrancePresenter callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final HandWritingBatch doInBackground(String... params) {
        HandWritingBatch batch = request;
        try {
            // Post-increment: the request uses the current page and the batch moves on. Page 1 is
            // fetched first (the batch's index starts at 1); a failed page steps it back below.
            String url = ThemeUriUtils.getInstance().getListMakeFontUrl(batch.batchSize++);
            String responseStr = NetworkUtilities.doPost(url, null);
            int state = MakeFontUtils.state;

            JsonParserUtils.preCheckResponse(responseStr, ThemeApp.getInstance().getTopActivity());
            if (MakeFontUtils.getListMakeFontResult(responseStr, batch)) {
                return batch;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers both exceptions and unparsable results. The callback sees it as an empty
        // list, and the next load asks the same page again.
        batch.batchSize--;
        return null;
    }

    /**
     * Once cleared, a late result is dropped.
     */
    public void resetCallback() {
        callback = null;
    }

    @Override
    public final void onPostExecute(HandWritingBatch handWritingBatch) {
        super.onPostExecute(handWritingBatch);
        // The callback must be a CreateFontOnlineListCallback, or the cast throws.
        if (callback != null) {
            ((CreateFontOnlineListCallback) callback).onOnlineListloaded(handWritingBatch);
        }
    }
}
