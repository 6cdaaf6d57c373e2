/*
 * Adds spacing around each feedback option: a margin on the side facing the next item in the row,
 * and a margin below every item. The margin is read from a dimension resource once, when the
 * decoration is created.
 */
package welvetia.feedback;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.tipshelper.R;

import java.util.Locale;

public final class FeedbackItemDecoration extends RecyclerView.ItemDecoration {
    public final int margin;

    public FeedbackItemDecoration(FeedbackDialog feedbackDialog) {
        this.margin = feedbackDialog.mContext.getResources().getDimensionPixelOffset(R.dimen.tips_sdk_feedback_item_margin);
    }

    @Override 
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Uses the default locale's direction; the value 1 is View.LAYOUT_DIRECTION_RTL, and in
        // that case the gap goes on the left.
        int layoutDirectionFromLocale = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        int margin = this.margin;
        // Leading-side spacing depends on RTL vs LTR layout direction
        if (layoutDirectionFromLocale == 1) {
            rect.left = margin;
        } else {
            rect.right = margin;
        }
        // Bottom spacing applies to every item, including those in the last row.
        rect.bottom = margin;
    }
}
