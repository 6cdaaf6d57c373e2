/*
 * Turns JSON strings from web pages into ThemeItem objects, checks whether a URL may be opened by
 * testing its host against fixed suffixes, a resource domain list or a whitelist, and provides
 * masked account names, signed comment-query parameters and Cursor column readers with defaults.
 * parseThemeItem and parseThemeItemForH5 both finish with updateH5ThemeItem, so a resource already
 * stored locally comes back as the database copy rather than the parsed one. openResource chains
 * parsing with opening the preview. canOpenUrl combines isVivoUrlHost, which itself switches to
 * isVivoUrlHostEx on overseas devices, with isKuYinUrl. All members are static and keep no state
 * between calls.
 */
package com.evmerel.theme.operation;

import app.format.TextHelper;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import app.price.DomainCheckUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wallpaper2.MiscHelpers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.BusinessAbilityHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

public class Utils {
    public static final String TAG = "H5-Utils";
    public static final int BAD_QUERY_RESULT = -1;

    /**
     * Same as calling the overload with false, so no type flag is appended to the result.
     */
    public static String getformatUserName() {
        return getformatUserName(false);
    }

    /**
     * Masks the account user name for display: an 11-digit name is treated as a phone number and
     * an address with "@" as an email; otherwise the name is shown as is, or the account id when
     * no name exists; with isUncetify the type flag is appended after a comma.
     */
    public static String getformatUserName(boolean isUncetify) {
        int notRealFlag = 3; //0 other,1 phone,2 email,3 account id
        String Info = BusinessAbilityHelper.getAccountInfo("username");
        String vivoId = BusinessAbilityHelper.getAccountInfo("vivoid");
        String userInfo = Info;
        if (!TextUtils.isEmpty(Info)) {// 11 digits is a phone number, else it may be an email
            // Phone case, for example "13812345678" keeps the first three and the last two digits:
            // "138" + "******" + "78".
            if (Info.length() == 11 && TextUtils.isDigitsOnly(Info)) {
                userInfo = Info.substring(0, 3) + "******"
                        + Info.substring(9, Info.length());
                notRealFlag = 1;
            } else if (Info.contains("@") && Info.indexOf("@") > 1) {
                if (Info.indexOf("@") > 4) {
                    userInfo = Info.substring(0, Info.indexOf("@") - 4)
                            + "****"
                            + Info.substring(Info.indexOf("@"), Info.length());
                } else {
                    userInfo = Info.substring(0, Info.indexOf("@") - 1)
                            + "*"
                            + Info.substring(Info.indexOf("@"), Info.length());
                }
                notRealFlag = 2;
            } else {
                notRealFlag = 0;
            }
        } else if (!TextUtils.isEmpty(vivoId)) {// no user name, fall back to the account id
            // The flag stays at its initial 3 only on this branch.
            userInfo = vivoId;
        } else {
            // Neither value present: userInfo keeps the empty or null name and the flag becomes 0.
            notRealFlag = 0;
        }
        if (isUncetify) {
            // The flag is joined to the name through TextHelper.concatWithInt with a comma
            // separator.
            userInfo = TextHelper.concatWithInt(userInfo, ",", notRealFlag);
        }
        return userInfo;
    }

    /**
     * Parses the JSON and, on success, opens the preview for the item; returns null without
     * navigating when parsing yields no item.
     */
    public static ThemeItem openResource(Context context, String info) {
        ThemeLog.debug(TAG, "openResource info:" + info);
        ThemeItem item = Utils.parseThemeItem(info);
        if (item != null) {
            // The source type is set before goToPreview receives the item, so the preview gets it
            // already marked.
            item.setResSourceType(7);
            ResListUtils.goToPreview(context, item);
            return item;

        }
        return item;
    }

    /**
     * Expects a response whose "stat" is the string "200" and whose fields sit inside a "detail"
     * object; returns null for another status, a missing detail or malformed JSON.
     */
    public static ThemeItem parseThemeItem(String info) {
        ThemeItem item = null;
        try {
            JSONObject root = new JSONObject(info);
            String stat = root.optString("stat");
            // optString returns an empty string rather than null for a missing key, so any
            // response without "stat" ends in the else branch.
            if (stat != null && stat.equals("200")) {
                JSONObject detail = root.optJSONObject("detail");
                if (detail == null) {
                    ThemeLog.verbose(TAG, "no detail object!");
                    return null;
                }

                item = new ThemeItem();

                item.setName(detail.optString("name"));

                item.setCategory(detail.optInt("category"));

                item.setPackageId(detail.optString("packageId"));

                item.setResId(detail.optString("resId"));

                item.setEdition(detail.optInt("edition"));

                // URL prefix for the thumbnail and previews; when "urlRoot" is absent it stays
                // empty and the paths are used as given.
                String temp = "";
                if (detail.has("urlRoot")) {
                    temp = detail.getString("urlRoot");
                }

                if (detail.has("thumbPath")) {
                    item.setThumbnail(temp + detail.optString("thumbPath"));
                }

                if (detail.has("previewUris")) {
                    ArrayList<String> previewList = null;
                    JSONArray array = detail.optJSONArray("previewUris");
                    if (array != null) {
                        previewList = new ArrayList<String>();
                        for (int i = 0; i < array.length(); i++) {
                            String str = array.optString(i);
                            // Previews whose path contains "preview_contact_1" are dropped; the
                            // rest get the urlRoot prefix.
                            if (!str.contains("preview_contact_1")) {
                                previewList.add(temp + str);
                            }
                        }
                        item.setPreviewUrl(previewList);
                    }
                }

                if (detail.has("price")) {
                    // The price is read as a number and stored as text, so a non-numeric value
                    // stored under the key becomes "0".
                    item.setPrice(String.valueOf(detail.optInt("price")));
                }

                if (detail.has("prePrice")) {
                    item.setPrePrice(String.valueOf(detail.optInt("prePrice")));
                }

                if (detail.has("beforeTaxprice")) {
                    item.setBeforeTaxprice(detail.optInt("beforeTaxprice"));
                }

                if (detail.has("beforeTaxPreprice")) {
                    item.setBeforeTaxPreprice(detail.optInt("beforeTaxPreprice"));
                }

                if (detail.has("dlurl")) {
                    DataGatherUtils.DataGatherInfo gather = new DataGatherUtils.DataGatherInfo();
                    // The download URL is built by ThemeUriUtils from the raw "dlurl", the partly
                    // filled item and fresh gather and list-info objects.
                    item.setDownloadUrl(ThemeUriUtils.getInstance().getDownloadUrl(detail.optString("dlurl"), item, gather, new ResListUtils.ResListInfo()));
                }
                // Read here but applied after updateH5ThemeItem, because that call may return a
                // different object from the database and the flag must end up on whichever item is
                // returned.
                Boolean showTrank = detail.optBoolean("showTrank");
                item = updateH5ThemeItem(item);
                item.setShowTrank(showTrank);
            } else {
                ThemeLog.verbose(TAG, "status is not 200");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            c_2.z(e, new StringBuilder("err:"), TAG);
            return null;
        }
        return item;
    }

    /**
     * Same mapping as parseThemeItem, but the fields sit directly on the root object, prices are
     * kept as the raw strings, and neither "edition" nor "showTrank" is read.
     */
    public static ThemeItem parseThemeItemForH5(String info) {
        ThemeItem item = null;
        try {
            JSONObject root = new JSONObject(info);
            String stat = root.optString("stat");
            if (stat != null && stat.equals("200")) {
                item = new ThemeItem();

                item.setName(root.optString("name"));

                item.setCategory(root.optInt("category"));

                item.setPackageId(root.optString("packageId"));

                item.setResId(root.optString("resId"));

                String temp = "";
                if (root.has("urlRoot")) {
                    temp = root.getString("urlRoot");
                }

                if (root.has("thumbPath")) {
                    item.setThumbnail(temp + root.optString("thumbPath"));
                }

                if (root.has("previewUris")) {
                    ArrayList<String> previewList = null;
                    JSONArray array = root.optJSONArray("previewUris");
                    if (array != null) {
                        previewList = new ArrayList<String>();
                        for (int i = 0; i < array.length(); i++) {
                            String str = array.optString(i);
                            if (!str.contains("preview_contact_1")) {
                                previewList.add(temp + str);
                            }
                        }
                        item.setPreviewUrl(previewList);
                    }
                }

                if (root.has("price")) {
                    // Unlike parseThemeItem, the price text is stored unchanged rather than passed
                    // through optInt.
                    item.setPrice(root.optString("price"));
                }

                if (root.has("prePrice")) {
                    item.setPrePrice(root.optString("prePrice"));
                }

                if (root.has("beforeTaxprice")) {
                    item.setBeforeTaxprice(root.optInt("beforeTaxprice"));
                }

                if (root.has("beforeTaxPreprice")) {
                    item.setBeforeTaxPreprice(root.optInt("beforeTaxPreprice"));
                }

                if (root.has("dlurl")) {
                    DataGatherUtils.DataGatherInfo gather = new DataGatherUtils.DataGatherInfo();
                    item.setDownloadUrl(ThemeUriUtils.getInstance().getDownloadUrl(root.optString("dlurl"), item, gather, new ResListUtils.ResListInfo()));
                }
                item = updateH5ThemeItem(item);
            } else {
                ThemeLog.verbose(TAG, "status is not 200");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            c_2.z(e, new StringBuilder("err:"), TAG);
            return null;
        }
        return item;
    }

    /**
     * Maps a banner click payload: "contentId" becomes the package id, "viewId" the banner id and
     * "contentType" the layout type; it returns null only when the string is not valid JSON.
     */
    public static ThemeItem parseBannerThemeItem(String info) {
        ThemeLog.debug(TAG, "funName: clickBanner");

        ThemeItem item = null;
        JSONObject root;
        try {
            root = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
            c_2.z(e, new StringBuilder("err:"), TAG);
            return null;
        }

        // Past the parse step an item is always returned; each missing key leaves the opt default,
        // an empty string or 0.
        item = new ThemeItem();

        item.setName(root.optString("title"));
        item.setCategory(root.optInt("category"));
        item.setPackageId(root.optString("contentId"));
        item.setBannerId(root.optString("viewId"));
        item.setLayoutType(root.optInt("contentType"));
        item.setDescription(root.optString("description"));

        return item;
    }

    /**
     * Looks up a stored resource with the same category and package id; if one exists it replaces
     * the parsed item, so fields parsed from JSON are dropped in favour of the local record.
     */
    public static ThemeItem updateH5ThemeItem(ThemeItem item) {
        int category = item.getCategory();
        String param = item.getPackageId();
        ThemeItem temp = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), category, param);
        if (temp != null) {
            int newEdition = item.getEdition();
            // An update is flagged only when the parsed edition is above 1 and above the stored
            // one, for example parsed 3 against stored 2; a parsed edition of 1 or less never
            // flags.
            if (newEdition > 1 && newEdition > temp.getEdition()) {
                temp.setHasUpdate(true);
            }
            item = temp;
        }
        return item;
    }

    /**
     * Builds an order list from "orderName" and a "detailList" array, mapping each array object to
     * a ThemeItem; returns null when the list is missing or empty or when any exception occurs.
     */
    public static HtmlOrderListItem getItemJsonList(String itemListInfoJson) {
        logging.LogHelper.logString("getItemJsonList: itemListInfoJson=", itemListInfoJson, TAG);
        HtmlOrderListItem orderListItem = null;
        ArrayList<ThemeItem> arrayList = new ArrayList<ThemeItem>();

        JSONArray jsonArray = null;
        int length;

        try {
            JSONObject jsonObject = new JSONObject(itemListInfoJson);
            String orderName = jsonObject.optString("orderName");
            orderListItem = new HtmlOrderListItem();
            orderListItem.setName(orderName);

            jsonArray = jsonObject.optJSONArray("detailList");
            // A missing or empty detail list returns null even though the order name was already
            // read.
            if (jsonArray != null && jsonArray.length() > 0) {

                length = jsonArray.length();
                // Both builders are reused across entries and cleared at the start of each one.
                StringBuilder urlBuilder = new StringBuilder();
                StringBuilder downloadBulder = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    ThemeItem themeItem = new ThemeItem();
                    JSONObject obj = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the result can be shorter
                    // than the array.
                    if (obj == null) {
                        continue;
                    }

                    String author = obj.optString("author");
                    int category = obj.optInt("category");
                    int commentNum = obj.optInt("commentNum");
                    String description = obj.optString("description");
                    String dlurl = obj.optString("dlurl");
                    int downloads = obj.optInt("downloads");
                    long fileSize = obj.optLong("fileSize");
                    String introduction = obj.optString("introduction");
                    boolean isCollection = obj.optBoolean("isCollection");
                    long modifyTime = obj.optLong("modifyTime");
                    String name = obj.optString("name");
                    String open = obj.optString("open");
                    String packageId = obj.optString("packageId");
                    int pointDeduct = obj.optInt("pointDeduct");
                    String prePriceStr = String.valueOf(obj.optInt("prePrice"));
                    JSONArray previewUris = obj.optJSONArray("previewUris");
                    String urlRoot1 = obj.optString("urlRoot");
                    if (previewUris != null) {
                        ArrayList<String> previewArrayList = new ArrayList<String>();
                        for (int j = 0; j < previewUris.length(); j++) {
                            String previewUrl = previewUris.optString(j);
                            if (ResListUtils.isVideoRes(category)) {
                                if (previewUrl.startsWith("video://")) {
                                    String videoUrl = previewUrl.replace("video://", "");
                                    if (videoUrl.startsWith("http://")) {
                                        themeItem.setVideoUrl(videoUrl);
                                    } else {
                                        themeItem.setVideoUrl(JsonParserUtils.joinUrl(urlRoot1, videoUrl));
                                    }
                                } else {
                                    String previewUrl1 = previewUris.optString(j);
                                    if (previewUrl1.startsWith("http")) {
                                        themeItem.setPreview(previewUrl1);
                                    } else {
                                        themeItem.setPreview(urlRoot1 + previewUrl1);
                                    }
                                }
                            } else {
                                // Non-video categories collect all previews with the urlRoot
                                // prefix, skipping those containing "preview_contact_1".
                                if (!previewUrl.contains("preview_contact_1")) {
                                    previewArrayList.add(urlRoot1 + previewUrl);
                                }
                            }
                        }
                        // For video categories this list stays empty but is still set, as long as
                        // "previewUris" was an array.
                        themeItem.setPreviewUrl(previewArrayList);
                    }

                    String price = String.valueOf(obj.optInt("price"));
                    String recommend = obj.optString("recommend");
                    String resId = obj.optString("resId");
                    String score = obj.optString("score");
                    String style = obj.optString("style");
                    ArrayList<String> tagList = null;
                    // Tags arrive as one comma-separated string: "a, b,,c" gives ["a", "b", "c"],
                    // since empty pieces are skipped and the others trimmed.
                    if (obj.has("tags")) {
                        String taglist = obj.optString("tags");
                        String[] tagsArray = taglist.split(",");
                        tagList = new ArrayList<String>();
                        for (String tag : tagsArray) {
                            if (!TextUtils.isEmpty(tag)) {
                                tagList.add(tag.trim());
                            }
                        }
                    }
                    String thumbPath = obj.optString("thumbPath");

                    urlBuilder.setLength(0);
                    if (!TextUtils.isEmpty(thumbPath)) {
                        // Only paths without "http" get the urlRoot prefix; otherwise the builder
                        // stays empty and the raw path is used when the path is set below.
                        if (!thumbPath.contains("http")) {
                            urlBuilder.append(urlRoot1);
                            urlBuilder.append(thumbPath);
                        }
                    }

                    downloadBulder.setLength(0);
                    if (!TextUtils.isEmpty(dlurl)) {
                        if (!dlurl.contains("http")) {
                            downloadBulder.append(urlRoot1);
                            downloadBulder.append(dlurl);
                        }
                    }
                    String updateLog = obj.optString("updateLog");
                    String version = obj.optString("version");
                    themeItem.setAuthor(author);
                    themeItem.setCategory(category);
                    themeItem.setCollectionNum(commentNum);
                    themeItem.setDescription(description);
                    // relative download urls get the urlRoot prefix
                    if (TextUtils.isEmpty(downloadBulder.toString())) {
                        themeItem.setDownloadUrl(dlurl);
                    } else {
                        themeItem.setDownloadUrl(downloadBulder.toString());
                    }
                    themeItem.setDownloads(String.valueOf(downloads));
                    themeItem.setSize(String.valueOf(fileSize));
                    // The "introduction" value replaces the "description" value set a few lines
                    // earlier.
                    themeItem.setDescription(introduction);
                    themeItem.setCollectState(isCollection);
                    themeItem.setModifyTime(modifyTime);
                    themeItem.setName(name);
                    themeItem.setOpenId(open);
                    themeItem.setPackageId(packageId);
                    themeItem.setPointDeduct(pointDeduct);
                    themeItem.setPrePrice(prePriceStr);
                    themeItem.setPrice(price);
                    themeItem.setRecommend(recommend);
                    themeItem.setResId(resId);
                    themeItem.setScore(score);
                    themeItem.setThemeStyle(style);
                    themeItem.setTagList(tagList);
                    if (TextUtils.isEmpty(urlBuilder.toString())) {
                        themeItem.setPath(thumbPath);
                    } else {
                        themeItem.setPath(urlBuilder.toString());
                    }
                    themeItem.setUpdateLog(updateLog);
                    themeItem.setVersion(version);
                    arrayList.add(themeItem);
                }

                orderListItem.setOrderList(arrayList);
                // ArrayList.clone copies the list but not its elements, so the order and download
                // lists hold the same ThemeItem objects.
                ArrayList<ThemeItem> downloadList = (ArrayList<ThemeItem>) arrayList.clone();
                orderListItem.setDownloadList(downloadList);
                orderListItem.setPaymentType(1);
                return orderListItem;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A URL may be opened when either host check accepts it; a rejected host is logged using the
     * regex-based getUrlHost.
     */
    public static boolean canOpenUrl(String url) {
        if (isVivoUrlHost(url)) {
            return true;
        }

        if (isKuYinUrl(url)) {
            return true;
        }

        ThemeLog.debug(TAG, "canOpenUrl false, host:" + getUrlHost(url));
        return false;
    }

    /**
     * Accepts the URL when its host equals or is a subdomain of any entry in the diyring_domain
     * string array; an empty URL, a URL with no host, an empty array or a parse failure gives
     * false.
     */
    public static boolean isKuYinUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String[] domains = ThemeApp.getInstance().getResources().getStringArray(R.array.diyring_domain);
            if (domains == null || domains.length == 0) {
                return false;
            }
            for (String domain : domains) {
                if (isHostInDomain(host, domain)) {
                    return true;
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder("isKuYinUrl error on :"), TAG);
        }
        return false;
    }

    /**
     * Compares without case and ignores one leading dot in the domain: with ".ring.com", hosts
     * "ring.com" and "m.ring.com" match while "xring.com" does not, since a suffix match needs a
     * dot before the domain.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String bare = domain.startsWith(".") ? domain.substring(1) : domain;
        if (TextUtils.isEmpty(bare)) {
            return false;
        }
        return host.equalsIgnoreCase(bare)
                || host.toLowerCase().endsWith("." + bare.toLowerCase());
    }

    /**
     * Overseas devices use the whitelist check in isVivoUrlHostEx; other devices accept every URL
     * in test mode, and otherwise only http or https URLs whose host ends with one of the fixed
     * suffixes.
     */
    public static boolean isVivoUrlHost(String url) {
        if (DeviceTypeUtils.isOverseas()) {
            return isVivoUrlHostEx(url);
        }

        // This comes before the empty and scheme checks, so in test mode even an empty URL is
        // accepted.
        if (ThemeUtils.isTestMode()) {
            return true;
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (!url.startsWith("http://")
                    && !url.startsWith("https://")) {
                return false;
            }

            URI uri = new URI(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            } else {
                // Each suffix begins with a dot, so bare domains fail except
                // "vendor-short.example", which has its own equality test.
                return host.endsWith(".vendor-main.example")
                        || host.endsWith(".vendor-test.example")
                        || host.endsWith(".vendor-cn.example")
                        || host.endsWith(".vendor-global.example")
                        || host.endsWith(".vendor-xglobal.example")
                        || host.endsWith(".vendor-short.example")
                        || TextUtils.equals(host, "vendor-short.example");
            }
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder("isVivoUrlHost error on :"), TAG);
        }
        return false;
    }

    /**
     * Test or pre-online mode accepts every URL; otherwise DomainCheckUtils.checkDomain decides
     * against the white host list URL.
     */
    @RestrictedUsage(supportRegions = 6)
    public static boolean isVivoUrlHostEx(String url) {
        if (ThemeUtils.isTestMode() || ThemeUtils.isTestOrPreOnlineMode()) {
            return true;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isMatch = DomainCheckUtils.checkDomain(url, DomainCheckUtils.getWhiteHostListUrl());
        if (isMatch) {
            return true;
        }

        return false;
    }

    public static String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Pattern hostPatter = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
        Matcher matcher = hostPatter.matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }

        return "";
    }


    /**
     * Reads the value of the first query parameter containing "atyId" from the part between the
     * first and second "?"; for "page?atyId=42&x=1" it returns "42", and "" when the input is null
     * or has no query or no such parameter.
     */
    public static String getArtId(String open) {
        if (open == null) {
            return "";
        }

        String[] lists = open.split("\\?");
        if (lists.length < 2) {
            return "";
        }
        lists = lists[1].split("\\&");

        for (int i = 0; i < lists.length; i++) {
            if (lists[i].contains("atyId")) {
                // The value is the text after the first "=" up to any next "=".
                String atyId = lists[i].split("=")[1];
                c_2.q("getArtId: atyId == ", atyId, TAG);
                return atyId;
            }
        }

        return "";
    }

    /**
     * Builds the comment-page request: the URL-encoded openid, the resource id, the start index
     * and a fixed page size of 21 go into the map from SortedMapFactory, are turned into JSON and
     * passed to VivoSignUtils.vivoEncrypt.
     */
    public static String getCommentListParams(String resId, int startIndex) {
        String info = new String();
        Map<String, String> commentMap = SortedMapFactory.getSortMap();
        try {
            String username = BusinessAbilityHelper.getAccountInfo("openid");
            // A null openid makes URLEncoder throw, which the catch below handles, leaving info
            // empty.
            commentMap.put("o", URLEncoder.encode(username, "UTF-8"));
            commentMap.put("resId", resId);
            commentMap.put("startIndex", String.valueOf(startIndex));
            commentMap.put("pageSize", String.valueOf(21));
            JSONObject object = new JSONObject(commentMap);
            info = object.toString();
            ThemeLog.debug(TAG, "getCommentListParams info:" + info);
            // If encryption throws, the unencrypted JSON assigned just above is what gets
            // returned; an earlier failure returns the empty string.
            info = VivoSignUtils.vivoEncrypt(info);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getCommentListParams error:"), TAG);
        }
        return info;
    }

    /**
     * The Cursor readers return their default when getColumnIndex gives -1 for an absent column;
     * the short forms use 0 for int, -1 for float and long, and "" for String.
     */
    public static int getInt(String columnName, Cursor cursor) {
        return getIntWithOtherDefault(columnName, cursor, 0);
    }

    public static int getIntWithOtherDefault(String columnName, Cursor cursor, int defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return cursor.getInt(columnIndex);
        }
        return defaultValue;
    }

    public static float getFloat(String columnName, Cursor cursor) {
        return getFloatWithOtherDefault(columnName, cursor, -1.0f);
    }

    public static float getFloatWithOtherDefault(String columnName, Cursor cursor, float defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return cursor.getFloat(columnIndex);
        }
        return defaultValue;
    }

    public static String getString(String columnName, Cursor cursor) {
        return getStringWithOtherDefault(columnName, cursor, "");
    }

    public static String getStringWithOtherDefault(String columnName, Cursor cursor, String defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            // A present column holding SQL NULL may still give null here, since the default
            // applies only to a missing column.
            return cursor.getString(columnIndex);
        }
        return defaultValue;
    }

    /**
     * 获取实名认证的页面url
     */
    public static String getRealNameUrl() {
        // Read from the private "comment" preferences file (mode 0). Empty until a value is
        // stored, which ThemeDialogManager tests for.
        return ThemeApp.getInstance().getSharedPreferences("comment", 0).getString("realNameUrl", "");
    }

    public static long getLong(String columnName, Cursor cursor) {
        return getLongWithOtherDefault(columnName, cursor, -1L);
    }

    public static long getLongWithOtherDefault(String columnName, Cursor cursor, long defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return cursor.getLong(columnIndex);
        }
        return defaultValue;
    }
}
