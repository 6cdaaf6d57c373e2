/*
 * Starts the queued add animations as one batch. Each holder's view fades to alpha 1 over
 * getAddDuration with an AddAnimListener attached. The batch list is then emptied and dropped from
 * the animator's additionsList.
 */
package app.animation4;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 挂起的ViewHolder添加动画执行器
 */
public final class PendingAddsRunner implements Runnable {
    public final ArrayList<RecyclerView.ViewHolder> pendingAdds;
	public final RecyclerItemAnimator animator;

	public PendingAddsRunner(RecyclerItemAnimator animator, ArrayList<RecyclerView.ViewHolder> pendingAdds) {
		this.animator = animator;
        this.pendingAdds = pendingAdds;
    }

    @Override
    public void run() {
        for (RecyclerView.ViewHolder holder : pendingAdds) {
            View itemView = holder.itemView;
            ViewPropertyAnimator vpa = itemView.animate();
            // The holder is tracked before the animation starts, so the listener's removal on end
            // has an entry to drop.
            animator.addAnimations.add(holder);
            vpa.alpha(1F).setDuration(animator.getAddDuration())
                    .setListener(new AddAnimListener(itemView, vpa, holder, animator)).start();
        }
        pendingAdds.clear();
		animator.additionsList.remove(pendingAdds);
    }

}
