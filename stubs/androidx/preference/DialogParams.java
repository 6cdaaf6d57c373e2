package androidx.preference;

import android.content.DialogInterface;
import android.view.View;

// Stands in for androidx.preference.DialogParams of the UI vendor's preference fork (vendor code
// that no registry serves): what a preference's dialog shows. Style 1 is a single-choice list,
// style 2 a custom view.
public class DialogParams {
    private int style;
    private CharSequence dialogTitle;
    private CharSequence[] singleChoiceItems;
    private int defaultSingleChoiceIndex = -1;
    private DialogInterface.OnClickListener onClickListener;
    private CharSequence positiveButtonText;
    private DialogInterface.OnClickListener positiveOnClickListener;
    private CharSequence negativeButtonText;
    private DialogInterface.OnClickListener negativeOnClickListener;
    private View view;

    public int getStyle() { return style; }
    public void setStyle(int style) { this.style = style; }
    public CharSequence getDialogTitle() { return dialogTitle; }
    public void setDialogTitle(CharSequence dialogTitle) { this.dialogTitle = dialogTitle; }
    public CharSequence[] getSingleChoiceItems() { return singleChoiceItems; }
    public void setSingleChoiceItems(CharSequence[] items) { this.singleChoiceItems = items; }
    public int getDefaultSingleChoiceIndex() { return defaultSingleChoiceIndex; }
    public void setDefaultSingleChoiceIndex(int index) { this.defaultSingleChoiceIndex = index; }
    public DialogInterface.OnClickListener getOnClickListener() { return onClickListener; }
    public void setOnClickListener(DialogInterface.OnClickListener listener) { this.onClickListener = listener; }
    public CharSequence getPositiveButtonText() { return positiveButtonText; }
    public void setPositiveButtonText(CharSequence text) { this.positiveButtonText = text; }
    public DialogInterface.OnClickListener getPositiveOnClickListener() { return positiveOnClickListener; }
    public void setPositiveOnClickListener(DialogInterface.OnClickListener listener) { this.positiveOnClickListener = listener; }
    public CharSequence getNegativeButtonText() { return negativeButtonText; }
    public void setNegativeButtonText(CharSequence text) { this.negativeButtonText = text; }
    public DialogInterface.OnClickListener getNegativeOnClickListener() { return negativeOnClickListener; }
    public void setNegativeOnClickListener(DialogInterface.OnClickListener listener) { this.negativeOnClickListener = listener; }
    public View getView() { return view; }
    public void setView(View view) { this.view = view; }
}
