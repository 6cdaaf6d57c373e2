/*
 * Turns a JSON reply into a DetailsEntry. parse checks that stat is 200, copies the fields of the
 * detail object into the entry, appends it to the list returned by getDetailsEntry and reports
 * SUCCESS. Empty input, unparsable JSON, any other stat or a missing detail object all give
 * NODATA. The entry and the list are created once in the constructor, so each successful call
 * refills the same entry object and appends it to the list again.
 */
package com.evmerel.theme.utils.parse;

import android.content.Context;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.entry.DetailsEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsParse extends BaseParse
{
    private static final String TAG = "LayoutInfoParse";

    private DetailsEntry mDetailsEntry = null;
    private ArrayList<DetailsEntry> mDetailsEntryList = null;

    public DetailsParse(Context context)
    {
        super(context);
        mDetailsEntry = new DetailsEntry();
        mDetailsEntryList = new ArrayList<DetailsEntry>();
    }

    public UpdateResult parse(String s)
    {
        UpdateResult ret = UpdateResult.NODATA;
        if (s == null || s.equals(""))
        {
            return ret;
        }

        JSONObject mainJO;
        try
        {
            mainJO = new JSONObject(s);
        }
        catch (JSONException e)
        {
            // A malformed body is logged and reported as NODATA rather than thrown.
            e.printStackTrace();
            return ret;
        }

        // optString converts a numeric stat to text, so both 200 and "200" pass, and a missing key
        // gives the empty string.
        String state = mainJO.optString("stat");
        if (state != null && state.equals("200"))
        {
            JSONObject detail = mainJO.optJSONObject("detail");
            if (detail != null)
            {
                // Missing keys give empty strings for text fields and 0 for numbers, so an
                // incomplete detail object still counts as SUCCESS.
                String resId = detail.optString("resId");
                String packageId = detail.optString("packageId");
                String name = detail.optString("name");
                String author = detail.optString("author");
                int category = detail.optInt("category");
                String description = detail.optString("description");
                int price = detail.optInt("price");
                int downloads = detail.optInt("downloads");
                int score = detail.optInt("score");
                int commentNum = detail.optInt("commentNum");
                String updateLog = detail.optString("updateLog");
                long fileSize = detail.optLong("fileSize");
                String urlRoot = detail.optString("urlRoot");
                String version = detail.optString("version");
                long modifyTime = detail.optLong("modifyTime");

                // The preview list is replaced only when previewUris is present; otherwise the
                // entry keeps whatever list it held before.
                JSONArray jsonArray = detail.optJSONArray("previewUris");
                if (jsonArray != null)
                {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        String value = jsonArray.optString(i);
                        list.add(value);
                    }
                    mDetailsEntry.setPreviewUris(list);
                }

                mDetailsEntry.setResId(resId);
                mDetailsEntry.setPackageId(packageId);
                mDetailsEntry.setName(name);
                mDetailsEntry.setAuthor(author);
                mDetailsEntry.setCategory(category);
                mDetailsEntry.setDescription(description);
                mDetailsEntry.setPrice(price);
                mDetailsEntry.setDownloads(downloads);
                mDetailsEntry.setScroe(score);
                mDetailsEntry.setCommentNum(commentNum);
                mDetailsEntry.setUpdateLog(updateLog);
                mDetailsEntry.setFileSize(fileSize);
                mDetailsEntry.setUrlRoot(urlRoot);
                mDetailsEntry.setVersion(version);
                mDetailsEntry.setModifyTime(modifyTime);

                mDetailsEntryList.add(mDetailsEntry);

                ret = UpdateResult.SUCCESS;
            }
        }
        else
        {
            // Only a non-200 stat is logged; a 200 reply without a detail object returns NODATA
            // silently.
            ThemeLog.v(TAG, "parse data is incomplete, return.");
        }

        return ret;
    }

    public ArrayList<DetailsEntry> getDetailsEntry()
    {
        return mDetailsEntryList;
    }
}
