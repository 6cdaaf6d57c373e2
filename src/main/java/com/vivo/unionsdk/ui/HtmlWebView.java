/*
 * A WebView created on the application context that installs its own chrome and page clients and
 * reports back navigation to a listener. goBack and goBackOrForward first perform the normal
 * navigation. For a backward step they then check whether the current history entry's original URL
 * contains text/html. If it does and more history exists, goBack is called again, which repeats
 * the same check; otherwise the listener is told. onTouchEvent hides the soft keyboard once a move
 * passes a density-scaled slop, and keeps per-gesture flags that make the view consume the rest of
 * the gesture.
 */
package com.vivo.unionsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

public class HtmlWebView extends WebView
{

    Context hostActivity;
    HtmlWebViewListener listener;
    private InputMethodManager inputMethodManager;
    private float touchSlop;
    private float downY;
    private TouchInterceptor touchListener;
    private boolean inputHidden;
    private boolean swipeHandled;
    private HtmlChromeClient chromeClient;
    private float downX;

    public HtmlWebView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, -1);
    }

    public HtmlWebView(Context context, AttributeSet attributeset, int i)
    {
        // WebView receives the application context, so getContext() returns it rather than the
        // activity. The activity is supplied separately through setActivity.
        super(context.getApplicationContext(), attributeset, i);
        touchSlop = 0.0F;
        downY = 0.0F;
        inputHidden = false;
        swipeHandled = false;
        setFocusable(true);
        setFocusableInTouchMode(true);
        initWebView();
    }

    @SuppressLint("NewApi")
    private void initWebView()
    {
        // 6 density-independent pixels converted to pixels. For example, a density of 3.0 gives an
        // 18 px slop.
        touchSlop = getContext().getResources().getDisplayMetrics().density * 6F;
        chromeClient = new HtmlChromeClient(this);
        setWebChromeClient(chromeClient);
        setWebViewClient(new HtmlWebViewClient(this));
    }

    // Whether the current history entry's original URL mentions text/html
    private boolean isHtmlPage()
    {
        WebBackForwardList webbackforwardlist = copyBackForwardList();
        if (webbackforwardlist != null)
        {
            WebHistoryItem webhistoryitem = webbackforwardlist.getCurrentItem();
            if (webhistoryitem != null)
            {
                String originalUrl = webhistoryitem.getOriginalUrl();
                if (originalUrl != null && originalUrl.contains("text/html"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleBackNavigation(int i)
    {
        // Only negative steps are handled. A step of 0 or a forward step returns without any
        // callback.
        if (i < 0)
        {
            if (isHtmlPage())
            {
                if (canGoBack())
                {
                    goBack();
                    return;
                }
                // With no earlier history left, onBackAtStart is called. Without a listener,
                // nothing happens.
                if (listener != null)
                {
                    listener.onBackAtStart();
                    return;
                }
            } else
            {
                if (listener != null)
                {
                    listener.onBackOutsideHtml();
                    return;
                }
            }
        }
    }

    public void goBack()
    {
        super.goBack();
        handleBackNavigation(-1);
    }

    public void goBackOrForward(int i)
    {
        super.goBackOrForward(i);
        handleBackNavigation(i);
    }

    protected void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
        // The measured size is forced to the spec sizes, so under AT_MOST the view takes the full
        // available size rather than its content size.
        j = View.MeasureSpec.getSize(j);
        i = View.MeasureSpec.getSize(i);
        setMeasuredDimension(i, j);
    }

    /**
     * The empty body means the superclass onScrollChanged is never called.
     */
    protected void onScrollChanged(int i, int j, int k, int l)
    {
    }

    public void setActivity(Activity activity)
    {
        hostActivity = activity;
    }

    public void setListener(HtmlWebViewListener webViewListener)
    {
        listener = webViewListener;
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
            default:
                break;

            // ACTION_DOWN clears both flags and records the start point used by the slop check.
            case 0:
                inputHidden = false;
                swipeHandled = false;
                downX = motionevent.getX();
                downY = motionevent.getY();
                break;

            // ACTION_UP and ACTION_CANCEL clear the flags so the next gesture starts fresh.
            case 1:
            case 3:
                inputHidden = false;
                swipeHandled = false;
                break;

            case 2:
                // Once the finger moves past the slop, hide the keyboard and offer the swipe to the interceptor
                if (Math.abs(motionevent.getX() - downX) >= touchSlop || Math.abs(motionevent.getY() - downY) >= touchSlop)
                {
                    if (inputMethodManager == null)
                    {
                        inputMethodManager = (InputMethodManager)getContext().getSystemService("input_method");
                    }
                    if (!inputHidden)
                    {
                        // hideSoftInputFromWindow returns true only when it actually hid the
                        // keyboard. Until it succeeds, the call is retried on each later move past
                        // the slop.
                        inputHidden = inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                    // The interceptor is asked again on each move past the slop until it accepts,
                    // and after that not again for the same gesture.
                    if (!swipeHandled && touchListener != null && touchListener.intercept())
                    {
                        swipeHandled = true;
                    }
                }
                break;
        }
        // Once either flag is set, the following events of the gesture are consumed without
        // reaching WebView. The up or cancel event clears the flags first, so it still passes
        // through.
        if (inputHidden || swipeHandled)
        {
            return true;
        } else
        {
            return super.onTouchEvent(motionevent);
        }
    }
}
