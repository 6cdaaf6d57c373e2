/*
 * Posts a request for one page of the online make-font list and parses the response into the
 * shared ItemState. The callback receives that same ItemState on success, or null on any failure.
 * The state's level field is advanced on every run, so repeated tasks built with the same
 * ItemState request successive levels.
 */
package com.evmerel.theme.makefont;

import android.os.AsyncTask;

import app.makefont.MakeFontUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import handwriting.ItemState;

public class ListMakeFontTask extends AsyncTask {
    public ItemState listResult;
    public ListMakeFontCallback callback;

    public interface ListMakeFontCallback {
        void onOnlineListloaded(ItemState listResult);
    }

    public ListMakeFontTask(ItemState listResult, ListMakeFontCallback callback) {
        this.listResult = listResult;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] params) {
        ItemState result = null;
        try {
            // Post-increment: the URL uses the current level and the field moves on, for example
            // level 2 is requested and the field becomes 3. It advances even if the request then
            // fails.
            String urlPath = ThemeUriUtils.getInstance().getListMakeFontUrl(listResult.level++);
            String responseStr = NetworkUtilities.doPost(urlPath, null);
            int mockMode = MakeFontUtils.state;
            JsonParserUtils.preCheckResponse(responseStr, ThemeApp.getInstance().getTopActivity());
            // The parser fills listResult in place; a false return leaves the result null.
            if(MakeFontUtils.getListMakeFontResult(responseStr, listResult)){
                result = listResult;
            }
        } catch (Exception e) {
            // Network, parsing and pre-check failures all end with a null result for the callback.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        ItemState result = (ItemState)o;
        super.onPostExecute(result);

        // The callback is null once resetCallback has run, and then the result is dropped.
        if(callback != null){
            callback.onOnlineListloaded(result);
        }
    }

    public void resetCallback(){
        callback = null;
    }
}
