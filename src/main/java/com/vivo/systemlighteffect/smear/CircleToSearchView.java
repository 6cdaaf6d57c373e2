/*
 * Stacks a hidden CircleSearchTransitionView beneath a SmearView, both filling the layout, and
 * fades the SmearView out when switched to LOADING. The transition view comes from its
 * one-argument constructor, so init completes its setup by hand before adding it.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evmerel.theme.widget.component.RunnableDispatcher;

@Deprecated
public class CircleToSearchView extends FrameLayout {

	public enum State {
		CIRCLE,
		LOADING
	}

	public CircleToSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircleToSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public CircleSearchTransitionView searchView;
	public SmearView smearView;

	public static void setState(CircleToSearchView view, State state) {
		view.setStatType(state);
	}

	public final void init(Context context) {
		searchView = new CircleSearchTransitionView(context);
		// 单参构造不做初始化，这里手动补全
		searchView.path = new Path();
		searchView.blurRadius = 30;
		searchView.initView();
		searchView.setVisibility(GONE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		searchView.setLayoutParams(params);
		// Added before the SmearView, so it is drawn beneath it.
		addView(searchView);
		smearView = new SmearView(context);
		smearView.setSmearType(SmearView.SmearType.CIRCLE_SEARCH);
		params = new FrameLayout.LayoutParams(-1, -1);
		smearView.setLayoutParams(params);
		addView(smearView);
		smearView.setOnSmearStateListener(new CashierLauncher(this));
		// CIRCLE reaches the default branch, so this leaves both children as set up above.
		setStatType(State.CIRCLE);
	}

	private void setStatType(State state) {
		switch (state) {
            case LOADING:
                // Fades the smear layer to fully transparent over 1000 ms and then runs the end
                // action; the view itself stays in the hierarchy.
                smearView.animate().alpha(0f)
                        .setDuration(1000)
                        .withEndAction(new RunnableDispatcher(19, this)).start();
                break;
            default:
                break;
		}
	}

	public SmearView getmSmearView() {
		return smearView;
	}

	public void setOnCircleSearchStateListener(OnCircleSearchStateListener stateListener) {}
}
