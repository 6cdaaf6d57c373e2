/*
 * Shows the online detail page of one live wallpaper and routes the user to a related wallpaper, a
 * local live preview or a full-screen image. newInstance packs the item and tracking values into
 * arguments, onCreate reads them back, and onCreateView builds the views and fires two Volley JSON
 * requests: one for the detail, one for the related list. The detail response is merged into the
 * ThemeItem the host activity caches through cacheInterface under mCurId, and is shown only once.
 * Both requests are tagged with TAG plus the package id so that onDestroy can cancel whatever is
 * still pending.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.comment.UniCommentScore;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.utils.WallpaperUrlUtils;
import com.evmerel.theme.widget.PreviewDetailLayout;
import com.evmerel.theme.widget.ResourceScrollView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineLiveWallpaperPreviewFragment extends Fragment implements
        View.OnClickListener {
    private static final String TAG = OnlineLiveWallpaperPreviewFragment.class
            .getSimpleName();

    /**
     * Package id of the wallpaper being shown. It is the key for the host's cache and part of the
     * request tag.
     */
    private String mCurId = "";
    /**
     * Set after the first detail response is handled, so later responses never redraw the preview
     * or the detail text.
     */
    private boolean mLoaded = false;
    private ResourceScrollView mScrollView;
    private ImageView mImageView;
    private PreviewDetailLayout mDetailLayout;
    /**
     * -100 and -1 (for mRelated) are the values kept when the fragment has no arguments. Together
     * with the other tracking fields they are forwarded into the preview and download URLs.
     */
    private int mClickFrom = -100;
    private int mPos = 0;
    private String mSetId = "";
    private int mRelated = -1;
    private String mSourceId = "";
    private String mBannerId = "";
    private ThemeUriUtils mThemeUriUtils = null;
    protected MobileNetworkState mNetworkState;
    private ThemeItem mCurPaper = null;

    /**Function provide to other classes
     * **/
    public static Fragment newInstance(ThemeItem item,String setId,int cfrom, int pos,
            int related, String sourceId, String bannerId) {
        // The argument keys must match the ones onCreate reads. The item goes in as a
        // Serializable, so onCreate gets it back by casting.
        Fragment f = new OnlineLiveWallpaperPreviewFragment();

        Bundle args = new Bundle();
        args.putSerializable("extra_data", (ThemeItem) item);
        args.putInt("cfrom", cfrom);
        args.putInt("position", pos);
        args.putInt("related", related);
        args.putString("setId", setId);
        args.putString("sourceId", sourceId);
        args.putString("bannerId", bannerId);
        f.setArguments(args);

        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When arguments exist, extra_data must hold an item, because getPackageId is called on it
        // at once.
        Bundle args = getArguments();
        if (args != null) {
            mCurPaper = (ThemeItem) args.getSerializable("extra_data");
            mCurId = mCurPaper.getPackageId();
            mClickFrom = args.getInt("cfrom");
            mPos = args.getInt("position");
            mSetId = args.getString("setId");
            mRelated = args.getInt("related");
            mSourceId = args.getString("sourceId");
            mBannerId = args.getString("bannerId");
        }
        // Operation type 0 is the code onItemClick passes to showMobileNetworkDialog. Confirming
        // the dialog opens mCurPaper, which onItemClick has already set to the tapped item. The
        // position is not kept here, so 0 is sent.
        mNetworkState = new MobileNetworkState(new MobileNetworkState.Callbacks(){
            @Override
                public void mobileContinueCallback(int operationtype,String witchBtn) {
                if(operationtype == 0){
                    OnlineLiveWallpaperPreviewFragment.this.showRelatePreview(mCurPaper,0);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // onCreateView dereferences mCurPaper, so it relies on onCreate having loaded an item from
        // the arguments.
        View v = inflater.inflate(R.layout.online_livewallpaper_preview,
                container, false);

        mScrollView = (ResourceScrollView) v.findViewById(R.id.resource_scrollview);
        mImageView = (ImageView) v.findViewById(R.id.preview_images);
        mImageView.setOnClickListener(this);

        mDetailLayout = (PreviewDetailLayout) v.findViewById(R.id.detail_layout);
        // Type 2 matches the type value passed in the preview and related-list URLs.
        mDetailLayout.setThemeType(2);
        mDetailLayout.setOnItemClick(new PreviewDetailLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ThemeItem item, int pos) {
                mCurPaper = item;
                // Online opens the item at once. Without a connection, the mobile-network dialog
                // is shown when ThemeUtils asks for it; otherwise a network error toast appears.
                if(ThemeUtils.isNetworkConnected(getActivity())){
                    showRelatePreview(mCurPaper,pos);
                } else if(ThemeUtils.needShowMobileDialog(getActivity())) {
                    mNetworkState.showMobileNetworkDialog(getActivity(), 0);
                } else {
                    NetworkUtilities.showNetToast(getActivity(), R.string.network_err);
                }
            }
        });
        mDetailLayout.setPackageId(mCurPaper.getPackageId());
        mDetailLayout.setResId(mCurPaper.getResId());
        mDetailLayout.setResName(mCurPaper.getName());
        mDetailLayout.setLivePackageName(mCurPaper.getPackageName());
        mDetailLayout.setThemeType(2);

        // Casts the host to OnlineLiveWallpaperPreview, so this fragment works only inside that
        // activity.
        setTitleClickListener();
        retriveInfos();
        retriveRelateInfos();
        return v;
    }

    /**
     * Asks the server for the full detail of the current package, passing all tracking values, and
     * hands a non-null reply to parse.
     */
    public void retriveInfos() {
        String url = WallpaperUrlUtils.getLiveWallpaperPreviewUrl(getActivity(),
                mCurPaper.getPackageId(), 2, mSetId,
                mClickFrom, mPos, mRelated, mSourceId, mBannerId);
        ThemeLog.v(TAG, "onCreate url=" + url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment has left its activity. Without
                        // this check, parse and the cache lookups would run with no activity.
                        if(OnlineLiveWallpaperPreviewFragment.this.getActivity() == null) {
                            ThemeLog.v(TAG, "err: activity lost");
                            return ;
                        }
                        if (response != null) {
                            ThemeLog.v(TAG, "Get response");
                            parse(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ThemeLog.v(TAG, "Err: " + error.getMessage());
                    }
                });
        // The tag equals TAG + mCurId, because mCurPaper still holds the item that onCreate used
        // to set mCurId.
        ThemeApp.getInstance().addToReqQueue(jsonObjectRequest, TAG + mCurPaper.getPackageId());
    }

    /**
     * Loads wallpapers related to mCurId and fills the recommend list of the detail layout. It
     * uses a local ThemeUriUtils rather than the field.
     */
    public void retriveRelateInfos() {
        ThemeUriUtils mThemeUriUtils = ThemeUriUtils.getInstance(getActivity());
        String url = mThemeUriUtils.getDetailsRelateUri(mCurId, 2);
        ThemeLog.v(TAG, "onCreate url=" + url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(OnlineLiveWallpaperPreviewFragment.this.getActivity() == null) {
                            ThemeLog.v(TAG, "err: activity lost");
                            return ;
                        }
                        if (response != null) {
                            ThemeLog.v(TAG, "Get response");
                            JSONArray dataJOArray = null;
                            try {
                                dataJOArray = response.optJSONArray("resList");
                            } catch(Exception e) {
                                ThemeLog.v(TAG, "parseJsonMulti JSONException "+e);
                            }

                            // If the reply has no resList, the recommend list is left unchanged.
                            if (dataJOArray != null) {
                                ArrayList<ThemeItem> list = convertToList(dataJOArray);
                                mDetailLayout.setRecommendList(list);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ThemeLog.v(TAG, "Err: " + error.getMessage());
                    }
                });
        ThemeApp.getInstance().addToReqQueue(jsonObjectRequest, TAG + mCurId);
    }

    /**
     * The cache entry is written even when convertToLiveWallpaperItem returns null. In that case
     * showPreview does nothing and setPaperDetail only logs, yet mLoaded still becomes true.
     */
    private void parse(JSONObject response) {
        // only parse the detail object
        ThemeItem mPaper = convertToLiveWallpaperItem(response);

        // Cache feature
        if (getActivity() instanceof cacheInterface) {
            ((cacheInterface) getActivity()).put(mCurId, mPaper);
        }
        if (!mLoaded) {
            showPreview(mPaper);
            setPaperDetail(mPaper);
            mLoaded = true;
        }
    }

    /**
     * Fills in the ThemeItem the host already caches for mCurId, in place, rather than building a
     * new one. It returns null when there is no activity or no cached item. When the reply has no
     * "detail" object, the cached item comes back unchanged.
     */
    private ThemeItem convertToLiveWallpaperItem(JSONObject object) {
        ThemeItem mPaper = null;
        if (getActivity() == null) {
            return mPaper;
        }

        // Cache feature
        if (getActivity() instanceof cacheInterface) {
            mPaper = ((cacheInterface) getActivity()).get(mCurId);
        }
        if (mPaper == null) {
            return mPaper;
        }

        JSONObject main = object.optJSONObject("detail");
        if (null == main) {
            return mPaper;
        }
        mThemeUriUtils = ThemeUriUtils.getInstance(getActivity());

        // optString gives an empty string for a missing key, and optInt and optLong give 0, so
        // absent fields overwrite the cached values with empty or zero values.
        String id = main.optString("resId");
        String pkgId = main.optString("packageId");
        String name = main.optString("name");
        String author = main.optString("author");
        String size = main.optString("fileSize");
        String count = main.optString("downloads");
        String downloadUrl = main.optString("dlurl");
        String rootUrl = main.optString("urlRoot");
        JSONArray jsonArray = main.optJSONArray("previewUris");
        if (jsonArray != null) {
            // Every preview path is prefixed with urlRoot, e.g. root "r/" and path "1.jpg" give
            // "r/1.jpg"; all of them become the preview list.
            ArrayList<String> previewUrls = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.optString(i);
                previewUrls.add(rootUrl + value);
            }
            mPaper.setPreviewUrl(previewUrls);
        }
        String desc = main.optString("description");
        int commentNum = main.optInt("commentNum");
        String updateLog = main.optString("updateLog");
        String version = main.optString("version");
        String score = main.optString("score");
        long modifyTime = main.optLong("modifyTime");

        mPaper.setResId(id);
        mPaper.setPackageId(pkgId);
        mPaper.setName(name);
        mPaper.setAuthor(author);
        mPaper.setSize(size);
        mPaper.setDownloads(count);
        // The raw dlurl is wrapped with the same tracking values as the preview request. An empty
        // string fills the one slot this fragment has no value for.
        mPaper.setDownloadUrl(mThemeUriUtils.getDownloadUrl(downloadUrl, mCurId, mClickFrom,
                mSetId, mPos, mRelated, mSourceId, "", mBannerId));
        mPaper.setDescription(desc);
        mPaper.setCommentNum(commentNum);
        mPaper.setUpdateLog(updateLog);
        mPaper.setVersion(version);
        mPaper.setScore(score);
        mPaper.setModifyTime(modifyTime);

        return mPaper;
    }

    /**
     * Builds thumbnail-level items for the recommend list. A null array gives an empty list, and
     * null entries are skipped.
     */
    private ArrayList<ThemeItem> convertToList(JSONArray array) {
        ThemeLog.v(TAG, "convert to list");

        ArrayList<ThemeItem> list = new ArrayList<ThemeItem>();
        if (array == null) {
            ThemeLog.v(TAG, "convert to list, param error");
        } else {
            JSONObject temp;
            String id;
            String pkgId;
            String name;
            String thumburl;
            String praisedTimes;
            String score;

            for (int i = 0; i < array.length(); i++) {
                temp = (JSONObject) array.opt(i);
                if (temp != null) {
                    id = temp.optString("resId");
                    pkgId = temp.optString("packageId");
                    name = temp.optString("name");
                    thumburl = temp.optString("thumbPath");
                    praisedTimes = temp.optString("agree");
                    score = temp.optString("score");

                    ThemeItem item = new ThemeItem();
                    item.setResId(id);
                    item.setPackageId(pkgId);
                    item.setName(name);
                    item.setThumbnail(thumburl);
                    // The installed package is looked up by id first. If that yields null or an
                    // empty string, it is looked up by display name, and the resolved name then
                    // decides the installed flag.
                    String packname = LiveWallpaperUtils.getPkgFromId(getActivity(), pkgId);
                    if(packname == null || TextUtils.isEmpty(packname)) {
                        packname = LiveWallpaperUtils.getPkgFromName(getActivity(), item.getName());
                    }
                    item.setPackageName(packname);
                    item.setFlagInstalled(LiveWallpaperUtils.isLiveWallpaperInstalled(getActivity(),
                            packname));
                    // Related items are always marked as not in use.
                    item.setUsage(false);
                    item.setPraisedTimes(praisedTimes);
                    item.setScore(score);
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Only the first preview URL is displayed. Loading the image is left to the host activity, so
     * nothing is shown when the host does not implement cacheInterface.
     */
    private void showPreview(ThemeItem paper) {
        if (paper != null && paper.getPreviewUrlList().size() > 0) {
            String url = (String) paper.getPreviewUrlList().get(0);
            if (getActivity() instanceof cacheInterface) {
                ThemeLog.v(TAG, "show image for " + paper.getName());
                if (getActivity() instanceof cacheInterface) {
                    ((cacheInterface) getActivity()).showImage(url, mImageView);
                }
            }
        }
    }

    /**
     * Implemented by the host activity. It keeps ThemeItems keyed by package id and loads images
     * into views. The fragment reads and writes wallpaper data only through this interface.
     */
    interface cacheInterface {
        void put(String id, ThemeItem paper);

        ThemeItem get(String id);

        void showImage(String url, ImageView v);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When UniCommentScore reports an update for this item, the new count and score are pushed
        // to both the layout and mCurPaper, so the two stay the same.
        if(UniCommentScore.isUpdate(mCurPaper)){
            mDetailLayout.updateCommentNumAndScore(UniCommentScore.getUniCommentNum(),
                UniCommentScore.getUniCommentScore(mCurPaper));

            mCurPaper.setCommentNum(UniCommentScore.getUniCommentNum());
            mCurPaper.setScore(UniCommentScore.getUniCommentScore(mCurPaper)+"");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the drawable releases the preview bitmap held by the view.
        if (mImageView != null) {
            // free memory
            mImageView.setImageDrawable(null);
        }
        // Cancels both pending requests, since they share this tag.
        ThemeApp.getInstance().cancelPendingReq(TAG + mCurId);
    }

    @Override
    public void onClick(View v) {
        ThemeLog.v(TAG, "Image is clicked");
        Activity parent = getActivity();
        ThemeItem paper = null;
        if(parent == null) {
            ThemeLog.v(TAG, "err: parent activity is lost, can not jump local preview");
            return ;
        }

        // The cached item is used, not mCurPaper, so the installed flag and preview URLs come from
        // the detail merge.
        if(getActivity() instanceof cacheInterface) {
            paper = ((cacheInterface) getActivity()).get(mCurId);
        }
        if(paper == null) {
            ThemeLog.v(TAG, "err: paper is null, can not jump local preview");
        }else if(paper.getFlagInstalled()) {
            jumpToLocalPreview(paper);
        }else {
            gotoFullScreenPreview();
        }
    }

    /**
     * Builds a WallpaperService intent aimed at the wallpaper's service and opens the local
     * preview with request code 100, then finishes the host activity.
     */
    private void jumpToLocalPreview(ThemeItem paper) {
        ThemeLog.v(TAG, "jump to local : " + paper.getPackageName() + " for " + paper.getName());
        boolean isVlife = LiveWallpaperUtils.isVlifeWallpaper(getActivity(), paper.getPackageName());
        Intent intent = new Intent("android.service.wallpaper.WallpaperService");
        intent.putExtra("uid", mCurId);
        // Wallpapers flagged by isVlifeWallpaper run inside a separate engine package. When that
        // engine is missing, a toast is shown and the method returns without finishing the
        // activity. Otherwise the engine's service is targeted, and set_name tells it which
        // wallpaper to load.
        if(isVlife) {
            boolean isInstalled = LiveWallpaperUtils.isLiveWallpaperInstalled(getActivity(), "com.vlife.vivo.wallpaper");
            if(!isInstalled) {
                Toast.makeText(getActivity(), getString(R.string.miss_engine_package), Toast.LENGTH_LONG).show();
                return ;
            }
            intent.setClassName("com.vlife.vivo.wallpaper",
                    "com.handpet.livewallpaper.HandpetLiveWallpaper");
            intent.putExtra("set_name", paper.getPackageName());

            LiveWallpaperUtils.startVlifePreviewService(paper.getPackageName());
            LocalLiveWallpaperPreview.showWallpaperPreview(getActivity(), 100,
                    intent, paper.getPackageName(), paper.getName());
        }else {
            // Other wallpapers are started through their own package, using the service class that
            // LiveWallpaperUtils finds for it.
            intent.setClassName(paper.getPackageName(), LiveWallpaperUtils.getLiveServiceFrom(getActivity(), paper.getPackageName()));
            LocalLiveWallpaperPreview.showWallpaperPreview(getActivity(), 100, intent, paper.getPackageName(),paper.getName());
        }
        getActivity().finish();
    }

    /**
     * Opens LivewallpaperFullPreview with the first preview URL and a fade transition. It does
     * nothing when the host has no cached item or the item has no preview URLs.
     */
    private void gotoFullScreenPreview() {
        ThemeItem mPaper = null;
        // Cache feature
        if (getActivity() instanceof cacheInterface) {
            mPaper = ((cacheInterface) getActivity()).get(mCurId);
        }
        if(mPaper == null) {
            ThemeLog.v(TAG, "err: paper is null");
        }else if(mPaper.getPreviewUrlList().size() > 0) {
            String url = ((String)mPaper.getPreviewUrlList().get(0));
            Intent intentPreview = new Intent(getActivity(), LivewallpaperFullPreview.class);
            intentPreview.putExtra("extra_image_data", url);
            startActivity(intentPreview);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void setPaperDetail(ThemeItem paper) {
        if (paper == null) {
            ThemeLog.v(TAG, "no information");
        } else {
            String sizeOfPaper = paper.getSize();
            if(sizeOfPaper != null) {
                // A plain byte count is turned into a readable size. isDigitsOnly is true for an
                // empty string, but Long.parseLong("") then throws; the catch keeps the raw text,
                // so an empty or too-long number is shown as it is.
                if(TextUtils.isDigitsOnly(sizeOfPaper)) {
                    if(getActivity() != null) {
                        try {
                            sizeOfPaper= Formatter.formatFileSize(getActivity(), Long.parseLong(sizeOfPaper));
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            mDetailLayout.setSizeText(sizeOfPaper);

            String author = paper.getAuthor();
            // A null author is shown as the localized "unknown" text.
            if(author != null) {
                mDetailLayout.setAthorText(author);
            } else {
                mDetailLayout.setAthorText(getResources().getString(R.string.unknown));
            }

            mDetailLayout.setDownloadTimesText(paper.getCount());
            mDetailLayout.setDetails(paper);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens a new preview activity for the given item and finishes this one. Because onItemClick
     * sets mCurPaper before calling, sourceId carries the package id of the tapped item.
     */
    protected void showRelatePreview(ThemeItem item, int pos) {
        Intent intent = new Intent(getActivity(), OnlineLiveWallpaperPreview.class);
        intent.putExtra("position", pos);
        ArrayList<ThemeItem> itemList = new ArrayList<ThemeItem>();
        itemList.add(item);
        intent.putExtra("data", itemList.get(0));
        intent.putExtra("title", getString(R.string.still_wallpaper_online));
        intent.putExtra("sourceId", mCurPaper.getPackageId());
        intent.putExtra("cfrom", mClickFrom);
        intent.putExtra("state", "online");
        startActivityForResult(intent, 100);
        getActivity().finish();
    }

    /**
     * Gives the host activity access to this page's scroll view.
     */
    public ResourceScrollView getResourceScrollView(){
        return mScrollView;
    }

    private void setTitleClickListener() {
        ((OnlineLiveWallpaperPreview) getActivity()).setTitleClickListener();
    }
}
