/*
 * Receives the member card management task's result and fills the LocalFragment's VIP area from
 * it. On success it sets the title text and colors, loads the background image through a
 * BackgroundTarget and the button image through a BackgroundDrawableTarget, and, when exactly
 * three horizontal cards arrive, turns each into a MyServeData for threeItemLayout. The error path
 * and the success path both end with membershipCardTask.realeaseCallBack, except when the
 * fragment's context is no longer valid.
 */
package com.evmerel.theme.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MemberCopyWritingFromServer;
import com.evmerel.theme.common.MemberHorizontalCardVO;
import com.evmerel.theme.common.MyServeData;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.task.GetMemberShipCardManagementTask;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.ContextUtils2;
import app.imageloader.PerCornerRoundedTransform;
import logging.ErrorLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;

public final class MemberCopyWritingCallback implements GetMemberShipCardManagementTask.Callbacks {
    public final LocalFragment fragment;

    public MemberCopyWritingCallback(LocalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The icon URL is the server's image host joined directly to the card's small image path, e.g.
     * host "H/" and path "p.png" give "H/p.png"; no separator is added, so one side must carry it.
     */
    public static MyServeData buildMyServeData(MemberCopyWritingFromServer server, MemberHorizontalCardVO card) {
        MyServeData data = new MyServeData();
        data.setIconUrl(server.getImageHost() + card.getSmallImageUrl());
        data.setTitle(card.getTitle());
        data.setSubTitle(card.getSubTitle());
        data.setLinkUrl(card.getLinkDestination());
        data.setLinkType(card.getLinkType());
        // Type is fixed at 8 for every member card; the caller sets the position.
        data.setType(8);
        return data;
    }

    @Override
    public void updateMemberCopyWritingFromServerError(MemberCopyWritingFromServer copyWritingFromServer) {
        // The error path only releases the task callback; the VIP views keep what they showed.
        fragment.membershipCardTask.realeaseCallBack();
    }

    @Override
    public void updateMemberCopyWritingFromServerInfo(MemberCopyWritingFromServer server) {
        LocalFragment localFragment = fragment;
        // Returns before the release below, so realeaseCallBack is not called when the context is
        // invalid.
        if (!ContextUtils2.isContextValid(localFragment.context)) {
            return;
        }
        try {
            if (server != null) {
                // Each text field is used only when it is neither empty nor the literal "null"; a
                // skipped field leaves its view as it was.
                if (!TextUtils.isEmpty(server.getCopywriting()) && !TextUtils.equals("null", server.getCopywriting())) {
                    localFragment.vipTitleView.setText(server.getCopywriting());
                }

                if (!TextUtils.isEmpty(server.getCopywritingColor()) && !TextUtils.equals("null", server.getCopywritingColor())) {
                    // Color.parseColor throws IllegalArgumentException for text it cannot read;
                    // the catch below takes it, and the rest of this block is then skipped.
                    localFragment.vipTitleView.setTextColor(Color.parseColor(server.getCopywritingColor()));
                }
                if (!TextUtils.isEmpty(server.getDeputyCopywritingColor()) && !TextUtils.equals("null", server.getDeputyCopywritingColor())) {
                    localFragment.vipSubtitleView.setTextColor(Color.parseColor(server.getDeputyCopywritingColor()));
                }
                // Both image URLs are built on the host, so without it neither image is loaded.
                if (!TextUtils.isEmpty(server.getImageHost()) && !TextUtils.equals("null", server.getImageHost())) {
                    Target<Drawable> target;
                    int cornerRadius;
                    String imageUrl;
                    if (!TextUtils.isEmpty(server.getBackgroundImageUrl()) && !TextUtils.equals("null", server.getBackgroundImageUrl())) {
                        imageUrl = server.getImageHost() + server.getBackgroundImageUrl();

                        // The corner radius comes from ThemeAppIconManager, given margin_10 in
                        // pixels and 100; CenterCrop runs before the rounded corners, so corners
                        // are cut on the cropped image.
                        cornerRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);
                        // Loads are asynchronous; the targets set the images later, after this
                        // method has returned and released the callback.
                        target = new BackgroundTarget(this);
                        Glide.with(localFragment.context).load(imageUrl)
                                .transform(new CenterCrop(), new PerCornerRoundedTransform(ThemeApp.getInstance(), cornerRadius))
                                .into(target);
                    }

                    if (!TextUtils.isEmpty(server.getButtonImageUrl()) && !TextUtils.equals("null", server.getButtonImageUrl())) {
                        imageUrl = server.getImageHost() + server.getButtonImageUrl();
                        target = new BackgroundDrawableTarget( this);
                        Glide.with(localFragment.context).load(imageUrl).into(target);
                    }
                }

                // Cards are used only when the list holds exactly three; any other count,
                // including empty, leaves memberCardList and threeItemLayout untouched.
                if (server.getMemberHorizontalCardList() != null && server.getMemberHorizontalCardList().size() == 3) {
                    for (int i = 0; i < server.getMemberHorizontalCardList().size(); i++) {
                        MyServeData data = buildMyServeData(server, (MemberHorizontalCardVO) server.getMemberHorizontalCardList().get(i));
                        // Each entry gets its index, 0 to 2, as pos; entries are appended and the
                        // list is not cleared here, so another call adds three more.
                        data.setPos(i);
                        localFragment.memberCardList.add(data);
                    }
                    localFragment.threeItemLayout.updateList(localFragment.memberCardList);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or view updates is logged, and control still falls
            // through to the release below.
            ErrorLogger.logException(e, new StringBuilder("getmMemberCopyWritingFromServer error:"), "LocalFragment");
        }
        localFragment.membershipCardTask.realeaseCallBack();
    }
}
