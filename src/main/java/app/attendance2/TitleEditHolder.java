/*
 * Row holder for editing a widget name, with a 12-character limit, a count label and delete icon
 * that depend on focus, and an error tip for an empty name. The constructor wires MaxLengthFilter,
 * TitleTextWatcher, TitleFocusListener and ClearTextClickListener to this holder. Those classes
 * update its public views and call back through nameChangedListener. bindData sets extras before
 * any text is written, because every text change runs updateSubtype, which rewrites the "subtype"
 * key inside the extras' widgetExtra JSON.
 */
package app.attendance2;

import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.external.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.edittext.VEditText;

import java.util.Map;

import org.json.JSONObject;

public final class TitleEditHolder extends RecyclerView.ViewHolder {
    public final TextView countView;
    /**
     * Held by reference from the caller; updateSubtype puts the new widgetExtra string back into
     * this same map.
     */
    public Map<String, String> extras;
    public final View rowLayout;
    /**
     * Receives the new name after each text change and after a clear; it may be null, and callers
     * check for that.
     */
    public java.util.function.Consumer<String> nameChangedListener;
    public final ImageView deleteIcon;
    public final TextView errorTip;
    public final View errorDivider;
    public final VEditText titleEdit;

    public TitleEditHolder(@NonNull View itemView) {
        super(itemView);
        rowLayout = itemView.findViewById(R.id.rl_layout);
        ThemeUtils.setNightMode(rowLayout, View.NOT_FOCUSABLE);
        // 字体放到最大时，左右边距改为 dimen_8
        boolean isMaxLimitedOfFontSize = VFontSizeLimitUtils.isDisplayMaxLevel(itemView.getContext());
        int fontLevel = VFontSizeLimitUtils.getCurFontLevel(itemView.getContext());
        if ((isMaxLimitedOfFontSize && fontLevel >= 4) || fontLevel >= 5) {
            VViewUtils.setMarginStartEnd(rowLayout, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_8));
        }
        titleEdit = itemView.findViewById(R.id.et_title);
        titleEdit.setEditTextCursorTint(ColorStateList.valueOf(itemView.getContext().getColor(R.color.theme_blue_color)));
        countView = (TextView) itemView.findViewById(R.id. tv_count);
        deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        errorTip = (TextView) itemView.findViewById(R.id.tv_error_tip);
        errorDivider = itemView.findViewById(R.id.error_divider);

        // The limit of 12 matches the "/12" that TitleTextWatcher writes into the count label.
        titleEdit.setFilters(new InputFilter[]{ new MaxLengthFilter(12) });
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));
        deleteIcon.setOnClickListener(new ClearTextClickListener(this));

        // The count label and delete icon start hidden until focus arrives, and the count margin
        // is then computed for the hidden icon.
        countView.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        updateCountMargin();
        errorTip.setVisibility(View.GONE);
        errorDivider.setVisibility(View.GONE);
    }

    /**
     * Stores the title as "subtype" in the widgetExtra JSON of the extras.
     */
    public static void updateSubtype(TitleEditHolder holder, String name) {
        Map<String, String> extras = holder.extras;
        // Nothing happens when extras is unset or widgetExtra is missing or empty. JSON errors are
        // caught, and extras then stays unchanged.
        if (extras != null) {
            String extra = extras.get("widgetExtra");
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    jsonObject.put("subtype", name);
                    holder.extras.put("widgetExtra", jsonObject.toString());
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("update widgetExtra subtype error: "),
                            "AttendanceTitleEditHolder");
                }
            }
        }
    }

    public final void updateCountMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) countView.getLayoutParams();
        float density = itemView.getContext().getResources().getDisplayMetrics().density;

        // Example at density 2.0: with the delete icon visible, 12dp gives 24.5, which truncates
        // to 24px; when the icon is hidden or gone, 14dp gives 28px. Adding 0.5 before the cast
        // rounds to the nearest pixel.
        int endMarginDp = deleteIcon.getVisibility() == View.VISIBLE ? 12 : 14;
        int endMargin = (int) (density * endMarginDp + 0.5f);

        params.setMarginEnd(endMargin);
        countView.setLayoutParams(params);
    }

    public void bindData(String title, Map<String, String> extras) {
        // extras is assigned before onBind, so the text change from setText already updates the
        // new map.
        this.extras = extras;
        onBind(title);
    }

    public void onBind(String title) {
        String content = title == null ? "" : title;
        // Edit state and error views are reset first. The TitleTextWatcher that setText triggers
        // then sets them again, so an empty or null title shows the empty-name error right after
        // binding.
        titleEdit.setEditState(0, false);
        errorTip.setVisibility(View.GONE);
        errorDivider.setVisibility(View.GONE);
        titleEdit.setText(content);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnWidgetNameChangedListener(java.util.function.Consumer<String> listener) {
        this.nameChangedListener = listener;
    }
}
