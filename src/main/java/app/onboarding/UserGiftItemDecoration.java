/*
 * Adds bottom spacing under gift items in UserGiftFragment's RecyclerView.
 */
package app.onboarding;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.splash.UserGiftFragment;
import app.splash.GiftViewHolder;
import com.evmerel.theme.widget.ResItemLayout;

public class UserGiftItemDecoration extends RecyclerView.ItemDecoration {

    public final UserGiftFragment fragment;

    public UserGiftItemDecoration(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        UserGiftFragment userGiftFragment = this.fragment;
        // The super call sets outRect to zero, so any item that fails the checks below gets no
        // offset.
        super.getItemOffsets(outRect, view, parent, state);
        // Both checks must pass: the holder must be a GiftViewHolder and the item view a
        // ResItemLayout. Only then does the item get margin_10 at its bottom, read from the
        // fragment's resources on each call.
        if (parent.getChildViewHolder(view) instanceof GiftViewHolder) {
            if (view instanceof ResItemLayout) {
                outRect.set(0, 0, 0, userGiftFragment.getResources().getDimensionPixelOffset(R.dimen.margin_10));
            }
        }
    }
}
