/*
 * Holds the shared state for cutout animations: per-item lists of start scales, current scales,
 * target alphas and alphas, per-item animators with their ItemAnimationState entries, index sets,
 * and a group of float animators. updateValues resets each item's alpha and scale from the start
 * and target lists. resumePlay marks the selected items, may restart the start and alpha
 * animations, queues a renderer update on the GL thread and animates progress up to 100.
 * startPendingAnimations starts each pending item's animator from its start value; listeners and
 * runnables read and write these public fields directly.
 */
package app.render4;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import app.theme.dispatch.DispatchRunnable;
import app.util2.LiveTextLog;
import com.vivo.livetextsdk.widget.cutout.GLTextureView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SurfaceAnimController {

	public RenderState state = new RenderState();
	public ArrayList<ValueAnimator> itemAnimators = new ArrayList<>();
   	public boolean resumed;
   	public boolean paused;

	/**
	 * Indexed like itemAnimators: startPendingAnimations reads entry i of both, and
	 * ReplayAnimationListener looks up its state by index.
	 */
	public ArrayList<ItemAnimationState> itemStates = new ArrayList<>();
	public HashSet<Integer> selectedSet = new HashSet<>();
	/** Indices the running alpha animation applies to. */
	public HashSet<Integer> activeSet = new HashSet<>();
	public ArrayList<ValueAnimator> pendingItems = new ArrayList<>();
	/**
	 * resumePlay sets its range to progress through 100 before each start.
	 */
	public ValueAnimator resumeAnimator = ValueAnimator.ofFloat(0f, 1f);
	public ValueAnimator startAnimator = ValueAnimator.ofFloat(0f, 1f);
	/** Fades the items out; at 0 the GL view is removed (CancelAnimationListener). */
	public ValueAnimator cancelAnimator = ValueAnimator.ofFloat(1f, 0f);
	public ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
	public ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
	public ValueAnimator glowAnimator = ValueAnimator.ofFloat(0f, 1f);
	/** Runs while the finger is down on an item. */
	public ValueAnimator downAnimator = ValueAnimator.ofFloat(0f, 1f);
	/** Repeats while a long press keeps the cutouts lifted. */
	public ValueAnimator loopAnimator = ValueAnimator.ofFloat(0f, 1f);
	public ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
	public ValueAnimator showAnimator = ValueAnimator.ofFloat(0f, 1f);
	public ValueAnimator hideAnimator = ValueAnimator.ofFloat(1f, 0f);
	/** Per-item animators of the lifted bodies, index for index with itemStates. */
	public ArrayList<ValueAnimator> bodyAnimators = new ArrayList<>();
	public PathInterpolator fadeInterpolator;
	public PathInterpolator scaleInterpolator;
	/**
	 * updateValues copies these into scaleXValues and scaleYValues, treating 0 as 1.
	 */
	public List<Float> startScaleX = new ArrayList<>();
	public List<Float> startScaleY = new ArrayList<>();
	public List<Float> scaleXValues = new ArrayList<>();
	public List<Float> scaleYValues = new ArrayList<>();
	/**
	 * Copied into alphas for selected items, or for every item when nothing is selected.
	 */
	public List<Float> targetAlphas = new ArrayList<>();
	public List<Float> alphas = new ArrayList<>();
	/** Alpha of the items outside the selection, animated down while they fade. */
	public float alpha = 1.0f;
	/** Indices whose animation has finished. */
	public HashSet<Integer> doneIndices = new HashSet<>();
	public boolean alphaDecreasing;
	public boolean alphaDone;
	public boolean glowDone;
	public boolean scaleDone;
	/** Set once the finger-up animation has been handled for the current touch. */
	public boolean upHandled;
	public Boolean isStartDrag = false;
	public ViewWrapper callback;
	/**
	 * An empty selection counts as every item in updateValues but as no item in resumePlay.
	 */
	public Set<Integer> selection = new HashSet<>();
	public Boolean isReset = false;
	public Boolean isPlaying = false;
	public Boolean isFinishing = false;
	public int selectedIndex;
	public int progress;
	public int lastProgress;
	
	/**
	 * alphas, targetAlphas, startScaleX, startScaleY, scaleXValues and scaleYValues must each
	 * already hold at least items.size() entries, because they are only read and set by index and
	 * never grown; only the size of items is used.
	 */
	public final void updateValues(List items) {
		int i=0;
	    int size = items.size();
	    
	    while(i < size) {
	    	
	    	// Example: with selection {1} and three items, item 1 takes its target alpha and items
	    	// 0 and 2 get 1.
	    	if(this.selection.isEmpty() || this.selection.contains(i)) {
	            this.alphas.set(i, (Float) this.targetAlphas.get(i));
	        } else {
	            this.alphas.set(i, 1.0f);
	        }
	    	
	        // The comparison unboxes the Float, so it compares values; a start scale of 0 counts
	        // as unset and becomes 1.
	        if((Float) this.startScaleX.get(i) == 0.0f) {
	            this.scaleXValues.set(i, 1.0f);
	        } else {
	            this.scaleXValues.set(i, (Float) this.startScaleX.get(i));
	        }
	        
	        if((Float) this.startScaleY.get(i) == 0.0f) {
	            this.scaleYValues.set(i, 1.0f);
	        } else {
	            this.scaleYValues.set(i, (Float) this.startScaleY.get(i));
	        }
	        
	        ++i;
	    }
	}

	/**
	 * Starts animators, so it must be called on a thread with a Looper; items supplies only the
	 * count, and drawables are the renderers handed to the GL thread.
	 */
	public final void resumePlay(GLTextureView view, List items, ArrayList drawables) {
		LiveTextLog.debug("GLSurfaceAnimControl", "resumePlay isStartDragAnimation = " + this.isStartDrag);
		this.resumed = true;
		// Rebuilt from selection on every call, keeping only indices below items.size().
		this.selectedSet.clear();

		int i = 0;
	    int size = items.size();
	    
	    while(i < size) {
	    	
	        if(this.selection.contains(i)) {
	            this.selectedSet.add(i);
	        }

	        ++i;
	    }

	    Boolean isStartDrag = this.isStartDrag;
	    // During a drag the values and the start and alpha animations are left alone; with no
	    // drawables the values are reset but nothing starts.
	    if(!isStartDrag) {
	        this.updateValues(items);
	        if(!drawables.isEmpty()) {
	            this.startAnimator.start();
	            this.alphaAnimator.start();
	        }	        
	    }
	    
	    // Skipped when state.dirty is set; setupUpAnimation queues the same task with tag 27.
	    if(!this.state.dirty) {
	        view.queueEvent(new DispatchRunnable(this, drawables, items, 27));
	    }

	    this.isPlaying = false;
	    // progress is an int widened to float, so with progress 40 the animation runs from 40 to
	    // 100 over 333 ms; isPlaying is cleared just before.
	    this.resumeAnimator.setFloatValues(new float[]{progress, 100});
	    this.resumeAnimator.setDuration(333);
	    this.resumeAnimator.start();
	}

	/**
	 * Prepares the finger-up animation: unless the items moved since the last draw, the renderers
	 * are put back on their rects on the GL thread, as resumePlay does.
	 */
	public final void setupUpAnimation(GLTextureView view, List rects, List renderers) {
		if (!this.state.dirty) {
			view.queueEvent(new DispatchRunnable(this, renderers, rects, 27));
		}
	}

	public final void startPendingAnimations() {
		int i=0;
	    // itemAnimators must have an entry for every index of itemStates.
	    while(i < itemStates.size()) {
	        // Only pending entries start; each moves from pending to running before its animator
	        // is given the range startValue to 1.
	        if(((ItemAnimationState) itemStates.get(i)).pending) {
	            final ItemAnimationState item = (ItemAnimationState) itemStates.get(i);
	            ((ValueAnimator) this.itemAnimators.get(i)).setFloatValues(new float[]{item.startValue, 1.0f});
	            item.pending = false;
	            item.running = true;
	            // A dirty state gives a short 83 ms run, otherwise 333 ms; the animator is then
	            // cancelled before start, so any run in progress ends before the new one begins.
	            if(this.state.dirty) {
	                ((ValueAnimator) this.itemAnimators.get(i)).setDuration(83);
	            } else {
	                ((ValueAnimator) this.itemAnimators.get(i)).setDuration(333);
	            }

	            ((ValueAnimator) this.itemAnimators.get(i)).cancel();
	            ((ValueAnimator) this.itemAnimators.get(i)).start();
	        }

	        ++i;
	    }

	}
}
