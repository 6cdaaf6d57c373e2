/*
 * A progress dialog built on VDialog that shows either a spinner with a message or a horizontal
 * bar with count and percentage text. Until onCreate inflates the layout, mProgress is null and
 * each setter only records its value in a pending field. onCreate picks the layout from the
 * progress style and the theme, finds the ProgressBar, then replays the pending values through the
 * same setters. After that, setters write to the bar directly, and in horizontal style they call
 * onProgressChanged, which posts a message to a handler that rewrites the number and percent text.
 * setProgressStyle must be called before onCreate, because the style decides the layout and
 * whether the handler exists.
 */
package com.evmerel.theme.os.app;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DeviceInfo;
import com.torviria.widget.dialog.VDialog;

import java.text.NumberFormat;

public class ProgressDialog extends VDialog {
    public static final int STYLE_HORIZONTAL = 1;
    public static final int STYLE_SPINNER = 0;
    public static final String TAG = "ProgressDialog";
    private Context mContext;
    /**
     * Created only in onCreate for horizontal style, so in spinner style or before creation
     * onProgressChanged does nothing.
     */
    private Handler mViewUpdateHandler;
    private ProgressBar mProgress;
    private TextView mProgressNumber;
    private String mProgressNumberFormat;
    private TextView mProgressPercent;
    private NumberFormat mProgressPercentFormat;
    /**
     * 0 means spinner and 1 means horizontal; the code compares against the literal 1 rather than
     * STYLE_HORIZONTAL.
     */
    private int mProgressStyle = 0;
    /**
     * These fields hold values set before the ProgressBar exists; onCreate replays the positive or
     * non-null ones.
     */
    private int mMax;
    private int mProgressVal;
    private int mSecondaryProgressVal;
    /**
     * Increments accumulate while there is no bar, so calls with 5 and then 3 leave 8 to be
     * applied once in onCreate.
     */
    private int mIncrementBy;
    private int mIncrementSecondaryBy;
    private Drawable mProgressDrawable;
    private Drawable mIndeterminateDrawable;
    private CharSequence mMessage;
    private boolean mIndeterminate;
    /**
     * True only between onStart and onStop; setProgress reads this flag rather than checking
     * whether mProgress is null.
     */
    private boolean mHasStarted;
    private TextView mMessageView;

    public ProgressDialog(Context context) {
        // Uses VDialog's default theme for the context, and sets up the count and percent formats
        // that the horizontal style needs.
        super(context, VDialog.getDefaultThemeId(context));
        this.mContext = context;
        this.initFormats();
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.initFormats();
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, (android.content.DialogInterface.OnCancelListener)null);
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, (android.content.DialogInterface.OnCancelListener)null);
    }

    /**
     * Every setter runs before show(), so all of them go into the pending fields while mProgress
     * is still null.
     */
    public static ProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelHandler) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelHandler);

        // Errors from showing or from the width adjustment are only logged, and the dialog is
        // still returned. Phones get their width adjusted; pads do not.
        try {
            dialog.show();
            if (!CommonUtils2.getInstance().isPad()) {
                DialogUtils.adjustDialogWidthDpChange(dialog.getWindow());
            }
        } catch (Exception e) {
            ThemeLog.d("ProgressDialog", "show err : ", e);
        }

        return dialog;
    }

    private void initFormats() {
        // In Java format syntax, the 1 and 2 here are minimum widths, not argument indexes, so
        // progress 5 and max 9 give "5/ 9" and 30 and 100 give "30/100".
        this.mProgressNumberFormat = "%1d/%2d";
        // Percent text uses the default locale with no fraction digits, so 0.25 is shown as "25%".
        this.mProgressPercentFormat = NumberFormat.getPercentInstance();
        this.mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    private void onProgressChanged() {
        if (this.mProgressStyle == 1) {
            // Skipping the send while message 0 is already queued merges many quick updates into
            // one redraw. That redraw reads the bar's current values.
            if (this.mViewUpdateHandler != null && !this.mViewUpdateHandler.hasMessages(0)) {
                this.mViewUpdateHandler.sendEmptyMessage(0);
            }
        }

    }

    public int getMax() {
        // The getters read from the bar once it exists and from the pending fields before that.
        return this.mProgress != null ? this.mProgress.getMax() : this.mMax;
    }

    public int getProgress() {
        return this.mProgress != null ? this.mProgress.getProgress() : this.mProgressVal;
    }

    public int getSecondaryProgress() {
        return this.mProgress != null ? this.mProgress.getSecondaryProgress() : this.mSecondaryProgressVal;
    }

    public void incrementProgressBy(int diff) {
        if (this.mProgress != null) {
            this.mProgress.incrementProgressBy(diff);
            this.onProgressChanged();
        } else {
            // With no bar yet, the difference is added to the pending total, and onProgressChanged
            // is not called.
            this.mIncrementBy += diff;
        }

    }

    public void incrementSecondaryProgressBy(int diff) {
        if (this.mProgress != null) {
            this.mProgress.incrementSecondaryProgressBy(diff);
            this.onProgressChanged();
        } else {
            this.mIncrementSecondaryBy += diff;
        }

    }

    public boolean isIndeterminate() {
        return this.mProgress != null ? this.mProgress.isIndeterminate() : this.mIndeterminate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // Holds the platform AlertDialog style attributes, resolved through ReflectionUnit, and
        // supplies the layout ids for both branches. It is recycled after them.
        TypedArray a = this.mContext.obtainStyledAttributes(null, ReflectionUnit.getInternalStyleableResIdArray("AlertDialog"), ReflectionUnit.getInternalAttrResId("alertDialogStyle"), 0);

        if (this.mProgressStyle == 1) {
            // Created with no Looper argument, so it is bound to the looper of the thread that
            // runs onCreate.
            this.mViewUpdateHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int progress = ProgressDialog.this.mProgress.getProgress();
                    int max = ProgressDialog.this.mProgress.getMax();
                    String format;
                    if (ProgressDialog.this.mProgressNumberFormat != null) {
                        format = ProgressDialog.this.mProgressNumberFormat;
                        // The format receives progress and max in that order.
                        ProgressDialog.this.mProgressNumber.setText(String.format(format, progress, max));
                    } else {
                        ProgressDialog.this.mProgressNumber.setText("");
                    }

                    if (ProgressDialog.this.mProgressPercentFormat != null) {
                        // Progress 50 and max 200 give 0.25, which the default format turns into
                        // "25%".
                        double percent = (double)progress / (double)max;
                        try {
                            SpannableString tmp = new SpannableString(ProgressDialog.this.mProgressPercentFormat.format(percent));
                            // The bold span covers the whole text and is only added when the
                            // formatted text is not empty.
                            if (tmp.length() > 0) {
                                tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            ProgressDialog.this.mProgressPercent.setText(tmp);
                        }catch (Exception e){
                          ProgressDialog.this.mProgressPercent.setText("");
                        }
                    } else {
                        ProgressDialog.this.mProgressPercent.setText("");
                    }

                }
            };
            // Uses the theme's horizontal progress layout if one is set, and otherwise the
            // internal alert_dialog_progress layout.
            int layout_id = a.getResourceId(ReflectionUnit.getInternalStyleableResId("AlertDialog_horizontalProgressLayout"), ReflectionUnit.getInternalLayoutResId("alert_dialog_progress"));
            View view = inflater.inflate(layout_id, null);
            this.mProgress = (ProgressBar)view.findViewById(ReflectionUnit.getInternalIdResId("progress"));
            this.mProgressNumber = (TextView)view.findViewById(ReflectionUnit.getInternalIdResId("progress_number"));
            this.mProgressPercent = (TextView)view.findViewById(ReflectionUnit.getInternalIdResId("progress_percent"));
            // The grey text color is applied only when the fallback layout was chosen.
            if (layout_id == ReflectionUnit.getInternalLayoutResId("alert_dialog_progress")) {
                this.mProgressNumber.setTextColor(0xff808080);
                this.mProgressPercent.setTextColor(0xff808080);
            }
            this.setView(view);
        } else {
            TypedArray  ta = mContext.obtainStyledAttributes(R.styleable.VivoTheme);
            // The flag comes from the theme and defaults to false when the attribute is absent.
            boolean isVigourTheme = ta.getBoolean(R.styleable.VivoTheme_isVigourTheme, false);
            ta.recycle();
            int layout_id = a.getResourceId(ReflectionUnit.getInternalStyleableResId("AlertDialog_progressLayout"), ReflectionUnit.getInternalLayoutResId("progress_dialog"));
            // Use the themed layout when the default system progress layout would be used
            if (isVigourTheme && layout_id == ReflectionUnit.getInternalLayoutResId("progress_dialog")) {
                View view = inflater.inflate(R.layout.vivo_progress_dialog, null);
                this.mProgress = (ProgressBar) view.findViewById(R.id.progress);
                this.mMessageView = (TextView) view.findViewById(R.id.message);
                this.setView(view);
            } else {
                // Inflates the theme-provided progress layout, and uses the internal ids to find
                // its bar and message view.
                View view = inflater.inflate(layout_id, null);
                this.mProgress = (ProgressBar)view.findViewById(ReflectionUnit.getInternalIdResId("progress"));
                this.mMessageView = (TextView)view.findViewById(ReflectionUnit.getInternalIdResId("message"));
                this.setView(view);
            }
        }

        a.recycle();
        // The replay skips zero and negative values, so a pending max, progress or increment of 0
        // or less never reaches the bar.
        if (this.mMax > 0) {
            this.setMax(this.mMax);
        }

        if (this.mProgressVal > 0) {
            this.setProgress(this.mProgressVal);
        }

        if (this.mSecondaryProgressVal > 0) {
            this.setSecondaryProgress(this.mSecondaryProgressVal);
        }

        if (this.mIncrementBy > 0) {
            this.incrementProgressBy(this.mIncrementBy);
        }

        if (this.mIncrementSecondaryBy > 0) {
            this.incrementSecondaryProgressBy(this.mIncrementSecondaryBy);
        }

        if (this.mProgressDrawable != null) {
            this.setProgressDrawable(this.mProgressDrawable);
        }

        if (this.mIndeterminateDrawable != null) {
            this.setIndeterminateDrawable(this.mIndeterminateDrawable);
        }

        if (this.mMessage != null) {
            this.setMessage(this.mMessage);
        }

        // Replayed every time, so a pending false is also pushed to the bar.
        this.setIndeterminate(this.mIndeterminate);
        // Fills in the count and percent text once before the dialog is first displayed.
        this.onProgressChanged();
        // Base creation runs only after the content view is set and the values are replayed.
        // Touches outside the dialog then never cancel it.
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mHasStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once stopped, setProgress goes back to storing its value in mProgressVal.
        this.mHasStarted = false;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (this.mProgress != null) {
            this.mProgress.setIndeterminate(indeterminate);
        } else {
            this.mIndeterminate = indeterminate;
        }

    }

    public void setIndeterminateDrawable(Drawable d) {
        if (this.mProgress != null) {
            this.mProgress.setIndeterminateDrawable(d);
        } else {
            this.mIndeterminateDrawable = d;
        }

    }

    public void setMax(int max) {
        if (this.mProgress != null) {
            this.mProgress.setMax(max);
            this.onProgressChanged();
        } else {
            this.mMax = max;
        }

    }

    @Override
    public void setMessage(CharSequence message) {
        // In horizontal style, the message goes to the dialog's own message area. In spinner
        // style, it goes to the layout's message view if one was found. Before creation, it is
        // stored.
        if (this.mProgress != null) {
            if (this.mProgressStyle == 1) {
                super.setMessage(message);
            } else if (this.mMessageView != null) {
                this.mMessageView.setText(message);
            }
        } else {
            this.mMessage = message;
        }

    }

    public void setProgress(int value) {
        // Before onStart, the value is only stored in mProgressVal.
        if (this.mHasStarted) {
            this.mProgress.setProgress(value);
            this.onProgressChanged();
        } else {
            this.mProgressVal = value;
        }

    }

    public void setProgressDrawable(Drawable d) {
        if (this.mProgress != null) {
            this.mProgress.setProgressDrawable(d);
        } else {
            this.mProgressDrawable = d;
        }

    }

    public void setProgressNumberFormat(String format) {
        // Setting a null format makes the handler blank the number text; a null percent format
        // blanks the percent text.
        this.mProgressNumberFormat = format;
        this.onProgressChanged();
    }

    public void setProgressPercentFormat(NumberFormat format) {
        this.mProgressPercentFormat = format;
        this.onProgressChanged();
    }

    public void setProgressStyle(int style) {
        // Only takes effect if called before onCreate, since later calls cannot change the
        // inflated layout or create the handler.
        this.mProgressStyle = style;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (this.mProgress != null) {
            this.mProgress.setSecondaryProgress(secondaryProgress);
            this.onProgressChanged();
        } else {
            this.mSecondaryProgressVal = secondaryProgress;
        }

    }
}
