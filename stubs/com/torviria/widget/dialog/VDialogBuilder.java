// Stands in for the UI library's VDialogBuilder (vendor code that no registry serves): builds a VDialog
// of a button style (-1 plain, -2 primary, -3 destructive, ...; a positive value is a theme) with title,
// message, description, "don't ask again" check box, loading or progress content, custom view,
// single-choice list and up to three buttons.
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.selection.VCheckBox;

import java.util.ArrayList;
import java.util.List;

public class VDialogBuilder {
    /** Set before a dialog of the current (ROM 13 and later) style is built; callers read it when they pick a builder. */
    public static boolean sNewStyle;

    private final Context context;
    private final int themeResId;
    private CharSequence title;
    private CharSequence message;
    private View view;
    private boolean cancelable = true;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnKeyListener onKeyListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private VDialog dialog;

    private ImageView iconView;
    private TextView descriptionView;
    private LinearLayout checkBoxLayout;
    private VCheckBox checkBox;
    private VCustomTextView progressTextView;
    private VProgressBar progressBar;
    private ListView listView;
    private View customTitle;
    private TextView checkBoxLabel;
    private TextView customMessageView;
    private TextView firstMessageView;
    private TextView secondMessageView;
    private TextView transportView;
    private LinearLayout iconMessageLayout;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public VDialogBuilder(Context context, int type) {
        this.context = context;
        this.themeResId = type > 0 ? type : 0;
    }

    public Context getContext() {
        return context;
    }

    public VDialogBuilder setTitle(int titleId) {
        return setTitle(context.getText(titleId));
    }

    public VDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public VDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public VDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /** A second, smaller line of text under the message. */
    public VDialogBuilder setDescription(CharSequence description) {
        descriptionView = new TextView(context);
        descriptionView.setText(description);
        return this;
    }

    /** Adds a check box with this label under the message (as for "don't ask again"). */
    public VDialogBuilder setCheckBoxMessage(CharSequence text) {
        checkBoxLayout = new LinearLayout(context);
        checkBoxLayout.setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new VCheckBox(context);
        checkBoxLayout.addView(checkBox);
        checkBoxLabel = new TextView(context);
        checkBoxLabel.setText(text);
        checkBoxLabel.setOnClickListener(v -> checkBox.toggle());
        checkBoxLayout.addView(checkBoxLabel);
        return this;
    }

    /** The description line that setDescription added, or null. */
    public TextView getDescriptionTextView() {
        return descriptionView;
    }

    /** A message in its own text view under the title, in place of the plain message. */
    public VDialogBuilder setMessageCustom(CharSequence message) {
        customMessageView = textView(message);
        return this;
    }

    /** The first of two message paragraphs. */
    public VDialogBuilder setMessageFirst(CharSequence message) {
        firstMessageView = textView(message);
        return this;
    }

    /** The second of two message paragraphs. */
    public VDialogBuilder setMessageSecond(CharSequence message) {
        secondMessageView = textView(message);
        return this;
    }

    /** A line of transfer status text (as for "sending 3 of 5"). */
    public VDialogBuilder setTransportMessage(CharSequence message) {
        transportView = textView(message);
        return this;
    }

    /** A message with an icon before it. */
    public VDialogBuilder setIconMessage(int iconId, CharSequence message) {
        iconMessageLayout = new LinearLayout(context);
        iconMessageLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconId);
        iconMessageLayout.addView(icon);
        iconMessageLayout.addView(textView(message));
        return this;
    }

    public TextView getCustomMessageTextView() {
        return customMessageView;
    }

    public TextView getFirstMessageTextView() {
        return firstMessageView;
    }

    public TextView getSecondMessageTextView() {
        return secondMessageView;
    }

    public TextView getTransportTextView() {
        return transportView;
    }

    private TextView textView(CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    /** The check box that setCheckBoxMessage added, or null. */
    public VCheckBox getCheckBox() {
        return checkBox;
    }

    /** A loading dialog: a spinning progress bar beside this text. */
    public VDialogBuilder setLoadingMessage(CharSequence text) {
        return setLoadingLayout(0, text, true);
    }

    /** A loading dialog of a theme (0: default) with this text beside a spinning (indeterminate) or a 0..100 bar. */
    public VDialogBuilder setLoadingLayout(int theme, CharSequence text, boolean indeterminate) {
        progressBar = indeterminate ? new VProgressBar(context) : new VProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(indeterminate);
        progressBar.setMax(100);
        progressTextView = new VCustomTextView(context);
        progressTextView.setText(text);
        return this;
    }

    /** A loading dialog whose content is the given layout, with this text beside a spinning bar. */
    public VDialogBuilder setLoadingLayout(int layoutId, int theme, CharSequence text) {
        setView(LayoutInflater.from(context).inflate(layoutId, null));
        return setLoadingLayout(theme, text, true);
    }

    /** A progress dialog: a horizontal bar of 0..100 under the message, with the percent text beside it. */
    public VDialogBuilder setHorizontalProgress() {
        progressBar = new VProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressTextView = new VCustomTextView(context);
        return this;
    }

    /** The progress bar of a loading or progress dialog, or null. */
    public View getProgressBar() {
        return progressBar;
    }

    /** The text beside the progress bar of a loading or progress dialog, or null. */
    public VCustomTextView getProgressTextView() {
        return progressTextView;
    }

    /** The percent text of a progress dialog (the text beside its bar), or null. */
    public TextView getProgressPercentTextView() {
        return progressTextView;
    }

    public VDialogBuilder setIcon(int iconId) {
        return setIcon(context.getDrawable(iconId));
    }

    public VDialogBuilder setIcon(Drawable icon) {
        iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        return this;
    }

    /** The icon of a theme attribute (as android.R.attr.alertDialogIcon). */
    public VDialogBuilder setIconAttribute(int attrId) {
        TypedValue out = new TypedValue();
        context.getTheme().resolveAttribute(attrId, out, true);
        return out.resourceId != 0 ? setIcon(out.resourceId) : this;
    }

    /** A title view in place of the title text. */
    public VDialogBuilder setCustomTitle(View customTitleView) {
        customTitle = customTitleView;
        return this;
    }

    public VDialogBuilder setView(int layoutResId) {
        return setView(LayoutInflater.from(context).inflate(layoutResId, null));
    }

    public VDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public VDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public VDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textId), listener);
    }

    public VDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(0, text, listener);
    }

    public VDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textId), listener);
    }

    public VDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(1, text, listener);
    }

    public VDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(context.getText(textId), listener);
    }

    public VDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(2, text, listener);
    }

    private VDialogBuilder setButton(int index, CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[index] = text;
        buttonListeners[index] = listener;
        return this;
    }

    /** A list of items of which one is checked; a click reports the position to the listener. */
    public VDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        return setSingleChoiceItems(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items), checkedItem, listener);
    }

    public VDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        return setSingleChoiceItems(context.getResources().getTextArray(itemsId), checkedItem, listener);
    }

    public VDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
        return setSingleChoiceItems(cursorAdapter(cursor, labelColumn, android.R.layout.simple_list_item_single_choice), checkedItem, listener);
    }

    public VDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        list(adapter, ListView.CHOICE_MODE_SINGLE, listener, false);
        if (checkedItem >= 0) {
            listView.setItemChecked(checkedItem, true);
        }
        return this;
    }

    /** A list of items; a click reports the position to the listener and closes the dialog. */
    public VDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        return setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), listener);
    }

    public VDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        return setItems(context.getResources().getTextArray(itemsId), listener);
    }

    public VDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        list(adapter, ListView.CHOICE_MODE_NONE, listener, true);
        return this;
    }

    public VDialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        return setAdapter(cursorAdapter(cursor, labelColumn, android.R.layout.simple_list_item_1), listener);
    }

    /** Rows of texts, each row shown by its first text; a click reports the row and closes the dialog. */
    public VDialogBuilder setList(List<CharSequence[]> rows, DialogInterface.OnClickListener listener) {
        List<CharSequence> items = new ArrayList<>();
        for (CharSequence[] row : rows) {
            items.add(row.length > 0 ? row[0] : "");
        }
        return setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), listener);
    }

    /** Rows of string resources; a click reports the row and closes the dialog. */
    public VDialogBuilder setList(ArrayList<Integer> textIds, DialogInterface.OnClickListener listener) {
        List<CharSequence> items = new ArrayList<>();
        for (Integer id : textIds) {
            items.add(context.getText(id));
        }
        return setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items), listener);
    }

    /** A list of items with check marks; a click reports the position and its new state. */
    public VDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        list(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, items), ListView.CHOICE_MODE_MULTIPLE, null, false);
        for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
            listView.setItemChecked(i, checkedItems[i]);
        }
        listView.setOnItemClickListener((parent, v, position, id) -> {
            boolean checked = listView.isItemChecked(position);
            if (checkedItems != null && position < checkedItems.length) {
                checkedItems[position] = checked;
            }
            if (listener != null) {
                listener.onClick(dialog, position, checked);
            }
        });
        return this;
    }

    public VDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        return setMultiChoiceItems(context.getResources().getTextArray(itemsId), checkedItems, listener);
    }

    public VDialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        List<CharSequence> items = new ArrayList<>();
        List<Boolean> checked = new ArrayList<>();
        int label = cursor.getColumnIndexOrThrow(labelColumn);
        int isChecked = cursor.getColumnIndexOrThrow(isCheckedColumn);
        for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
            items.add(cursor.getString(label));
            checked.add(cursor.getInt(isChecked) == 1);
        }
        boolean[] checkedItems = new boolean[checked.size()];
        for (int i = 0; i < checkedItems.length; i++) {
            checkedItems[i] = checked.get(i);
        }
        return setMultiChoiceItems(items.toArray(new CharSequence[0]), checkedItems, listener);
    }

    public VDialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
        if (listView != null) {
            listView.setOnItemSelectedListener(listener);
        }
        return this;
    }

    private ListAdapter cursorAdapter(Cursor cursor, String labelColumn, int layout) {
        return new SimpleCursorAdapter(context, layout, cursor, new String[]{labelColumn}, new int[]{android.R.id.text1}, 0);
    }

    private void list(ListAdapter adapter, int choiceMode, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
        listView = new ListView(context);
        listView.setChoiceMode(choiceMode);
        listView.setAdapter(adapter);
        listView.setOnItemSelectedListener(onItemSelectedListener);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (listener != null) {
                listener.onClick(dialog, position);
            }
            if (dismissOnClick && dialog != null) {
                dialog.dismiss();
            }
        });
    }

    public VDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        onShowListener = listener;
        return this;
    }

    public VDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        onKeyListener = listener;
        return this;
    }

    public VDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public VDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    /** A later create() builds a new dialog around the same parts, so each leaves the one before. */
    private static View detached(View part) {
        if (part.getParent() instanceof ViewGroup) {
            ((ViewGroup) part.getParent()).removeView(part);
        }
        return part;
    }

    public VDialog create() {
        dialog = new VDialog(context, themeResId);
        dialog.setTitle(title);
        dialog.setMessage(message);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (View part : new View[]{customTitle, iconView, iconMessageLayout, customMessageView, firstMessageView, secondMessageView, transportView, descriptionView}) {
            if (part != null) {
                content.addView(detached(part));
            }
        }
        if (checkBoxLayout != null) {
            content.addView(detached(checkBoxLayout));
        }
        if (progressBar != null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(detached(progressBar), new LinearLayout.LayoutParams(progressBar.isIndeterminate() ? LinearLayout.LayoutParams.WRAP_CONTENT : 0, LinearLayout.LayoutParams.WRAP_CONTENT, progressBar.isIndeterminate() ? 0 : 1));
            row.addView(detached(progressTextView));
            content.addView(row);
        }
        if (listView != null) {
            content.addView(detached(listView));
        }
        if (view != null) {
            content.addView(detached(view));
        }
        if (content.getChildCount() > 0) {
            dialog.setView(content);
        }
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < 3; i++) {
            if (buttonTexts[i] != null) {
                dialog.setButton(which[i], buttonTexts[i], buttonListeners[i]);
            }
        }
        dialog.setCancelable(cancelable);
        dialog.setOnShowListener(onShowListener);
        dialog.setOnKeyListener(onKeyListener);
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        return dialog;
    }

    public VDialog show() {
        VDialog created = create();
        created.show();
        return created;
    }
}
