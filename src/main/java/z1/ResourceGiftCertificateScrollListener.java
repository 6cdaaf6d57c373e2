/*
 * Watches the resource coupon list. When scrolling goes idle it posts a
 * ResourceGiftCertificateExposeReporter to the thread pool. On every scroll it shows the divider
 * on the first real movement and hands the vertical delta to the host CouponsActivity.
 */
package z1;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;
import com.evmerel.theme.utils.ThreadPoolManager;

/**
 * 资源券列表页滚动监听实现类
 */
public class ResourceGiftCertificateScrollListener extends RecyclerView.OnScrollListener {
    public final ResourceGiftCertificateFragment fragment;

    public ResourceGiftCertificateScrollListener(ResourceGiftCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ThreadPoolManager.getInstance().postRunnable(new ResourceGiftCertificateExposeReporter(fragment));
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The divider is shown once per fragment, guarded by hasScrolled, and a zero dy from a
        // layout pass does not trigger it.
        if (!fragment.hasScrolled && dy != 0) {
            fragment.hasScrolled = true;
            fragment.dividerView.setVisibility(View.VISIBLE);
        }
        Context context = fragment.getContext();
        // Every delta, zero included, reaches changeBottomLine, but only when the context is a
        // CouponsActivity; a null context after detaching is skipped.
        if (context instanceof CouponsActivity) {
            ((CouponsActivity) context).changeBottomLine(dy);
        }
    }
}
