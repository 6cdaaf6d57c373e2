/*
 * Zip function that joins the detail response with the preview image response into the (item list,
 * status) pair that the detail consumer receives. For categories 1 and 4 it replaces the preview
 * URLs of both the requested item and the first detail item with those from the preview response.
 * When the first detail item has a video URL, it puts the video at the head of that item's preview
 * lists. It changes the items in place and returns a new pair over the same list and status; the
 * Boolean in the preview pair is not read.
 */
package app.detail.preview;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.MiscHelpers;

import java.util.ArrayList;
import java.util.List;

public final class PreviewMerger implements io.reactivex.functions.BiFunction {

    public final ResPreviewPresenter presenter;

    public final ThemeItem item;

    public PreviewMerger(ResPreviewPresenter presenter, ThemeItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public Object apply(Object o, Object o1) {
        return apply((Pair) o, (Pair) o1);
    }

    public Pair<ArrayList<ThemeItem>, String> apply(Pair<ArrayList<ThemeItem>, String> detailPair, Pair<ArrayList<ThemeItem.NewSizeResOnlineImg>, Boolean> previewPair) {
        MiscHelpers.logBoolean( "loadResDetailsFromNet ", Thread.currentThread() == Looper.getMainLooper().getThread(), "ResPreviewPresenter");
        ArrayList<ThemeItem> detailItems = detailPair.first;
        String status = detailPair.second;
        ArrayList<ThemeItem.NewSizeResOnlineImg> prevImgs = previewPair.first;
        ThemeItem item = this.item;
        int category = item.getCategory();
        item.getPackageId();
        item.getResId();
        // All four conditions must hold, so an empty preview list or an empty detail list leaves
        // the existing preview URLs untouched; for example, three preview images give a three-URL
        // list that is set on both items.
        if ((category == 1 || category == 4) && prevImgs != null && !prevImgs.isEmpty() && detailItems != null && !detailItems.isEmpty()) {
            int num                 = prevImgs.size();
            ArrayList<String> imgs  = new ArrayList<>();
            item.getPreviewUrlList().clear();
            for (int i = 0; i < num; i++) {
                imgs.add(prevImgs.get(i).getPreviewUrl());
                ThemeLog.d("ResPreviewPresenter", "null createResPreviewRequestObservable url " + i + ":" + prevImgs.get(i).getPreviewUrl());
            }
            item.setPreviewUrl(imgs);
            item.setNewPreviewImgs(prevImgs);
            detailItems.get(0).getPreviewUrlList().clear();
            detailItems.get(0).setPreviewUrl(imgs);
            detailItems.get(0).setNewPreviewImgs(prevImgs);
        }
        // Put the video in front of the preview images
        if (detailItems != null && !detailItems.isEmpty() && (detailItems.get(0) != null) && !TextUtils.isEmpty(detailItems.get(0).getVideoUrl()) && !NetworkUtilities.isNetworkDisConnect()) {
            ArrayList<String> previewList = detailItems.get(0).getPreviewUrlList();
            if (previewList != null) {
                previewList.add(0, detailItems.get(0).getVideoUrl());
            }
            List<ThemeItem.NewSizeResOnlineImg> newList = detailItems.get(0).getNewPreviewImgs();
            if (newList != null) {
                ThemeItem.NewSizeResOnlineImg videoModel = newList.get(0);
                videoModel.setPreviewUrl(detailItems.get(0).getVideoUrl());
                newList.add(0, videoModel);
            }
        }
        if (detailItems != null && !detailItems.isEmpty()) {
            ThemeLog.i("ResPreviewPresenter", "null dataMerge: item == " + detailItems.get(0).toString());
        }
        return new Pair<>(detailItems, status);
    }
}
