// Stands in for the UI library's VDialog (vendor code that no registry serves): a dialog of title,
// message, custom view and up to three VButtons (positive, negative, neutral) in a column.
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.widget.button.VButton;

/**
 * In this stub, onCreate builds the content once as a vertical column: the title (hidden when
 * null), an always-hidden subtitle, the message inside a scroll view, the custom view (first taken
 * from any old parent), then the positive, negative and neutral buttons at full width. Title and
 * message setters only store the text until then, and the view getters give null before it runs.
 * Each button click calls its listener and then dismisses. A theme id whose top byte is 0 falls
 * back to the context's alertDialogTheme.
 */
public class VDialog extends Dialog {
    public final Context mContext;
    private final SparseArray<VButton> buttons = new SparseArray<>();
    private CharSequence title;
    private CharSequence message;
    private View view;
    private TextView titleView;
    private TextView subTitleView;
    private TextView messageView;
    private boolean cancelOnSlideDown = true;
    private boolean windowSlide;
    private int maxFilletLevel = -1;
    private WindowFocusChangeListener windowFocusChangeListener;

    public VDialog(Context context) {
        this(context, getDefaultThemeId(context));
    }

    public VDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        mContext = getContext();
    }

    /** The platform alert-dialog theme of the context's theme, or 0. */
    public static int getDefaultThemeId(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    /** A theme resource id as given; 0 or an attribute-sized value resolves to the default. */
    public static int resolveDialogTheme(Context context, int themeResId) {
        return (themeResId >>> 24) >= 0x01 ? themeResId : getDefaultThemeId(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(24 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(mContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        subTitleView = new TextView(mContext);
        subTitleView.setVisibility(View.GONE);
        root.addView(subTitleView);
        VCustomScrollView topScrollView = new VCustomScrollView(mContext);
        messageView = new TextView(mContext);
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        topScrollView.addView(messageView);
        root.addView(topScrollView);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            root.addView(view);
        }
        int[] order = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
        for (int which : order) {
            VButton button = buttons.get(which);
            if (button != null) {
                root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    /** Adds (or replaces) the button of the given DialogInterface.BUTTON_* slot; a click dismisses. */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        VButton button = new VButton(mContext);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, whichButton);
            }
            dismiss();
        });
        buttons.put(whichButton, button);
    }

    /** The button of the given DialogInterface.BUTTON_* slot, or null when the dialog has none. */
    public VButton getButton(int whichButton) {
        return buttons.get(whichButton);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setCancelOnSlideDown(boolean cancel) {
        cancelOnSlideDown = cancel;
    }

    public boolean isCancelOnSlideDown() {
        return cancelOnSlideDown;
    }

    public void setWindowSlide(boolean windowSlide) {
        this.windowSlide = windowSlide;
    }

    /** Caps the corner rounding of the dialog and its buttons at this level (-1: no cap). */
    public void setMaxFilletLevel(int level) {
        maxFilletLevel = level;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.valueAt(i).updateFillet();
        }
    }

    public void setOnWindowFocusChangeListener(WindowFocusChangeListener listener) {
        windowFocusChangeListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (windowFocusChangeListener != null) {
            windowFocusChangeListener.onWindowFocusChanged(hasFocus);
        }
    }
}
