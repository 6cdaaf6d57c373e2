/*
 * Builds alert dialogs by forwarding each configuration call to a platform AlertDialog.Builder
 * held in builder, storing the builder each call returns. Most content setters also OR their own
 * bit into b. Custom layouts are wrapped in a padded LinearLayout, and single- and multi-choice
 * lists use adapters with their own item layouts. Title text and icon share one lazily inflated
 * titleView. a() creates the dialog and adjusts the padding of d, the dim amount and the show
 * listener. Y takes a created dialog and restyles its buttons and list choice mode, using the
 * destructive and primaryAction flags that the constructor derives from the theme.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.widget.dialog.R;
import com.torviria.widget.dialog.a_2;

import app.dalletec.LogUtils2;
import app.dalletec.RomVersionUtils;
import app.dalletec.TextWeightUtils;
import app.dalletec.ThemeIconUtils2;
import app.dalletec.ThemeUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TorviriaAlertBuilder extends a_2
{
	public AlertDialog.Builder builder = null;
	public boolean destructive = false;
	public boolean primaryAction = false;
	/**
	 * The caller's array is kept as is, not copied. The adapter reads it and the item click
	 * listener installed in Y writes into it, so row clicks change the caller's array.
	 */
	public boolean[] checkedItems = null;
	/**
	 * Kept so that a title set before an icon can be moved into titleView once that view is
	 * inflated.
	 */
	public CharSequence title = null;

	public TorviriaAlertBuilder(Context c, int theme)
	{
		super(c, theme);

		a_5 = 2;

		// A theme of zero or less is a code rather than a style id. For example, -3 or -6 sets
		// destructive, -2 or -5 sets primaryAction, and 0 or -1 sets neither. A named alert style
		// is then looked up, and getIdentifier returns 0 when the name is not found.
		if(theme <= 0)
		{
			destructive = theme == -3 || theme == -6;
			primaryAction = theme == -2 || theme == -5;
			theme = c.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
		}
		else
		{
			// A positive theme keeps its own id and only re-wraps c_3 with a fixed alert style.
			c_3 = new ContextThemeWrapper(c_3, R.style.Vigour_VDialog_Alert);
		}

		// Tested again because the lookup above can yield 0. In that case AlertDialog.Builder(c)
		// falls back to the context's default alert dialog theme.
		if(theme > 0)
		{
			builder = new AlertDialog.Builder(c, theme);
		} else
		{
			builder = new AlertDialog.Builder(c);
		}

	}

	@Override
	public a_2 A(final AdapterView.OnItemSelectedListener listener)
	{
		builder = builder.setOnItemSelectedListener(listener);
		return this;
	}

	@Override
	public a_2 B(final DialogInterface.OnKeyListener listener)
	{
		builder = builder.setOnKeyListener(listener);
		return this;
	}

	@Override
	public a_2 C(final int textId, final DialogInterface.OnClickListener listener)
	{
		// Each setter ORs a bit into b before delegating, and Y and a() read those bits back. For
		// example, 0x40000 selects single-choice mode in Y and 0x20000 selects multi-choice mode.
		b = b | 0x100000;
		builder = builder.setPositiveButton(textId, listener);
		return this;
	}

	@Override
	public a_2 D(final CharSequence text, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x100000;
		builder = builder.setPositiveButton(text, listener);
		return this;
	}

	@Override
	public a_2 E(final int itemsId, final int checkedItem, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x40000;
		// Resource arrays go through setSingleChoiceItems, so they get the styled adapter instead
		// of the platform's default rows.
		setSingleChoiceItems(c_3.getResources().getTextArray(itemsId), checkedItem, listener);
		return this;
	}

	@Override
	@Deprecated
    public a_2 F(final Cursor cursor, final int checkedItem, final String labelColumn, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x40000;
		// The cursor variant goes straight to the platform builder, so its rows do not use the
		// custom item layout or typeface.
		builder = builder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
		return this;
	}

	@Override
	public a_2 G(final ListAdapter adapter, final int checkedItem, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x40000;
		builder = builder.setSingleChoiceItems(adapter, checkedItem, listener);
		return this;
	}

	@Override
	public a_2 H(final CharSequence[] items, final int checkedItem, final DialogInterface.OnClickListener listener)
	{
		// Sets no bit here; setSingleChoiceItems sets 0x40000 itself.
		setSingleChoiceItems(items, checkedItem, listener);

		return this;
	}

	@Override
	public a_2 I(final int titleId)
	{
		// setTitleText sets bit 1 again, so calling J alone still sets it.
		b = b | 1;
		setTitleText(c_3.getText(titleId));
		return this;
	}

	@Override
	public a_2 J(final CharSequence title)
	{
		setTitleText(title);
		return this;
	}
	@Override
	public a_2 K(final int layoutResId)
	{
		b = b | 0x80000;
		// wrap the custom layout in a container with a fixed bottom padding
		LinearLayout parentPanel = new LinearLayout(c_3);
		parentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		parentPanel.setOrientation(LinearLayout.VERTICAL);
		// The bottom padding comes from a dimension resource. Inflating with a null parent means
		// the inflated root's own layout_ params are not applied.
		parentPanel.setPadding(0, 0, 0, c_3.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_button_panel_top_stub));
		parentPanel.addView(LayoutInflater.from(c_3).inflate(layoutResId, null));

		builder = builder.setView(parentPanel);
		return this;
	}

	@Override
	public a_2 L(final View view)
	{
		b = b | 0x80000;

		if(d != view) // the scroll content itself is set without a wrapper
		{
			LinearLayout parentPanel = new LinearLayout(c_3);
			parentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			parentPanel.setOrientation(LinearLayout.VERTICAL);
			parentPanel.setPadding(0, 0, 0, c_3.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_button_panel_top_stub));
			parentPanel.addView(view);

			builder = builder.setView(parentPanel);
		}
		else
		{
			// The view is passed on unwrapped and without the extra bottom padding.
			builder = builder.setView(view);
		}
		return this;
	}

	@Override
	public a_2 M(final CharSequence message)
	{
		// These overrides only cast the superclass result. If the superclass returned some other
		// a_2, the cast would throw ClassCastException.
		return (TorviriaAlertBuilder) super.M(message);
	}

	@Override
	public a_2 N(final View viewTitle)
	{
		return (TorviriaAlertBuilder) super.N(viewTitle);
	}

	@Override
	public a_2 O(final CharSequence titleText)
	{
		return (TorviriaAlertBuilder) super.O(titleText);
	}

	@Override
	public a_2 P(final int id, final CharSequence text)
	{
		return (TorviriaAlertBuilder) super.P(id, text);
	}

	@Override
	public a_2 Q(final List list, final DialogInterface.OnClickListener onClickListener)
	{
		return (TorviriaAlertBuilder) super.Q(list, onClickListener);
	}

	@Override
	public a_2 R(final String itemName, final int id)
	{
		return (TorviriaAlertBuilder) super.R(itemName, id);
	}

	@Override
	public a_2 S(final CharSequence text)
	{
		return (TorviriaAlertBuilder) super.S(text);
	}

	@Override
	public a_2 T(final CharSequence text)
	{
		return (TorviriaAlertBuilder) super.T(text);
	}

	@Override
	public a_2 U(final CharSequence text)
	{
		return (TorviriaAlertBuilder) super.U(text);
	}

	@Override
	public a_2 V()
	{
		return (TorviriaAlertBuilder) super.V();
	}

	@Override
	public a_2 W(final CharSequence text)
	{
		return (TorviriaAlertBuilder) super.W(text);
	}

	/**
	 * Restyles the buttons and list of an AlertDialog. Any Throwable raised along the way,
	 * including from a null button or list, is caught and logged, so styling problems never reach
	 * the caller.
	 */
	@Override
	public void Y(final Dialog dialog)
	{
		try
		{
			if(dialog instanceof AlertDialog)
			{
				int superColor = 0;
				// superColor stays 0 unless the device counts as a tablet and the named color
				// resource is found. It is used only in the older-version branch, where 0 makes
				// the negative and neutral buttons fall back to themeColor.
				if(DialogUtils.isTabletDevice(c_3))
				{
					superColor =  ThemeUtils2.getCachedResourceId(c_3, "dialog_btn_text_normal_light", "color", "vivo");
				}
				// A merged ROM version of 13.0 or higher takes the weighted-text path. For
				// example, 12.5 falls through to the theme-color path below.
				final boolean blodTypeFlagVersionThirteen = RomVersionUtils.getMergedRomVersion(c_3) >= 13.0f;
				if(blodTypeFlagVersionThirteen)
				{
					// With neither flag set, only the positive button's text weight changes.
					// Otherwise the positive button gets the delete or ok color and background and
					// a heavier weight, and the other two buttons get the cancel color.
					if(!primaryAction && !destructive)
					{
						TextWeightUtils.applyTypeface(((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE), 60);
					}
					else
					{
						if(destructive)
						{
							((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(c_3.getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
							((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setBackground(c_3.getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
						}
						else
						{
							((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(c_3.getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_ok));
							((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setBackground(c_3.getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok));
						}
						TextWeightUtils.applyTypeface(((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE), 70);
						((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(c_3.getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
						((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(c_3.getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
					}
				}
				else
				{
					final int themeColor = ThemeIconUtils2.getThemeColor(c_3);
					// Here destructive alone decides the positive color; primaryAction has no
					// effect on this path.
					if(destructive)
					{
						((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(c_3.getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
					}
					else
					{
						((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
					}
					((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(superColor != 0 ? c_3.getResources().getColor(superColor) : themeColor);
					((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(superColor != 0 ? c_3.getResources().getColor(superColor) : themeColor);
				}
				// Multi-choice is checked first, so when both bits are set the list is treated as
				// multi-choice.
				if((b & 0x20000) == 0x20000)
				{
					final ListView listView = ((AlertDialog)dialog).getListView();
					listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					// Only true entries are pushed to the ListView. The loop is bounded by the
					// array length, so a shorter array leaves later rows unchecked.
					for(int k = 0; checkedItems != null && k < checkedItems.length; k++)
					{
						if(checkedItems[k])
						{
							listView.setItemChecked(k, checkedItems[k]);
						}
					}

					if(multiChoiceListener != null)
					{
						// By the time onItemClick runs, the ListView has already toggled the row,
						// so isItemChecked returns the new state. That state is copied into
						// checkedItems and then reported to multiChoiceListener.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
							{
								if(checkedItems != null)
								{
									checkedItems[position] = listView.isItemChecked(position);
								}
								multiChoiceListener.onClick(dialog, position, listView.isItemChecked(position));
							}
						});
					}
				}
				else if((b & 0x40000) == 0x40000)
				{
					((AlertDialog)dialog).getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				}
			}
		}
		catch(Throwable e)
		{
			LogUtils2.logErrorWithCaller("error = " + e.toString());
		}
	}

	/**
	 * Stored rather than handed to the builder, because Y wires it to the ListView only after the
	 * dialog exists.
	 */
	public DialogInterface.OnMultiChoiceClickListener multiChoiceListener = null;

	public TorviriaAlertBuilder setMultiChoiceItems(final CharSequence[] items, final boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener)
	{
		b = b | 0x20000;
		this.checkedItems = checkedItems;
		multiChoiceListener = listener;
		// The items are copied into a new ArrayList, so later changes to the caller's array do not
		// reach the adapter.
		final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(c_3, R.layout.torviria_dialog_list_item_multichoice_rom13_5, android.R.id.text1, new ArrayList<>(Arrays.asList(items)))
		{
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent)
			{
				final View view = super.getView(position, convertView, parent);
				// A row's typeface is set only when checkedItems is non-null. Rows are only ever
				// marked checked here, never unchecked, so the ListView's own check state decides
				// the rest.
				if(TorviriaAlertBuilder.this.checkedItems != null)
				{
					final CheckedTextView checkbox = view.findViewById(android.R.id.text1);
					TextWeightUtils.applyTypeface(checkbox, 60);
					if(TorviriaAlertBuilder.this.checkedItems[position])
					{
						if(checkbox != null)
						{
							checkbox.setChecked(true); // 确保选中框在视觉上显示为选中状态
						}
					}
				}
				return view;
			}
		};

		// The adapter is given a null click listener. Clicks reach multiChoiceListener only
		// through the listener Y installs.
		builder = builder.setAdapter(adapter, null);
		return this;
	}

	public TorviriaAlertBuilder setSingleChoiceItems(final CharSequence[] items, final int checkedItem, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x40000;
		final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(c_3, R.layout.torviria_dialog_list_item_singlechoice_rom13_5, android.R.id.text1, new ArrayList<>(Arrays.asList(items)))
		{
			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent)
			{
				final View view = super.getView(position, convertView, parent);
				// Applies the same text weight to every row, whether or not it is selected.
				final TextView textView = view.findViewById(android.R.id.text1);
				TextWeightUtils.applyTypeface(textView, 60);
				return view;
			}
		};
		b = b | 0x40000;

		// checkedItem is passed through unchanged, and -1 means no row starts selected.
		builder = builder.setSingleChoiceItems(adapter, checkedItem, listener);
		return this;
	}

	public View titleView = null;
	/**
	 * Before titleView exists, the text goes to the platform title. Afterwards it goes into the
	 * alertTitle view, which is made visible and set again as the custom title.
	 */
	public TorviriaAlertBuilder setTitleText(final CharSequence text)
	{
		b = b | 1;
		title = text;
		if(titleView != null)
		{
			((TextView)titleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle)).setText(title);
			titleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle).setVisibility(View.VISIBLE);

			// API 26 and later get a numeric text weight; older versions fall back to the default
			// bold typeface.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				TextWeightUtils.applyTypeface( (TextView)titleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle), 75);
			}
			else
			{
				((TextView)titleView.findViewById(com.torviria.widget.dialog.R.id.alertTitle)).setTypeface(Typeface.DEFAULT_BOLD);
			}

			builder = builder.setCustomTitle(titleView);
		}
		else
		{
			builder = builder.setTitle(text);
		}
		return this;
	}

	@Override
	public a_2 g(final ListAdapter adapter, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x10000;
		builder = builder.setAdapter(adapter, listener);
		return this;
	}

	@Override
	public a_2 h(final boolean isCancel)
	{
		builder = builder.setCancelable(isCancel);
		return this;
	}

	@Override
	public a_2 i(final Cursor cursor, final DialogInterface.OnClickListener listener, final String labelColumn)
	{
		b = b | 0x8000;
		builder = builder.setCursor(cursor, listener, labelColumn);
		return this;
	}

	@Override
	public a_2 j(final View view)
	{
		b = b | 8;

		builder = builder.setCustomTitle(view);
		return this;
	}

	@Override
	public a_2 k(final int iconId)
	{
		setTitleIcon(iconId);

		return this;
	}

	/**
	 * titleView is inflated only on the first icon call. If text was already set, setTitleText
	 * runs again so the text appears in the new view rather than in the platform title.
	 */
	public TorviriaAlertBuilder setTitleIcon(final int iconId)
	{
		b = b | 2;
		if(titleView == null)
		{
			titleView = LayoutInflater.from(c_3).inflate(R.layout.torviria_dialog_title_view_rom12_0, null);
			if(title != null)
			{
				setTitleText(title);
			}
		}
		((ImageView)titleView.findViewById(android.R.id.icon)).setImageResource(iconId);
		titleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
		builder = builder.setCustomTitle(titleView);

		return this;
	}

	@Override
	public a_2 l(final Drawable icon)
	{
		// Same steps as setTitleIcon, but with a Drawable instead of a resource id.
		b = b | 2;
		if(titleView == null)
		{
			titleView = LayoutInflater.from(c_3).inflate(R.layout.torviria_dialog_title_view_rom12_0, null);
			if(title != null)
			{
				setTitleText(title);
			}
		}
		((ImageView)titleView.findViewById(android.R.id.icon)).setImageDrawable(icon);
		titleView.findViewById(android.R.id.icon).setVisibility(View.VISIBLE);
		builder = builder.setCustomTitle(titleView);
		return this;
	}

	@Override
	public a_2 m(final int attrId)
	{
		b = b | 2;

		// The theme attribute is resolved to a resource id, following references. If it cannot be
		// resolved, out.resourceId keeps its default of 0.
		final TypedValue out = new TypedValue();
		c_3.getTheme().resolveAttribute(attrId, out, true);
		setTitleIcon(out.resourceId);

		return this;
	}

	@Override
	public a_2 n(final int itemsId, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x8000;
		builder = builder.setItems(itemsId, listener);
		return this;
	}

	@Override
	public a_2 o(final CharSequence[] items, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x8000;
		builder = builder.setItems(items, listener);
		return this;
	}

	@Override
	public a_2 p(final int messageId)
	{
		b = b | 0x10;
		builder = builder.setMessage(messageId);
		return this;
	}

	@Override
	public a_2 q(final CharSequence message)
	{
		b = b | 0x10;
		builder = builder.setMessage(message);
		return this;
	}

	@Override
	public a_2 r(final int itemsId, final boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener)
	{
		b = b | 0x20000;
		// setMultiChoiceItems sets the same bit again and installs the styled adapter.
		setMultiChoiceItems(c_3.getResources().getTextArray(itemsId), checkedItems, listener);
		return this;
	}

	@Override
	@Deprecated
	public a_2 s(final Cursor cursor, final String isCheckedColumn, final String labelColumn, final DialogInterface.OnMultiChoiceClickListener listener)
	{
		b = b | 0x20000;
		// Goes straight to the platform builder, so this call does not change checkedItems or
		// multiChoiceListener.
		builder = builder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
		return this;
	}

	@Override
	public a_2 t(final CharSequence[] items, final boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener)
	{
		// setMultiChoiceItems sets bit 0x20000 itself.
		setMultiChoiceItems(items, checkedItems, listener);
		return this;
	}

	@Override
	public a_2 u(final int textId, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x200000;
		builder = builder.setNegativeButton(textId, listener);
		return this;
	}

	@Override
	public a_2 v(final CharSequence text, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x200000;
		builder = builder.setNegativeButton(text, listener);
		return this;
	}

	@Override
	public a_2 w(final int textId, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x400000;
		builder = builder.setNeutralButton(textId, listener);
		return this;
	}

	@Override
	public a_2 x(final CharSequence text, final DialogInterface.OnClickListener listener)
	{
		b = b | 0x400000;
		builder = builder.setNeutralButton(text, listener);
		return this;
	}

	@Override
	public a_2 y(final DialogInterface.OnCancelListener listener)
	{
		builder = builder.setOnCancelListener(listener);
		return this;
	}

	@Override
	public a_2 z(final DialogInterface.OnDismissListener listener)
	{
		builder = builder.setOnDismissListener(listener);
		return this;
	}

	/**
	 * Creates the dialog from builder and passes it to X before any padding, dim or listener
	 * changes.
	 */
	@Override
	public Dialog a()
	{
		final AlertDialog dialog = builder.create();
		super.X(dialog);
		if(d != null)
		{
			// content padding only applies when the flags between 0x8000 and 0x80000 allow it
			if(b % 0x80000 <= 0x8000)
			{
				// With bit 0x2000 set, the loading dimensions are used; otherwise the
				// centered-content ones are. The top padding is 0 whenever f() returns true.
				if((b & 0x2000) == 0x2000)
				{
					d.setPadding(0,  f() ? 0 : c_3.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_loading_padding_top_no_title), 0,
							c_3.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_loading_content_padding_bottom_no_button));
				}
				else
				{
					d.setPadding(0, f() ? 0 : c_3.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_center_content_padding_top_no_title), 0,
							c_3.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_center_content_padding_bottom_no_button));
				}
			}
		}

		// A dim amount of exactly 0 is replaced: 0.6 in night mode, 0.3 otherwise. Any nonzero
		// amount from the theme is kept.
		if(dialog.getWindow().getAttributes().dimAmount == 0f)
		{
			dialog.getWindow().setDimAmount(RomVersionUtils.isNightMode(c_3) ? 0.6f : 0.3f);
		}

		b(dialog);

		// Set last, after b(dialog), so it replaces any show listener already on the dialog.
		dialog.setOnShowListener(p);
		return dialog;
	}

}
