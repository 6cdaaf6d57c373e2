/*
 * A title bar built on RelativeLayout that, once its XML children are inflated, finds a left
 * button, a right button, a main title and a small title by resource name and changes them through
 * setters. Nearly every setter that changes content first makes the matching child visible, so
 * hidden parts reappear as soon as they are set. Each button shows either text or a background
 * image: setting one clears the other. The show-and-set methods call the visibility setters before
 * any null check, so they need all four children present in the inflated layout.
 */
package com.evmerel.account.oauth.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.account.oauth.util.ResourceHelper;

public class HeaderView extends RelativeLayout {
    private ResourceHelper resourceHelper;

    /**
     * The helper is created here, before onFinishInflate runs, because initViews needs it to turn
     * view names into ids.
     */
    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resourceHelper = new ResourceHelper(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HeaderView(Context context) {
        this(context, null);
    }

    private Button leftButton;

    private Button rightButton;

    private TextView titleView;

    private TextView secondTitleView;

    /**
     * Taken once when the view is constructed; used only to turn string resource ids into text for
     * the button-text setters.
     */
    private Resources resources = getResources();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the children declared in XML already exist when they are looked up.
        initViews();
    }

    public void initViews() {
        // findViewById returns null when this layout has no child with that id, which is what the
        // null guards in the setters allow for.
        leftButton = (Button) findViewById(getResourceId("left_button"));
        rightButton = (Button) findViewById(getResourceId("right_button"));
        titleView = (TextView) findViewById(getResourceId("middle_title"));
        secondTitleView = (TextView) findViewById(getResourceId("small_title"));
        // Kept so setTitleClickToListViewSelection0 can put its listener on the whole header
        // rather than on the title text.
        rootView = this;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public TextView getTitle() {
        return titleView;
    }

    public void setTitle(CharSequence text) {
        setTitleVisibility(View.VISIBLE);
        if (titleView != null)
            titleView.setText(text);
    }

    public void setTitle(int resid) {
        setTitleVisibility(View.VISIBLE);
        if (titleView != null)
            titleView.setText(resid);
    }

    public void setTitleColor(int color) {
        if (titleView != null)
            titleView.setTextColor(color);
    }

    public TextView getSecondTitle() {
        return secondTitleView;
    }

    public void setSecondTitle(CharSequence text) {
        setSecondTitleVisibility(View.VISIBLE);
        if (secondTitleView != null)
            secondTitleView.setText(text);
    }

    public void setSecondTitle(int resid) {
        setSecondTitleVisibility(View.VISIBLE);
        if (secondTitleView != null)
            secondTitleView.setText(resid);
    }

    public void setSecondTitleColor(int color) {
        if (secondTitleView != null)
            secondTitleView.setTextColor(color);
    }

    public void setLeftButtonBackground(int resid) {
        setLeftButtonVisibility(View.VISIBLE);
        if (leftButton != null) {
            // Text is cleared so the background image is shown on its own.
            leftButton.setText(null);
            leftButton.setBackgroundResource(resid);
        }
    }

    public void setLeftButtonBackground(Drawable drawable) {
        setLeftButtonVisibility(View.VISIBLE);
        if (leftButton != null) {
            leftButton.setText(null);
            // View.setBackground exists only from API 16 (JELLY_BEAN); on older devices the text
            // is still cleared but the background stays as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                leftButton.setBackground(drawable);
        }

    }

    public void setLeftButtonText(int resid) {
        // Resources.getString throws Resources.NotFoundException when the id is unknown.
        setLeftButtonText(resources.getString(resid));
    }

    public void setLeftButtonText(String text) {
        setLeftButtonVisibility(View.VISIBLE);
        if (leftButton != null) {
            // A null literal can only match the Drawable overload, so this removes any background
            // image; that call also clears the text, which is why the text is set after it.
            setLeftButtonBackground(null);
            leftButton.setText(text);
        }

    }

    public void setLeftButtonTextColor(int color) {
        if (leftButton != null)
            leftButton.setTextColor(color);
    }

    public void setRightButtonBackground(int resid) {
        setRightButtonVisibility(View.VISIBLE);
        if (rightButton != null) {
            rightButton.setText(null);
            rightButton.setBackgroundResource(resid);
        }
    }

    public void setRightButtonBackground(Drawable drawable) {
        setRightButtonVisibility(View.VISIBLE);
        if (rightButton != null) {
            rightButton.setText(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                rightButton.setBackground(drawable);
        }
    }

    public void setRightButtonText(int resid) {
        setRightButtonText(resources.getString(resid));
    }

    public void setRightButtonText(String text) {
        setRightButtonVisibility(View.VISIBLE);
        if (rightButton != null) {
            setRightButtonBackground(null);
            rightButton.setText(text);
        }
    }

    public void setRightButtonTextColor(int color) {
        // Unlike the left-button version, this also makes the button visible.
        setRightButtonVisibility(View.VISIBLE);
        if (rightButton != null)
            rightButton.setTextColor(color);
    }

    public void setLeftButtonClickListener(OnClickListener l) {
        setLeftButtonVisibility(View.VISIBLE);
        // A null listener leaves any existing listener in place, but the button is still made
        // visible.
        if (l != null)
            leftButton.setOnClickListener(l);
    }

    public void setRightButtonClickListener(OnClickListener l) {
        setRightButtonVisibility(View.VISIBLE);
        if (l != null)
            rightButton.setOnClickListener(l);
    }

    public void setOnTitleClickListener(OnClickListener l) {
        setTitleVisibility(View.VISIBLE);
        if (l != null)
            titleView.setOnClickListener(l);
    }

    public void setLeftButtonEnable(boolean enabled) {
        if (leftButton != null)
            leftButton.setEnabled(enabled);
    }

    public void setRightButtonEnable(boolean enabled) {
        if (rightButton != null)
            rightButton.setEnabled(enabled);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setSecondTitleVisibility(int visibility) {
        secondTitleView.setVisibility(visibility);
    }

    private int getResourceId(String name) {
        return resourceHelper.getId(name);
    }

    ListView listView;
    private View rootView;

    /**
     * Clicking anywhere on the header scrolls the list to its first row; a null list leaves any
     * earlier listener untouched.
     */
    public void setTitleClickToListViewSelection0(ListView listView) {
        if (listView != null) {
            this.listView = listView;
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so it always acts on the list from the latest
                    // non-null call.
                    HeaderView.this.listView.setSelection(0);
                }
            });
        }
    }
}
