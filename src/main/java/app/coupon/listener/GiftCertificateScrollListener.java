/*
 * Links scrolling of the gift-certificate list to its fragment: each time scrolling comes to rest
 * it posts an ExposeReportTask, and the first real vertical scroll sets pendingRefresh and shows
 * the footer. Every vertical delta is also forwarded to the host activity when that is a
 * CouponsActivity.
 */
package app.coupon.listener;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.utils.ThreadManager;

public final class GiftCertificateScrollListener extends RecyclerView.OnScrollListener {
    public final ResourceGiftCertificateFragment fragment;

    public GiftCertificateScrollListener(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ThreadManager.getInstance().postRunnable(new ExposeReportTask(fragment));
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int lrect_x, int lrect_y) {
        // RecyclerView also calls onScrolled with a zero delta after a layout pass, so the zero
        // check keeps layout alone from showing the footer, and the flag makes this happen only
        // once.
        if (!fragment.pendingRefresh && lrect_y != 0) {
            fragment.pendingRefresh = true;
            fragment.footLayout.setVisibility(View.VISIBLE);
        }
        Context context = fragment.getContext();
        if (context instanceof CouponsActivity) {
            ((CouponsActivity) context).changeBottomLine(lrect_y);
        }
    }
}
