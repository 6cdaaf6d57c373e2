/*
 * Builds the local list of category 17 items from a content provider and syncs it into the local
 * resource database. scanLocalRes starts with two built-in entries. It then turns each provider
 * row into a ThemeItem: the stream behind the first column gives the name, the thumbnail URI's
 * last segment gives the token, and the JSON extra gives the ids. Tokens still lacking a resource
 * id are batched into comma-separated strings for getResourceOuterQueryListDate, which looks them
 * up off the main thread and writes the results with updateOrInsertBaiduDataToDb. After the rows,
 * bad ids are deleted, the collected list is upserted and saveScan is called. getResItemMaps reads
 * stored items back, keyed by path.
 */
package com.evmerel.theme.base;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetResourceOuterQueryListTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import io.reactivex.Flowable;


import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.BackpressureStrategy;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.schedulers.SchedulerConstants;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class BaiduResLocalScan implements IResLocalScan {
    private final String TAG = "BaiduResLocalScan";
    private final String BAIDU_CONTENT_RESOLVER = "content://com.baidu.input_vivo.shop";
    private Map<String, ThemeItem> mNoIdBaiduLoadItem = new HashMap<>();
    /**
     * Number of tokens in the pending batch. It lives on the instance, so it carries across calls
     * to scanLocalRes, and it is reset to 0 after each flush.
     */
    private int mCount = 0;
    /**
     * Projection order matters: scanLocalRes reads index 0 as the URI of a text stream holding the
     * display name, index 1 as the thumbnail URI and index 2 as a JSON extra.
     */
    static final String[] COLUMNS = {"skin_detail_txt", "thumb_file", "skin_extra"};

    /**
     * Looks up a comma-separated token list through GetResourceOuterQueryListTask on the I/O
     * scheduler and delivers the items on the main thread. The call returns at once, so these
     * database writes are not ordered relative to the final write in scanLocalRes.
     */
    private void getResourceOuterQueryListDate(String str) {
        String str2 = this.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("getResourceOuterQueryListDate: resIds == ");
        sb.append(str);
        ThemeLog.i(str2, sb.toString());
        Flowable.create(new GetResourceOuterQueryListTask(str), BackpressureStrategy.DROP).subscribeOn(SchedulerConstants.ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<ThemeItem>>() {

            @Override
            public void onNext(ArrayList<ThemeItem> arrayList) {
                // A null or empty result skips the database write. Errors are only logged, so a
                // failed lookup leaves those items without a resource id.
                if (arrayList != null && arrayList.size() > 0) {
                    LocalScanManager.getInstance().updateOrInsertBaiduDataToDb(ThemeApp.getInstance(), arrayList);
                }
            }

            @Override
            public void onError(Throwable th) {
                ThemeLog.e(BaiduResLocalScan.this.TAG, "getResourceOuterQueryListDate ex:", th);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Subscription reactiveSubscription) {
                // Requesting Long.MAX_VALUE means the DROP backpressure strategy never discards an
                // emission for lack of demand.
                reactiveSubscription.request(Long.MAX_VALUE);
            }
        });
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public HashMap<String, ThemeItem> getResItemMaps() {
        // Reads stored category 17 items with the second argument 1, which keeps inner items, and
        // keys them by path. An item whose path repeats replaces the earlier one, and if loading
        // throws, the map built so far is returned.
        ArrayList<ThemeItem> arrayList;
        HashMap<String, ThemeItem> hashMap = new HashMap<>();
        try {
            arrayList = LocalItzLoader.getInstances().getLocalResItems(ThemeApp.getInstance(), 17, 1);
            for (int i = 0; i < arrayList.size(); i++) {
                ThemeItem themeItem = arrayList.get(i);
                hashMap.put(themeItem.getPath(), themeItem);
            }
        } catch (Exception e) {
            ThemeLog.e(this.TAG, "baidu getResItemMaps", e);
        }
        return hashMap;
    }

    @Override
    public void scanLocalRes() {
        // The two built-in entries go in before any provider rows, so they take part in bad-data
        // detection and the upsert even when the query fails.
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        ThemeItem themeItem = new ThemeItem();
        themeItem.setPath("input_skin_default");
        themeItem.setPackageId(ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD);
        themeItem.setBaiduSkinToken(ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD);
        themeItem.setResId(ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD);
        themeItem.setCategory(17);
        themeItem.setName(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexCustName());
        themeItem.setIsInnerRes(true);
        arrayList.add(themeItem);
        // This second built-in entry uses "default" as package id, token and resource id and gets
        // no path or name here; LocalItzLoader assigns a name to token "default" items when
        // reading them back.
        ThemeItem themeItem2 = new ThemeItem();
        themeItem2.setPackageId("default");
        themeItem2.setBaiduSkinToken("default");
        themeItem2.setResId("default");
        themeItem2.setCategory(17);
        themeItem2.setIsInnerRes(true);
        arrayList.add(themeItem2);
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        Cursor query = null;
        try {
            // Collects the tokens that still lack a resource id, joined by commas, across rows
            // until a batch is flushed.
            StringBuilder sb = new StringBuilder();
            query = contentResolver.query(Uri.parse(BAIDU_CONTENT_RESOLVER), new String[]{COLUMNS[0], COLUMNS[1], COLUMNS[2]}, null, null, null);
            if (query != null) {
                if (query.getCount() > 0) {
                    while (query.moveToNext()) {
                        ThemeItem defaultBaiduResItem = new ThemeItem();
                        // A null in this column makes Uri.parse throw into the outer catch, which
                        // ends the row loop, though the database steps after the try still run.
                        Uri parse = Uri.parse(query.getString(query.getColumnIndex(COLUMNS[0])));
                        String string = query.getString(query.getColumnIndex(COLUMNS[1]));
                        String string2 = query.getString(query.getColumnIndex(COLUMNS[2]));
                        String str = this.TAG;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("scanLocalRes: skinExtra == ");
                        sb2.append(string2);
                        ThemeLog.i(str, sb2.toString());
                        // str2, str3 and str4 hold the resource id, name and token. They start
                        // empty, so a row that fails midway still reaches the lookup checks below
                        // with whatever was set before the failure.
                        String str2 = "";
                        String str3 = str2;
                        String str4 = str3;
                        InputStream inputStream = null;
                        try {
                            InputStream openInputStream = contentResolver.openInputStream(parse);
                            if (openInputStream != null) {
                                inputStream = openInputStream;
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openInputStream));
                                StringBuilder sb3 = new StringBuilder();
                                // read until the first non-empty content or the end of the stream
                                while (true) {
                                    String readLine = bufferedReader.readLine();
                                    if (readLine == null) {
                                        break;
                                    }
                                    sb3.append(readLine);
                                    if (!TextUtils.isEmpty(sb3.toString())) {
                                        break;
                                    }
                                }
                                str4 = Uri.parse(string).getLastPathSegment();
                                // Each key is read only when present, so an extra without res_id
                                // leaves the id empty and sends the row to the token lookup below.
                                // Malformed JSON throws into the inner catch, and the row is not
                                // added.
                                if (!TextUtils.isEmpty(string2)) {
                                    JSONObject jSONObject = new JSONObject(string2);
                                    if (jSONObject.has("res_id")) {
                                        str2 = jSONObject.optString("res_id");
                                    }
                                    if (jSONObject.has("packId")) {
                                        defaultBaiduResItem.setPackageId(jSONObject.optString("packId"));
                                    }
                                    if (jSONObject.has("downloadTime")) {
                                        defaultBaiduResItem.setDownloadTime(NumberUtils.parseLong(jSONObject.optString("downloadTime")));
                                    }
                                }
                                // The name is the accumulated text, which is the first non-empty
                                // line because reading stops there; a stream of only blank lines
                                // gives an empty name.
                                str3 = sb3.toString();
                                defaultBaiduResItem.setName(str3);
                                defaultBaiduResItem.setResId(str2);
                                defaultBaiduResItem.setBaiduSkinToken(str4);
                                defaultBaiduResItem.setThumbnail(string);
                                arrayList.add(defaultBaiduResItem);
                            }
                        } catch (Exception e) {
                            // A failure opening or reading the stream, or parsing the extra, skips
                            // adding this row but lets the next rows continue; the stream is
                            // closed after the try in both paths.
                            ThemeLog.e(this.TAG, "onActivityResult: " + e.getMessage());
                        } catch (Throwable th) {
                            VivoIoUtils.closeSilently(inputStream);
                            throw th;
                        }
                        VivoIoUtils.closeSilently(inputStream);
                        // For a row with no id that isDiyBaiduRes does not classify as DIY, a
                        // stored item with the same token is looked up first and its resource id
                        // reused.
                        if (TextUtils.isEmpty(str2) && !ThemeUtils.isDiyBaiduRes(str3, str4)) {
                            ThemeItem themeItemByToken = ThemeUtils.getThemeItemByToken(ThemeApp.getInstance(), str4);
                            if (themeItemByToken != null) {
                                str2 = themeItemByToken.getResId();
                            }
                        }
                        // If the id is still empty, the token joins the pending batch; items
                        // classified as DIY never enter it.
                        if (TextUtils.isEmpty(str2) && !ThemeUtils.isDiyBaiduRes(str3, str4)) {
                            this.mCount++;
                            if (sb.length() == 0) {
                                sb.append(str4);
                            } else {
                                sb.append(",");
                                sb.append(str4);
                            }
                        }
                        // query the server in batches of 50 tokens
                        if (this.mCount == 50) {
                            getResourceOuterQueryListDate(sb.toString());
                            this.mCount = 0;
                            sb.setLength(0);
                        }
                    }
                    // Flushes the remainder. With 120 unresolved tokens, the loop sends two
                    // batches of 50 and this call sends the last 20, then resets the count and
                    // buffer.
                    int i = this.mCount;
                    if (!(i == 0 || sb.length() == 0)) {
                        getResourceOuterQueryListDate(sb.toString());
                        this.mCount = 0;
                        sb.setLength(0);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(this.TAG, "scanLocalBaiduRes", e);
        } finally {
            VivoIoUtils.closeSilently(query);
        }
        // These steps run even after a query failure. The ids that getBadDataId returns for the
        // collected list are deleted before that same list is upserted, and saveScan(17) comes
        // last.
        ArrayList<String> badDataId2 = LocalScanManager.getInstance().getBadDataId(ThemeApp.getInstance(), arrayList, 17);
        LocalScanManager.getInstance().deleteBadData(ThemeApp.getInstance(), 17, badDataId2);
        LocalScanManager.getInstance().updateOrInsertBaiduDataToDb(ThemeApp.getInstance(), arrayList);
        LocalScanManager.saveScan(17);
    }
}
