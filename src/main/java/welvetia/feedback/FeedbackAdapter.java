/*
 * Lists four feedback issue types as checkable boxes in a RecyclerView. The constructor builds the
 * FeedbackOption list from string resources. onCreateViewHolder inflates one OptionViewHolder per
 * row, and onBindViewHolder copies an option's label and checked flag onto it, restyles the box
 * from the theme, caps its font size and attaches an OptionCheckListener. That listener writes
 * check changes back into options and, through the dispatcher held in dialog, lets the
 * FeedbackDialog refresh its commit button; CharCountWatcher reads the same list.
 */
package welvetia.feedback;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.LogUtils;
import app.format.ColorUtils;
import app.themeeditor.ThemeCallbackDispatcher;
import app.util.display.ThemeUiUtils;

import com.vivo.tipshelper.R;
import com.vivo.tipshelper.util.TalkBackManager;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class FeedbackAdapter extends RecyclerView.Adapter {
    /**
     * Held weakly so the adapter does not keep the context alive.
     */
    public final WeakReference contextRef;
    /**
     * Dispatcher whose target OptionCheckListener casts to FeedbackDialog; while this is null,
     * check changes do not reach the dialog.
     */
    public ThemeCallbackDispatcher dialog;
    /**
     * Option list shared with OptionCheckListener and CharCountWatcher; its order is the display
     * order.
     */
    public final ArrayList options;

    @Override 
    public final int getItemCount() {
        return options.size();
    }

    public FeedbackAdapter(Context context) {
        ArrayList arrayList = new ArrayList();
        this.options = arrayList;
        this.contextRef = new WeakReference(context);
        Context storedContext = (Context) this.contextRef.get();
        // If the context is already gone, the list stays empty and getItemCount returns 0.
        if (storedContext != null) {
            arrayList.add(new FeedbackOption(storedContext.getString(R.string.tips_sdk_feedback_type_1), storedContext.getString(R.string.tips_sdk_feedback_type_1_commit)));
            arrayList.add(new FeedbackOption(storedContext.getString(R.string.tips_sdk_feedback_type_2), storedContext.getString(R.string.tips_sdk_feedback_type_2_commit)));
            arrayList.add(new FeedbackOption(storedContext.getString(R.string.tips_sdk_feedback_type_3), storedContext.getString(R.string.tips_sdk_feedback_type_3_commit)));
            arrayList.add(new FeedbackOption(storedContext.getString(R.string.tips_sdk_feedback_type_4), storedContext.getString(R.string.tips_sdk_feedback_type_4_commit)));
        }
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FeedbackOption feedbackOption = (FeedbackOption) this.options.get(position);
        // Rows that are not an OptionViewHolder, or whose option is null, are left unbound.
        if (viewHolder instanceof OptionViewHolder) {
            if (feedbackOption != null) {
                OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
                ThemeUiUtils.applyFontTypeface(optionViewHolder.checkBox, 65);
                CheckBox checkBox = optionViewHolder.checkBox;
                String text = feedbackOption.text;
                checkBox.setText(text);
                optionViewHolder.checkBox.setChecked(feedbackOption.checked);
                Context listenerContext = optionViewHolder.checkBox.getContext();
                int themeColor = ThemeUiUtils.getThemeColor(optionViewHolder.checkBox.getContext());
                boolean checked = feedbackOption.checked;
                Context styleContext = optionViewHolder.checkBox.getContext();
                // The corner radius starts from 99dp converted to pixels and is then passed
                // through scaleFilletByLevel.
                int scaleFilletByLevel = ThemeUiUtils.scaleFilletByLevel(ThemeUiUtils.dpToPx(99.0f, styleContext));
                if (optionViewHolder.checkBox.getBackground() instanceof StateListDrawable) {
                    StateListDrawable stateListDrawable = (StateListDrawable) optionViewHolder.checkBox.getBackground();
                    // StateListDrawable.getStateCount and getStateDrawable are public only from
                    // API 29, so older devices keep the background as inflated.
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Tint the first state with the theme color and round every state
                        for (int index = 0; index < stateListDrawable.getStateCount(); index++) {
                            GradientDrawable gradientDrawable = (GradientDrawable) stateListDrawable.getStateDrawable(index);
                            if (gradientDrawable != null) {
                                if (index == 0) {
                                    gradientDrawable.setColor(themeColor);
                                    // An alpha of 38 out of 255 makes the theme color about 15%
                                    // opaque.
                                    gradientDrawable.setAlpha(38);
                                }
                                gradientDrawable.setCornerRadius(scaleFilletByLevel);
                            }
                        }
                    }
                    optionViewHolder.checkBox.setBackground(stateListDrawable);
                }
                // Checked boxes use the theme color and unchecked ones use the item color
                // resource; OptionCheckListener applies the same rule on later changes.
                optionViewHolder.checkBox.setTextColor(checked ? themeColor : ColorUtils.getColor(styleContext, R.color.tips_sdk_feedback_item_color));
                // A new listener is set on every bind, so a recycled holder reports to the option
                // it currently shows.
                optionViewHolder.checkBox.setOnCheckedChangeListener(new OptionCheckListener(this, feedbackOption, optionViewHolder, themeColor, listenerContext));
                Context fontContext = optionViewHolder.checkBox.getContext();
                ArrayList textViews = new ArrayList();
                textViews.add(optionViewHolder.checkBox);
                try {
                    // Cap the text size at the level-7 scale when the system font level is larger
                    int fontSizeLevel = ThemeUiUtils.getFontSizeLevel(fontContext);
                    float[] fontScaleLevels = ThemeUiUtils.getFontScaleLevels();
                    if (fontSizeLevel > 7 && fontSizeLevel > 0 && fontSizeLevel <= fontScaleLevels.length) {
                        Iterator it = textViews.iterator();
                        while (it.hasNext()) {
                            TextView textView = (TextView) it.next();
                            // Divides out the current level's scale and applies the level-7 scale;
                            // with hypothetical scales of 1.5 for level 9 and 1.2 for level 7,
                            // 54px becomes 54 / 1.5 * 1.2 = 43.2px.
                            float textSize = (textView.getTextSize() / fontScaleLevels[fontSizeLevel - 1]) * fontScaleLevels[6];
                            SLog.d("FontSizeUtils", "need limt font size, current sys level=" + fontSizeLevel + ", limit level=7, current size=" + textView.getTextSize() + ", limit size=" + textSize);
                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getTextSize,
                            // since that returns pixels.
                            textView.setTextSize(0, textSize);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the levels is logged, and the text keeps its size.
                    LogUtils.logException(e, new StringBuilder("resetFontsizeIfneeded error="), "FontSizeUtils");
                }
                optionViewHolder.checkBox.setContentDescription(text);
                // The role description is chosen from the box's current checked state, using the
                // same mapping as OptionCheckListener.
                TalkBackManager.setRoleDescription(optionViewHolder.checkBox, optionViewHolder.checkBox.getContext().getString(!optionViewHolder.checkBox.isChecked() ? R.string.tips_sdk_accessible_checked : R.string.tips_sdk_accessible_uncheck));
                return;
            }
        }
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        // Not attached to the parent here, because RecyclerView adds the view itself.
        return new OptionViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_item, viewGroup, false));
    }
}
