/*
 * Applies the membership card task's server copy to the fragment's VIP area: title text and color,
 * subtitle color, background and button images, and three horizontal cards. Each string is applied
 * only when it is non-empty and not the literal text "null". Images are loaded with Glide from the
 * image host joined to each relative path. Both the error and the success callback end by calling
 * the task's realeaseCallBack, so it runs however the request ends.
 */
package localfragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MemberCopyWritingFromServer;
import com.evmerel.theme.common.MemberHorizontalCardVO;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.task.GetMemberShipCardManagementTask;
import com.bumptech.glide.Glide;

public class MemberCardCallbacks implements GetMemberShipCardManagementTask.Callbacks {
    public final LocalFragment fragment;
    public final GetMemberShipCardManagementTask task;

    public MemberCardCallbacks(LocalFragment fragment, GetMemberShipCardManagementTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void updateMemberCopyWritingFromServerError(MemberCopyWritingFromServer modResRequest) {
        // On error the UI is left as it is; only the callback is released.
        task.realeaseCallBack();
    }

    @Override
    public void updateMemberCopyWritingFromServerInfo(MemberCopyWritingFromServer modRequest) {
        if (modRequest != null) {
            // An exception here, such as Color.parseColor rejecting a malformed color string,
            // skips every later update in this block, but control still reaches the release call
            // below.
            try {
                if (!TextUtils.isEmpty(modRequest.getCopywriting()) &&
                        !TextUtils.equals("null", modRequest.getCopywriting())) {
                    fragment.vipTitleText.setText(modRequest.getCopywriting());
                }

                if (!TextUtils.isEmpty(modRequest.getCopywritingColor()) &&
                        !TextUtils.equals("null", modRequest.getCopywritingColor())) {
                    fragment.vipTitleText.setTextColor(Color.parseColor(modRequest.getCopywritingColor()));
                }

                if (!TextUtils.isEmpty(modRequest.getDeputyCopywritingColor()) &&
                        !TextUtils.equals("null", modRequest.getDeputyCopywritingColor())) {
                    fragment.vipSubtitleText.setTextColor(Color.parseColor(modRequest.getDeputyCopywritingColor()));
                }

                // Both images are requested only when the image host is usable, because each URL
                // is the host string concatenated with the relative path.
                if (!TextUtils.isEmpty(modRequest.getImageHost()) &&
                        !TextUtils.equals("null", modRequest.getImageHost())) {

                    if (!TextUtils.isEmpty(modRequest.getBackgroundImageUrl()) &&
                            !TextUtils.equals("null", modRequest.getBackgroundImageUrl())) {
                        String picUrl = modRequest.getImageHost() + modRequest.getBackgroundImageUrl();
                        // The anonymous target's onResourceReady sets the loaded drawable as the
                        // VIP layout's background, not as an image source.
                        Glide.with(ThemeApp.getInstance()).load(picUrl).into(new b5.g_2<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable c5.f_2<? super Drawable> transition) {
                                fragment.vipLayout.setBackground(resource);
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(modRequest.getButtonImageUrl()) &&
                            !TextUtils.equals("null", modRequest.getButtonImageUrl())) {
                        String picUrl = modRequest.getImageHost() + modRequest.getButtonImageUrl();
                        Glide.with(ThemeApp.getInstance()).load(picUrl).into(new b5.g_2<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable c5.f_2<? super Drawable> transition) {
                                fragment.vipOpenButton.setBackground(resource);
                            }
                        });
                    }
                }

                // The cards are filled only when exactly three are present: index 0 is the theme
                // card, 1 the font card and 2 the advertisement card. Any other count leaves them
                // untouched. Backgrounds are cleared first so that the loaded images are what
                // shows.
                if (modRequest.getMemberHorizontalCardList() != null && modRequest.getMemberHorizontalCardList().size() == 3) {
                    fragment.cardThemeImage.setBackground(null);
                    fragment.cardFontImage.setBackground(null);
                    fragment.cardAdvertisementImage.setBackground(null);

                    String themeCardUrl = modRequest.getImageHost()
                            + ((MemberHorizontalCardVO) modRequest.getMemberHorizontalCardList().get(0)).getImageUrl();
                    Glide.with(fragment.getActivity()).load(themeCardUrl).into(fragment.cardThemeImage);
                    // The theme and font cards also store their link destination and link type on
                    // fragment fields; the advertisement card stores neither.
                    fragment.themeCardLinkUrl = ((MemberHorizontalCardVO) modRequest.getMemberHorizontalCardList().get(0)).getLinkDestination();
                    fragment.themeCardLinkType = ((MemberHorizontalCardVO) modRequest.getMemberHorizontalCardList().get(0)).getLinkType();

                    String fontCardUrl = modRequest.getImageHost()
                            + ((MemberHorizontalCardVO) modRequest.getMemberHorizontalCardList().get(1)).getImageUrl();
                    Glide.with(fragment.getActivity()).load(fontCardUrl).into(fragment.cardFontImage);
                    fragment.fontCardLinkUrl = ((MemberHorizontalCardVO) modRequest.getMemberHorizontalCardList().get(1)).getLinkDestination();
                    fragment.fontCardLinkType = ((MemberHorizontalCardVO) modRequest.getMemberHorizontalCardList().get(1)).getLinkType();

                    String adCardUrl = modRequest.getImageHost()
                            + ((MemberHorizontalCardVO) modRequest.getMemberHorizontalCardList().get(2)).getImageUrl();
                    Glide.with(fragment.getActivity()).load(adCardUrl).into(fragment.cardAdvertisementImage);
                }
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("getmMemberCopyWritingFromServer error:"),
                        "LocalFragment");
            }
        }
        // Reached on every path, including a null request and a caught exception.
        task.realeaseCallBack();
    }
}
