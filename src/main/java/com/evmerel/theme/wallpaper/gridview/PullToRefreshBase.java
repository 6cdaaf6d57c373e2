/*
 * Wraps a content view made by a subclass in a vertical layout, with an optional header and footer
 * LoadingLayout hidden behind negative padding, and lets the user pull that content past its top
 * or bottom edge to start a refresh. onInterceptTouchEvent decides when a vertical drag at a ready
 * edge becomes a pull and claims the gesture. onTouchEvent then feeds each move to pullEvent,
 * which scrolls the whole layout by half the finger travel and switches between pull and release
 * states at headerHeight. On release the layout either enters refreshing and calls the listener,
 * or animates back to zero through a SmoothScrollRunnable posted on the handler. Subclasses supply
 * createRefreshableView and the two edge checks, and the first of these is called during
 * construction.
 */
package com.evmerel.theme.wallpaper.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmerel.theme.R;

public abstract class PullToRefreshBase extends LinearLayout {
	
	/**
	 * Direction flags: MODE_BOTH is numerically the OR of the other two (1 | 2 = 3), but the code
	 * always compares modes with == rather than by masking.
	 */
	static final int MODE_BOTH = 3;
	static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	/**
	 * Touch state values: PULL_TO_REFRESH while dragging under the threshold, RELEASE_TO_REFRESH
	 * once past it, REFRESHING after a release, and MANUAL_REFRESHING after setRefreshing;
	 * isRefreshing treats the last two alike.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int MANUAL_REFRESHING = 3;
	/**
	 * Direction of the active pull. It is copied from mode in initialize unless mode is MODE_BOTH,
	 * where it stays 0 until onInterceptTouchEvent chooses a direction for a gesture.
	 */
	private int currentMode;
	private boolean disableScrollingWhileRefreshing;
	private LoadingLayout footerLayout;
	private final Handler handler;
	private LoadingLayout headerLayout;
	/**
	 * Measured height of a loading layout, used both as the hiding padding and as the scroll
	 * distance that flips the state to release; when both layouts exist, the footer's measurement
	 * is the one kept.
	 */
	private int headerHeight;
	/**
	 * Position of the last ACTION_DOWN; pullEvent measures pull distance from initialMotionY, not
	 * from lastMotionY.
	 */
	private float initialMotionX;
	private float initialMotionY;
	private boolean isPullBeingDragged;
	private float lastMotionY;
	private OnRefreshListener onRefreshListener;
	private boolean pullToRefreshEnabled;
	View refreshableView;
	private SmoothScrollRunnable smoothScrollRunnable;
	private int state;
	private int touchSlop;
	
	/**
	 * Default direction, replaced in initialize by the styled attribute when it is present.
	 */
	private int mode = MODE_PULL_DOWN_TO_REFRESH;
	
	public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isPullBeingDragged = false;
        this.state = PULL_TO_REFRESH;
        this.mode = MODE_PULL_DOWN_TO_REFRESH;
        this.disableScrollingWhileRefreshing = true;
        this.pullToRefreshEnabled = true;
        this.handler = new Handler();
        // initialize calls the abstract createRefreshableView from inside this constructor, so
        // fields a subclass assigns in its own constructor are still unset when that method runs.
        initialize(context, attrs);
    }

    public final boolean isRefreshing() {
        // Both automatic and manual refreshes count, so touch handling and setRefreshing treat
        // them the same.
        return this.state == REFRESHING || this.state == MANUAL_REFRESHING;
    }

    /**
     * When true, which is the default, both touch methods consume every event while refreshing, so
     * the content cannot be scrolled until the state changes.
     */
    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
    	this.onRefreshListener = onRefreshListener;
    }

    public final void setPullToRefreshEnabled(boolean pullToRefreshEnabled) {
        this.pullToRefreshEnabled = pullToRefreshEnabled;
    }

    public final View getAdapterView() {
    	return getRefreshableView();
    }

    public final View getRefreshableView() {
        return this.refreshableView;
    }

    /**
     * Height 0 with weight 1 makes the content take whatever space the header and footer leave in
     * the vertical layout.
     */
    protected void addContentView(Context context, View content) {
        addView(content, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean bResult = false;
        // Returning true keeps this view receiving the rest of the gesture; false lets it go
        // elsewhere.
        if(pullToRefreshEnabled)
        {
            if(isRefreshing() && disableScrollingWhileRefreshing)
                bResult = true;
            else
            if(motionevent.getAction() == MotionEvent.ACTION_DOWN && motionevent.getEdgeFlags() != 0)
                bResult = false;
            else
            {
                switch(motionevent.getAction())
                {
				case MotionEvent.ACTION_DOWN:
				    // A down only starts tracking when the content sits at a pullable edge;
				    // otherwise the method returns false.
				    if(!isReadyForPull())
				        break;
				    lastMotionY = initialMotionY = motionevent.getY();
				    bResult = true;
				    break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
                    if(isPullBeingDragged)
                    {
                        isPullBeingDragged = false;
                        // Releasing past the threshold with a listener set starts a refresh:
                        // setRefreshingInternal(true) scrolls the loading layout fully into view
                        // before the listener runs. Any other release animates back to zero
                        // scroll.
                        if(state == RELEASE_TO_REFRESH && onRefreshListener != null)
                        {
                            setRefreshingInternal(true);
                            onRefreshListener.onRefresh();
                        } else
                        {
                            smoothScrollTo(0);
                        }
                        bResult = true;
                    }
                    break;
                	// A move while not dragging falls through to default and returns false.
                	case MotionEvent.ACTION_MOVE:
                	    if(isPullBeingDragged)
                	    {
                	        lastMotionY = motionevent.getY();
                	        // pullEvent reads lastMotionY together with the initialMotionY
                	        // recorded on down.
                	        pullEvent();
                	        bResult = true;
                	        break;
                	    }
                    default:
                        break;
                }
            }
        }
        return bResult;
    }
    
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        // Returning true takes the gesture away from the content. After a pull starts, every later
        // non-down event returns true through the final else branch.
        boolean bResult = false;
        if(pullToRefreshEnabled)
        {
            if(isRefreshing() && disableScrollingWhileRefreshing)
                bResult = true;
            else
            {
                int action = motionevent.getAction();
                // Up and cancel end any drag, and the method returns false for them.
                if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
                    isPullBeingDragged = false;
                else
                if(action == MotionEvent.ACTION_DOWN || !isPullBeingDragged)
                {
                    switch(action)
                    {
					case MotionEvent.ACTION_DOWN:
					        if(isReadyForPull())
					        {
					            lastMotionY = initialMotionY = motionevent.getY();
					            initialMotionX = motionevent.getX();
					            // The down position recorded here becomes the base from which
					            // pullEvent measures the later pull distance.
					            isPullBeingDragged = false;
					        }
					    break;
					
					case MotionEvent.ACTION_MOVE:
					    if(isReadyForPull())
					    {
					        float y = motionevent.getY();
					        // f1 is the signed vertical move since lastMotionY, positive downward;
					        // f3 is the horizontal move since the down.
					        float f1 = y - lastMotionY;
					        float f2 = Math.abs(f1);
					        float f3 = Math.abs(motionevent.getX() - initialMotionX);
					        // The move must pass the touch slop and be more vertical than
					        // horizontal. For example, with a slop of 16, a move of 20 down and 5
					        // across qualifies, while 20 down and 25 across does not.
					        if(f2 > (float)touchSlop && f2 > f3)
					        {
                                // A downward move at the start edge becomes a pull-down; a zero or
                                // upward move at the end edge becomes a pull-up. In MODE_BOTH the
                                // chosen direction is stored in currentMode.
                                if((mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) && f1 >= 0.0001F && isReadyForPullStart())
					            {
					                lastMotionY = y;
					                isPullBeingDragged = true;
                                    if(mode == MODE_BOTH)
					                    currentMode = MODE_PULL_DOWN_TO_REFRESH;
					            } else
					            if((mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) && f1 <= 0.0001F && isReadyForPullEnd())
					            {
					                lastMotionY = y;
					                isPullBeingDragged = true;
                                    if(mode == MODE_BOTH)
					                    currentMode = MODE_PULL_UP_TO_REFRESH;
					            }
					        }
					    }
					break;
				}
                    // The result mirrors whether a pull has begun, so the content keeps receiving
                    // events until then.
                    bResult = isPullBeingDragged;
                }
                else
                    bResult = true;
            }
        }
        return bResult;
    }
    
    @Override
    public void setLongClickable(boolean longClickable)
    {
        // Long-click is set on the content view rather than on this layout.
        getRefreshableView().setLongClickable(longClickable);
    }

    /**
     * Order matters here: mode must be read before the loading layouts are made, and the content
     * is added first so the header, inserted at index 0, sits above it while the footer is
     * appended below. The heights are measured before they are used as padding.
     */
    private void initialize(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        this.touchSlop = ViewConfiguration.getTouchSlop();
        TypedArray attrs2 = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // index 3: pull mode
        if (attrs2.hasValue(3)) {
            this.mode = attrs2.getInteger(3, MODE_PULL_DOWN_TO_REFRESH);
        }
        // This is the call into the subclass that happens during construction.
        this.refreshableView = createRefreshableView(context, attrs);
    	addContentView(context, refreshableView);
    	String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
    	String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
    	String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
    	
    	if (mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) {
    		headerLayout = new LoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
    		addView(headerLayout, 0, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    		// The layout has not been laid out yet, so measuring by hand supplies the natural
    		// height that is needed for the padding.
    		measureView(headerLayout);
    		headerHeight = headerLayout.getMeasuredHeight();
    	}
    	if (mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) {
    		footerLayout = new LoadingLayout(context, MODE_PULL_UP_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
    		addView(footerLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    		measureView(footerLayout);
    		// In MODE_BOTH this overwrites the header's measured height.
    		headerHeight = footerLayout.getMeasuredHeight();
    	}
    	// index 2: label text color
    	if (attrs2.hasValue(2)) {
            int textColor = attrs2.getColor(2, Color.BLACK);
            if (headerLayout != null) {
                headerLayout.setTextColor(textColor);
            }
            if (footerLayout != null) {
                footerLayout.setTextColor(textColor);
            }
        }
    	// index 1: background of this layout
    	if (attrs2.hasValue(1)) {
    		int backgroundResId = attrs2.getResourceId(1, -1);
    		setBackgroundResource(backgroundResId);
    	}
    	// index 0: background of the refreshable view
    	if (attrs2.hasValue(0)) {
    		int backgroundResId = attrs2.getResourceId(0, -1);
    		refreshableView.setBackgroundResource(backgroundResId);
    	}
    	// The attributes are recycled only after the last read from them.
    	attrs2.recycle();
    	// hide the loading layouts behind negative padding
    	switch (mode) {
    		case MODE_PULL_UP_TO_REFRESH:
    			// For example, with headerHeight 120 in pull-down mode the top padding is -120,
    			// which places the header just above the visible area; a scrollY of -120 then
    			// shows it in full.
    			setPadding(0, 0, 0, -headerHeight);
    			break;
    		case MODE_BOTH: 
    			setPadding(0, -headerHeight, 0, -headerHeight);
    			break;
    		default: 
    			setPadding(0, -headerHeight, 0, 0);
    			break;
    	}
    	// In MODE_BOTH, currentMode is left for the touch handling to set on each gesture.
    	if (mode != MODE_BOTH) {
    		currentMode = mode;
    	}
    
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);
    
    protected final int getCurrentMode() {
        return this.currentMode;
    }

    protected final LoadingLayout getFooterLayout() {
        return this.footerLayout;
    }

    protected final LoadingLayout getHeaderLayout() {
        return this.headerLayout;
    }

    protected final int getHeaderHeight() {
        return this.headerHeight;
    }

    protected final int getMode() {
        return this.mode;
    }

    /**
     * Maps the mode to the subclass edge checks. MODE_BOTH accepts either edge, and an unknown
     * mode value is never ready.
     */
    private boolean isReadyForPull() {
        switch (mode) {
			case MODE_PULL_DOWN_TO_REFRESH:
				return isReadyForPullStart();
			case MODE_PULL_UP_TO_REFRESH:
				return isReadyForPullEnd();
			case MODE_BOTH:
				if(isReadyForPullEnd() || isReadyForPullStart()){
    				return true;
    			}
    			return false;
			default:
				break;
		}				
    	return false;
    	
    }

    /**
     * Subclasses report whether their content is at the start or at the end, so that a pull in
     * that direction may begin.
     */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Sets both loading layouts to refreshing, whichever direction is in use. With doScroll, it
     * scrolls to -headerHeight to reveal the header for a pull-down and to +headerHeight to reveal
     * the footer otherwise.
     */
    protected void setRefreshingInternal(boolean doScroll) {
        this.state = REFRESHING;
        if (this.headerLayout != null) {
            this.headerLayout.refreshing();
        }
        if (this.footerLayout != null) {
            this.footerLayout.refreshing();
        }
        if (doScroll) {
            smoothScrollTo(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight : headerHeight);
        }
    }

    protected final void setHeaderScroll(int value) {
        // Scrolls the whole layout, which moves the padded-out header or footer into view.
        scrollTo(0, value);
    }
    
    protected final void smoothScrollTo(int newScrollY) {
        // Stops any running animation first so that two runnables do not both drive the scroll.
        // Nothing is posted when the layout is already at the target.
        if (null != this.smoothScrollRunnable) {
            this.smoothScrollRunnable.stop();
        }
        if (getScrollY() != newScrollY) {
            this.smoothScrollRunnable = new SmoothScrollRunnable(this, this.handler, getScrollY(), newScrollY);
            this.handler.post(this.smoothScrollRunnable);
        }
    }

    public void setReleaseLabel(String releaseLabel) {
        if (this.headerLayout != null) {
            this.headerLayout.setReleaseLabel(releaseLabel);
        }
        if (this.footerLayout != null) {
            this.footerLayout.setReleaseLabel(releaseLabel);
        }
    }

    public void setPullLabel(String pullLabel) {
        if (this.headerLayout != null) {
            this.headerLayout.setPullLabel(pullLabel);
        }
        if (this.footerLayout != null) {
            this.footerLayout.setPullLabel(pullLabel);
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        if (this.headerLayout != null) {
            this.headerLayout.setRefreshingLabel(refreshingLabel);
        }
        if (this.footerLayout != null) {
            this.footerLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    public final void setRefreshing(boolean doScroll) {
        // Does nothing while a refresh is running. The state is set to MANUAL_REFRESHING after
        // setRefreshingInternal has set it to REFRESHING.
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            this.state = MANUAL_REFRESHING;
        }
    }

    /**
     * Measures with an unspecified height, or an exact one when the layout params give a positive
     * height, so the child reports its natural height before any layout pass.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        child.measure(childWidthSpec, lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, 0));
    }

    private boolean pullEvent() {
        int newHeaderScrollY;
        int oldHeaderScrollY = getScrollY();
        switch (currentMode) {
			case MODE_PULL_UP_TO_REFRESH:
				// The scroll is half the finger travel, clamped to the pull's direction. For
				// example, a pull-down from Y 100 to 400 gives min(-300, 0) / 2 = -150. With
				// headerHeight 120 that passes the threshold, and dragging back to Y 300 gives
				// -100, which returns the state to pull.
				newHeaderScrollY = Math.round(Math.max(this.initialMotionY - this.lastMotionY, 0.0f) / 2.0f);
				break;
			default:
				newHeaderScrollY = Math.round(Math.min(this.initialMotionY - this.lastMotionY, 0.0f) / 2.0f);
				break;
		}
        setHeaderScroll(newHeaderScrollY);
        if (newHeaderScrollY != 0) {
            // State flips only on crossing headerHeight, in either direction, and the matching
            // loading layout is updated to match.
            if (this.state == PULL_TO_REFRESH && this.headerHeight < Math.abs(newHeaderScrollY)) {
                this.state = RELEASE_TO_REFRESH;
                switch (currentMode) {
					case MODE_PULL_DOWN_TO_REFRESH:
						this.headerLayout.releaseToRefresh();
						return true;
					case MODE_PULL_UP_TO_REFRESH:
						this.footerLayout.releaseToRefresh();
						return true;
					default:
						return true;
				}
            } else if (this.state == RELEASE_TO_REFRESH && this.headerHeight >= Math.abs(newHeaderScrollY)) {
                this.state = PULL_TO_REFRESH;
                switch (currentMode) {
					case MODE_PULL_DOWN_TO_REFRESH:
						this.headerLayout.pullToRefresh();
						return true;
					case MODE_PULL_UP_TO_REFRESH:
						this.footerLayout.pullToRefresh();
						return true;
					default:
						return true;
				}
            }
        }
        // Also returns true whenever the scroll position changed without a state change.
        if (oldHeaderScrollY != newHeaderScrollY) {
            return true;
        }
        return false;
    }

}
