/*
 * When an animation ends, restores the header root view to full opacity and calls animateDeleteAll
 * with false, the opposite of DeleteAllClickListener's call with true. Start, repeat and cancel do
 * nothing. Android also reports onAnimationEnd after a cancel, so the restore runs in that case
 * too.
 */
package app.searchhistory;

import android.animation.Animator;

import search.history.HistoryViewHolder;

public final class HideDeleteAnimationListener implements Animator.AnimatorListener {
    public final SearchHistoryAdapter adapter;
    public final HistoryViewHolder holder;

    public HideDeleteAnimationListener(SearchHistoryAdapter searchHistoryAdapter, HistoryViewHolder historyViewHolder) {
        this.adapter = searchHistoryAdapter;
        this.holder = historyViewHolder;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        HistoryViewHolder historyViewHolder = this.holder;
        // Alpha is reset before the reverse animation so the row is visible while the delete
        // control moves back.
        historyViewHolder.rootView.setAlpha(1.0f);
        this.adapter.animateDeleteAll(false, historyViewHolder.actionView, historyViewHolder.detailView, historyViewHolder.titleView);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
